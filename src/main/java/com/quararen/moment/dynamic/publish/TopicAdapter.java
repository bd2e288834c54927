/*
 * Shows each topic as its content wrapped in '#' marks, colored by its selection flag.
 */
package com.quararen.moment.dynamic.publish;

import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quararen.moment.R;
import com.galmeto.base.bean.TopicBean;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {
    /**
     * A 300 ms fade-in from transparent to opaque, with the duration set in the constructor.
     */
    AlphaAnimation fadeAnimation = new AlphaAnimation(0.0F, 1.0F);

    public TopicAdapter(int layoutResId, @Nullable List<TopicBean> data) {
        super(layoutResId, data);
        fadeAnimation.setDuration(300);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {
        TextView textView = helper.getView(R.id.tvMsg);
        textView.setText("#" + item.getContent() + "#");
        // Both branches set a color because holders are recycled; selected rows get one fixed
        // color and others a second.
        if (item.isSelect()) {
            textView.setTextColor(0xfff4576b);
        } else {
            textView.setTextColor(0xff989898);
        }
    }
}
