/*
 * A horizontally scrollable strip of menu items, each an icon with a title and subtitle, that
 * announces taps over EventBus. The constructor builds one LinearLayout holding three fixed items
 * and adds it as the only child. Because the container exists from then on, later calls to
 * addMenuItem append after those three.
 */
package com.talbevia.live.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevia.live.R;
import com.galmeto.base.bean.event.MessageEvent;
import com.galmeto.base.utils.RandomMemu;

import org.greenrobot.eventbus.EventBus;

public class ReCommondView extends HorizontalScrollView {
    private Context context;
    /**
     * A HorizontalScrollView takes a single direct child, so every item goes into this container.
     */
    LinearLayout container;

    public ReCommondView(Context context) {
        this(context, null);
    }
    public ReCommondView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReCommondView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        //自定义view构建布局
        buildLayout();
    }

    /**
     * Creates a fresh container each time, so buildLayout must call this before addView.
     */
    private void initMenuItems() {
        container = new LinearLayout(context);
        addMenuItem(R.drawable.spmenu_icon_sociaty,RandomMemu.getGuild());
        addMenuItem(R.drawable.spmenu_icon_ranking,RandomMemu.getRank());
        addMenuItem(R.drawable.spmenu_icon_mall,RandomMemu.getShop());
    }

    public void addMenuItem(int resId, final String text) {
        // text must contain a dash. The part before the first dash is the title and the next part
        // is the subtitle, so "A-B-C" gives A and B and drops C. With no dash, index 1 is out of
        // bounds.
        final String title = text.split("-")[0];
        final String subTitle = text.split("-")[1];
        View view = View.inflate(context, R.layout.item_home_recommend, null);
        ImageView imageView = view.findViewById(R.id.imageView12_i);
        TextView title_ = view.findViewById(R.id.textView12_i);
        TextView subTitle_ = view.findViewById(R.id.textView13_i);
        imageView.setImageResource(resId);
        title_.setText(title);
        subTitle_.setText(subTitle);
        container.addView(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click posts the whole unsplit text, so subscribers receive the original
                // string.
                MessageEvent message = new MessageEvent(text);
                EventBus.getDefault().post(message);
            }
        });

    }

    void buildLayout() {
        initMenuItems();
        addView(container);
    }

}
