/*
 * Binds MomentModel rows into the item_dynamic layout: avatar, medal, name, heat,
 * topic-highlighted text, counters, review status, time and address, follow button and a media
 * area. The media area shows one sized image, a three-column grid driven by the nested ImgAdapter,
 * or a video player, depending on the mine_type string. Taps on the cover or on a grid image go to
 * itemClickListener with an image index, topic spans go to topicClickListener, and the listed
 * child ids go through the base adapter's child-click mechanism. Each DyHolder owns its own video
 * controller and registers its player with the lifecycleOwner. Its AutoPlayItem hooks start muted
 * playback or stop the player only while the player view is visible.
 */
package com.quararen.moment.dynamic

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.player.video.list.ListEngineManager
import com.quararen.imageloader.ImageLoader
import com.quararen.moment.R
import com.quararen.ut.ViewUtil
import com.galmeto.base.bean.MomentModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.TCUtils
import kotlinx.android.synthetic.main.item_dynamic.view.*
import kotlinx.android.synthetic.main.item_dynamic_imgs.view.*
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The lifecycleOwner is used by each DyHolder, which registers its video player as an observer of
 * this lifecycle.
 */
class DynamicAdapter(private val lifecycleOwner: LifecycleOwner) : BaseQuickAdapter<MomentModel, DynamicAdapter.DyHolder>(R.layout.item_dynamic, mutableListOf()) {

    /**
     * Receives the tapped moment and an image index: 0 from the single cover, or the grid position
     * from ImgAdapter.
     */
    private var itemClickListener: ((MomentModel, Int) -> Unit)? = null
    /**
     * Receives a topic name and the id found at the same position in the comma-separated topic id
     * list.
     */
    private var topicClickListener: ((String, String) -> Unit)? = null

    fun getItemClickListener(): ((MomentModel, Int) -> Unit)? {
        return itemClickListener
    }

    fun getTopicClickListener(): ((String, String) -> Unit)? {
        return topicClickListener
    }

    fun getLifecycleOwner(): LifecycleOwner {
        return lifecycleOwner
    }

    /**
     * ListEngineManager.release() runs before the base adapter takes the new list, so the release
     * comes before any row is rebound with new data.
     */
    override fun setNewData(data: MutableList<MomentModel>?) {
        ListEngineManager.release()
        super.setNewData(data)
    }

    fun setTopicClickListener(listener: ((String, String) -> Unit)?) {
        this.topicClickListener = listener
    }

    /**
     * 是否隐藏评论
     */
    private var commentHidden = false

    fun isCommentHidden(): Boolean {
        return commentHidden
    }

    /**
     * convert reads this flag, so a change takes effect only for rows bound after it.
     */
    fun setCommentHidden(hidden: Boolean) {
        commentHidden = hidden
    }

