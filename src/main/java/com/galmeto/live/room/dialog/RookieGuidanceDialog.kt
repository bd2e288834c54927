/*
 * A full-height dialog that the user cannot cancel, which walks a new viewer through sending free
 * gifts to a host. newInstance stores the remaining grab count and the host id as arguments. init
 * reads them back and shows either a coin-claim panel (count 5) or the send-gift panel. Each tap
 * on the send button pulses the button, hides the hint views, notifies the listener and asks the
 * view model for one free gift. The sendGiftResult observer then moves the progress ring and
 * counter from number_remain and dismisses the dialog when it reaches zero.
 */
package com.galmeto.live.room.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.quararen.frame.mvvm.ViewModelFactory
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.galmeto.base.bean.SendGiftBean
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.config.ConfigReposity
import com.galmeto.base.widget.CircleProgressBarView
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.live.R
import com.galmeto.live.room.RoomFragmentViewModel
import com.galmeto.live.room.view.ExtraSvgFactor

class RookieGuidanceDialog : BaseDialogFragment() {

    init {
        applyCancelable(false)
        applyGravityStyle(GravityEnum.HeightFullScreen)
    }

    private lateinit var vm: RoomFragmentViewModel
    private val stepCount = 2
    private var hostId = ""
    private var grabNumber = 0
    /**
     * Total gifts in the guide; the counter shows sendNumber minus the remaining count, so
     * grabNumber 3 shows "x2".
     */
    var sendNumber = 5

    companion object {
        fun newInstance(guidanceGrabNumber: Int, hostId:String): RookieGuidanceDialog {
            val args = Bundle()
            val fragment = RookieGuidanceDialog().apply {
                arguments = args
                getArguments()?.apply {
                    putInt("guidanceGrabNumber",guidanceGrabNumber)
                    putString("hostId",hostId)
                }
            }
            return fragment
        }
    }

    // created on first use, once the dialog's view exists
    private val scaleXAnimator by lazy {
        ObjectAnimator.ofFloat(requireView().findViewById<ImageButton>(R.id.imgBtnSend), "scaleX", 1f, 0.8f, 1f)
    }
    private val scaleYAnimator by lazy {
        ObjectAnimator.ofFloat(requireView().findViewById<ImageButton>(R.id.imgBtnSend), "scaleY", 1f, 0.8f, 1f)
    }
    /**
     * One set reused for every tap; startPulse cancels it before replaying, so rapid taps restart
     * the pulse instead of stacking.
     */
    private val animatorSet = AnimatorSet()

    private fun startPulse() {
        animatorSet.cancel()
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.duration = 300
        animatorSet.start()
    }

