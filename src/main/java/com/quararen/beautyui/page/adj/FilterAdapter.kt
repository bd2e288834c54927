/*
 * Shows the filters in the shared selectable icon row, each labelled by its a field unchanged.
 */
package com.quararen.beautyui.page.adj

import android.content.Context
import com.quararen.beautyui.page.adj.adapt.IconItemAdapter
import sensetime.senseme.com.effects.view.FilterItem

/** The filters; position 0 is "no filter". */
class FilterAdapter(items: List<FilterItem>, context: Context?) :
    IconItemAdapter<FilterItem>(items, context) {
    override fun label(item: FilterItem): String = item.a
}
