/*
 * Full-screen photo gallery opened through an ARouter route. It takes the image list and a start
 * position from the route, shows one PhotoFragment per image and opens on the given position. The
 * lifecycle and key overrides wrap each super call in begin and end calls to a monitoring agent.
 */
package com.galmeto.imglist

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.bean.ImgWatchWrap
import kotlinx.android.synthetic.main.activity_photo_list.*
import kotlin.jvm.JvmField

@Route(path = "/ImgList/photoList")
@NBSInstrumented
class PhotoListActivity : SimpleBaseActivity() {

    /**
     * If the route supplies no position, the gallery starts at the first image.
     */
    @Autowired(name = "position")
    @JvmField
     var position: Int = 0//当前位置

    /**
     * Marked required, so the router's injection checks for this extra; the empty list is only the
     * value before injection.
     */
    @Autowired(name = "img_lists", required = true)
    @JvmField
    var imgLists = ArrayList<ImgWatchWrap>() //图像数据

    override fun requestLayoutId(): Int = R.layout.activity_photo_list

    override fun setViewData(savedInstanceState: Bundle?) {
        // Injection must run before the adapter is built; otherwise the empty default list and
        // position 0 would be used.
        ARouter.getInstance().inject(this)
        vp_pager.adapter = MyFragmentAdapter(
            imgLists,
            supportFragmentManager
        )
        // The current item is set after the adapter so the pager has pages to move to. ViewPager
        // clamps the index, so position 7 with 5 images opens the last one, index 4.
        vp_pager.currentItem = position


        //返回按钮
        iv_back.setOnClickListener { onBackPressed() }

    }

    override fun isToolBarEnable(): Boolean = false


    override fun onCreate(bundle: Bundle?) {
        // Tracing begins before super.onCreate and ends after it, so the timed span covers the
        // base class's creation work.
        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(bundle)
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onKeyDown(i: Int, keyEvent: KeyEvent?): Boolean {
        // The key press is reported first and then handled by the default behaviour unchanged.
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onKeyDownAction(
            i,
            this::class.java.getName()
        );
        return super.onKeyDown(i, keyEvent)
    }

    override fun onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(
            this::class.java.getName()
        );
        super.onRestart()
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(
            this::class.java.getName()
        );
        super.onResume()
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        // The start is reported before super.onStart, and the end marker after it, matching the
        // begin/end pairs in the other callbacks.
        NBSApplicationStateMonitor.getInstance().activityStarted( this::class.java.getName())
        super.onStart()
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped( this::class.java.getName())
        super.onStop()
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the manager, so getItem runs only the first
     * time a position is needed.
     */
    inner class MyFragmentAdapter(
        val list: ArrayList<ImgWatchWrap>,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {


        override fun getCount(): Int = list.size

        /**
         * Each page receives its wrap through arguments, which PhotoFragment reads back in
         * initData.
         */
        override fun getItem(position: Int): Fragment = PhotoFragment.newInstance(list[position])

    }
}
