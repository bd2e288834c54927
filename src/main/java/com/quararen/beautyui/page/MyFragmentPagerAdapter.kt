/*
 * Serves the given fragments as pages by index, with only the current page resumed; the page count
 * is the list's size.
 */
package com.quararen.beautyui.page

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages a fixed list of fragments. */
class MyFragmentPagerAdapter(fm: FragmentManager, private val pages: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The list's own fragment at that index is handed back, and a position outside the list
     * throws.
     */
    override fun getItem(position: Int): Fragment = pages[position]

    override fun getCount(): Int = pages.size
}
