/*
 * Binds each chosen picture or video entry to a cell, showing only the matching image container
 * and loading its path into it.
 */
package com.quararen.moment.dynamic.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quararen.imageloader.ImageLoader;
import com.quararen.moment.R;
import com.galmeto.base.bean.PublishPicBean;

import java.util.List;

/**
 *  发布作品，选择图片的信息展示
 */
public class PublishPicAdapter extends BaseQuickAdapter<PublishPicBean, BaseViewHolder> {


    public PublishPicAdapter(int layoutResId, @Nullable List<PublishPicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishPicBean item) {
        // Sends ivClose clicks to the adapter's child-click listener, which is set outside this
        // class.
        helper.addOnClickListener(R.id.ivClose);
        ImageView ivPic = helper.getView(R.id.ivPic);
        ImageView ivVideo = helper.getView(R.id.ivVideo);
        RelativeLayout rlVideo = helper.getView(R.id.rlVideo);
        // Videos show rlVideo and hide ivPic, and pictures do the reverse; each branch sets both
        // views because recycled holders keep the previous row's visibility.
        if(item.isVideo()) {
            rlVideo.setVisibility(View.VISIBLE);
            ivPic.setVisibility(View.GONE);
            ImageLoader.with(mContext).e(item.getPicPath()).into(helper.getView(R.id.ivVideo));
        }else {
            rlVideo.setVisibility(View.GONE);
            ivPic.setVisibility(View.VISIBLE);
            ImageLoader.with(mContext).e(item.getPicPath()).into(helper.getView(R.id.ivPic));
        }
    }
}
