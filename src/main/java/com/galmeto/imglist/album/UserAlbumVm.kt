/*
 * Backs a user album screen: it pages the user's photos and videos from UserReposity, deletes
 * selected ones, and feeds new images and videos into UploadQueenHelper. Each add and each upload
 * callback posts the affected item to uploadLiveData, while list and delete results go to their
 * own LiveData. The upload listener is registered in init and removed in onCleared.
 */
package com.galmeto.imglist.album

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.galmeto.base.bean.AlbumType
import com.galmeto.base.bean.PhotoOrVideoBeen
import com.galmeto.base.bean.UploadStatus
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.withShowLoading
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity
import com.vincent.videocompressor.video.VideoCompress
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Response

class UserAlbumVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {
    val listUserPhotoVideoLiveData by lazy { MutableLiveData<List<PhotoOrVideoBeen>>() }
    val delUserVideoPhotoLiveData by lazy { MutableLiveData<Boolean>() }
    val uploadLiveData by lazy { MutableLiveData<PhotoOrVideoBeen>() }
    /**
     * The same instance is handed to UploadQueenHelper and returned by getUploadListener;
     * observers receive the item, never the uploaded and total numbers.
     */
    private val uploadListener: UploadQueenHelper.UploadListenerWrap = object : UploadQueenHelper.UploadListenerWrap {
        override fun onSuccess(item: PhotoOrVideoBeen, response: Response?) {
            uploadLiveData.postValue(item)
        }

        override fun onError(item: PhotoOrVideoBeen, throwable: Throwable?) {
            super.onError(item, throwable)
            uploadLiveData.postValue(item)
            // A failed upload also hides the loading indicator.
            showLoadingLiveData.postValue(false)
        }

        override fun onProgress(
                item: PhotoOrVideoBeen,
                uploaded: Long,
                total: Long,
                finished: Boolean
        ) {
            super.onProgress(item, uploaded, total, finished)
            // postValue works from any thread, and several posts before the main thread runs
            // deliver only the latest.
            uploadLiveData.postValue(item)
        }
    }

    init {
        UploadQueenHelper.setUploadListener(uploadListener)
    }

    @SuppressLint("CheckResult")
    fun addUserImage(item: PhotoOrVideoBeen) {
        // 图片不需要压缩
        item.albumType = AlbumType.TypeImg
        UploadQueenHelper.submit(item)
        // Posted right after queueing so the image appears before any upload callback.
        uploadLiveData.postValue(item)
    }

    fun addUserVideo(item: PhotoOrVideoBeen) {
        item.albumType = AlbumType.TypeVideo
        // Progress and status are reset and the item is posted before any compression, so the row
        // shows as waiting at zero.
        item.upLoadProcess = 0
        item.uploadStatus = UploadStatus.Waiting
        uploadLiveData.postValue(item)
        if (item.isCompress.not()) {
            // 文件压缩
            GlobalScope.launch(Dispatchers.IO) {
                // The path is replaced with what VideoCompress.a returns before queueing.
                item.path = VideoCompress.a(item.path)
                UploadQueenHelper.submit(item)
            }
        } else {
            UploadQueenHelper.submit(item)
        }
    }

    fun getUploadListener(): UploadQueenHelper.UploadListenerWrap = uploadListener

    override fun onCleared() {
        super.onCleared()
        // 清除上传通知
        UploadQueenHelper.clearUploadListener()
    }

    @SuppressLint("CheckResult")
    fun loadUserPhotoVideo(page: Int, type: AlbumType, pageSize: Int) {
        getRepo(UserReposity::class.java)
            .listUserPhotoVideo(UserInfoManager.getUserId(), page, type.strValue, pageSize)
            .subscribe(Consumer {
                val result = mutableListOf<PhotoOrVideoBeen>()
                result.addAll(it)
                // Queued uploads follow the server page: 3 server items and 2 queued give 5,
                // queued last.
                result.addAll(UploadQueenHelper.allItems)
                listUserPhotoVideoLiveData.value = result
            }, Consumer {
                it.printStackTrace()
                it?.message?.asToast()
                val uploadList = UploadQueenHelper.allItems
                // On failure only queued items are shown, and null marks an empty result when the
                // queue is empty too.
                if (uploadList.isEmpty()) {
                    listUserPhotoVideoLiveData.value = null
                } else {
                    listUserPhotoVideoLiveData.value = uploadList
                }
            })
    }

    @SuppressLint("CheckResult")
    fun deleteUserPhotoVideo(ids: ArrayList<PhotoOrVideoBeen>, type: AlbumType) {
        var allowIds = ""
        var blockIds = ""
        // 获取得id
        ids.forEach {
            // Status "1" ids go to allowIds and "2" to blockIds, comma-joined; other statuses are
            // left out. Items a(1), b(2), c(1) give allowIds "a,c" and blockIds "b".
            if (it.status == "1") {
                allowIds += if (allowIds.isEmpty()) it.id else ",${it.id}"
            }
            if (it.status == "2") {
                blockIds += if (blockIds.isEmpty()) it.id else ",${it.id}"
            }
        }
        // blockIds is passed before allowIds.
        getRepo(UserReposity::class.java)
            .delUserVideoPhoto(UserInfoManager.getUserId(), blockIds, allowIds, type.strValue)
            .withShowLoading(this@UserAlbumVm)
            .subscribe(Consumer {
                delUserVideoPhotoLiveData.value = true
            }, Consumer {

                // false tells observers the delete failed.
                delUserVideoPhotoLiveData.value = false
                it?.message?.asToast()
                it?.printStackTrace()
            })
    }


}
