package com.quararen.beautyui.page.adj.adapt

import android.content.Context
import sensetime.senseme.com.effects.view.BeautyItem

/** The beauty controls of a page, each with its name and level. */
class BeautyItemAdapter(context: Context?, items: List<BeautyItem>) :
    IconItemAdapter<BeautyItem>(items, context) {
    override fun label(item: BeautyItem): String = "${item.c()} ${item.a()}"
}
