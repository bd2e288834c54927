/*
 * Binds each entry of the mic request list to a row, showing a circle-cropped avatar, a 1-based
 * rank, the nickname and "ID:" plus the uid. When move mode is on, each row shows a drag handle,
 * and a long press on it passes that row's holder to the registered CallBack. Rows already bound
 * keep their handle state until they are bound again.
 */
package com.galmeto.live.room.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.bean.TalkListBean;
import com.galmeto.live.R;

import java.util.List;

public class ApplyMicListAdapter extends BaseQuickAdapter<TalkListBean, BaseViewHolder> {
    /**
     * Read when a row is bound and again inside the long-press handler.
     */
    boolean moveEnabled = false;
    CallBack callBack;

    public ApplyMicListAdapter(int layoutResId, @Nullable List<TalkListBean> data) {
        super(layoutResId, data);
    }

    public void setMoveEnabled(boolean moveEnabled) {
        this.moveEnabled = moveEnabled;
    }


    @Override
    protected void convert(BaseViewHolder holder, TalkListBean bean) {

        {
            ImageLoader.with(mContext).e(bean.getAvatar())
                    .a(new CircleCrop())
                    .placeholder(R.drawable.default_circle_small)
                    .thumbnail(0.1F)
                    .into((ImageView) holder.getView(R.id.ivAvatar));
        }

        {
            // indexOf looks the bean up by equals in the adapter's data, so the item at index 2
            // shows "3". An entry equal to an earlier one shows the earlier entry's rank.
            int rank = getData().indexOf(bean) + 1;
            holder.setText(R.id.tvRank, rank + "");
        }

        {
            holder.setText(R.id.tvUserName, bean.getNickname());
        }

        {
            holder.setText(R.id.tvUserId, "ID:" + bean.getUid());
        }

        if (moveEnabled) {
            holder.setVisible(R.id.ivMove, true);
            holder.getView(R.id.ivMove).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    NBSActionInstrumentation.onLongClickEventEnter(view, this);
                    // The flag is checked again at press time, so a listener attached while move
                    // mode was on does nothing after the mode is switched off.
                    if (callBack != null && moveEnabled) {
                        callBack.onMove(holder);
                    }
                    NBSActionInstrumentation.onLongClickEventExit();
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        } else {
            holder.setVisible(R.id.ivMove, false);
        }

    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onMove(BaseViewHolder holder);
    }
}
