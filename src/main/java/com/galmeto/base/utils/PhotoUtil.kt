/*
 * Lets an activity get an image file from the gallery or the camera, optionally passed through the
 * system crop screen. Entry methods request runtime permissions through RxPermissions, then start
 * an activity under one of three request codes. The host must forward its results to
 * onActivityResult, which routes on that code. A picked or captured Uri goes to checkNeedCrop,
 * which either resolves it to a file or starts a crop whose output returns later under
 * REQUESTCODELOAD. The isNeedCrop flag, set by the entry methods, carries the crop choice across
 * these asynchronous steps.
 */
package com.galmeto.base.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StrictMode
import android.provider.MediaStore
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.quararen.permission.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

object PhotoUtil {
    /**
     * Lives in the singleton, so it survives from launch to result; whichever entry call set it
     * last decides.
     */
    private  var isNeedCrop = false
    val REQUESTCODESTORAGE = 501
    val REQUESTCODECROUP = 502
    val REQUESTCODELOAD = 503//裁剪之后的onresult
    /**
     * Computed once when the object is first initialised, so the capture launch and the result
     * handler build the same path, and every capture in the process writes to this same file.
     */
    val PHOTO_FILE_NAME = "temp_photo" + System.currentTimeMillis() + ".jpg"
    /**
     * Opens the gallery only after write-storage permission is granted; on denial nothing is
     * launched and no result arrives.
     */
    @SuppressLint("CheckResult")
    fun getPhotoLib(activity: FragmentActivity,isCropNeed: Boolean = false) {

        isNeedCrop = isCropNeed

        RxPermissions(activity)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    getSystemPhotoAlbum(activity)
                }
            }


    }
    /**
     * Camera permission comes first, then getSystemCamera asks for storage, so both must be
     * granted before capture starts.
     */
    @SuppressLint("CheckResult")
    fun requestPermissionCamera(activity: FragmentActivity,isCropNeed: Boolean = false){
        isNeedCrop = isCropNeed

        RxPermissions(activity)
                .request(Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if (granted) {
                        getSystemCamera(activity)
                    }
                }
    }

    /**
     * Does not touch isNeedCrop, so the previous value stays, and once both permissions are
     * granted it runs func instead of launching the camera.
     */
    @SuppressLint("CheckResult")
    fun requestPermissionCamera(activity: FragmentActivity,func:() -> Unit){

        RxPermissions(activity)
                .request(Manifest.permission.CAMERA)
                .subscribe { granted ->
                    if (granted) {
                        getSystemCamera(activity,func)
                    }
                }
    }


    @SuppressLint("CheckResult")
    fun getSystemCamera(activity: FragmentActivity,func:() -> Unit) {
        if (Build.VERSION.SDK_INT >= 24) {//解除Android 7.0 对 file:// Uri 的限制
            // setVmPolicy applies to the whole process, so this empty policy stays in force after
            // the method returns.
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }
        RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        func()
                    } else {
                        Toast.makeText(activity, "开启存储权限", Toast.LENGTH_SHORT).show();
                    }
                }
    }

    //获取系统相机
    @SuppressLint("CheckResult")
    internal fun getSystemCamera(context: FragmentActivity) {
        if (Build.VERSION.SDK_INT >= 24) {//解除Android 7.0 对 file:// Uri 的限制
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }
        RxPermissions(context)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    val intentFromCapture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                    // 判断存储卡是否可用，存储照片文件
                    if (hasSdcard()) {
                        // onActivityResult rebuilds exactly this folder and PHOTO_FILE_NAME
                        // instead of reading the returned intent, so both must stay in step.
                        val photoDir: File = File(Environment.getExternalStorageDirectory(), "wohenok")
                        if (!photoDir.exists()) {
                            photoDir.mkdirs()//创建照片的存储目录
                        }

                        val photoPath = File(photoDir, PHOTO_FILE_NAME)
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoPath))
                    }

                    context.startActivityForResult(intentFromCapture, REQUESTCODESTORAGE)
                } else {
                    Toast.makeText(context, "开启存储权限", Toast.LENGTH_SHORT).show();
                }
            }
    }

    /**
     * Returns a File only when an image is ready now: a picked or captured image with cropping
     * off, or a finished crop. It returns null for other codes, a cancelled result, or a crop that
     * was just started. With photoId "42", the crop writes small42.jpg at the storage root, and
     * the REQUESTCODELOAD branch reads that same name back.
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        context: Context,
        photoId: String = "",
    ):File? {
        if (requestCode == REQUESTCODECROUP && resultCode == Activity.RESULT_OK) {
            data?.run {
                if (this != null&&this.data!=null && photoId != null) {
                   return checkNeedCrop(context as Activity, this.data!!, photoId)
                }
            }
        } else if (requestCode == REQUESTCODESTORAGE && resultCode == Activity.RESULT_OK) {

            if (hasSdcard()) {
                val photoDir = File(Environment.getExternalStorageDirectory(), "wohenok")

                if (!photoDir.exists()) {
                    photoDir.mkdirs()//创建照片的存储目录
                }
                val picPath = File(photoDir, PHOTO_FILE_NAME)
                val uri = Uri.fromFile(picPath)

                return checkNeedCrop(context as Activity, uri,photoId)
            } else {
                val toaster = Toast.makeText(context, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
                toaster.show()
            }
        } else if (requestCode == REQUESTCODELOAD && resultCode == Activity.RESULT_OK) {
            val uri =
                Uri.parse("file:///" + Environment.getExternalStorageDirectory().path + "/small" + photoId + ".jpg")
            val file1 = getRealFilePath(context, uri)

            return   File(file1!!)
        }
        return null
    }

    /**
     * With cropping on, it starts the crop and returns null so the caller waits for
     * REQUESTCODELOAD; otherwise it resolves the Uri, and a null path makes the !! throw
     * NullPointerException.
     */
    private fun checkNeedCrop(context: Activity, uri: Uri,photoId: String):File? {
        val file1: File

        if (isNeedCrop) {
            crop(uri, context, photoId)
        } else {

            val file = getRealFilePath(context, uri)
            file1 = File(file!!)
            return file1

        }
        return null
    }

    internal fun getSystemPhotoAlbum(context: Activity) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        // The picked image Uri comes back under REQUESTCODECROUP, and onActivityResult reads it
        // from the intent data.
        context.startActivityForResult(intent, REQUESTCODECROUP)
    }


    //检查设备是否存在SDCard的工具方法
    internal fun hasSdcard(): Boolean {
        val status = Environment.getExternalStorageState()
        //如果状态不是mounted，无法读写
        return status == Environment.MEDIA_MOUNTED
    }

    //实现照片裁剪方法
    fun crop(uri: Uri, activity: Activity, photoId: String) {
        //启动系统裁剪功能的Action
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1) // 裁剪框比例
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 600) // 输出图片大小
        intent.putExtra("outputY", 600)
        intent.putExtra("outputFormat", "JPEG")// 图片格式
        intent.putExtra("noFaceDetection", true) // 取消人脸识别

        val picPath = Environment.getExternalStorageDirectory()
        // The name includes photoId, so the same photoId must reach onActivityResult to find the
        // cropped file.
        intent.putExtra(
            "output",
            Uri.parse("file:///" + picPath.path + "/small" + photoId + ".jpg")
        ) // 专入目标文件
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        activity.startActivityForResult(intent, REQUESTCODELOAD)
    }

    /**
     * A file or schemeless Uri gives its path, while a content Uri is queried for the DATA column
     * of its first row. Any other scheme, an empty cursor or a missing column gives null, and
     * context may be null only for non-content Uris.
     */
    private fun getRealFilePath(context: Context?, uri: Uri?): String? {
        if (null == uri) {
            return null
        }
        val scheme = uri.scheme
        var data: String? = null
        if (scheme == null) {
            data = uri.path
        } else if (ContentResolver.SCHEME_FILE == scheme) {
            data = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val cursor = context!!.contentResolver.query(
                uri, arrayOf(MediaStore.Images.ImageColumns.DATA),
                null, null, null
            )
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (index > -1) {
                        data = cursor.getString(index)
                    }
                }
                cursor.close()
            }
        }
        return data
    }
}
