/*
 * Shows a full-height reward dialog for a harvested flower count: a label with the count in red, a
 * spinning background and a one-shot sound. Tapping confirm disables the button, builds one image
 * per flower with the layout's own flower image as the first, and launches them one every 100 ms.
 * Each flower flies left and down while shrinking and fading, and the animation of the flower at
 * index flowerCount-1 dismisses the dialog when it ends. setFlowerCount must be called before the
 * view is initialised, since init reads the count.
 */
package com.galmeto.live.room.FlowerField;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Html;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.logger.LogUtil;
import com.quararen.ut.MainThreadHelper;
import com.quararen.ut.anim.SimpleAnimatorListener;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取花朵
 */
@NBSInstrumented
public class FlowerGainMultiDialogFragment extends BaseDialogFragment implements View.OnClickListener {
   // 确定按钮
   TextView sureText;
   // 领取花朵数目
    long flowerCount;
    // 花朵名称和数目
    TextView flowerNameText;
    // 花背景
    ImageView flowerBack;
    /**
     * Container whose id the added flower images align their top to.
     */
    LinearLayout rootLayout;
    /**
     * Parent to which the extra flower images are added.
     */
    RelativeLayout flowerRoot;
    /**
     * Flower from the layout; it is the first flower launched, and its left and bottom edges set
     * the flight target for all flowers.
     */
    ImageView flowerImage;
    /**
     * Index of the next flower to launch; flyFlower also reads it to tell whether the current
     * flower is the last.
     */
    int flyIndex = 0;
    /**
     * Flowers in launch order, rebuilt on each confirm tap.
     */
    List<ImageView> flowerViews = new ArrayList<>();
    /**
     * Cancelable, full-height, with a scale animation for showing and hiding.
     */
    public FlowerGainMultiDialogFragment()  {
        applyCancelable(true);
        applyGravityStyle(GravityEnum.HeightFullScreen);
        setAnimationStyle(R.style.scaleDialogAnimation);
    }


    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_mutil_get_flower;
    }

    @SuppressLint("CheckResult")
    @Override
    public void init() {
        View view = getView();
        sureText = view.findViewById(R.id.tvSure);
        flowerNameText = view.findViewById(R.id.tvFlowerName);
        flowerBack = view.findViewById(R.id.ivFlowerBack);
        rootLayout = view.findViewById(R.id.llRoot);
        flowerRoot = view.findViewById(R.id.rlFlowerRoot);
        flowerImage = view.findViewById(R.id.ivFlower);
        sureText.setOnClickListener(this);
        // The count sits inside a font tag so Html.fromHtml renders it in red.
        String text = "\u73ab\u7470\u82b1*<font color='#FF4444'>"+ flowerCount+"</font>";
        flowerNameText.setText(Html.fromHtml(text));

        // One full turn every 2000 ms, repeated indefinitely.
        ObjectAnimator animator = ObjectAnimator.ofFloat(flowerBack,"rotation",0,360);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

        // Sound played once when the dialog opens.
        MediaPlayer mMediaPlayer=MediaPlayer.create(getContext(), R.raw.flower_ad_succ);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.start();

    }



    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(v == sureText){
            // Disabling the button stops a second tap from adding another batch of flowers.
            sureText.setEnabled(false);
            flowerViews.clear();
            flowerViews.add(flowerImage);
            // Adds flowerCount-1 views because flowerImage already counts as the first. Example: a
            // count of 3 runs i = 0 and 1, adding two views for a list of three; a count of 1 adds
            // none.
            for(long i=0;i < flowerCount-1;i++){
                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.field_pop_icom_rose);
                // Each extra flower is 110dp square, 110dp from the top, centered horizontally and
                // top-aligned with rootLayout.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(getContext(),110),
                        ScreenUtils.dip2px(getContext(),110));
                lp.setMargins(0,ScreenUtils.dip2px(getContext(),110),0,0);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.addRule(RelativeLayout.ALIGN_TOP,rootLayout.getId());
                iv.setLayoutParams(lp);
                flowerViews.add(iv);
                flowerRoot.addView(iv);
            }

            // Reset before the first launch so counting starts from the first flower.
            flyIndex = 0;
            MainThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    // Stops the chain once the fragment has no context, for example after it is
                    // dismissed.
                    if(getContext() == null){
                        return;
                    }
                    // Launches the current flower, advances the index and schedules the next while
                    // any remain. Example: three flowers launch at 0, 100 and 200 ms.
                    final ImageView itemView = flowerViews.get(flyIndex);
                    flyFlower(itemView);
                    flyIndex ++;
                    if(flyIndex < flowerViews.size()){
                        MainThreadHelper.postDelayed(this,100);
                    }
                }
            });

        }
        NBSActionInstrumentation.onClickEventExit();
    }



    public void setFlowerCount(long count){
        this.flowerCount = count;
    }
    /**
     * Moves a flower by -(flowerImage left - 50dp) horizontally and (flowerImage bottom - 2dp)
     * vertically, measured in the parent's pixels; at 3x density with a left edge of 300px, 50dp
     * is 150px, so translationX ends at -150.
     */
    @SuppressLint("CheckResult")
    private void flyFlower(final ImageView seedView){
        final int flowerImageLeft = flowerImage.getLeft();
        final int flowerImageTop = flowerImage.getBottom();

        int currentSeedLeft = ScreenUtils.dip2px(getContext(),50);
        int currentSeedTop = ScreenUtils.dip2px(getContext(),2);
        // 横向向左移动
        ObjectAnimator translationX = ObjectAnimator.ofFloat(seedView,"translationX",0,-(flowerImageLeft-currentSeedLeft));
        // 纵向向下移动
        ObjectAnimator y = ObjectAnimator.ofFloat(seedView,"translationY",0,flowerImageTop-currentSeedTop);

        // 缩放透明动画
        ObjectAnimator alpha =  ObjectAnimator.ofFloat(seedView,"alpha",1,0.9f,0.5f,0,0);
        // Shrinks each axis to 60% over the flight.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(seedView,"scaleX",1,0.6f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(seedView,"scaleY",1,0.6f);

        AnimatorSet animatorset = new AnimatorSet();
        // All five property animations share the 1300 ms duration.
        animatorset.setDuration(1300);
        AnticipateOvershootInterpolator interpolator = new AnticipateOvershootInterpolator();
        // Only the vertical motion gets the anticipate-overshoot curve, so the flower dips up
        // before falling and overshoots its end; the others keep their default.
        y.setInterpolator(interpolator);
        animatorset.playTogether(translationX,alpha,y,scaleX,scaleY);
        LogUtil.d("\u73ab\u7470\u83b7\u5f97\u6570\u91cf--> "+flowerCount +" --- "+flyIndex,new Object[]{});
        // flyIndex still holds this flower's index because the launcher increments it after
        // flyFlower returns, so only the last flower's set gets the dismiss listener.
        if(flyIndex == (flowerCount-1)){
            animatorset.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Dismissing after the last flight ends lets every flower finish before the
                    // dialog closes.
                    dismiss();
                }
            });
        }
        animatorset.start();
    }
}
