/*
 * Shows a centered dialog that lists strings passed to newInstance and reports the one the user
 * taps. newInstance stores the list in the arguments bundle under "items". init copies that list
 * into items, binds it to the RecyclerView through MyAdapter, and on a tap hands the tapped string
 * to mDefaultListener before dismissing.
 */
package com.galmeto.base.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.R
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum

open class ItemListDialog :BaseDialogFragment(){
    init {
        applyGravityStyle(GravityEnum.Center)
    }
    val items=ArrayList<String>()
    lateinit var adapter:MyAdapter
    override fun getViewLayoutId() = R.layout.dialog_list

    override fun createViewModelAndObserveLiveData() {
    }

    override fun init() {
        val arg = this.arguments
        if (arg != null) {
            // With no arguments or no "items" list, items stays empty and the dialog shows no
            // rows.
            val stringArrayList = arg.getStringArrayList("items")
            if(stringArrayList!=null)items.addAll(stringArrayList)

        }
          adapter = MyAdapter()
        requireView().findViewById<RecyclerView>(R.id.dialogList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.dialogList).adapter = adapter
        adapter.setNewData(items)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if (mDefaultListener != null) {
                    // Position indexes the adapter's data, which was filled from items, so the
                    // listener receives the string shown in the tapped row.
                    mDefaultListener?.onDialogPositiveClick(this@ItemListDialog, adapter.data[position])
                }
                // The dialog dismisses on every tap, whether or not a listener is set.
                dismiss()
            }

        })
    }



    /**
     * Each row inflates items_dialog and writes its string into strItem. The adapter starts empty
     * until init calls setNewData.
     */
    inner class MyAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.items_dialog, ArrayList()){
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.itemView.findViewById<TextView>(R.id.strItem).text=item
        }

    }
    companion object {
        fun newInstance(items:ArrayList<String>): ItemListDialog {
            val b = Bundle()
            b.putStringArrayList("items",items)
            val dialog = ItemListDialog()
            dialog.arguments = b
            return dialog
        }

    }
}
