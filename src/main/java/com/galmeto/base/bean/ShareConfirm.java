/*
 * Holds one public num string, which the constructor sets to empty.
 */
package com.galmeto.base.bean;

public class ShareConfirm {

    public String num;

    public ShareConfirm() {
        num = "";
    }
}
