/*
 * Builds a bottom action sheet: an optional title, a list of coloured text rows and a red cancel
 * row. Calls must follow an order: the constructor caches the default display; build() inflates
 * the layout and creates the dialog; setTitle and the cancel setters then change it; addItem()
 * only queues rows; show() inflates the queued rows into the content layout and displays the
 * dialog. A row click runs that row's listener with its SheetItem, then dismisses.
 */
package com.galmeto.live.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmeto.live.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {

    /**
     * Each constant carries a hex colour string that populateItems passes to Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"),
        BLACK_222222("#222222");


        private SheetItemColor(String name) {
            this.hex = name;
        }

        /**
         * Enum constants are shared, so changing the hex here changes the colour for every later
         * use of that constant.
         */
        public void setHex(String name) {
            this.hex = name;
        }

        public String getName() {
            return this.hex;
        }

        private String hex;

    }

    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_cancel;
    private LinearLayout lLayout_content;
    private ScrollView sLayout_content;
    private List<SheetItem> sheetItemList;
    private Display display;

    /**
     * Points at the row inflated last by populateItems; it stays null until show() has run.
     */
    private TextView lastTextView;


    /**
     * The display cached here supplies the screen width that build() uses as the sheet's minimum
     * width.
     */
    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }

    }

    /**
     * Must run before setTitle, setCancelable, setCanceledOnTouchOutside and show, because those
     * use the views and dialog created here.
     */
    public ActionSheetDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.toast_view_actionsheet, null);


        // 设置Dialog最小宽度为屏幕宽度

        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件

        sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);

        lLayout_content = (LinearLayout) view
                .findViewById(R.id.lLayout_content);

        txt_title = (TextView) view.findViewById(R.id.txt_title);

        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        // The cancel row always gets this fixed colour, whatever colours the item rows use.
        txt_cancel.setTextColor(Color.parseColor("#FD4A2E"));


        txt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Gravity left and bottom with x and y set to 0 pins the window to the bottom-left
            // corner, and the screen-wide minimum width makes it span the bottom edge.
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标

            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    /**
     * Has no effect before show(), because lastTextView is only set while rows are inflated.
     */
    public void boldLastItem() {
        if (lastTextView != null) {
            lastTextView.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * The title view is made visible only here, so a sheet built without this call shows no title.
     */
    public ActionSheetDialog setTitle(String title) {

        txt_title.setVisibility(View.VISIBLE);

        txt_title.setText(title);

        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {

        dialog.setCancelable(cancel);

        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {

        dialog.setCanceledOnTouchOutside(cancel);

        return this;
    }

    /**
     * @param strItem    条目名称
     * @param color      条目字体颜色，设置null则默认蓝色
     */
    public ActionSheetDialog addItem(String strItem, SheetItemColor color, OnSheetItemClickListener itemClickListener) {

        // Rows are only stored here; views are made later in show(), so items added after show()
        // appear only on a later show().
        if (sheetItemList == null) {

            sheetItemList = new ArrayList<SheetItem>();

        }

        sheetItemList.add(new SheetItem(strItem, color, itemClickListener));
        return this;
    }

    /**
     * 设置条目布局
     */
    private void populateItems() {

        // With no items queued, no rows are inflated and only the title and cancel row show.
        if (sheetItemList != null && sheetItemList.size() > 0) {

            int size = sheetItemList.size();

            final LayoutInflater inflater = LayoutInflater.from(context);
            // 循环添加条目
            for (int i = 1; i <= size; i++) {
                // Each call to show() runs this loop again and appends a fresh row for every
                // queued item to the content layout.
                View view = inflater.inflate(R.layout.actionsheet_item, null);
                final SheetItem item = sheetItemList.get(i - 1);
                String strItem = item.getText();
                SheetItemColor color = item.getColor();
                final OnSheetItemClickListener clickListener = item.getListener();
                TextView txt_item = (TextView) view.findViewById(R.id.tv_actionsheet_item);
                // Overwritten on each pass, so after the loop it holds the last item's view.
                lastTextView = txt_item;
                txt_item.setText(strItem);
                // A null colour falls back to the Blue constant.
                if (color == null) {
                    txt_item.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
                } else {
                    txt_item.setTextColor(Color.parseColor(color.getName()));
                }

                // 计算高度
                int height = (int) (45 * context.getResources().getDisplayMetrics().density + 0.5f);
                // The row height is 45 dp converted to pixels and rounded by adding 0.5 before
                // truncation; at density 3.0 that is 135.5, giving 135 px.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height
                );
                txt_item.setLayoutParams(params);


                txt_item.setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {

                        // The listener gets the SheetItem itself, so it can read the row's text,
                        // colour and listener.
                        if (clickListener != null) {
                            clickListener.onItemClick(item);
                        }
                        dialog.dismiss();

                    }
                });
                // 添加条目
                lLayout_content.addView(view);
            }
        }
    }

    /**
     * Queued rows become views only at this point, just before the dialog appears.
     */
    public void show() {
        populateItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onItemClick(SheetItem item);
    }

    /**
     * Instances are made only through addItem, because the constructor is private.
     */
    public class SheetItem {
        String text;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        private SheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }

        public SheetItemColor getColor() {
            return color;
        }

        public void setColor(SheetItemColor color) {
            this.color = color;
        }

        public OnSheetItemClickListener getListener() {
            return listener;
        }

        public void setListener(OnSheetItemClickListener listener) {
            this.listener = listener;
        }
    }
}
