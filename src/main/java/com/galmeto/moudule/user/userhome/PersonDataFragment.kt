/*
 * Fills a profile detail page from a UserHomePageModel, with showUserInfo as the only method that
 * writes to the views. The model is kept in pendingInfo, so data that arrives before the view
 * exists, or after it is rebuilt, is applied again from initView. The organization rows are shown
 * or hidden as one group. The constellation comes from the age string, and a copy button puts the
 * shown uid on the clipboard.
 */
package com.galmeto.moudule.user.userhome

import android.content.Context
import android.os.Bundle
import android.text.ClipboardManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.quararen.toast.ToastUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.UserHomePageModel
import com.galmeto.base.ext.birthDayAgeFormat
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.getConstellationStr
import com.galmeto.moudule.user.MeViewModel
import com.galmeto.moudule.user.R

/**
 * Shows a profile's sign, uid, organization activity, constellation, sex and age; everything is
 * filled in showUserInfo; data given before the view exists is kept and shown in initView.
 */
class PersonDataFragment : BaseFragment<MeViewModel>() {

    /**
     * Holds the latest model given to showUserInfo. It is never cleared, so each new view of this
     * fragment is filled again with the same data.
     */
    private var pendingInfo: UserHomePageModel? = null

    override fun observeLiveData() {

    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_person_data
    }

    override fun initView(rootView: View?) {
        // Replays stored data once the layout exists. Nothing is shown if showUserInfo was never
        // called.
        pendingInfo?.let { showUserInfo(it) }
    }

    override fun initData(argments: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps uInfo and fills the views if they exist; otherwise initView fills them once they do.
     */
    fun showUserInfo(uInfo: UserHomePageModel) {
        pendingInfo = uInfo
        // The view is null before the layout is created and after onDestroyView. Returning early
        // leaves the model in pendingInfo for initView.
        if (view == null) return
        this.requireView().findViewById<TextView>(R.id.tvSign).text = uInfo.sign
        this.requireView().findViewById<TextView>(R.id.tvUid).text = uInfo.uid.toString()

        //组织信息：有组织且不是自己时显示在线状态和活跃度
        var orinfo = uInfo.organizeInfo
        // The six status and activity views are hidden when there is no organization, when its
        // name is null or empty, or when the profile uid equals the signed-in user's id.
        if (orinfo == null || TextUtils.isEmpty(orinfo?.name) || uInfo.uid == UserInfoManager.getUserId()){
            this.requireView().findViewById<TextView>(R.id.tvStatusTip).visibility = View.GONE
            this.requireView().findViewById<TextView>(R.id.tvStatus).visibility = View.GONE
            this.requireView().findViewById<TextView>(R.id.tvTodayLiveTip).visibility = View.GONE
            this.requireView().findViewById<TextView>(R.id.tvTodayLive).visibility = View.GONE
            this.requireView().findViewById<TextView>(R.id.tvAllLiveTip).visibility = View.GONE
            this.requireView().findViewById<TextView>(R.id.tvAllLive).visibility = View.GONE
        } else{
            this.requireView().findViewById<TextView>(R.id.tvStatusTip).visibility = View.VISIBLE
            this.requireView().findViewById<TextView>(R.id.tvStatus).visibility = View.VISIBLE
            this.requireView().findViewById<TextView>(R.id.tvTodayLiveTip).visibility = View.VISIBLE
            this.requireView().findViewById<TextView>(R.id.tvTodayLive).visibility = View.VISIBLE
            this.requireView().findViewById<TextView>(R.id.tvAllLiveTip).visibility = View.VISIBLE
            this.requireView().findViewById<TextView>(R.id.tvAllLive).visibility = View.VISIBLE

            // A null online_status is replaced by a fixed text, so tvStatus never shows an empty
            // value.
            var status = uInfo.online_status?: "未在线"
            this.requireView().findViewById<TextView>(R.id.tvStatus).text = status
            this.requireView().findViewById<TextView>(R.id.tvTodayLive).text = uInfo.today_activity
            this.requireView().findViewById<TextView>(R.id.tvAllLive).text = uInfo.all_activity
        }


        val sAge = uInfo.age
        // The age string is treated as a dash-separated date. For example, "1998-03-25" splits
        // into three parts, and "03" and "25" go to getConstellationStr. Any other shape leaves
        // tvConstellation with its earlier text.
        val list = sAge.split("-")
        if (list.size == 3) {
            val sConstellat = getConstellationStr(list[1], list[2])
            this.requireView().findViewById<TextView>(R.id.tvConstellation).text = sConstellat
        }
        this.requireView().findViewById<TextView>(R.id.tvSex).text = uInfo.sex
        // An empty age skips tvOld, which keeps whatever it showed before.
        if(!TextUtils.isEmpty(uInfo.age)){
            this.requireView().findViewById<TextView>(R.id.tvOld).text = uInfo.age.birthDayAgeFormat().toString()
        }
        // The listener is replaced on each call. It reads the uid from tvUid at click time, not
        // from uInfo.
        this.requireView().findViewById<TextView>(R.id.tvCopy).setOnClickListener {
            val sUid = this.requireView().findViewById<TextView>(R.id.tvUid).text.toString()
            val cp = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cp.text = sUid
            ToastUtil.show(context,"已复制到剪贴板")
        }
    }
}
