package com.quararen.matisse

import com.fenrinor.mediapicker.PickCallback

/**
 * A pick being set up: which kinds of files and how many; pick() opens Android's picker for
 * videos when only video kinds were chosen, else for pictures. The picker's look (theme, thumbnail
 * scale, original switch) belongs to the system picker here.
 */
class SelectionCreator(
    private val matisse: KdMatisse,
    private val mimeTypes: Set<MimeType>,
    private val mediaTypeExclusive: Boolean
) {
    private var maxSelectable = 1

    fun theme(themeId: Int): SelectionCreator = this

    fun thumbnailScale(scale: Float): SelectionCreator = this

    fun originalEnable(enable: Boolean): SelectionCreator = this

    fun maxSelectable(count: Int): SelectionCreator {
        maxSelectable = count
        return this
    }

    fun pick(callback: PickCallback) {
        if (mimeTypes.isNotEmpty() && mimeTypes.all { it.isVideo }) {
            if (maxSelectable > 1) matisse.pickVideos(callback) else matisse.pickVideo(callback)
        } else {
            matisse.pickImage(null, callback)
        }
    }
}
