package com.fenrinor.mediapicker

import android.app.Activity
import android.content.Intent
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
        val host = activity as? FragmentActivity ?: return
        val fragment = PickFragment()
        fragment.callback = callback
        host.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
        fragment.pick()
    }

    /** A fragment without a view that asks for the image and hears the answer. */
    class PickFragment : Fragment() {
        var callback: PickCallback? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            retainInstance = true
        }

        fun pick() {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_CHOOSE_LOCAL)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            val uri = data?.data
            val cb = callback
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            if (requestCode != REQUEST_CODE_CHOOSE_LOCAL || cb == null) return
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
