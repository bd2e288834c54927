/*
 * Shows the outcome of a strengthening attempt in a full-screen, non-cancelable dialog, driven by
 * a FortifiedResult read from the fragment arguments. init fills in the name, image, tip text,
 * backgrounds and lightning image, keeps the result panel hidden, then starts the intro. The intro
 * runs a spinning, jittering circle, then scales in the lightning image. When that ends,
 * onResultListener receives the result and the result panel scales in. The intro animators are
 * kept in a list that onDestroyView strips and cancels, while dismiss cancels the result animator.
 */
package com.quararen.game.fortified

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator

import com.quararen.game.GameManager
import com.quararen.game.R
import com.quararen.game.luckypan.GameConfig
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.FortifiedResult
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.helper.soundpool.MediaManager
import kotlinx.android.synthetic.main.game_dialog_fortified_result.*

class FortifiedResultDialog : BaseDialogFragment() {

    companion object {
        /**
         * The result goes into the arguments Bundle under "fortifiedResult", the same key init
         * reads back, so the two must stay in step.
         */
        fun newInstance(fortifiedResult: FortifiedResult): FortifiedResultDialog {
            val f = FortifiedResultDialog()
            val args = Bundle()
            args.putParcelable("fortifiedResult", fortifiedResult)
            f.arguments = args
            return f
        }
    }

    init {
        applyCancelable(false)
        applyGravityStyle(GravityEnum.HeightFullScreen)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.game_dialog_fortified_result
    }

    // Stays null until init reads the arguments.
    private var result: FortifiedResult? = null


    override fun init() {
        arguments?.apply {
            result = getParcelable("fortifiedResult")
        }

        // A missing argument leaves the name and image null and takes the failure branches below,
        // because a null isIs_success never equals true.
        val myResult = result
        btn_ok.setOnClickListener {
            dismiss()
        }

        tvPropName.text = myResult?.grab_name

        ImageLoader.with(context)
            .e(myResult?.grab_img)
            .into(ivProp)

        // Hidden through the whole intro and revealed only by showResult.
        clResult.visibility = View.GONE

        // Only an explicit true gives the success styling; false and a null result both get the
        // failure visuals.
        if (myResult?.isIs_success == true) {
            tvTip.text = "获得的道具会自动放入背包"
            ivWinTip.visibility = View.VISIBLE
            clResult.setBackgroundResource(R.drawable.game_turntable_strengthen_popup_success)
            flProp.setBackgroundResource(R.drawable.game_turntable_strengthen_gift_img_active)
        } else {
            ivWinTip.visibility = View.GONE
            tvTip.text = "失败不损坏道具，可重新强化"
            clResult.setBackgroundResource(R.drawable.game_turntable_strengthen_popup_fail)
            flProp.setBackgroundResource(R.drawable.game_turntable_strengthen_gift_img_normal)
        }

        // The same rule picks the image that lightningAnimator later scales in.
        if (myResult?.isIs_success == true) {
            ivLightning.setImageResource(R.drawable.game_turntable_strengthen_img_light)
        } else {
            ivLightning.setImageResource(R.drawable.game_turntable_strengthen_img_light_fail)
        }

        playIntroAnimation()
    }

    // Called once from showResult, after the lightning animation ends, so it must be set before
    // then to see the result.
    var onResultListener : ((FortifiedResult) -> Unit)? = null

    // Kept as a field so dismiss can cancel it.
    private val resultAnimator = AnimatorSet()

    // Intro animators, cancelled when the view is destroyed.
    private val introAnimators = mutableListOf<Animator>()

