package com.fenrinor.mediapicker

import android.app.AlertDialog
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * Picks one picture through Android's own picker (album) or camera; the result comes back to a
 * headless PhotoRequestFragment, which crops it when a size is given and compresses it.
 */
class PicPickHelper(private val activity: FragmentActivity) {

    companion object {
        const val TAG = "PicPickHelper"
        @JvmField
        val REQUEST_CODE_CHOOSE_LOCAL = RequestCodeCreator.nextRequestCode()
        @JvmField
        val REQUEST_CODE_TAKE_PHOTO = RequestCodeCreator.nextRequestCode()
        @JvmField
        val REQUEST_CODE_CROP = RequestCodeCreator.nextRequestCode()
        private const val FRAGMENT_TAG = "PhotoRequestFragment"
    }

    private fun requestFragment(size: Size?, callback: PickCallback): PhotoRequestFragment {
        val fm = activity.supportFragmentManager
        var fragment = fm.findFragmentByTag(FRAGMENT_TAG) as PhotoRequestFragment?
        if (fragment == null) {
            fragment = PhotoRequestFragment()
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow()
        }
        fragment.callback = callback
        fragment.size = size
        return fragment
    }

    /** Asks whether to take a photo or choose one from the album. */
    fun show(size: Size?, callback: PickCallback) {
        AlertDialog.Builder(activity)
            .setItems(arrayOf("拍照", "从相册选择")) { _, which ->
                if (which == 0) pickFromCamera(size, callback) else pickFromAlbum(size, callback)
            }
            .setOnCancelListener { callback.onCancel() }
            .show()
    }

    fun pickFromAlbum(size: Size?, callback: PickCallback) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        requestFragment(size, callback).startActivityForResult(intent, REQUEST_CODE_CHOOSE_LOCAL)
    }

    fun pickFromCamera(size: Size?, callback: PickCallback) {
        val fragment = requestFragment(size, callback)
        val photo = File(ImageChooseHelper.compressOutputDir(), "photo_" + System.currentTimeMillis() + ".jpg")
        fragment.photoPath = photo.absolutePath
        val uri = FileProvider.getUriForFile(activity, ImageChooseHelper.fileProviderAuthority(), photo)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        fragment.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO)
    }
}
