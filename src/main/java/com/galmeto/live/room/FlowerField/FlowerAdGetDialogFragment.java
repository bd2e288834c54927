/*
 * Shows the harvest dialog for a grown plot. init wires the views, starts the ad animation, shows
 * a one-rose reward label and spins the backdrop without end. The reward button runs the fly-away
 * animation, sends the hanadaGain request and dismisses when the animation ends. Tapping the ad
 * passes the same plot and plant identifiers to VideoAdHelper and closes at once. setFlowerBean
 * must be called before either click, since both read the bean's plot and plant info.
 */
package com.galmeto.live.room.FlowerField;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.ut.anim.SimpleAnimatorListener;
import com.galmeto.base.bean.FlowerFieldListBean;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.base.utils.VideoAdHelper;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.live.R;

@NBSInstrumented
public class FlowerAdGetDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    SimpleWebpView adWebp;
    TextView rewardButton;
    TextView flowerNameText;
    ImageView backImage;
    LinearLayout rootLayout;
    ImageView roseImage,roseImage2;
    FlowerFieldListBean.ListBean flowerBean;


    public FlowerAdGetDialogFragment() {
        applyCancelable(true);
        applyGravityStyle(GravityEnum.HeightFullScreen);
        setAnimationStyle(R.style.scaleDialogAnimation);
    }

    @SuppressLint("CheckResult")
    private void playGainAnimation(int type) {
        // The reward content is hidden so that only the rose appears to fly away.
        rootLayout.setVisibility(View.INVISIBLE);//隐藏奖励内容
        int x = roseImage.getLeft();
        int y = roseImage.getBottom();
        // The horizontal travel is the rose's left edge minus 50dp. At left 400px and density 2,
        // the rose moves 300px to the left. The vertical travel is its bottom minus 2dp.
        int hight = (x - ScreenUtils.dip2px(getContext(), 50));
        int toy = ScreenUtils.dip2px(getContext(),2);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(roseImage, "translationX", 0, -hight);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(roseImage, "translationY", 0, (y-toy));
        // The five alpha values are spaced evenly over 1300 ms, so the rose is fully transparent
        // after about 975 ms and stays so.
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(roseImage, "alpha", 1f, 0.9f, 0.5f, 0f, 0f);

//设置加速差值器
        animatorY.setInterpolator(new AnticipateOvershootInterpolator());
        ObjectAnimator animationScaleX = ObjectAnimator.ofFloat(roseImage, "scaleX",
                1f, 0.6f);
        ObjectAnimator animationScaleY = ObjectAnimator.ofFloat(roseImage, "scaleY",
                1f, 0.6f);
        AnimatorSet set = new AnimatorSet();
        // The duration set on the AnimatorSet applies to every child animation.
        set.setDuration(1300);
        set.playTogether(  animatorX,fadeAnim, animatorY, animationScaleX, animationScaleY);
        // Type 1 dismisses when the set ends. Type 2 instead flies a second rose, and only the
        // first set's listener closes the dialog.
        if (type==1){
            set.addListener(new SimpleAnimatorListener(){
                @Override
                public void onAnimationEnd(Animator arg0) {
                    dismiss();
                }
            });
        }
        set.start();
        if (type==2){
            roseImage2.setVisibility(View.VISIBLE);
            // The clone is made before the dismiss listener is added, so set2 does not dismiss.
            // Its 150 ms delay staggers the second rose.
            AnimatorSet set2 = set.clone();
            set2.setTarget(roseImage2);
            set.addListener(new SimpleAnimatorListener(){
                @Override
                public void onAnimationEnd(Animator arg0) {
                    dismiss();
                }
            });
            set2.setStartDelay(150);
            set2.start();
        }
        if (type==1){
            // Both callbacks are empty, so the result and any error are ignored. Closing the
            // dialog depends only on the animation.
            ReposityManager.getInstance().getReposity(RoomReposity.class).hanadaGain(UserInfoManager.INSTANCE.getUserInfo().getUid(),
                    flowerBean.getHanada_id(),flowerBean.getPlantInfo().getShop_id(),flowerBean.getPlantInfo().getPlant_log_id())
                    .subscribe(gainFlowerBean -> {

                    },throwable -> {

                    });
        }
    }

    public void setFlowerBean(FlowerFieldListBean.ListBean flowerBean){
        this.flowerBean = flowerBean;
    }
    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_ad_get_flower;
    }

    @Override
    public void init() {
        View v = getView();
        adWebp = v.findViewById(R.id.wb_ad);
        backImage = v.findViewById(R.id.ivFlowerBack);
        rewardButton = v.findViewById(R.id.tvGetReward);
        flowerNameText = v.findViewById(R.id.tvFlowerName);
        rootLayout = v.findViewById(R.id.llRoot);
        roseImage = v.findViewById(R.id.ivRose);
        roseImage2 = v.findViewById(R.id.ivRose2);
        rewardButton.setOnClickListener(this);
        adWebp.setOnClickListener(this);
        adWebp.loadRes(R.drawable.view_ad);
        adWebp.setAutoPlay(true);
        // The reward count of one is highlighted through HTML markup.
        flowerNameText.setText(Html.fromHtml("玫瑰花*<font color='#FF4444'>1</font>"));
        // The backdrop turns once every 2 seconds and repeats until the view goes away.
        ObjectAnimator animator = ObjectAnimator.ofFloat(backImage, "rotation", 0f, 360f);
        animator.setDuration(2000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == rewardButton){
            playGainAnimation(1);
        }else  if (v == adWebp){
            // Handing off to the ad passes the same plot id, shop id and plant log id that the
            // direct gain request uses.
            VideoAdHelper.gainFlowerShowAd(getActivity(),flowerBean.getHanada_id(),flowerBean.getPlantInfo().getShop_id(),flowerBean.getPlantInfo().getPlant_log_id());
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
