/*
 * Drives the signed-in user's own profile page: it shows the user's name, counts, avatar, coin
 * balance and banners, and sends each menu entry to another screen. Every onResume asks the view
 * model for user info. When userInfoLiveData emits, updateUserInfoView redraws the header from
 * UserInfoManager and starts a wallet request, and the observer then asks for banners. The wallet
 * and banner results arrive on their own LiveData and fill tvCoin and the banner slider. The vip
 * field, set while redrawing, decides which VIP page level the aristocratic entry opens, and a
 * shared-preference flag keeps the phone-binding tip hidden once it has been dismissed.
 */
package com.galmeto.moudule.user

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.imageloader.ImageLoader
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.ut.SpUtil
import com.galmeto.base.BaseApplication
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.BannerModel
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.constants.SPConstant
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.user.UserReposity
import com.galmeto.base.utils.Utility
import com.galmeto.base.widget.BannerMeHolderCreator
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.customerservicemodule.CustomerserviceManager

import kotlinx.android.synthetic.main.fragment_me_new.*

import web.WebActivity

class MeFragment : BaseFragment<MeViewModel>(){
    /**
     * Banners shown in bannerView; updateUserInfoView empties it and the bannerLiveData observer
     * appends to it, so each user-info refresh starts from an empty list.
     */
    var bannerList = mutableListOf<BannerModel>()
    /**
     * Set by updateUserInfoView; it ends up true only when the VIP level parses above zero and
     * isGetHonorCoin is true, and the aristocratic entry reads it.
     */
    var vip = false

    /**
     * 跳转粉丝关注页面
     */
    private fun openFansFollow(type: Int) {
        // The follow entry passes type 1 and the fans entry passes type 0.
        val postcard = ARouter.getInstance().build("/userCenter/FansFollow").withInt("type", type)
        PRouter.navigation(context, postcard)
    }

