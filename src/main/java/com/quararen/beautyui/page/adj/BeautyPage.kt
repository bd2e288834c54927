package com.quararen.beautyui.page.adj

import androidx.fragment.app.Fragment

/**
 * One page of the beauty panel; the panel's reset button resets every page.
 */
open class BeautyPage : Fragment() {

    /** Puts the page's settings back to their defaults. */
    open fun resetParams() {
        resetMakeupState()
    }

    /** Takes every makeup off (the makeup page). */
    open fun resetMakeupState() {
    }
}
