/*
 * Shows a popup menu anchored to a view for one conversation item, with pin toggle, mark-as-read
 * and delete actions. Each click first changes the item itself, or deletes the conversation and
 * its local messages through the IM SDK, then passes that same item to the matching optional
 * callback so the caller can refresh. The pin entry's title is picked from topType during
 * construction. Callers construct it, then call show or setOffset to display it.
 */
package com.galmeto.module.chat.conv

import android.content.Context
import android.view.View
import com.quararen.widget.PopMenuSupport
import com.galmeto.module.chat.R
import com.galmeto.module.chat.bean.ConversationItem
import com.tencent.imsdk.ext.message.TIMManagerExt

class ConversationPopMenu(
        mContext: Context,
        anchorView: View,
        convItem:ConversationItem,
        topFun:((ConversationItem)->Unit)? = null,
        markReadFun:((ConversationItem)->Unit)? = null,
        delFun:((ConversationItem)->Unit)? = null
) {

    private var context: Context = mContext
    private var anchorView: View = anchorView
    private var convItem: ConversationItem = convItem
    var popMenu:PopMenuSupport
    private var topFun:((ConversationItem)->Unit)? = topFun
    private var markReadFun:((ConversationItem)->Unit)? = markReadFun
    private var delFun:((ConversationItem)->Unit)? = delFun
    init {
        popMenu = PopMenuSupport(context,anchorView)
        popMenu.inflateMenu(R.menu.chat_menu_conversation)
        popMenu.setOnMenuItemClickListener {
            when(it.itemId) {
                R.id.topMenu -> {
                    // toggle the pinned state of the conversation
                    if (convItem.topType == 1) {
                        convItem.topType = 0
                    } else if (convItem.topType == 0){
                        convItem.topType = 1
                    }
                    topFun?.let { it(convItem) }
                }
                R.id.markRedMenu -> {
                    convItem.setReadMessage()
                    markReadFun?.let{it(convItem)}
                }
                R.id.deleteMenu -> {
                    TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(convItem.convType, convItem.peer)
                    delFun?.let { it(convItem) }
                }
            }
            // Returning true marks every click as handled, including ids not matched above.
            return@setOnMenuItemClickListener true
        }
        // The title is set only once here, so a later toggle does not relabel this menu.
        if (convItem.topType == 1) {
            popMenu.setItemTitle(R.id.topMenu, context.getString(R.string.chat_menu_untop))
        } else {
            popMenu.setItemTitle(R.id.topMenu, context.getString(R.string.chat_menu_top))
        }

    }

    fun show() {
        popMenu?.show()
    }

    /**
     * This displays the menu at x,y through showAt rather than only storing an offset.
     */
    fun setOffset(x:Int, y:Int) {
        popMenu?.showAt(x,y)
    }

}
