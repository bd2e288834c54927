/*
 * Shows the signed-in user's achievements: five AchievementFragment pages in a ViewPager, a row of
 * five radio tabs kept in step with the pager, the user's avatar with an optional medal overlay,
 * and a count of earned medals. setViewData builds the pages and then asks the view model to load
 * data. Every AchievementModel emitted through achievementLiveData is pushed to all five fragments
 * and recounted into tvNumber. An EventBus "refresh" message reloads only the medal overlay. The
 * EventBus registration made in setViewData is released in onDestroy.
 */
package com.galmeto.moudule.user.achievement

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.imageloader.ImageLoader
import com.quararen.logger.LogUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.bean.AchievementModel
import com.galmeto.base.bean.event.MessageEvent
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.moudule.user.R
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_my_achievement.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered with ARouter under this path, so navigating by the path string opens this screen.
 */
@Route(path = "/userCenter/myAchievement")
class MyAchievementActivity : BaseActivity<MyAchievementViewModel>() {
    /**
     * Refilled from every achievement emission; it is cleared first, so the counted total always
     * reflects the latest emission only.
     */
    private val itemList = ArrayList<AchievementModel.MedalsItemsBean.ItemsBean>()

    /**
     * Assigned in setViewData; the LiveData observer calls updateData on all five, so an emission
     * before that assignment would throw UninitializedPropertyAccessException.
     */
    private lateinit var achievementFragment1: AchievementFragment
    private lateinit var achievementFragment2: AchievementFragment
    private lateinit var achievementFragment3: AchievementFragment
    private lateinit var achievementFragment4: AchievementFragment
    private lateinit var achievementFragment5: AchievementFragment
    /**
     * Pager position follows insertion order: index 0 to 4 pairs with rbVip, rbUser, rbLiver,
     * rbActivity and rbSpecial.
     */
    private val mFragments = ArrayList<AchievementFragment>()
    private var titles: List<String>? = null


