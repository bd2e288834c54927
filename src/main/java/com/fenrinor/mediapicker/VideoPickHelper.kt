package com.fenrinor.mediapicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Picks videos through Android's own picker or records one with the camera. */
class VideoPickHelper(private val activity: FragmentActivity) {

    companion object {
        @JvmField
        val REQUEST_CODE_VIDEO = RequestCodeCreator.nextRequestCode()
        private const val FRAGMENT_TAG = "VideoRequestFragment"
    }

    /** Receives the picker's answer and hands the files' paths on. */
    class VideoRequestFragment : Fragment() {
        var callback: PickCallback? = null

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_CODE_VIDEO) return
            if (resultCode != Activity.RESULT_OK || data == null) {
                callback?.onCancel()
                return
            }
            val uris = ArrayList<Uri>()
            val clip = data.clipData
            if (clip != null) {
                for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
            } else {
                data.data?.let { uris.add(it) }
            }
            val paths = uris.mapNotNull {
                ContentUriUtil.getFilePath(requireContext(), it, ContentUriUtil.ContentType.video)
            }.toMutableList()
            if (paths.isEmpty()) callback?.onCancel() else callback?.onPathsPicked(paths)
        }
    }

    private fun start(intent: Intent, callback: PickCallback) {
        val fm = activity.supportFragmentManager
        var fragment = fm.findFragmentByTag(FRAGMENT_TAG) as VideoRequestFragment?
        if (fragment == null) {
            fragment = VideoRequestFragment()
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow()
        }
        fragment.callback = callback
        fragment.startActivityForResult(intent, REQUEST_CODE_VIDEO)
    }

    private fun pickIntent(multiple: Boolean): Intent =
        Intent(Intent.ACTION_GET_CONTENT)
            .setType("video/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)

    fun pickVideo(callback: PickCallback) {
        start(pickIntent(false), callback)
    }

    fun pickVideos(callback: PickCallback) {
        start(pickIntent(true), callback)
    }

    fun recordVideo(callback: PickCallback) {
        start(Intent(MediaStore.ACTION_VIDEO_CAPTURE), callback)
    }
}
