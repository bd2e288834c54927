/*
 * Supplies a fresh BannerHolder each time the pager asks for one.
 */
package com.talbevia.live.activity.main.homepage.adapter

import com.calvetro.interfaces.ViewPagerHolderCreator

class BannerHolderCreator : ViewPagerHolderCreator<BannerHolder> {

    override fun createViewHolder() = BannerHolder()
}
