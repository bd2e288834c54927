/*
 * Shows a full-height, non-cancelable dialog that lists the winning entries of a LuckyPanResult
 * and reveals them in stages. newInstance puts the result into the arguments. init() drops losing
 * entries, inflates one row per win into ll1 (the first three) or ll2 (the rest), records each row
 * in giftViews and posts revealRunnable 500 ms later. That runnable pops in the gift icon; when
 * the pop ends, the container and a spinning sparkle appear and startRecyAniam grows the rows one
 * by one. dismiss() removes the pending runnable and cancels the animations, and only the OK
 * button calls it.
 */
package com.quararen.game.luckypan.result

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.quararen.game.GameManager
import com.quararen.game.R
import com.quararen.game.luckypan.GameConfig
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.LuckyPanResult
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.helper.soundpool.MediaManager
import kotlinx.android.synthetic.main.game_dialog_lucky_result.*
import kotlinx.android.synthetic.main.game_item_lucky_result.view.*

/**
 * description ：抽奖结果对框弹
 */
class LuckyResultDialog : BaseDialogFragment() {

    /**
     * 闪光灯动画的旋转动画
     */
    private val sparklingAnima by lazy {
        // The pivot is at half of the view's own width and height, so the sparkle turns about its
        // centre. It makes one linear turn per 1000 ms and repeats until dismiss() cancels it.
        RotateAnimation(
            0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            fillAfter = true
            repeatCount = Animation.INFINITE
            duration = 1000
            interpolator = LinearInterpolator()
        }
    }
    /**
     * 礼物的颗粒view，用于播放动画
     */
    val giftViews = ArrayList<View>()
    // This field is created once per dialog so that dismiss() can cancel the row pop-in.
    private val animatorSet = AnimatorSet()
    // Kept as a field so that dismiss() can remove this same instance from tvUnGetCount's queue if
    // the dialog closes within the 500 ms delay.
    private val revealRunnable = Runnable { startGiftAnim() }
    // Set when the icon pop starts. Cancelling an AnimatorSet also calls onAnimationEnd, so
    // dismiss() strips the listeners first; otherwise a cancel would still start the container,
    // the sparkle, the rows and the sound.
    private var giftAnimator: AnimatorSet? = null

