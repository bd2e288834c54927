/*
 * Pairs each album media kind with an int code and a string label.
 */
package com.galmeto.base.bean

enum class AlbumType(val intValue: Int, val strValue: String) {
    TypeImg(1, "photo"),
    TypeVideo(2, "video")
}
