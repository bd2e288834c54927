package com.fenrinor.mediapicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * Picks a picture for a screen: show opens the system's image chooser and hands the picked
 * image, copied into the app's cache, to the callback as a file path.
 */
class PicPickHelper(private val activity: Activity) {

    fun show(size: Size?, callback: PickCallback) {
        start(Intent.createChooser(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), null), null, callback)
    }

    /** The same as show: a picture from the album. */
    fun pickFromAlbum(size: Size?, callback: PickCallback) {
        show(size, callback)
    }

    /** A photo taken with the camera, written into the app's cache. */
    fun pickFromCamera(size: Size?, callback: PickCallback) {
        val out = File(activity.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out))
        start(intent, out, callback)
    }

    private fun start(request: Intent, output: File?, callback: PickCallback) {
        val host = activity as? FragmentActivity ?: return
        val fragment = PickFragment()
        fragment.callback = callback
        fragment.request = request
        fragment.output = output
        host.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
        fragment.pick()
    }

    /** A fragment without a view that asks for the image and hears the answer. */
    class PickFragment : Fragment() {
        var callback: PickCallback? = null
        var request: Intent? = null
        var output: File? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            retainInstance = true
        }

        fun pick() {
            startActivityForResult(request, REQUEST_CODE_CHOOSE_LOCAL)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            val uri = data?.data
            val cb = callback
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            if (requestCode != REQUEST_CODE_CHOOSE_LOCAL || cb == null) return
            val taken = output
            if (taken != null) {
                if (resultCode == Activity.RESULT_OK && taken.exists()) cb.onPathsPicked(mutableListOf(taken.absolutePath)) else cb.onCancel()
                return
            }
            if (resultCode != Activity.RESULT_OK || uri == null) {
                cb.onCancel()
                return
            }
            val out = File(requireContext().cacheDir, "pick_${System.currentTimeMillis()}.jpg")
            requireContext().contentResolver.openInputStream(uri)?.use { input ->
                out.outputStream().use { input.copyTo(it) }
            }
            cb.onPathsPicked(mutableListOf(out.absolutePath))
        }
    }

    companion object {
        const val TAG = "PicPickHelper"
        const val REQUEST_CODE_CHOOSE_LOCAL = 0x3101
    }
}
