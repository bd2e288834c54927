/*
 * Runs album photo and video uploads with at most MAX_CONCURRENT requests at a time and queues the
 * rest in first-in, first-out order. submit either starts an item or parks it in waitingQueue.
 * startUpload builds a multipart request, records it in activeRequests and attaches callbacks.
 * Each success or failure removes the item from activeRequests and allItems, then calls
 * dispatchNext, which starts the oldest waiting item. When nothing is waiting or running,
 * dispatchNext shows a finish toast, unless some upload failed since the last toast.
 */
package com.galmeto.imglist.album

import android.util.Log
import com.quararen.json.JsonUtil
import com.quararen.renovace2.request.upload.UploadListener
import com.quararen.renovace2.request.upload.UploadRequest
import com.quararen.ut.AppCache
import com.galmeto.base.bean.AlbumImgUploadResult
import com.galmeto.base.bean.AlbumType
import com.galmeto.base.bean.AlbumVideoUploadResult
import com.galmeto.base.bean.PhotoOrVideoBeen
import com.galmeto.base.bean.UploadStatus
import com.galmeto.base.config.UploadHttpConfig
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.ext.asCenterToast
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.imglist.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import java.io.File
import java.util.ArrayDeque

/**
 * activeRequests, waitingQueue, allItems and finishTipSuppressed are shared by every submission,
 * so each completed item affects the dispatching of the others.
 */
object UploadQueenHelper {

    /** 最大并发数 */
    val MAX_CONCURRENT = 4

    /** 当前正在上传的任务 */
    private val activeRequests = HashMap<PhotoOrVideoBeen, UploadRequest>()

    /** 排队等待的任务 */
    private val waitingQueue = ArrayDeque<PhotoOrVideoBeen>()

    /** 所有任务（进行中 + 等待中） */
    val allItems = ArrayList<PhotoOrVideoBeen>()

    /** 是否抑制全部结束后的 Toast */
    private var finishTipSuppressed = false

    /** 上传监听回调 */
    private var uploadListener: UploadListenerWrap? = null

    /**
     * 提交一个上传任务到并发队列
     */
    fun submit(item: PhotoOrVideoBeen) {
        // The item is tracked until its upload succeeds or fails, whether it starts now or waits.
        allItems.add(item)
        // With MAX_CONCURRENT at 4, the fifth submit made while four uploads are running goes to
        // the queue.
        if (activeRequests.size >= MAX_CONCURRENT) {
            // 已达最大并发数，加入等待队列
            waitingQueue.add(item)
            // The item stays Waiting until dispatchNext polls it after some running upload ends.
            item.uploadStatus = UploadStatus.Waiting
        } else {
            // 立即开始上传
            startUpload(item)
        }
    }