    fun setItemClickListener(listener: ((MomentModel, Int) -> Unit)?) {
        this.itemClickListener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: DyHolder, item: MomentModel) {

        helper.apply {

            // Registering these ids lets the base adapter's child click listener receive taps on
            // them.
            addOnClickListener(R.id.ivAvatar)
            addOnClickListener(R.id.tvLike)
            addOnClickListener(R.id.tvShare)
            addOnClickListener(R.id.tvGift)
            addOnClickListener(R.id.flMore)
            addOnClickListener(R.id.follow_webp)
            addOnClickListener(R.id.tvComment)
            addOnClickListener(R.id.tvHotValue)
            addOnClickListener(R.id.llLiving)

            //====基础信息
            if (commentHidden) {
                itemView.tvComment.visibility = View.GONE
            }
            ImageLoader.with(mContext).e(item.getAvatar()).placeholder(R.drawable.default_circle_small).into(itemView.ivAvatar)
            //相关标志

            if (item.isOn_live()) { // 正在直播
                itemView.llLiving.visibility = View.VISIBLE
            } else {
                itemView.llLiving.visibility = View.GONE
            }


            // The medal icon is shown only when a medal image URL exists; a null medal makes the
            // safe call yield null, and TextUtils.isEmpty treats that as empty.
            if (!TextUtils.isEmpty(item.getMedals()?.getImg())) {
                itemView.ivOnImg.visibility = View.VISIBLE
                ImageLoader.with(mContext).e(item.getMedals()?.getImg()).placeholder(R.drawable.default_circle_small).into(itemView.ivOnImg)
            } else {
                itemView.ivOnImg.visibility = View.GONE
            }

            itemView.tvName.text = item.getNickname()
            // Any sex value other than "男" gets the second icon.
            itemView.ivSex.setImageResource(if (item.getSex() == "男") R.drawable.moments_label_icon_men else R.drawable.moments_label_icon_girl)
            //置顶
            itemView.ivTop.visibility = if (item.isTop()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // An empty heat value is written back to the model as "0" so that the toInt() below
            // does not throw on an empty string.
            if (TextUtils.isEmpty(item.getHeat_num())) {
                item.setHeat_num("0")
            }
            //热度

            if (item.getHeat_num().toInt() >= 1000) {
                itemView.ivHot.setImageResource(R.drawable.moments_label_icon_hot_double)
            } else {
                itemView.ivHot.setImageResource(R.drawable.moments_label_icon_hot)
            }
            itemView.tvHotValue.text = item.getHeat_num()

            //内容
            itemView.tvContent.visibility = View.VISIBLE
            if (TextUtils.isEmpty(item.getContent())) {
                itemView.tvContent.visibility = View.GONE
            } else {
                itemView.tvContent.setTopicContent(item, click = { tn, id ->
                    topicClickListener?.invoke(tn, id)
                })
            }

            itemView.tvLike.isSelected = item.isIs_like()
            itemView.tvLike.text = item.getLike_num().toString()
            itemView.tvShare.text = item.getShare_num().toString()
            itemView.tvGift.text = item.getGift_num().toString()
            itemView.tvComment.text = item.getComment_num().toString()


            // Visibility is reset first because holders are recycled. Status 1 and 3 show a label,
            // while 2 and any other value hide it.
            itemView.tvReViewing.visibility = View.VISIBLE
            if (item.getStatus() == 1) { // 审核中
                setText(R.id.tvReViewing, "审核中")
            } else if (item.getStatus() == 2) {// 发布完成
                itemView.tvReViewing.visibility = View.GONE
            } else if (item.getStatus() == 3) { // 审核未通过
                setText(R.id.tvReViewing, "审核未通过")
            } else {
                itemView.tvReViewing.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(item.getInit_time())) {
                // init_time holds seconds, so it is multiplied by 1000 for Date. The address is
                // appended after "· " only when it is non-empty.
                val format = SimpleDateFormat("MM月dd日 HH:mm")
                val s = format.format(Date((item.getInit_time().toLong() * 1000)))
                itemView.tvNameCity.text = "$s  " + (if (TextUtils.isEmpty(item.getAddress())) "" else "· ${item.getAddress()}")
            }
            //关注
            if (item.isIsfollow() == false && item.getUid() != UserInfoManager.getUserId().toString()) {
                itemView.follow_webp.visibility = View.VISIBLE
                itemView.follow_webp.loadRes(R.drawable.moments_btn_follow_webp)
            } else {
                itemView.follow_webp.visibility = View.GONE
            }
            //浏览量
            if (!TextUtils.isEmpty(item.getView_num())) {
                // Videos (mine_type "2") label the count as plays; other types label it as views.
                if (item.getMine_type() == "2") {
                    itemView.tv_view_num.text = "${item.getView_num()}次播放"
                } else {
                    itemView.tv_view_num.text = "${item.getView_num()}次浏览"
                }
            }
            //官方遮罩
            if (item.isIs_offical()) {
                setVisible(R.id.ivMask, true)
            } else {
                setVisible(R.id.ivMask, false)
            }
            //多媒体
            if (item.getMine_type() == "0") {//文字
                itemView.flMedia.visibility = View.GONE
            } else {
                itemView.flMedia.visibility = View.VISIBLE
            }
            //先隐藏全部媒体视图
            itemView.ivCover.visibility = View.GONE
            // The cover, player and grid are hidden first so a recycled row never keeps a media
            // view from its previous item.
            itemView.mVideoPlayer.visibility = View.GONE
            itemView.recyclerView.visibility = View.GONE
            if (item.getMine_type() != "0") {
                // The default box is 200x268 dp. Multi-image grids and items without a size string
                // keep it.
                var imgW = ViewUtil.dp2px(200f)
                var imgH = ViewUtil.dp2px(268f)
                if ((item.getMine_type() == "1" && item.getPic_path().size == 1) || item.getMine_type() == "2") {
                    if (!TextUtils.isEmpty(item.getSize())) {
                        // The size is expected as "width,height", for example "1080,1920".
                        val split = item.getSize().split(",")
                        val sizeW = split[0]!!.toInt()
                        val sizeH = split[1]!!.toInt()
                        var radioPicW = imgW
                        var radioPicH = imgH
                        if (item.getMine_type() == "1") { //动态图片
                            // Landscape sources get a 270 dp width and others get 200 dp. Height
                            // equals width divided by the aspect ratio, so 1080x1920 gives 200 dp
                            // by about 355 dp.
                            radioPicW = if (sizeW > sizeH) {
                                ViewUtil.dp2px(270f)
                            } else {
                                ViewUtil.dp2px(200f)
                            }
                            radioPicH = (radioPicW.toDouble() / (sizeW.toDouble() / sizeH.toDouble())).toInt()
                        }
                        if (item.getMine_type() == "2") {//动态视频
                            radioPicW = if (sizeW > sizeH) {
                                ViewUtil.dp2px(270f)
                            } else {
                                ViewUtil.dp2px(200f)
                            }
                            radioPicH = (radioPicW.toDouble() / (sizeW.toDouble() / sizeH.toDouble())).toInt()

                            // Landscape videos fall back to the portrait box. For 1920x1080, 270
                            // dp / 1.78 gives about 152 dp, which is smaller than the width, so
                            // the box becomes 200x268 dp.
                            if (radioPicW > radioPicH) {
                                radioPicW = ViewUtil.dp2px(200f)
                                radioPicH = ViewUtil.dp2px(268f)
                            }
                        }
                        imgW = radioPicW
                        imgH = radioPicH
                        // Double division by zero does not throw, so the ratio is computed first
                        // and then replaced by the default box when either dimension is 0.
                        if (sizeW == 0 || sizeH == 0) {
                            radioPicW = ViewUtil.dp2px(200f)
                            radioPicH = ViewUtil.dp2px(268f)
                            imgW = radioPicW
                            imgH = radioPicH
                        }

                    }
                }
                //展示图片采用九宫格形式或者展示视频
                if (item.getMine_type() == "1") {
                    if (item.getPic_path().size == 1) {
                        //单张图片
                        itemView.ivCover.visibility = View.VISIBLE
                        val params = itemView.ivCover.layoutParams
                        params.width = imgW
                        params.height = imgH
                        itemView.ivCover.layoutParams = params
                        // Wider-than-tall covers use the horizontal loading drawable; the others
                        // use the vertical one.
                        if (imgW > imgH) { //横图
                            ImageLoader.with(mContext)
                                .e(item.getPic_path()[0])
                                .placeholder(R.drawable.moments_loading_img_picture_hor)
                                .c(R.drawable.moments_loading_img_picture_hor)
                                .into(itemView.ivCover)
                        } else {
                            // Very tall images are capped. For 1080x3000, the 200 dp width gives
                            // about 555 dp of height, the ratio is 0.36, and the height becomes
                            // 444 dp.
                            if (imgW.toFloat() / imgH < 0.45f) { //取最低宽高比
                                params.height = ViewUtil.dp2px(444f)
                                itemView.ivCover.layoutParams = params
                            }
                            Glide.with(mContext)
                                .load(item.getPic_path()[0])
                                .placeholder(R.drawable.moments_loading_img_picture_ver)
                                .error(R.drawable.moments_loading_img_picture_ver)
                                .into(itemView.ivCover)
                        }
                    } else {
                        //多张图片
                        itemView.recyclerView.visibility = View.VISIBLE
                        // The grid adapter, layout manager and decoration are created once per
                        // holder and then reused. This keeps the decoration from being added again
                        // on every bind.
                        if (itemView.recyclerView.adapter == null) {
                            itemView.recyclerView.adapter = ImgAdapter()
                            itemView.recyclerView.layoutManager = GridLayoutManager(mContext, 3)
                            itemView.recyclerView.addItemDecoration(GridThreeItemDecoration())
                        }
                        (itemView.recyclerView.adapter as ImgAdapter).model = item
                        (itemView.recyclerView.adapter as ImgAdapter).setNewData(item.getPic_path())
                    }
                } else if (item.getMine_type() == "2") {
                    //视频
                    itemView.mVideoPlayer.visibility = View.VISIBLE
                    val params = itemView.mVideoPlayer.layoutParams
                    params.width = imgW
                    params.height = imgH
                    itemView.mVideoPlayer.layoutParams = params
                    // The controller gets the item so it can show that video's time.
                    itemView.mVideoPlayer.setUp(Uri.parse(item.getVideo_path()))
                    getVideoController().bindVideoTime(item)
                }
            }
            // The single cover always reports index 0.
            itemView.ivCover.setOnClickListener {
                itemClickListener?.invoke(item, 0)
            }
        }
    }

    /**
     * For each topic name, every "#name#" occurrence in the content becomes a clickable span that
     * reports the name with the id at the same list index. For content "hi #a# #b#", names "a,b"
     * and ids "1,2", the span over 3..6 reports ("a", "1").
     */
    private fun TextView.setTopicContent(model: MomentModel, click: (String, String) -> Unit) {
        val string = SpannableString(model.getContent())
        val list = model.getTopic_name().split(",")
        val id = model.getTopic_id().split(",")
        // Splitting an empty string yields one empty name, which would match "##", so an empty
        // topic list is skipped.
        if (!TextUtils.isEmpty(model.getTopic_name())) {
            list.forEachIndexed { index, s ->
                var i = 0

                while (true) {
                    if (model.getContent().indexOf("#$s#", i) != -1) {
                        val index1 = model.getContent().indexOf("#$s#", i)
                        string.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                click(s, id[index])
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                ds.isUnderlineText = false
                                // The span drops the underline and draws the topic in a fixed red.
                                ds.color = Color.parseColor("#F3455B")
                            }
                        }, index1, index1 + s.length + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        // The search resumes after the closing '#' so the loop moves forward and
                        // stops when no further match exists.
                        i = index1 + s.length + 2
                    } else {
                        break
                    }
                }

            }
        }
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        movementMethod = LinkMovementMethod.getInstance()
        text = string

    }

    inner class DyHolder(view: View) : BaseViewHolder(view), AutoPlayItem {
        private val videoController: DyVideoCtronller = DyVideoCtronller(mContext)

        init {
            // Each holder created adds one more observer to the same lifecycle, so the player
            // follows that lifecycle's events.
            lifecycleOwner.lifecycle.addObserver(itemView.mVideoPlayer)
            itemView.mVideoPlayer.setController(videoController)

        }

        override fun getView(): View = itemView.mVideoPlayer

        override fun activate() {
            // Playback starts only for a visible player that is not already playing. The volume is
            // set to 0 right after start, so auto-play is muted.
            if (itemView.mVideoPlayer.visibility == View.VISIBLE) {
                if (!itemView.mVideoPlayer.isPlaying) {
                    itemView.mVideoPlayer.start()
                    itemView.mVideoPlayer.volume = 0f
                }
            }
        }

        /**
         * convert uses this to bind the video time for the holder's current item.
         */
        fun getVideoController(): DyVideoCtronller {
            return videoController
        }

        override fun deactivate() {
            // A hidden player is left alone; only a visible one is stopped.
            if (itemView.mVideoPlayer.visibility != View.VISIBLE) return
            itemView.mVideoPlayer.stop()

        }
    }

    /**
     * 多图适配器
     */
    inner class ImgAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dynamic_imgs, mutableListOf()) {

        /**
         * The outer convert sets the model before setNewData, so an image click can report which
         * moment it belongs to.
         */
        var model: MomentModel? = null
        override fun convert(helper: BaseViewHolder, item: String) {
            val screenWidth = mContext.resources.displayMetrics.widthPixels
            // Each cell is a square one third of the screen width minus 38 dp. With 1080 px and a
            // 38 dp value of 114 px, each cell is 322 px.
            val imgWidth = (screenWidth - ViewUtil.dp2px(38f)) * 1 / 3
            val params = ViewGroup.LayoutParams(imgWidth, imgWidth)
            helper.itemView.layoutParams = params
            helper.itemView.ivSqu.isSquare = true
            ImageLoader.with(mContext).e(item).placeholder(R.drawable.moments_loading_img_picture_sqr).c(R.drawable.moments_loading_img_picture_sqr).into(helper.itemView.ivSqu)
            helper.itemView.setOnClickListener {
                // indexOf returns the first match, so duplicate URLs all report the index of their
                // first occurrence.
                itemClickListener?.invoke(model!!, data.indexOf(item))
            }
        }
    }

    inner class GridThreeItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // A negative layout position means the view has no position yet, so no offsets are
            // set.
            val layoutPosition = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            if (layoutPosition < 0) {
                return
            }
            val dp6 = TCUtils.dp2pxConvertInt(view.context, 6f)
            // Columns 0 and 1 get a 6 dp right gap and column 2 none, and every cell gets half of
            // 6 dp on top. Position 4 is column 1, so it gets the right gap.
            val column = layoutPosition % 3
            val right = if (column == 0 || column == 1) {
                dp6
            } else {
                0
            }
            outRect.set(0, dp6 / 2, right, 0)
        }
    }
}
