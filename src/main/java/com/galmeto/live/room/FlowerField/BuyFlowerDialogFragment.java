/*
 * Shows a dialog for buying flower seeds with coins. init reads the cached coin balance, fills in
 * the views, defaults the quantity to 1 and shows the balance left after the purchase, recomputing
 * it as the quantity text changes. Confirm checks the quantity and rejects rapid taps, then
 * buyFlower runs the addiction check before calling the repository. On success it writes the new
 * balance into the cached user info, opens FlowerGetDialogFragment in the parent fragment's child
 * manager and closes itself. setShop must be called before confirm, because the shop id is read
 * there.
 */
package com.galmeto.live.room.FlowerField;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrinor.addiction.PreventAddictionView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.galmeto.base.bean.FlowerShopBean;
import com.galmeto.base.bean.UserInfo;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.utils.Utility;
import com.galmeto.live.R;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@NBSInstrumented
public class BuyFlowerDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Cancelable, full-height gravity and scale animation are set in the constructor so they are
     * in place before the dialog is shown.
     */
    public BuyFlowerDialogFragment() {
        applyCancelable(true);
        applyGravityStyle(GravityEnum.HeightFullScreen);
        setAnimationStyle(R.style.scaleDialogAnimation);

    }

    TextView messageView;
    EditText numberInput;
    TextView confirmButton;
    TextView cancelButton;
    TextView coinText;
    FlowerShopBean shop;

    /**
     * The shop's id is sent with the purchase, and onClick dereferences it, so this must be set
     * before the user can confirm.
     */
    public void setShop(FlowerShopBean shop){
        this.shop = shop;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.buy_flower_layout;
    }
    /**
     * The balance is read once in init and is not refreshed while the dialog is open, so every
     * projection is computed from this snapshot.
     */
    double coinBalance;
    @Override
    @SuppressLint("CheckResult")
    public void init() {
        View v = getView();
        coinBalance = Double.valueOf(UserInfoManager.INSTANCE.getUserInfo().getCoin());
        messageView = v.findViewById(R.id.tvMsg);
        cancelButton = v.findViewById(R.id.tvCancel);
        confirmButton = v.findViewById(R.id.tvSure);
        numberInput = v.findViewById(R.id.etNum);
        // The default quantity is 1, and the caret is placed after it so that typing appends to
        // the number.
        numberInput.setText("1");
        numberInput.setSelection(1);
        coinText = v.findViewById(R.id.tvCoin);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The initial projection is for that single seed at 10 coins: a balance of 25 shows 15,
        // and a balance of 8 shows the insufficient-balance text.
        if ((coinBalance - 10)<0){
            coinText.setText("余额不足");
        }else {
            // BigDecimal prints the plain decimal form instead of the exponent notation
            // Double.toString uses for large values.
            coinText.setText(new BigDecimal(coinBalance-10).toString());
        }

        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The value is parsed as a double, so the cost is quantity times 10. With a
                // balance of 35, quantity 3 costs 30 and shows 5, while quantity 4 costs 40 and
                // shows the shortfall text.
                String number = numberInput.getText().toString();
                // Empty text skips the update, so the coin text keeps its last value while the
                // field is cleared.
                if (!TextUtils.isEmpty(number)){
                    double flowerNumer = Double.valueOf(number);
                    double flowerPrice = flowerNumer*10;
                    if ((coinBalance - flowerPrice)<0){
                        coinText.setText("余额不足");
                    }else {
                        coinText.setText(new BigDecimal(coinBalance-flowerPrice).toString());
                    }
                }
            }
        });
    }

    @Override
    public void createViewModelAndObserveLiveData() {

    }


    @Override
    @SuppressLint("CheckResult")
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Views are matched by identity against the references stored in init.
        if (v == cancelButton) {
            this.dismiss();
        } else if (v == confirmButton) {
            String number = numberInput.getText().toString();
            // Empty, zero or negative quantities stop here with a prompt and no request. Unlike
            // the watcher, this check parses the text as an integer.
            if (TextUtils.isEmpty(number) || Integer.valueOf(number) <= 0) {
                ToastUtil.show(AppCache.getContext(), "请输入要购买的花种数量");
            } else {
                //购买花种，再弹花种到账弹窗，再刷新控件外的金币余额
                if (Utility.checkFastDoubleClick()) {
                    buyFlower(shop.getId(), number);
                } else {
                    ToastUtil.show(AppCache.getContext(), "点击过快！");
                }


            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onResume() {
        super.onResume();
    }


    @SuppressLint("CheckResult")
    public void buyFlower(String shopid,final String number) {

        // The numeric user id is turned into a string for the addiction check.
        String uid = UserInfoManager.INSTANCE.getUserId() + "";
        PreventAddictionView.Companion.checkAddiction(uid, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                // Only an explicit TRUE lets the purchase go ahead. A null or false result returns
                // without buying or showing any message.
                if (aBoolean != null && aBoolean.booleanValue()) {


                    ReposityManager.getInstance().getReposity(RoomReposity.class)
                            .coinBuySeed(UserInfoManager.INSTANCE.getUserInfo().getUid(), number, shopid)
                            .subscribe(buyFlowerBean -> {
                                // The server's remaining coin count replaces the cached balance,
                                // and updateUserInfo stores it, so the balance outside this dialog
                                // can be refreshed from it.
                                UserInfo temp = UserInfoManager.INSTANCE.getUserInfo();
                                temp.setCoin(buyFlowerBean.getCoin_remain());
                                UserInfoManager.INSTANCE.updateUserInfo(temp);
                                FlowerGetDialogFragment getFlowerDialog = new FlowerGetDialogFragment();
                                getFlowerDialog.setBuyFlowerBean(buyFlowerBean);
                                // The result dialog goes into the parent fragment's child manager
                                // because this dialog dismisses itself on the next line.
                                getFlowerDialog.show(getParentFragment().getChildFragmentManager());
                                BuyFlowerDialogFragment.this.dismiss();
                            }, throwable -> {

                                // On failure the error message is shown as a toast and the dialog
                                // stays open so the user can retry.
                                ToastUtil.show(AppCache.getContext(), throwable.getMessage());
                            });
                }
                // Kotlin's Function1 expects Unit back; returning null from Java satisfies the
                // signature.
                return null;
            }
        });


    }
}
