/*
 * Parcelable contract for playable media that exposes a play URI and a cover URI.
 */
package com.galmeto.base.bean

import android.net.Uri
import android.os.Parcelable

interface PlayAble : Parcelable {
    fun getPlayUrl(): Uri

    /**
     * 返回视频封面地址
     */
    fun getVideoCover(): Uri
}
