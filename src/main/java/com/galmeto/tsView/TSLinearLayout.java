/*
 * Shows a number of up to nine digits as a row of rolling digit columns. initViews builds eleven
 * children, with dot images at indices 3 and 7 and a TsNumberView in every other slot. setNumber
 * turns the string into a zero-padded list of nine digits, and scrollDigits then feeds them to the
 * columns from right to left, one every 200 ms, by re-posting itself until the list is empty.
 */
package com.galmeto.tsView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quararen.logger.LogUtil;
import com.quararen.ut.MainThreadHelper;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.lib_giftview.R;

import java.util.ArrayList;
import java.util.List;

public class TSLinearLayout extends LinearLayout {

    Context context;
    /**
     * Pending digits, most significant first; scrollDigits consumes them from the end.
     */
    List<Integer> digits=new ArrayList<>();

    public TSLinearLayout(Context context) {
        super(context);
        initViews(context);
    }

    public TSLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TSLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    public void setNumber(String giftNum) {
        // Does nothing while the view is not shown, so a number set before it is displayed is
        // dropped.
        if (TextUtils.isEmpty(giftNum) || !isShown())
            return;
        giftNum = giftNum.trim();// 去除首尾空格
        // For example, "123.45" becomes "123" before the length check.
        if (giftNum.contains(".")) {
            // 如果包含小数点的话，去除小数点以及之后的数字
            giftNum = giftNum.substring(0, giftNum.indexOf("."));
        }
        if (giftNum.length() > 9) {
            LogUtil.d("不支持超过9位的数字", new Object[0]);
            return;
        }
        digits.clear();
        char[] charArray = String.valueOf(giftNum).toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            String s = String.valueOf(charArray[i]);
            if (!s.isEmpty()) {
                // Integer.valueOf throws NumberFormatException on any non-digit character, such as
                // a minus sign.
                digits.add(Integer.valueOf(s));
            }
        }
        // 让digits的长度保持9位，缺的用0补齐
        while (digits.size() < 9) {
            digits.add(0, 0);
        }
        scrollDigits();
    }

    private void scrollDigits() {
        if (digits.isEmpty() || !isShown()) return;
        // Maps the remaining count to a child index that skips the dots: with 9 left, 10 gives
        // child 10; with 6 left, 7 falls in 4..7 and drops to child 6; with 3 left, 4 drops to 3
        // and again to child 2; with 1 left, 2 falls in 1..3 and becomes child 0.
        int length = digits.size();
        length += 1;
        if (length > 3 && length <= 7) {
            length--;
            if (length == 3) length--;
        } else if (length > 0 && length <= 3) {
            length -= 2;
        }
        int val = digits.remove(digits.size() - 1);// 获得数字，并将数字移除集合
        ((TsNumberView) getChildAt(length)).queueDigit(val);
        // If the view stops being shown, the chain ends with digits still queued; the next
        // setNumber clears them.
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollDigits();
            }
        }, 200);
    }

    public void release() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TsNumberView) {
                TsNumberView tsNumberView = (TsNumberView) getChildAt(i);
                tsNumberView.sendReset();
                tsNumberView.release();
                LogUtil.d("destroy GiftNumberView1", new Object[0]);
            }
        }
    }

    public void resetNumbers() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TsNumberView) {
                ((TsNumberView) getChildAt(i)).sendReset();
            }
        }
    }

    private void initViews(Context context) {
        this.context=context;
        for(int i=0;i<=10;i++){
            if(i!=3&&i!=7){
                TsNumberView numberView =new TsNumberView(context);
                addView(numberView);
            }else {
                ImageView image=new ImageView(context);
                image.setImageResource(R.mipmap.ts_pot);
                ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ScreenUtils.dip2px(context,2),ScreenUtils.dip2px(context,10));
                image.setLayoutParams(params);
                addView(image);
            }

        }
    }
}
