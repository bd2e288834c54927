/*
 * Renders a two-sided PK battle overlay for a live room. The current anchor is on the left and the
 * opponent on the right, with a score bar, guard and win-streak badges, result animations and a
 * countdown. The host first calls setupPk, which either applies a start bean directly or fetches
 * the current progress from RoomReposity. Later pushes go to startPk for a new round, updateScores
 * for contribution changes and onPunish when a round ends. These methods share liveId, peerUid,
 * winUid and state: updateScores returns early in the punishment state, onPunish returns unless
 * the state is initial, and startPk resets the state to initial.
 */
package com.galmeto.live.room.newpk

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.imageloader.ImageLoader
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.quararen.ut.MainThreadHelper
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.bean.PKAvatarBean
import com.galmeto.base.bean.PKValueNewBean
import com.galmeto.base.bean.PkProcessNewBean
import com.galmeto.base.bean.PkStartNewBean
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.room.RoomReposity
import com.galmeto.base.service.user.UserReposity
import com.galmeto.base.utils.ScreenUtils
import com.galmeto.base.utils.Utility
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.live.R
import com.galmeto.live.room.pk.PKAvatarView
import io.reactivex.functions.Consumer
import web.WebActivity

/**
 * Custom FrameLayout that inflates pk_view_new. It handles its own clicks on the enter-room button
 * and the rule icon, and receives avatar taps from both PKAvatarView instances through
 * PKAvatarView.CallBack.
 */
@NBSInstrumented
class PkView : FrameLayout, View.OnClickListener, PKAvatarView.CallBack {
    /**
     * Receives the LiveModel returned by the enter-room request so the host can switch rooms. The
     * click handler invokes it with !!, so it must be set before that button can be tapped.
     */
    var liveModelCallback: ((liveModel: LiveModel) -> Unit) ?= null
    /**
     * Called by release before the view detaches itself, letting the host drop its reference.
     */
    var removeCallback: (() -> Unit) ?= null
    /**
     * Only this value and statePunishment are ever assigned to state in this class.
     */
    val stateInitial = 1//普通PK状态
    val statePunishment = 2//惩罚状态
    /**
     * Created lazily: initView, playStartSvga and playResultAnimation each create it if it is
     * still null.
     */
    var svgaParser: SVGAParser? = null
    /**
     * The countdown currently writing to tvTime. startPk and onPunish cancel the previous one
     * before replacing it.
     */
    private var timer: PKTimer?= null
    /**
     * Uid of the anchor whose room this is. Every left/right decision compares bean uids against
     * it.
     */
    var liveId = ""
    /**
     * Uid of the side shown as winning. It is set from the round result, and also by updateScores
     * to the side currently ahead. An empty value means no winner is known yet.
     */
    var winUid = ""
    /**
     * Uid of the opponent anchor, chosen in applyPkInfo. It is used to enter the opponent's room
     * and to match winUid for the right-hand streak badge.
     */
    var peerUid = ""
    var state = stateInitial

    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * 规则图标滑回原位，开始动画结束后或无需播放动画时调用
     */
    private fun slideRuleIcon() {
        // Animates from the icon's current horizontal offset back to 0, so calling it when the
        // offset is already 0 is a no-op visually.
        val rule = ObjectAnimator.ofFloat(findViewById(R.id.ivPkRule), "translationX", findViewById<ImageView>(R.id.ivPkRule).translationX, 0f)
        rule.duration = 600
        rule.start()
    }

