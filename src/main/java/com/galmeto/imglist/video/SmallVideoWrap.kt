/*
 * Wraps another IsmallVideoPlayAble together with an optional EnterVideo and forwards every
 * playback getter to the wrapped object. Parceling carries neither field. writeToParcel writes
 * nothing. CREATOR ignores the parcel and builds a new wrap around an inline object that has fixed
 * getter results and a null enterVideo. A wrap restored from a Parcel therefore keeps none of the
 * original values.
 */
package com.galmeto.imglist.video

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.galmeto.base.bean.EnterVideo
import com.galmeto.base.bean.IsmallVideoPlayAble

class SmallVideoWrap(
    val photoOrVideoBeen: IsmallVideoPlayAble,
    var enterVideo: EnterVideo?
) : IsmallVideoPlayAble {
    /**
     * Each of these five getters delegates straight to photoOrVideoBeen; enterVideo plays no part
     * in them.
     */
    override fun getPlayUrl(): Uri = photoOrVideoBeen.getPlayUrl()
    override fun getUserId(): String = photoOrVideoBeen.getUserId()
    override fun getVideoAuthStatus(): String = photoOrVideoBeen.getVideoAuthStatus()
    override fun getVideoCover(): Uri = photoOrVideoBeen.getVideoCover()
    override fun getVideoId(): String = photoOrVideoBeen.getVideoId()

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmallVideoWrap> {
        /**
         * Reads nothing from source, which may be null; every call returns a wrap holding a new
         * anonymous implementation with constant getters and a null enterVideo.
         */
        override fun createFromParcel(source: Parcel?): SmallVideoWrap {
            return SmallVideoWrap(object : IsmallVideoPlayAble {
                override fun getPlayUrl(): Uri = Uri.parse("")
                override fun getUserId(): String = ""
                override fun getVideoAuthStatus(): String = ""
                override fun getVideoCover(): Uri = Uri.parse("")
                override fun getVideoId(): String = ""

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel?, flags: Int) {

                }
            }, null)
        }

        override fun newArray(size: Int): Array<SmallVideoWrap?> = arrayOfNulls(size)
    }
}
