package com.talbevia.live.activity.ranklist

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.talbevia.live.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.SimpleBaseActivity
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

@Route(path = "/main/RankListActivity")
class RankListActivity : SimpleBaseActivity() {

    private val tabTitles = mutableListOf<String>("家族榜", "明星榜", "消费榜", "PK榜")
    private val pageList = ArrayList<Fragment>()

    override fun setViewData(savedInstanceState: Bundle?) {
        // Page order must match tabTitles and the drawables chosen in updateTabState; reordering
        // one of the three means reordering all of them.
        pageList.add(RankListFragment.newInstance("family"))
        pageList.add(RankListFragment.newInstance("consume"))
        pageList.add(RankListFragment.newInstance("spend"))
        pageList.add(PKRankListFragment.newInstance())

        // Keeps all four pages alive, so each one keeps its scroll position and its listener below
        // keeps driving vBarBg while off screen.
        findViewById<ViewPager>(R.id.vpRankPages).offscreenPageLimit = pageList.size

        val adapter = CommonPagerAdapter(
            pageList,
            supportFM
        )
        findViewById<ViewPager>(R.id.vpRankPages).adapter = adapter
        val commonNavigator =
            CommonNavigator(this)
        commonNavigator.a(true)
        commonNavigator.adapter = MyCommonNavigatorAdapter()
        findViewById<MagicIndicator>(R.id.magicRankTab).navigator = commonNavigator
        ViewPagerHelper.bind(
            findViewById(R.id.magicRankTab),
            findViewById(R.id.vpRankPages)
        )
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
            findViewById<ViewPager>(R.id.vpRankPages).addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Replacing the adapter makes CommonNavigator call getTitleView again for every
                // tab, so each title reads the new currentItem and gets that page's normal color.
                override fun onPageSelected(position: Int) {
                    // rebuild the tab titles so their normal color follows the selected page
                    commonNavigator.adapter = MyCommonNavigatorAdapter()
                    updateTabState(position)
                }

            })
            // onPageSelected does not fire for the first page, so page 0's background and alpha
            // are set here by hand.
            updateTabState(0)

        // Both fragment kinds report a scroll fraction that becomes the opacity of the shared bar
        // background, so every page writes the same vBarBg view.
        pageList.forEach {
            if (it is RankListFragment) {
                it.scrollFractionListener = {
                    findViewById<View>(R.id.vBarBg).alpha = it
                }
            }
            if (it is PKRankListFragment) {
                it.setScrollCallback {
                    findViewById<View>(R.id.vBarBg).alpha =
                        it
                }
            }
        }
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_rank_list
    }

    /**
     * The position must be a valid index into pageList, or pageList[position] throws. The matching
     * fragment is asked to report its current scroll value again, so vBarBg's alpha follows the
     * new page instead of keeping the old one's. A position outside 0..3 leaves the background
     * unchanged.
     */
    private fun updateTabState(position: Int) {
        val item = pageList[position]
        if (item is PKRankListFragment) {
            item.notifyScrollProgress()
        }
        if (item is RankListFragment) {
            item.notifyScrollFraction()
        }
        when (position) {
            0 -> {
                findViewById<View>(R.id.vBarBg).setBackgroundResource(R.drawable.shape_bar_rank_family)
            }
            1 -> {
                findViewById<View>(R.id.vBarBg).setBackgroundResource(R.drawable.shape_bar_rank_customer)
            }
            2 -> {
                findViewById<View>(R.id.vBarBg).setBackgroundResource(R.drawable.shape_bar_rank_star)
            }
            3 -> {
                findViewById<View>(R.id.vBarBg).setBackgroundResource(R.drawable.shape_bar_rank_pk)
            }
        }
    }

    inner class MyCommonNavigatorAdapter : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val colorTransitionPagerTitleView =
                ColorTransitionPagerTitleView(context)
            colorTransitionPagerTitleView.text = tabTitles[index]
            colorTransitionPagerTitleView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                15f
            )
            colorTransitionPagerTitleView.selectedColor = Color.WHITE
            colorTransitionPagerTitleView.setOnClickListener {
                findViewById<ViewPager>(R.id.vpRankPages).currentItem =
                    index
            }
            // Default color, used when currentItem is outside 0..3. It is the same as the page-2
            // color.
            colorTransitionPagerTitleView.normalColor =
                Color.parseColor("#FFC4EE")
            // The unselected text color is picked by the page showing when the view is built, not
            // by this title's own index.
            when (findViewById<ViewPager>(R.id.vpRankPages).currentItem) {
                0 -> {
                    colorTransitionPagerTitleView.normalColor =
                        Color.parseColor("#FFDBB9")
                }
                1 -> {
                    colorTransitionPagerTitleView.normalColor =
                        Color.parseColor("#FFC8C5")
                }
                2 -> {
                    colorTransitionPagerTitleView.normalColor =
                        Color.parseColor("#FFC4EE")
                }
                3 -> {
                    colorTransitionPagerTitleView.normalColor =
                        Color.parseColor("#99FFFFFF")
                }
            }
            return colorTransitionPagerTitleView
        }

        /**
         * No indicator is drawn under the tabs; the selected tab differs only in text color.
         */
        override fun getIndicator(context: Context): IPagerIndicator? {
            return null
        }
    }
}
