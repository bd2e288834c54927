/*
 * Shows a profile's photo and video strips and opens the album, media viewer and moment screens
 * for that profile. initView must run first: it creates the lateinit adapters, sets the layout
 * managers and wires every click handler. bindUserInfo then fills counts and lists and needs the
 * view and adapters to exist. userInfo is the state all handlers share: setUserInfo only stores
 * it, while bindUserInfo also draws it. Media whose status is "1" cannot be opened and is left out
 * of the lists passed to the viewers.
 */
package com.galmeto.moudule.user.userhome

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.PhotoOrVideoBeen
import com.galmeto.base.bean.UserHomePageModel
import com.galmeto.moudule.user.MeViewModel
import com.galmeto.moudule.user.R
import com.galmeto.moudule.user.adapter.PhotoAdapter
import com.galmeto.moudule.user.adapter.VideoAdapter

class SocialFragment : BaseFragment<MeViewModel>() {
    private lateinit var photoAdapter: PhotoAdapter
    private lateinit var videoAdapter: VideoAdapter
    /**
     * Read by every click handler. While it is null, the album and moment entries only show a
     * toast, and item clicks do nothing.
     */
    private var userInfo: UserHomePageModel? = null;

    override fun observeLiveData() {
    }

    /**
     * Only stores the model and leaves the views as they are; bindUserInfo is what updates the
     * screen.
     */
    fun setUserInfo(uInfo: UserHomePageModel?) {
        this.userInfo = uInfo
    }

    fun getUserInfo(): UserHomePageModel? {
        return userInfo
    }

    /**
     * Calls requireView and the adapters, so it must come after initView. Otherwise requireView
     * throws, or the lateinit adapters throw when they are read.
     */
    fun bindUserInfo(uInfo: UserHomePageModel) {
        userInfo = uInfo
        val momentBean = uInfo.moment
        // The empty state needs moment to be non-null with a count of 0. With zero photos, zero
        // videos and a null moment, the else branch runs and shows "0" counts.
        if (uInfo.photo_num == 0 && uInfo.video_num == 0 && momentBean != null && momentBean.count == 0) {
            this.requireView().findViewById<LinearLayout>(R.id.llBack).visibility = View.VISIBLE
            // INVISIBLE keeps llContent's space in the layout, while GONE, used in the other
            // branch, removes llBack's space.
            this.requireView().findViewById<LinearLayout>(R.id.llContent).visibility = View.INVISIBLE
        } else {
            this.requireView().findViewById<TextView>(R.id.tvPhotoNum).text = uInfo.photo_num.toString()
            this.requireView().findViewById<TextView>(R.id.tvVideoNum).text = uInfo.video_num.toString()
            this.requireView().findViewById<LinearLayout>(R.id.llBack).visibility = View.GONE
            this.requireView().findViewById<LinearLayout>(R.id.llContent).visibility = View.VISIBLE
            if (uInfo.photo_num == 0) {
                this.requireView().findViewById<RelativeLayout>(R.id.rlPhoto).visibility = View.GONE
                this.requireView().findViewById<RecyclerView>(R.id.rcvPhoto).visibility = View.GONE
            }
            if (uInfo.video_num == 0) {
                this.requireView().findViewById<RelativeLayout>(R.id.rlVideo).visibility = View.GONE
                this.requireView().findViewById<RecyclerView>(R.id.icvVideo).visibility = View.GONE
            }
        }

        // The lists are handed to the adapters in both branches, including the empty state.
        if (uInfo.photo != null) {
            photoAdapter.setNewData(uInfo.photo)
        }

        if (uInfo.video != null) {
            videoAdapter.setNewData(uInfo.video)
        }
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_social
    }

