/*
 * Shows a bottom recharge dialog that lists coin packages, lets the user pick one, and pays for it
 * through Alipay or WeChat. setData must be called before the dialog shows, because init loads the
 * package list and the purchase calls send the stored liverId and type. Choosing a type-0 package
 * stores it in currChargeBean; the two pay buttons refuse to start until that field is set. Each
 * pay button first asks the server for a recharge quota, then pays directly, asks for a
 * verification code first, or shows a refusal toast, depending on the returned status. onResume
 * refreshes the coin balance shown in the dialog.
 */
package com.galmeto.base.pay;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.logger.LogUtil;
import com.quararen.prouter.PRouter;
import com.quararen.share.Platform;
import com.quararen.share.UShare;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.galmeto.base.BaseApplication;
import com.galmeto.base.R;
import com.galmeto.base.bean.RechargeListBean;
import com.galmeto.base.bean.RechargeListBeanWrap;
import com.galmeto.base.bean.UserInfo;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.config.ConfigReposity;
import com.galmeto.base.service.recharge.RechargeService;
import com.galmeto.base.service.recharge.RechargeType;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.utils.Utility;
import com.galmeto.customerservicemodule.CustomerserviceManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import web.WebActivity;
import web.WebDialogFragment;

@NBSInstrumented
public class PayBottomDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * WeChat API handle, created and registered in init; wxpay sends its request through it, so
     * wxpay must not run before init.
     */
    private IWXAPI api;
    ImageView  ivClose;
    /**
     * Package last chosen in the flow layout; only type-0 wrappers are stored here, and it stays
     * null until the user taps one.
     */
    RechargeListBeanWrap currChargeBean;
    TextView tvService,tvGoldInfo,tv_balance,tvRule;
    PayFlowLayout flowlayout;
    Button btn_wxpay,btn_alipay;

    public PayBottomDialogFragment() {
        applyCancelable(true);
        applyGravityStyle(GravityEnum.HeightFullScreen);
    }
    /**
     * Asks the package manager whether any activity can handle an alipays: view intent; a null
     * resolved component means the app is not installed.
     */
    public static boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
    /**
     * Returns true as soon as one installed package's name equals the WeChat package name, and
     * false if the list is null or nothing matches.
     */
    public static boolean isWeixinAvilible(Context context) {
        PackageManager pm = context.getPackageManager();// 获取packagemanager
        // This scans every installed package for the WeChat package name. The click handler uses
        // UShare.a (the installed check) instead, so this helper is not on the pay path.
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo info = installedPackages.get(i);
                if (info.packageName.equals("com.tencent.mm"))
                    return true;// 判断是否存在指定包名的应用
            }
        }
        return false;
    }

    /**
     * Creates an order for the selected package on the server, then hands the returned order
     * string to the Alipay SDK; currChargeBean must be non-null, and the click handler checks that
     * before any path reaches here.
     */
    @SuppressLint("CheckResult")
    final void alipay() {
        ReposityManager.getInstance().getReposity(ConfigReposity.class).
                submitorder(Integer.valueOf(currChargeBean.getRechargeListBean().getCid()),UserInfoManager.INSTANCE.getUserInfo().getUid(),liverId, "app",type).
                subscribe(alreadyWatchListBeanRequestDataBean -> {
                    // The server's order string is passed to payV2 unchanged; the client builds no
                    // Alipay parameters itself.
                    String orderInfo = alreadyWatchListBeanRequestDataBean.getMdata();
                    LogUtil.d("alipay_orderInfo--> "+orderInfo);
                    PayTask alipay = new PayTask(getActivity());
                    // payV2 returns the SDK's result map; the true argument lets the SDK show its
                    // own loading UI.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("alipay_result 1--> ", result.toString());
                    String resultStatus,memo;
                    // PayResult unpacks the raw map into the status code and the result text,
                    // which are only logged here.
                    PayResult payResult = new PayResult(result);
                    memo = payResult.getResult();
                    resultStatus = payResult.getResultStatus();
                    LogUtil.d("alipay_result 2--> "+memo+" -- "+resultStatus);
                    boolean SUCCESS = TextUtils.equals(resultStatus, "9000");

                },e-> ToastUtil.show(AppCache.getContext(), e.getMessage()));
    }
    /**
     * Asks the server for WeChat prepay data for the selected package and opens the WeChat payment
     * screen; like alipay it needs currChargeBean set and api registered.
     */
    @SuppressLint("CheckResult")
    final void wxpay() {
        ReposityManager.getInstance().getReposity(ConfigReposity.class).
                wxpaytradeapi(Integer.valueOf(currChargeBean.getRechargeListBean().getCid()),UserInfoManager.INSTANCE.getUserInfo().getUid(),liverId,"sdk",type)
                .subscribe(bean -> {
                    // Each PayReq field except packageValue and extData is copied from the server
                    // response, so the signature is computed on the server.
                    PayReq payReq = new PayReq();

                    payReq.appId = bean.getAppid();
                    payReq.partnerId = bean.getPartnerid();
                    payReq.prepayId = bean.getPrepayid();
                    payReq.nonceStr = bean.getNoncestr();
                    payReq.timeStamp = bean.getTimestamp();
                    // Fixed package value that the WeChat SDK expects for app payments.
                    payReq.packageValue = "Sign=WXPay";
                    payReq.sign = bean.getSign();
                    payReq.extData = "app data"; // optional
                    LogUtil.d("wxpaytradeapi_ 2--> "+bean.toString());
                    // Only sends the request to WeChat; the result of this call is not read and no
                    // payment outcome is handled in this method.
                    api.sendReq(payReq);
                },e-> ToastUtil.show(AppCache.getContext(), e.getMessage()));
    }

    /**
     * 获取布局id
     *
     * @return
     */
    @Override
    public int getViewLayoutId() {
        return R.layout.pay_dialog;
    }

    /**
     * 初始化方法
     */
    @Override
    public void init() {
        // Views are looked up on getView(), so this runs only after the base dialog has inflated
        // R.layout.pay_dialog.
        View rootView = getView();
        btn_wxpay = rootView.findViewById(R.id.btn_wxpay);
        btn_alipay = rootView.findViewById(R.id.btn_alipay);
        flowlayout = rootView.findViewById(R.id.flowlayout);
        tvService = rootView.findViewById(R.id.tvService);
        tvGoldInfo = rootView.findViewById(R.id.tvGoldInfo);
        ivClose = rootView.findViewById(R.id.ivClose);
        ivTitle = rootView.findViewById(R.id.ivTitle);
        tv_balance =  rootView.findViewById(R.id.tv_balance);
        tvRule =  rootView.findViewById(R.id.tvRule);
        // The title image is hidden once the login model says the user has recharged before, and
        // shown otherwise.
        if(UserInfoManager.INSTANCE.getLoginModel().isIsrecharge()){
            ivTitle.setVisibility(View.GONE);
        }else{
            ivTitle.setVisibility(View.VISIBLE);
        }
        // The API object is created without an app id and registered right after, before any click
        // can call wxpay.
        api = WXAPIFactory.createWXAPI(getContext(), null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        btn_wxpay.setOnClickListener(this);
        btn_alipay.setOnClickListener(this);
        tvService.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvRule.setOnClickListener(this);
        // Loads the packages last, so the flow layout and tvGoldInfo already exist when the
        // callback fills them.
        initData();
    }

    @Override
    public void createViewModelAndObserveLiveData() {
    }

    ImageView ivTitle;
    int order_num;
    String liverId,type;
    /**
     * Stores the streamer id, order number and recharge type used by the pay calls and the VIP
     * route; call it before showing the dialog.
     */
    public void setData(String liverId, int order_num,String type){
        this.liverId = liverId;
        this.order_num = order_num;
        this.type = type;
    }


    @SuppressLint("CheckResult")
    public void initData() {
        // Fetches the package list for the current user and builds one button for each package,
        // then appends two special buttons.
        ReposityManager.getInstance().getReposity(ConfigReposity.class).
                getRechargeList(UserInfoManager.INSTANCE.getUserId(),1).
                subscribe(rechargeType -> {
                    // The listener is set before any button is added, so no selection can be
                    // missed.
                    flowlayout.setChangeListener(new PayFlowLayout.ChangeCallback() {
                        @Override
                        public void onAmountSelected(AmountButtonView amountButton, int index) {

                            // The wrapper's type decides what a tap does: 1 opens the VIP page, 2
                            // opens the web recharge page, 0 selects a coin package.
                            if(amountButton.getGoldBean().getType() == 1){
                                //VIP贵族
                                Postcard postcard = ARouter.getInstance().build("/userCenter/VipNobleActivity")
                                        .withString("aUid",liverId)
                                        .withInt("type",2)
                                        .withInt("order_num",order_num);
                                // Navigation uses this fragment's host activity; the dialog stays
                                // open underneath.
                                PRouter.navigation(PayBottomDialogFragment.this.getActivity(), postcard);
                            }else if(amountButton.getGoldBean().getType() == 2){
                                WebTransportModel webTransportModel = new WebTransportModel();
                                webTransportModel.url = WebUrlConfig.INSTANCE.getPAY_PAL();
                                webTransportModel.title = getString(R.string.title_str_recharge);
                                webTransportModel.auid = liverId;
                                webTransportModel.isRecharge = true;
                                webTransportModel.rechargeType = RechargeType.Gift;
                                // The recharge service is notified with the gift recharge type
                                // before the web page opens.
                                RechargeService.Companion.recharge(webTransportModel.rechargeType.getType());
                                WebActivity.start(PayBottomDialogFragment.this.getActivity(), webTransportModel);
                            }else if(amountButton.getGoldBean().getType() == 0){
                                // Only this branch changes currChargeBean, so the VIP and web
                                // buttons never enable the pay buttons.
                                currChargeBean = amountButton.getGoldBean();

                                String extraOffer = "";
                                // The first-recharge bonus line is added only for the first button
                                // (index 0) and only while the user has not recharged.
                                if(index == 0&&!UserInfoManager.INSTANCE.getLoginModel().isIsrecharge()){
                                    extraOffer = "\n新贵标识(7天)、抽奖机会(1次)";
                                }
                                // For example, 100 coins and rmb 10 on index 0 for a new user
                                // gives "100金币、10经验" followed by the bonus line on a new line.
                                tvGoldInfo.setText(currChargeBean.getRechargeListBean().getCoins()+"金币、"+ currChargeBean.getRechargeListBean().getRmb()+"经验"+extraOffer);
                            }
                        }
                    });
                    // Every server package is wrapped with type 0, so all of them can be paid for.
                    for (RechargeListBean amountEntity : rechargeType) {
                        AmountButtonView amountButtonViewTemp = new AmountButtonView(getContext(), false, new RechargeListBeanWrap(0,amountEntity));
                        flowlayout.addView(amountButtonViewTemp);
                    }

                    //VIP贵族
                    AmountButtonView amountButtonViewTemp = new AmountButtonView(getContext(), false,new RechargeListBeanWrap(1,null));
                    // Adds the VIP button, type 1 with no package; it never reaches the pay path.
                    flowlayout.addView(amountButtonViewTemp);
                    // Adds the web recharge button, type 2 with no package.
                    amountButtonViewTemp = new AmountButtonView(getContext(), false,new RechargeListBeanWrap(2,null));
                    flowlayout.addView(amountButtonViewTemp);
                },e->e.printStackTrace());
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // Every early return below calls onClickEventExit first, so each enter is matched by
        // exactly one exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(v == ivClose){
            dismiss();
        }else if (v == tvService){
            UserInfo userInfo = UserInfoManager.INSTANCE.getUserInfo();
            // Opens customer chat with the user's id, name and avatar, plus the phone brand and
            // build version and the app and channel ids as context.
            CustomerserviceManager.getInstance().startCustomerChat(getContext().getApplicationContext(), userInfo.getUid(), userInfo.getNickname(), userInfo.getAvatar(), "", "官方客服", Utility.getPhoneBrand()+Utility.getBuildVersion(), "平台 " + BaseApplication.Companion.getAppId()+"渠道 "+ BaseApplication.Companion.getChanic());
        }else if(v == tvRule){
            WebTransportModel webTransportModel = new WebTransportModel();
            webTransportModel.url = WebUrlConfig.INSTANCE.getRcRules();
            webTransportModel.title = "充值说明";
            // Shown through the child fragment manager, so the rules dialog belongs to this
            // fragment.
            WebDialogFragment webDialogFragment = WebDialogFragment.newInstance();
            webDialogFragment.setTransportModel(webTransportModel);
            webDialogFragment.show(getChildFragmentManager());
        }else if(v == btn_alipay){

            // The install check comes before the selection check, so a phone without Alipay gets
            // that toast even when no package is chosen.
            if(!isAliPayInstalled(getContext())){
                ToastUtil.show(AppCache.getContext(), "当前手机未安装支付宝！");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if(currChargeBean == null){
                ToastUtil.show(AppCache.getContext(), "请先选择充值金额！");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // The quota check sends the package's rmb value as a string; the payment starts only
            // from inside this callback.
            ReposityManager.getInstance().getReposity(ConfigReposity.class).
                    rechargeQuota(UserInfoManager.INSTANCE.getUserInfo().getUid(),currChargeBean.getRechargeListBean().getRmb()+"").subscribe(payCoinBean -> {
                // Status 1 pays at once, 2 and 5 require a verification code first, 3 and 4 show
                // the monthly or daily limit toast, and any other value tells the user to contact
                // support.
                if(payCoinBean.getStatus() == 1){
                    alipay();
                }else if(payCoinBean.getStatus() == 2||payCoinBean.getStatus() == 5){
                   // A cellphone value of 1 selects the dialog that receives yc_phone from the
                   // response; any other value uses the plain code dialog.
                   if(payCoinBean.getCellphone()==1){

                       CheckCodeNoPhoneDialog codeDialog = CheckCodeNoPhoneDialog.Companion.newInstance(payCoinBean.getStatus(),payCoinBean.getYc_phone());
                       codeDialog.setCallback(new CheckCodeNoPhoneDialog.Callback() {
                           @Override
                           public void onSucc() {
                               // The payment runs only after the code dialog reports success; if
                               // the dialog is closed, nothing is charged.
                               alipay();
                           }
                       });
                       codeDialog.show(getChildFragmentManager());

                   }else{

                       CheckCodeDialog codeDialog = CheckCodeDialog.Companion.newInstance(payCoinBean.getStatus());
                       codeDialog.setCallback(new CheckCodeDialog.Callback() {
                           @Override
                           public void onSucc() {
                               alipay();
                           }
                       });
                       codeDialog.show(getChildFragmentManager());
                   }

                }else if(payCoinBean.getStatus() == 3){
                    ToastUtil.show(AppCache.getContext(), "当月不可充值！");
                }else if(payCoinBean.getStatus() == 4){
                    ToastUtil.show(AppCache.getContext(), "当日不可充值！");
                }else{
                    ToastUtil.show(AppCache.getContext(), "不可充值，请联系客服处理");
                }

            },e-> ToastUtil.show(AppCache.getContext(), e.getMessage()));

        }else if(v == btn_wxpay){

            // The WeChat button checks the app through the share library instead of
            // isWeixinAvilible, then applies the same selection check as Alipay.
            if(!UShare.a(getActivity(), Platform.Wechat)){
                ToastUtil.show(AppCache.getContext(), "当前手机未安装微信！");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if(currChargeBean == null){
                ToastUtil.show(AppCache.getContext(), "请先选择充值金额！");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Same quota flow as the Alipay branch, but each allowed outcome ends in wxpay.
            ReposityManager.getInstance().getReposity(ConfigReposity.class).
                    rechargeQuota(UserInfoManager.INSTANCE.getUserInfo().getUid(),currChargeBean.getRechargeListBean().getRmb()+"").subscribe(payCoinBean -> {
                if(payCoinBean.getStatus() == 1){
                    wxpay();
                }else if(payCoinBean.getStatus() == 2||payCoinBean.getStatus() == 5){
                    if(payCoinBean.getCellphone()==1){

                        CheckCodeNoPhoneDialog codeDialog = CheckCodeNoPhoneDialog.Companion.newInstance(payCoinBean.getStatus(),payCoinBean.getYc_phone());
                        codeDialog.setCallback(new CheckCodeNoPhoneDialog.Callback() {
                            @Override
                            public void onSucc() {
                                wxpay();
                            }
                        });
                        codeDialog.show(getChildFragmentManager());

                    }else{

                        CheckCodeDialog codeDialog = CheckCodeDialog.Companion.newInstance(payCoinBean.getStatus());
                        codeDialog.setCallback(new CheckCodeDialog.Callback() {
                            @Override
                            public void onSucc() {
                                wxpay();
                            }
                        });
                        codeDialog.show(getChildFragmentManager());
                    }

                }else if(payCoinBean.getStatus() == 3){
                    ToastUtil.show(AppCache.getContext(), "当月不可充值！");
                }else if(payCoinBean.getStatus() == 4){
                    ToastUtil.show(AppCache.getContext(), "当日不可充值！");
                }else{
                    ToastUtil.show(AppCache.getContext(), "不可充值，请联系客服处理");
                }

            },e-> ToastUtil.show(AppCache.getContext(), e.getMessage()));

        }
        // Normal exit for the branches that do not return early.
        NBSActionInstrumentation.onClickEventExit();
    }
    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        // The balance is fetched again every time the fragment resumes, so it updates after
        // returning from a payment app or a recharge page opened here; errors are only printed.
        ReposityManager.getInstance().getReposity(RoomReposity.class).mycoinremain(""+UserInfoManager.INSTANCE.getUserId())
                .subscribe(rechargeCoinRemainBean -> {
                    tv_balance.setText(rechargeCoinRemainBean.getCoin_ramin());

                },throwable -> {
                    throwable.printStackTrace();
                });
    }


}
