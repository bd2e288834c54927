/*
 * Shows a flower shop with a free seed, a paid seed and optional land-unlock offers, all loaded
 * through the view model. The message observer stores a time value and reloads the shop list. The
 * list observer fills the views, runs a countdown for the free item during daytime hours and
 * reveals the unlock rows. Clicks open a video ad, a purchase dialog, or a confirmation that sends
 * an unlock request. Seed-bought events from the event bus show a dialog at once when the fragment
 * is resumed; otherwise they wait in pendingBuyFlower until onResume.
 */
package com.galmeto.live.room.FlowerField;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.BuyFlowerBean;
import com.galmeto.base.bean.FlowerShopBean;
import com.galmeto.base.bean.event.MessageEvent;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.utils.TimeCountUtil;
import com.galmeto.base.utils.Utility;
import com.galmeto.base.utils.VideoAdHelper;
import com.galmeto.live.R;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class ShopFragment extends BaseFragment<FlowerViewModel> implements View.OnClickListener {

    /**
     * First and second entries of the shop list. They stay null until a list of at least two
     * arrives, and the click handler checks that before using them.
     */
    FlowerShopBean freeItem;
    FlowerShopBean buyItem;

    /**
     * Filled only when the list carries a third or fourth entry. Otherwise they stay null and the
     * matching unlock click does nothing.
     */
    FlowerShopBean unlock300Item;
    FlowerShopBean unlock999Item;

    RelativeLayout freeGetLayout;
    RelativeLayout rose300Layout;
    RelativeLayout rose999Layout;

    TextView flowerNameView;
    TextView growPeriodView;
    TextView freeView;

    TextView flowerName2View;
    TextView pricePeriodView;
    TextView priceView;

    TextView rose300View;
    TextView rose999View;
    /**
     * Holds the bean from an event that arrived while the fragment was not resumed. showFlowerGet
     * shows it on the next onResume and then clears it.
     */
    BuyFlowerBean pendingBuyFlower;
    /** The unlock requests still in flight; their answers are dropped once the view is gone. */
    private final CompositeDisposable unlockRequests = new CompositeDisposable();

    /**
     * Base time for the free-item countdown. It starts as the creation time and is replaced by
     * each value from messageLiveData. A non-numeric value makes Long.valueOf throw.
     */
    long startTime = System.currentTimeMillis();

    @Override
    protected int requestLayoutId() {
        return R.layout.shop_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Looks the fragment up by its own tag and removes it. commitAllowingStateLoss lets the
     * removal go through even after the state has been saved, where a plain commit would throw.
     */
    private void removeSelf() {
        if (getFragmentManager() != null) {
            Fragment fragment = getFragmentManager().findFragmentByTag(getTag());
            FragmentTransaction trans = getFragmentManager().beginTransaction();
            trans.remove(fragment);
            trans.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initView(View view) {
        flowerNameView = view.findViewById(R.id.tvFlowerName);
        growPeriodView = view.findViewById(R.id.tvGrowPeriod);
        freeView = view.findViewById(R.id.tvFree);

        flowerName2View = view.findViewById(R.id.tvFlowerName2);
        pricePeriodView = view.findViewById(R.id.tvPricePeriod);
        priceView = view.findViewById(R.id.tvPrice);

        freeGetLayout = view.findViewById(R.id.rlFreeGet);

        rose300View = view.findViewById(R.id.tvRose300);
        rose999View = view.findViewById(R.id.tvRose999);
        rose300Layout = view.findViewById(R.id.rlRose300);
        rose999Layout = view.findViewById(R.id.rlRose999);

        freeGetLayout.setOnClickListener(this);
        priceView.setOnClickListener(this);
        rose300View.setOnClickListener(this);
        rose999View.setOnClickListener(this);

        // Paired with the unregister in onDestroyView, so events are received only while this view
        // exists.
        registEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void normal_buySeed(MessageEvent event) {
        LogUtil.d("normal_buySeed--normal_buySeed");
        // Other messages are ignored. Showing a child dialog is deferred until the fragment is
        // resumed; only the latest bean is kept.
        if (event.getMessage().equals("normal_buySeed")) {
            if (isResumed()) {
                showFlowerGet((BuyFlowerBean) event.getModel());
            } else {
                pendingBuyFlower = (BuyFlowerBean) event.getModel();
            }
        }
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {

    }

    @Override
    protected void observeLiveData() {

        viewModel.messageLiveData.observe(this, s -> {
            startTime = Long.valueOf(s);
            viewModel.loadShopList();
        });

        viewModel.shopListLiveData.observe(this, list -> {
            // Both the free and the paid entries are needed. A null or shorter list leaves the
            // previous view contents untouched.
            if (list == null || list.size() < 2) {
                return;
            }

            freeItem = list.get(0);
            buyItem = list.get(1);

            flowerNameView.setText(freeItem.getName());
            growPeriodView.setText(freeItem.getDescribe());


            // When the free price text equals this exhausted-quota value, a countdown to the next
            // hour may replace it. Any other text is shown as it is.
            if (freeItem.getPriceDec().equals("免费0/10")) {
                Date curDate = new Date(startTime);//获取当前时间
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH");
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("mm");
                String time = simpleDateFormat1.format(curDate);
                String minute = simpleDateFormat2.format(curDate);

                long timeLong = Long.valueOf(time);
                LogUtil.d("当前时间--》 " + timeLong + " -- " + minute);
                // Hours 8 through 20 inclusive count down to the next full hour. At 14:25 the
                // timer gets (60 - 25) * 60 * 1000 = 2,100,000 ms, or 35 minutes. When it
                // finishes, the list is reloaded and this observer runs again. Outside that window
                // the price text is shown.
                if (8 <= timeLong && timeLong <= 20) {
                    TimeCountUtil timeCountUtil = new TimeCountUtil((60 - Long.valueOf(minute)) * 60 * 1000);
                    timeCountUtil.setTimeCountUtilListener(new TimeCountUtil.TimeCountUtilListener() {
                        @Override
                        public void onFinish() {
                            viewModel.loadShopList();
                        }

                        @Override
                        public void onTick(long m) {
                            freeView.setText(Utility.format(m));
                        }
                    });
                    getLifecycle().addObserver(timeCountUtil);
                    timeCountUtil.start();
                } else {
                    freeView.setText(freeItem.getPriceDec());
                }

            } else {
                freeView.setText(freeItem.getPriceDec());
            }

            flowerName2View.setText(buyItem.getName());
            pricePeriodView.setText(buyItem.getDescribe());
            priceView.setText(buyItem.getPriceDec());

            // A lone third entry is matched by id: "3" fills the 300 row and "4" fills the 999
            // row. Any other id shows neither row.
            if (list.size() == 3) {//可能是300
                if (list.get(2).getId().equals("3")) {
                    unlock300Item = list.get(2);
                    rose300Layout.setVisibility(View.VISIBLE);
                } else if (list.get(2).getId().equals("4")) {
                    unlock999Item = list.get(2);
                    rose999Layout.setVisibility(View.VISIBLE);
                }
            } else if (list.size() == 4) {//可能是300,999
                rose300Layout.setVisibility(View.VISIBLE);
                rose999Layout.setVisibility(View.VISIBLE);
                unlock300Item = list.get(2);
                unlock999Item = list.get(3);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every early return below calls onClickEventExit, so each enter stays paired with exactly
        // one exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == freeGetLayout) {
            // Nothing to get before the shop list has arrived. Once the free quota is used up, a
            // toast is shown instead of the video ad.
            if (freeItem == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (freeItem.getPriceDec().equals("免费0/10")) {
                ToastUtil.show(getActivity(), "当前免费获取种子机会已用完");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The free item's id goes to the ad helper. The seed it grants appears later through
            // the normal_buySeed event.
            VideoAdHelper.buySeedShowAd(getActivity(), freeItem.getId());
        } else if (v == priceView) {
            if (buyItem == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The paid item is handed to the purchase dialog, which is hosted by the child
            // fragment manager.
            BuyFlowerDialogFragment buyFlowerDialogFragment = new BuyFlowerDialogFragment();
            buyFlowerDialogFragment.setShop(buyItem);
            buyFlowerDialogFragment.show(getChildFragmentManager());
        } else if (v == rose300View) {
            if (unlock300Item == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            FlowerTipDialogFragment fragment = new FlowerTipDialogFragment();
            fragment.setMessage("是否消耗<font color='#DA5054'>300</font>朵玫瑰， 解锁土地三");
            fragment.setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object model) {

                    // The request is added to unlockRequests, so clearing that composite in
                    // onDestroyView disposes it. A success opens a confirmation dialog; a failure
                    // shows the throwable's message in a tip dialog.
                    unlockRequests.add(ReposityManager.getInstance().getReposity(RoomReposity.class)
                            .hanadaUnlock(UserInfoManager.INSTANCE.getUserInfo().getUid(), unlock300Item.getId())
                            .subscribe(baseResponse -> {
                                //土地开通
                                FlowerTipDialogFragment tipDialogFragment = new FlowerTipDialogFragment();
                                tipDialogFragment.setTitle("购买成功");
                                tipDialogFragment.setMessage("已解锁土地三，去种植吧");
                                tipDialogFragment.show(getChildFragmentManager());
                            }, throwable -> {
                                FlowerTipDialogFragment fragment1 = new FlowerTipDialogFragment();
                                fragment1.setMessage(throwable.getMessage());
                                fragment1.show(getChildFragmentManager());
                            }));
                }
            });
            fragment.show(getChildFragmentManager());
        } else if (v == rose999View) {
            if (unlock999Item == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            FlowerTipDialogFragment fragment = new FlowerTipDialogFragment();
            fragment.setMessage("是否消耗<font color='#DA5054'>999</font>朵玫瑰， 解锁土地四");
            fragment.setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object model) {

                    // Same flow as the 300 unlock, using the 999 item's id and the land-four
                    // message.
                    unlockRequests.add(ReposityManager.getInstance().getReposity(RoomReposity.class)
                            .hanadaUnlock(UserInfoManager.INSTANCE.getUserInfo().getUid(), unlock999Item.getId())
                            .subscribe(baseResponse -> {
                                //土地开通
                                FlowerTipDialogFragment tipDialogFragment = new FlowerTipDialogFragment();
                                tipDialogFragment.setTitle("购买成功");
                                tipDialogFragment.setMessage("已解锁土地四，去种植吧");
                                tipDialogFragment.show(getChildFragmentManager());
                            }, throwable -> {
                                FlowerTipDialogFragment fragment1 = new FlowerTipDialogFragment();
                                fragment1.setMessage(throwable.getMessage());
                                fragment1.show(getChildFragmentManager());
                            }));
                }
            });
            fragment.show(getChildFragmentManager());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroyView() {
        unregisterEventBus(this);
        // clear() disposes the pending unlock requests but keeps the composite usable. A recreated
        // view can still add new requests, which dispose() would not allow.
        unlockRequests.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.loadSanguoTime();
        // Shows any bean deferred by normal_buySeed. A null bean does nothing.
        showFlowerGet(pendingBuyFlower);
    }


    private void showFlowerGet(BuyFlowerBean buyFlowerBean) {
        if (buyFlowerBean != null) {
            FlowerGetDialogFragment fragment = new FlowerGetDialogFragment();
            fragment.setBuyFlowerBean(buyFlowerBean);
            fragment.show(getChildFragmentManager());

            // Cleared after showing so the same bean is not shown again on the next resume.
            this.pendingBuyFlower = null;
        }
    }
}
