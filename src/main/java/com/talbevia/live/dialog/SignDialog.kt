/*
 * Shows a seven-day sign-in dialog built from a SignList that newInstance puts into the fragment
 * arguments. init collects the per-day marker and highlight images, wires the buttons, shows the
 * sign panel and lets initSignData mark the days already signed and spin the highlight for today.
 * The sign button asks SignDialogViewModel to sign in, and when its LiveData fires, the observer
 * adds the day's coins to the cached user info and swaps to the success panel. One rotation
 * animator is shared by both panels, so endRotation has to run before it can move to another view.
 */
package com.talbevia.live.dialog

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.talbevia.live.R
import com.quararen.ut.ClickUtil
import com.galmeto.base.bean.SignList
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.helper.UserInfoManager

class SignDialog : BaseDialogFragment() {

    /**
     * startRotation only builds this animator when it is null, so it stays bound to its first view
     * until endRotation clears it.
     */
    private var rotateAnimator: ObjectAnimator? = null
    private var signList:SignList?=null
    /**
     * Day markers at indexes 0 to 6 stand for days 1 to 7, and initSignData shows the first keepOn
     * of them.
     */
    private lateinit var views:Array<ImageView>
    /**
     * The highlight images use the same indexing, and the one at index keepOn gets the rotation.
     */
    private lateinit var anims:Array<ImageView>
    lateinit var singViewModel :SignDialogViewModel
    companion object {
        /**
         * Bundle key that newInstance writes the SignList under and initSignData reads it back
         * from.
         */
        val signListKey:String = "SingList"
        fun newInstance(signList: SignList):SignDialog{
            var signDialog = SignDialog();
            val bundle=Bundle();
            bundle.putParcelable(signListKey,signList);
            signDialog.arguments=bundle
            return signDialog
        }

    }
    init {
        applyCancelable(false);
        applyGravityStyle(GravityEnum.Center);
        setStyle(STYLE_NORMAL, R.style.ActionSheetDialogStyle3)
    }
    override fun getViewLayoutId(): Int {
        return R.layout.dialog_sign
    }

    override fun createViewModelAndObserveLiveData() {
        // The ViewModel is scoped to this dialog, so each dialog instance has its own
        // singLiveData.
        singViewModel = ViewModelProviders.of(this).get( SignDialogViewModel::class.java)
        // The value is Unit, so the event carries no data, and the reward is worked out from the
        // stored signList.
        singViewModel.singLiveData.observe(this, Observer {
            signList?.let {
                // The reward item is the one for the day after the keepOn days already signed
                val itemIterator= it.items.iterator()
                var itemBean:SignList.ItemsBean?=null;
                while (itemIterator.hasNext()) {
                    val candidate = itemIterator.next()
                    // days is compared as a string: with keepOn "2" the item with days "3" is
                    // picked, and if none matches, itemBean stays null and no coins are added.
                    if (candidate.days == (it.status.keepOn.toInt() + 1).toString()) {
                        itemBean = candidate
                        break
                    }
                }
                // Only the cached user info changes: coin "100" plus coins "20" stores "120".
                // toInt throws if either string is not a number.
                val userInfo = UserInfoManager.getUserInfo();
                val userMoney=userInfo?.coin?.toInt()
                if(userMoney!=null && itemBean?.coins!=null) {
                    val userInfo = UserInfoManager.getUserInfo()
                    userInfo?.coin= (userMoney+itemBean.coins!!.toInt()).toString()
                }

            }
            // Clearing the animator first lets startRotation below bind a new one to the success
            // background instead of restarting the one on the day image.
            endRotation()
            requireView().findViewById<RelativeLayout>(R.id.rl_sign).setVisibility(View.GONE)
            requireView().findViewById<RelativeLayout>(R.id.rl_sign_success).setVisibility(View.VISIBLE)
            startRotation(requireView().findViewById<ImageView>(R.id.iv_sign_success_bg))

        })
    }


