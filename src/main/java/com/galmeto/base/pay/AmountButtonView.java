/*
 * Builds one tappable tile from a RechargeListBeanWrap by inflating its layout into itself and
 * filling the title and price according to the wrap's type and bean. The wrap is kept so a
 * container such as PayFlowLayout can read it back through getGoldBean when the tile is tapped or
 * added.
 */
package com.galmeto.base.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmeto.base.R;
import com.galmeto.base.bean.RechargeListBean;
import com.galmeto.base.bean.RechargeListBeanWrap;

/**
 * One choice of the recharge panel: an amount of coins and its price (type 0), the noble VIP
 * page (type 1) or more amounts on the web (type 2).
 */
public class AmountButtonView extends FrameLayout {

    private final RechargeListBeanWrap goldBean;

    public AmountButtonView(Context context, boolean selected, RechargeListBeanWrap goldBean) {
        super(context);
        this.goldBean = goldBean;
        LayoutInflater.from(context).inflate(R.layout.view_amount_button, this, true);
        TextView title = findViewById(R.id.tvAmountTitle);
        TextView price = findViewById(R.id.tvAmountPrice);
        RechargeListBean bean = goldBean.getRechargeListBean();
        // A type 0 wrap whose bean is null falls through to the last branch and shows the "more"
        // texts, as does any type other than 0 or 1.
        if (goldBean.getType() == 0 && bean != null) {
            title.setText(context.getString(R.string.pay_amount_coins, bean.getCoins()));
            price.setText(context.getString(R.string.pay_amount_rmb, bean.getRmb()));
        } else if (goldBean.getType() == 1) {
            title.setText(R.string.pay_amount_vip);
            price.setText(R.string.pay_amount_vip_tip);
        } else {
            title.setText(R.string.pay_amount_more);
            price.setText(R.string.pay_amount_more_tip);
        }
        setSelected(selected);
    }

    public RechargeListBeanWrap getGoldBean() {
        return goldBean;
    }
}
