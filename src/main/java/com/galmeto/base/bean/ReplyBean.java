/*
 * Adds nothing to AbsComment; its Parcel constructor passes straight to the parent.
 */
package com.galmeto.base.bean;

import android.os.Parcel;

public class ReplyBean extends AbsComment {


    protected ReplyBean(Parcel in) {
        super(in);
    }

}