    /**
     * Sizes the layout relative to half the screen width. For example, on a 1080px-wide screen,
     * width is 540 and height is 720. The enter-room button then sits 88dp plus 720px from the top
     * and 560px from the left, and the progress bar sits 126dp plus 720px down.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.pk_view_new, this, true)
        val width = ScreenUtils.getScreenW(context) / 2
        val height: Int = (width * (4f / 3)).toInt() //初始透视图按比例进行放大

        val typeFace = Typeface.createFromAsset(context.assets, "DIN-BlackItalic.otf")
        findViewById<TextView>(R.id.tvSelfAnchor).typeface = typeFace
        findViewById<TextView>(R.id.tvPeerAnchor).typeface = typeFace
        findViewById<TextView>(R.id.tvLeftWinTimes).typeface = typeFace
        findViewById<TextView>(R.id.tvRightWinTimes).typeface = typeFace
        findViewById<LottieAnimationView>(R.id.leftWinTimeLottie).setAnimation("pk_win_times.zip")
        findViewById<LottieAnimationView>(R.id.rightWinTimeLottie).setAnimation("pk_win_times.zip")
        findViewById<LottieAnimationView>(R.id.lvProtectLeft).setAnimation("pk_protect.zip")
        findViewById<LottieAnimationView>(R.id.lvProtectRight).setAnimation("pk_protect.zip")

        //进入直播
        findViewById<RelativeLayout>(R.id.rlGotoLiveRoom).visibility = View.VISIBLE
        val gotLp = findViewById<RelativeLayout>(R.id.rlGotoLiveRoom).layoutParams as RelativeLayout.LayoutParams
        gotLp.topMargin = ScreenUtils.dip2px(context, 88f) + height
        gotLp.leftMargin = width + 20
        findViewById<RelativeLayout>(R.id.rlGotoLiveRoom).layoutParams = gotLp

        //进度条
        val processBarLp = findViewById<RelativeLayout>(R.id.rlProcessRoot).layoutParams as RelativeLayout.LayoutParams
        processBarLp.topMargin = ScreenUtils.dip2px(context, 126f) + height
        findViewById<RelativeLayout>(R.id.rlProcessRoot).layoutParams = processBarLp

        val imgW = ScreenUtils.dip2px(context, 80f)
        //左方结果
        val leftResultLP = RelativeLayout.LayoutParams(imgW, imgW)
        // Both result images are 80dp squares whose top is 116dp plus height minus 80dp, so their
        // bottom edge lands 116dp plus height from the top.
        leftResultLP.topMargin = ScreenUtils.dip2px(context, 116f) + height - imgW
        findViewById<SimpleWebpView>(R.id.webpLeftResult).layoutParams = leftResultLP
        //右方结果
        val rightResultLP = RelativeLayout.LayoutParams(imgW, imgW)
        rightResultLP.topMargin = ScreenUtils.dip2px(context, 116f) + height - imgW
        rightResultLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        findViewById<SimpleWebpView>(R.id.webpRightResult).layoutParams = rightResultLP


        //左方头像
        findViewById<PKAvatarView>(R.id.rankAvatarViewLeft).setListener(this)
        //右方头像
        findViewById<PKAvatarView>(R.id.rankAvatarViewRight).setListener(this)
        findViewById<RelativeLayout>(R.id.rlGotoLiveRoom).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPkRule).setOnClickListener(this)

        // The webp marker that rides along the progress bar. updateProgress moves it by changing
        // its left margin.
        findViewById<SimpleWebpView>(R.id.processWebpView).loadRes(R.drawable.pk_amin_plan)
        findViewById<SimpleWebpView>(R.id.processWebpView).setAutoPlay(true)
        if (svgaParser == null) {
            svgaParser = SVGAParser(context)
        }
        LogUtil.d("show rlPkViewerReady init start")
    }

    fun hideReadyView() {
        LogUtil.d("show rlPkViewerReady 2")
        findViewById<RelativeLayout>(R.id.rlPkReady).visibility = View.GONE
    }

    fun isInitialState(): Boolean {
        return state == stateInitial
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View?) {
        // Fetches the opponent's live info using peerUid converted to an Int. A null model or a
        // model without a host shows a toast instead of calling liveModelCallback, and a failed
        // request shows the error message.
        if (v == findViewById<RelativeLayout>(R.id.rlGotoLiveRoom)) {
            ReposityManager
                    .getInstance()
                    .getReposity(UserReposity::class.java)
                    .enterlive(peerUid.toInt())
                    .subscribe(Consumer { liveModel ->
                        if (liveModel == null || liveModel.host == null) {
                            ToastUtil.show(context, "直播已结束")
                        } else {
                            liveModelCallback!!.invoke(liveModel)
                        }
                    },
                            Consumer { throwable -> ToastUtil.show(context, throwable?.message) }
                    )

        } else if (v == findViewById<ImageView>(R.id.ivPkRule)) {
            // Opens the PK rule page in WebActivity using the URL from WebUrlConfig.PK_RULE.
            val model = WebTransportModel()
            model.url = WebUrlConfig.PK_RULE
            model.title = "PK行为规范"
            WebActivity.start(context, model)
        }
    }

    /**
     * 播放开始动画
     */
    private fun playStartSvga(playSvga: Boolean) {
        // When no animation is wanted, the rule icon slides back at once. Otherwise the slide
        // waits for the SVGA animation's onFinished. If parsing fails, onError does nothing and
        // the icon keeps its offset.
        if (!playSvga) {
            slideRuleIcon()
            return
        }
        if (svgaParser == null) {
            svgaParser = SVGAParser(context)
        }
        svgaParser!!.b("svga/pk_start.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                val drawable = SVGADrawable(svgaVideoEntity)
                findViewById<SVGAImageView>(R.id.pkSvga).b(1)
                findViewById<SVGAImageView>(R.id.pkSvga).a(true)
                findViewById<SVGAImageView>(R.id.pkSvga).setImageDrawable(drawable)
                findViewById<SVGAImageView>(R.id.pkSvga).h()
                findViewById<SVGAImageView>(R.id.pkSvga).a(object : SVGACallback {
                    override fun onPause() {

                    }
                    override fun onFinished() {
                        slideRuleIcon()
                    }
                    override fun onRepeat() {
                    }
                    override fun onStep(frame: Int, percentage: Double) {
                    }
                })
            }
            override fun onError() {
            }
        })
    }

    /**
     * 更新进度条
     */
    private fun updateProgress(process: Int) {
        // Sets the bar and moves the marker proportionally along it. Example: process 30 on a
        // 600px bar, with 14dp equal to 28px, gives dx = 30 * 600 * 0.01 - 28 = 152px of left
        // margin. Before layout the bar width is 0, so the margin becomes just -14dp.
        if (findViewById<ProgressBar>(R.id.pkProgress) == null) {
            return
        }
        findViewById<ProgressBar>(R.id.pkProgress).progress = process
        val params = findViewById<SimpleWebpView>(R.id.processWebpView).layoutParams as RelativeLayout.LayoutParams
        val width = findViewById<ProgressBar>(R.id.pkProgress).width
        val dx = process * width * 0.01f - ScreenUtils.dip2px(context, 14f)
        LogUtil.d("setProcessIcon-->$dx -- $width")
        params.setMargins(dx.toInt(), 0, 0, 0)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        findViewById<SimpleWebpView>(R.id.processWebpView).layoutParams = params
    }

    /**
     * Notifies the host first, then detaches. If the view has no ViewGroup parent, the removal
     * step does nothing.
     */
    fun release() {
        LogUtil.d("playerChangeResolution 6")
        removeCallback?.invoke()
        (parent as? ViewGroup)?.removeView(this)
    }

    @SuppressLint("CheckResult")
    fun setupPk(model: PkStartNewBean?, liveId: String, isPkViewerReady: Boolean, playSVGAAnimation: Boolean) {
        this.liveId = liveId

        if (isPkViewerReady) {
            //显示PK准备提示
            LogUtil.d("show rlPkViewerReady 1")
            findViewById<RelativeLayout>(R.id.rlPkReady).visibility = View.VISIBLE
        } else {
            hideReadyView()
            playStartSvga(playSVGAAnimation)
        }

        // A start bean means a fresh round: there is no winner, the stage is 1, and the countdown
        // is pk_grab_time seconds. Without one, the current state is fetched for the logged-in
        // user, which requires UserInfoManager to already hold user info.
        if (model != null) {
            applyPkInfo(liveId, model.suid, model.ruid, model.getsAvatar(), model.getrAvatar(), "", 1, model.pk_grab_time)
        } else {
            ReposityManager
                    .getInstance()
                    .getReposity(RoomReposity::class.java)
                    .getPKProgress(UserInfoManager.getUserInfo()!!.getUid(), liveId)
                    .subscribe(Consumer<PkProcessNewBean> { bean ->
                        applyPkInfo(
                                liveId,
                                bean.send.auid,
                                bean.receive.auid,
                                bean.send.avatar,
                                bean.receive.avatar,
                                if (bean.result != null) bean.result.winUid else "",
                                bean.pkstage.stage,
                                bean.pkstage.time
                                                         )
                        // Scores are applied before switching to punishment, because updateScores
                        // returns early once state is statePunishment. Reversing these two steps
                        // would leave the bar and totals unfilled.
                        this@PkView.updateScores(bean.send, bean.receive)
                        if (bean.pkstage.stage == 2) {
                            this@PkView.state = statePunishment
                        }
                    }, Consumer<Throwable> { throwable -> ToastUtil.show(context, throwable.message) })
        }
    }

    /**
     * @param liveId 当前直播间主播uid
     * @param uid pk发起方uid
     * @param otherUid pk被邀请方uid
     * @param winUid 胜方uid，惩罚阶段时使用
     */
    private fun applyPkInfo(liveId: String, uid: String, otherUid: String, avatar: String, otherAvatar: String, winUid: String, stage: Int, time: Long) {
        // Whichever of uid and otherUid is not liveId becomes peerUid and supplies the right-hand
        // avatar. For example, if liveId equals uid, then otherUid and otherAvatar are used.
        findViewById<RelativeLayout>(R.id.rlRoot).visibility = View.VISIBLE
        if (liveId == uid) {
            peerUid = otherUid
            ImageLoader.with(context).e(otherAvatar).into(findViewById(R.id.ivPeerAvatar))
        } else {
            peerUid = uid
            ImageLoader.with(context).e(avatar).into(findViewById(R.id.ivPeerAvatar))
        }

        // Time is in seconds and is turned into milliseconds for PKTimer. A time of 0 starts no
        // countdown, and an existing timer is left as it is.
        if (time != 0L) {
            timer = PKTimer(findViewById(R.id.tvTime), 1000 * time, 1000)
            timer!!.start()
        }

        // Stage 2 is the punishment stage. The winning side gets the win webp and the loser gets
        // the failure webp. The winner's avatar entrance plays here right away, on top of the one
        // playResultAnimation schedules five seconds later, and only if that avatar view already
        // holds a bean.
        if (stage == 2) {
            this.winUid = winUid
            findViewById<ImageView>(R.id.ivPKType).setImageResource(R.drawable.pk_icon_state_punishment)
            playResultAnimation(this.winUid == liveId)
            if (liveId == this.winUid) {
                findViewById<SimpleWebpView>(R.id.webpLeftResult).loadRes(R.drawable.pk_amin_win)
                findViewById<SimpleWebpView>(R.id.webpRightResult).loadRes(R.drawable.pk_amin_failure)
                findViewById<SimpleWebpView>(R.id.webpLeftResult).setAutoPlay(true)
                findViewById<SimpleWebpView>(R.id.webpRightResult).setAutoPlay(true)
                if (findViewById<PKAvatarView>(R.id.rankAvatarViewLeft).getAvatarBean() != null) {
                    findViewById<PKAvatarView>(R.id.rankAvatarViewLeft).playEntranceAnimation(null)
                }
            } else {
                findViewById<SimpleWebpView>(R.id.webpLeftResult).loadRes(R.drawable.pk_amin_failure)
                findViewById<SimpleWebpView>(R.id.webpRightResult).loadRes(R.drawable.pk_amin_win)
                findViewById<SimpleWebpView>(R.id.webpLeftResult).setAutoPlay(true)
                findViewById<SimpleWebpView>(R.id.webpRightResult).setAutoPlay(true)

                if (findViewById<PKAvatarView>(R.id.rankAvatarViewRight).getAvatarBean() != null) {
                    findViewById<PKAvatarView>(R.id.rankAvatarViewRight).playEntranceAnimation(null)
                }
            }
        } else {
            findViewById<ImageView>(R.id.ivPKType).setImageResource(R.drawable.pk_icon_state_pk)
        }
    }

    /**
     * 开始新一轮PK，重置界面状态
     */
    fun startPk(mode: PkStartNewBean, isPkViewerReady: Boolean) {
        // Resets everything a finished round leaves behind: winner, state, result images, guard
        // animations, avatar rankings, score texts, stage icon and the bar, which goes back to 50.
        winUid = ""
        state = stateInitial
        findViewById<SimpleWebpView>(R.id.webpLeftResult).loadRes(R.color.transparent)
        findViewById<SimpleWebpView>(R.id.webpRightResult).loadRes(R.color.transparent)
        findViewById<LottieAnimationView>(R.id.lvProtectLeft).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.lvProtectRight).visibility = View.GONE
        findViewById<PKAvatarView>(R.id.rankAvatarViewLeft).resetAvatars()
        findViewById<PKAvatarView>(R.id.rankAvatarViewRight).resetAvatars()
        findViewById<TextView>(R.id.tvSelfAnchor).text = "我方:0"
        findViewById<TextView>(R.id.tvPeerAnchor).text = "0:对方"
        findViewById<ImageView>(R.id.ivPKType).setImageResource(R.drawable.pk_icon_state_pk)
        updateProgress(50)

        // The ready flag doubles as the play flag. When it is false, the rule icon slides back
        // without the start animation.
        playStartSvga(isPkViewerReady)

        findViewById<FrameLayout>(R.id.fmWinTimesLeft).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fmWinTimesRight).visibility = View.GONE
        // The old countdown is cancelled first; otherwise it would keep ticking and overwrite
        // tvTime alongside the new one.
        if (timer != null) {
            timer!!.cancel()
        }
        timer = PKTimer(findViewById(R.id.tvTime), mode.pk_grab_time * 1000, 1000)
        timer!!.start()
    }

    /**
     * 结束PK
     */
    fun onPunish(mode: PkProcessNewBean) {
        // Handles only the first punishment push of a round. Later ones return early until startPk
        // resets the state.
        if (!isInitialState()) {
            return
        }
        // Runs before state changes, because updateScores returns early once state is
        // statePunishment.
        updateScores(mode.send, mode.receive)
        winUid = mode.result.winUid
        state = statePunishment
        if (timer != null) {
            timer!!.cancel()
        }
        findViewById<ImageView>(R.id.ivPKType).setImageResource(R.drawable.pk_icon_state_punishment)
        timer = PKTimer(findViewById(R.id.tvTime), 1000 * mode.pkstage.time, 1000)
        timer!!.start()

        // Streak counts are oriented so the left value is always this room's anchor. This call
        // runs after winUid is set, so only the winner's badge can appear.
        if (mode.send.auid == liveId) {
            updateWinTimes(mode.send.winTimes, mode.receive.winTimes)
        } else {
            updateWinTimes(mode.receive.winTimes, mode.send.winTimes)
        }
        playResultAnimation(winUid == liveId)
    }

    /**
     * 更新双方贡献值、守护状态与进度条
     */
    fun updateScores(send: PKValueNewBean, receive: PKValueNewBean) {
        if (state == statePunishment) {
            return
        }
        // Maps send and receive onto left (this room) and right (peer) by comparing send.auid with
        // liveId. Any other value of send.auid makes send the peer.
        val selfBean = if (liveId == send.auid) send else receive
        val peerBean = if (liveId == send.auid) receive else send

        if (selfBean.is_protect == 1) {
            findViewById<LottieAnimationView>(R.id.lvProtectLeft).visibility = View.VISIBLE
            if (!findViewById<LottieAnimationView>(R.id.lvProtectLeft).isAnimating) {
                findViewById<LottieAnimationView>(R.id.lvProtectLeft).playAnimation()
            }
        } else {
            findViewById<LottieAnimationView>(R.id.lvProtectLeft).visibility = View.GONE
        }

        if (peerBean.is_protect == 1) {
            findViewById<LottieAnimationView>(R.id.lvProtectRight).visibility = View.VISIBLE
            if (!findViewById<LottieAnimationView>(R.id.lvProtectRight).isAnimating) {
                findViewById<LottieAnimationView>(R.id.lvProtectRight).playAnimation()
            }
        } else {
            findViewById<LottieAnimationView>(R.id.lvProtectRight).visibility = View.GONE
        }

        val selfValue = selfBean.contribution.toLong()
        val peerValue = peerBean.contribution.toLong()
        // Equal totals, including 0 against 0, show 50 and avoid dividing by zero. Otherwise the
        // left share is computed in whole percent and clamped away from the ends. For example, 300
        // against 100 gives 75, 500 against 0 gives 100 and then 98, and 1 against 199 gives 0 and
        // then 2.
        if (selfValue - peerValue == 0L) { //平分数据情况下,车轮不左右跳动
            updateProgress(50)
        } else {
            var process = (selfValue * 100 / (selfValue + peerValue)).toInt()
            if (process == 100) {
                process -= 2
            }
            if (process == 0) {
                process += 2
            }
            updateProgress(process)
        }
        findViewById<TextView>(R.id.tvSelfAnchor).text = "我方 ${selfValue.toInt()}"
        findViewById<TextView>(R.id.tvPeerAnchor).text = "$peerValue 对方"
        // The leading side becomes the provisional winner. On equal totals this picks peerUid.
        winUid = if (selfValue > peerValue) liveId else peerUid

        //触发头像排名更新
        findViewById<PKAvatarView>(R.id.rankAvatarViewLeft).setAvatars(selfBean.uidOfData, true)
        findViewById<PKAvatarView>(R.id.rankAvatarViewRight).setAvatars(peerBean.uidOfData, false)
    }

    /**
     * Shows the win and failure webps at once, then after 5000 ms plays the winner avatar's
     * entrance if that view holds a bean. The delayed task is posted without a token, so nothing
     * here cancels it.
     */
    private fun playResultAnimation(win: Boolean) {
        if (svgaParser == null) {
            svgaParser = SVGAParser(context)
        }
        if (win) {
            findViewById<SimpleWebpView>(R.id.webpLeftResult).loadRes(R.drawable.pk_amin_win)
            findViewById<SimpleWebpView>(R.id.webpRightResult).loadRes(R.drawable.pk_amin_failure)
        } else {
            findViewById<SimpleWebpView>(R.id.webpLeftResult).loadRes(R.drawable.pk_amin_failure)
            findViewById<SimpleWebpView>(R.id.webpRightResult).loadRes(R.drawable.pk_amin_win)
        }
        findViewById<SimpleWebpView>(R.id.webpLeftResult).setAutoPlay(true)
        findViewById<SimpleWebpView>(R.id.webpRightResult).setAutoPlay(true)
        MainThreadHelper.postDelayed(Runnable {
            if (win) {
                if (findViewById<PKAvatarView>(R.id.rankAvatarViewLeft).getAvatarBean() != null) {
                    findViewById<PKAvatarView>(R.id.rankAvatarViewLeft).playEntranceAnimation(null)
                }
            } else {
                if (findViewById<PKAvatarView>(R.id.rankAvatarViewRight).getAvatarBean() != null) {
                    findViewById<PKAvatarView>(R.id.rankAvatarViewRight).playEntranceAnimation(null)
                }
            }
        }, 5000)
    }


    /**
     * 更新通杀次数
     */
    fun updateWinTimes(leftTimes: Int, rightTimes: Int) {
        // Badges appear only for streaks of 3 or more. With no winner known, either side can show
        // one. Once winUid is set, only the side matching it can show one. For example, left 4,
        // right 5 and winUid equal to liveId shows "4" on the left and hides the right badge.
        if (TextUtils.isEmpty(winUid)) {
            if (leftTimes >= 3) {
                findViewById<FrameLayout>(R.id.fmWinTimesLeft).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvLeftWinTimes).text = "" + leftTimes
                findViewById<LottieAnimationView>(R.id.leftWinTimeLottie).playAnimation()
            } else {
                findViewById<LottieAnimationView>(R.id.leftWinTimeLottie).cancelAnimation()
                findViewById<FrameLayout>(R.id.fmWinTimesLeft).visibility = View.GONE
            }
            if (rightTimes >= 3) {
                findViewById<FrameLayout>(R.id.fmWinTimesRight).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRightWinTimes).text = "" + rightTimes
                findViewById<LottieAnimationView>(R.id.rightWinTimeLottie).playAnimation()
            } else {
                findViewById<LottieAnimationView>(R.id.rightWinTimeLottie).cancelAnimation()
                findViewById<FrameLayout>(R.id.fmWinTimesRight).visibility = View.GONE
            }
        } else {
            if (leftTimes >= 3 && winUid == liveId) {
                findViewById<FrameLayout>(R.id.fmWinTimesLeft).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvLeftWinTimes).text = "" + leftTimes
                findViewById<LottieAnimationView>(R.id.leftWinTimeLottie).playAnimation()
            } else {
                findViewById<LottieAnimationView>(R.id.leftWinTimeLottie).cancelAnimation()
                findViewById<FrameLayout>(R.id.fmWinTimesLeft).visibility = View.GONE
            }
            if (rightTimes >= 3 && winUid == peerUid) {
                findViewById<FrameLayout>(R.id.fmWinTimesRight).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRightWinTimes).text = "" + rightTimes
                findViewById<LottieAnimationView>(R.id.rightWinTimeLottie).playAnimation()
            } else {
                findViewById<LottieAnimationView>(R.id.rightWinTimeLottie).cancelAnimation()
                findViewById<FrameLayout>(R.id.fmWinTimesRight).visibility = View.GONE
            }
        }
    }

    /**
     * Opens the tapped user's home page with isCanShowLiving set to false. The bean is
     * dereferenced with !!, so a null avatarBean throws.
     */
    override fun onAvatarClick(avatarBean: PKAvatarBean?) {
        val route = ARouter.getInstance().build("/userCenter/userHome").withBoolean("isCanShowLiving", false)
        PRouter.navigation(context, route.withInt("uid", avatarBean!!.uid))
    }

    /**
     * Counts down in one-second steps and writes the whole seconds remaining, formatted by
     * Utility.secToTime2, into the given TextView. onFinish is empty, so the text keeps the last
     * tick's value when the countdown ends.
     */
    private class PKTimer(textView: TextView, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        var timerText: TextView? = textView

        override fun onTick(millisUntilFinished: Long) {
            timerText!!.text = Utility.secToTime2(millisUntilFinished / 1000)
        }

        override fun onFinish() {
        }
    }

}
