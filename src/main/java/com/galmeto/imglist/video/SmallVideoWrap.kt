package com.galmeto.imglist.video

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.galmeto.base.bean.EnterVideo
import com.galmeto.base.bean.IsmallVideoPlayAble

/**
 * Wraps an IsmallVideoPlayAble and pairs it with an optional EnterVideo; every playable property
 * is forwarded to the wrapped instance.
 */
class SmallVideoWrap(
    val photoOrVideoBeen: IsmallVideoPlayAble,
    var enterVideo: EnterVideo?
) : IsmallVideoPlayAble {
    override val playUrl: Uri
        get() = photoOrVideoBeen.playUrl
    override val userId: String
        get() = photoOrVideoBeen.userId
    override val videoAuthStatus: String
        get() = photoOrVideoBeen.videoAuthStatus
    override val videoCover: Uri
        get() = photoOrVideoBeen.videoCover
    override val videoId: String
        get() = photoOrVideoBeen.videoId

    /**
     * Writes nothing, so a parcelled SmallVideoWrap carries none of its wrapped values or its
     * enterVideo across a parcel round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmallVideoWrap> {
        /**
         * Reads nothing from source; the rebuilt wrapper holds empty ids and Uri.parse("") for
         * play and cover, and enterVideo is null.
         */
        override fun createFromParcel(source: Parcel?): SmallVideoWrap {
            return SmallVideoWrap(object : IsmallVideoPlayAble {
                override val playUrl: Uri
                    get() = Uri.parse("")
                override val userId: String
                    get() = ""
                override val videoAuthStatus: String
                    get() = ""
                override val videoCover: Uri
                    get() = Uri.parse("")
                override val videoId: String
                    get() = ""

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
