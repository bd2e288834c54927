/*
 * Shows the current user's own moments in a paged, refreshable list and overlays a
 * publish-progress bar while a moment is uploading. UploadMomentHelper calls onProgress, onSuccess
 * and onError, which each mutate the single shared uploadProcess and post it to processLiveData.
 * The observer set up in observeLiveData turns each posted state into progress text, a cover
 * image, a toast or a list refresh. The fragment is registered as the helper's callback only
 * between onResume and onPause.
 */
package com.quararen.moment.dynamic

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.imageloader.ImageLoader
import com.quararen.logger.LogUtil
import com.quararen.moment.R
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.quararen.widget.RoundImageView
import com.galmeto.base.UploadMomentHelper
import com.galmeto.base.bean.MomentModel
import com.galmeto.base.bean.UploadProcessBean
import com.galmeto.base.refresh.SmartRefreshHelper
import com.galmeto.base.widget.CommonEmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MyDynamicFragment : AbsDynamicFragment<DynamicVm>(),
    UploadMomentHelper.UploadListenerWrap {

    override val bigGiftContainer: ViewGroup by lazy {
        requireView().findViewById<FrameLayout>(R.id.flRecyContent)
    }

    override val mRecyclerView: RecyclerView by lazy {
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
    }


    /**
     * The upload callbacks use postValue, so they may run on any thread, while the observer always
     * updates the views on the main thread.
     */
    val processLiveData by lazy {
        MutableLiveData<UploadProcessBean>()
    }

    /**
     * One instance is reused for every post, and each callback overwrites isDone, errorMsg and
     * currentProcess. Only onProgress sets cover, so the last cover stays in place through success
     * or error.
     */
    var uploadProcess = UploadProcessBean()

    override fun requestLayoutId(): Int = R.layout.fragment_my_dynmic

    override fun initData(argments: Bundle?) {}

    override fun setViewData(savedInstanceState: Bundle?) {}

    override lateinit var smartRefreshHelper: SmartRefreshHelper<MomentModel>

    override fun initView(rootView: View?) {
        super.initView(rootView)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        // Each page request calls viewModel.loadMomentsPage with the page number and the fixed
        // second argument "me".
        smartRefreshHelper = SmartRefreshHelper<MomentModel>(
            adapter, requireView().findViewById<RecyclerView>(R.id.recycler_view),
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout),
            requireView().findViewById<CommonEmptyView>(R.id.emptyView), 5,
            0, true,
            { number -> viewModel.loadMomentsPage(number, "me") }
        )
        // The lateinit helper must be assigned above before this call, which starts the first load
        // as soon as the views exist.
        smartRefreshHelper.refresh()
        /**
         * 发布动态
         */
        requireView().findViewById<ImageView>(R.id.ivPub).setOnClickListener {
            // The route path is only built here; PRouter performs the navigation from mContext.
            val p = ARouter.getInstance().build("/Moment/PublishUpdataActivity")
            PRouter.navigation(mContext, p)
        }

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            activity?.finish()
        }
    }


    fun setPublishStateVisible(isVisible: Boolean) {
        val bar = requireView().findViewById<View>(R.id.publish_state)
        if (isVisible) {
            bar.visibility = View.VISIBLE
        } else {
            bar.visibility = View.GONE
        }
    }

    override fun observeLiveData() {
        super.observeLiveData()
        // errorMsg is checked first, so any non-empty message is handled as a failure whatever
        // isDone says; isDone only chooses between finished and in progress. Every post in this
        // class passes uploadProcess, so the !! holds for values posted here.
        processLiveData.observe(this, Observer<UploadProcessBean> { bean ->
            if (TextUtils.isEmpty(bean!!.errorMsg)) {
                if (bean.isDone) {
                    setPublishStateVisible(false)
                    ToastUtil.show(mContext, "发布成功")
                    // Reloads the list so that the newly published moment can appear in it.
                    smartRefreshHelper.refresh()
                } else {
                    ImageLoader.with(context).e(bean.cover).into(
                        requireView().findViewById<RoundImageView>(
                            R.id.ivImg
                        )
                    )
                    setPublishStateVisible(true)
                    // The value shown in the text and in the bar is the same; for example,
                    // currentProcess 25 displays 25 and sets the bar to 25.
                    requireView().findViewById<TextView>(R.id.tvProcess).text =
                        "发布中…（${bean.currentProcess}%)"
                    requireView().findViewById<ProgressBar>(R.id.progress).progress =
                        bean.currentProcess.toInt()
                }
            } else {
                // The bar is hidden, but the error text is still written into tvProcess and shown
                // in a toast.
                setPublishStateVisible(false)
                requireView().findViewById<TextView>(R.id.tvProcess).text =
                    String.format("上传错误 %s", bean.errorMsg)
                ToastUtil.show(mContext, String.format("上传错误 %s", bean.errorMsg))

            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with onPause, which passes null, so upload callbacks reach this
        // fragment only while it is resumed.
        UploadMomentHelper.setCallBack(this)
    }

    override fun onPause() {
        super.onPause()
        UploadMomentHelper.setCallBack(null)
    }

    override fun onProgress(currentLength: Long, total: Long, done: Boolean, cover: String) {
        uploadProcess.isDone = false
        uploadProcess.errorMsg = ""
        uploadProcess.cover = cover
        // Converting to Double first keeps the division from truncating. For example, 512 of 2048
        // gives 0.25 × 100 = 25.0, which becomes 25. If total is 0, the result is Infinity, which
        // becomes Int.MAX_VALUE, or NaN, which becomes 0 when currentLength is also 0.
        uploadProcess.currentProcess = (currentLength.toDouble() / total * 100).toInt()
        processLiveData.postValue(uploadProcess)
        LogUtil.d("upload -- onProgress---> ${uploadProcess.currentProcess}")
    }

    override fun onSuccess() {
        uploadProcess.isDone = true
        uploadProcess.errorMsg = ""
        // Forces 100 so the final state reads as complete even if the last progress value was
        // lower.
        uploadProcess.currentProcess = 100
        processLiveData.postValue(uploadProcess)
        LogUtil.d("upload -- onSuccess")
    }

    override fun onError(message: String) {
        uploadProcess.isDone = false
        uploadProcess.errorMsg = message
        // Resets the progress so the failed state carries no leftover percentage.
        uploadProcess.currentProcess = 0
        processLiveData.postValue((uploadProcess))
        LogUtil.d("upload -- onError---> $message")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
