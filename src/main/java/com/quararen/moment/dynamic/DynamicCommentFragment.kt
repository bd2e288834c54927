/*
 * Renders and edits the comment thread of one target, identified by the "authid" and "type"
 * arguments, in a single RecyclerView backed by a MultiTypeAdapter over the mixed list `items`.
 * Top-level comments (CommentBean), their replies (ReplyBean) and expand/collapse rows
 * (CommentType) share that list, and in `moment` mode a String header row and an Int count row sit
 * in front of them. Clicks and the input bar call the view model to load, post or page comments;
 * the LiveData observers then insert rows, shift positions and refresh the count label, the count
 * row and `countChangeCallback`. Deletes go straight to MomentReposity and are held in
 * `deleteRequests`. The input bar switches between the soft keyboard and an emoji pager, tracked
 * by `keyboardShown` and `emojiShown`.
 */
package com.quararen.moment.dynamic

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.logger.LogUtil
import com.quararen.moment.R
import com.quararen.moment.dynamic.adapter.CommentCountAdapter
import com.quararen.moment.dynamic.adapter.LoadMoreAdapter
import com.quararen.moment.dynamic.adapter.MomentCommentAdapter
import com.quararen.moment.dynamic.adapter.ParentCommentAdapter
import com.quararen.moment.dynamic.adapter.ReplayCommentAdapter
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.quararen.ut.MainThreadHelper
import com.quararen.ut.SoftInputUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.AbsComment
import com.galmeto.base.bean.CommentBean
import com.galmeto.base.bean.CommentType
import com.galmeto.base.bean.DeleteBean
import com.galmeto.base.bean.MomentCommentBean
import com.galmeto.base.bean.MomentModel
import com.galmeto.base.bean.ReplyBean
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.base.service.moment.MomentReposity
import com.galmeto.base.utils.DarkModeManager
import com.galmeto.base.utils.ScreenUtils
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.emoji.EmotionAdapter
import com.galmeto.emoji.EmotionKindViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.dialog_dynamic_comment.*
import me.drakeet.multitype.MultiTypeAdapter

class DynamicCommentFragment : BaseFragment<DynamicVm>() {
    /**
     * Target id read from the "authid" argument in initData and passed to loadComments and
     * postComment; it is lateinit, so initData must run before initView.
     */
    private lateinit var authId: String
    /**
     * Value of the "type" argument ("1" when absent), forwarded to the view model and adapters;
     * "2" also forces night styling in applyTheme and in the send button background.
     */
    private lateinit var commentType: String
    /**
     * Created in initView, so every `!!` on it assumes initView has already run.
     */
    var multiAdapter: MultiTypeAdapter? = null
    /**
     * Single backing list of the adapter, so every insert or remove here must be matched by a
     * notify call on multiAdapter. Order: each CommentBean is followed by its shown ReplyBeans,
     * then by its CommentType row if it has replies; in moment mode index 0 is the header String
     * and index 1 the Int count.
     */
    lateinit var items: MutableList<Any>
    /**
     * Read in initView to choose the layout, so it must be set before the view is created; it also
     * decides whether counts go to tvCount or to the count row.
     */
    var moment = false
    /**
     * Total shown in the header or count row; set from the server's comment_num on load, post and
     * parent delete, but decremented locally on reply delete.
     */
    var commentCount = 0
    /**
     * Next page to request on load-more; the observer increments it only after a full page
     * arrives.
     */
    var page = 1
    /**
     * Page size for comments and replies: a page shorter than this is taken as the last, and
     * onExpandMore divides the visible row count by it to pick the next reply page.
     */
    var pageSize = 20
    /**
     * Called with (heat added, new comment count) after each post or delete; deletes always pass 0
     * for the heat.
     */
    var countChangeCallback: ((priseChange: Int, commentCount: Int) -> Unit)? = null
    /** The deletes still in flight; their answers are dropped once the view is gone. */
    private val deleteRequests = CompositeDisposable()

    /**
     * Shared by `adapter`, the moment header adapter and the follow animation's visibility check;
     * rcvComment is given its own separate LinearLayoutManager.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireContext())

    }
    /**
     * Built on first use around flRoot and handed to both `adapter` and the moment header adapter.
     */
    private val outGiftAniHelper: OutGiftAniHelper by lazy {
        OutGiftAniHelper(flRoot)
    }

    /**
     * Reads the arguments set by newInstance; the `argments` parameter is ignored in favour of the
     * fragment's own `arguments`.
     */
    override fun initData(argments: Bundle?) {
        arguments?.let {
            authId = it.getString("authid", "0")
            commentType = it.getString("type", "1")
        }

    }

