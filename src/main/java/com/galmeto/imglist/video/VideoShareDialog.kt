/*
 * A bottom-anchored, cancelable dialog that lets the user share a video to one of four platforms
 * or report it. init() reads back the two Parcelable arguments set by newInstance, starts
 * observing videoVm.shareLiveData, and then requests share info for the video id. Each received
 * VideoShare is stored both on enterVideo.share and in videoShare. Each platform button builds a
 * UShareEntity from that share info, the avatar and the play URL, then passes it to UShare with
 * this dialog as the listener. A successful share shows a toast, notifies mDefaultListener and
 * dismisses the dialog.
 */
package com.galmeto.imglist.video

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.quararen.share.Platform
import com.quararen.share.UShare
import com.quararen.share.UShareEntity
import com.quararen.share.UShareListener
import com.galmeto.base.bean.EnterVideo
import com.galmeto.base.bean.IsmallVideoPlayAble
import com.galmeto.base.bean.VideoShare
import com.galmeto.base.dialog.ItemListDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.ext.asToast
import com.galmeto.imglist.R
import kotlinx.android.synthetic.main.dialog_video_share.*

class VideoShareDialog : BaseDialogFragment(), UShareListener {

    //沉浸式图片或是视频
    private lateinit var photoOrVideoBeen: IsmallVideoPlayAble


    //视频点击进入的参数 的本地模型
    private lateinit var enterVideo: EnterVideo
    //直播间获取服务端分享的信息
    private var videoShare: VideoShare? = null


    // Created on first access; ViewModelProviders.of(this) scopes the VideoVm to this fragment
    // rather than to the hosting activity.
    private val videoVm: VideoVm by lazy {
        ViewModelProviders.of(this).get(VideoVm::class.java)
    }

    companion object {
        fun newInstance(
            photoOrVideoBeen: IsmallVideoPlayAble,//视频地址实体
            enterVideo: EnterVideo//视频点击进入的参数 的本地模型
        ): VideoShareDialog {
            val dialog = VideoShareDialog()
            val bundle = Bundle()
            // Both objects travel through the arguments Bundle, so each must be Parcelable; init()
            // reads them back under the same keys and asserts them non-null with !!.
            bundle.putParcelable("photoOrVideoBeen", photoOrVideoBeen)
            bundle.putParcelable("enterVideo", enterVideo)
            dialog.arguments = bundle
            return dialog
        }
    }

    init {
        this.applyGravityStyle(GravityEnum.Bottom)
        this.applyCancelable(true)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_video_share
    }

    override fun init() {

        // Both lateinit fields must be assigned here, before the request and click handlers below
        // read them.
        arguments?.let {
            photoOrVideoBeen = it.getParcelable("photoOrVideoBeen")!!
            enterVideo = it.getParcelable("enterVideo")!!
        }

        /**
         * 发起获取分享信息的请求
         */
        videoVm.shareLiveData.observe(
            this,
            Observer<VideoShare> { shareVideo ->
                enterVideo.share = shareVideo
                // Kept separately so that shareToPlatform prefers the fetched value once it has
                // arrived.
                videoShare = shareVideo
            })
        // The request is keyed by the video id, and its result reaches the dialog only through the
        // observer registered above.
        videoVm.share(photoOrVideoBeen.getVideoId())


        shareWeiChat.setOnClickListener {
            shareToPlatform(Platform.Wechat)
        }
        shareMemory.setOnClickListener {
            shareToPlatform(Platform.Wechat_Circle)
        }
        shareQq.setOnClickListener {
            shareToPlatform(Platform.QQ)
        }
        shareQzone.setOnClickListener {
            shareToPlatform(Platform.QZONE)
        }

        flReport.setOnClickListener {
            val dialog = ItemListDialog.newInstance(
                arrayListOf(
                    "色情违规视频",
                    "政治敏感视频",
                    "视频诈骗垃圾信息",
                    "不喜欢这个视频",

                    "色情违规视频",
                    "政治敏感视频",
                    "视频诈骗垃圾信息"
                )
            )
            // Shown on childFragmentManager, so the report list is nested under this dialog.
            dialog.show(childFragmentManager)

            /**
             * 举报按钮的回调
             * 点击弹出窗里面选项的
             */
            dialog.setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                // Only String payloads are reported; the chosen item text is sent with the video
                // to reportVideo as the reason.
                override fun onDialogPositiveClick(d: DialogFragment, any: Any) {
                    if (any is String) {
                        videoVm.reportVideo(photoOrVideoBeen, any)
                    }
                }

                override fun onDialogNegativeClick(
                    dialog: DialogFragment,
                    any: Any
                ) {
                    super.onDialogNegativeClick(dialog, any)
                }

                override fun onDismiss(dialog: DialogFragment, any: Any) {
                    super.onDismiss(dialog, any)
                }
            })
        }
    }

    private fun shareToPlatform(platform: Platform) {
        // Until the request answers, this falls back to the share info already on enterVideo; if
        // both are null, the let block is skipped and the tap does nothing.
        val shareVideo = videoShare ?: enterVideo.share
        val url = shareVideo

        url?.let {
            val avatar = enterVideo.avatar

            val images = avatar ?: ""
            val entity = UShareEntity(platform)
            entity.setTitle(it.title)
            entity.b(it.desc)
            entity.setImageUrl(images)
            // The shared link is the video's playback URI, not a field of VideoShare.
            entity.setUrl(photoOrVideoBeen.getPlayUrl().toString())
            // context is cast to Activity, and this dialog receives the UShareListener callbacks
            // below.
            UShare.share(context as Activity, entity, this)
        }
    }


    override fun onCancel(platform: Platform?) {

    }

    // This is the only callback that acts: it passes a fresh Any() to the default listener before
    // closing; the cancel, start and error callbacks do nothing.
    override fun onResult(platform: Platform?) {
        getString(R.string.tip_share_succese).asToast()
        mDefaultListener?.onDialogPositiveClick(this@VideoShareDialog, Any())
        dismiss()

    }

    override fun onStart(platform: Platform?) {

    }

    override fun onError(platform: Platform?, e: Throwable?) {

    }
}
