/*
 * Binds hot-rank rows in a BaseQuickAdapter list. Each row shows the avatar, a level badge from
 * the app's assets, the name, the rank number and a labelled total, plus an optional countdown and
 * rocket label. The rocket type chooses the label's text and background and the countdown's text
 * color. Avatar taps report the row's uid through the CallBack given to the constructor.
 */
package com.galmeto.live.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.bean.HotrankModel;
import com.galmeto.base.utils.Utility;
import com.galmeto.live.R;

import java.util.List;

public class HotRankAdapter extends BaseQuickAdapter<HotrankModel.ListBean, BaseViewHolder> {
    private CallBack callBack;

    public HotRankAdapter(Context context, int layoutResId, List<HotrankModel.ListBean> data, CallBack callBack) {
        super(layoutResId, data);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder holder, HotrankModel.ListBean item) {
        ImageLoader.with(mContext)
                .e(item.getAvatar())
                .a(new CircleCrop())
                .into(holder.getView(R.id.iv_current_rank_head));

        ImageLoader.with(mContext)
                .e("file:///android_asset/level/" + item.getLevel() + ".png")
                .into(holder.getView(R.id.iv_current_rank_level));
        ((TextView) holder.getView(R.id.tv_current_rank_name)).setText(item.getUsername());
        ((TextView) holder.getView(R.id.tv_current_rank)).setText(item.getMyinx() + "");
        ((TextView) holder.getView(R.id.tv_huoli)).setText("活力值：" + item.getTotal());

        TextView tvTime = holder.getView(R.id.tv_time);
        tvTime.setText(Utility.secToTime(item.getExpire_time()));
        // A zero or negative expire_time hides the countdown, but its text is still set first.
        tvTime.setVisibility(item.getExpire_time() > 0 ? View.VISIBLE : View.GONE);

        TextView sendRocket = holder.getView(R.id.tv_send_rocket);
        String rocketType = item.getRocket_type();
        // Any non-empty rocket type shows the label, but only "coin" and "prop" also change its
        // text, background and the countdown color below.
        sendRocket.setVisibility(TextUtils.isEmpty(rocketType) ? View.GONE : View.VISIBLE);
        if ("coin".equals(rocketType)) {
            sendRocket.setText("金币火箭");
            tvTime.setTextColor(0xFFFE300B);
            sendRocket.setBackgroundResource(R.drawable.hot_rocket);
        } else if ("prop".equals(rocketType)) {
            sendRocket.setText("道具火箭");
            tvTime.setTextColor(0xFFFE7800);
            sendRocket.setBackgroundResource(R.drawable.prop_rocket);
        }

        // The listener is attached on every bind, so a recycled row reports the uid of the item it
        // now shows.
        holder.setOnClickListener(R.id.iv_current_rank_head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onUidClick(item.getUid());
                }
            }
        });
    }

    public interface CallBack {
        void onUidClick(String uid);
    }
}
