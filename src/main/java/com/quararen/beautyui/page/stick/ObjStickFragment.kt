/*
 * Object-tracking tab page. It fills objects once from FileUtils on the main thread and shows them
 * in a six-column grid with no item highlighted. A tap acts as a toggle. Tapping the selected item
 * turns tracking off and clears the overlay bitmap in DrawOverlapHelper. Tapping any other item
 * turns tracking on, decodes that item's image resource into the overlay and dismisses the parent
 * dialog when there is one. onResetAdapterSelect clears the same state, but only when it is called
 * with isMenu true.
 */
package com.quararen.beautyui.page.stick

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.quararen.beautify.DrawOverlapHelper
import com.quararen.beautyui.R
import com.quararen.beautyui.page.StickDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import sensetime.senseme.com.effects.utils.FileUtils
import sensetime.senseme.com.effects.view.ObjectItem

class ObjStickFragment : BaseStickFragment() {
    /**
     * Set to selectedPosition on every pick and to -1 on every clear.
     */
    private var selectedIndex = -1

    override var stickType: String = "object_track"

    /**
     * 当前列表需展示的数据源
     */
    private var objects: ArrayList<ObjectItem> = arrayListOf()

    /**
     * 当前tab适配器
     */
    private val mObjectAdapter by lazy { ObjectAdapter(objects, context) }



    companion object {
        fun newInstance(tabIndex: Int): ObjStickFragment {
            var fragment = ObjStickFragment()
            var bundle = Bundle()
            bundle.putInt("tabIndex", tabIndex)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rv_sticker_icons).layoutManager =
            GridLayoutManager(context, 6)

        requireView().findViewById<RecyclerView>(R.id.rv_sticker_icons).addItemDecoration(
            StickDialog.SpaceItemDecoration(0)
        )

        // Loaded only when the list is empty, so a recreated view reuses the existing list instead
        // of adding the items twice.
        if (objects.isEmpty()) {
            objects.addAll(FileUtils.e())
        }
        // The grid starts with no highlighted item, unlike the native sticker page.
        mObjectAdapter.setSelectedPosition(-1)
        requireView().findViewById<RecyclerView>(R.id.rv_sticker_icons).adapter = mObjectAdapter

        mObjectAdapter.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                NBSActionInstrumentation.onClickEventEnter(p0, this)
                // The item index comes from the view tag; a tag that is not a number throws
                // NumberFormatException.
                val idx = Integer.parseInt(p0!!.tag.toString())

                // Comparing against selectedPosition makes the tap a toggle: with item 2 selected,
                // tapping 2 clears everything, while tapping 5 moves the selection to 5.
                if(idx == selectedPosition){
                    selectedPosition = -1
                    mObjectAdapter.setSelectedPosition(-1)
                    mObjectAdapter.notifyDataSetChanged()
                    multithread?.e(false)
                    previousPosition = -1
                    selectedIndex = -1
                    DrawOverlapHelper.overlayBitmap  = null
                } else {
                    // selectedPosition is set first because the adapter highlight and the bitmap
                    // lookup below both read it.
                    selectedPosition = idx
                    previousPosition = tabIndex
                    multithread?.e(true)
                    mObjectAdapter.setSelectedPosition(selectedPosition)
                    multithread?.x()
                    mObjectAdapter.notifyDataSetChanged()
                    // Replaces the overlay with the decoded resource of the picked item; a clear
                    // sets it to null, and so does onResetAdapterSelect with isMenu true.
                    DrawOverlapHelper.overlayBitmap  = NBSBitmapFactoryInstrumentation.decodeResource(
                        context?.resources,
                        objects[selectedPosition].b
                    )
                    selectedIndex = selectedPosition

                    // The hosting dialog closes only after a pick, never after a clear, and only
                    // when the parent is a BaseDialogFragment.
                    if (parentFragment is BaseDialogFragment) {
                        (parentFragment as BaseDialogFragment).dismiss()
                    }
                }
                NBSActionInstrumentation.onClickEventExit()
            }

        })
    }



    override fun onResetAdapterSelect(isMenu: Boolean) {
        // With isMenu false, as sent by dispatchSelect(), nothing changes, so a pick on another
        // tab leaves the object selection, tracking and overlay in place.
        if (isMenu){
            selectedPosition = -1
            mObjectAdapter.setSelectedPosition(-1)
            mObjectAdapter.notifyDataSetChanged()
            multithread?.e(false)
            previousPosition = -1
            selectedIndex = -1
            DrawOverlapHelper.overlayBitmap  = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
