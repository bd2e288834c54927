package com.calvetro.interfaces

import android.content.Context
import android.view.View

/** Makes and binds the view of one banner page. */
interface ViewPagerHolder<T> {
    fun onCreateView(context: Context): View

    fun onBind(context: Context, position: Int, data: T)
}
