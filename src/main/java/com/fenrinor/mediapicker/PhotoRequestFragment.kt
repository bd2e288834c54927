/*
 * Handles activity results for choosing a local image, taking a photo and cropping, and routes
 * each image path either straight to ImageCompression or, when a valid size is set, through a crop
 * activity first. The fields callback, size and photoPath are read from this instance when results
 * arrive, so they must be set beforehand. outputPath is written when a crop is launched and read
 * back when the crop result returns. Every finished path reaches callback.onPathsPicked through an
 * ImageCompression run.
 */
package com.fenrinor.mediapicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

class PhotoRequestFragment : Fragment() {
  
    /**
     * Receives the final path list; if null, results are still processed but nobody is told.
     */
    var callback: PickCallback? = null
  
    /**
     * Camera output file, read when REQUEST_CODE_TAKE_PHOTO returns, either as input to
     * ImageCompression or as the crop source.
     */
    var photoPath: String? = null
  
    /**
     * Crop destination, created just before the crop activity starts and handed to
     * ImageCompression when REQUEST_CODE_CROP returns.
     */
    var outputPath: String? = null
      
    /**
     * Crop aspect ratio; when null or invalid, images skip cropping.
     */
    var size: Size? = null
  
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so these fields still hold their
        // values when an external activity returns a result.
        retainInstance = true
    }
  
    /**
     * True only for a set size with both aspects at least 1: Size(16, 9) leads to cropping, while
     * Size(0, 1) or null skips it.
     */
    private val isSizeValid: Boolean
        get() = size != null && size!!.aspectX >= 1 && size!!.aspectY >= 1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any non-OK result returns without calling any callback method.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == PicPickHelper.REQUEST_CODE_CHOOSE_LOCAL) {
            if (data?.data != null) {
                if (!isSizeValid) {
                    // Resolves the content URI to a file path; a null result ends handling without
                    // notice.
                    val selectedImagePath = ContentUriUtil.getFilePath(context!!, data.data, ContentUriUtil.ContentType.image)
                    if (selectedImagePath != null) {
                        ImageCompression(context!!)
                                .setOutputDir(ImageChooseHelper.compressOutputDir())
                                .setCallback(object : PickCallback {
                                    override fun onPathsPicked(pathList: MutableList<String>) {
                                        callback?.onPathsPicked(pathList)
                                    }
                                })
                                .execute(selectedImagePath)
                    }
                } else {
                    outputPath = ImageChooseHelper.createCropPath()
                    val absolutePath = ContentUriUtil.getFilePath(context!!, data.data, ContentUriUtil.ContentType.image)
                    if (absolutePath == null) {
                        Log.e(PicPickHelper.TAG, "REQUEST_CODE_CHOOSE_LOCAL file path is null")
                        return
                    }
                    val authority = ImageChooseHelper.fileProviderAuthority()
                    // Wraps the file in a content URI under the FileProvider authority so the crop
                    // activity can read it; getUriForFile throws if the file lies outside the
                    // paths that provider shares.
                    val source = FileProvider.getUriForFile(context!!, authority, File(absolutePath!!))
                    // The crop result comes back to this fragment as REQUEST_CODE_CROP.
                    startActivityForResult(ImageChooseHelper.buildCropIntent(activity!!, source, size!!, outputPath!!), PicPickHelper.REQUEST_CODE_CROP)
                }
            } else {
                Log.e(PicPickHelper.TAG, "REQUEST_CODE_CHOOSE_LOCAL data.getData() is null")
            }
        } else if (requestCode == PicPickHelper.REQUEST_CODE_TAKE_PHOTO) {
            // Camera photos follow the same split: without a valid size photoPath is compressed
            // directly, otherwise it is cropped first.
            if (!isSizeValid) {
                ImageCompression(context!!)
                        .setOutputDir(ImageChooseHelper.compressOutputDir())
                        .setCallback(object : PickCallback {
                            override fun onPathsPicked(pathList: MutableList<String>) {
                                callback?.onPathsPicked(pathList)
                            }
                        })
                        .execute(photoPath)
            } else {
                val authority = ImageChooseHelper.fileProviderAuthority()
                val source = FileProvider.getUriForFile(context!!, authority, File(photoPath!!))
                outputPath = ImageChooseHelper.createCropPath()
                startActivityForResult(ImageChooseHelper.buildCropIntent(activity!!, source, size!!, outputPath!!), PicPickHelper.REQUEST_CODE_CROP)
            }
        } else if (requestCode == PicPickHelper.REQUEST_CODE_CROP) {
            // Last step of both crop chains: the file at outputPath goes through ImageCompression,
            // and its result reaches callback.
            ImageCompression(context!!)
                    .setOutputDir(ImageChooseHelper.compressOutputDir())
                    .setCallback(object : PickCallback {
                        override fun onPathsPicked(pathList: MutableList<String>) {
                            callback?.onPathsPicked(pathList)
                        }
                    })
                    .execute(outputPath)
        }
    }
}
