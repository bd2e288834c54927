/*
 * Shows a user's profile page, which other screens open through the route with a uid extra.
 * setViewData injects the extras and wires the buttons and the horizontal family list, and every
 * onResume asks UserHomeViewModel to load the page. observeLiveData reacts to the results: a model
 * for this uid is bound to the views, while a model for another uid either opens that user's live
 * room or a new profile screen. bindUserInfo picks a layout from the agent and anchor flags and
 * hands the model to one shared PersonDataFragment, which bindPersonData or showUserInfoDirect
 * creates on first use. Following, entering rooms and buying a gift go through the view model or
 * the gift repository, and most results come back through the same observers.
 */
package com.galmeto.moudule.user.userhome

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.logger.LogUtil
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.quararen.toast.ToastUtil
import com.quararen.ut.ScreenUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.bean.FamilyBean
import com.galmeto.base.bean.ImgWatchWrap
import com.galmeto.base.bean.LiveModel
import com.galmeto.base.bean.UserHomePageModel
import com.galmeto.base.bean.WebTransportModel
import com.galmeto.base.dialog.CommonTipDialog
import com.galmeto.base.dialog.SecretDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.env.WebUrlConfig
import com.galmeto.base.helper.CommonTipDialogHelper
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.gift.GiftReposity
import com.galmeto.base.service.recharge.RechargeService
import com.galmeto.base.service.recharge.RechargeType
import com.galmeto.base.utils.ScreenUtils
import com.galmeto.base.widget.ScaleTransitionPagerTitleView
import com.galmeto.base.widget.SimpleWebpView
import com.galmeto.base.widget.SmallUserLevelView
import com.galmeto.chatinput.voice.PlayEngine
import com.galmeto.moudule.user.R
import com.galmeto.moudule.user.adapter.FamilyLiverAdapter
import com.galmeto.moudule.user.dialog.BlackReporDialog
import com.tencent.imsdk.TIMConversationType

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.functions.Consumer

import java.io.Serializable

import kotlin.jvm.JvmField

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import web.WebDialogFragment

/**
 * The same path is used below to open another user's profile as a new screen.
 */
@Route(path = "/userCenter/userHome")
class UserHomeActivity : BaseActivity<UserHomeViewModel>() {

    /**
     * Built on first use, when the window already holds the flRoot frame, and plays the gift
     * animation after a purchase succeeds.
     */
    private val outGiftAniHelper: OutGiftAniHelper by lazy {
        OutGiftAniHelper(window.findViewById(R.id.flRoot) as FrameLayout)
    }

    /**
     * Assigned in setViewData, and used by the familyLiverLiveData observer and the item click
     * listener.
     */
    private lateinit var familyLiverAdapter: FamilyLiverAdapter
    /**
     * Last model bound for this page's uid, null until the first load arrives, so click handlers
     * that need it do nothing before then; the follow observer also updates its isMyconcern flag.
     */
    private var userHomePageModel: UserHomePageModel? = null

    /**
     * Filled from the "uid" extra by the inject call in setViewData and 0 before it; compared with
     * the logged-in user's id to choose between own-profile and visitor behaviour.
     */
    @JvmField
    @Autowired(required = true)
    var uid = 0

    /**
     * When false the in-living banner stays hidden even for a live user; it keeps true when the
     * extra is absent.
     */
    @JvmField
    @Autowired(required = false)
    var isCanShowLiving = true

    /**
     * Single data page shared by bindPersonData and showUserInfoDirect: whichever runs first
     * creates it along with the pager adapter, and later calls only refresh it.
     */
    private var personDataFragment: PersonDataFragment? = null

    /**
     * Pages for vpDataPages; both creation paths add to it only while personDataFragment is null.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Tab titles for the indicator; the navigator adapter reports its length as the tab count.
     */
    private val titles = arrayOf("个人资料")


    /**
     * BaseActivity shows no toolbar here; ivBack handles going back instead.
     */
    override fun isToolBarEnable(): Boolean {
        return false
    }

