package com.calvetro.interfaces

/** Makes a new holder for each banner page. */
interface ViewPagerHolderCreator<VH : ViewPagerHolder<*>> {
    fun createViewHolder(): VH
}
