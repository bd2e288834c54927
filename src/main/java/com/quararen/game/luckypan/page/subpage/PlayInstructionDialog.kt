/*
 * Shows a bottom-anchored, cancelable dialog with two instruction pages in a ViewPager and a tab
 * strip above it. init() creates the two page fragments and a pager adapter on the child fragment
 * manager, then attaches a CommonNavigator that takes its titles and underline from
 * navigatorAdapter. ViewPagerHelper keeps the strip and the pager in step. The tab count comes
 * from tabTitles and the page count from fragments, so both must keep the same length and order.
 */
package com.quararen.game.luckypan.page.subpage

import android.content.Context
import android.graphics.Color
import androidx.fragment.app.Fragment
import com.quararen.game.R
import com.quararen.ut.ViewUtil
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.widget.ScaleTransitionPagerTitleView
import kotlinx.android.synthetic.main.game_dialog_introduce.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class PlayInstructionDialog : BaseDialogFragment() {
    /**
     * Label i names page i in fragments, so the first label belongs to FragmentLuckyIntrodu and
     * the second to FragmentFortifiedIntroduce.
     */
    private val tabTitles = arrayOf("转盘", "强化炉")
    private val fragments = ArrayList<Fragment>()
    /**
     * Builds one scaling title per entry in tabTitles plus a single-colour line indicator. The
     * navigator only calls it after init() has attached it, so the view lookups inside it resolve
     * against the inflated layout.
     */
    private val navigatorAdapter: CommonNavigatorAdapter =
        object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = tabTitles[index]
                simplePagerTitleView.textSize = 16f
                val paddingSize = ViewUtil.dp2px(15f)
                simplePagerTitleView.setPadding(paddingSize, 0, paddingSize, 0)
                simplePagerTitleView.normalColor = Color.parseColor("#9B9B9B")
                simplePagerTitleView.selectedColor = Color.parseColor("#5B5B5B")
                // A tap moves the pager to this tab's page, and the ViewPagerHelper binding then
                // moves the indicator to match.
                simplePagerTitleView.setOnClickListener {
                    vpIntroduce.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY gives the underline a fixed width instead of stretching it to the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                indicator.setColors(
                    *arrayOf(
                        Color.parseColor("#5B5B5B")
                    )
                )

                indicator.c(3f)
                indicator.e(11f)
                indicator.b(40f)
                return indicator
            }
        }

    /**
     * This runs at construction, before any view exists, so it only sets dialog style flags.
     */
    init {
        applyGravityStyle(GravityEnum.Bottom)
        applyCancelable(true)
    }

    override fun getViewLayoutId() = R.layout.game_dialog_introduce

    override fun init() {
        fragments.add(FragmentLuckyIntrodu())
        fragments.add(FragmentFortifiedIntroduce())
        // With two pages this limit is 2, so both fragments stay alive and switching tabs never
        // recreates them.
        vpIntroduce.offscreenPageLimit = fragments.size
        val commonPagerAdapter = CommonPagerAdapter(
            fragments,
            childFragmentManager
        )
        vpIntroduce.adapter = commonPagerAdapter
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setScrollPivotX(0.9f)
        commonNavigator.setAdapter(navigatorAdapter)
        tabIndicator.setNavigator(commonNavigator)
        // This binding comes last, after both the pager adapter and the navigator are set, so the
        // strip and the pager start out on the same page.
        ViewPagerHelper.bind(tabIndicator, vpIntroduce)
    }

}
