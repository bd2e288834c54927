/*
 * Shows a four-tab moments screen in which a ViewPager of feed and video pages is bound to a
 * MagicIndicator tab strip. Page selection is reported to an activity-scoped DynamicPageVm through
 * switchTab, and that view model's changeIndicationColor LiveData recolours the tab titles. A
 * followNewDot marker is shown by incoming IM custom messages and hidden when the follow page
 * refreshes or its tab is selected. The message listener is added in initData and removed in
 * onDestroy. Hiding the fragment resets the pager to the hot tab, and showing it pushes the
 * current index back into the LiveData.
 */
package com.quararen.moment.dynamic

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.frame.mvvm.architecture.BaseViewModel
import com.quararen.moment.R
import com.quararen.moment.dynamic.page.MomentListFragment
import com.quararen.moment.dynamic.page.MomentVideoFragment
import com.quararen.prouter.PRouter
import com.quararen.ut.ViewUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.SimpleBaseFragment
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.utils.DarkModeManager
import com.galmeto.base.widget.ScaleTransitionPagerTitleView
import com.galmeto.im.MessageReceiver
import com.galmeto.im.msg.BaseCustomMessage
import com.galmeto.im.msg.TextMessage
import kotlinx.android.synthetic.main.moment_fragment.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class MomentFragment : SimpleBaseFragment() {

    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance;
     * lazy keeps the first result, so it stays null if first read while the fragment is detached.
     */
    private val mDynamicPageVm by lazy {
        activity?.run {
            ViewModelProviders.of(
                this
            )[DynamicPageVm::class.java]
        }
    }


    /**
     * Titles are matched to pageList by index, and index 2 (short video) is special-cased for the
     * mask and the light-mode tab colours.
     */
    private  var titles = arrayOf<String>("关注", "热门动态", "短视频", "最新动态")

    /**
     * Kept as a field so that setUserVisibleHint can pass the hidden state on to the video page.
     */
    private var videoFragment = MomentVideoFragment()

    /**
     * Built on first access in initView, in the same order as titles: follow, hot, video, new.
     */
    private val pageList: List<BaseFragment<out BaseViewModel>> by lazy {
        val followFragment:MomentListFragment =  MomentListFragment.newInstance("follow")
        // Refreshing the follow feed clears the new-content dot, the same as selecting tab 0 does.
        followFragment.refreshCallback={
            followFragment.followNewDot?.visibility= View.GONE
        }

        listOf<BaseFragment<out BaseViewModel>>(
            followFragment,
            MomentListFragment.newInstance("hot"),
            videoFragment,
            MomentListFragment.newInstance("new")
        )
    }

    /**
     * Only custom messages whose userAction equals 70 turn the follow dot on, and text messages
     * are ignored.
     */
    private val c2cExtraMsgLister = object : MessageReceiver.C2cExtraMsgLister {
        override fun onCustomMessage(imMessage: BaseCustomMessage) {
            if (imMessage.userAction == 70) {
                followNewDot?.visibility = View.VISIBLE
            }
        }

        override fun onTextMessage(imMessage: TextMessage) {

        }

    }


    /**
     * Filled by getTitleView and walked by the changeIndicationColor observer, so only tabs that
     * have already been created are recoloured.
     */
    private val tabViews = ArrayList<ScaleTransitionPagerTitleView>()

    /**
     * Registration here is paired with removal in onDestroy, so the listener does not outlive the
     * fragment.
     */
    override fun initData(argments: Bundle?) {
        MessageReceiver.getInstance(
        ).addC2cExtraListener(c2cExtraMsgLister)
    }

    override fun initView(rootView: View?) {
        // A limit equal to the page count (4) keeps every page alive, so switching tabs never
        // recreates a feed.
        vpMomentPages.offscreenPageLimit = pageList.size
        val pagerAdapter = CommonPagerAdapter(pageList, supportFM)
        vpMomentPages.adapter = pagerAdapter
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setScrollPivotX(0.7f)
        commonNavigator.setAdapter(commonNavigatorAdapter)
        miMomentTabs.setNavigator(commonNavigator)
        // Binding keeps the indicator's scroll and selection in step with the pager's swipes.
        ViewPagerHelper.bind(miMomentTabs, vpMomentPages)

        vpMomentPages.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Every selection reaches the view model, and the mask shows only on the video page
            // (index 2), and only once a RefreshListener has been set.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    followNewDot.visibility = View.GONE
                }
                this@MomentFragment.mDynamicPageVm?.switchTab(position)

                if (refreshListener != null) {
                    if (position == 2) {
                        ivMask.visibility = View.VISIBLE
                        refreshListener!!.setMaskVisible(true)
                    } else {
                        ivMask.visibility = View.GONE
                        refreshListener!!.setMaskVisible(false)
                    }
                }
            }

        })

        ivPublish.setOnClickListener({
            PRouter.navigation(context, ARouter.getInstance().build("/Moment/PublishUpdataActivity"))
        })
        // Opens on the hot tab, and setUserVisibleHint returns to the same index whenever the
        // fragment is hidden.
        vpMomentPages.currentItem = 1
    }

    fun getViewPager(): ViewPager? {
        return vpMomentPages
    }

    override fun observeLiveData() {
        super.observeLiveData()

        // In dark mode every tab uses colours 15/16. In light mode the pair is 15/16 when index is
        // 2 and 17/18 otherwise. For example, index 2 in light mode gives all tabs colours 15/16,
        // with tab 2 drawn in the selected colour. A null index leaves every tab in its normal
        // colour.
        mDynamicPageVm?.changeIndicationColor?.observe(this, object : Observer<Int> {
            override fun onChanged(index: Int?) {
                tabViews.forEachIndexed { i: Int, view: ScaleTransitionPagerTitleView ->
                    if(DarkModeManager.isDarkMode()){
                        view.setNormalColor(resources.getColor(R.color.color_15_text))
                        view.setSelectedColor(resources.getColor(R.color.color_16_text))
                        view.setTextColor(view.normalColor)
                        //选中
                        if (index != null && i == index) {
                            view.setTextColor(view.selectedColor)
                        }
                    }else{
                        if (index != null && index == 2) {//是短视频
                            view.setNormalColor(resources.getColor(R.color.color_15_text))
                            view.setSelectedColor(resources.getColor(R.color.color_16_text))
                        } else {
                            view.setNormalColor(resources.getColor(R.color.color_17_text))
                            view.setSelectedColor(resources.getColor(R.color.color_18_text))
                        }
                        view.setTextColor(view.normalColor)
                        //选中
                        if (index != null && i == index) {
                            view.setTextColor(view.selectedColor)
                        }
                    }

                }
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        MessageReceiver.getInstance().removeC2cExtraListener(c2cExtraMsgLister)
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    fun refreshPublishButton(){
        UserInfoManager.getUserInfo()?.run {
            ivPublish
        }
    }


    override fun requestLayoutId(): Int {
        return R.layout.moment_fragment
    }

    /**
     * Re-emits the current page so that the observer recolours the tabs for it, even if the value
     * is unchanged.
     */
    fun syncPagerToLiveData() {
        mDynamicPageVm?.changeIndicationColor?.value = vpMomentPages.currentItem
    }

    /**
     * When hidden, the video page gets the hidden hint and the pager goes back to index 1. When
     * shown, the current index is synced to the LiveData. The superclass call comes after both
     * branches.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
            videoFragment?.setUserVisibleHint(isVisibleToUser)

            vpMomentPages?.apply {

                vpMomentPages.currentItem = 1
            }
        } else {
            refreshPublishButton()
            syncPagerToLiveData()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Lets the host react to the video tab, where the mask is turned on.
     */
    interface RefreshListener {
        fun setMaskVisible(boolean: Boolean)
    }

    var refreshListener: RefreshListener? = null

    fun setOnRefreshListener(refreshListener: RefreshListener) {
        this.refreshListener = refreshListener
    }

    /**
     * Title views are created with dark-mode colours chosen at creation time, and later changes
     * come only through the LiveData observer.
     */
    private val commonNavigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        // Each title uses 20dp text with 2dp of horizontal padding, and tapping it moves the pager
        // to that index.
        override fun getTitleView(
            context: Context,
            index: Int
        ): IPagerTitleView {
            val colorTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
            colorTransitionPagerTitleView.text = titles[index] //设置Tab标题
            colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20F)
            val dp2 = ViewUtil.dp2px(2F)
            colorTransitionPagerTitleView.setPadding(dp2, 0, dp2, 0)

            if(DarkModeManager.isDarkMode()){
                colorTransitionPagerTitleView.setNormalColor(resources.getColor(R.color.color_15_text))
                colorTransitionPagerTitleView.setSelectedColor(resources.getColor(R.color.color_16_text))
            }else{
                colorTransitionPagerTitleView.setNormalColor(resources.getColor(R.color.color_17_text))
                colorTransitionPagerTitleView.setSelectedColor(resources.getColor(R.color.color_18_text))
            }

            tabViews.add(colorTransitionPagerTitleView)
            colorTransitionPagerTitleView.setOnClickListener {
                vpMomentPages.currentItem = index
            }
            return colorTransitionPagerTitleView!!
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            return QiliaoIndicator(context)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
