/*
 * Hosts a tab strip above a view pager of emoji picker pages. setupPager builds an adapter with
 * one page per key of EmotionHelper's getAllFaces map and titles each tab with that key. Each
 * picker fragment the adapter creates is given the EditText that was passed in.
 */
package com.galmeto.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import kotlinx.android.synthetic.main.base_emotion_kind_viewpager.view.*

class EmotionKindViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr){

    init {
        // Inflating here attaches vp_pager and sliding_tabs to this view, so setupPager can reach
        // them; the vertical orientation stacks the tabs over the pager.
        View.inflate(context , R.layout.base_emotion_kind_viewpager,this)
        orientation  = VERTICAL
    }

    fun setupPager(fm : FragmentManager,inputEt: EditText){
        val pager = EmotionKindPager(fm)
        pager.setInputEditText(inputEt)
        // The adapter is assigned before setupWithViewPager because the tab strip reads its page
        // count and titles from the adapter.
        vp_pager.adapter = pager
        sliding_tabs.setupWithViewPager(vp_pager)
    }


    class EmotionKindPager(fm: FragmentManager?) : FragmentStatePagerAdapter(fm!!){

        private var inputEditText: EditText? = null

        //获取所有表情标题
        private val titleList : List<String> by lazy {
            // The titles are read once and cached, but getCount asks the map every time, so they
            // match only while the map's key set does not change.
            EmotionHelper.getInstance().getAllFaces().keys.toList()
        }

        fun setInputEditText( inputEt : EditText){
            inputEditText = inputEt
        }

        override fun getCount(): Int  = EmotionHelper.getInstance().getAllFaces().size

        /**
         * The page title doubles as the fragment's key into the faces map; if setInputEditText was
         * never called, a null editor is passed on.
         */
        override fun getItem(position: Int): Fragment = EmotionPickerFragment.newInstance(getPageTitle(position).toString()).apply {

                setEditText(inputEditText)
        }

        override fun getPageTitle(position: Int): CharSequence =   titleList[position]
    }
}
