/*
 * Concrete AbsComment whose only constructor hands a Parcel to the superclass.
 */
package com.galmeto.base.bean;

import android.os.Parcel;

public class CommentBean extends AbsComment {

	protected CommentBean(Parcel in) {
		super(in);
	}
}
