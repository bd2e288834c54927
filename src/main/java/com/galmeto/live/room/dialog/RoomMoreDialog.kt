/*
 * Shows a bottom sheet of room actions (share, messages, tasks and a red pack) and hands each
 * click to a lambda the caller sets. The caller sets the optional listeners and calls
 * setPotVisibility before the view is built, because init reads the two flags only once to reveal
 * the badge views. Share, message and task clicks each send a statistics call, run their listener
 * and close the sheet. The red pack click only runs its listener.
 */
package com.galmeto.live.room.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity
import com.galmeto.live.R

class RoomMoreDialog : BaseDialogFragment() {

    override fun createViewModelAndObserveLiveData() {
    }

    /**
     * Runs at construction, so every instance is cancelable and bottom-anchored before any
     * lifecycle callback runs.
     */
    init {
        applyCancelable(true)
        applyGravityStyle(GravityEnum.Bottom)
    }

    var isMsgPotVisible = false
    var isTaskPotVisible = false


    /**
     * Only stores the flags. Call it before the view is built, because init reads them once and
     * later calls never touch the badges.
     */
    fun setPotVisibility(isMsgPotVisible: Boolean, isTaskPotVisible: Boolean) {
        this.isMsgPotVisible = isMsgPotVisible
        this.isTaskPotVisible = isTaskPotVisible
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_room_more
    }

    var shareListener: (() -> Unit)? = null

    var messageListener: (() -> Unit)? = null

    var taskListener: (() -> Unit)? = null

    var redPackListener : (() -> Unit)? = null

    override fun init() {
        // Only ever sets VISIBLE, so with a false flag the badge keeps whatever visibility the
        // layout gives it.
        if (isMsgPotVisible) {
            requireView().findViewById<TextView>(R.id.tvMsgPot).visibility = View.VISIBLE
        }
        if (isTaskPotVisible) {
            requireView().findViewById<TextView>(R.id.tvTaskPot).visibility = View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(R.id.llShare)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Fire-and-forget: the empty success and error handlers drop the result and
                    // swallow a failure, and the dialog closes without waiting.
                    ReposityManager.getInstance().getReposity(UserReposity::class.java).liveListStatistics(UserInfoManager.getUserId(),"4","fxnn").subscribe({ }, { })
                    if (shareListener != null) {
                        shareListener!!()
                    }
                    dismiss()
                }
            })




        requireView().findViewById<RelativeLayout>(R.id.rlMessage)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ReposityManager.getInstance().getReposity(UserReposity::class.java).liveListStatistics(UserInfoManager.getUserId(),"4","sxnn").subscribe({ }, { })
                        if (messageListener != null) {
                            messageListener!!()
                        }
                        dismiss()
                }
            })
        requireView().findViewById<RelativeLayout>(R.id.rlTask)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ReposityManager.getInstance().getReposity(UserReposity::class.java).liveListStatistics(UserInfoManager.getUserId(),"4","rcrw").subscribe({ }, { })
                        if (taskListener != null) taskListener!!()
                        dismiss()
                }
            })
        requireView().findViewById<LinearLayout>(R.id.llRedPack)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                            // Unlike the other rows, this click does not dismiss, so the sheet
                            // stays open after the listener runs.
                            if (redPackListener != null) redPackListener!!()
                    }
                })
    }

    override fun onStart() {
        super.onStart()
        // window!! throws if the dialog or its window is null. A dim amount of zero leaves the
        // screen behind the sheet undarkened.
        val window = dialog?.window
        window!!.let {
            val params = it.attributes
            params.dimAmount = 0.0f;
            it.attributes = params
        }

    }


}
