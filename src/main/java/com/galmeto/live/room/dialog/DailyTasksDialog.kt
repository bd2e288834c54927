/*
 * Shows a bottom-anchored, cancelable dialog of task pages. On init it asks DailyTasksViewModel
 * for task data. Each non-null emission rebuilds the fragments list with one or two
 * DaliyTaskFragment pages, a fresh pager adapter and a CommonNavigator tab strip whose count,
 * titles and tab widths all come from the titles array. The watchTime and wapUrl arguments are
 * passed into each page when it is built, and dismissal calls callBack first, so callBack must be
 * assigned before the dialog can close.
 */
package com.galmeto.live.room.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.quararen.ut.ScreenUtil
import com.quararen.ut.ViewUtil
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum
import com.galmeto.base.widget.ScaleTransitionPagerTitleView
import com.galmeto.live.R
import com.galmeto.live.room.adapter.NewMyFragmentPagerAdapter
import com.galmeto.live.room.fragment.DaliyTaskFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class DailyTasksDialog : BaseDialogFragment() {
    private lateinit var dailyTasksViewModel: DailyTasksViewModel
    /**
     * Shared with the pager adapter and cleared then refilled on every emission, so it never keeps
     * pages from an earlier response.
     */
    var fragments = ArrayList<Fragment>()
    var pagerAdapter: NewMyFragmentPagerAdapter? = null
    /**
     * Read by commonNavigatorAdapter for count, text and tab width; the observer replaces it with
     * one or two entries that match the pages it builds.
     */
    private var titles = arrayOf("新手任务",
                "日常任务")
    /**
     * Stays 0 when the argument is absent, since Bundle.getLong falls back to 0.
     */
    private var watchTime = 0L

    /**
     * onDismiss throws UninitializedPropertyAccessException if this was never assigned.
     */
    lateinit var callBack: CloseCallback
    /**
     * Becomes the text "null" when the wapurl argument is absent, because getString gives null and
     * Kotlin's toString on null yields that text.
     */
    private var wapUrl = ""

    init {
        applyCancelable(true)
        applyGravityStyle(GravityEnum.Bottom)
    }

    override fun createViewModelAndObserveLiveData() {
        dailyTasksViewModel = ViewModelProviders.of(this).get(DailyTasksViewModel::class.java)
        // Each emission clears and refills fragments, so the pager and navigator are
        // rebuilt here from the current list.
        dailyTasksViewModel.dailySilverTaskLivedata.observe(this, Observer {
            if (it != null) {
                fragments.clear()
                // Built first but always appended last, so the parameter-1 page is the final page
                // in both branches.
                var frg = DaliyTaskFragment().apply {
                    setParams(1, watchTime, wapUrl)
                }
                // A null or empty onceTask gives one page with parameter 1 and one title; anything
                // else gives pages with parameters 0 then 1 and two titles in the same order.
                if (it.onceTask == null || it.onceTask.isNullOrEmpty()) {
                    //如果没有新手任务
                    titles = arrayOf("日常任务")
                    fragments.add(frg)
                } else {
                    //有新手任务
                    titles = arrayOf("新手任务",
                            "日常任务")
                    fragments.add(DaliyTaskFragment().apply {
                        setParams(0, watchTime, wapUrl)
                    })
                    fragments.add(frg)
                }

                // A new adapter over the same list is made per emission, on childFragmentManager
                // so the pages are children of this dialog.
                pagerAdapter = NewMyFragmentPagerAdapter(childFragmentManager, fragments)
                requireView().findViewById<ViewPager>(R.id.vpTask).adapter = pagerAdapter
                val commonNavigator = CommonNavigator(context)
                commonNavigator.setScrollPivotX(0.70f)
                // Attached to a new navigator only after titles is reassigned, so the strip is
                // laid out from the current titles.
                commonNavigator.adapter = commonNavigatorAdapter
                requireView().findViewById<MagicIndicator>(R.id.miTask).setNavigator(commonNavigator)
                // Binding keeps the tab strip's scroll and selection in step with pager swipes.
                ViewPagerHelper.bind(requireView().findViewById(R.id.miTask), requireView().findViewById(R.id.vpTask))
                pagerAdapter!!.notifyDataSetChanged()
            }
        })
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_daily_task
    }

    override fun init() {
        dailyTasksViewModel.loadDailySilverTask()
        arguments?.let {
            watchTime = it.getLong("watchTime")
            wapUrl = it.getString("wapurl").toString()
        }
    }

    private val commonNavigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView: ScaleTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
            // Divides ScreenUtil.h() by the tab count; for example 1080 with two titles gives tabs
            // 540 wide, and one title gives a single 1080-wide tab.
            simplePagerTitleView.width = ScreenUtil.h() / titles.size
            simplePagerTitleView.text = titles[index]
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            ViewUtil.dp2px(3f)
            simplePagerTitleView.normalColor = Color.parseColor("#FFD8CF")
            simplePagerTitleView.selectedColor = Color.parseColor("#FFFFFF")
            simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Jumps the pager to this tab's index, which matches its page because titles
                    // and fragments are filled in the same order.
                    requireView().findViewById<ViewPager>(R.id.vpTask).currentItem = index
                }

            })
            return simplePagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator: LinePagerIndicator = LinePagerIndicator(context).apply {
                mode = LinePagerIndicator.MODE_EXACTLY
                setColors(Color.parseColor("#FFFFFF"))
                roundRadius = 2f
                // With a single title the underline is hidden, as there is nothing to switch
                // between.
                if (titles.size == 1) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }
            return indicator
        }

    }

    interface CloseCallback {
        fun onDismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        callBack.onDismiss()
        super.onDismiss(dialog)
    }

    companion object {
        fun newInstance(watchTime: Long, wapurl: String): DailyTasksDialog {
            val b = Bundle().apply {
                putLong("watchTime", watchTime)
                putString("wapurl", wapurl)
            }
            val dialog = DailyTasksDialog().apply {
                arguments = b
            }
            return dialog
        }
    }
}