    /**
     * 实际执行上传请求
     */
    private fun startUpload(item: PhotoOrVideoBeen) {
        item.uploadStatus = UploadStatus.Uploading
        item.upLoadProcess = 0

        // 捕获当前的监听器，供本次上传的回调使用
        val listener = uploadListener
        val request = UploadRequest(UploadHttpConfig::class.java)
        // The item is registered before the callbacks can fire. The removals in onError and
        // onSuccess, and the capacity check in submit, all depend on this entry.
        activeRequests[item] = request
        if (item.albumType == AlbumType.TypeImg) {
            request.a("${EnvironmentConfig.HOST_URL}/v4/qiyu480/addUserPhoto")
                .addFile(
                    UploadRequest.FileInput(
                        File(item.path),
                        "photo[]",
                        "image/jpeg; charset=utf-8".toMediaTypeOrNull()
                    )
                )
                .putTextRequest("uid", UserInfoManager.getUserId().toString())
                .putTextRequest("name", "photo")
        } else {
            // A video upload sends two files under the same "video[]" field: the video and its
            // cover image, along with its time value.
            request.a("${EnvironmentConfig.HOST_URL}/v4/qiyu480/addUserVideo")
                .addFile(
                    UploadRequest.FileInput(
                        File(item.path),
                        "video[]",
                        "video/mp4; charset=utf-8".toMediaTypeOrNull()
                    )
                )
                .addFile(
                    UploadRequest.FileInput(
                        File(item.cover_path),
                        "video[]",
                        "image/jpeg; charset=utf-8".toMediaTypeOrNull()
                    )
                )
                .putTextRequest("uid", UserInfoManager.getUserId().toString())
                .putTextRequest("time", item.time.toString())
                .putTextRequest("name", "video")
        }

        request.a(object : UploadListener() {
            // Each upload has its own hold flag, so progress from one request never releases
            // another's.
            private var progressHold = true
            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                item.uploadStatus = UploadStatus.Fail
                activeRequests.remove(item)
                listener?.onError(item, throwable)
                // Failed items also leave allItems, so the list holds only waiting and running
                // items.
                allItems.remove(item)
                // A single failure in a batch hides the final toast for that whole batch.
                finishTipSuppressed = true
                dispatchNext()
            }

            override fun onProgress(currentLength: Long, total: Long, done: Boolean) {
                super.onProgress(currentLength, total, done)
                // Skips readings with a zero length or a zero total, so the percentage is only
                // computed with a nonzero divisor.
                if (currentLength == 0L || total == 0L) return
                // For example, 512 of 1024 bytes gives 50.
                var progress = (currentLength.toDouble() / total.toDouble() * 100).toInt()
                Log.d(
                    "uploadAsync",
                    "onProgress" + progress + "currentLength " + currentLength + "    total" + total
                )
                // 首次达到 100 之前的进度都忽略，达到时从 0 开始回调
                if (progress >= 100 && progressHold) {
                    progress = 0
                    progressHold = false
                }
                if (progressHold) {
                    return
                }
                item.upLoadProcess = progress
                listener?.onProgress(item, currentLength, total, done)
            }

            override fun onSuccess(response: Response?) {
                if (item.albumType == AlbumType.TypeVideo) {
                    val result = JsonUtil.fromJson(
                        response?.body?.string(),
                        AlbumVideoUploadResult::class.java
                    )
                    // An unparsable body or a non-200 code goes through onError, which runs the
                    // failure bookkeeping. The return stops the success steps from also running.
                    if (result == null || result.code != 200) {
                        onError(Exception())
                        return
                    }
                    val data = result.data.data
                    item.id = data.id.toString()
                    item.uid = UserInfoManager.getUserId().toString()
                } else {
                    val result =
                        JsonUtil.fromJson(response?.body?.string(), AlbumImgUploadResult::class.java)
                    if (result == null || result.code != 200) {
                        onError(Exception())
                        return
                    }
                    // Only one photo file is sent, so the first returned entry carries its id.
                    val data = result.data.data[0]
                    item.id = data.id.toString()
                }
                item.status = "1"
                item.uploadStatus = UploadStatus.Success
                activeRequests.remove(item)
                listener?.onSuccess(item, response)
                allItems.remove(item)
                // The next item is dispatched only after this one has left activeRequests, so the
                // slot count stays correct.
                dispatchNext()
            }
        })
    }

    /**
     * 当前一个任务完成后，调度下一个等待中的任务
     */
    private fun dispatchNext() {
        if (waitingQueue.isNotEmpty()) {
            val next = waitingQueue.poll()
            // The isNotEmpty check means poll should return an item here. The elvis guard still
            // stops the call on null.
            startUpload(next ?: return)
        } else if (activeRequests.isEmpty()) {
            if (!finishTipSuppressed) {
                // The toast is posted on the main dispatcher, so the upload callback's thread does
                // not matter.
                GlobalScope.launch(Dispatchers.Main) {
                    AppCache.getContext().getString(R.string.upload_finish_tip).asCenterToast()
                }
            }
            // The flag is reset whenever the queue drains, so the next batch starts with the toast
            // enabled.
            finishTipSuppressed = false
        }
    }

    fun setUploadListener(listener: UploadListenerWrap?) {
        uploadListener = listener
    }

    fun clearUploadListener() {
        uploadListener = null
    }

    /**
     * onProgress and onError have empty defaults, so an implementer must supply only onSuccess.
     */
    interface UploadListenerWrap {
        fun onProgress(
            item: PhotoOrVideoBeen,
            currentLength: Long,
            total: Long,
            done: Boolean
        ) {
        }

        fun onError(item: PhotoOrVideoBeen, throwable: Throwable?) {
        }

        fun onSuccess(item: PhotoOrVideoBeen, response: Response?)
    }
}
