/*
 * A PopupMenu with helpers to change the title, icon and visibility of items by id. showAt uses
 * reflection to reach the superclass's private mPopup helper, sets the popup's maximum width to
 * 120dp and calls its two-int show method with p1 and p2. If any reflective step throws, the menu
 * falls back to the normal show. The item helpers go through menu.findItem and skip ids that are
 * not in the menu.
 */
package com.quararen.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.PopupMenu
import com.quararen.ut.ViewUtil

class PopMenuSupport(mContext: Context, anchorView: View, gravity: Int = 0) :
    PopupMenu(mContext, anchorView, gravity) {

    /**
     * Only setItemTitleRes reads this context, so setContext changes which resources resolve
     * titles but does not change the popup's own context.
     */
    private var mContext: Context = mContext

    fun getContext(): Context {
        return mContext
    }

    fun setContext(context: Context) {
        mContext = context
    }

    private var popupHelper: Any? = null

    private fun getPopupHelper(): Any? {
        return popupHelper
    }

    fun setItemTitleRes(id:Int,@StringRes title:Int){
        menu.findItem(id)?.title=mContext.getString(title)
    }

    fun showAt(p1: Int, p2: Int) {
        try {
            // javaClass.superclass is PopupMenu only when the instance is exactly PopMenuSupport,
            // so a further subclass would look up mPopup on the wrong class.
            val superField = javaClass.superclass
            val mPopup = superField?.getDeclaredField("mPopup")
            mPopup?.isAccessible = true
            val MenuPopupHelper = mPopup?.get(this)
            val show = MenuPopupHelper?.javaClass?.getDeclaredMethod("show", Int::class.java, Int::class.java)
            show?.isAccessible = true
            val getMenuPopup =
                MenuPopupHelper?.javaClass?.getDeclaredMethod("getPopup")
            getMenuPopup?.isAccessible = true
            val MenuPopup = getMenuPopup?.invoke(MenuPopupHelper)
            try {
                // The width field name differs between popup implementations, so mPopupMaxWidth is
                // tried first and mMenuMaxWidth second. If both are missing, the outer catch shows
                // the menu normally.
                val mPopupMaxWidth =
                    MenuPopup?.javaClass?.getDeclaredField("mPopupMaxWidth")
                mPopupMaxWidth?.isAccessible = true
                mPopupMaxWidth?.set(MenuPopup, ViewUtil.dp2px(120f))
            } catch (e: Throwable) {
                val mPopupMaxWidth =
                    MenuPopup?.javaClass?.getDeclaredField("mMenuMaxWidth")
                mPopupMaxWidth?.isAccessible = true
                mPopupMaxWidth?.set(MenuPopup, ViewUtil.dp2px(120f))
            }
            // The fields have to be set before the helper's show is invoked, because the width
            // must be in place when the popup is laid out.
            show?.invoke(MenuPopupHelper, p1, p2)
        } catch (e: Throwable) {
            super.show()
        }

    }

    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
    }

    fun inflateMenu(@MenuRes menuRes: Int) {
        inflate(menuRes)
    }

    fun setItemVisible(id: Int, visible: Boolean) {
        menu.findItem(id)?.isVisible = visible
    }
    /**
     * 设置弹出框的菜单显示文字
     *
     * @param id        id
     * @param itemTitle 标题
     */
    fun setItemTitle(id: Int, itemTitle: String) {
        menu.findItem(id)?.title = itemTitle
    }

    /**
     * 设置弹出框的菜单图标
     *
     * @param id      id
     * @param iconRes 图标
     */
    fun setItemIconRes(id: Int, @DrawableRes iconRes: Int) {
        menu.findItem(id)?.setIcon(iconRes)
    }



    /**
     * 设置弹出框的菜单图标
     *
     * @param id   id
     * @param icon 图标
     */
    fun setItemIcon(id: Int, icon: Drawable) {
        menu.findItem(id)?.icon = icon
    }
}