    override fun observeLiveData() {
        viewModel.achievementLiveData.observe(this, Observer<AchievementModel> { model ->
            model?.let {
                // Every fragment receives the same whole model; only the string "0" to "4",
                // matching its pager position, differs between them.
                achievementFragment1.updateData(it, "0")
                achievementFragment2.updateData(it, "1")
                achievementFragment3.updateData(it, "2")
                achievementFragment4.updateData(it, "3")
                achievementFragment5.updateData(it, "4")
                val items = model.medalsItems
                itemList.clear()
                itemList.addAll(items.items)
                // count the medals whose process is "1"
                Observable.create(ObservableOnSubscribe<String> { subscriber ->
                    var index = 0
                    for (i in itemList.indices) {
                        val itemsBean = itemList[i]
                        if (itemsBean.process == "1") {
                            index++
                        }
                    }
                    // The block runs on the main thread because of subscribeOn(mainThread), so the
                    // consumer can set tvNumber directly; for example, three items with process
                    // "1", "0", "1" emit "2".
                    subscriber.onNext(index.toString())
                }).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { s ->
                        val srcText =
                            "获得成就个数 " + s + "<font color='#9A9690'>/50</font>"
                        // Renders the count in the default color and "/50" in gray, e.g. "2/50";
                        // the 50 is fixed text, not itemList.size, and any error in the chain is
                        // dropped by ErrorIgnoringConsumer.
                        tvNumber.text = Html.fromHtml(srcText)
                    }, ErrorIgnoringConsumer)
            }
        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        setTitle("我的成就")
        setTitleTextColor(Color.parseColor("#FFFFFF"))
        toolbar.setBackgroundColor(Color.BLACK)
        toolbar.setNavigationIcon(R.drawable.pub_btn_back_w)


        achievementFragment1 = AchievementFragment()
        achievementFragment2 = AchievementFragment()
        achievementFragment3 = AchievementFragment()
        achievementFragment4 = AchievementFragment()
        achievementFragment5 = AchievementFragment()
        mFragments.add(achievementFragment1)
        mFragments.add(achievementFragment2)
        mFragments.add(achievementFragment3)
        mFragments.add(achievementFragment4)
        mFragments.add(achievementFragment5)
        val fm = supportFM
        val commonPagerAdapter = CommonPagerAdapter(mFragments, fm)
        // A limit equal to the page count keeps every fragment alive off screen, so none is
        // destroyed and recreated while swiping.
        vpAchievement.offscreenPageLimit = mFragments.size
        vpAchievement.adapter = commonPagerAdapter
        vpAchievement.currentItem = 0
        // Requested only after the fragments exist and the adapter is set, since the observer
        // pushes data into the fragments.
        viewModel.loadAchievement()
        // Checked before the listener below is attached, so this initial check does not move the
        // pager, which is already at 0.
        rbVip.isChecked = true
        // Maps the checked tab id to its pager index; an id outside the five leaves the page
        // unchanged.
        rgTab.setOnCheckedChangeListener { radioGroup, viewId ->
            if (viewId == R.id.rbVip) {
                vpAchievement.currentItem = 0
            } else if (viewId == R.id.rbUser) {
                vpAchievement.currentItem = 1
            } else if (viewId == R.id.rbLiver) {
                vpAchievement.currentItem = 2
            } else if (viewId == R.id.rbActivity) {
                vpAchievement.currentItem = 3
            } else if (viewId == R.id.rbSpecial) {
                vpAchievement.currentItem = 4
            }
        }

        // Requires UserInfoManager.getUserInfo() to be non-null, since !! throws otherwise; the
        // default circle drawable serves as the placeholder and is also passed to c.
        ImageLoader.with(this).e(UserInfoManager.getUserInfo()!!.avatar)
            .placeholder(R.drawable.default_circle_small).c(R.drawable.default_circle_small)
            .into(ivUserAvatar)


        val img: String = UserInfoManager.getUserInfo()!!.medals.img
        // An empty medal image hides the overlay; otherwise the image is loaded from the network
        // and set to autoplay.
        if (TextUtils.isEmpty(img)) {
            ivAvatarMask.visibility = View.GONE
        } else {
            ivAvatarMask.visibility = View.VISIBLE
            ivAvatarMask.loadNet(img)
            ivAvatarMask.setAutoPlay(true)
        }
        // Paired with unregisterEventBus in onDestroy; refresh below only receives events between
        // the two calls.
        registerEventBus(this)

        vpAchievement.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Mirrors a swipe back onto the tab row; the guard skips check when the matching
            // button is already selected, so a tab tap that moved the pager is not checked a
            // second time.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        if (rgTab.checkedRadioButtonId != R.id.rbVip) {
                            rgTab.check(R.id.rbVip)
                        }
                    }
                    1 -> {
                        if (rgTab.checkedRadioButtonId != R.id.rbUser) {
                            rgTab.check(R.id.rbUser)
                        }
                    }
                    2 -> {
                        if (rgTab.checkedRadioButtonId != R.id.rbLiver) {
                            rgTab.check(R.id.rbLiver)
                        }
                    }
                    3 -> {
                        if (rgTab.checkedRadioButtonId != R.id.rbActivity) {
                            rgTab.check(R.id.rbActivity)
                        }
                    }
                    4 -> {
                        if (rgTab.checkedRadioButtonId != R.id.rbSpecial) {
                            rgTab.check(R.id.rbSpecial)
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }

    override fun onDestroy() {
        // Ends the refresh deliveries started in setViewData, before the base class tears the
        // activity down.
        unregisterEventBus(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so the overlay view can be changed directly; any message other
     * than "refresh" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(messageEvent: MessageEvent) {
        if (messageEvent.message == "refresh") {
            LogUtil.d("refresh")
            // Rereads the medal image from UserInfoManager and repeats the overlay logic from
            // setViewData, so a changed medal appears without rebuilding the screen.
            val img: String = UserInfoManager.getUserInfo()!!.medals.img
            if (TextUtils.isEmpty(img)) {
                ivAvatarMask.visibility = View.GONE
            } else {
                ivAvatarMask.visibility = View.VISIBLE
                ivAvatarMask.loadNet(img)
                ivAvatarMask.setAutoPlay(true)
            }
        }
    }

    /**
     * This layout supplies the synthetic views used above, such as vpAchievement, rgTab and
     * tvNumber.
     */
    override fun requestLayoutId(): Int {
        return R.layout.activity_my_achievement
    }
}
