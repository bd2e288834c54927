/*
 * Shows each link-mic participant as a circular avatar in a BaseQuickAdapter list. The constructor
 * takes only a layout id, so rows come from data handed to the base adapter afterwards.
 */
package com.galmeto.live.room.adapter;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.bean.LinkMicInfoBean;
import com.galmeto.live.R;

public class LinkMicAdapter extends BaseQuickAdapter<LinkMicInfoBean, BaseViewHolder> {

    public LinkMicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LinkMicInfoBean item) {
        ImageLoader.with(mContext)
                .e(item.getAvatar())
                .a(new CircleCrop())
                .into(helper.getView(R.id.ivAvatar));
    }
}
