/*
 * Shows a list of strings, one per row, by writing each item into the row's strItem text view. The
 * caller supplies the row layout id.
 */
package com.galmeto.live.room.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmeto.live.R;

import java.util.List;

public class DialogReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public DialogReportAdapter(int layoutId, @Nullable List<String> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView strItem = helper.getView(R.id.strItem);
        strItem.setText(item);
    }

}
