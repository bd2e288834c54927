/*
 * Publishes a moment for the current user and reports the result to one shared listener. Text-only
 * posts (type 0) go through the user repository's pubMoment call. Photo and video posts are packed
 * into an UploadInfoBean and sent by upload as a multipart request with text fields, the files and
 * a width,height size. Because callBack is a single object-wide field, setCallBack must run before
 * publish, and a later call replaces the listener for uploads still running.
 */
package com.galmeto.base

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.util.Log

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.json.JsonUtil
import com.quararen.logger.LogUtil
import com.quararen.renovace2.request.upload.UploadListener
import com.quararen.renovace2.request.upload.UploadRequest
import com.quararen.ut.BitmapUtils
import com.quararen.ut.constans.FileConstants
import com.galmeto.base.bean.AlbumType
import com.galmeto.base.bean.MomentUploadBean
import com.galmeto.base.bean.UploadInfoBean
import com.galmeto.base.config.UploadHttpConfig
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response

object UploadMomentHelper {

    /**
     * Shared by every publish and upload; while it is null, results are dropped silently.
     */
    private var  callBack:UploadListenerWrap? =null

    fun setCallBack(callBack: UploadListenerWrap?) {
        this.callBack = callBack
    }

     // mine_type  0文字 1图片 2视频
    @SuppressLint("CheckResult")
    fun publish( content: String,path: String,topic_id: String, mine_type:Int,address:String,topic_name:String){
        if(mine_type==0){
            // Needs a logged-in user, since the user info is force-unwrapped. Success and error go
            // to callBack, and the error message is also logged.
            val userInfo = ReposityManager.getInstance().getReposity(UserReposity::class.java).pubMoment(UserInfoManager.getUserInfo()!!.uid,content,topic_id,topic_name,address,mine_type)
            userInfo.subscribe({
                callBack?.onSuccess()
            },{
                callBack?.onError(it.message.toString())
                LogUtil.e(it.message)
            })
        }else{
            val data = UploadInfoBean()
            // A type other than 0, 1 or 2 leaves name unset but still reaches upload.
            if(mine_type==1){
                data.name = "photo"
            }else if(mine_type==2){
                data.name = "video"
            }
            data.topic_id = topic_id
            data.content = content
            data.mine_type = mine_type
            data.address = address
            data.topic_name = topic_name
            // Paths arrive as one comma-joined string, so "a.jpg,b.png" becomes the list [a.jpg,
            // b.png].
            val split = path.split(",")
            data.paths = split
            upload(data)
        }
    }


    fun upload(item: UploadInfoBean) {
            val upload = UploadRequest(UploadHttpConfig::class.java)
            .a(EnvironmentConfig.HOST_URL + "/v5/qiyu500/pubMoment")
            .putTextRequest("uid", UserInfoManager.getUserId().toString())
            .putTextRequest("content", item.content)
            .putTextRequest("topic_id", item.topic_id)
            .putTextRequest("topic_name", item.topic_name)
            .putTextRequest("address", item.address)
            .putTextRequest("mine_type", item.mine_type.toString())
        // Only the photo and video branches add files; any other type sends just the text fields.
        if (item.mine_type == AlbumType.TypeImg.intValue) {
            upload.putTextRequest("name", "photo")
            item.paths!!.forEach {
                // The MIME type comes from splitting the whole path on dots. "/sd/pic.png" gives
                // two parts and image/png, and "pic.jpg" maps to image/jpeg. A path with more
                // dots, such as "/sd/a.b/pic.png", falls back to image/jpeg.
                val split = it.split(".")
                var fileType = if (split.size == 2) {
                    if(split[1]=="jpg") "image/jpeg; charset=utf-8".toMediaTypeOrNull()
                    else "image/${split[1]}; charset=utf-8".toMediaTypeOrNull()
                } else "image/jpeg; charset=utf-8".toMediaTypeOrNull()
                LogUtil.d("upload path---> " + it + " -- " + fileType)
                upload.addFile(UploadRequest.FileInput(File(it),"photo[]",  fileType))
            }
            // 获取大小
            val options = BitmapFactory.Options()
            // Bounds-only decoding reads the dimensions without loading pixels, and only the first
            // image's size is sent.
            options.inJustDecodeBounds = true
            NBSBitmapFactoryInstrumentation.decodeFile(item.paths!![0], options)
            var imageWidth = options.outWidth
            var imageHeight = options.outHeight
            upload.putTextRequest("size",imageWidth.toString()+","+imageHeight.toString())
        } else if(item.mine_type == AlbumType.TypeVideo.intValue){
            upload.putTextRequest("name", "video")
            //上传封面
            val media = MediaMetadataRetriever()
            media.setDataSource(item.paths!![0])
            val videoWidth = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val videoHight = media.extractMetadata( MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            // playTime holds the rotation metadata. Any value other than "0" sends the size as
            // height,width, so a 1920x1080 clip tagged 90 goes out as 1080,1920.
            val playTime = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            val duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // The frame near 3 microseconds in is saved as a timestamp-named JPEG in the image
            // cache and uploaded as the cover.
            val bitmapBack = media.getFrameAtTime(3)
            // 保存封面
            val cover = FileConstants.CACHE_IMAGE_PATH + System.currentTimeMillis() + ".jpeg"
            BitmapUtils.saveBitmap(bitmapBack, cover)
            if (playTime.equals("0")) {
                upload.putTextRequest("size",videoWidth+","+videoHight)
            } else {
                upload.putTextRequest("size",videoHight+","+videoWidth)
            }
            LogUtil.d("size--> " + videoWidth+" --- " + videoHight+" --- " + playTime)
            // Duration metadata is in milliseconds and is truncated to whole seconds, so 12345
            // becomes 12.
            upload.putTextRequest("video_time",(duration.toInt()/1000).toString())
            upload.addFile(UploadRequest.FileInput(File(item.paths!![0]),"video[]","video/mp4; charset=utf-8".toMediaTypeOrNull()))
            upload.addFile(UploadRequest.FileInput(File(cover),"video[]","image/jpeg; charset=utf-8".toMediaTypeOrNull()))
        }
        upload.a(object : UploadListener() {
            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                Log.d("uploadAsync", "onError---> " + throwable!!.message)
                callBack?.onError(throwable!!.message.toString())
            }

            override fun onProgress( currentLength: Long, total: Long, done: Boolean) {
                super.onProgress(currentLength, total, done)
                // Zero readings are skipped, which keeps the percentage log from dividing by zero.
                // The first path is passed as the cover argument.
                if(currentLength==0L||total==0L){
                    return
                }
                Log.d("uploadAsync", "onProgress--> " + ((currentLength.toDouble()/total)*100).toInt()+" currentLength "+currentLength+" total "+total)
                callBack?.onProgress(currentLength, total, done,item.paths!![0])
            }

            override fun onSuccess(response: Response?) {
                val string = response?.body?.string()
                Log.d("uploadAsync", "onSuccess-->  $string")
                // The body is read once as a string and parsed. Only a code of 200 counts as
                // success; otherwise the server's message goes to onError.
                val upload = JsonUtil.fromJson(string?.toString(), MomentUploadBean::class.java)
                if(upload.code== 200){
                    callBack?.onSuccess()
                }else{
                    callBack?.onError(upload.message)
                }
            }
        })
    }

     /**
      * Only onSuccess must be implemented; onError and onProgress default to doing nothing.
      */
     interface UploadListenerWrap{
         fun onSuccess()
         fun onError(reason:String){}
         fun onProgress(currentLength: Long, total: Long, done: Boolean,cover:String){}
     }
}