    /**
     * Built lazily on first use; the moment header adapter holds it, and the post observers read
     * item 0 as a MomentModel to update its heat value.
     */
    private val adapter: BaseQuickAdapter<MomentModel, *> by lazy {
        createAdapter(
            requireContext(),
            this,
            {},
            viewModel,
            layoutManager,
            childFragmentManager,
            outGiftAniHelper,
            true
        )
    }

    /**
     * Sets the theme and spinner, registers a row adapter per item class, requests page 1, then
     * wires the reply, delete, expand, send, emoji and scroll handlers.
     */
    override fun initView(rootView: View?) {
        applyTheme()
        startLoadingAnimation()
        val moreAdapter = LoadMoreAdapter()
        val parentAdapter = ParentCommentAdapter().apply {
            setMode(commentType)
        }
        val replyAdapter = ReplayCommentAdapter().apply {
            colorMode = commentType
        }
        //init data list
        items = mutableListOf()
        multiAdapter = MultiTypeAdapter()


        // Only in moment mode do the header String and the Int count row exist, so only then are
        // their adapters registered.
        if (moment) {
            val moreFaceAdapter = MomentCommentAdapter()
            val countAdapter = CommentCountAdapter()
            moreFaceAdapter.apply {
                setLayoutManager(this@DynamicCommentFragment.layoutManager)
                setAniHelper(outGiftAniHelper)
                adapterMM = this@DynamicCommentFragment.adapter
            }
            multiAdapter!!.register(String::class.java, moreFaceAdapter)
            // the count row is stored as a boxed Integer
            multiAdapter!!.register(Int::class.javaObjectType, countAdapter)
            // Header goes first; the count row is added at index 1 once the first page arrives.
            items.add(0, headerTag)
        }
        multiAdapter!!.register(CommentBean::class.java, parentAdapter)
        multiAdapter!!.register(ReplyBean::class.java, replyAdapter)
        multiAdapter!!.register(CommentType::class.java, moreAdapter)

        // The adapter reads this same list object, so later edits to `items` show after a notify
        // call.
        multiAdapter!!.items = items
        rcvComment.adapter = multiAdapter
        rcvComment.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // First request uses "1" literally; `page` becomes 2 only after a full first page returns,
        // and load-more requests from that value.
        viewModel.loadComments(authId, "1", commentType)

        // Tapping a parent comment enters reply mode: the "@nickname:" hint is the flag that the
        // send button checks, and replyPosition marks where the reply goes.
        parentAdapter.onClickReply = object : ParentCommentAdapter.OnClickReply {
            override fun onReplyClick(position: Int) {
                LogUtil.d("")
                replyPosition = position
                val comment: AbsComment = items[position] as CommentBean
                etInput.hint = "@${comment.nickname}:"
                showInput()
            }

            override fun onReplyLongClick(position: Int) {
                // Long press opens a menu whose delete callback removes the comment and all rows
                // under it once the server confirms.
                val dialog = CommentMoreDialog.newInstance(items[position] as AbsComment)
                dialog.callback = object : CommentMoreDialog.Callback {
                    @SuppressLint("CheckResult")
                    override fun onCommentDelete(absComment: AbsComment) {
                        // `position` is captured when the menu opens and used as is when the
                        // response arrives.
                        deleteRequests.add(ReposityManager.getInstance().getReposity(MomentReposity::class.java).delcomment(absComment.id)
                            .subscribe(Consumer<DeleteBean> { bean ->
                                items.removeAt(position)
                                // Counts the extra rows (replies and the expand row) removed after
                                // the parent, so the notify range covers them too.
                                var reset = 0
                                if (position <= items.size - 1) {
                                    // Repeatedly removes the row now at `position` until the next
                                    // CommentBean. Example: parent at 4, replies at 5-6, expand
                                    // row at 7, next comment at 8; after the parent goes, three
                                    // rows are removed, reset is 3, and 4 rows are notified from
                                    // index 4.
                                    for (i in position..items.size - 1) {
                                        // 判断清除 评论下面的回复
                                        if (items[position] !is CommentBean) {
                                            items.removeAt(position)
                                            reset += 1
                                        } else {
                                            break
                                        }
                                    }
                                }

                                // Uses the server's comment_num instead of a local decrement,
                                // since the replies removed with the parent also change the total.
                                commentCount = bean.comment_num.toInt()
                                multiAdapter!!.notifyItemRangeRemoved(position, 1 + reset)
                                if (!moment) {
                                    view!!.findViewById<TextView>(R.id.tvCount).text = commentCount.toString() + ""
                                } else {
                                    // Index 1 holds the Int count row in moment mode; both the
                                    // stored value and any bound view holder are updated, so the
                                    // number is correct now and on rebind.
                                    if (items[1] is Int) {
                                        items[1] = commentCount
                                    }
                                    // 判断是否存在 评论数
                                    val holder =
                                        rcvComment.findViewHolderForAdapterPosition(1)
                                    if (holder is CommentCountAdapter.ViewHolder) {
                                        holder.getCountView().text = "$commentCount"
                                    }
                                }
                                // Heat change is 0 for deletes; only the count changes.
                                countChangeCallback?.invoke(0, commentCount)
                                refreshEmptyState()
                                ToastUtil.show(context, "")
                            }, Consumer<Throwable> {
                                ToastUtil.show(context, it.message)
                            }))
                    }

                }
                dialog.show(childFragmentManager)
            }
        }
        //监听刷新
        refreshLayout.resetNoMoreData()
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                LogUtil.d("setOnLoadMoreListener")
                viewModel.loadComments(authId, page.toString(), commentType)
            }
        })
        // Tapping a reply also enters reply mode, with replyPosition on the reply, so the new
        // reply is inserted just below it.
        replyAdapter.replyListener = object : ReplayCommentAdapter.OnClickReply {
            override fun onItemClick(position: Int) {
                LogUtil.d("")
                replyPosition = position
                val comment: AbsComment = items[position] as ReplyBean
                etInput.hint = "@${comment.nickname}:"
                showInput()
            }

            override fun onItemLongClick(position: Int) {
                val dialog = CommentMoreDialog.newInstance(items[position] as AbsComment)
                dialog.callback = object : CommentMoreDialog.Callback {
                    @SuppressLint("CheckResult")
                    override fun onCommentDelete(absComment: AbsComment) {
                        deleteRequests.add(ReposityManager.getInstance().getReposity(MomentReposity::class.java).delcomment(absComment.id)
                            .subscribe(Consumer<DeleteBean> { bean ->
                                items.removeAt(position)
                                multiAdapter!!.notifyItemRangeRemoved(position, 1)
                                if (!moment) {
                                    // Only one row is removed, so the count is decremented locally
                                    // rather than read from the response.
                                    commentCount--
                                    view!!.findViewById<TextView>(R.id.tvCount).text = commentCount.toString() + ""
                                } else {
                                    commentCount--
                                    if (items[1] is Int) {
                                        items[1] = commentCount
                                    }
                                    val holder =
                                        rcvComment.findViewHolderForAdapterPosition(1)
                                    if (holder is CommentCountAdapter.ViewHolder) {
                                        holder.getCountView().text = "$commentCount"
                                    }
                                }
                                countChangeCallback?.invoke(0, commentCount)
                                refreshEmptyState()
                                ToastUtil.show(context, "")
                            }, Consumer<Throwable> {
                                ToastUtil.show(context, it.message)
                            }))
                    }

                }
                dialog.show(childFragmentManager)
            }

        }
        // Expand-row handlers: load the next page of replies, collapse the shown replies, or load
        // the first page.
        moreAdapter.setListener(object : LoadMoreAdapter.OnLoadMore {
            override fun onExpandMore(position: Int) {
                // The expand row's position; the replyListLiveData observer inserts new replies in
                // front of it.
                insertPosition = position
                var index = 0
                var count = 0
                // Walks back to the parent, counting rows including the parent and this expand
                // row, so count is replies shown plus 2.
                for (i in position downTo 0) {
                    count++
                    if (items[i] is CommentBean) {
                        index = i
                        break
                    }
                }
                // Example with pageSize 20: 20 replies shown give count 22, which requests page
                // 22/20+1 = 2; 40 shown give 42 and page 3. Below 20 nothing is requested.
                if (count >= pageSize) {
                    LogUtil.d("${count / pageSize}")
                    val comment: AbsComment = items[index] as CommentBean
                    viewModel.loadReplies(comment.id, (count / pageSize + 1).toString())
                }
            }

            // Removes every shown reply of the parent and sets the expand row back to collapsed,
            // showing the number of replies just hidden.
            override fun onCollapse(position: Int) {
                var index = 0
                var count = 0
                for (i in position downTo 0) {
                    count++
                    //where the replies begin
                    if (items[i] is CommentBean) {
                        index = i + 1
                        // index is moved to the first reply, and count loses the parent and the
                        // expand row, leaving the number of replies. Example: parent at 3, replies
                        // at 4-8, expand row at 9 give index 4, count 5.
                        count -= 2
                        break
                    }
                }
                LogUtil.d("$index --- $position")
                // Removes at the same index each time because the list shifts left; after position
                // - index removals the expand row sits at index.
                for (i in index..position - 1) {
                    items.removeAt(index)
                }
                // back to the collapsed state
                (items[index] as CommentType).type = 0
                multiAdapter!!.notifyItemRangeRemoved(index, position - index)
                val holder = rcvComment.findViewHolderForAdapterPosition(index)
                if (holder is LoadMoreAdapter.ViewHolder) {
                    val expandText = holder.getExpandText()
                    val expandIcon = holder.getExpandIcon()
                    val item = items[index]
                    if (item is CommentType) {
                        // The collapsed label shows how many replies were just hidden.
                        item.replyCount = count
                        expandText.text = "${item.replyCount}"
                        expandIcon.isSelected = false
                    }
                }
            }

            // First expansion: finds the parent and requests reply page "1"; results are inserted
            // in front of this row.
            override fun onExpandReplies(position: Int) {

                insertPosition = position
                var index = 0
                for (i in position downTo 0) {
                    if (items[i] is CommentBean) {
                        index = i
                        break
                    }
                }
                // If no parent is found the scan leaves index at 0, and this check skips the
                // request when row 0 is not a comment.
                if (items[index] is CommentBean) {
                    val comment: AbsComment = items[index] as CommentBean
                    viewModel.loadReplies(comment.id, "1")
                }

            }

        })
        // Posting ignores empty text; a hint containing "@" sends a reply to the row at
        // replyPosition, otherwise a new top-level comment.
        llSend.setOnClickListener {
            val content = etInput.text.toString()
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(context, "")
            } else {
                // Reply mode is carried only by the hint text, so resetting the hint afterwards
                // returns the bar to plain comments.
                if (etInput.hint.contains("@")) {
                    when (val comment = items[replyPosition]) {
                        is CommentBean -> viewModel.postReply(comment.id, content)
                        is ReplyBean -> viewModel.postReply(comment.id, content)
                    }
                } else {
                    viewModel.postComment(authId, content, commentType)
                }
                SoftInputUtil.hideSoftInput(etInput)
                keyboardShown = false
                // Resetting the hint is what leaves reply mode; the new row itself arrives later
                // through the LiveData observers.
                etInput.hint = "有爱评论，说点有趣的~"
                etInput.setText("")
            }
        }
        ivClose.setOnClickListener {
            closeCallback?.invoke()
        }
        ivFaceEmoji.setOnClickListener {
            toggleEmoji()
        }
        etInput.setOnClickListener {
            // marks the emoji panel as shown so the toggle closes it and brings up the keyboard
            keyboardShown = true
            emojiShown = true
            toggleEmoji()
        }

        // Idle send button: light style only when not in dark mode and the type is not "2"; the
        // text watcher switches it to the active style while there is text.
        if (!DarkModeManager.isDarkMode()) {
            if (commentType != "2") {
                btnSend.setBackgroundResource(R.drawable.moments_comment_btn_out)
            } else {
                btnSend
                    .setBackgroundResource(R.drawable.dark_moments_comment_btn_out_n)
            }
        } else {
            btnSend
                .setBackgroundResource(R.drawable.dark_moments_comment_btn_out_n)
        }
        etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Picks the active background whenever the field has text and the idle one (by the
            // same theme rule) when it is empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isNotEmpty()) {
                    btnSend
                        .setBackgroundResource(R.drawable.moments_comment_btn_out_a)
                } else {
                    if (!DarkModeManager.isDarkMode() && commentType != "2") {
                        btnSend
                            .setBackgroundResource(R.drawable.moments_comment_btn_out)
                    } else {
                        btnSend
                            .setBackgroundResource(R.drawable.dark_moments_comment_btn_out_n)
                    }

                }

            }
        })
        // When the user starts dragging the list, the keyboard is closed (or, if it was not up,
        // the emoji panel) and the input is cleared, which also leaves reply mode.
        rcvComment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LogUtil.d("onScrollStateChanged-->1")
                    // Only one of keyboard and emoji panel is open at a time, so only one of the
                    // two is closed here.
                    if (keyboardShown) {
                        keyboardShown = false
                    } else {
                        emojiShown = false
                        fmRoot.visibility = View.GONE
                    }
                    etInput.post(object : Runnable {
                        override fun run() {
                            SoftInputUtil.hideSoftInput(etInput)
                        }
                    })
                    // Dropping the "@" hint means the next send posts a plain comment.
                    etInput.hint = "有爱评论，说点有趣的~"
                    etInput.setText("")
                }
            }
        })
    }

    /**
     * Night resources are used when the type is "2" or dark mode is on. EmotionAdapter.nightMode
     * is a shared flag set here and cleared in onDestroyView.
     */
    fun applyTheme() {
        val ctx = requireContext()
        if (commentType == "2" || DarkModeManager.isDarkMode()) {
            EmotionAdapter.nightMode = true
            view!!.findViewById<RelativeLayout>(R.id.rlTitle)
                .setBackgroundResource(R.drawable.rect_white_top_15_night)
            view!!.findViewById<TextView>(R.id.tvCount)
                .setTextColor(ctx.resources.getColor((R.color.color_comment_text_normal_night)))
            view!!.findViewById<ImageView>(R.id.ivClose)
                .setImageResource(R.drawable.moments_comment_btn_close_night)
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setBackgroundResource(R.color.color_comment_back_normal_night)

            view!!.findViewById<LinearLayout>(R.id.llEmpty)
                .setBackgroundResource(R.color.color_comment_back_normal_night)

            view!!.findViewById<RecyclerView>(R.id.rcvComment)
                .setBackgroundResource(R.color.color_comment_back_normal_night)

            view!!.findViewById<ClassicsHeader>(R.id.header)
                .setBackgroundResource(R.color.color_comment_back_normal_night)

            view!!.findViewById<ClassicsFooter>(R.id.footer)
                .setBackgroundResource(R.color.color_comment_back_normal_night)

            view!!.findViewById<LinearLayout>(R.id.llInputMsg)
                .setBackgroundResource(R.color.color_back_normal_night)

            view!!.findViewById<LinearLayout>(R.id.llInput)
                .setBackgroundResource(R.drawable.rect_white_round_20_night)

            view!!.findViewById<FrameLayout>(R.id.fmRoot)
                .setBackgroundResource(R.color.color_four_back_night)
        } else {

            view!!.findViewById<RelativeLayout>(R.id.rlTitle)
                .setBackgroundResource(R.drawable.rect_white_top_15)
            view!!.findViewById<TextView>(R.id.tvCount)
                .setTextColor(ctx.resources.getColor((R.color.color_comment_text_normal)))
            view!!.findViewById<ImageView>(R.id.ivClose)
                .setImageResource(R.drawable.moments_comment_btn_close)
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setBackgroundResource(R.color.color_comment_back_normal)

            view!!.findViewById<LinearLayout>(R.id.llEmpty)
                .setBackgroundResource(R.color.color_comment_back_normal)

            view!!.findViewById<RecyclerView>(R.id.rcvComment)
                .setBackgroundResource(R.color.color_comment_back_normal)

            view!!.findViewById<ClassicsHeader>(R.id.header)
                .setBackgroundResource(R.color.color_comment_back_normal)

            view!!.findViewById<ClassicsFooter>(R.id.footer)
                .setBackgroundResource(R.color.color_comment_back_normal)

            view!!.findViewById<LinearLayout>(R.id.llInputMsg)
                .setBackgroundResource(R.color.color_back_normal)

            view!!.findViewById<LinearLayout>(R.id.llInput)
                .setBackgroundResource(R.drawable.rect_white_round_20)

            view!!.findViewById<FrameLayout>(R.id.fmRoot)
                .setBackgroundResource(R.color.color_four_back)
        }
    }

    /**
     * Only outside moment mode does a zero count swap the list for the llEmpty placeholder; in
     * moment mode the list stays visible for its header rows.
     */
    fun refreshEmptyState() {
        if (!moment) {
            if (commentCount == 0) {
                view!!.findViewById<LinearLayout>(R.id.llEmpty).visibility =
                    View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.rcvComment).visibility =
                    View.GONE
            } else {
                view!!.findViewById<LinearLayout>(R.id.llEmpty).visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.rcvComment).visibility =
                    View.VISIBLE
            }
        }

    }

    /**
     * Header row object in moment mode; only its String type matters, since it routes the row to
     * the moment header adapter.
     */
    var headerTag: String = ""
    /**
     * Index of the comment or reply being answered; set on tap and read both by send and by the
     * reply observer for the insert point.
     */
    var replyPosition = 0
    /**
     * Index of the expand row whose replies are loading; the reply list observer reads it, so one
     * reply request at a time keeps positions correct.
     */
    var insertPosition = 0
    /**
     * True while the soft keyboard is taken as open; the scroll handler uses it to choose what to
     * close.
     */
    var keyboardShown = false
    var closeCallback: (() -> Unit)? = null
    var emotionPager: EmotionKindViewPager? = null
    /**
     * True while the emoji panel is taken as open; toggleEmoji flips on it.
     */
    var emojiShown = false
    /**
     * Assigned in startLoadingAnimation; the spinner runs until the first page arrives.
     */
    lateinit var animation: Animation
    /**
     * Keeps `items`, the counts and the moment header in sync with view-model results.
     */
    override fun observeLiveData() {
        // Each page of comments stops the spinner, updates the count and paging state, then
        // appends rows.
        viewModel.commentListListLiveData.observe(this, Observer<MomentCommentBean> {
            ivLoading.clearAnimation()
            view!!.findViewById<ImageView>(R.id.ivLoading).visibility = View.GONE
            commentCount = it.comment_num
            refreshEmptyState()
            // Example with pageSize 20: 20 comments advance page to the next request; 12 mark the
            // list finished so load-more stops.
            if (it.list.size < pageSize) {
                // fewer than a full page came back
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                page++
                refreshLayout.finishLoadMore()
            }
            // Each comment with replies gets an expand row, CommentType(0, reply count), right
            // after it; its replies are loaded only on request.
            it.list.forEach { comment ->
                items.add(comment)
                if (comment.reply_num.toInt() > 0) {
                    items.add(CommentType(0, comment.reply_num.toInt()))
                }

            }
            // In moment mode the title bar is hidden and the count row is put at index 1 once. On
            // the first page items[1] is a comment, so the count is inserted; later pages see an
            // Int there and skip.
            if (moment) {
                view!!.findViewById<RelativeLayout>(R.id.rlTitle).visibility = View.GONE
                if (items.size >= 2) {
                    if (items[1] !is Int) {
                        items.add(1, it.comment_num)
                    }
                } else if (items.size == 1) {
                    items.add(1, it.comment_num)
                }
            } else {
                //普通的评论
                tvCount.text = "$commentCount"
            }

            // Refreshes everything, since rows may have been appended and the count row inserted.
            multiAdapter!!.notifyDataSetChanged()
        })
        // A new top-level comment goes to the top of the comments: index 0 normally, or index 2,
        // after the header and count rows, in moment mode.
        viewModel.commentLiveData.observe(this, Observer<CommentBean> {
            if (items.size == 0) {
                items.add(0, it)
                multiAdapter!!.notifyItemRangeInserted(0, 1)
                rcvComment.smoothScrollToPosition(0)
            } else if (items[0] !is CommentBean) {
                items.add(2, it)
                multiAdapter!!.notifyItemRangeInserted(2, 1)
                rcvComment.smoothScrollToPosition(1)
            } else {
                items.add(0, it)
                multiAdapter!!.notifyItemRangeInserted(0, 1)
                rcvComment.smoothScrollToPosition(0)
            }
            // Server count after the post, also passed to the callback with the heat it added.
            commentCount = it.comment_num.toInt()
            countChangeCallback?.invoke(it.addHeat, commentCount)
            refreshEmptyState()
            if (!moment) {
                tvCount.text = it.comment_num + ""
            } else {
                if (items[1] is Int) {
                    items[1] = it.comment_num.toInt()
                }
                val holder = rcvComment.findViewHolderForAdapterPosition(1)
                if (holder is CommentCountAdapter.ViewHolder) {
                    holder.getCountView().text = "${it.comment_num}"
                }

                // Moment mode also adds the post's heat to the MomentModel at adapter item 0 and
                // its bound label.
                val tvHotValue =
                    adapter.getViewByPosition(0, R.id.tvHotValue) as TextView
                val addPrise = it.addHeat
                val momentModel = adapter.getItem(0) as MomentModel
                // heat_num is a String: "12" with addHeat 3 becomes "15".
                momentModel.heat_num = (momentModel.heat_num.toInt() + addPrise).toString()
                tvHotValue.text = momentModel.heat_num
            }

        })
        // A new reply goes directly under the row it answers.
        viewModel.replyLiveData.observe(this, Observer<ReplyBean> {
            // Example: answering the comment at 5 inserts the reply at 6, ahead of any older
            // replies.
            items.add(replyPosition + 1, it)
            multiAdapter!!.notifyItemRangeInserted(replyPosition + 1, 1)
            commentCount = it.comment_num.toInt()
            countChangeCallback?.invoke(it.addHeat, commentCount)
            refreshEmptyState()
            if (!moment) {
                tvCount.text = it.comment_num + ""
            } else {
                if (items[1] is Int) {
                    items[1] = it.comment_num.toInt()
                }
                val holder = rcvComment.findViewHolderForAdapterPosition(1)
                if (holder is CommentCountAdapter.ViewHolder) {
                    holder.getCountView().text = "${it.comment_num}"
                }

                val tvHotValue =
                    adapter.getViewByPosition(0, R.id.tvHotValue) as TextView
                val addPrise = it.addHeat
                val momentModel = adapter.getItem(0) as MomentModel
                momentModel.heat_num = (momentModel.heat_num.toInt() + addPrise).toString()
                tvHotValue.text = momentModel.heat_num
            }
        })

        // Error message is shown in a tip dialog; confirming navigates through ARouter/PRouter to
        // the route built here.
        viewModel.commentErrorLiveData.observe(this, Observer { msg: String ->
            CommonTipDialog.newInstance("", msg, true, "")
                .setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                    override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                        val postcard = ARouter.getInstance()
                            .build("/userCenter/VipNobleActivity")
                        PRouter.navigation(activity, postcard)
                    }
                }).show(childFragmentManager)
        })
        // Inserts a page of replies in front of the expand row at insertPosition, then sets that
        // row's state from the page size.
        viewModel.replyListLiveData.observe(this, Observer {
            val replyList = ArrayList<ReplyBean>()
            for (reply: ReplyBean in it) {
                replyList.add(reply)
            }

            // index becomes the first reply slot under the parent; when it equals insertPosition,
            // no replies are shown yet.
            var index = 0
            for (i in insertPosition downTo 0) {
                if (items[i] is CommentBean) {
                    index = i + 1
                    break
                }
            }
            // drop replies that are already shown between the parent comment and insertPosition
            if (insertPosition != index) {
                // Example: parent at 2, replies at 3-4, expand row at 5; a fetched reply whose id
                // matches row 3 or 4 is dropped from replyList.
                val iterator = replyList.iterator()
                while (iterator.hasNext()) {
                    val reply = iterator.next()
                    for (i in insertPosition downTo index) {
                        if (items[i] is ReplyBean) {
                            val bean = items[i] as ReplyBean
                            if (bean.id == reply.id) {
                                iterator.remove()
                            }
                        }
                        if (i == index) {
                            break
                        }
                    }
                }
            }
            // Inserted in front of the expand row, pushing it down by the number of replies added.
            items.addAll(insertPosition, replyList)
            // After the insert the expand row is replyList.size rows further down.
            val moreBean =
                items[insertPosition + replyList.size] as CommentType
            // 2: last page of replies, 1: more replies can be loaded
            if (replyList.size < pageSize) {
                // replyList.size is counted after duplicates are dropped, so it decides between
                // last page (2) and more available (1).
                moreBean.type = 2
            } else {
                moreBean.type = 1
            }
            // Only the new replies are announced; the moved expand row is relabelled by hand
            // below.
            multiAdapter!!.notifyItemRangeInserted(insertPosition, replyList.size)
            val holder = rcvComment
                .findViewHolderForAdapterPosition(insertPosition + replyList.size)
            if (holder is LoadMoreAdapter.ViewHolder) {
                val expandText = holder.getExpandText()
                val expandIcon = holder.getExpandIcon()
                // More pages: "expand more" text with icon unselected; last page: empty text and
                // icon selected.
                if (moreBean.type == 1) {
                    expandText.text = "展开更多回复"
                    expandIcon.isSelected = false
                } else {
                    expandText.text = ""
                    expandIcon.isSelected = true
                }
            }
        })
        // Follow result: marks the moment as followed and plays the follow webp in the item at the
        // given position.
        viewModel.followLiveData
            .observe(this, Observer { position: Int ->
                val webp = adapter.getViewByPosition(
                    position,
                    R.id.follow_webp
                ) as SimpleWebpView
                val momentModel = adapter.data[0] as MomentModel
                momentModel.isIsfollow = true
                webp.visibility = View.VISIBLE
                webp.setAutoPlay(true, object : AnimationListener {
                    override fun onAnimationStart(drawable: AnimatedDrawable2?) {
                        // Playback stops at once when that item is outside the range visible in
                        // `layoutManager`.
                        val firstPosition = layoutManager.findFirstVisibleItemPosition()
                        if (firstPosition <= position && layoutManager.findLastVisibleItemPosition() >= position) {
                        } else {
                            webp.stop()
                        }
                    }

                    // The webp is hidden and stopped after one run.
                    override fun onAnimationStop(drawable: AnimatedDrawable2?) {
                        webp.visibility = View.GONE
                        webp.stop()
                        webp.clearAnimation()
                    }

                    override fun onAnimationFrame(
                        drawable: AnimatedDrawable2?,
                        frameNumber: Int
                    ) {
                    }

                    override fun onAnimationRepeat(drawable: AnimatedDrawable2?) {
                    }

                    override fun onAnimationReset(drawable: AnimatedDrawable2?) {
                    }
                })
            })
        //删除动态
        viewModel.deleteLiveData.observe(this, Observer { data: MomentModel? ->
            ToastUtil.show(context, "")
            // Deleting the moment closes the host activity.
            activity!!.finish()
        })
    }

    override fun requestLayoutId(): Int {
        return R.layout.dialog_dynamic_comment
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    /**
     * Resets the shared emoji night flag and cancels pending deletes, so their callbacks never
     * reach views that are gone; clear keeps the container usable.
     */
    override fun onDestroyView() {
        EmotionAdapter.nightMode = false
        deleteRequests.clear()
        super.onDestroyView()
    }

    /**
     * Hides the keyboard whenever the fragment leaves the foreground, and updates the flag to
     * match.
     */
    override fun onPause() {
        keyboardShown = false
        SoftInputUtil.hideSoftInput(activity)
        super.onPause()
    }

    /**
     * Focuses the input and opens the keyboard; the post defers the show until the queued focus
     * change has run.
     */
    fun showInput() {
        // No keyboard while the emoji panel is on screen; toggleEmoji hides the panel before
        // calling this.
        if (fmRoot.isShown) {
            return
        }
        keyboardShown = true
        etInput.requestFocus()
        etInput.post(object : Runnable {
            override fun run() {
                SoftInputUtil.showSoftInput(etInput)
            }
        })
    }

    /**
     * Switches between emoji panel and keyboard. Opening hides the keyboard and shows the panel
     * after 100 ms, so the panel change runs after the hide request; closing hides the panel and
     * reopens the keyboard.
     */
    fun toggleEmoji() {
        if (!emojiShown) {
            keyboardShown = false
            emojiShown = true
            ivFaceEmoji.setImageResource(R.drawable.chat_btn_expression_keyboard_n)
            SoftInputUtil.hideSoftInput(etInput)
            // Reuses the pager created earlier as long as fmRoot still holds it.
            if (emotionPager != null && fmRoot.childCount != 0) {
                MainThreadHelper.postDelayed(Runnable {
                    fmRoot.visibility = View.VISIBLE
                    emotionPager!!.visibility = View.VISIBLE
                }, 100)
            } else {
                // First opening creates the emoji pager, adds it to fmRoot and links it to etInput
                // so chosen emoji go into the field.
                MainThreadHelper.postDelayed(Runnable {
                    val ctx = requireContext()
                    emotionPager = EmotionKindViewPager(ctx)
                    fmRoot.visibility = View.VISIBLE
                    fmRoot.addView(emotionPager)
                    val params = emotionPager!!.layoutParams
                    // Fixes the panel at 220 dp, converted to pixels for this screen.
                    params.height = ScreenUtils.dip2px(context, 220f)
                    emotionPager!!.layoutParams = params

                    emotionPager!!.setupPager(childFragmentManager, etInput)
                }, 100)
            }
        } else {
            // The else branch also serves etInput clicks, which set emojiShown first so this path
            // opens the keyboard.
            emojiShown = false
            ivFaceEmoji.setImageResource(R.drawable.ic_face_input)
            emotionPager?.visibility = View.GONE
            fmRoot.visibility = View.GONE
            showInput()
        }
    }

    /**
     * Spins ivLoading around its centre once every 400 ms at constant speed, forever; the comment
     * list observer clears it.
     */
    fun startLoadingAnimation() {
        animation = RotateAnimation(
            0.0f,
            360.0f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        animation.duration = 400
        animation.interpolator = LinearInterpolator()
        animation.repeatCount =
            Animation.INFINITE //动画重复 INFINITE : 无限循环  具体数字指重复几次动画
        view!!.findViewById<ImageView>(R.id.ivLoading).startAnimation(animation)
    }

    companion object {
        /**
         * Stores the target id and type as "authid" and "type", the keys initData reads back.
         */
        fun newInstance(authid: String, type: String) = DynamicCommentFragment().apply {
            arguments = Bundle().apply {
                putString("authid", authid)
                putString("type", type)
            }
        }
    }
}
