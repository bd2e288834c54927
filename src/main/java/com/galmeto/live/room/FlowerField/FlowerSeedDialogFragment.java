/*
 * Shows a centered dialog where the user plants a free seed or a coin seed in a flower field. init
 * binds the views and calls initData, which fetches the current user's seed list and sorts it into
 * the free and coin slots. init also starts a swinging guide animation while
 * FlowerFieldDialogFragment.firstEntry is set. A tap on a slot picks the field id and asks
 * FlowerViewModel.plantFlower to plant; the dialog closes itself once plantLiveData delivers a
 * result. The field id comes from setFlowerId, or else from the list given to setFlowerList, so
 * one of these must be called before a tap can plant anything.
 */
package com.galmeto.live.room.FlowerField;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.galmeto.base.bean.FlowerFieldListBean;
import com.galmeto.base.bean.PlantBean;
import com.galmeto.base.bean.SeedLisetBean;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.live.R;

import java.util.List;

@NBSInstrumented
public class FlowerSeedDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    RelativeLayout freeSeedLayout;
    RelativeLayout coinSeedLayout;
    TextView freeSeedText;
    TextView coinSeedText;
    TextView infoText;
    /**
     * Both are filled by the seed-list callback in initData. A slot whose seed never arrives stays
     * null and its layout is hidden, except in the two-entry case, where both layouts are shown.
     */
    SeedLisetBean freeSeed;
    SeedLisetBean coinSeed;
    FlowerViewModel viewModel;
    LinearLayout rootLayout;
    ImageView guideImage;

    /**
     * Cancelable, centered and scale-animated; the background dim is removed separately in
     * onStart.
     */
    public FlowerSeedDialogFragment() {
        applyCancelable(true);
        applyGravityStyle(GravityEnum.Center);
        setAnimationStyle(R.style.scaleDialogAnimation);
    }

    @Override
    public void createViewModelAndObserveLiveData() {
        viewModel=ViewModelProviders.of(this)
                .get(FlowerViewModel.class);

        // Any plant result closes the dialog, whatever its content. A failed plant only toasts
        // inside the view model, so the dialog stays open on error.
        viewModel.plantLiveData.observe(this,(PlantBean plantBean) -> {
            dismiss();
        });
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.dialog_seed_flower;
    }

    /**
     * An empty value makes onClick fill this from flowerList; the found id is kept for later taps.
     */
    String flowerId;
    public void setFlowerId(String flowerId) {
        this.flowerId=flowerId;
    }
    List<FlowerFieldListBean.ListBean> flowerList;
    public void setFlowerList(List<FlowerFieldListBean.ListBean> flowerList){
        this.flowerList=flowerList;
    }

    @Override
    public void init() {
        View rootView=getView();
        freeSeedLayout=rootView.findViewById(R.id.rlSeedFree);
        coinSeedLayout=rootView.findViewById(R.id.rlSeedCoin);
        freeSeedText=rootView.findViewById(R.id.tvSeedFree);
        coinSeedText=rootView.findViewById(R.id.tvSeedCoin);
        rootLayout=rootView.findViewById(R.id.llRoot);
        infoText=rootView.findViewById(R.id.tvInfo);
        guideImage=rootView.findViewById(R.id.ivGuide);

        freeSeedLayout.setOnClickListener(this);
        coinSeedLayout.setOnClickListener(this);

        // The views must be bound first, because the seed-list callback writes straight into them.
        initData();

        playGuideAnimation();
    }

    @SuppressLint("CheckResult")
    private void initData() {
        ReposityManager.getInstance()
                .getReposity(RoomReposity.class)
                .seedList(UserInfoManager.INSTANCE.getUserInfo().getUid())
                .subscribe(seedLisetBeans -> {
                    // A null or empty list hides the whole seed row and shows a hint to visit the
                    // shop instead; neither slot is filled.
                    if(seedLisetBeans==null||seedLisetBeans.isEmpty()){
                        rootLayout.setVisibility(View.GONE);
                        infoText.setText("当前没有种子，快去商店获取吧");
                        return;
                    }
                    // Only the first two entries are used, split by the first entry's is_free
                    // flag. For example, with [coin, free], entry 0 becomes coinSeed and entry 1
                    // becomes freeSeed.
                    if(seedLisetBeans.size()>=2){
                        SeedLisetBean seedLisetBean=seedLisetBeans.get(0);
                        SeedLisetBean seedLisetBean1=seedLisetBeans.get(1);
                        if(seedLisetBean.isIs_free()){
                            freeSeed=seedLisetBean;
                            coinSeed=seedLisetBean1;
                        }else{
                            coinSeed=seedLisetBean;
                            freeSeed=seedLisetBean1;
                        }
                        coinSeedLayout.setVisibility(View.VISIBLE);
                        freeSeedLayout.setVisibility(View.VISIBLE);
                    }else{
                        // A single entry fills only its matching slot, and the other slot's layout
                        // is hidden.
                        SeedLisetBean seedLisetBean=seedLisetBeans.get(0);
                        if(seedLisetBean.isIs_free()){
                            coinSeedLayout.setVisibility(View.GONE);
                            freeSeedLayout.setVisibility(View.VISIBLE);
                            freeSeed=seedLisetBean;
                        }else{
                            freeSeedLayout.setVisibility(View.GONE);
                            coinSeedLayout.setVisibility(View.VISIBLE);
                            coinSeed=seedLisetBean;
                        }
                    }
                    // The label joins the name and the count with "*", for example "Rose*3".
                    if(freeSeed!=null){
                        freeSeedText.setText(freeSeed.getName()+"*"+freeSeed.getNum());
                    }
                    if(coinSeed!=null){
                        coinSeedText.setText(coinSeed.getName()+"*"+coinSeed.getNum());
                    }
                },throwable -> {
                    // On a load error the throwable's message is toasted, and the slots keep their
                    // layout defaults.
                    ToastUtil.show(AppCache.getContext(), throwable.getMessage());
                });
    }



    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A field id set beforehand wins; only without one is flowerList scanned.
        if(TextUtils.isEmpty(flowerId)){
            if(flowerList==null||flowerList.size()<=0){
                // Every early return calls onClickEventExit so that it pairs with the enter call
                // above.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // no field given: use the first one whose status is "1"
            for(int i=0;i<flowerList.size();i++){
                FlowerFieldListBean.ListBean listBean=flowerList.get(i);
                if(listBean.getStatus().equals("1")){
                    flowerId=listBean.getHanada_id();
                    break;
                }
            }
        }
        // The id is still empty when no field has status "1", so the tap does nothing.
        if(TextUtils.isEmpty(flowerId)){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Integer.valueOf parses the count string. A count of zero or less shows a shortage toast
        // instead of planting.
        if(v==freeSeedLayout){
            int num=Integer.valueOf(freeSeed.getNum());
            if(num>0){
                viewModel.plantFlower(flowerId,freeSeed.getShop_id());
            }else{
                ToastUtil.show(AppCache.getContext(), "种子数量不足");
            }
        }else if(v==coinSeedLayout){
            int num=Integer.valueOf(coinSeed.getNum());
            if(num>0){
                viewModel.plantFlower(flowerId,coinSeed.getShop_id());
            }else{
                ToastUtil.show(AppCache.getContext(), "种子数量不足");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Runs only while FlowerFieldDialogFragment.firstEntry is true. The guide image rocks between
     * -20 and 10 degrees, 800 ms each way, reversing without end. It turns around a pivot 25dp
     * right of and 50dp below its top-left corner.
     */
    private void playGuideAnimation() {
        if(FlowerFieldDialogFragment.firstEntry){
            guideImage.setVisibility(View.VISIBLE);
            ObjectAnimator animator=ObjectAnimator.ofFloat(guideImage,"rotation",-20f, 10f);
            guideImage.setPivotX(ScreenUtils.dip2px(getContext(),25));
            guideImage.setPivotY(ScreenUtils.dip2px(getContext(),50));
            animator.setDuration(800);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
        }
    }

    /**
     * Sets the window's dim to zero so the screen behind stays undimmed. This is done after
     * super.onStart, where getDialog is read for its window.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog= getDialog();
        Window window=dialog.getWindow();
        WindowManager.LayoutParams params= window.getAttributes();
        params.dimAmount=0.0f;
        window.setAttributes(params);
    }
}
