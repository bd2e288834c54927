/*
 * Binds member rows. Each row shows an avatar sized 80 by 80 with a circle crop, a placeholder and
 * a 300 ms fade-in, and a manager badge when the member is a manager. An auto-playing webp mask is
 * drawn over the avatar when the member has a mask image.
 */
package com.galmeto.live.room.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.bean.MamberModel;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.live.R;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MamberModel, BaseViewHolder> {
    public MemberAdapter(int layoutResId, List<MamberModel> data) {
        super(layoutResId, data);
        // fadeAnimation already exists here because field initializers run before the constructor
        // body, even though the field is declared at the end of the class.
        fadeAnimation.setDuration(300);
    }

    @Override
    protected void convert(BaseViewHolder helper, MamberModel item) {
        ImageLoader.with(mContext)
                .e(item.getAvatar())
                .placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small)
                .thumbnail(0.1f)
                .animate(fadeAnimation)
                .size(80, 80)
                .a(new CircleCrop())
               .into(helper.getView(R.id.headImg));
        ImageView ivManger = helper.getView(R.id.ivManger);
        // Both branches set visibility because rows are recycled and may still show the previous
        // member's badge.
        if (item.isIsmanager()) {
            ivManger.setVisibility(View.VISIBLE);
        } else {
            ivManger.setVisibility(View.GONE);
        }

        SimpleWebpView mIvAvatarMask = helper.getView(R.id.ivAvatarMask);
        // An empty or null img hides the mask; otherwise the mask loads the image from the network
        // and plays automatically.
        if (TextUtils.isEmpty(item.getImg())) {
            mIvAvatarMask.setVisibility(View.GONE);
        } else {
            mIvAvatarMask.setVisibility(View.VISIBLE);
            mIvAvatarMask.loadNet(item.getImg());
            mIvAvatarMask.setAutoPlay(true);
        }
    }


    /**
     * One animation instance is shared by every row's avatar load.
     */
    AlphaAnimation fadeAnimation = new AlphaAnimation(0, 1);
}
