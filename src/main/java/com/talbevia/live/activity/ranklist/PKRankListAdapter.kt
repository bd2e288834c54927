/*
 * Fills each PK ranking row with the viewer's and anchor's avatars (both circle-cropped, with a
 * small default circle as placeholder), their nicknames, the formatted PK value and a rank number.
 * The row layout and the empty starting list come from the constructor; the fragment replaces the
 * data as results arrive.
 */
package com.talbevia.live.activity.ranklist

import android.widget.ImageView
import android.widget.TextView

import com.talbevia.live.R
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quararen.imageloader.ImageLoader
import com.galmeto.base.bean.PKRankModel
import com.galmeto.base.utils.Utility

class PKRankListAdapter : BaseQuickAdapter<PKRankModel.ListBean, BaseViewHolder>(R.layout.item_pk_rank_item, mutableListOf()) {

    override fun convert(helper: BaseViewHolder, item: PKRankModel.ListBean) {
        helper.itemView.let {
            ImageLoader.with(mContext).placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small)
                .e(item.uid_avatar)
                .a(CircleCrop()).into(it.findViewById<ImageView>(R.id.ivViewerAvatar))
            ImageLoader.with(mContext).placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small)
                .e(item.auid_avatar)
                .a(CircleCrop())
                .into(it.findViewById<ImageView>(R.id.ivAnchorAvatar))

            it.findViewById<TextView>(R.id.tvViewerName).text = item.uid_nickname
            it.findViewById<TextView>(R.id.tvViewerNum).text = "PK值:${Utility.numformat2(item.pk_number)}"
            it.findViewById<TextView>(R.id.tvAnchorName).text = item.auid_nickname
            // The rank comes from the item's position in the adapter's data, so index 0 shows "1"
            // and index 4 shows "5". indexOf scans the list on every bind and returns the first
            // equal element, and it gives -1 when the item is missing, which would show "0".
            it.findViewById<TextView>(R.id.tvTop).text = (data.indexOf(item) + 1).toString()
        }
    }
}
