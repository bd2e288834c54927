/*
 * Builds a DynamicAdapter for a feed of MomentModel items and wires every click it handles: item
 * and topic clicks navigate, and child-view clicks are dispatched by view id to routing, DynamicVm
 * calls or dialogs shown on childFragmentManager. Result callbacks change the clicked MomentModel
 * in place and rewrite the tapped TextView plus its sibling tvHotValue, so the row's counts change
 * without reloading the list. A like that earns coins plays a webp animation on the row's
 * like_animation view, then a float-and-fade "+N金币" label on tvLikeAnimation. layoutManager is
 * used only to see whether the liked row is still on screen, and outGiftAniHelper only to play
 * gift effects.
 */
package com.quararen.moment.dynamic

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener
import com.quararen.moment.R
import com.quararen.prouter.PRouter
import com.quararen.share.Platform
import com.quararen.share.UShare
import com.quararen.share.UShareEntity
import com.quararen.share.UShareListener
import com.quararen.toast.ToastUtil
import com.galmeto.base.LifeCircleCall
import com.galmeto.base.bean.MomentModel
import com.galmeto.base.bean.MomentShare
import com.galmeto.base.bean.OutGiftWrap
import com.galmeto.base.bean.TopicBean
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.bridge.IOutGifProvider
import com.galmeto.base.dialog.CommonShareDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.BasePNdialogFragment
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.ext.asToast
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.SimpleWebpView
import web.WebDialogFragment

/**
 * 构造一个有自带动作的adapter，同时定义基本的事件
 */