    override fun initView(rootView: View?) {
        photoAdapter = PhotoAdapter()
        videoAdapter = VideoAdapter()

        // The position is looked up in user.photo, the same list that bindUserInfo gave
        // photoAdapter.
        photoAdapter.setOnItemClickListener { adapter, view, position ->
            userInfo?.let { user ->
                val photoBean = user.photo[position] as PhotoOrVideoBeen
                // Media under review, status "1", only shows a toast and does not open the viewer.
                if (photoBean.status == "1") { //审核中
                    ToastUtil.show(AppCache.getContext(), "相片审核中")
                    return@setOnItemClickListener
                }
                // The viewer gets only items that are not under review, so the tapped index is
                // remapped. For example, with photos [A(0), B(1), C(0)], tapping C at position 2
                // sends [A, C] with position 1.
                val photos = ArrayList<PhotoOrVideoBeen>()
                user.photo.forEach {
                    if (it.status != "1") { //审核中，不显示
                        photos.add(it)
                    }
                }
                PRouter.navigation(
                    context, ARouter.getInstance().build("/ImgList/albumPhotoList")
                        .withSerializable("img_lists", photos)
                        .withInt("position", photos.indexOf(user.photo[position]))
                )
            }

        }
        // Same flow as the photo click, using user.video and the video viewer route.
        videoAdapter.setOnItemClickListener { adapter, view, position ->
            userInfo?.let { user ->
                val videoBen = user.video[position] as PhotoOrVideoBeen
                if (videoBen.status == "1") {
                    ToastUtil.show(AppCache.getContext(), "视频审核中")
                    return@setOnItemClickListener
                }
                val videos = ArrayList<PhotoOrVideoBeen>()

                user.video.forEach {
                    if (it.status != "1") { //审核中，不显示
                        videos.add(it)
                    }
                }

                PRouter.navigation(
                    context, ARouter.getInstance().build("/VideoWatch/SmallVideoList")
                        .withSerializable("video_lists", videos)
                        .withInt("position", videos.indexOf(user.video[position]))
                )
            }

        }
        // All three strips scroll horizontally. rcvRelease gets a layout manager here but no
        // adapter.
        val photo = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        this.requireView().findViewById<RecyclerView>(R.id.rcvPhoto).layoutManager = photo
        this.requireView().findViewById<RecyclerView>(R.id.rcvPhoto).adapter = photoAdapter
        val video = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        this.requireView().findViewById<RecyclerView>(R.id.icvVideo).layoutManager = video
        this.requireView().findViewById<RecyclerView>(R.id.icvVideo).adapter = videoAdapter
        val moment = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        this.requireView().findViewById<RecyclerView>(R.id.rcvRelease).layoutManager = moment
        // Opens the shared album screen with albumType "photo" and the profile uid as a string.
        // rlVideo below does the same with "video".
        this.requireView().findViewById<RelativeLayout>(R.id.rlPhoto).setOnClickListener {
            if (userInfo != null) {
                PRouter.navigation(
                    context, ARouter.getInstance().build("/ImgList/albumActivity")
                        .withString("albumType", "photo")
                        .withString("uid", userInfo!!.uid.toString())
                )
            } else {
                ToastUtil.show(context, "正在获取数据")
            }
        }

        this.requireView().findViewById<RelativeLayout>(R.id.rlVideo).setOnClickListener {
            if (userInfo != null) {
                PRouter.navigation(
                    context, ARouter.getInstance().build("/ImgList/albumActivity")
                        .withString("albumType", "video")
                        .withString("uid", userInfo!!.uid.toString())
                )
            } else {
                ToastUtil.show(context, "正在获取数据")
            }
        }
        // Opens the moment screen when the profile is loaded; otherwise it shows the same waiting
        // toast as the album entries.
        this.requireView().findViewById<RelativeLayout>(R.id.rlRelease).setOnClickListener {
            if (userInfo != null) {
                openMomentDetail()
            } else {
                ToastUtil.show(context, "正在获取数据")
            }

        }
    }

    override fun initData(argments: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing when userInfo is null. Otherwise it passes the uid as a string and the nickname
     * to the moment details route.
     */
    fun openMomentDetail() {
        userInfo?.let {
            PRouter.navigation(
                mContext, ARouter.getInstance().build("/Moment/MomentDetailsActivity").withString("uid", it.uid.toString()).withString("name", it.nickname)
            )
        }
    }
}
