/*
 * ViewPager adapter over a fixed list of fragments, with optional page titles.
 */
package com.galmeto.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class CommonPagerAdapter(
    private val fragmentsList: List<Fragment>,
    mFm: FragmentManager, titles: List<String>? = null
) : FragmentStatePagerAdapter(mFm) {

    public var titles: List<String>? = null

    init {
        this.titles = titles
    }

    override fun getCount(): Int {
        return fragmentsList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentsList[position]
    }

    /**
     * With no titles the parent's default is used; otherwise titles needs at least as many entries
     * as there are pages, or indexing throws.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        if (titles == null) {
            return super.getPageTitle(position)
        }

        return titles!![position]
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the existing
     * fragments.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
