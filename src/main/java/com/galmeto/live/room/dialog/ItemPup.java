/*
 * Drop-down menu built as a PopupWindow whose rows come from a list of ItemBean. setItems rebuilds
 * the rows and makes the first item the default selection. Tapping a row records it as selected,
 * reports it to the optional callback and closes the popup. getSelectedItem returns the latest
 * choice.
 */
package com.galmeto.live.room.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.galmeto.base.bean.ItemBean;
import com.galmeto.live.R;

import java.util.List;

public class ItemPup extends PopupWindow {
    public Context context;
    public View contentView;
    LinearLayout rootLayout;
    OnClickPupCallback callback;
    ItemBean selectedItem;

    /**
     * The layout is inflated before setContentView, and rootLayout is looked up at the end, so
     * setItems can run only after construction.
     */
    public ItemPup(Context context, int width) {
        super(context);
        this.context = context;
        contentView = createContentView();
        setContentView(contentView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable so the window takes input while it is open.
        setFocusable(true);
        setOutsideTouchable(false);
        rootLayout = (LinearLayout) contentView.findViewById(R.id.llRoot);
        // Color value 0 is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x0000000));
    }

    public void setCallback(OnClickPupCallback onClickPupCallback) {
        this.callback = onClickPupCallback;
    }

    public View createContentView() {
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_pup, null);
        return contentView;
    }

    public ItemBean getSelectedItem() {
        return selectedItem;
    }

    /**
     * Clears the old rows first, so repeated calls replace rows rather than append them. Selection
     * resets to the first item on each call, and get(0) throws on an empty list.
     */
    public void setItems(List<ItemBean> itemBeans) {
        rootLayout.removeAllViews();
        selectedItem = itemBeans.get(0);
        for (ItemBean item : itemBeans) {
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.race_menu_view, rootLayout, false);
            textView.setText(item.getName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Each row's listener captures its own item, so the tap selects exactly the
                    // item whose name that row shows.
                    selectedItem = item;
                    if (callback != null) {
                        callback.onItemClick(selectedItem);
                    }
                    dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            rootLayout.addView(textView);
        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnClickPupCallback {
        void onItemClick(ItemBean bean);
    }
}
