/*
 * Shows the user's backpack as a paged grid inside a ViewPager, eight items per page in four
 * columns, and lets the user pick an item, step its quantity and use it. Each resume reloads the
 * list through the view model, and the list LiveData feeds `setupPages`, which rebuilds one
 * RecyclerView per page and the page dots. The chosen quantity lives in each model's `selectNum`,
 * which the page adapters read when redrawing. The Use button sends grab items to
 * `rucksackBuyGrab` and dispatches other props by name, either to listener callbacks or to
 * `useprop`. Server results come back through LiveData into `onUseResult`, which plays the gift
 * animation, lowers the counts and resets the selection.
 */
package com.galmeto.live.room.FlowerField.backpack;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.galmeto.base.BackpackListener;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.base.bean.PackbackPropModel;
import com.galmeto.base.bean.RucksackBuyGrabResult;
import com.galmeto.base.bean.UserInfo;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.live.R;
import com.galmeto.live.room.FlowerField.FlowerShopFragment;
import com.galmeto.live.room.adapter.ViewPagerAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FlowerBackpackFragment extends BaseFragment<FlowerBackPackViewModel> implements View.OnClickListener {

    ViewPager viewPager;

    LinearLayout dotContainer;
    //viewpager每一页recyclervie组成的数组
    private List<RecyclerView> pageViews;
    /**
     * ViewPager当前选中页索引
     */
    private int currentPage = 0;
    /**
     * ViewPager页数
     */
    private int pageCount;
    private String liverId;
    /**
     * Hidden when the loaded list is empty.
     */
    TextView useButton;

    /**
     * The model the user last picked; its `selectNum` is the quantity to send, and the previous
     * pick is set back to 0 when another cell is chosen.
     */
    private PackbackPropModel selectedProp;
    /**
     * Gates the Use button; `setupPages` and `resetAfterUse` both clear it.
     */
    private boolean hasSelection = false;
    /**
     * The full list last given to `setupPages`; `onUseResult` removes used-up lucky grabs from it
     * and republishes it.
     */
    private List<PackbackPropModel> propList;
    private BackpackListener listener;
    private final int limit = 40;
    /**
     * Items per ViewPager page; with the four-column grid this is two rows.
     */
    private int pageSize = 8;
    /**
     * Absolute index into the list (page × `pageSize` + cell), or -1 when nothing is picked, so
     * the next tap counts as a new pick.
     */
    private int selectedPosition = -1;
    private ImageView emptyView;
    /**
     * Read from the "order_num" argument and sent with every grab request.
     */
    private int orderNum = 0;

    // 再次点击同一道具时按 1/9/99/999 切换数量，受拥有数量限制
    private void adjustSelectNum() {

        // Items without a grab cid cannot be sent in bulk, so repeated taps keep the quantity at
        // 1.
        if (selectedProp.getRucksackGrab() == null || TextUtils.isEmpty(selectedProp.getRucksackGrab().getCid())) {
            selectedProp.selectNum = 1;
            return;
        }
        // The owned count is stored as a string and must parse as an integer.
        int maxNum = Integer.parseInt(selectedProp.getRucksackGrab().getNum());
        int currentSelctNum = selectedProp.selectNum;
        // Steps 0→1→9→99→999; a value off this ladder, such as a clamped 50, passes through
        // unchanged and is handled by the checks below.
        if (currentSelctNum == 0) {
            currentSelctNum = 1;
        }else if (currentSelctNum == 1) {
            currentSelctNum = 9;
        }else if (currentSelctNum == 9) {
            currentSelctNum = 99;
        }else if (currentSelctNum == 99) {
            currentSelctNum = 999;
        }
        // Once 999 is selected while more than 999 are owned, the next tap wraps back to 1.
        if (selectedProp.selectNum == 999 && (currentSelctNum < maxNum)) {
            currentSelctNum = 1;
        }
        // Clamps to the owned count and wraps back to 1 on reaching it. With 50 owned: 1→9, then
        // 99 > 50 gives 50, then 50 == 50 gives 1.
        if (currentSelctNum > maxNum) {
            selectedProp.selectNum = maxNum;
        }else if(currentSelctNum == maxNum) {
            selectedProp.selectNum = 1;
        }else {
            selectedProp.selectNum = currentSelctNum;
        }
    }

    /**
     * Returns to the first page, clears the selection and redraws all pages after an item has been
     * used.
     */
    private void resetAfterUse() {
        viewPager.setCurrentItem(0);
        hasSelection = false;
        selectedProp.selectNum = 0;
        selectedPosition = -1;
        refreshAdapters();
        // Closes the flower field's shop; the room's gift panel, its other parent, stays open.
        if (getParentFragment() instanceof FlowerShopFragment) {
            ((FlowerShopFragment) getParentFragment()).dismiss();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_backpack);
        dotContainer = (LinearLayout) rootView.findViewById(R.id.ll_packback_dot);
        useButton = (TextView) rootView.findViewById(R.id.tvUse);
        emptyView = (ImageView) rootView.findViewById(R.id.ivEmpty);
    }

    public void initDots(){
        // `setupPages` calls this on every reload, so the old dots are removed first to keep one
        // dot per page.
        dotContainer.removeAllViews();
        // An empty list gives zero pages; returning here also avoids reading child 0 of an empty
        // container.
        if (pageCount == 0) {
            return;
        }
        LayoutInflater layoutInflater =LayoutInflater.from(getContext());
        for (int i = 0;i<pageCount;i++){
            View dotLayout = layoutInflater.inflate(R.layout.flower_dot,null);
            dotContainer.addView(dotLayout);
        }
        dotContainer.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.shape_dot_n);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // `currentPage` still holds the previous page here, so its dot is dimmed before
                // the new one is lit. Item clicks also read `currentPage` to compute the absolute
                // index.
                dotContainer.getChildAt(currentPage).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                dotContainer.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.shape_dot_n);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Every page is redrawn because the old and the new selection can sit on different pages. This
     * needs `pageViews` from `setupPages`.
     */
    public void refreshAdapters() {
        for (int i = 0; i < pageViews.size(); i++) {
            RecyclerView recyclerView = pageViews.get(i);
            FlowerBackPackAdapter adapter = (FlowerBackPackAdapter) recyclerView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void observeLiveData() {

        ((FlowerBackPackViewModel)viewModel).getBackpackList().observe(this, list -> {
            // Both branches rebuild the pages, and an empty list yields zero pages. Only the empty
            // image and the Use button visibility differ.
            if (list != null && !list.isEmpty()) {
                setupPages(list);
                emptyView.setVisibility(View.GONE);
                useButton.setVisibility(View.VISIBLE);
            } else {
                setupPages(list);
                emptyView.setVisibility(View.VISIBLE);
                useButton.setVisibility(View.GONE);
            }
        });

        ((FlowerBackPackViewModel)viewModel).getBackpackError().observe(this, aVoid -> {

        });

        ((FlowerBackPackViewModel)viewModel).getUseBackpack().observe(this, packbackPropModel -> {
            // Plain prop results carry no purchase result, so null is passed on.
            if (packbackPropModel != null) {
                onUseResult(packbackPropModel,null);
            }
        });

        ((FlowerBackPackViewModel)viewModel).getRucksackBuyGrabWrapLiveData().observe(this, wrap -> {
            // Grab results wrap the sent model together with the server's purchase result, which
            // `showGrabGift` needs for price and multiplier.
            if (wrap != null) {
                onUseResult(wrap.getPackbackPropModel(),wrap.getRucksackBuyGrabResult());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvUse:
            if (hasSelection) {
                // Grab items go out as a purchase/send request with the room's `liverId`, the
                // model (carrying `selectNum`) and `orderNum`.
                if (selectedProp.getRucksackGrab() != null && selectedProp.getRucksackGrab().getGrab_id() != null) {

                    // A confirmation dialog is shown only when more than one item with cid "2" is
                    // being sent. The request then goes out only on the positive button.
                    if (selectedProp.selectNum > 1 && selectedProp.getRucksackGrab().getCid().equals("2")) {
                        new CommonTipDialog.TipBuild()
                                .setTittle("提示")
                                .setContent("是否确定送出\n" + selectedProp.getRucksackGrab().getGrab_name() + selectedProp.selectNum + "个")
                                .isNeedCancelBtn(true)
                                .setListener(new BaseDialogFragment.SimpleDialogListener() {
                                    @Override
                                    public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object listener) {
                                        viewModel.rucksackBuyGrab(
                                                liverId,
                                                selectedProp, orderNum);
                                    }
                                })
                                .build()
                                .show(getSupportFM());
                    }else {
                        viewModel.rucksackBuyGrab(
                                liverId,
                                selectedProp, orderNum
                        );
                    }

                }else {
                    // Non-grab props are chosen by name. Those handled locally through the
                    // listener reset right away, while the ones sent via `useprop` reset later in
                    // `onUseResult`.
                    switch (selectedProp.getProp()) {
                        case "传音符":
                            if (listener != null) {
                                listener.showDanmu(selectedProp.getNum(), selectedProp.getProp());
                            }
                            resetAfterUse();
                            break;
                        case "小喇叭":
                            if (listener != null) {
                                listener.showDanmu(selectedProp.getNum(), selectedProp.getProp());
                            }
                            resetAfterUse();
                            break;
                        case "直升令":
                            // At level 40 or above only a toast is shown and no request is made.
                            if (UserInfoManager.INSTANCE.getUserInfo() != null && UserInfoManager.INSTANCE.getUserInfo().getLevel() >= 40) {
                                ToastUtil.showTimed(getContext(), "该道具只对40级以下用户有效", 3000);
                            } else if(viewModel != null) {
                                viewModel.useprop(liverId, selectedProp.getPrid(), selectedProp);
                            }
                            break;
                        case "传送符":
                            if (listener != null) {
                                listener.showTransfer();
                            }
                            resetAfterUse();
                            break;
                        case "双倍经验药水":
                            // While `isDoubleGroupFund` is set, users at level 20 or below get a
                            // toast, and the return leaves `onClick` without a request.
                            if (EnvironmentConfig.isDoubleGroupFund && UserInfoManager.INSTANCE.getUserInfo().getLevel() <= 20) {
                                ToastUtil.show(mContext, "成长基金双倍时间内无法使用双倍经验药瓶");
                                return;
                            } else if(viewModel != null) {
                                viewModel.useprop(liverId, selectedProp.getPrid(), selectedProp);
                            }
                            break;
                        case "黄金转盘抵用券":
                            if (listener != null) {
                                listener.goldFree();
                            }
                            resetAfterUse();
                            break;
                        case "强化炉抵用券":
                            if (listener != null) {
                                listener.fortifieFree();
                            }
                            resetAfterUse();
                            break;
                        // Any other prop name is used through the server.
                        default:
                            if (viewModel != null) {
                                viewModel.useprop(liverId, selectedProp.getPrid(), selectedProp);
                            }
                            break;
                    }
                }
            }
            else {
                // Use tapped without a pick only shows a hint.
                Toast.makeText(getContext(), R.string.hnapsack_choose_prop, Toast.LENGTH_LONG).show();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the page views along with the view; `setupPages` creates a new list on the next
        // load.
        if(pageViews!=null) {
            pageViews = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, and the new list rebuilds the pages and clears the selection.
        refresh();
    }

    public void refresh() {
        if(viewModel != null) {
            viewModel.loadBackpack();
        }
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.flower_packback;
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // The keys must match those written by `newInstance`.
        Bundle arguments = getArguments();
        if (arguments != null) {
            liverId = arguments.getString("LIVER_ID");
            orderNum = arguments.getInt("order_num");
        }
        useButton.setOnClickListener(this);
    }

    /**
     * Stores the room id and order number as arguments, which `setViewData` reads back.
     */
    public static FlowerBackpackFragment newInstance(String liverId,int order) {
        FlowerBackpackFragment fragment = new FlowerBackpackFragment();
        Bundle args = new Bundle();
        args.putInt("order_num",order);
        args.putString("LIVER_ID", liverId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs after the server confirms a use. It takes the grab path or the plain prop path by the
     * same test the adapter uses.
     */
    private void onUseResult(PackbackPropModel prop,RucksackBuyGrabResult result) {
        if (prop.getRucksackGrab() != null && prop.getRucksackGrab().getGrab_id() != null) {
            // The grab id must parse as an integer. The animation shows `selectNum`, the amount
            // just sent, before the count is lowered.
            showGrabGift(
                    Integer.valueOf(prop.getRucksackGrab().getGrab_id()),
                    prop.getRucksackGrab().getCategory(),
                    prop.getRucksackGrab().getIs_luck(),
                    prop.getRucksackGrab().getCid(),
                    prop.getRucksackGrab().getGrab_name(),
                    prop.getRucksackGrab().getImg(),
                    prop.getRucksackGrab().getSvga(),
                    prop.selectNum,result
            );
            // Remaining count = owned − sent, stored back as a string; for example 10 owned and 9
            // sent leaves 1.
            int surplus = Integer.parseInt(prop.getRucksackGrab().getNum()) - prop.selectNum;
            prop.getRucksackGrab().setNum(String.valueOf(surplus));
            // Lucky grabs ("1") keep the panel open. A used-up item is removed and the list is
            // republished, which rebuilds the pages through the observer. Otherwise the selected
            // quantity is cut to what is left, so 9 becomes 1 in the example above.
            if (prop.getRucksackGrab().getIs_luck().equals("1")) {
                if (surplus <= 0) {
                    propList.remove(prop);
                    selectedPosition = -1;
                    viewModel.getBackpackList().setValue(propList);
                } else {
                    if (prop.selectNum > surplus) {
                        selectedProp.selectNum = surplus;
                    }
                    refreshAdapters();
                }
            }else {
                // Other grabs clear the quantity and reset, which also closes the shop when that
                // is the parent.
                prop.selectNum = 0;
                resetAfterUse();
            }

        } else {
            // Plain props lose the selected quantity from their owned count.
            prop.setNum(prop.getNum() - prop.selectNum);
            switch (prop.getProp()) {
                case "双倍经验药水":
                    if (listener != null) {
                        listener.showCountdown();
                    }
                    break;
                case "直升令":
                    // Raises the cached user level by one locally after a successful use.
                    if (UserInfoManager.INSTANCE.getUserInfo() != null) {
                        UserInfo userInfo = UserInfoManager.INSTANCE.getUserInfo();
                        userInfo.setLevel(userInfo.getLevel() + 1);
                        UserInfoManager.INSTANCE.updateUserInfo(userInfo);
                    }
                    if (listener != null) {
                        listener.loadupToAnim();
                    }
                    break;
                default:
                    break;
            }

            // In category 8, the two props named here play an SVGA animation, and any other prop
            // in that category shows nothing further. Props outside category 8 get a toast.
            if (Integer.valueOf(prop.getCateid()) == 8) {
                if (prop.getProp().equals("丘比特之箭")) {
                    showSpecialGift(Integer.valueOf(prop.getPid()), "2", "丘比特之箭", "", "/static/img/grab/qbt.svga", 1);
                } else if (prop.getProp().equals("火箭") || prop.getProp().equals("道具火箭")) {
                    showSpecialGift(Integer.valueOf(prop.getPid()), "2", "火箭", "", "/static/img/grab/hjlw.svga", 1);
                }
            }else {
                ToastUtil.show(getActivity(),"使用了" + prop.getProp());
            }
            resetAfterUse();
        }
        // Logs an analytics event for every confirmed use on either path.
        MobclickAgent.onEvent(getActivity(), "interact_anchor");
    }

    // 构建礼物动画数据并交给监听器播放
    public void showSpecialGift(int id, String category, String name, String img, String svag, int count) {
        // Builds a non-lucky animation for one unit, using `category` as both category and cid and
        // prefixing the SVGA path with `EnvironmentConfig.STATIC`. It needs a logged-in user,
        // since the user info fields are read without checks.
        GiftAnimationModel gift = new GiftAnimationModel();
        gift.setId(id + "");
        gift.setGiftCount(1);
        gift.setGiftAmount(count);
        gift.setIs_luck(false);
        gift.setMulti_click(false);
        gift.setCoinType("0");
        gift.setIsUp("1");
        gift.setCategory(category);
        gift.setCid(category);
        gift.setImg(img);
        gift.setName(name);
        gift.setSvga(EnvironmentConfig.STATIC + svag);
        gift.setUserName(UserInfoManager.INSTANCE.getUserInfo().getNickname());
        gift.setUserIconUrl(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
        gift.setVipLevel(UserInfoManager.INSTANCE.getUserInfo().getVip().getLevel());
        gift.setGrab_shell_price("0");
        gift.setUid(UserInfoManager.INSTANCE.getUserInfo().getUid());
        gift.setLevel(String.valueOf(UserInfoManager.INSTANCE.getUserInfo().getLevel()));
        // The extra data is blank apart from the grab id.
        GiftAnimationModel.DataBean dataBean = new GiftAnimationModel.DataBean();
        dataBean.setMedals("");
        dataBean.setAnnounce("");
        dataBean.setMutil("");
        dataBean.setRemainCoins("");
        dataBean.setShowMsg("");
        dataBean.setGrabid(id + "");
        gift.setData(dataBean);
        if (listener != null) {
            listener.showGiftAnim(gift);
        }
    }

    public void showGrabGift(int id, String category, String is_luck, String cid, String name, String img, String svg, int count, RucksackBuyGrabResult result) {
        // Builds the animation for a sent grab. Here `result` must be non-null, which holds
        // because only the grab purchase observer supplies this path.
        GiftAnimationModel gift = new GiftAnimationModel();
        gift.setId(id + "");
        gift.setGiftCount(1);
        gift.setGiftAmount(count);
        gift.setIs_luck(is_luck.equals("1"));
        gift.setMulti_click(false);
        gift.setCoinType("0");
        gift.setIsUp("1");
        gift.setCategory(category);
        gift.setCid(cid);
        gift.setImg(img);
        gift.setName(name);
        gift.setSvga(svg);
        gift.setUserName(UserInfoManager.INSTANCE.getUserInfo().getNickname());
        gift.setUserIconUrl(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
        gift.setVipLevel(UserInfoManager.INSTANCE.getUserInfo().getVip().getLevel());
        // Per-item price = charged amount ÷ count, truncated to a whole number; "250" for 3 items
        // gives 83.33, stored as "83". An empty charge stays "0".
        String gift_shell_price = "0";
        if(!TextUtils.isEmpty(result.getChargeAssign())) {
            gift_shell_price = String.valueOf((long)(Float.parseFloat(result.getChargeAssign())/count));
        }
        LogUtil.d("shell--> "+gift_shell_price);
        gift.setGrab_shell_price(gift_shell_price);
        gift.setUid(UserInfoManager.INSTANCE.getUserInfo().getUid());
        gift.setLevel(String.valueOf(UserInfoManager.INSTANCE.getUserInfo().getLevel()));
        GiftAnimationModel.DataBean dataBean = new GiftAnimationModel.DataBean();
        dataBean.setMedals("");
        dataBean.setAnnounce("");
        // Carries the multiplier and daily shell from the server result.
        dataBean.setMutil(result.getMutil()+"");
        dataBean.setRemainCoins("");
        dataBean.setShowMsg("");
        dataBean.setGrabid(id + "");
        dataBean.setDailyShell(result.getDailyShell());

        gift.setData(dataBean);
        if (listener != null) {
            listener.showGiftAnim(gift);
        }
    }

    public void setupPages(final List<PackbackPropModel> props) {

        //重置
        selectedPosition = -1;
        hasSelection = false;
        currentPage = 0;

        // Page count rounds up, so 17 items give 3 pages.
        propList = props;
        pageCount = (int) Math.ceil(props.size() * 1.0 / pageSize);
        pageViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        RecyclerView recyclerView;
        for (int i = 0; i < pageCount; i++) {
            //给每一页创建recyclerview
            recyclerView = (RecyclerView) inflater.inflate(R.layout.item_flower_backpack,viewPager,false);
            // Four columns, so eight items fill two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            // Each page gets a `subList` view from index pageSize×i to the smaller of
            // pageSize×(i+1) and the list size; page 2 of 17 items is (16, 17). These views share
            // the backing list's models, so `selectNum` changes show up in every adapter.
            FlowerBackPackAdapter adapter = new FlowerBackPackAdapter(getContext(), R.layout.item_flower_bcak_item, props.subList(pageSize * i, props.size() >= pageSize * (i + 1) ? pageSize * (i + 1) : pageSize * i + (props.size() - pageSize * i)),i,pageSize);
            recyclerView.setAdapter(adapter);
            pageViews.add(recyclerView);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    // Ignores clicks on a holder with no adapter position.
                    if (position == -1) return;

                    // Converts the in-page position to a list index; cell 3 on page 1 is 11.
                    int positions = position + currentPage * pageSize;
                    // A new cell resets the previous pick to 0 and starts at 1. Tapping the same
                    // cell again steps the quantity instead.
                    if (positions != selectedPosition) {
                        // Guards against an index past the end of the list.
                        if (positions >= props.size()) {
                            return;
                        }

                        if (selectedProp != null) {
                            selectedProp.selectNum = 0;
                        }

                        selectedProp = props.get(positions);
                        selectedProp.selectNum = 1;
                    }else {
                        if (selectedProp != null) {
                            adjustSelectNum();
                        }
                    }
                    hasSelection = true;
                    selectedPosition = positions;
                    refreshAdapters();

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            adapter.notifyDataSetChanged();
        }
        // The pager adapter is replaced on each rebuild, then the dots are redrawn to match the
        // new page count.
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        initDots();
    }

    /**
     * Needed for animations, danmu, transfer and voucher actions; every call to it here is
     * null-checked.
     */
    public void setListener3(BackpackListener mListener) {
        this.listener = mListener;
    }
}
