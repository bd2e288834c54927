package com.galmeto.base.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galmeto.base.widget.FlowLayout;

/**
 * Flow of AmountButtonViews of which one is selected: a tap selects it and reports it with its
 * index; the first one added starts selected when it is an amount of coins.
 */
public class PayFlowLayout extends FlowLayout {

    public interface ChangeCallback {
        void onAmountSelected(AmountButtonView amountButton, int index);
    }

    private ChangeCallback changeListener;

    public PayFlowLayout(Context context) {
        super(context);
    }

    public PayFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChangeListener(ChangeCallback changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!(child instanceof AmountButtonView)) {
            return;
        }
        final AmountButtonView button = (AmountButtonView) child;
        button.setOnClickListener(v -> select(button));
        if (indexOfChild(child) == 0 && button.getGoldBean().getType() == 0) {
            select(button);
        }
    }

    private void select(AmountButtonView button) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == button);
        }
        if (changeListener != null) {
            changeListener.onAmountSelected(button, indexOfChild(button));
        }
    }

    /** Children added in code get margin layout params, which FlowLayout measures with. */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        int margin = (int) (getResources().getDisplayMetrics().density * 5);
        MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }
}