    /**
     * 跳转vip/贵族页面
     */
    private fun openVipNoble(vip: Boolean) {

        // Both routes pass type 5; only pageVipLevel differs, 1 for a vip user and 0 otherwise.
        val postcard = if (vip) {
            ARouter.getInstance().build("/userCenter/VipNobleActivity").withInt("type", 5).withInt("pageVipLevel", 1)
        } else {
            ARouter.getInstance().build("/userCenter/VipNobleActivity").withInt("type", 5).withInt("pageVipLevel", 0)
        }
        PRouter.navigation(context, postcard)
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun initView(rootView: View?) {
        // addictionView follows this fragment's lifecycle, so it is registered first and then
        // given the current uid as a string.
        lifecycle.addObserver(addictionView)
        addictionView.setUid(UserInfoManager.getUserId().toString())
        bannerView?.setSliderTransform(BannerMeHolderCreator())
        // The avatar, edit row, name and signature all open the same user home page for the
        // current uid.
        ivAvatar.setOnClickListener {
            PRouter.navigation(context, ARouter.getInstance().build("/userCenter/userHome").withInt("uid", UserInfoManager.getUserId()))
        }
        llEdit.setOnClickListener {
            PRouter.navigation(context, ARouter.getInstance().build("/userCenter/userHome").withInt("uid", UserInfoManager.getUserId()))
        }
        tvName.setOnClickListener {
            PRouter.navigation(context, ARouter.getInstance().build("/userCenter/userHome").withInt("uid", UserInfoManager.getUserId()))
        }
        tvSign.setOnClickListener {
            PRouter.navigation(context, ARouter.getInstance().build("/userCenter/userHome").withInt("uid", UserInfoManager.getUserId()))
        }
        llFollow.setOnClickListener {
            openFansFollow(1)
        }
        llFans.setOnClickListener {
            openFansFollow(0)
        }
        llFansRank.setOnClickListener {
            // Each tracked entry first fires liveListStatistics with the uid and a pair of codes,
            // ignoring both success and error, then navigates without waiting for that call.
            ReposityManager.getInstance().getReposity(UserReposity::class.java).liveListStatistics(UserInfoManager.getUserId(), "3", "fsphb").subscribe({ }, { })
            // Opened by its route, as the other entries are.
            PRouter.navigation(context, "/userCenter/MyFansRankActivity")
        }
        llAristocratic.setOnClickListener {
            if (vip) {
                openVipNoble(true)
            } else {
                openVipNoble(false)
            }
        }
        llShop.setOnClickListener {
            ReposityManager.getInstance().getReposity(UserReposity::class.java).liveListStatistics(UserInfoManager.getUserId(), "2", "jfsc").subscribe({ }, { })
            val model = WebTransportModel()
            model.url = WebUrlConfig.WEB_MALL
            model.title = "商城"
            WebActivity.start(context, model)
        }

        llMyWallet.setOnClickListener {
            ReposityManager.getInstance().getReposity(UserReposity::class.java).liveListStatistics(UserInfoManager.getUserId(), "3", "wdqb").subscribe({ }, { })
            PRouter.navigation(context, "/userCenter/myWallet")
        }
        llAchievement.setOnClickListener {
            ReposityManager.getInstance().getReposity(UserReposity::class.java).liveListStatistics(UserInfoManager.getUserId(), "3", "wdcj").subscribe({ }, { })
            PRouter.navigation(context, "/userCenter/myAchievement")
        }
        llAccount.setOnClickListener {
            PRouter.navigation(context, "/userCenter/AccountSafeActivity")
        }
        llSafeBox.setOnClickListener {
            PRouter.navigation(context, "/userCenter/WealthBoxMainActivity")
        }
        ivService.setOnClickListener {
            ReposityManager.getInstance().getReposity(UserReposity::class.java).liveListStatistics(UserInfoManager.getUserId(), "3", "lxkf").subscribe({ }, { })
            val userInfo = UserInfoManager.getUserInfo()
            // Passes the uid, nickname and avatar (each null when no user info is stored), an
            // empty string, a display name, the phone brand joined to the build version, and the
            // app id and channel joined into one text.
            CustomerserviceManager.getInstance().startCustomerChat(context?.applicationContext, userInfo?.uid, userInfo?.nickname, userInfo?.avatar, "", "官方客服", Utility.getPhoneBrand() + Utility.getBuildVersion(), "平台" + " " + BaseApplication.appId + "渠道" + " " + BaseApplication.chanic)
        }
        llSetting.setOnClickListener {
            ReposityManager.getInstance().getReposity(UserReposity::class.java).liveListStatistics(UserInfoManager.getUserId(), "3", "sz").subscribe({ }, { })
            PRouter.navigation(context, "/userCenter/setting")
        }
        ivBIndClose.setOnClickListener {
            val dialog = CommonTipDialog.TipBuild().isNeedCancelBtn(true).setTittle("提示").setContent("不显示此消息")
                    .setListener(object : BaseDialogFragment.BaseDialogListener {
                        // Confirming stores hasTipBind, so later calls to updateUserInfoView leave
                        // the tip alone, and hides it at once.
                        override fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {
                            SpUtil.getInstance(SPConstant.AppConfig.spName).putBoolean("hasTipBind", true)
                            clTipBind.visibility = View.GONE
                        }
                    }).build()
            dialog.show(supportFM)
        }
        clTipBind.setOnClickListener {
            PRouter.navigation(activity, "/userCenter/bindPhoneNew")
        }

        llMyPublish.setOnClickListener { PRouter.navigation(activity, "/Moment/MyMomentActivity") }
        llRoomManage.setOnClickListener { PRouter.navigation(activity, "/userCenter/roomManbeauty_thumbger") }
    }

    override fun observeLiveData() {
        // A non-null user info triggers both the redraw and the banner request; the redraw clears
        // bannerList first, so the banners that follow are not added on top of earlier ones.
        viewModel.userInfoLiveData.observe(this, Observer { userInfo ->
            if (userInfo != null) {
                updateUserInfoView()
                viewModel.getBanner()
            }
        })
        viewModel.walletLiveData.observe(this, Observer { model ->
            if (model != null) {
                // coin_remain is shown in its plain string form.
                tvCoin.text = model.coin_remain.toString()
            }
        })
        viewModel.bannerLiveData.observe(this, Observer { list ->
            if (list != null) {
                // An empty list hides the banner area root2; a null value leaves it unchanged.
                if (!list.isEmpty()) {
                    root2.visibility = View.VISIBLE
                    bannerList.addAll(list)
                    bannerView?.setBannerData(bannerList)
                } else {
                    root2.visibility = View.GONE
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume keeps the header current after the user returns from the
        // pages opened here.
        viewModel.getUserInfo()
    }


    override fun requestLayoutId(): Int {
        return R.layout.fragment_me_new
    }

    override fun initData(argments: Bundle?) {}

    /**
     * Redraws the header from UserInfoManager rather than from the LiveData value, which lets
     * setUserVisibleHint call it too; it also starts the wallet request whose result lands in
     * walletLiveData.
     */
    fun updateUserInfoView() {
        bannerList.clear()
        var userInfo = UserInfoManager.getUserInfo()
        viewModel?.getMyWallet()
        userInfo?.let {
            //贵族判断
            var member = userInfo?.isMember
            var level = userInfo?.vip?.level
            LogUtil.d("isMember-->" + member + " -- level--->" + level)
            // level is a string: "2" parses to 2.0 and makes vip follow isGetHonorCoin, which also
            // shows or hides ivGetCoin, while an empty or "0" level hides ivGetCoin and sets vip
            // false.
            if (!TextUtils.isEmpty(level) && level!!.toDouble() > 0) {
                vip = true
                vip = userInfo.isGetHonorCoin
                if (vip) {
                    ivGetCoin.visibility = View.VISIBLE
                    vip = true
                } else {
                    ivGetCoin.visibility = View.GONE
                    vip = false
                }
            } else {
                ivGetCoin.visibility = View.GONE
                vip = false
            }
        }
        userInfo?.let {
            // The font is read from assets on each call and applied to the two count views.
            val typeFace = Typeface.createFromAsset(mContext!!.getAssets(),
                    "DINCond-Bold.otf")
            tvFollowNumber.setTypeface(typeFace)
            tvFansNumber.setTypeface(typeFace)
            tvName.text = userInfo.nickname
            tvSign.text = userInfo.sign

            //关注数
            tvFollowNumber.text = userInfo.concern
            //粉丝数
            tvFansNumber.text = userInfo.fans

            ImageLoader.with(context).e(userInfo.avatar).placeholder(R.drawable.default_circle_small).c(R.drawable.default_circle_small).into(ivAvatar)
            var medals = userInfo.medals
            var img = medals.img
            var mIvAvatarMask = ivAvatarMask as SimpleWebpView
            //头像挂件
            if (TextUtils.isEmpty(img)) {
                mIvAvatarMask.visibility = View.GONE
            } else {
                mIvAvatarMask.visibility = View.VISIBLE
                mIvAvatarMask.loadNet(img)
                mIvAvatarMask.setAutoPlay(true)
            }
        }
        // Once hasTipBind is true, the tip's visibility is not changed here; otherwise a missing
        // phone number, or one shorter than 11 characters such as a 7-character value, shows the
        // tip.
        var hasTip = SpUtil.getInstance(SPConstant.AppConfig.spName).getBoolean("hasTipBind", false)
        if (!hasTip) {
            var phone = UserInfoManager.getUserInfo()?.cellphone
            if (phone == null || phone.length < 11) {
                clTipBind.visibility = View.VISIBLE
            } else {
                clTipBind.visibility = View.GONE
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Redraws only when becoming visible with both a view and a context present, since
        // updateUserInfoView touches views and mContext.
        if (isVisibleToUser && view != null && mContext != null) {
            updateUserInfoView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
