/*
 * Binds one page of backpack items into grid cells, showing each item's name with its owned count,
 * its description and its image. Cells whose model has a `selectNum` above zero get the selected
 * background. The fragment's click handling writes `selectNum`, and this adapter only reads it, so
 * a `notifyDataSetChanged` after a change is what redraws the selection.
 */
package com.galmeto.live.room.FlowerField.backpack;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.bean.PackbackPropModel;
import com.galmeto.live.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FlowerBackPackAdapter extends CommonAdapter<PackbackPropModel> {

    private int pageIndex;
    private int pageSize;

    public FlowerBackPackAdapter(Context context, int layoutId, List<PackbackPropModel> datas, int pageIndex, int pageSize) {
        super(context, layoutId, datas);
        this.mDatas = datas;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    protected void convert(ViewHolder holder, PackbackPropModel prop, int position) {
        // Items that carry a rucksack grab with an id take their name, count and image from the
        // grab. Other items fall through to the plain prop fields.
        if(prop.getRucksackGrab() != null && prop.getRucksackGrab().getGrab_id() != null ) {
            holder.setText(R.id.tv_prop_name, prop.getRucksackGrab().getGrab_name()+"*"+prop.getRucksackGrab().getNum());
            holder.setText(R.id.tvDec, prop.getDesctxt());
            ImageLoader.with(mContext)
                    .e(prop.getRucksackGrab().getImg())
                    .placeholder(R.drawable.default_square_middle)
                    .into((ImageView) holder.getView(R.id.iv_prop_img));
        }else {
            holder.setText(R.id.tv_prop_name, prop.getProp()+"*"+prop.getNum());
            holder.setText(R.id.tvDec, prop.getDesctxt());
            ImageLoader.with(mContext)
                    .e(prop.getImg())
                    .placeholder(R.drawable.default_square_middle)
                    .into((ImageView) holder.getView(R.id.iv_prop_img));
        }

        // The "x" quantity label is only for grab items with a non-empty cid. For every other item
        // the chosen quantity stays 1, so there is no label to show.
        boolean countddow = true;
        if (prop.getRucksackGrab() == null || TextUtils.isEmpty(prop.getRucksackGrab().getCid())) {
            countddow = false;
        }

        // A positive `selectNum` marks the cell as the current selection. Zero marks every other
        // cell, so this redraw also clears the highlight from a previously selected item.
        if (prop.selectNum > 0) {
            if (countddow) {
                holder.setVisible(R.id.tv_prop_count, true);
                holder.setText(R.id.tv_prop_count, "x" + prop.selectNum);
            }else {
                holder.setVisible(R.id.tv_prop_count, false);
            }
            holder.setBackgroundRes(R.id.root_prop_view, R.drawable.shape_backpack_item_s);
            holder.getView(R.id.tvDec).setSelected(true);
        }else {
            holder.setVisible(R.id.tv_prop_count, false);
            holder.setBackgroundRes(R.id.root_prop_view, R.drawable.shape_backpack_item_d);
            holder.getView(R.id.tvDec).setSelected(false);
        }
    }

}
