/*
 * Supplies the banner pager with a new MeBannerHolder each time it needs one.
 */
package com.galmeto.base.widget

import com.calvetro.interfaces.ViewPagerHolderCreator

class BannerMeHolderCreator : ViewPagerHolderCreator<MeBannerHolder> {
    override fun createViewHolder(): MeBannerHolder {
        return MeBannerHolder()
    }
}
