/*
 * Shows a number as a row of digit views that roll from an old value to a new one. setNumbers
 * rebuilds the row from the old digits, pads it on the left when the new value is longer, puts
 * separator images between groups of three digits and queues the new digits. animateDigits then
 * rolls them in from the rightmost, one every 200 ms. viewIndex and digits are shared by these two
 * methods as the cursor and the work queue.
 */
package com.galmeto.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quararen.logger.LogUtil;
import com.quararen.ut.MainThreadHelper;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.live.R;

import java.util.ArrayList;
import java.util.List;

public class TSLiveLinearLayout extends LinearLayout {

    Context context;
    /**
     * Index just right of the next child to roll; it is decremented before use.
     */
    int viewIndex;
    List<Integer> digits = new ArrayList<>();




    public TSLiveLinearLayout(Context context) {
        super(context);
        setContext(context);
    }

    private ImageView createSeparator() {
        ImageView textView = new ImageView(context);
        textView.setImageResource(R.mipmap.ts_pot);
        // Separator image is 4 dp wide and 20 dp tall.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.dip2px(context,4), ScreenUtils.dip2px(context,20)));
        return textView;
    }

    /**
     * Pops the last queued digit and moves viewIndex left, stepping over a separator when the
     * child found is not a number view. It stops when the queue is empty or the row is not shown,
     * leaving any remaining digits unrolled.
     */
    private void animateDigits() {
        if (digits.isEmpty() || viewIndex < 0)
            return;
        if (!isShown())
            return;
        int digit = digits.remove(digits.size() - 1);
        viewIndex--;
        View view = getChildAt(viewIndex);
        TsLiveNumberView numberView;
        if (view instanceof TsLiveNumberView) {
            numberView = (TsLiveNumberView) view;
        } else {
            viewIndex--;
            numberView = (TsLiveNumberView) getChildAt(viewIndex);
        }
        if (numberView != null)
            numberView.rollTo(digit);
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateDigits();
            }
        }, 200);
    }


    /**
     * Stops and releases each digit view; stopNumbers only stops them.
     */
    public void destroyNumbers() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TsLiveNumberView) {
                TsLiveNumberView view = (TsLiveNumberView) getChildAt(i);
                view.stop();
                view.release();
                LogUtil.d("destroy GiftNumberView1");
            }
        }
    }

    public void stopNumbers() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TsLiveNumberView) {
                TsLiveNumberView view = (TsLiveNumberView) getChildAt(i);
                view.stop();
            }
        }
    }

    public TSLiveLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public TSLiveLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;

    }

    /**
     * Both values must be digit strings, optionally with a fractional part that is dropped; any
     * other character makes Integer.valueOf throw.
     */
    public void setNumbers(String old, String current) {
        if (TextUtils.isEmpty(old) || TextUtils.isEmpty(current))
            return;
        if (old.contains("."))
            old = old.split("\\.")[0];
        if (current.contains("."))
            current = current.split("\\.")[0];
        // Values longer than 12 characters are cut to their first 9.
        if (current.length()>12){
            LogUtil.d("不支持超过12位的数字");
            current=current.substring(0,9);
        }
        removeAllViews();
        digits.clear();
        char[] intCharArray = String.valueOf(current).toCharArray();
        char[] oldIntCharArray = String.valueOf(old).toCharArray();
        for (char n : oldIntCharArray) {
            if (String.valueOf(n).isEmpty())
                continue;
            int digit = Integer.valueOf(String.valueOf(n));
            addView(new TsLiveNumberView(context, digit));
        }
        // Example: old 123 and new 1234 give three old digit views plus one blank view at index 0,
        // and digits queue 1, 2, 3, 4.
        int diff = current.length() - old.length();
        for (int i = 0; i < diff; i++) {
            addView(new TsLiveNumberView(context), 0);
        }
        for (char n : intCharArray) {
            if (String.valueOf(n).isEmpty())
                continue;
            int digit = Integer.valueOf(String.valueOf(n));
            digits.add(digit);
        }
        // Each check uses the updated viewIndex, so the thresholds 3, 7 and 11 count earlier
        // separators. Seven digit views get a separator at index 4 (viewIndex 8), then one at
        // index 1, leaving x,xxx,xxx with viewIndex 9.
        viewIndex = getChildCount();
        if (viewIndex > 3) {
            addView(createSeparator(), viewIndex - 3);//计算分隔符位置，然后添加分隔符
            viewIndex++;//因为添加了分隔符，增加序列数
        }
        if (viewIndex > 7) {
            addView(createSeparator(), viewIndex - 7);//计算分隔符位置，然后添加分隔符
            viewIndex++;//因为添加了分隔符，增加序列数
        }
        if (viewIndex > 11) {
            addView(createSeparator(), viewIndex - 11);//计算分隔符位置，然后添加分隔符
            viewIndex++;//因为添加了分隔符，增加序列数
        }
        animateDigits();//执行完以上步骤，启动数字动画
    }
}
