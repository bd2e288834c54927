package com.fenrinor.mediapicker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Makes a smaller JPEG of a picture (its longer side at most 1280 pixels) in the output folder and
 * hands its path to the callback; a file that does not decode is handed on as it is.
 */
class ImageCompression(private val context: Context) {
    private var outputDir: String? = null
    private var callback: PickCallback? = null

    fun setOutputDir(dir: String): ImageCompression {
        outputDir = dir
        return this
    }

    fun setCallback(callback: PickCallback): ImageCompression {
        this.callback = callback
        return this
    }

    fun execute(path: String?) {
        path ?: return
        callback?.onPathsPicked(mutableListOf(compress(path)))
    }

    private fun compress(path: String): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return path
        var sample = 1
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return path
        val dir = File(outputDir ?: context.cacheDir.absolutePath).apply { mkdirs() }
        val out = File(dir, "compress_" + System.nanoTime() + ".jpg")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        return out.absolutePath
    }
}
