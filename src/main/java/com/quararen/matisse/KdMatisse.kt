/*
 * Serves as an entry point for picking or capturing images and videos. It holds the activity only
 * weakly, so a pending pick does not keep the activity alive. Each call builds a new PicPickHelper
 * or VideoPickHelper on the current activity and hands it the caller's PickCallback, and
 * selectMimeTypes returns a SelectionCreator bound to this instance.
 */
package com.quararen.matisse

import androidx.fragment.app.FragmentActivity
import com.fenrinor.mediapicker.PicPickHelper
import com.fenrinor.mediapicker.PickCallback
import com.fenrinor.mediapicker.Size
import com.fenrinor.mediapicker.VideoPickHelper
import java.lang.ref.WeakReference

class KdMatisse(activity: FragmentActivity) {
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(activity)

    /**
     * Returns null once the activity has been garbage collected.
     */
    fun getActivity(): FragmentActivity? {
        return activityRef.get()
    }

    fun pickImage(
        size: Size?, pickCallback: PickCallback
    ) {
        // The !! throws if the activity is already gone, and every pick method below does the
        // same.
        PicPickHelper(getActivity()!!).pickFromAlbum(size, pickCallback)
    }

    fun pickVideo(callback: PickCallback) {
        VideoPickHelper(getActivity()!!).pickVideo(callback)
    }


    fun selectMimeTypes(
        mimeTypes: Set<MimeType>, mediaTypeExclusive: Boolean = true

    ): SelectionCreator {
        return SelectionCreator(this, mimeTypes, mediaTypeExclusive)
    }

    fun pickPhoto(size: Size?, pickCallback: PickCallback) {
        PicPickHelper(getActivity()!!).pickFromCamera(size, pickCallback)
    }

    fun recordVideo(pickCallback: PickCallback) {
        VideoPickHelper(getActivity()!!).recordVideo(pickCallback)
    }

    fun pickVideos(pickCallback: PickCallback) {
        VideoPickHelper(getActivity()!!).pickVideos(pickCallback);
    }
}
