package com.fenrinor.mediapicker

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.quararen.ut.AppCache
import java.io.File

/** Where picked pictures go and how a crop is asked for. */
object ImageChooseHelper {

    @JvmStatic
    fun compressOutputDir(): String {
        val context = AppCache.getContext()
        val dir = File(context.externalCacheDir ?: context.cacheDir, "pick")
        dir.mkdirs()
        return dir.absolutePath
    }

    @JvmStatic
    fun createCropPath(): String {
        return File(compressOutputDir(), "crop_" + System.currentTimeMillis() + ".jpg").absolutePath
    }

    @JvmStatic
    fun fileProviderAuthority(): String {
        return AppCache.getContext().packageName + ".fileprovider"
    }

    @JvmStatic
    fun buildCropIntent(activity: Activity, source: Uri, size: Size, outputPath: String): Intent {
        val output = FileProvider.getUriForFile(activity, fileProviderAuthority(), File(outputPath))
        return Intent("com.android.camera.action.CROP")
            .setDataAndType(source, "image/*")
            .putExtra("crop", "true")
            .putExtra("aspectX", size.aspectX)
            .putExtra("aspectY", size.aspectY)
            .putExtra("return-data", false)
            .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            .apply { clipData = ClipData.newRawUri("", output) }
    }
}
