/*
 * Shows a pull-to-refresh, paged list of moments for one feed type and, for every type except
 * follow, a header row of topics above it. initView reads the type, attaches the list to the
 * adapter and layout manager that this class uses but does not declare, and builds a
 * SmartRefreshHelper whose page callback asks the view model for that page. observeLiveData
 * rebuilds the topic header each time the view model publishes a topic list. Header items and the
 * top icon open TopicDetailsActivity.
 */
package com.quararen.moment.dynamic.page

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.quararen.imageloader.ImageLoadListener
import com.quararen.imageloader.ImageLoader
import com.quararen.moment.R
import com.quararen.moment.dynamic.AbsDynamicFragment
import com.quararen.moment.dynamic.DynamicVm
import com.quararen.moment.dynamic.TopicDetailsActivity
import com.galmeto.base.bean.MomentModel
import com.galmeto.base.bean.TopicBean
import com.galmeto.base.refresh.SmartRefreshHelper
import kotlinx.android.synthetic.main.fragment_moment_list.*

class MomentListFragment : AbsDynamicFragment<DynamicVm>() {

    companion object {
        /**
         * The type is stored under the key "type", which initView reads back. A fragment created
         * without it gets "" and is treated like a non-follow feed.
         */
        fun newInstance(type: String): MomentListFragment {
            val fragment = MomentListFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }

        const val TYPE_FOLLOW = "follow"
        const val TYPE_HOT = "hot"
        const val TYPE_NEW = "new"
    }

    override lateinit var smartRefreshHelper: SmartRefreshHelper<MomentModel>

    var type = ""
    override fun requestLayoutId() = R.layout.fragment_moment_list

    override fun initView(rootView: View?) {
        arguments?.let {
            type = it.getString("type") ?: ""
        }
        // Only the follow feed hides the topic header. "hot", "new" and "" all show it.
        if (type != TYPE_FOLLOW) {
            llHeader.visibility = View.VISIBLE
        } else {
            llHeader.visibility = View.GONE
        }
        super.initView(rootView)
        recycler_view.layoutManager = layoutManager
        recycler_view.adapter = adapter
        // The callback receives the page index. Topics are requested only for page 0, so loading
        // later pages does not reload the header.
        smartRefreshHelper =
            SmartRefreshHelper(adapter, recycler_view, refresh_layout, emptyView, 5, 0, true) {
                viewModel.loadMomentsPage(it, type)
                if (type != TYPE_FOLLOW) {
                    if (it == 0) {
                        viewModel.loadTopicList()
                    }
                }
            }
        // Starts loading through the callback above, so moments are fetched as soon as the view is
        // set up.
        smartRefreshHelper.refresh()
        ivTopIcon.setOnClickListener {
            // Builds a TopicBean locally with the fixed id TopicBean.topID rather than taking one
            // from the loaded topic list.
            val topicBean = TopicBean()
            topicBean.content = "精选"
            topicBean.id = TopicBean.topID
            TopicDetailsActivity.start(requireContext(), topicBean)
        }
    }

    override fun initData(argments: Bundle?) {

    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    // Resolved on first access, so these may only be read once the layout views exist.
    override val bigGiftContainer: ViewGroup by lazy { flRecyContent }
    override val mRecyclerView: RecyclerView by lazy { recycler_view }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun observeLiveData() {
        super.observeLiveData()
        viewModel.topicListLiveData.observe(this, Observer { it: List<TopicBean>? ->
            llTopicContainer.removeAllViews()
            it?.forEach { bean ->
                LayoutInflater.from(context)
                    .inflate(R.layout.item_topic_header, llTopicContainer, false)
                    .apply {
                        val tvContent = findViewById<TextView>(R.id.tvContent)
                        val ivBg = findViewById<ImageView>(R.id.ivBg)
                        tvContent.setText(bean.content)
                        // Topics without a background image get the shape drawable. Topics with
                        // one get white text over the loaded bitmap.
                        if (TextUtils.isEmpty(bean.bg_path)) {
                            tvContent.setBackgroundResource(R.drawable.shape_topic)
                        } else {
                            tvContent.setTextColor(Color.WHITE)
                            // Posting waits until tvContent has been laid out, so its width is
                            // known when ivBg is resized to match it.
                            tvContent.post {
                                ImageLoader.with(mContext)
                                    .e(bean.bg_path)
                                    .asBitmap(object : ImageLoadListener() {
                                        override fun onSuccess(bitmap: Bitmap) {
                                            val width = tvContent.width
                                            val height = tvContent.height
                                            ivBg.layoutParams =
                                                ivBg.layoutParams.apply {
                                                    this.width = width
                                                }
                                            ivBg.setImageBitmap(bitmap)
                                        }

                                        // A failed load falls back to the same drawable used when
                                        // there is no image.
                                        override fun onFail(e: Throwable?) {
                                            tvContent.setBackgroundResource(R.drawable.shape_topic)
                                        }

                                    })
                            }
                        }

                        tvContent.setOnClickListener {
                            TopicDetailsActivity.start(requireContext(), bean)
                        }
                    }
                    .apply {
                        // The view was inflated with attachToRoot set to false, so it is added
                        // here explicitly, in list order.
                        llTopicContainer.addView(this)
                    }
            }
        })
    }
}
