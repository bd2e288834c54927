package com.quararen.beautyui.page.adj.adapt

import android.content.Context
import sensetime.senseme.com.effects.view.MakeupItem

/** The makeups of one group; position 0 is "none". */
class MakeupAdapter(items: List<MakeupItem>?, context: Context?) :
    IconItemAdapter<MakeupItem>(items, context) {
    override fun label(item: MakeupItem): String = item.a
}
