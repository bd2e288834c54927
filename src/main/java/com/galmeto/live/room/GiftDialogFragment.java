/*
 * Hosts a gift panel fragment supplied by a routed IGifProvider service and adds it as a child
 * inside this fragment's layout. The static factories pack the room and receiver details into an
 * argument Bundle. initView reads them back, finds the root layout and calls initFragment, which
 * asks the provider for the child fragment and commits it into flRoot. Later calls from the room
 * (refresh, coin updates, data reset) are forwarded to the same provider, and do nothing until
 * initFragment has stored it. Listeners must be set with setListeners before the view is built,
 * because they are handed to the provider only once. The lifecycle overrides wrap each super call
 * in NBS session tracing calls.
 */
package com.galmeto.live.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.quararen.prouter.PRouter;
import com.galmeto.base.BackpackListener;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.GiftModuleListener;
import com.galmeto.base.bean.GiftMemberBean;
import com.galmeto.base.bean.GiftModel;
import com.galmeto.base.bridge.IGifProvider;
import com.galmeto.live.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@NBSInstrumented
public class GiftDialogFragment extends BaseFragment<RoomFragmentViewModel> implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private RelativeLayout rootLayout;
    /**
     * Passed to the child fragment under the GIFT_DATA key in initFragment.
     */
    ArrayList<GiftModel.GrabsBean> grabs;
    private String userAvatar;
    private String liverId;
    private String firstChargeUrl;
    private String nickName;
    private String giftReceiveId;
    boolean isLiver;
    boolean isShowBackpack;
    GiftModuleListener giftModuleListener;
    BackpackListener backpackListener;
    /**
     * Null until initFragment runs, which is why every forwarding method checks it first.
     */
    IGifProvider giftProvider;
    int orderNum;
    int roomType;
    /**
     * Only newInstanceWithSelect stores this argument; with newInstance the key is absent, so
     * initView reads false.
     */
    boolean selectBackpack = false;
    /**
     * JSON text of the member list, produced by JsonUtil in newInstance and passed on to the
     * provider as a string.
     */
    String giftMembers;


    /**
     * The keys written here must match the ones initView reads. giftMembers is serialized to JSON
     * here, and selectBackpack is not stored, so it stays false.
     */
    public static GiftDialogFragment newInstance(String giftReceiveId, String nickName, String userAvatar, String liverId, String firstChargeUrl, boolean isLiver, boolean isShowBackpack, int orderNum, ArrayList<GiftMemberBean> giftMembers, int roomType) {
        GiftDialogFragment storeRootFragment = new GiftDialogFragment();
        Bundle args = new Bundle();
        args.putString("NICK_NAME", nickName);
        args.putString("USER_AVATAR", userAvatar);
        args.putString("LIVER_ID", liverId);
        args.putString("FIRST_CHARGE_URL", firstChargeUrl);
        args.putString("GIFT_RECEIVE_ID", giftReceiveId);
        args.putBoolean("IS_LIVER", isLiver);
        args.putBoolean("IS_SHOW_BACKPACK", isShowBackpack);
        args.putInt("order_num", orderNum);
        args.putString("gift_members", JsonUtil.toJson(giftMembers));
        args.putInt("ROOM_TYPE", roomType);
        storeRootFragment.setArguments(args);
        return storeRootFragment;

    }

    private void refreshGift() {
        if (giftProvider != null) {
            giftProvider.refreshGift();
        }
    }

    /**
     * Needs rootLayout, which initView assigns. Showing uses VISIBLE and hiding uses GONE, so a
     * hidden panel takes no space. Showing also asks the provider to refresh, so the reopened
     * panel reflects current data.
     */
    public void setRootVisible(boolean visible) {
        rootLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            refreshGift();
        }
    }

    public void setGoldCoins(String goldCoins) {
        if (giftProvider != null) {
            giftProvider.setGoldCoins(goldCoins);
        }
    }

    @Override
    protected void initData(Bundle bundle) {
    }


    @Override
    protected void initView(View view) {
        // Keys that one factory does not write read as null, false or 0: selectBackpack is missing
        // after newInstance, and gift_members is missing after newInstanceWithSelect.
        Bundle bundle = getArguments();
        if (bundle != null) {
            nickName = bundle.getString("NICK_NAME");
            giftReceiveId = bundle.getString("GIFT_RECEIVE_ID");
            userAvatar = bundle.getString("USER_AVATAR");
            liverId = bundle.getString("LIVER_ID");
            firstChargeUrl = bundle.getString("FIRST_CHARGE_URL");
            isLiver = bundle.getBoolean("IS_LIVER");
            isShowBackpack = bundle.getBoolean("IS_SHOW_BACKPACK");
            orderNum = bundle.getInt("order_num");
            selectBackpack = bundle.getBoolean("selectBackpack");
            giftMembers = bundle.getString("gift_members");
            roomType = bundle.getInt("ROOM_TYPE");

        }
        LogUtil.d("GiftDialogFragment init");
        rootLayout = view.findViewById(R.id.rlRoot);
        // Must come after the arguments are read, because initFragment passes these fields to the
        // provider.
        initFragment();
    }



    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_root_dialog;
    }



    @Override
    protected void setViewData(Bundle bundle) {

    }

    @Override
    protected void observeLiveData() {

    }

    /**
     * isShown is true only when this layout and all its ancestors are visible and attached. Before
     * initView this returns false.
     */
    public boolean isRootShown() {
        if (rootLayout != null) {
            return rootLayout.isShown();
        }
        return false;
    }

    private void initFragment() {
        // The provider is kept in giftProvider, so later forwarding calls reach the same instance
        // that created the child fragment.
        IGifProvider iGifProvider = (IGifProvider) PRouter.getService("/giftview/GiftAminViewFragment");
        giftProvider = iGifProvider;
        // The listeners passed here are whatever setListeners stored before this point. Calling
        // setListeners afterwards does not reach the child.
        Fragment giftFragment = iGifProvider.requestGiftFragment(giftReceiveId, nickName, userAvatar, liverId,
                firstChargeUrl, isLiver, isShowBackpack, giftModuleListener, backpackListener, orderNum, selectBackpack, giftMembers, roomType);

        // These arguments are set on the child after add but before commit, while it is not yet
        // attached, which setArguments allows.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("GIFT_DATA", grabs);
        bundle.putBoolean("IS_LIVER", isLiver);
        FragmentManager fm = getChildFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();
        // Puts the child transaction on the back stack, so a back press pops the gift panel before
        // it leaves the screen.
        transaction.addToBackStack("");

        transaction.add(R.id.flRoot, giftFragment).show(giftFragment);
        giftFragment.setArguments(bundle);
        // Allows the commit even if the host state has already been saved, which would otherwise
        // throw. The cost is that the transaction can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Skipped while this fragment is hidden, so a hidden panel does not trigger a refresh.
     */
    public void refreshTs() {
        if (giftProvider != null && !isHidden()) {
            giftProvider.refreshTs();
        }

    }

    /**
     * Only the NBS click hooks run here; no click is handled.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The choice depends only on enter: entering slides in from the bottom and exiting slides out
     * to the top, whatever transit or nextAnim is.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom_alpha);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_top_alpha);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(GiftDialogFragment.class.getName(),
                "com.galmeto.live.room.GiftDialogFragment", group);
        View view = super.onCreateView(inflater, group, bundle);
        NBSFragmentSession.fragmentOnCreateViewEnd(GiftDialogFragment.class.getName(),
                "com.galmeto.live.room.GiftDialogFragment");
        return view;
    }

    /**
     * Unlike newInstance, this always disables the backpack flag and stores no gift_members, so
     * giftMembers reads null. It stores selectBackpack for the provider.
     */
    public static GiftDialogFragment newInstanceWithSelect(String giftReceiveId, String nickName, String userAvatar, String liverId, String firstChargeUrl, boolean isLiver, int orderNum, boolean selectBackpack, int roomType) {
        GiftDialogFragment storeRootFragment = new GiftDialogFragment();
        Bundle args = new Bundle();
        args.putString("NICK_NAME", nickName);
        args.putString("USER_AVATAR", userAvatar);
        args.putString("LIVER_ID", liverId);
        args.putString("FIRST_CHARGE_URL", firstChargeUrl);
        args.putString("GIFT_RECEIVE_ID", giftReceiveId);
        args.putBoolean("IS_LIVER", isLiver);
        args.putBoolean("IS_SHOW_BACKPACK", false);
        args.putInt("order_num", orderNum);
        args.putBoolean("selectBackpack", selectBackpack);
        args.putInt("ROOM_TYPE", roomType);
        storeRootFragment.setArguments(args);
        return storeRootFragment;

    }

    /**
     * Must be called before initView runs initFragment, since the listeners are read only there.
     */
    public void setListeners(GiftModuleListener giftModuleListener, BackpackListener backpackListener) {
        this.giftModuleListener = giftModuleListener;
        this.backpackListener = backpackListener;

    }

    /**
     * Ignored if initFragment has not yet created the provider.
     */
    public void resetGiftData(String liverId, String giftReceiveId, String userId, String roomId, String userAvatar) {
        if (giftProvider != null) {
            giftProvider.resetData(liverId, giftReceiveId, userId, roomId, userAvatar);
        }

    }

    /**
     * Sends the detailed coin values to the provider's three-argument overload, unlike
     * setGoldCoins.
     */
    public void setGoldCoinsDetail(String beishu, String integralNum, int TsGold) {
        if (giftProvider != null) {
            giftProvider.setGoldCoins(beishu, integralNum, TsGold);
        }
    }

    /**
     * The tracing calls bracket super.onCreate so the trace covers the base fragment's creation.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(GiftDialogFragment.class.getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(GiftDialogFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(GiftDialogFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(GiftDialogFragment.class.getName(),
                "com.galmeto.live.room.GiftDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(GiftDialogFragment.class.getName(),
                "com.galmeto.live.room.GiftDialogFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(GiftDialogFragment.class.getName(), "com.galmeto.live.room.GiftDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(GiftDialogFragment.class.getName(),
                "com.galmeto.live.room.GiftDialogFragment");
    }
}
