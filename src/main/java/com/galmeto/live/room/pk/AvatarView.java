/*
 * Shows one circular avatar slot with an overlay icon, inflated from avatar_view. setAvatarBean
 * stores a bean and loads its avatar URL into the circle image. resetView puts back the empty-seat
 * drawable and hides the icon. playEntranceAnimation zooms and fades the icon in and reports
 * completion through Callback, so a parent can chain work after the effect.
 */
package com.galmeto.live.room.pk;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quararen.imageloader.ImageLoader;
import com.quararen.ut.anim.SimpleAnimatorListener;
import com.galmeto.base.bean.PKAvatarBean;
import com.galmeto.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * pk观众头像view
 */
public class AvatarView extends RelativeLayout {
    Context context;
    CircleImageView avatarImage;
    ImageView mvpIcon;
    /**
     * Receives onFinish once the entrance animation set ends.
     */
    public interface Callback{
        void onFinish();
    }

    PKAvatarBean avatarBean;

    //普通
    public AvatarView(Context context) {
        super(context);
        initView(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor calls this; inflating with this view as the root attaches the layout's
     * children to it, so findViewById finds civAvatar and ivMvpIcon here.
     */
    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.avatar_view,this);
        avatarImage = findViewById(R.id.civAvatar);
        mvpIcon = findViewById(R.id.ivMvpIcon);
    }

    /**
     * avatarBean is left as it was, so getAvatarBean still returns the last bean after a reset.
     */
    public void resetView(){
        avatarImage.setImageResource(R.drawable.pk_btn_audience_seat_n);
        mvpIcon.setVisibility(GONE);
    }


    public void setAvatarBean(PKAvatarBean avatarBean) {
        // avatarBean must be non-null, since its avatar is read right after it is stored.
        this.avatarBean = avatarBean;
        // default_circle_small shows while loading, and the empty-seat drawable is passed as the
        // fallback resource.
        ImageLoader.with(context)
                .e(avatarBean.getAvatar())
                .thumbnail(.1f)
                .placeholder(R.drawable.default_circle_small)
                .c(R.drawable.pk_btn_audience_seat_n)
                .into(avatarImage);
    }

    public PKAvatarBean getAvatarBean() {
        return avatarBean;
    }

    public void playEntranceAnimation(final Callback callback) {

        // Scale goes from 3 to 1 while alpha goes from 0 to 1, all three together over 600 ms, so
        // the icon appears to shrink into place as it fades in.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mvpIcon, "scaleX", 3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mvpIcon, "scaleY", 3f, 1f);

        //设置加速器
        AccelerateDecelerateInterpolator ipr = new AccelerateDecelerateInterpolator();
        scaleX.setInterpolator(ipr);
        scaleY.setInterpolator(ipr);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(mvpIcon, "alpha", 0f, 1);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(600);
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                // Shows the icon as the set starts, since resetView may have left it GONE.
                mvpIcon.setVisibility(VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A null callback is allowed. Visibility and full alpha are forced after the
                // callback, so the icon ends fully shown even if the set was cancelled partway.
                if(callback!=null) callback.onFinish();
                mvpIcon.setVisibility(VISIBLE);
                mvpIcon.setAlpha(1f);
            }

        });
        animatorSet.start();
    }
}
