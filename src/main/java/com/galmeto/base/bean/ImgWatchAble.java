/*
 * Requires an image path getter from any type that is also Android Parcelable.
 */
package com.galmeto.base.bean;

import android.os.Parcelable;

public interface ImgWatchAble extends Parcelable {
    /**
     * 仅仅用于显示的uri，用于显示大图
     */
    public String getImgPath();
}
