/*
 * Shows a sticker page's stickers in the shared selectable icon row, each labelled by its a field
 * unchanged.
 */
package com.quararen.beautyui.page.stick

import android.content.Context
import com.quararen.beautyui.page.adj.adapt.IconItemAdapter
import sensetime.senseme.com.effects.view.StickerItem

/** The stickers of a sticker page. */
class NativeStickerAdapter(items: List<StickerItem>, context: Context?) :
    IconItemAdapter<StickerItem>(items, context) {
    override fun label(item: StickerItem): String = item.a
}
