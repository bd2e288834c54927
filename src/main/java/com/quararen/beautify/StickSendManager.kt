/*
 * Keeps one process-wide sticker list and the sticker last chosen. initAsync fills the list on an
 * IO coroutine, only while it is empty, and replaceStickers copies items into it under the object
 * lock. selectSticker searches under the same lock, then switches the shared camera display to the
 * match and reports success or failure through its callback on the caller's thread.
 */
package com.quararen.beautify

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import sensetime.senseme.com.effects.utils.FileUtils
import sensetime.senseme.com.effects.view.StickerItem

object StickSendManager {
    /**
     * replaceStickers mutates this list in place, while setStickers swaps in the caller's list
     * itself.
     */
    private var stickers = ArrayList<StickerItem>()
    private var selectedSticker: StickerItem? = null

    fun getStickers(): ArrayList<StickerItem> {
        return stickers
    }

    fun disableSticker() {
        BeautifyManager.cameraDisplay?.f(false);
    }

    fun setStickers(stickers: ArrayList<StickerItem>) {
        this.stickers = stickers
    }

    fun replaceStickers(newStickers: ArrayList<StickerItem>) {
        synchronized(this) {
            this.stickers.clear()
            newStickers.forEach {
                // Copies keep a and c but pass null as the second argument, so stored items are
                // new objects.
                this.stickers.add(StickerItem(it.a, null, it.c))
            }
        }
    }

    fun getSelectedSticker(): StickerItem? {
        return selectedSticker
    }

    /**
     * Loads on the IO dispatcher, so the list may still be empty when
     * selectSticker reads it.
     */
    fun initAsync(context: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            loadStickers(context)
        }
    }

    private fun loadStickers(context: Context) {
        // Once the list has items, later initAsync calls load nothing.
        if (stickers.isEmpty()) {
            FileUtils.o(context, "newEngine")?.apply {
                replaceStickers(this)
            }
        }
    }

    fun selectSticker(name: String, call: (result: Boolean) -> Unit) {
        var stickerItem : StickerItem? = null
        synchronized(this) {
            // The loop does not stop early, so with duplicate names the last match wins.
            stickers.forEach {
                if (name == it.a) {
                    stickerItem = it
                }
            }
        }
        // If cameraDisplay is null the display calls are skipped, yet the sticker is still
        // recorded and true reported.
        if (stickerItem != null) {
            BeautifyManager.cameraDisplay?.f(true)
            // stickerItem is a var captured by the lambda, so Kotlin cannot smart-cast it and !!
            // is needed.
            BeautifyManager.cameraDisplay?.c(stickerItem!!.c)
            selectedSticker = stickerItem

            call(true)
        } else {
            call(false)
        }
    }
}
