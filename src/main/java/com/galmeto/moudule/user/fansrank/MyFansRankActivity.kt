/*
 * Hosts a fans-ranking screen with three pages, daily, weekly and monthly, each a
 * FansRankDetailFragment built for the same uid and roomType. A tab bar from the MagicIndicator
 * library is bound to the ViewPager, and its titles list must be set before the navigator adapter
 * is attached. Fragments report their totals back through updateTotal. The activity caches these
 * totals and shows the selected page's total in one shared label. A hide-rank switch calls
 * LiveReposity and refreshes the visible page when the call succeeds.
 */
package com.galmeto.moudule.user.fansrank

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.frame.mvvm.architecture.ReposityManager
import com.quararen.renovace2.RenovaceException
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.quararen.ut.ScreenUtil
import com.quararen.ut.ViewUtil
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.live.LiveReposity
import com.galmeto.base.widget.HideRankView
import com.galmeto.base.widget.ScaleTransitionPagerTitleView
import com.galmeto.moudule.user.R
import io.reactivex.functions.Consumer
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_my_fans_rank.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator

@Route(path = "/userCenter/MyFansRankActivity")
class MyFansRankActivity : SimpleBaseActivity(), HideRankView.HideRankChange {

    /**
     * Defaults to the logged-in user's id; ARouter may overwrite it with an injected value,
     * including an empty one.
     */
    @Autowired(required = false)
    @JvmField
    var uid: String? = UserInfoManager.getUserId().toString()

    /**
     * Passed unchanged to every page fragment.
     */
    @Autowired(name = "room_type", required = false)
    @JvmField
    var roomType = "1"

    override fun requestLayoutId(): Int {
        return R.layout.activity_my_fans_rank
    }

    override fun isToolBarEnable(): Boolean {
        return false;
    }

    override fun initView(contentView: View?) {
        super.initView(contentView)
        // Injection must happen before the emptiness check below, or an injected empty uid would
        // survive.
        ARouter.getInstance().inject(this)
        if (TextUtils.isEmpty(uid)) uid = UserInfoManager.getUserId().toString()
        ivBack.setOnClickListener { onBackPressed() }
        // Titles must exist before the navigator adapter is assigned, because getCount reads this
        // lateinit list.
        titles = listOf(getString(R.string.str_rank_today), getString(R.string.str_rank_week), getString(R.string.str_rank_monthlyList))
        miHomeTabs.navigator = CommonNavigator(this).apply {
            scrollPivotX = 0.7f // 像素百分比
            adapter = commonNavigatorAdapter
        }
        ViewPagerHelper.bind(miHomeTabs, vpFansRank);
    }

    /**
     * The fragment order 0, 1, 2 matches the titles and the position checks in onPageSelected and
     * updateTotal.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        val dailyFragment = FansRankDetailFragment.newInstance(uid!!, "daily", roomType)
        val weekFragment = FansRankDetailFragment.newInstance(uid!!, "week", roomType)
        val monthFragment = FansRankDetailFragment.newInstance(uid!!, "month", roomType)
        fragments.add(dailyFragment)
        fragments.add(weekFragment)
        fragments.add(monthFragment)
        val adapter = CommonPagerAdapter(fragments, supportFM, titles)
        // Keeps all three pages alive, so every fragment can load and report its total even when
        // it is not shown.
        vpFansRank.offscreenPageLimit = fragments.size
        vpFansRank.adapter = adapter
        vpFansRank.currentItem = 0
        hideRankView.setHideRankChange(this)
        vpFansRank.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Shows the cached total for the new page; this is an empty string until that fragment
            // has called updateTotal.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> tvTotalZhenzhuNum?.setText("${getString(R.string.total_shell)}$dailyTotal")
                    1 -> tvTotalZhenzhuNum?.setText("${getString(R.string.total_shell)}$weekTotal")
                    2 -> tvTotalZhenzhuNum?.setText("${getString(R.string.total_shell)}$monthTotal")
                }
            }
        })
    }

    val fragments = arrayListOf<FansRankDetailFragment>()
    private lateinit var titles: List<String>
    /**
     * Caches the total for the given type and updates the label only if that type's page is
     * current; unknown types are ignored. For example, updateTotal("week", "120") while tab 0 is
     * shown stores weekTotal, and the label changes only when the user moves to tab 1.
     */
    fun updateTotal(type: String, totalValue: String) {
        when (type) {
            "daily" -> {
                dailyTotal = totalValue
                if (vpFansRank.currentItem == 0) tvTotalZhenzhuNum?.setText("${getString(R.string.total_shell)}$totalValue")
            }
            "week" -> {
                weekTotal = totalValue
                if (vpFansRank.currentItem == 1) tvTotalZhenzhuNum?.setText("${getString(R.string.total_shell)}$totalValue")
            }
            "month" -> {
                monthTotal = totalValue
                if (vpFansRank.currentItem == 2) tvTotalZhenzhuNum?.setText("${getString(R.string.total_shell)}$totalValue")
            }
        }
    }

    /**
     * Per-period totals read by onPageSelected; an empty string means nothing has been reported
     * yet.
     */
    private var dailyTotal = ""
    private var weekTotal = ""
    private var monthTotal = ""

    private val commonNavigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getTitleView(context: Context, position: Int): IPagerTitleView {
            return ScaleTransitionPagerTitleView(context).apply {
                // Each tab takes a third of the value returned by ScreenUtil.h().
                width = ScreenUtil.h() / 3
                text = titles[position]
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                val padding = ViewUtil.dp2px(4f)
                setPadding(padding, 0, padding, 0)
                normalColor = Color.parseColor("#FFD2D2")
                selectedColor = Color.parseColor("#FFFFFF")
                // Tapping a tab moves the pager to it, and the bound indicator follows.
                setOnClickListener {
                    vpFansRank.currentItem = position;
                }
            }
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            return TriangularPagerIndicator(context).apply {
                setLineColor(Color.parseColor("#ffffff"))
            }
        }

    }

    /**
     * Returns false and does nothing when the user's VIP level is missing or starts with "0".
     * Otherwise it returns true straight away, before the request finishes. A null user info stops
     * at the isEmpty check, so the forced unwrap is never reached with null.
     */
    @SuppressLint("CheckResult")
    override fun hideRankChange(isHideRank: Boolean): Boolean {
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo()?.vip?.level) || UserInfoManager.getUserInfo()?.vip?.level?.startsWith("0")!!) {
            ToastUtil.show(this, "成为贵族可隐藏排名")
            return false
        }
        return if (isHideRank) {
            // On success, refreshes whichever page is current when the response arrives, which may
            // not be the page that was shown when the switch was flipped.
            ReposityManager.getInstance().getReposity(LiveReposity::class.java).setHideRank(UserInfoManager.getUserId(), "fansRank", uid.toString()).subscribe(Consumer {
                fragments[vpFansRank.getCurrentItem()].refresh()
            }, Consumer {
                if (it is RenovaceException) {
                    ToastUtil.show(AppCache.getContext(), it.message)
                }
            })
            true
        } else {
            // Mirrors the hide branch with the same "fansRank" scope and target uid, but cancels
            // the hiding.
            ReposityManager.getInstance().getReposity(LiveReposity::class.java).cancelHideRank(UserInfoManager.getUserId(), "fansRank", uid.toString()).subscribe(Consumer {
                fragments[vpFansRank.getCurrentItem()].refresh()
            }, Consumer {
                if (it is RenovaceException) {
                    ToastUtil.show(AppCache.getContext(), it.message)
                }
            })
            true
        }
    }
}
