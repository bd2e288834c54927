/*
 * Base adapter for a vertically paged list that repeats its data: any position is reduced modulo
 * the data size before item lookup or view-type selection.
 */
package com.galmeto.base.videolsit

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

open abstract class VerticalAdapter<T>(res: Int) : BaseQuickAdapter<T, BaseViewHolder>(res, ArrayList<T>()){
    // Positions wrap around the data so the list can scroll endlessly
    override fun getItem(position: Int): T? {
        if(data.isEmpty()){
            return null;
        }
        val po = position % data.size
        return data[po]
    }

    open override fun getItemCount(): Int {
        if(data.isEmpty()){
            return 0;
        }
        return Int.MAX_VALUE
    }

    /**
     * With 3 items, position 7 maps to index 1, so view types follow the same item that getItem
     * returns; an empty list reports type 0.
     */
    override fun getItemViewType(position: Int): Int {
        var po = 0

        if(data.isEmpty()){
            return po
        }

        po = position % data.size
        return super.getItemViewType(po)
    }
}
