/*
 * Shows a gift count as a row of per-digit GiftNumberView children that are created up front and
 * hidden. setNumber compares the new number with the last one: a rise of 9 or more sets each digit
 * directly, and a smaller change animates each digit and pulses the row with a scale animation.
 * showDigits runs first in both cases to show one child per digit and hide the rest. currentNumber
 * is updated only afterwards, so showDigits can compare the old and new lengths.
 */
package com.galmeto.live.room.giftAnimation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quararen.logger.LogUtil;

public class GiftLinearLayout extends LinearLayout implements Animator.AnimatorListener {

    /**
     * Last number passed to setNumber; 0 means there is no prior value, which also turns off the
     * first-digit adjustment in showDigits.
     */
    private volatile int currentNumber;

    private ObjectAnimator scaleAnimator;

    public GiftLinearLayout(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        PropertyValuesHolder holderHor = PropertyValuesHolder.ofFloat("scaleX", 1.4f, 0.7f, 0.9f, 1);
        PropertyValuesHolder holderVer = PropertyValuesHolder.ofFloat("scaleY", 1.4f, 0.7f, 0.9f, 1);
        // The pulse scales the row through 1.4, 0.7 and 0.9 and back to 1 within 100 ms.
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, holderHor, holderVer);
        scaleAnimator.setDuration(100);

        // 添加若干个数字控件
        for (int i=0; i<=8; i++) {
            LinearLayout digitView = new GiftNumberView(context);
            addView(digitView);
            digitView.setVisibility(GONE);
        }
    }

    /**
     * Releases and destroys each digit child and resets the count, so the next setNumber measures
     * its change from 0.
     */
    public void release(){
        for (int i=0; i<getChildCount(); i++) {
            GiftNumberView view = (GiftNumberView)getChildAt(i);
            view.release();
            view.destroy();
            LogUtil.d("destroy GiftNumberView1");
        }
        currentNumber = 0;
    }

    /**
     * 重置记录的数字
     */
    public void resetNumber() {
        // After a reset, any setNumber of 9 or more takes the direct type.
        currentNumber = 0;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LogUtil.d("GiftLinearLayout--onAnimationEnd");
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        LogUtil.d("GiftLinearLayout--onAnimationStart");
    }

    /**
     * 数字变化较大时直接设置各位数字
     */
    private void setDigitsDirect(GiftNumbBean bean){
        String strNum = String.valueOf(bean.getNumber());
        char[] numChars = strNum.toCharArray();
        for (int i=0; i<numChars.length; i++) {
            String num = String.valueOf(numChars[i]);
            if (TextUtils.isEmpty(num))
                continue;
            GiftNumberView giftNumberView = (GiftNumberView)getChildAt(i);
            giftNumberView.queueDigit(Integer.valueOf(num));
        }
    }

    public GiftLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GiftLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void showDigits(int number){
        String strNum = String.valueOf(number);

        // 根据数字长度，显示相应的控件
        char[] numChars = strNum.toCharArray();
        for (int i=0; i<numChars.length; i++) {
            if (i>=getChildCount())
                break;
            GiftNumberView giftNumberView = (GiftNumberView)getChildAt(i);
            giftNumberView.setVisibility(VISIBLE);
            // Going from 99 to 100 grows the length from 2 to 3, so the first child scrolls to its
            // first digit.
            if (i==0 && currentNumber!=0) {	// 如果超过一定长度，第一位的动画调整
                char[] curChars = String.valueOf(currentNumber).toCharArray();
                if(numChars.length > curChars.length){
                    giftNumberView.scrollToFirstDigit();
                }
            }
        }
        for (int i=numChars.length; i<getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    public void setNumber(int number) {
        // From 3 to 12 the difference is 9, so the digits are set directly; from 3 to 5 it is 2,
        // so they animate. Any decrease gives a negative difference and animates.
        GiftNumbBean bean = new GiftNumbBean(
                number, (number-currentNumber)>=9? GiftNumbBean.TYPE_DIRECT:GiftNumbBean.TYPE_NORMAL);
        applyNumber(bean);
        currentNumber = number;
    }

    /**
     * 显示数字，按类型直接设置或带动画设置
     * @param bean NumbBean
     */
    private void applyNumber(GiftNumbBean bean){
        showDigits(bean.getNumber());

        if(bean.getType() == GiftNumbBean.TYPE_DIRECT){	// 直接设置
            setDigitsDirect(bean);
        }else{
            animateDigits(bean);
        }

    }

    private void animateDigits(GiftNumbBean bean){
        // 设置各位数字控件
        String strNum = String.valueOf(bean.getNumber());
        char[] numChars = strNum.toCharArray();
        // Digit i, counted from the left, goes to child i; no length check is made here because
        // showDigits has already run.
        for (int i=0; i<numChars.length; i++) {
            String num = String.valueOf(numChars[i]);
            if (TextUtils.isEmpty(num))
                continue;
            GiftNumberView giftNumberView = (GiftNumberView)getChildAt(i);
            giftNumberView.showNumber(Integer.valueOf(num));
        }

        if (scaleAnimator!=null) {
            scaleAnimator.start();
        }
    }
}
