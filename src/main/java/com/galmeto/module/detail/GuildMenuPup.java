/*
 * Shows a drop-down menu built at run time: the constructor inflates a shell layout and keeps its
 * row container, and addMenuItems then adds one tappable text row per string. Each tap reports the
 * row's text to the optional callback, refreshes a do-not-disturb row's label from IMManager, and
 * closes the popup. setCallback may be called before or after the rows are added, because each row
 * reads the callback field only when it is tapped.
 */
package com.galmeto.module.detail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.galmeto.im.IMManager;
import com.galmeto.module.R;

import java.util.List;

public class GuildMenuPup extends PopupWindow {
     public Context context;
     /**
      * Row container found inside the inflated layout; every menu row is added here.
      */
     LinearLayout rootLayout;
     public View contentView;
     OnClickPupCallback callback;

    public GuildMenuPup(Context context) {
        super(context);
        this.context = context;
        // context must be assigned first, because inflateContentView reads the field to get the
        // inflater service.
        contentView = inflateContentView();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        rootLayout = contentView.findViewById(R.id.llRoot);
        // Color 0 is fully transparent, so only the inflated layout's own background is visible.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Inflates with a null parent, so the root's layout params come from the popup's WRAP_CONTENT
     * sizes. The method also assigns the contentView field as a side effect.
     */
    public View inflateContentView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.guild_menu_pup, null);
        return contentView;
    }

     public void setCallback(OnClickPupCallback callback) {
        this.callback = callback;
    }

     /**
      * Each call appends rows without clearing earlier ones, so calling it twice duplicates the
      * menu. title is passed to IMManager.isDoNotDisturb to pick the do-not-disturb label.
      */
     public void addMenuItems(List<String> menuItems, final String title) {
        for (String item : menuItems) {
            // The parent is passed only so the row's layout params resolve against rootLayout;
            // attachToRoot is false because the row is added explicitly further down.
            final TextView menuItemView = (TextView) LayoutInflater.from(context).inflate(R.layout.guild_menu_view, rootLayout, false);
            menuItemView.setText(item);
            menuItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (callback != null) {
                        // The callback gets the label as it is before the refresh below, so a
                        // do-not-disturb row reports its old status text.
                        callback.onMenuItemClick(menuItemView.getText().toString());
                    }
                    // A prefix match catches the label whether or not a status suffix is already
                    // attached. The state is read after the callback runs, so any change the
                    // callback made is shown.
                    if (menuItemView.getText().toString().startsWith("消息免打扰")) {
                        if(IMManager.isDoNotDisturb(title)){
                            menuItemView.setText("消息免打扰（已开启）");
                        }else {
                            menuItemView.setText("消息免打扰（已关闭）");
                        }
                    }
                    dismiss(); // 关闭菜单
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            rootLayout.addView(menuItemView);
        }
    }

     /**
      * Package-private, so only classes in this package can implement it.
      */
     interface OnClickPupCallback {
        void onMenuItemClick(String title);
    }
}
