/*
 * Lists live rooms by their host's avatar. Each row loads the avatar at 67x67 with a
 * RoundedCorners(10) transform, a placeholder and a thumbnail. The uid and grade given at
 * construction mark one host: only that host's avatar gets a frame background chosen from the
 * grade.
 */
package com.galmeto.live.room.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.live.R;

import java.util.List;

public class FamilyListAdapter extends BaseQuickAdapter<LiveModel, BaseViewHolder> {

    private String uid;
    private String grade;

    public FamilyListAdapter(int layoutId, @Nullable List<LiveModel> data, String uid, String grade) {
        super(layoutId, data);
        this.uid = uid;
        this.grade = grade;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveModel item) {
        ImageLoader.with(mContext).e(item.getHost().getAvatar()).size(67, 67)
                .a(new RoundedCorners(10))
                .placeholder(R.drawable.default_square_small)
                .thumbnail(0.1f).into((ImageView) helper.getView(R.id.ivAvatar));
        // Other rows clear the background with 0, because a reused holder may still carry the
        // frame from the marked host's row.
        if (uid.equals(item.getHost().getUid())) {
            setGradeBackground(helper.getView(R.id.ivAvatar), grade);
        } else {
            helper.setBackgroundRes(R.id.ivAvatar, 0);
        }
    }


    /**
     * Grade S reuses the A drawable, and an empty or unknown grade gets the common frame. For
     * example, "B" gives grade_b and "X" gives common.
     */
    private void setGradeBackground(View ivAvatar, String grade) {
        if (TextUtils.isEmpty(grade)) {
            ivAvatar.setBackgroundResource(R.drawable.room_bg_family_head_grade_common);
        } else if (grade.equals("A")) {
            ivAvatar.setBackgroundResource(R.drawable.room_bg_family_head_grade_a);
        } else if (grade.equals("B")) {
            ivAvatar.setBackgroundResource(R.drawable.room_bg_family_head_grade_b);
        } else if (grade.equals("C")) {
            ivAvatar.setBackgroundResource(R.drawable.room_bg_family_head_grade_c);
        } else if (grade.equals("S")) {
            ivAvatar.setBackgroundResource(R.drawable.room_bg_family_head_grade_a);
        } else {
            ivAvatar.setBackgroundResource(R.drawable.room_bg_family_head_grade_common);
        }
    }
}
