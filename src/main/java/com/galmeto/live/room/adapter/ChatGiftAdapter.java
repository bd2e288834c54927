/*
 * Shows each message, given as a CharSequence, in a list row by putting it into the row's tvMsg
 * text view.
 */
package com.galmeto.live.room.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galmeto.live.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ChatGiftAdapter extends CommonAdapter<CharSequence> {

    public ChatGiftAdapter(Context context, int layoutId, List<CharSequence> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CharSequence charSequence, int position) {
        TextView msg = holder.getView(R.id.tvMsg);
        // The CharSequence is passed as is, so any spans keep their styling on screen.
        msg.setText(charSequence);
    }
}
