/*
 * Defines a page of facial micro-adjustment items and keeps their displayed values in step with
 * stored beauty parameters. On first access, beautyItems builds one BeautyItem for each of 17
 * features, each with a label, unselected and selected icon bitmaps and a numeric key set through
 * e. Each item's starting value is that key's entry in beautifyParams, scaled by 100 to an
 * integer. resetParams walks the same list, reloads each value from BeautifyManager.defaultParams
 * under the same key and pushes it to display. It then refreshes beautyAdapter and hides the seek
 * bar, so it needs an attached context and a live view.
 */
package com.quararen.beautyui.page.adj

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.quararen.beautify.BeautifyManager
import com.quararen.beautyui.IndicatorSeekBar
import com.quararen.beautyui.R
import sensetime.senseme.com.effects.view.BeautyItem

class MicroBeauty : EntityBeauty() {

    /**
     * The list is built lazily on first read, and every decode dereferences context with !!.
     * Reading beautyItems before the fragment has a context throws. Once built, the 34 bitmaps are
     * decoded only this once and reused.
     */
    override val beautyItems: ArrayList<BeautyItem> by lazy {
        ArrayList<BeautyItem>().apply {
            // Every entry follows the same shape: a label, then the unselected and selected
            // drawables decoded through the instrumented BitmapFactory wrapper.
            add(BeautyItem("瘦脸型",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_thin_face_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_thin_face_selected)).apply {

                // The value given to e is the key later used to look up beautifyParams,
                // defaultParams and display.a. All 17 keys here are distinct, so each item reads
                // and writes its own parameter. Adding an item means choosing a key that those
                // maps hold.
                e = 16
            })
            add(BeautyItem("下巴",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_chin_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_chin_selected)).apply {
                e = 12
            })
            add(BeautyItem("额头",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_forehead_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_forehead_selected)).apply {
                e = 15
            })
            add(BeautyItem("苹果肌",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_apple_musle_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_apple_musle_selected)).apply {
                e = 25
            })
            add(BeautyItem("瘦鼻翼",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_thin_nose_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_thin_nose_selected)).apply {
                e = 10
            })
            add(BeautyItem("长鼻",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_long_nose_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_long_nose_selected)).apply {
                e = 11
            })
            add(BeautyItem("侧脸隆鼻",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_profile_rhinoplasty_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_profile_rhinoplasty_selected)).apply {
                e = 20
            })
            add(BeautyItem("嘴型",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_mouth_type_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_mouth_type_selected)).apply {
                e = 13
            })
            add(BeautyItem("缩人中",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_philtrum_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_philtrum_selected)).apply {
                e = 14
            })
            add(BeautyItem("眼距",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_eye_distance_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_eye_distance_selected)).apply {
                e = 17
            })
            add(BeautyItem("眼睛角度",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_eye_angle_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_eye_angle_selected)).apply {
                e = 18
            })
            add(BeautyItem("开眼角",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_open_canthus_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_open_canthus_selected)).apply {
                e = 19
            })
            add(BeautyItem("亮眼",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_bright_eye_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_bright_eye_selected)).apply {
                e = 21
            })
            add(BeautyItem("祛黑眼圈",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_remove_dark_circles_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_remove_dark_circles_selected)).apply {
                e = 22
            })
            add(BeautyItem("祛法令纹",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_remove_nasolabial_folds_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_remove_nasolabial_folds_selected)).apply {
                e = 23
            })
            add(BeautyItem("白牙",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_white_teeth_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_white_teeth_selected)).apply {
                e = 24
            })
            // This is the last item, so the list order here is the order the adapter shows.
            add(BeautyItem("瘦颧骨",
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_thin_cheekbone_unselected),
                    NBSBitmapFactoryInstrumentation.decodeResource(context!!.resources, R.drawable.beauty_thin_cheekbone_selected)).apply {
                e = 27
            })
        }.apply {
            // This step runs once, right after the list is filled. It converts each stored
            // fractional parameter to the integer scale by multiplying by 100 and truncating. For
            // example, 0.357f becomes 35.7 and then 35. The cast fails unless the entry under that
            // key is a non-null Float.
            forEach { entity ->
                entity.a((beautifyParams[entity.e] as Float * 100).toInt())
            }
        }
    }

    /**
     * Restores every item to its default, which undoes any user changes on this page.
     */
    override fun resetParams() {
        beautyItems.forEach {
            // This uses the same ×100 truncation as the initial load, but the source is
            // BeautifyManager.defaultParams instead of the current beautifyParams.
            it.a(((BeautifyManager.defaultParams[it.e] as Float) * 100).toInt())
            // The value is read back through it.a() and divided by 100f, which reverses the ×100
            // scaling before it goes to display under the item's key. If display is null, the push
            // is skipped and only the item values change.
            display?.apply { a(it.e, it.a() / 100f) }
        }
        // The adapter is refreshed once, after the loop, so all rows redraw with their restored
        // values together.
        beautyAdapter.notifyDataSetChanged()
        // The view is dereferenced with !!, so calling this after the view is destroyed throws.
        // Hiding the seek bar leaves no slider showing a value that no longer matches.
        view!!.findViewById<IndicatorSeekBar>(R.id.beauty_item_seekbar).visibility = View.GONE
    }

}