    /**
     * Hides the finger and tip hints while a send is in flight; showViews brings back only the
     * hints, not rlBackground.
     */
    private fun hideViews() {
        requireView().findViewById<SimpleWebpView>(R.id.fingerWebp).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.tipsImg).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rlBackground).visibility = View.GONE
    }
    private fun showViews() {
        requireView().findViewById<SimpleWebpView>(R.id.fingerWebp).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.tipsImg).visibility = View.VISIBLE
    }
    /**
     * numberRemaining 2 gives progress 20*(5-2)=60 and text "x3"; at 0 the ring reads 100 and the
     * dialog closes.
     */
    private fun onGiftSent(sendGiftBean: SendGiftBean, numberRemaining: Int) {
        grabNumber = numberRemaining
        requireView().findViewById<RelativeLayout>(R.id.rlBackground).visibility = View.GONE
        // each sent gift fills 20 of the ring's 100
        requireView().findViewById<CircleProgressBarView>(R.id.circleProgressBar)
            .setProgress(20*(sendNumber-grabNumber))
        requireView().findViewById<TextView>(R.id.tvSendNum).text =
            "x${sendNumber-grabNumber}"
        // On the last gift, the upgrade effect plays and the gift bean goes to the listener after
        // dismissal.
        if(grabNumber == 0){
            dismiss()
            ExtraSvgFactor.showUpgrade(2)
            mDefaultListener?.onDismiss(this,sendGiftBean)
        }
    }
    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        vm = ViewModelProviders.of(
            this,
            ViewModelFactory(activity!!.application, arguments)
        ).get(RoomFragmentViewModel::class.java)
        // Every send result drives the UI; the !! throws if a null value is posted.
        vm.sendGiftResult.observe(this,Observer{
            onGiftSent(it!!,it.dataBean.number_remain)
        })
    }

    override fun getViewLayoutId(): Int = R.layout.rookie_guidance_view

    /**
     * Missing arguments leave grabNumber at 0 and hostId empty, which takes the else branch and
     * shows "x5".
     */
    override fun init() {
        getArguments()?.apply {
            grabNumber = getInt("guidanceGrabNumber")
            hostId = getString("hostId","")
        }
        requireView().findViewById<SimpleWebpView>(R.id.fingerWebp).apply {
            loadRes(R.drawable.finger)
            setAutoPlay(true)
        }
        requireView().findViewById<CircleProgressBarView>(R.id.circleProgressBar).max = 100
        requireView().findViewById<CircleProgressBarView>(R.id.circleProgressBar).setStartAngle(90F)

        // A count of 5 means no gift has been sent yet, so the coin panel comes first and a
        // "visit" event is reported; the result and any error are ignored.
        if(grabNumber ==5){
            requireView().findViewById<RelativeLayout>(R.id.rlGetCoin).visibility = View.VISIBLE

            ReposityManager.getInstance().getReposity(ConfigReposity::class.java)
                .xrtjAndFirstEnter(UserInfoManager.getLoginModel()!!.uid.toString(),2,"visit")
                .subscribe({ }, { })
        }else{
            // Otherwise the send panel and hints show at once, with the counter set from the
            // stored count.
            requireView().findViewById<RelativeLayout>(R.id.rlSendGift).visibility = View.VISIBLE
            showViews()
            requireView().findViewById<RelativeLayout>(R.id.rlBackground).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.tvSendNum).text = "x${sendNumber-grabNumber}"
            ReposityManager.getInstance().getReposity(ConfigReposity::class.java).buytnStatistic(UserInfoManager.getUserInfo()!!.uid,"visit").subscribe({ }, { })
        }
        // The listener gets the count from before this send; the new count only arrives later
        // through sendGiftResult, and vm must be set by then.
        requireView().findViewById<ImageButton>(R.id.imgBtnSend).setOnClickListener {
            startPulse()
            hideViews()
            mDefaultListener?.onDialogPositiveClick(this,grabNumber)
            vm.sendFreeGift2(hostId,1)
        }
        // Confirming the coin panel reports a "click" event, then either moves on to the send
        // panel or closes the dialog if nothing is left to grab.
        requireView().findViewById<ImageView>(R.id.ivConfirm).setOnClickListener {
            ReposityManager.getInstance().getReposity(ConfigReposity::class.java)
                .xrtjAndFirstEnter(UserInfoManager.getLoginModel()!!.uid.toString(),2,"click")
                .subscribe({ }, { })
            requireView().findViewById<RelativeLayout>(R.id.rlGetCoin).visibility = View.GONE

            if(grabNumber!=0) {
                requireView().findViewById<RelativeLayout>(R.id.rlSendGift).visibility = View.VISIBLE
                ReposityManager.getInstance().getReposity(ConfigReposity::class.java).buytnStatistic(UserInfoManager.getUserInfo()!!.uid,"visit").subscribe({ }, { })
                showViews()
            }else{
                requireView().findViewById<RelativeLayout>(R.id.rlSendGift).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.rlBackground).visibility = View.GONE
                dismiss()
                mDefaultListener?.onDialogPositiveClick(this,grabNumber)
            }
        }
    }

    /**
     * A zero dim amount keeps the room behind the dialog undimmed; dialog and window are forced
     * with !!, so both must exist by onStart.
     */
    override fun onStart() {
        super.onStart()
        dialog!!.window!!.let {window->
            val lp = window.attributes
            lp.dimAmount = 0f
            window.attributes = lp
        }
    }
}
