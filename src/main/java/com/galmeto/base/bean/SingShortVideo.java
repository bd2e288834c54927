/*
 * Wraps one list of MomentVideo items, kept as given and null until set.
 */
package com.galmeto.base.bean;

import java.util.List;

public class SingShortVideo {

    private List<MomentVideo> list;

    public List<MomentVideo> getList() {
        return list;
    }

    public void setList(List<MomentVideo> list) {
        this.list = list;
    }
}