@SuppressLint("SetTextI18n")
fun createAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    enterRoomCall: (moment: MomentModel) -> Unit,
    viewModel: DynamicVm,
    layoutManager: LinearLayoutManager,
    childFragmentManager: FragmentManager,
    outGiftAniHelper: OutGiftAniHelper,
    isShowComment: Boolean
): DynamicAdapter {
    // The first apply sets whole-item and topic behaviour; the second apply wires child-view
    // clicks, so both configure the same adapter instance before it is returned.
    return DynamicAdapter(lifecycleOwner)
        .apply {
            // isShowComment is handed to setCommentHidden unchanged, with no negation.
            setCommentHidden(isShowComment)
            // position is passed to the image viewer as its start index; items whose mine_type is
            // "2" do nothing on click.
            setItemClickListener { momentModel, position ->
                if (momentModel.mine_type != "2") {
                    PRouter.navigation(
                        context,
                        ARouter.getInstance()
                            .build("/ImgList/albumPhotoList")
                            .withParcelableArrayList("img_lists", momentModel.toImgWatchAble())
                            .withInt("position", position)
                    )
                }
            }
            // Wraps the clicked topic's text and id in a new TopicBean so TopicDetailsActivity
            // gets both fields.
            setTopicClickListener { content, topicId ->
                val bean = TopicBean()
                bean.content = content
                bean.id = topicId
                TopicDetailsActivity.start(context, bean)
            }
        }
        .apply {
            // momentModel is read from data once per click, and every later callback mutates this
            // same object, so the adapter's data keeps the new counts after the dialogs close.
            setOnItemChildClickListener { _, view, position ->
                val momentModel = data[position]
                when (view.id) {
                    // The avatar opens the live room when the author is live, otherwise the
                    // author's home page; uid is a String, so toInt throws NumberFormatException
                    // if it is not numeric.
                    R.id.ivAvatar -> {
                        if (momentModel.isOn_live) {
                            enterRoomCall(momentModel)
                        } else {
                            PRouter.navigation(
                                context, ARouter.getInstance()
                                    .build("/userCenter/userHome")
                                    .withInt("uid", data[position].uid.toInt())
                            )
                        }
                    }
                    // Unlike the avatar, this area does nothing when the author is not live.
                    R.id.llLiving -> {
                        if (momentModel.isOn_live) {
                            enterRoomCall(momentModel)
                        }
                    }
                    // The like result arrives through LifeCircleCall built with lifecycleOwner;
                    // the tapped view is the like TextView, so it is cast without a check.
                    R.id.tvLike -> {
                        //点赞并触发动画
                        viewModel.likeMoment(momentModel,
                            LifeCircleCall(lifecycleOwner, {
                                // The returned model carries the new like state and like count;
                                // note the heat label below is read from the adapter's own
                                // momentModel, not from this returned model.
                                val model = it.momentModel
                                // isSelected mirrors the liked state so the view can show its
                                // selected style.
                                view.isSelected = model.isIs_like
                                (view as TextView).text = model.like_num.toString()
                                ((view as TextView).parent as ViewGroup?)?.findViewById<TextView>(
                                    R.id.tvHotValue
                                )?.text = momentModel.heat_num.toString()
                                // Coin animation runs only when the result is a like (not an
                                // unlike) and addcoin is above zero; an addcoin of 0 updates the
                                // texts but plays nothing.
                                if (model.isIs_like) {
                                    //点赞成功
                                    val momentLike = it.momontLike
                                    if (momentLike.addcoin > 0) {
                                        (getViewByPosition(
                                            position,
                                            R.id.like_animation
                                        ) as SimpleWebpView)
                                            .apply {
                                                // The webp view is shown only for the length of the
                                                // animation and hidden again in onAnimationStop.
                                                this.visibility = View.VISIBLE
                                                loadRes(R.drawable.moments_icon_like_coin)
                                                // setAutoPlay starts playback at once and reports
                                                // the animation's stages to this listener.
                                                setAutoPlay(true, object : AnimationListener {
                                                    override fun onAnimationStart(drawable: AnimatedDrawable2?) {
                                                        // If the liked row has scrolled out of the visible
                                                        // range by the time playback starts, for example
                                                        // first visible 5 while the row is 3, the animation
                                                        // is stopped at once.
                                                        if (layoutManager.findFirstVisibleItemPosition() > position ||
                                                            layoutManager.findLastVisibleItemPosition() < position
                                                        ) {
                                                            stop()
                                                        }
                                                    }

                                                    // When the webp animation ends, the view is hidden
                                                    // and the coin text animation takes over on the same
                                                    // row.
                                                    override fun onAnimationStop(drawable: AnimatedDrawable2?) {
                                                        stop()
                                                        clearAnimation()
                                                        visibility = View.GONE
                                                        //展示文字动画
                                                        (getViewByPosition(
                                                            position,
                                                            R.id.tvLikeAnimation
                                                        ) as TextView)
                                                            .apply {
                                                                this.visibility = View.VISIBLE
                                                                // addcoin is read again from the like result
                                                                // captured by the outer callback, e.g. addcoin 5
                                                                // gives "+5金币".
                                                                this.text =
                                                                    "+" + it.momontLike.addcoin + "金币"
                                                                // alpha is the fade's start value, so the label
                                                                // starts fully opaque.
                                                                var alpha = 1f;
                                                                // Moves the label 30 pixels upward from its resting
                                                                // place.
                                                                val aimTrx = ObjectAnimator.ofFloat(
                                                                    this,
                                                                    "translationY",
                                                                    0f, -30f
                                                                )
                                                                // Fades the label from alpha to fully transparent
                                                                // over the same period as the move.
                                                                val aimAp =
                                                                    ObjectAnimator.ofFloat(
                                                                        this,
                                                                        "alpha",
                                                                        alpha, 0f
                                                                    )
                                                                // Both animators last 800 ms with the same
                                                                // interpolator, so the rise and the fade stay in
                                                                // step.
                                                                aimTrx.duration = 800
                                                                aimAp.duration = 800
                                                                aimAp.interpolator = AccelerateDecelerateInterpolator()
                                                                aimTrx.interpolator = AccelerateDecelerateInterpolator()
                                                                // play().with() starts the two animators together;
                                                                // the label is left at alpha 0 and stays VISIBLE
                                                                // afterwards.
                                                                val set = AnimatorSet()
                                                                set.play(aimTrx).with(aimAp)
                                                                set.start()
                                                            }
                                                    }

                                                    // Frame, repeat and reset events need no handling
                                                    // here.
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
                                            }
                                    }
                                }
                            }))
                    }
                    // Follows the moment's author; position goes to the view model along with the
                    // numeric uid.
                    R.id.follow_webp -> {
                        viewModel.followUser2(true, momentModel.uid.toInt(), position)
                    }
                    // The dialog gets the clicked item; its deleteCallback removes the moment
                    // captured at click time through the view model.
                    R.id.flMore -> {
                        //更多 弹窗 删除选项
                        MyDynamicMoreDialog.newInstance(data[position]).apply {
                            deleteCallback = {
                                viewModel.deleteMoment(momentModel)
                            }
                        }.show(childFragmentManager)
                    }
                    // The comment dialog is opened for this moment's authid with type "1".
                    R.id.tvComment -> {
                        //评议弹窗，评议成功则更新评议数和热度值
                        DynamicCommentDialog.newInstance(
                            data[position].authid, type = "1"
                        ).apply {
                            // On success num is added to the heat value and totalComment replaces
                            // the comment count; e.g. heat "10" and num 2 give "12", and a
                            // non-numeric heat string makes toInt throw.
                            listener = { num, totalComment ->
                                momentModel.comment_num = totalComment
                                momentModel.heat_num = (num + momentModel.heat_num.toInt()).toString()
                                (view as TextView).text = momentModel.comment_num.toString()
                                ((view as TextView).parent as ViewGroup?)?.findViewById<TextView>(
                                    R.id.tvHotValue
                                )?.text = momentModel.heat_num
                            }
                        }.show(childFragmentManager)

                    }
                    // Opens the contribution ranking page in a web dialog for this moment.
                    R.id.tvHotValue -> {
                        //跳转贡献排名
                        val webModel = WebTransportModel()
                        // The query carries only authid, e.g. DEVOTE_LIST + "?authid=77".
                        webModel.url =
                            WebUrlConfig.DEVOTE_LIST + "?authid=" + data[position].authid
                        WebDialogFragment.newInstance().apply {
                            setTransportModel(webModel)
                        }.show(childFragmentManager)

                    }
                    // Sharing is allowed only for moments whose status is 2; any other status
                    // shows a toast and ends this click.
                    R.id.tvShare -> {

                        if (momentModel.status != 2) {
                            ToastUtil.show(context, "未审核通过的动态不能进行分享")
                            return@setOnItemChildClickListener
                        }

                        //打开分享加载请求api
                        CommonShareDialog().apply {
                            // The dialog reports its outcome through this listener; the negative
                            // and dismiss overrides only call super.
                            setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                                // Sends the moment and the share's authRandStr to confirmShare
                                // with an empty callback bound to lifecycleOwner.
                                fun shareConfirm(momentShare: MomentShare) {
                                    viewModel.confirmShare(
                                        momentModel,
                                        momentShare.authRandStr,
                                        LifeCircleCall(lifecycleOwner, {})
                                    )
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

                                // super runs first, then the payload decides what to share.
                                override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                                    super.onDialogPositiveClick(dialog, any)
                                    // The payload is the chosen platform; any other payload does
                                    // nothing.
                                    if (any is Platform) {//选择的分享平台
                                        //请求api
                                        viewModel.shareMoment(momentModel = momentModel,
                                            call = LifeCircleCall(
                                                lifecycle = lifecycleOwner,
                                                call = { share ->
                                                    //分享平台
                                                    UShare.share(
                                                        context as Activity,
                                                        UShareEntity(any as Platform?).apply {
                                                            // The title, text and image of the shared entry come
                                                            // from the share data the view model returns, not
                                                            // from momentModel.
                                                            setTitle(share.title)
                                                            b(share.desc)
                                                            setImageUrl(share.avatar)
                                                            // The link joins the web host with authid and
                                                            // nickname, e.g. authid "77" and nickname "Ann" give
                                                            // HOST_WEB_URL +
                                                            // "/shareDynamics?singleid=77&anchorName=Ann".
                                                            setUrl(
                                                                EnvironmentConfig.HOST_WEB_URL +
                                                                    "/shareDynamics?singleid=" +
                                                                    momentModel.authid + "&anchorName=" + momentModel.nickname
                                                            )
                                                        },
                                                        object : UShareListener {
                                                            // Start, error and cancel leave the counts as they
                                                            // are.
                                                            override fun onStart(platform: Platform?) {

                                                            }

                                                            override fun onError(
                                                                platform: Platform?,
                                                                e: Throwable?
                                                            ) {

                                                            }

                                                            override fun onCancel(platform: Platform?) {

                                                            }

                                                            // Only a completed share raises share_num by one;
                                                            // the heat label is redrawn with the current
                                                            // heat_num, which is not changed here.
                                                            override fun onResult(
                                                                platform: Platform?
                                                            ) {
                                                                //更新分享数量
                                                                momentModel.share_num++
                                                                (view as TextView).text =
                                                                    momentModel.share_num.toString()
                                                                ((view as TextView).parent as ViewGroup?)
                                                                    ?.findViewById<TextView>(R.id.tvHotValue)
                                                                    ?.text =
                                                                    momentModel.heat_num.toString()
                                                            }

                                                        })
                                                })
                                        )
                                    }
                                }
                            })
                        }.show(childFragmentManager)
                    }
                    // Gifts to one's own moment are refused before the gift dialog opens.
                    R.id.tvGift -> {
                        // uid is a String, so the current user id is converted to a String before
                        // comparing.
                        if (momentModel.uid == UserInfoManager.getUserId().toString()) {
                            "不能给自己赠送礼物".asToast()
                            return@setOnItemChildClickListener
                        }

                        (PRouter.getService("/giftview/outRoomGiftDialog") as IOutGifProvider)
                            .newOutGiftDialog(momentModel.uid, "2", momentModel.authid)
                            .setDefaultListener(object :
                                BasePNdialogFragment.BasePNdialogListener<OutGiftWrap, Any> {
                                // The OutGiftWrap payload brings the heat gained and the gift's
                                // effect; gift_num rises by one for each confirmed gift.
                                override fun onDialogPositiveClick(
                                    dialog: DialogFragment,
                                    any: OutGiftWrap
                                ) {
                                    // Heat is the gift's addHeat plus the old heat, with a null
                                    // heat counted as "0"; e.g. addHeat "5" and heat null give
                                    // "5", and a non-numeric string makes parseInt throw.
                                    momentModel.gift_num++
                                    momentModel.heat_num =
                                        (Integer.parseInt(any.result.addHeat) + Integer.parseInt(
                                            momentModel.heat_num ?: "0"
                                        ))
                                            .toString()

                                    (view.parent as ViewGroup?)
                                        ?.findViewById<TextView>(R.id.tvHotValue)
                                        ?.text =
                                        momentModel.heat_num.toString()

                                    (view as TextView).text =
                                        momentModel.gift_num.toString()

                                    // The full-screen gift effect is played only when the gift has
                                    // a non-empty svga value.
                                    if (!TextUtils.isEmpty(any.bean.svga)) {
                                        outGiftAniHelper.onNewAnima(any.bean.svga)
                                    }
                                }

                                // Cancel and dismiss only call super, so the counts stay
                                // unchanged.
                                override fun onDialogNegativeClick(
                                    dialog: DialogFragment,
                                    any: Any
                                ) {
                                    super.onDialogNegativeClick(dialog, any)
                                }

                                override fun onDismiss(dialog: DialogFragment, any: Any) {
                                    super.onDismiss(dialog, any)
                                }
                            }).show(childFragmentManager)

                    }

                }
            }
        }
}
