/*
 * Shows one race result in a centred, cancelable dialog. newInstance puts the result bean into the
 * fragment arguments, and init reads it back and fills in the avatar, name, optional ID and coin
 * reward views. The ID row appears only when the viewer is the listed user, is a manager, or
 * ManagerActivityView.sessionActive is true. Otherwise it is removed from the layout. onStart
 * clears the window dim so the room behind stays fully visible.
 */
package com.galmeto.live.room.dialog

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.RaceResultBean
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.live.R
import com.galmeto.live.room.view.ManagerActivityView

/**
 * 比赛结果弹窗
 */
class RaceResultDialog : BaseDialogFragment() {

    /**
     * Filled from the arguments in init. It stays null if the dialog was built without
     * newInstance, and then only the confirm button gets wired.
     */
    private var resultBean: RaceResultBean? = null

    init {
        applyCancelable(true)
        applyGravityStyle(GravityEnum.Center)
    }

    companion object{
        /**
         * Use this instead of the constructor. The bean is stored as a Serializable under the key
         * "resultBean", which is the key init reads, so it is kept with the fragment arguments.
         */
        fun newInstance(resultBean: RaceResultBean): RaceResultDialog {
            val args = Bundle()
            val fragment = RaceResultDialog()
            args.putSerializable("resultBean", resultBean)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.race_result_dialog
    }

    override fun init() {
        val arguments = arguments
        if (arguments != null) {
            resultBean = arguments.getSerializable("resultBean") as RaceResultBean?
            if (resultBean != null) {
                ImageLoader.with(context)
                    .placeholder(R.drawable.default_circle_small)
                    .c(R.drawable.default_circle_small)
                    .a(CircleCrop())
                    .e(resultBean!!.avatar)
                    .into(requireView().findViewById<ImageView>(R.id.ivAvatar))
                requireView().findViewById<TextView>(R.id.tvName).text = resultBean!!.nickname
                // All three checks read the user info with !!, so they expect UserInfoManager to
                // already hold a logged-in user when the dialog opens.
                if (UserInfoManager.getUserInfo()!!.uid == resultBean!!.uid || UserInfoManager.getUserInfo()!!.isManager || ManagerActivityView.sessionActive) {
                    requireView().findViewById<TextView>(R.id.tvId).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvId).text = "ID：" + resultBean!!.uid
                } else {
                    requireView().findViewById<TextView>(R.id.tvId).visibility = View.GONE
                }
                // Html.fromHtml colours only the amount white. For example, coin 50 reads 奖励：50金币
                // with 50 in white.
                requireView().findViewById<TextView>(R.id.tvCoin).text =
                    Html.fromHtml("奖励：<font color='#FFFFFF'>" + resultBean!!.coin + "</font>金币")
            }
        }
        // Set up outside the null checks, so the dialog can be closed even when no bean was
        // passed.
        requireView().findViewById<ImageView>(R.id.ivSure).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        val lp = window!!.attributes
        // Setting the dim to 0 stops the background from darkening behind the dialog. It runs in
        // onStart, once the dialog and its window have been created.
        lp.dimAmount = 0f
        window.attributes = lp
    }

    override fun createViewModelAndObserveLiveData() {

    }
}
