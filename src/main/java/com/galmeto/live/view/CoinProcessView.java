/*
 * Progress indicator that shows a value against a total as text, plus a bar image that slides into
 * view. setProcess clamps the value to the total, formats it as a percentage or as "value/total"
 * according to displayMode, and shifts the bar by changing its left margin. The layout is inflated
 * once in init by every constructor.
 */
package com.galmeto.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quararen.logger.LogUtil;
import com.galmeto.base.utils.Utility;
import com.galmeto.live.R;

import java.math.BigDecimal;

/**
 * 切换展示方式控件
 * <p>
 * 显示进度条，以及值或百分比
 */
public class CoinProcessView extends RelativeLayout {

    Context context;

    ImageView progressImage;
    TextView valueText;

    int displayMode = 1;//1百分比；2. 0/100


    public CoinProcessView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.coin_process_view, this);
        progressImage = (ImageView) findViewById(R.id.ivProcess);
        valueText = (TextView) findViewById(R.id.tvCoinValue);
    }

    public CoinProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoinProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 0 < value < total  正常
     * value>total  value=total
     * total=0 不处理
     */
    public void setProcess(int value, int total) {
        if (total == 0) {
            return;
        }
        if (value > total) {
            value = total;
        }

        // p lies between 0 and 1 once the value is clamped to total.
        float p = (float) value / (float) total;

        LogUtil.d("setProcess-->" + value + "--" + total, new Object[0]);

        String valStr = "";
        if (displayMode == 1) {
            // A BigDecimal made from the float shows its exact binary value, and the string is
            // then cut, not rounded, to one decimal; for 1 of 3 the result is "33.3%", and for 50
            // of 100 there is no dot, so it gives "50%".
            valStr = new BigDecimal(p * 100).toPlainString();
            if (valStr.contains(".")) {//保留一位小数
                valStr = valStr.substring(0, valStr.indexOf(".") + 2);
            }
            valStr += "%";
        } else {
            valStr = Utility.numformat3((float) value) + "/" + Utility.numformat3((float) total);
        }

        valueText.setText(valStr);

        //移动进度条
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) progressImage.getLayoutParams();
        // The bar is shifted left by the Utility.dp2px result for (1 - p) * 75: full progress
        // gives a margin of 0, and zero progress hides 75 units of the bar.
        lp.leftMargin = -Utility.dp2px((1 - p) * 75f, this);
        progressImage.setLayoutParams(lp);

    }

}
