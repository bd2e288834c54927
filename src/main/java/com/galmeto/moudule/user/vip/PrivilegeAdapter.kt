/*
 * Binds each Privilege to an item_privilege row, showing its name and icon resource. The selected
 * state of both views mirrors isGet, so the layout can style held and missing privileges
 * differently.
 */
package com.galmeto.moudule.user.vip

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.moudule.user.R

class PrivilegeAdapter(
) : BaseQuickAdapter<PrivilegeAdapter.Privilege, BaseViewHolder>(R.layout.item_privilege, mutableListOf()) {

    override fun convert(helper: BaseViewHolder, item: Privilege) {
        helper.itemView.findViewById<TextView>(R.id.tvName).text = item.name
        helper.itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(item.icon)
        helper.itemView.findViewById<TextView>(R.id.tvName).isSelected = item.isGet
        helper.itemView.findViewById<ImageView>(R.id.ivIcon).isSelected = item.isGet
        // Registers the icon as a child-click target, so taps reach whatever item-child click
        // listener the adapter owner sets, not the row's own click listener.
        helper.addOnClickListener(R.id.ivIcon)
    }

    /**
     * isGet is mutable, so a holder can flip it and rebind the row to update the selected state.
     */
    class Privilege(val name: String, val icon: Int, var isGet: Boolean = false)

}
