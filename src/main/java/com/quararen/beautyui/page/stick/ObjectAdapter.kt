/*
 * Shows the trackable objects in the shared selectable icon row, each labelled by its a field
 * unchanged.
 */
package com.quararen.beautyui.page.stick

import android.content.Context
import com.quararen.beautyui.page.adj.adapt.IconItemAdapter
import sensetime.senseme.com.effects.view.ObjectItem

/** The objects that can be tracked. */
class ObjectAdapter(items: List<ObjectItem>, context: Context?) :
    IconItemAdapter<ObjectItem>(items, context) {
    override fun label(item: ObjectItem): String = item.a
}
