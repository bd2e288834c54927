/*
 * Opens a bottom dialog with two ViewPager pages, a shop page (ShopFragment) and a backpack page
 * (FlowerBackpackFragment). The user switches between them with the two tab images or by swiping.
 * The backpack listener, backpack type, field id and starting tab must all be set before init,
 * because init reads them when building the pages. Tab clicks move the pager, and onPageSelected
 * keeps the tabs' selected state in step with the page shown.
 */
package com.galmeto.live.room.FlowerField;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.logger.LogUtil;
import com.galmeto.base.BackpackListener;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.live.R;
import com.galmeto.live.room.FlowerField.backpack.FlowerBackpackFragment;
import com.galmeto.live.room.adapter.NewMyFragmentPagerAdapter;

import java.util.ArrayList;

@NBSInstrumented
public class FlowerShopFragment extends BaseDialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    ImageView shopTab;
    ImageView backpackTab;
    ImageView closeButton;
    ViewPager viewPager;
    NewMyFragmentPagerAdapter pagerAdapter;

    BackpackListener backpackListener;

    /**
     * Page order is fixed, with index 0 for the shop and 1 for the backpack; onClick and
     * onPageSelected both rely on it.
     */
    ArrayList<Fragment> fragments=new ArrayList<>();

    public void setBackpackListener(BackpackListener backpackListener) {
        this.backpackListener=backpackListener;
    }
    /**
     * 0 opens on the shop page and 1 on the backpack page. The value is read only in init.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab=currentTab;
    }

    private int backpackType;

    private String flowerFieldId;

    public void setBackpackType(int backpackType) {
        this.backpackType=backpackType;
    }

    public void setFlowerFieldId(String id) {
        flowerFieldId=id;
    }

    public FlowerShopFragment(){
        applyCancelable(true);
        applyGravityStyle(GravityEnum.Bottom);
    }

    @Override
    public void createViewModelAndObserveLiveData() {

    }

    @Override
    public int getViewLayoutId() {
        return R.layout.flower_shop_layout;
    }

    int currentTab=0;

    @SuppressLint("CheckResult")
    @Override
    public void init() {
        View rootView=getView();
         viewPager= rootView.findViewById(R.id.vpShop);
         shopTab=rootView.findViewById(R.id.ivTabShop);
        backpackTab=rootView.findViewById(R.id.ivTabBack);
        closeButton=rootView.findViewById(R.id.ivClose);
        // The shop tab is highlighted first. A start on page 1 is corrected by onPageSelected once
        // setCurrentItem reports the change.
        shopTab.setSelected(true);
        backpackTab.setSelected(false);
        shopTab.setOnClickListener(this);
        backpackTab.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ShopFragment shopFragment=new ShopFragment();
        // The backpack page receives the field id and backpack type at creation, and the listener
        // is handed on through setListener3.
        FlowerBackpackFragment backpackFragment=FlowerBackpackFragment.newInstance(flowerFieldId,backpackType);
        backpackFragment.setListener3(backpackListener);
        fragments.add(shopFragment);
        fragments.add(backpackFragment);
        // ViewPager raises a limit below 1 to 1, so with only two pages both stay created.
        viewPager.setOffscreenPageLimit(0);
        pagerAdapter=new NewMyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The listener is registered before setCurrentItem so that a non-zero starting page
        // reaches onPageSelected.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentTab);
        pagerAdapter.notifyDataSetChanged();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tab highlight is set directly here, and setCurrentItem then also fires
        // onPageSelected, which sets the same state.
        if(v==shopTab){
            shopTab.setSelected(true);
            backpackTab.setSelected(false);
            viewPager.setCurrentItem(0);
        }else if(v==backpackTab){
            shopTab.setSelected(false);
            backpackTab.setSelected(true);
            viewPager.setCurrentItem(1);
        }else if(v==closeButton){
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtil.d("onPageScrollStateChanged "+state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogUtil.d("onPageScrolled "+position);
    }

    /**
     * Only positions 0 and 1 exist, and each flips the highlight to its own tab.
     */
    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if(position==0){
            shopTab.setSelected(true);
            backpackTab.setSelected(false);
        }else if(position==1){
            shopTab.setSelected(false);
            backpackTab.setSelected(true);
        }
        LogUtil.d("onPageSelected "+position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
    }
}