    override fun init() {
        // The lookups happen here because requireView needs the inflated layout.
        views = arrayOf(
            requireView().findViewById<ImageView>(R.id.signDay1Pre),
            requireView().findViewById<ImageView>(R.id.signDay2Pre),
            requireView().findViewById<ImageView>(R.id.signDay3Pre),
            requireView().findViewById<ImageView>(R.id.signDay4Pre),
            requireView().findViewById<ImageView>(R.id.signDay5Pre),
            requireView().findViewById<ImageView>(R.id.signDay6Pre),
            requireView().findViewById<ImageView>(R.id.signDay7Pre)
        );
        anims = arrayOf(
            requireView().findViewById<ImageView>(R.id.signDay1_anim),
            requireView().findViewById<ImageView>(R.id.signDay2_anim),
            requireView().findViewById<ImageView>(R.id.signDay3_anim),
            requireView().findViewById<ImageView>(R.id.signDay4_anim),
            requireView().findViewById<ImageView>(R.id.signDay5_anim),
            requireView().findViewById<ImageView>(R.id.signDay6_anim),
            requireView().findViewById<ImageView>(R.id.signDay7_anim)
        );
        // Listeners are attached before initSignData, which may dismiss the dialog at once when
        // today is already signed.
        bindClickListeners()
        // The dialog starts on the sign panel, and only the LiveData observer switches to the
        // success panel.
        requireView().findViewById<RelativeLayout>(R.id.rl_sign).setVisibility(View.VISIBLE);
        requireView().findViewById<RelativeLayout>(R.id.rl_sign_success).setVisibility(View.GONE)
        initSignData()
    }

    private fun bindClickListeners() {
        requireView().findViewById<Button>(R.id.btnSign).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The request is sent only when ClickUtil.a() returns true, and its result comes
                // back through singLiveData, not here.
                if (ClickUtil.a()) singViewModel.sing()
            }
        })
        requireView().findViewById<ImageView>(R.id.signClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getDialog()?.dismiss()
            }

        })
        requireView().findViewById<Button>(R.id.sign_success_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The rotation repeats endlessly, so it is stopped before the dialog goes away.
                endRotation()
                requireView().findViewById<RelativeLayout>(R.id.rl_sign_success).setVisibility(View.GONE)
                getDialog()?.dismiss()
            }

        })
    }
    @SuppressLint("SetTextI18n")
    private fun initSignData() {
        arguments?.let {
            signList= it.getParcelable(signListKey);
        }
        signList?.let {
            // keepOn is used directly as a 0-based index: with keepOn 2 the tip shows the coins of
            // items[2], anims[2] spins, and views[0] and views[1] are made visible.
            val keepOn=it.status.keepOn.toInt()
            requireView().findViewById<TextView>(R.id.tv_sign_tips).setText("签到成功，恭喜获得${it.items.get(keepOn).coins}金币")
            startRotation(anims[keepOn])
            if (!it.status.isTodaySignIn) {
                for(x in 0 until keepOn) {
                    if (dialog != null&&keepOn>0) {
                        views[x]!!.setVisibility(View.VISIBLE)
                    }
                }
            } else {
                // When today is already signed, the dialog closes at once instead of offering the
                // sign button.
                getDialog()!!.dismiss();
            }
        }

    }

    /**
     * Each turn takes 3000 ms at constant speed, and repeatCount -1 repeats it until endRotation.
     * Only the first call after endRotation binds the given view, and later calls restart the
     * animator on its first target.
     */
    private fun startRotation(view: ImageView) {
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(
                view,
                "rotation",
                0f,
                360f
            )
        }
        rotateAnimator?.duration = 3000
        rotateAnimator?.interpolator = LinearInterpolator()
        rotateAnimator?.repeatCount = -1
        rotateAnimator?.start()
    }
    private fun endRotation() {
        if (rotateAnimator != null) {
            // end() jumps the rotation to its final value and stops it, and nulling the field lets
            // the next startRotation bind a new view.
            rotateAnimator!!.end()
            rotateAnimator=null
        }
    }
}
