/*
 * Shows a full-height popup after a flower purchase, with the grow-time description and flower
 * info from BuyFlowerBean, a spinning background, and a confirm button that closes it.
 * setBuyFlowerBean must be called before the view is initialised, because init reads the bean
 * through showFlowerInfo.
 */
package com.galmeto.live.room.FlowerField;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.galmeto.base.bean.BuyFlowerBean;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.live.R;

/**
 * 购买花朵后的获得提示弹窗
 */
@NBSInstrumented
public class FlowerGetDialogFragment extends BaseDialogFragment implements View.OnClickListener {
   // 旋转背景
    ImageView flowerBack;
    // 成长时间
    TextView growTimeText;
    // 花朵数目
    TextView flowerNameText;
    // 确定按钮
    TextView sureText;

    /**
     * Supplied by the caller before showing and read only when the view is set up.
     */
    BuyFlowerBean buyFlowerBean;

    /**
     * Cancelable, full-height, with a scale animation for showing and hiding.
     */
    public FlowerGetDialogFragment()  {
        applyCancelable(true);
        applyGravityStyle(GravityEnum.HeightFullScreen);
        setAnimationStyle(R.style.scaleDialogAnimation);
    }


    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_get_flower;
    }

    @Override
    public void init() {
        View view = getView();
        flowerBack = view.findViewById(R.id.ivFlowerBack);
        growTimeText = view.findViewById(R.id.tvGrowTime);
        flowerNameText = view.findViewById(R.id.tvFlowerName);
        sureText = view.findViewById(R.id.tvSure);
        sureText.setOnClickListener(this);
        showFlowerInfo();
        // The background turns once every 2000 ms, repeated indefinitely.
        ObjectAnimator animator = ObjectAnimator.ofFloat(flowerBack,"rotation",0,360);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(v == sureText){
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showFlowerInfo(){
        growTimeText.setText(buyFlowerBean.getDescribe());
        String flowerInfo = buyFlowerBean.getInfo();
        SpannableStringBuilder style = new SpannableStringBuilder(flowerInfo);
        // Colours red everything after the first "x" in the info text. Example: "Rose x5" has "x"
        // at index 5, so characters 6 to 7, the "5", turn red; without any "x" the start is -1+1 =
        // 0 and the whole string turns red.
        style.setSpan(new ForegroundColorSpan(0xFFFF0000),  flowerInfo.indexOf("x")+1,  flowerInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        flowerNameText.setText(style);
    }

    public void setBuyFlowerBean(BuyFlowerBean flowerBean){
        this.buyFlowerBean = flowerBean;
    }


}
