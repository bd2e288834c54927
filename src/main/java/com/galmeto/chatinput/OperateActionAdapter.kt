/*
 * Binds each OperateAction to one grid cell. The title is always set, and the icon only when one
 * is given.
 */
package com.galmeto.chatinput

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.chatinput.bean.OperateAction

/**
 * The "more" panel's grid: each action's icon and title.
 */
class OperateActionAdapter(actions: List<OperateAction>) :
    BaseQuickAdapter<OperateAction, BaseViewHolder>(R.layout.base_chat_operate_item, actions) {

    override fun convert(helper: BaseViewHolder, item: OperateAction) {
        helper.setText(R.id.operateTitle, item.title)
        // An iconRes of 0 leaves the cell's icon as it already was, either the layout's own or
        // that of a recycled cell.
        if (item.iconRes != 0) {
            helper.setImageResource(R.id.operateIcon, item.iconRes)
        }
    }
}