    /**
     * Registers the view-model observers, each tied to this activity's lifecycle.
     */
    override fun observeLiveData() {
        viewModel.homePageLiveData.observe(this, Observer { uInfo ->
            uInfo?.apply {
                // homePageLiveData carries both this page's profile and profiles loaded for tapped
                // family members, so the uid decides the branch: a match rebinds this page, a live
                // user from another uid goes straight into their room, and an offline one opens on
                // a new profile screen.
                if (this.uid == this@UserHomeActivity.uid) {
                    //是当前页面的用户，直接绑定数据
                    bindUserInfo(uInfo)
                } else {
                    if (this.isIsLive) {
                        //直接进入房间
                        viewModel.startEnterRoom(this.onLiving)
                    } else {
                        //跳转到当前界面
                        PRouter.navigation(this@UserHomeActivity,
                                ARouter.getInstance().build("/userCenter/userHome")
                                        .withInt("uid", this.uid))
                    }
                }
            }
        })

        // Last step of entering a room: opens the viewer room screen with the live model and the
        // enter model.
        viewModel.entenModelLiveData.observe(this,
                Observer<UserHomeViewModel.EnterRoomWrap> { wrapValue ->
                    wrapValue
                            ?.apply {
                                // An empty list is passed as ROOM_LIST, and the cast lets the
                                // postcard carry it as a Serializable.
                                val lives = ArrayList<LiveModel>()
                                val postcard = ARouter.getInstance().build("/liveroom/ViewerLiveRoomActivity")
                                        .withParcelable("liveModel", wrapValue.liveModel)
                                        .withSerializable("entenModel", wrapValue.entenModel)
                                        .withSerializable("ROOM_LIST", lives as Serializable)

                                PRouter.navigation(this@UserHomeActivity, postcard, null)
                            }

                }
        )

        // Each emission shows the prohibit tip dialog.
        viewModel.blackDialogLiveData.observe(this,
                Observer<Unit> {
                    showProhibitDialog()
                })

        // showSecretDialog collects a string from SecretDialog and passes it, together with this
        // model, to getEnterRoom.
        viewModel.showSecretDialogLiveModel.observe(this,
                Observer<LiveModel> { liveModel ->
                    liveModel?.apply {
                        showSecretDialog(liveModel)
                    }
                })

        // Result of followUser: updates the cached model flag, the label, the icon and the
        // selected state of tvFollow; that selected state is what the llFollow click reads to
        // decide the next request.
        viewModel.followLiveData.observe(this, Observer<Boolean> { isFollowed ->
            userHomePageModel?.isMyconcern = isFollowed
            findViewById<TextView>(R.id.tvFollow).text = if (isFollowed) "已关注" else "关注"
            if (isFollowed) {
                findViewById<ImageView>(R.id.ivFollow).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.ivFollow).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tvFollow).isSelected = isFollowed
        })

        // Each emission shows the medals dialog through the shared helper.
        viewModel.showYaMedalsLiveData.observe(this, Observer<Unit> {
            it?.apply {
                val titleTv = findViewById<TextView>(R.id.tvTitle)
                CommonTipDialogHelper.showYaMedalsDialog(this@UserHomeActivity, supportFM, "花心")
            }
        })

        // Replaces the family list contents; it is fed by loadFamilyAnchors, which bindUserInfo
        // calls for agents.
        viewModel.familyLiverLiveData.observe(this,
                Observer<List<FamilyBean>> { familyList ->
                    familyLiverAdapter.setNewData(familyList)
                }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared voice player when the page is destroyed.
        PlayEngine.release()
    }