    /**
     * 依次播放颗粒动画
     */
    private fun startRecyAniam() {
        val animators = ArrayList<Animator>()
        for ((index, view) in giftViews.withIndex()) {
            val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)
            val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)
            scaleXAnimator.duration = 500
            scaleYAnimator.duration = 500
            // Row i starts 500·i ms after the set begins. With three rows they start at 0, 500 and
            // 1000 ms, and the last one finishes at 1500 ms.
            scaleXAnimator.startDelay = 500L * index
            scaleYAnimator.startDelay = 500L * index
            // OvershootInterpolator grows the row slightly past full size before it settles at 1.
            scaleXAnimator.interpolator = OvershootInterpolator()
            scaleYAnimator.interpolator = OvershootInterpolator()
            // Only the X animator carries this listener. The Y animator shares its delay and
            // duration, so setting both scales here covers both.
            scaleXAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                // The row becomes visible only when its delay has passed, at the same moment its
                // scale is zeroed, so it appears at size 0 and grows.
                override fun onAnimationStart(animation: Animator?) {
                    view.scaleX = 0f
                    view.scaleY = 0f
                    view.visibility = View.VISIBLE
                }
            })
            animators.add(scaleXAnimator)
            animators.add(scaleYAnimator)
        }
        // The per-animator start delays, not the play order, produce the one-by-one sequence
        // inside this single set.
        animatorSet.playTogether(animators)
        animatorSet.start()
    }

    /**
     * 开奖动画：包括播放礼物图标一闪一闪，背景内容的放大，放大完成后播放星星的旋转动画，然后播放颗粒动画
     */
    private fun startGiftAnim() {
        // The gift icon grows from nothing to full size over 500 ms and becomes visible when the
        // pop starts.
        val giftScaleXAnim = ObjectAnimator.ofFloat(ivIcGift, "scaleX", 0f, 1f)
        val giftScaleYAnim = ObjectAnimator.ofFloat(ivIcGift, "scaleY", 0f, 1f)
        giftScaleXAnim.duration = 500L
        giftScaleYAnim.duration = 500L
        giftScaleXAnim.interpolator = OvershootInterpolator()
        giftScaleYAnim.interpolator = OvershootInterpolator()
        // The container starts at 0.8 scale, not 0, so it swells slightly into place. It only
        // starts after the icon pop ends.
        val containerScaleXAnim = ObjectAnimator.ofFloat(clContainer, "scaleX", 0.8f, 1f)
        val containerScaleYAnim = ObjectAnimator.ofFloat(clContainer, "scaleY", 0.8f, 1f)
        containerScaleXAnim.duration = 500L
        containerScaleYAnim.duration = 500L
        containerScaleXAnim.interpolator = OvershootInterpolator()
        containerScaleYAnim.interpolator = OvershootInterpolator()
        val containerAnimat = AnimatorSet()
        containerAnimat.playTogether(containerScaleXAnim, containerScaleYAnim)
        val giftAnimat = AnimatorSet()
        giftAnimat.playTogether(giftScaleXAnim, giftScaleYAnim)
        giftAnimat.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // Everything after the icon pop is chained here: the container is shown and scaled,
            // the sparkle spins, the rows pop in, and the win sound plays.
            override fun onAnimationEnd(animation: Animator?) {
                clContainer.visibility = View.VISIBLE
                ivSparkling.visibility = View.VISIBLE
                ivSparkling.startAnimation(sparklingAnima)
                containerAnimat.start()
                startRecyAniam()
                // The win sound plays only when GameManager.bgMusicEnabled is true.
                if (GameManager.bgMusicEnabled) {
                    MediaManager.playSound(GameConfig.luckyShowWinRes)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                ivIcGift.visibility = View.VISIBLE
            }
        })

        // The reference is stored before start() so that dismiss() can reach the set as soon as it
        // is running.
        giftAnimator = giftAnimat
        giftAnimat.start()
    }

    init {
        applyGravityStyle(GravityEnum.HeightFullScreen)
        // Back presses and outside taps do not close the dialog, so btOk is the only way out.
        applyCancelable(false)
    }

    override fun dismiss() {
        // The safe call matters because the synthetic view lookup gives null when the dialog's
        // view was never created.
        tvUnGetCount?.removeCallbacks(revealRunnable)
        giftAnimator?.removeAllListeners()
        giftAnimator?.cancel()
        super.dismiss()
        animatorSet.cancel()
        sparklingAnima.cancel()
    }

    override fun getViewLayoutId() = R.layout.game_dialog_lucky_result

    override fun init() {
        btOk.setOnClickListener {
            dismiss()
        }
        arguments?.let { args ->
            val luckyPanResult = args.getParcelable<LuckyPanResult>("luckyPanResult")
            val totalList = luckyPanResult?.total
            val realList = ArrayList<LuckyPanResult.TotalBean>()
            totalList?.forEach {
                // Entries whose msg contains 未中奖 are left out, so only winning entries get rows
                // and animations.
                if (!it.msg.contains("未中奖")) {
                    realList.add(it)
                }
            }

            // For example, 3 wins fill ll1 and hide ll2. With 5 wins, rows 0–2 go to ll1 and rows
            // 3–4 go to the now visible ll2.
            if (realList.size <= 3) {
                ll2.visibility = View.GONE
            } else {
                ll2.visibility = View.VISIBLE
            }
            for ((index, data) in realList.withIndex()) {
                // The row is inflated without being attached, because which container receives it
                // is decided further down by its index.
                val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.game_item_lucky_result, ll1, false)
                val tvAdditional = itemView.findViewById<TextView>(R.id.tvAdditional)
                // Only the first row shows the additional tag, and only when info.isIs_additional
                // is true. Other rows use INVISIBLE rather than GONE so they keep the tag's space
                // and stay aligned.
                if (index == 0 && luckyPanResult?.info?.isIs_additional == true) {
                    tvAdditional.visibility = View.VISIBLE
                } else {
                    tvAdditional.visibility = View.INVISIBLE
                }
                // Uses the same rule as LuckyResultAdapter: the first two rows get the active
                // background and later rows get the normal one.
                if (index == 1 || index == 0) {
                    itemView.flItem.setBackgroundResource(R.drawable.game_turntable_popup_list_active)
                } else {
                    itemView.flItem.setBackgroundResource(R.drawable.game_turntable_popup_list_normal)
                }
                ImageLoader.with(context).e(data.img).into(itemView.ivWin)

                itemView.tvWinName.text = data.msg
                if (index >= 3) {
                    ll2.addView(itemView)
                } else {
                    ll1.addView(itemView)
                }
                // giftViews keeps the order of realList, and that order sets the order in which
                // startRecyAniam reveals the rows.
                giftViews.add(itemView)
            }
        }
        // Posted even when there are no arguments. In that case giftViews is empty and only the
        // icon, container and sparkle animate.
        tvUnGetCount.postDelayed(revealRunnable, 500L)
    }

    // commitAllowingStateLoss lets the dialog be added after the host's state has been saved
    // without throwing, though the transaction may then be lost on restore.
    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().apply {
            add(this@LuckyResultDialog, tag)
            commitAllowingStateLoss()
        }
    }

    companion object {
        /**
         * The key "luckyPanResult" must match the one init() reads back from the arguments.
         */
        fun newInstance(luckyPanResult: LuckyPanResult): LuckyResultDialog {
            val luckyResultDialog = LuckyResultDialog()
            val bundle = Bundle()
            bundle.putParcelable("luckyPanResult", luckyPanResult)
            luckyResultDialog.arguments = bundle
            return luckyResultDialog
        }
    }
}
