/*
 * Shows a full-screen, swipeable gallery of images handed in through ARouter extras, starting at a
 * chosen index. setViewData first injects the extras into imgLists and position. It then builds a
 * pager with one PhotoWrapFragment per item, moves the pager to position, and keeps the "n/total"
 * counter in tvIndex in step with the selected page. ivClose leaves the screen through back
 * handling.
 */
package com.galmeto.imglist.photo

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.bean.ImgWatchAble
import com.galmeto.imglist.R
import kotlinx.android.synthetic.main.activity_photo_watch.*

@Route(path = "/ImgList/albumPhotoList")
@NBSInstrumented
class PhotoWatchActivity : SimpleBaseActivity() {
    /**
     * 跳转本页页面时传的数据集
     */
    @Autowired(name = "img_lists",required = true)
    @JvmField
    var imgLists: ArrayList<ImgWatchAble> = arrayListOf()

    /**
     * 跳转本页面时，索引高亮显示在哪个位置
     */
    @Autowired(name = "position")
    @JvmField
    var position: Int = 0


    override fun isToolBarEnable(): Boolean {
        return false
    }

    override fun requestLayoutId(): Int = R.layout.activity_photo_watch

    override fun setViewData(savedInstanceState: Bundle?) {
        // Injection must run before the fields are read below; without it imgLists stays empty and
        // position stays 0.
        ARouter.getInstance().inject(this)

        // This is the same list object that tvIndex counts, so the counter's total matches the
        // page count.
        var imgWatchAbleList: ArrayList<ImgWatchAble> = imgLists ?: arrayListOf()

        val mFragmentAdapter = MyFragmentAdapter(imgWatchAbleList, supportFragmentManager)
        vp_pager.adapter = mFragmentAdapter
        // Set after the adapter exists so the index is checked against its count; ViewPager clamps
        // an out-of-range value into the valid range.
        vp_pager.currentItem = position
        ivClose.setOnClickListener {
            onBackPressed()
        }
        // The counter is one-based: position 2 with five images reads 3/5. It is set here because
        // the listener is added after currentItem, so it does not fire for the first page.
        tvIndex.text = "${position + 1}/${imgLists.size}"
        vp_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // This position parameter shadows the field, which keeps the starting index.
            override fun onPageSelected(position: Int) {
                tvIndex.text = "${position + 1}/${imgLists.size}"
            }

        })
    }

    // FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only
    // for pages that have no fragment yet.
    inner class MyFragmentAdapter(val list: ArrayList<ImgWatchAble>, fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment =
                PhotoWrapFragment.newInstance(list[position])

        override fun getCount(): Int = list.size
    }
}