    override fun onPause() {
        super.onPause()
        // Pauses any voice intro that is playing when the page leaves the foreground.
        PlayEngine.pause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the page is rebuilt from a fresh load each
        // time it returns; the result arrives through homePageLiveData.
        viewModel.loadHomePage(uid)
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_user_home_actvity
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // Must come first: uid and isCanShowLiving keep their defaults until injection, and the
        // checks below compare uid.
        ARouter.getInstance().inject(this)
        // Horizontal list of family members, filled only when an agent's page loads.
        val linearLinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rcyLiver).layoutManager = linearLinearLayoutManager
        familyLiverAdapter = FamilyLiverAdapter()
        findViewById<RecyclerView>(R.id.rcyLiver).adapter = familyLiverAdapter
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            this.onBackPressed()
        }
        findViewById<SimpleWebpView>(R.id.simpleWebpView).loadRes(R.drawable.profile_icon_liveing)
        findViewById<SimpleWebpView>(R.id.simpleWebpView).setAutoPlay(true)
        // Own profile: hides the bottom bar and turns the title into the entry to the edit screen.
        if (uid == UserInfoManager.getUserId()) {
            findViewById<RelativeLayout>(R.id.ffBottomBar).visibility = View.GONE
            findViewById<TextView>(R.id.tvTitle).text = "编辑资料"
        }
        findViewById<TextView>(R.id.tvTitle).setOnClickListener { view: View ->
            //跳转到编辑资料页面
            if (uid == UserInfoManager.getUserId()) {
                PRouter.navigation(this@UserHomeActivity, "/userCenter/UserInfoEditActivity")
            } else {

                val fragment = BlackReporDialog.newInstance(uid, userHomePageModel?.nickname ?: "", userHomePageModel?.isIs_organize_auth ?: false)
                fragment.show(supportFM)
            }

        }

        findViewById<LinearLayout>(R.id.llInLiving).setOnClickListener { view: View ->
            userHomePageModel?.apply {
                // Enters the room in the model's onLiving field; nothing happens before the first
                // load.
                viewModel.startEnterRoom(this.onLiving)
            }
        }
        findViewById<LinearLayout>(R.id.llFollow).setOnClickListener { view: View ->
            userHomePageModel?.apply {
                // Sends the inverse of the current selected state: a selected button (following)
                // sends false and an unselected one sends true.
                viewModel.followUser(!findViewById<TextView>(R.id.tvFollow).isSelected, this.uid)
            }
        }
        findViewById<LinearLayout>(R.id.llPrivate).setOnClickListener { view: View ->
            val postcard = ARouter.getInstance().build("/message/private_chat")
                    .withSerializable("conv_type", TIMConversationType.C2C)
                    .withString("conv_peer", uid.toString())
            PRouter.navigation(this@UserHomeActivity, postcard)

        }

        // Same split as the homePage observer: a live member is loaded first so the observer,
        // seeing a different uid, can enter their room, while an offline member opens their
        // profile directly.
        familyLiverAdapter.setOnItemClickListener { adapter, _, position ->

            val familyBean = familyLiverAdapter.data[position]
            if (familyBean.isIs_live) {
                viewModel.loadHomePage(familyBean.uid)
            } else {
                PRouter.navigation(this@UserHomeActivity,
                        ARouter.getInstance().build("/userCenter/userHome")
                                .withInt("uid", familyBean.uid))
            }
        }
        findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener {
            userHomePageModel?.apply {
                // The image viewer gets a one-item list with the avatar as its thumbnail.
                val imgWatchWraps = ArrayList<ImgWatchWrap>(1)
                val wrap = ImgWatchWrap()
                wrap.thumbnail = this.avatar
                imgWatchWraps.add(wrap)
                val builder = ARouter.getInstance().build("/ImgList/photoList")
                        .withSerializable("img_lists", imgWatchWraps);
                PRouter.navigation(this@UserHomeActivity, builder);
            }
        }
        // tvFollows passes type 1 and tvFans type 0 to the fans/follow list.
        findViewById<TextView>(R.id.tvFollows).setOnClickListener { view: View ->
            openFansFollow(1)
        }
        findViewById<TextView>(R.id.tvFans).setOnClickListener { view: View ->
            openFansFollow(0)
        }

        //送出页面上面的礼物动画
        findViewById<ImageView>(R.id.ivGift).setOnClickListener {
            // The balance is stored as a string, and a missing user info counts as "0"; for
            // example "1200" parses to 1200.0, below 2500, so the recharge prompt shows.
            val coin = UserInfoManager.getUserInfo()?.coin?:"0" //当前用户剩余金币
            if (coin.toDouble() < 2500) {
                // Short balance: the positive button opens the recharge web dialog instead of
                // buying.
                CommonTipDialog.TipBuild()
                        .isNeedCancelBtn(true)
                        .setContent("金币余额不足，是否前往充值")
                        .setPositiveText("去充值")
                        .setTittle("")
                        .setListener(object : BaseDialogFragment.BaseDialogListener {
                            override fun onDialogPositiveClick(dialog: DialogFragment, data: Any) {
                                super.onDialogPositiveClick(dialog, data)
                                this@UserHomeActivity.showRechargeDialog()
                            }
                        })
                        .build()
                        .applyCancelable(true)
                        .show(supportFragmentManager)
            } else {
                // Enough balance: the purchase runs only after the positive button in this confirm
                // dialog.
                CommonTipDialog.TipBuild()
                        .setContent("您将花费2500金币，赠送一个礼物，送出后会被主播关注哦~")
                        .setPositiveText("赠送")
                        .setTittle("")
                        .setListener(object : BaseDialogFragment.BaseDialogListener {
                            @SuppressLint("CheckResult")
                            override fun onDialogPositiveClick(dialog: DialogFragment, data: Any) {
                                super.onDialogPositiveClick(dialog, data)
                                // Buys the gift through GiftReposity with fixed arguments; success
                                // plays the SVGA animation and stores the new balance, and failure
                                // shows the error message and logs it.
                                ReposityManager.getInstance().getReposity(GiftReposity::class.java)
                                        .kmvideobuygrab("4", UserInfoManager.getUserId(), uid.toString(), "107", "")
                                        .subscribe(Consumer { model ->
                                            outGiftAniHelper.onNewAnima(EnvironmentConfig.STATIC+"/20181042/1539939750685262.svga")
                                            // Writes the server's remainCoins back into the stored
                                            // user info, so the next balance check above uses it.
                                            UserInfoManager.getUserInfo()!!.coin = model.data!!.remainCoins
                                            UserInfoManager.updateUserInfo(UserInfoManager.getUserInfo()!!)
                                        }, Consumer<Throwable> {t->
                                            ToastUtil.show(this@UserHomeActivity,t.message)
                                            LogUtil.e(t)
                                        })
                            }
                        })
                        .build()
                        .applyCancelable(true)
                        .show(supportFragmentManager)

            }
        }


    }

    /**
     * 导航栏适配器
     */
    private val navigatorAdapter = object : CommonNavigatorAdapter() {
        /**
         * 返回总标签数
         */
        override fun getCount(): Int {
            // One tab per title, so the strip currently has a single tab.
            return titles.size
        }

        // Each tab scales between the two colors when selected, and tapping it moves vpDataPages
        // to the same index.
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
            simplePagerTitleView.width = ScreenUtil.h() / 3
            simplePagerTitleView.text = titles[index]
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            simplePagerTitleView.normalColor = Color.parseColor("#FF9B9B9B")
            simplePagerTitleView.selectedColor = Color.parseColor("#FF5B5B5B")
            simplePagerTitleView.setOnClickListener {
                val vpData = findViewById<ViewPager>(R.id.vpDataPages)
                vpData.currentItem = index
            }
            return simplePagerTitleView
        }

        // The line color has alpha 00, so the indicator line is fully transparent.
        override fun getIndicator(context: Context): IPagerIndicator {
            val wrapPagerIndicator = LinePagerIndicator(context)
            wrapPagerIndicator.setMode(2)
            wrapPagerIndicator.b(ScreenUtils.dip2px(context, 33f).toFloat())
            wrapPagerIndicator.setColors(Color.parseColor("#00FF4444"))
            wrapPagerIndicator.c(8f)
            return wrapPagerIndicator
        }
    }


    /**
     * Returns null until bindPersonData or showUserInfoDirect creates the page or
     * setPersonDataFragment sets one.
     */
    public fun getPersonDataFragment(): PersonDataFragment? {
        return personDataFragment
    }

    /**
     * 初始化指示器
     */
    fun initIndicator() {
        // Called from showUserInfoDirect on the call that creates the data page, so the indicator
        // is built once there.
        val navigator = CommonNavigator(this)
        navigator.setScrollPivotX(0.7f)
        navigator.setAdapter(navigatorAdapter)
        val miData = findViewById<MagicIndicator>(R.id.miData)
        miData.setNavigator(navigator)
    }

    /**
     * 绑定数据
     */
    private fun bindUserInfo(model: UserHomePageModel) {
        // Cached first so the click handlers and the follow observer act on this model.
        userHomePageModel = model
        ImageLoader.with(this).e(model.avatar)
                .placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small)
                .into(findViewById(R.id.ivAvatar))
        // Two flags choose four layouts: agent and anchor shows the family name and the tab
        // indicator; agent only shows the plain data page; anchor only adds the family badge and
        // the fans-rank row; neither hides every family row. Agents always load the family list.
        if (model.isIs_agent) {
            //经纪人页面
            findViewById<RelativeLayout>(R.id.rlFamilyName).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llFamily).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llFansRank).visibility = View.GONE
            //加载家族主播列表
            viewModel.loadFamilyAnchors(model.uid)
            // Both branches below reset rlFamilyName, which was just hidden above, according to
            // whether a family name exists.
            if (model.isIsAnchor) {
                findViewById<RelativeLayout>(R.id.rlFamilyNameRoot).visibility = View.VISIBLE
                if (TextUtils.isEmpty(model.familyname)) {
                    findViewById<TextView>(R.id.tvNoFamily).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlFamilyName).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvNoFamily).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlFamilyName).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvFamilyName).text = model.familyname
                }
                findViewById<MagicIndicator>(R.id.miData).visibility = View.VISIBLE
                showUserInfoDirect(model)
            } else {
                findViewById<MagicIndicator>(R.id.miData).visibility = View.GONE
                bindPersonData(model)
            }

        } else {
            if (model.isIsAnchor) {
                findViewById<RelativeLayout>(R.id.rlFamilyNameRoot).visibility = View.VISIBLE
                if (TextUtils.isEmpty(model.familyname)) {
                    findViewById<TextView>(R.id.tvNoFamily).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlFamilyName).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvNoFamily).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlFamilyName).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvFamilyName).text = model.familyname
                    // Family level "S" gets the star badge background, and any other level gets
                    // the plain one.
                    if (model.getFamilyLevel().equals("S")) {
                        findViewById<RelativeLayout>(R.id.rlFamilyName).setBackgroundResource(R.drawable.homepage_icon_media_star)
                    } else {
                        findViewById<RelativeLayout>(R.id.rlFamilyName).setBackgroundResource(R.drawable.homepage_icon_media)
                    }
                }
                findViewById<LinearLayout>(R.id.llFamily).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llFansRank).visibility = View.VISIBLE
                // The fans-rank screen takes uid as a string extra, while the other routes here
                // take an int.
                findViewById<LinearLayout>(R.id.llFansRank).setOnClickListener { view ->
                    val builder = ARouter.getInstance().build("/userCenter/MyFansRankActivity")
                            .withString("uid", model.uid.toString())
                    PRouter.navigation(this, builder)
                }
                // Fills up to three avatar slots in list order; a two-entry list, for example,
                // fills ivFans1 and ivFans2 and leaves ivFans3 untouched.
                if (model.invester != null) {
                    if (model.invester.size > 0) {
                        ImageLoader.with(this).e(model.invester[0].avatar)
                                .into(findViewById<ImageView>(R.id.ivFans1))
                    }
                    if (model.invester.size > 1) {
                        ImageLoader.with(this).e(model.invester[1].avatar)
                                .into(findViewById<ImageView>(R.id.ivFans2))
                    }
                    if (model.invester.size > 2) {
                        ImageLoader.with(this).e(model.invester[2].avatar)
                                .into(findViewById<ImageView>(R.id.ivFans3))
                    }

                }
                findViewById<MagicIndicator>(R.id.miData).visibility = View.VISIBLE
                showUserInfoDirect(model)
            } else {
                findViewById<MagicIndicator>(R.id.miData).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlFamilyNameRoot).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llFamily).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llFansRank).visibility = View.GONE
                bindPersonData(model)
            }
        }

        // isNoLogin switches the header background and shows the tvBand label.
        if (model.isNoLogin) {
            findViewById<ConstraintLayout>(R.id.userTopConsLayout).setBackgroundResource(R.drawable.profile_bg_header_seal)
            findViewById<TextView>(R.id.tvBand).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.userTopConsLayout).setBackgroundResource(R.drawable.profile_bg_header)
            findViewById<TextView>(R.id.tvBand).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tvName).text = model.nickname
        findViewById<TextView>(R.id.tvFans).text = "粉丝 " + model.fans
        findViewById<TextView>(R.id.tvFollows).text = "关注 " + model.concern

        var clInfoParam = findViewById<LinearLayout>(R.id.clInfo).layoutParams as LinearLayout.LayoutParams
        // The live banner needs all four conditions: allowed by the extra, user live, not your own
        // page, and a room to enter. Showing it sets clInfo's margin to -55dp instead of -90dp,
        // which leaves 35dp more room above it.
        if (isCanShowLiving && model.isIsLive && UserInfoManager.getUserId() != uid && model.onLiving != null) {
            clInfoParam.topMargin = ScreenUtils.dip2px(this, -55f)
            findViewById<LinearLayout>(R.id.llInLiving).visibility = View.VISIBLE
        } else {
            clInfoParam.topMargin = ScreenUtils.dip2px(this, -90f)
            findViewById<LinearLayout>(R.id.llInLiving).visibility = View.GONE
        }
        // Reassigned so the margin change takes effect.
        findViewById<LinearLayout>(R.id.clInfo).layoutParams = clInfoParam
        // The auditing label appears only on your own profile while the check flag is set.
        if (model.uid == UserInfoManager.getUserId() && model.isIs_check) {
            findViewById<TextView>(R.id.tvAuditing).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvAuditing).visibility = View.GONE
        }

        // Same three-part follow state as the followLiveData observer, taken from the loaded
        // model.
        findViewById<TextView>(R.id.tvFollow).text = if (model.isMyconcern) "已关注" else "关注"
        findViewById<TextView>(R.id.tvFollow).isSelected = model.isMyconcern
        findViewById<ImageView>(R.id.ivFollow).visibility = if (model.isMyconcern) View.GONE else View.VISIBLE
        // Level 0 or below hides the badge; level 12, for example, shows "12".
        if (model.level > 0) {
            findViewById<SmallUserLevelView>(R.id.ivLevel).setLevel(model.level.toString())
            findViewById<SmallUserLevelView>(R.id.ivLevel).visibility = View.VISIBLE
        } else {
            findViewById<SmallUserLevelView>(R.id.ivLevel).visibility = View.GONE
        }

        // An empty voice hides the voice row; otherwise the duration gets two apostrophes, so 15
        // shows as 15''.
        if (TextUtils.isEmpty(model.voice)) {
            findViewById<LinearLayout>(R.id.llMusic).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llMusic).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvVoiceTime).text = model.voice_time.toString() + "''"

            findViewById<SimpleWebpView>(R.id.webp_music).loadRes(R.drawable.homepage_icon_voice)
            findViewById<SimpleWebpView>(R.id.webp_music).setAutoPlay(false)
        }
        // Replaced on each bind so it plays the latest model's voice; playback start reloads the
        // icon and animates it, and playback stop freezes it.
        findViewById<LinearLayout>(R.id.llMusic).setOnClickListener {
            PlayEngine.play(model.voice, object : PlayEngine.AnimInterface {
                override fun onPlayStop() {
                    findViewById<SimpleWebpView>(R.id.webp_music).setAutoPlay(false)

                }

                override fun onPlayStart() {
                    findViewById<SimpleWebpView>(R.id.webp_music).loadRes(R.drawable.homepage_icon_voice)
                    findViewById<SimpleWebpView>(R.id.webp_music).setAutoPlay(true)
                }

            })
        }
        // Made visible first so the else branch can hide it when vip_level has no icon.
        findViewById<ImageView>(R.id.ivVipLevel).visibility = View.VISIBLE
        // "1" maps to icon 1 and "3" through "8" map to icons 2 through 7; "2" and any other value
        // hide the icon.
        when (model.vip_level) {
            "1" -> findViewById<ImageView>(R.id.ivVipLevel).setImageResource(R.drawable.flag_icon_noble_small_1)
            "3" -> findViewById<ImageView>(R.id.ivVipLevel).setImageResource(R.drawable.flag_icon_noble_small_2)
            "4" -> findViewById<ImageView>(R.id.ivVipLevel).setImageResource(R.drawable.flag_icon_noble_small_3)
            "5" -> findViewById<ImageView>(R.id.ivVipLevel).setImageResource(R.drawable.flag_icon_noble_small_4)
            "6" -> findViewById<ImageView>(R.id.ivVipLevel).setImageResource(R.drawable.flag_icon_noble_small_5)
            "7" -> findViewById<ImageView>(R.id.ivVipLevel).setImageResource(R.drawable.flag_icon_noble_small_6)
            "8" -> findViewById<ImageView>(R.id.ivVipLevel).setImageResource(R.drawable.flag_icon_noble_small_7)
            else -> findViewById<ImageView>(R.id.ivVipLevel).visibility = View.GONE
        }
    }


    /**
     * Data page without the tab indicator, used for non-anchor layouts. The first call creates the
     * fragment and the adapter and sets offscreenPageLimit to the page count, which is 1 here.
     */
    fun bindPersonData(uInfo: UserHomePageModel) {

        if (personDataFragment == null) {
            personDataFragment = PersonDataFragment()
            fragments.add(personDataFragment!!)
            findViewById<ViewPager>(R.id.vpDataPages).offscreenPageLimit = fragments.size
            val pagerAdapter = CommonPagerAdapter(fragments, supportFM)
            findViewById<ViewPager>(R.id.vpDataPages).adapter = pagerAdapter
            findViewById<ViewPager>(R.id.vpDataPages).currentItem = 0
        }
        // Every call pushes the new model into the shared fragment.
        personDataFragment!!.showUserInfo(uInfo)
    }

    /**
     * Anchor layout: besides creating the page it builds the indicator and binds it to the pager
     * so the tabs follow swipes, but only on the call that creates the fragment.
     */
    fun showUserInfoDirect(uInfo: UserHomePageModel) {

        if (personDataFragment == null) {
            personDataFragment = PersonDataFragment()
            fragments.add(personDataFragment!!)
            findViewById<ViewPager>(R.id.vpDataPages).offscreenPageLimit = fragments.size
            val pagerAdapter = CommonPagerAdapter(fragments, supportFM)
            findViewById<ViewPager>(R.id.vpDataPages).adapter = pagerAdapter
            initIndicator()
            ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.miData), findViewById<ViewPager>(R.id.vpDataPages))
            findViewById<ViewPager>(R.id.vpDataPages).currentItem = 0
        }
        // The only place in this file that shows ivGift.
        findViewById<ImageView>(R.id.ivGift).visibility = View.VISIBLE
        personDataFragment!!.showUserInfo(uInfo)
    }

    /**
     * Setting null here makes the next bind create a new fragment and add it to fragments.
     */
    public fun setPersonDataFragment(personDataFragment: PersonDataFragment?) {
        this.personDataFragment = personDataFragment
    }

    /**
     * followType goes out as "type" together with this page's uid.
     */
    private fun openFansFollow(followType: Int) {
        val builder = ARouter.getInstance().build("/userCenter/FansFollow").withInt("type", followType)
                .withInt("uid", uid)
        PRouter.navigation(this@UserHomeActivity, builder)
    }

    private fun showProhibitDialog() {
        // No cancel button, so the positive action is the only way out.
        CommonTipDialog.TipBuild()
                .setTittle(getString(R.string.dailog_prohibit_goin))
                .setContent(getString(R.string.dialog_content_prohibit_goin))
                .isNeedCancelBtn(false)
                .build()
                .show(supportFM)
    }

    /**
     * Builds the transport model for the recharge web page, tags it as a Gift recharge with this
     * page's uid as auid, calls RechargeService.recharge with that type, and shows the page in
     * WebDialogFragment.
     */
    private fun showRechargeDialog() {
        val wrap = WebTransportModel()
        wrap.url = WebUrlConfig.ROOM_PAY
        wrap.title = getString(R.string.title_str_recharge)
        wrap.isRecharge = true
        wrap.auid = uid.toString()
        wrap.rechargeType = RechargeType.Gift
        RechargeService.recharge(wrap.rechargeType.type)
        val fragment = WebDialogFragment.newInstance()
        fragment.setTransportModel(wrap)
        // Each override only calls super, so button clicks and dismiss keep the default handling.
        fragment.setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
            override fun onDialogNegativeClick(dialog: DialogFragment, data: Any) {
                super.onDialogNegativeClick(dialog, data)
            }

            override fun onDialogPositiveClick(dialog: DialogFragment, data: Any) {
                super.onDialogPositiveClick(dialog, data)

            }

            override fun onDismiss(dialog: DialogFragment, data: Any) {
                super.onDismiss(dialog, data)

            }
        })
        fragment.show(supportFragmentManager)
    }

    /**
     * 弹出密码弹框
     */
    private fun showSecretDialog(liveModel: LiveModel) {
        val fragmentManager = supportFM
        // No dialog appears when supportFM is null.
        if (fragmentManager != null) {
            with(SecretDialog()) {
                setDefaultListener(object : BaseDialogFragment.BaseDialogListener {
                    override fun onDialogPositiveClick(dialog: DialogFragment, data: Any) {
                        // Only a String result is passed on as the entered value, and any other
                        // data is ignored.
                        if (data is String) {
                            viewModel.getEnterRoom(liveModel, data)
                        }
                    }
                })
                show(fragmentManager)
            }
        }
    }
}