    // The listener runs before the panel animates; with a listener set and no result, this throws
    // NullPointerException.
    private fun showResult() {
        onResultListener?.let {
            it(result?:throw NullPointerException())
        }

        clResult.visibility = View.VISIBLE

        // The panel grows from nothing over 400 ms while tilting; rotateYBack waits 400 ms, then
        // swings 10 to -10 to 0 degrees over 1000 ms, so the set lasts 1400 ms.
        val scaleX =
            ObjectAnimator.ofFloat(clResult, "scaleX", 0f, 1f).setDuration(400)
        val scaleY =
            ObjectAnimator.ofFloat(clResult, "scaleY", 0f, 1f).setDuration(400)

        val rotateY1 =
            ObjectAnimator.ofFloat(clResult, "rotationY", 0f, +10f).setDuration(100)
        val rotateY2 =
            ObjectAnimator.ofFloat(clResult, "rotationY", 0f, +10f).setDuration(100)

        val rotateYBack =
            ObjectAnimator.ofFloat(clResult, "rotationY", 10f, -10f, 0f).setDuration(1000)

        rotateYBack.startDelay = 400

        resultAnimator.playTogether(scaleX, scaleY, rotateY1 ,rotateY2, rotateYBack)
        resultAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            // Reveals the panel again as the set starts.
            override fun onAnimationStart(animation: Animator?) {
                clResult.visibility = View.VISIBLE
            }
        })
        resultAnimator.start()
    }

    // Timeline from the start: the circle scales in over 0 to 400 ms and spins over 0 to 3000 ms.
    // At 800 ms the webp and sound start, and jitter runs until 3800 ms. The circle scales out
    // over 2700 to 3100 ms. At 3100 ms the lightning set runs for 800 ms, then showResult is
    // called at about 3900 ms.
    private fun playIntroAnimation() {
        // The 0 to 360 values are never read; this animator only times the start callback and the
        // per-frame jitter.
        val circleBeginAnimator = ValueAnimator.ofFloat(0f, 360f)
        circleBeginAnimator.startDelay = 800
        circleBeginAnimator.duration = 3000
        circleBeginAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                lightningWebpView.loadRes(R.drawable.game_light_webp)
                lightningWebpView.setAutoPlay(true)

                // The sound follows the same success rule and plays only when
                // GameManager.bgMusicEnabled is true.
                if (result?.isIs_success == true) {
                    if (GameManager.bgMusicEnabled)
                        MediaManager.playSound(GameConfig.fortifiedSuccessRes)
                } else {
                    if (GameManager.bgMusicEnabled)
                        MediaManager.playSound(GameConfig.fortifiedFailRes)
                }
            }
        })

        // Random jitter of the circle while it spins
        circleBeginAnimator.addUpdateListener {
            ivTempCircle.apply {
                // Math.random gives [0, 1), so each frame shifts the circle by 0 to just under 30
                // pixels, only right and down.
                translationX = (30 * Math.random()).toFloat()
                translationY = (30 * Math.random()).toFloat()
            }
        }

        val circleScaleXIn =
            ObjectAnimator.ofFloat(ivTempCircle, "scaleX", 0f, 1f).setDuration(400)
        val circleScaleYIn =
            ObjectAnimator.ofFloat(ivTempCircle, "scaleY", 0f, 1f).setDuration(400)

        val circleRotate =
            ObjectAnimator.ofFloat(ivTempCircle, "rotation", 0f, 360f * 15).setDuration(3000)
        // The 15 turns start slowly and speed up toward the end.
        circleRotate.interpolator = AccelerateInterpolator()

        val circleScaleXOut =
            ObjectAnimator.ofFloat(ivTempCircle, "scaleX", 1f, 0f).setDuration(400)
        val circleScaleYOut =
            ObjectAnimator.ofFloat(ivTempCircle, "scaleY", 1f, 0f).setDuration(400)

        // 2700 + 400 = 3100 ms, so the circle shrinks during the last 300 ms of the spin and ends
        // 100 ms after it. That makes 3100 ms the moment the set ends.
        circleScaleXOut.startDelay = 2700
        circleScaleYOut.startDelay = 2700


        val circleAnimator = AnimatorSet()
        // All five start together, and the start delays set their order.
        circleAnimator.play(circleRotate)
            .with(circleScaleXOut)
            .with(circleScaleYOut)
            .with(circleScaleXIn)
            .with(circleScaleYIn)

        val lightningScaleX = ObjectAnimator.ofFloat(ivLightning, "scaleX", 0f, 1f).setDuration(800)
        val lightningScaleY = ObjectAnimator.ofFloat(ivLightning, "scaleY", 0f, 1f).setDuration(800)
        lightningScaleX.interpolator = AccelerateDecelerateInterpolator()
        lightningScaleY.interpolator = AccelerateDecelerateInterpolator()

        val lightningAnimator = AnimatorSet()
        lightningAnimator.playTogether(lightningScaleX, lightningScaleY)
        lightningAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // The last step of the chain swaps the strengthening panel for the result.
            override fun onAnimationEnd(animation: Animator?) {
                clFortitting.visibility = View.GONE
                showResult()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                // The lightning replaces the circle as soon as the lightning set starts.
                ivLightning.visibility = View.VISIBLE
                ivTempCircle.visibility = View.GONE
            }
        })

        circleAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Chains the lightning to the circle set's end, not to a fixed delay.
                lightningAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                ivTempCircle.visibility = View.VISIBLE
            }
        })

        // resultAnimator is not in this list; dismiss handles it instead.
        introAnimators.add(circleBeginAnimator)
        introAnimators.add(circleAnimator)
        introAnimators.add(lightningAnimator)

        circleBeginAnimator.start()
        // Both start in the same frame, so the 800 ms delay places the sound and webp partway into
        // the spin.
        circleAnimator.start()
    }

    override fun dismiss() {
        super.dismiss()
        resultAnimator.cancel()
    }

    override fun onDestroyView() {
        // Android's cancel calls onAnimationEnd on listeners, so removing them first stops a
        // cancelled circleAnimator from starting the lightning and stops lightningAnimator from
        // calling showResult on destroyed views.
        introAnimators.forEach {
            it.removeAllListeners()
            it.cancel()
        }
        introAnimators.clear()
        super.onDestroyView()
    }
}
