/*
 * Lists gift messages in a fixed text color. All rows share one text size, which toggleTextSize
 * flips between 14 and 20 before rebinding every row.
 */
package com.galmeto.live.room.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.live.R;

import java.util.List;

public class MyRewardAdapter extends BaseQuickAdapter<GiftAnimationModel,BaseViewHolder> {

    private int smallTextSize = 14;
    private int largeTextSize = 20;
    private float textSize = smallTextSize;
    public MyRewardAdapter(int layoutResId, @Nullable List<GiftAnimationModel> data) {
        super(layoutResId, data);
    }

    public void toggleTextSize(){
        // The float field compares equal to the int 14 after widening, so 14 becomes 20 and 20
        // becomes 14.
        if(textSize==smallTextSize){
            textSize = largeTextSize;
        }else{
            textSize = smallTextSize;
        }
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, GiftAnimationModel item) {
        TextView textView =  helper.getView(R.id.gift_info_msg);
        textView.setTextColor(Color.parseColor("#C8FFD9"));
        textView.setText(item.data.getShowMsg());
        // TextView.setTextSize with one argument treats the value as scaled pixels.
        textView.setTextSize(textSize);
    }
}
