package com.fenrinor.mediapicker

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/** The file behind a picked Uri: its own path, or a copy in the cache when the provider has none. */
object ContentUriUtil {

    enum class ContentType { image, video, audio }

    @JvmStatic
    fun getFilePath(context: Context, uri: Uri?, type: ContentType): String? {
        uri ?: return null
        if (ContentResolver.SCHEME_FILE == uri.scheme || uri.scheme == null) {
            return uri.path
        }
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0 && cursor.moveToFirst()) {
                    val path = cursor.getString(index)
                    if (path != null && File(path).exists()) return path
                }
            }
        } catch (e: Exception) {
            // the provider has no data column: copy below
        }
        return try {
            val dir = File(context.cacheDir, "picked").apply { mkdirs() }
            val suffix = when (type) {
                ContentType.image -> ".jpg"
                ContentType.video -> ".mp4"
                ContentType.audio -> ".m4a"
            }
            val out = File(dir, "picked_" + System.nanoTime() + suffix)
            context.contentResolver.openInputStream(uri)?.use { input ->
                out.outputStream().use { input.copyTo(it) }
            } ?: return null
            out.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
