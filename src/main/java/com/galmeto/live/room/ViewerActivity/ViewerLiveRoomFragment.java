/*
 * Runs a viewer's live room screen: it binds the head, footer, chat, banners and activity entries
 * when room data arrives, reacts to the shared view model's live data, and counts watch time on
 * each room timer tick to raise follow tips, task reports, dialogs and the medal check.
 * setViewData passes liveModel and roomInfo to setRoomData and registers with EventBus;
 * onDestroyView undoes both through clearRoom and unregistering. clearRoom returns views, queues,
 * timers and PK state to an empty room, so the same fragment can show the next room. The host
 * activity, cast in onAttach, handles leaving, refreshing and switching rooms.
 */
package com.galmeto.live.room.ViewerActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.game.GameManager;
import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.quararen.prouter.PRouter;
import com.quararen.prouter.PRouterCallBack;
import com.quararen.renovace2.RenovaceException;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.MainThreadHelper;
import com.quararen.ut.SpUtil;
import com.galmeto.base.BaseActivity;
import com.galmeto.base.bean.BannerModel;
import com.galmeto.base.bean.ChatLineModel;
import com.galmeto.base.bean.EntenModel;
import com.galmeto.base.bean.FollowResponse;
import com.galmeto.base.bean.GuardWeek;
import com.galmeto.base.bean.LinkMicInfoBean;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.bean.LunboBean;
import com.galmeto.base.bean.RedpacketModel;
import com.galmeto.base.bean.SendGiftBean;
import com.galmeto.base.bean.ServicePkEndBean;
import com.galmeto.base.bean.UpLevelModel;
import com.galmeto.base.bean.UserInfo;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.bean.common.CommonListResult;
import com.galmeto.base.bean.event.MessageEvent;
import com.galmeto.base.bridge.IConversationProvider;
import com.galmeto.base.constants.SPConstant;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.ItemListDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.CommonTipDialogHelper;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.base.utils.Utility;
import com.galmeto.base.widget.SendMsgView;
import com.galmeto.base.widget.SignView;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.base.widget.SocketIOUtilsNew;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.live.R;
import com.galmeto.live.room.BaseLiveRoomActivity;
import com.galmeto.live.room.BaseLiveRoomFragment;
import com.galmeto.live.room.FlowerField.FlowerFieldDialogFragment;
import com.galmeto.live.room.RoomFragmentViewModel;
import com.galmeto.live.room.adapter.ViewLivePagerAdapter;
import com.galmeto.live.room.dialog.DailyTasksDialog;
import com.galmeto.live.room.dialog.FocusLiverTipDialog;
import com.galmeto.live.room.dialog.GuardDialog;
import com.galmeto.live.room.dialog.HotRankPop;
import com.galmeto.live.room.dialog.LucyRaceDialog;
import com.galmeto.live.room.dialog.RaceStartDialog;
import com.galmeto.live.room.dialog.RookieGuidanceDialog;
import com.galmeto.live.room.dialog.RoomMemberDialog;
import com.galmeto.live.room.dialog.RoomMoreDialog;
import com.galmeto.live.room.dialog.ThirdShareDialog;
import com.galmeto.live.room.dialog.YiyuanDialog;
import com.galmeto.live.room.listener.ViewerActivityInterface;
import com.galmeto.live.room.view.ExtraSvgFactor;
import com.galmeto.live.room.view.LinkMicStateView;
import com.galmeto.live.room.view.friendRoom.FriendShareDialogFragment;
import com.galmeto.live.view.CarouselViewPager;
import com.galmeto.live.view.LiveRoomHeadView;
import com.galmeto.live.view.ViewerFootView;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import web.WebActivity;
import web.WebDialogFragment;

@NBSInstrumented
public class ViewerLiveRoomFragment extends BaseLiveRoomFragment<RoomFragmentViewModel> implements View.OnClickListener, LinkMicStateView.OnLinkMicCallback {
    /**
     * Container for the LiveRoomHeadView that initView inflates and adds as its child.
     */
    private RelativeLayout headLayout;
    //点亮直播间
    private RelativeLayout lightLayout;
    /**
     * clearRoom removes every child view added to this root.
     */
    private RelativeLayout activeRootLayout;
    /**
     * Passed to ExtraSvgFactor.init in initView; the factory is cleared again in onDestroyView.
     */
    private FrameLayout giftSvgContainer;
    /**
     * Shows the banners built by setBanners. It is hidden in PK rooms, in room types 1 and 2, and
     * by clearRoom.
     */
    CarouselViewPager bannerPager;
    SignView signView;
    /**
     * Host activity cast in onAttach and set to null in onDetach; calls through it after onDetach
     * would hit null.
     */
    ViewerActivityInterface activityListener;
    /**
     * Set when the viewer enters a room from the family list. The next showFamilyLiveList opens
     * the list expanded and then clears the flag.
     */
    protected boolean jumpToFamilyRoom;
    ImageView friendMicIcon;
    /**
     * Wall-clock milliseconds taken in onAttach. Watch time elsewhere is the seconds since this
     * value plus roomInfo.getUidWatchMin().
     */
    private long enterTime;
    //进入房间，关注提示弹窗
    FocusLiverTipDialog focusTipDialog;
    /**
     * Copied from roomInfo.isFollowed() in refreshMsgCount and used to set the head view's follow
     * button.
     */
    private boolean followed = false;

    /**
     * Activity entry whose image, visibility and click target come from the christmasData
     * observer.
     */
    SimpleWebpView christmasView;
    TextView countDownText;
    /**
     * At most one countdown runs: the observer cancels the old timer before starting a new one,
     * and both onFinish and clearRoom set this to null.
     */
    ActivityTimeCount activityTimer;
    /**
     * Compared with the stored watch count in checkWatchMedal: 60 * 60 * 200 = 720,000.
     */
    private final long watchMedalThreshold = 60 * 60 * 200L;//资深观众勋章阈值

    //家族
    FamilyLiveListFragment familyLiveListFragment;

    /**
     * Adds one to the logged-in user's saved watch count on each call. When the count before the
     * increment equals the threshold, it calls zscallback and shows the senior medal dialog on
     * success. It returns early without a login model or medals. Because the test is equality, a
     * count already past the threshold does not trigger it here.
     */
    @SuppressLint("CheckResult")
    private void checkWatchMedal() {
        LoginModel loginModel = UserInfoManager.INSTANCE.getLoginModel();
        if (loginModel == null || loginModel.getMedals() == null) {
            return;
        }
        // One more second watched each tick: stored 100 gives watch = 100, and 101 is written back.
        // The threshold check below uses 100, the value before the +1.
        int watch = loginModel.getMedals().getWatch();
        loginModel.getMedals().setWatch(watch + 1);
        UserInfoManager.INSTANCE.updateLoginModel(loginModel);
        //刚好够了
        if (watch == watchMedalThreshold)
            ReposityManager.getInstance().getReposity(RoomReposity.class).zscallback(UserInfoManager.INSTANCE.getUserId())
                    .subscribe(response -> CommonTipDialogHelper.INSTANCE.showYaMedalsDialog(mContext, getSupportFM(), "资深"));
    }

    /**
     * EventBus handler on the main thread, registered in setViewData. Only the CLOSE_GAME_DIALOG
     * message closes the lucky pan's rank dialog, and only when luckyPanDialog exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeGameRank(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("CLOSE_GAME_DIALOG")) {
            LogUtil.d("CLOSE_GAME_DIALOG");
            if (luckyPanDialog != null) {
                luckyPanDialog.dismissRankDialog();
            }

        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    /**
     * Looks up and wires the views this fragment uses; inherited fields such as headView,
     * footView, pkContainer, reportView and doubleClickView are filled here. The callbacks
     * registered on SendGiftTipHelper and ExtraSvgFactor are undone in onDestroyView.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        headLayout = view.findViewById(R.id.rlHead);
        doubleClickView = view.findViewById(R.id.doubleHit2);
        giftSvgContainer = view.findViewById(R.id.svgContainer);


        lightLayout = view.findViewById(R.id.viewLight);
        activeRootLayout = view.findViewById(R.id.rlActiveRoot);
        lightLayout.setOnClickListener(this);
        // The head view is created here rather than found in the layout, then added to headLayout
        // as its child.
        headView = (LiveRoomHeadView) LayoutInflater.from(getContext()).inflate(R.layout.view_live_head_view, headLayout, false);
        headLayout.addView(headView);
        headView.setMode(1);//表示观看模式
        footView = view.findViewById(R.id.fvFootTab);

        sendMsgView = view.findViewById(R.id.sendMsgView);

        reportView = view.findViewById(R.id.ivReport);
        christmasView = view.findViewById(R.id.ivChristmas);
        countDownText = view.findViewById(R.id.tvCountDown);
        friendMicIcon = view.findViewById(R.id.ivFriendMic);
        reportView.setOnClickListener(this);
        christmasView.setOnClickListener(this);

        bannerPager = view.findViewById(R.id.view_page);

        signView = view.findViewById(R.id.signView);

        pkContainer = view.findViewById(R.id.fmLiveRoot);
        // FootTabListener and HeadViewListener route footer and header taps to the dialogs in this
        // fragment.
        footView.setTabCallListener(new FootTabListener());
        headView.setCallBack(new HeadViewListener());
        ExtraSvgFactor.Companion.init(giftSvgContainer);
        // Lets the helper show the gift tip on the footer; onDestroyView clears this callback
        // again.
        SendGiftTipHelper.INSTANCE.registerShowTopCall(new Function0<Unit>() {

            @Override
            public Unit invoke() {
                footView.showGiftTip();
                return null;
            }
        });

        signView.setOnCallback(new SignView.CallBackSign() {
            @Override
            public void openSignWeb() {
                WebTransportModel webTransportModel = new WebTransportModel();
                webTransportModel.url = WebUrlConfig.INSTANCE.getSIGN_IN();
                WebDialogFragment dialogFragment = WebDialogFragment.newInstance();
                dialogFragment.setTransportModel(webTransportModel);
                dialogFragment.show(getChildFragmentManager());
            }

            @Override
            public void signOver() {

            }
        });
    }

    /**
     * 设置心动等按钮是否显示
     */
    @Override
    public void isShow(boolean b) {
        footView.setFollowPotVisible(b);
    }

    /**
     * Observers are bound to this fragment as lifecycle owner. They update the footer, head,
     * banners, gift price data and the activity entry whenever the view model posts results.
     */
    @Override
    protected void observeLiveData() {
        super.observeLiveData();

        // A non-null family list result builds or refreshes the family panel after its 300 ms
        // delay.
        viewModel.familyList.observe(this, commonListResult -> {
            if (commonListResult != null) {
                showFamilyLiveList(commonListResult);
            }
        });
        // A positive daily task count shows the dot on the footer's game entry, and zero hides it.
        viewModel.dailyTaskCount.observe(this, integer -> {
            if (integer != null) {
                footView.setGamePotVisible((integer > 0));
            }
        });
        // Banners appear only in room type 0 outside PK; other rooms leave the pager as
        // setRoomData set it.
        viewModel.lunboConfig.observe(this, lunboBean -> {
            if (lunboBean != null) {
                if (roomInfo.getRoom_type() == 0 && !roomInfo.isOnPKing()) {
                    setBanners(lunboBean);
                }
            }
        });
        // Copies TB, TF, TL and TX into EnvironmentConfig's static fields, which are shared
        // app-wide. An open, resumed gift dialog then rereads them; that refresh runs even when
        // the data is null.
        viewModel.tsData.observe(this, lightSailBean -> {
            if (lightSailBean != null && lightSailBean.getData() != null) {
                EnvironmentConfig.TB = lightSailBean.getData().getTB();
                EnvironmentConfig.TF = lightSailBean.getData().getTF();
                EnvironmentConfig.TL = lightSailBean.getData().getTL();
                EnvironmentConfig.TX = lightSailBean.getData().getTX();
            }
            if (giftDialogFragment != null && giftDialogFragment.isResumed()) {
                giftDialogFragment.refreshTs();
            }
        });
        // A true value shows the footer's game view and false hides it.
        viewModel.levelReached.observe(this, showGame -> {
            if (showGame) {
                footView.gameView.setVisibility(View.VISIBLE);
            } else {
                footView.gameView.setVisibility(View.GONE);
            }
        });
        // Feeds the head's PK info and sets the static BaseLiveRoomActivity.isNewPk, which is true
        // only when is_new_pk is 1. Neither runs while headView is null.
        viewModel.roomInfo.observe(this, showGame -> {
            if (headView != null) {
                headView.setPkInfo(showGame.getPkInfo());
                BaseLiveRoomActivity.isNewPk = showGame.getIs_new_pk() == 1;
            }
        });
        // Stored on the head view; onGuardClick reads it back when the guard dialog opens.
        viewModel.guardWeek.observe(this, guardWeek -> {
            if (headView != null) {
                headView.setGuardWeek(guardWeek);
            }
        });
        // expire_time is epoch seconds in text form. A null value, an empty expire_time or an
        // expire time already passed hides both the entry and the countdown.
        viewModel.christmasData.observe(this, pageCallBackActivity -> {
            if (pageCallBackActivity == null || TextUtils.isEmpty(pageCallBackActivity.getExpire_time())) {
                christmasView.setVisibility(View.GONE);
                countDownText.setVisibility(View.GONE);
                return;
            }
            // Example: now is 1,000,000 s and expire_time is 1,000,600, so remain becomes 600 and
            // the countdown runs 600,000 ms in 1,000 ms steps.
            long currentSecond = System.currentTimeMillis() / 1000;
            long remain = Long.valueOf(pageCallBackActivity.getExpire_time());
            if (currentSecond < remain) {
                // is_end keeps the entry image visible but hides the countdown and starts no
                // timer.
                if (pageCallBackActivity.isIs_end()) {
                    countDownText.setVisibility(View.GONE);
                } else {
                    countDownText.setVisibility(View.VISIBLE);

                    remain = remain - currentSecond;
                    // Cancels the countdown from an earlier observation, so only one timer writes
                    // to countDownText.
                    if (activityTimer != null)
                        activityTimer.cancel();
                    activityTimer = new ActivityTimeCount(remain * 1000, 1000);
                    activityTimer.start();
                }

                christmasView.setVisibility(View.VISIBLE);
                christmasView.loadNet(pageCallBackActivity.getImg());
                christmasView.setAutoPlay(true);
                // Replaces the fragment-wide listener from initView, so later taps reach this
                // handler. It builds the web model from this activity's href and title, with
                // roomId as auid.
                christmasView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        WebTransportModel webTransportModel = new WebTransportModel();
                        webTransportModel.url = pageCallBackActivity.getHref();
                        webTransportModel.title = pageCallBackActivity.getTitle();
                        webTransportModel.auid = roomId;
                        //打开方式是否是打开容器
                        //1打开新界面
                        //否则打开浮层界面
                        if (pageCallBackActivity.getOpen_type() == 1) {
                            WebActivity.start(getActivity(), webTransportModel);
                        } else {
                            WebDialogFragment dialogFragment = WebDialogFragment.newInstance();
                            dialogFragment.setTransportModel(webTransportModel);
                            dialogFragment.show(getChildFragmentManager());
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                christmasView.setVisibility(View.GONE);
                countDownText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Any returned result, whatever its codes, reloads the TB/TF/TL/TX data that the tsData
     * observer copies into EnvironmentConfig.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.loadTsData();
    }

    /**
     * The host context must implement ViewerActivityInterface, or the cast throws
     * ClassCastException. Each attach restarts the watch-time clock in enterTime.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        enterTime = System.currentTimeMillis();
        activityListener = (ViewerActivityInterface) context;
    }

    /**
     * Handles taps on the light layout and the report view. The NBS instrumentation enter and exit
     * calls wrap every branch.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view == lightLayout) {
            lightLayout.setVisibility(View.GONE);
            String charMsg = "点亮了直播间";
            // Type 265 is used both for the local typed chat line and for the message sent through
            // chatRoomMgr.getConversation2(), which gets no callback.
            sendTypedChat(265, charMsg);
            messageSender.sendMessage(chatRoomMgr.getConversation2(),
                    265,
                    UserInfoManager.INSTANCE.getUserInfo(),
                    charMsg,
                    null);
        } else if (view == reportView) {
            showRepostDialog();
        } else if (christmasView == view) {

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Tear-down runs in this order: head reset and sign timer stop; the conversation provider's
     * message listener set to null; clearRoom(false) while the views still exist; EventBus
     * unregistering. Only after super are the gift-tip callback and ExtraSvgFactor cleared.
     */
    @Override
    public void onDestroyView() {
        headView.reset();
        if (null != signView) {
            signView.stopTimer();
        }
        // The provider is looked up by route and cast; the null listener detaches this room from
        // the conversation service.
        IConversationProvider conversationProvider = (IConversationProvider) PRouter.getService("/message/conversation_fragment");
        conversationProvider.setMessageListener(null);
        clearRoom(false);
        unregisterEventBus(this);

        super.onDestroyView();
        SendGiftTipHelper.INSTANCE.clearShowTopCall();
        ExtraSvgFactor.Companion.clear();
    }

    @Override
    public void onDetach() {
        // activityListener is released after the base detach; onAttach sets it again.
        super.onDetach();
        activityListener = null;
    }

    /**
     * Each return to the foreground reloads room info through the view model (only while added)
     * and refreshes the sign view.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            viewModel.loadRoomInfo(roomId);
        }

        signView.refresh();
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.fragment_viewer_room;
    }

    /**
     * Binds the room only when liveModel and roomInfo are both set. EventBus registration here
     * pairs with unregisterEventBus in onDestroyView.
     */
    @Override
    protected void setViewData(Bundle savedInstanceState) {
        super.setViewData(savedInstanceState);
        if (liveModel != null && roomInfo != null)
            setRoomData(liveModel, roomInfo);

        registEventBus(this);

    }

    /**
     * The store is SP file isFocusLiverTipDialog, key intoRoomTime, holding JSON that maps room id
     * to entry time in epoch seconds. Returns true when nothing is stored, the JSON does not parse
     * to a map, this room has no entry, or its entry is 24 hours or older.
     */
    private boolean shouldShowFocusTip() {
        String savedJson = SpUtil.getInstance("isFocusLiverTipDialog").getString("intoRoomTime");
        if (TextUtils.isEmpty(savedJson)) {
            return true;
        }
        HashMap<String, String> saved = JsonUtil.fromJson(savedJson, HashMap.class);
        if (saved == null) {
            return true;
        }
        boolean isToday = false;
        // Example: stored {"42": "1000000"}, roomId "42" and now 1,050,000 give 50,000 s, under
        // 86,400. isToday is then true and the tip is not shown.
        for (Map.Entry<String, String> entry : saved.entrySet()) {
            String savedRoomId = entry.getKey();
            String savedTime = entry.getValue();
            if (!savedRoomId.equals(roomId)) {
                continue;
            }
            isToday = isToday(Long.parseLong(savedTime));
            break;
        }
        return !isToday;
    }

    /**
     * Stops and empties all four danmaku channels, skipping any that are null. clearRoom calls
     * this during its reset.
     */
    private void stopDanmaku() {
        if (transferDanmaku != null) {
            transferDanmaku.cancelAnimations();
            transferDanmaku.removeItemView();
        }

        if (danmakuChannel != null) {
            danmakuChannel.cancelAnimations();
            danmakuChannel.removeItemView();
        }
        if (topDanmuOne != null) {
            topDanmuOne.cancelAnimations();
            topDanmuOne.removeItemView();
        }
        if (topDanmuTwo != null) {
            topDanmuTwo.cancelAnimations();
            topDanmuTwo.removeItemView();
        }
    }

    /**
     * Lists the report reasons from ConstantCacha.repostList. The picked item arrives as col and
     * is cast to String for reportUser2, together with the current user and room.
     */
    private void showRepostDialog() {
        ItemListDialog itemListDialog = ItemListDialog.Companion.newInstance(ConstantCacha.repostList);
        itemListDialog.show(getChildFragmentManager());
        itemListDialog.setDefaultListener(new BaseDialogFragment.BaseDialogListener() {
            @Override
            public void onDialogPositiveClick(@NotNull DialogFragment fragment, @NotNull Object col) {
                viewModel.reportUser2(UserInfoManager.INSTANCE.getUserId(), roomId, (String) col);
            }

            @Override
            public void onDialogNegativeClick(@NotNull DialogFragment fragment, @NotNull Object col) {

            }

            @Override
            public void onDismiss(@NotNull DialogFragment fragment, @NotNull Object col) {

            }
        });
    }

    /**
     * Records this room's entry time in the store shouldShowFocusTip reads. With no data, it saves
     * a new map holding only this room. If the room is present, its time is replaced only when 24
     * hours or more old; if absent, the room is added. If the stored JSON does not parse, nothing
     * is written.
     */
    private void savaIntoRoomTime() {
        SpUtil spUtil = SpUtil.getInstance("isFocusLiverTipDialog");
        String savedJson = spUtil.getString("intoRoomTime");
        if (TextUtils.isEmpty(savedJson)) {
//            保存当前进入时间
            HashMap<String, String> map = new HashMap<>();
            // Stored as seconds to match the comparison in isToday.
            map.put(roomId, "" + System.currentTimeMillis() / 1000);
            savedJson = JsonUtil.toJson(map);
            SpUtil.getInstance("isFocusLiverTipDialog").putString("intoRoomTime", savedJson);
            LogUtil.d("FocusLiverTipDialog-->savaIntoTime -- 无数据保存当前进入时间");
        } else {
//            存在当前房间则判断是否需要更新
            HashMap<String, String> saved = JsonUtil.fromJson(savedJson, HashMap.class);
            if (saved == null) {
                return;
            }
            boolean exsits = false;
            for (Map.Entry<String, String> entry : saved.entrySet()) {
                String savedRoomId = entry.getKey();
                String savedTime = entry.getValue();
                if (!savedRoomId.equals(roomId)) {
                    continue;
                }
                exsits = true;
                // Example: stored 1,000,000 and now 1,090,000 give 90,000 s, which is at least
                // 86,400, so the entry moves to 1,090,000.
                if (!isToday(Long.parseLong(savedTime))) {
//                    更新时间
                    saved.put(roomId, "" + System.currentTimeMillis() / 1000);
                    savedJson = JsonUtil.toJson(saved);
                    spUtil.putString("intoRoomTime", savedJson);
                    LogUtil.d("FocusLiverTipDialog-->savaIntoTime -- 更新当前进入时间");
                }
                break;
            }
//            增加当前房间
            if (!exsits) {
                saved.put(roomId, "" + System.currentTimeMillis() / 1000);
                savedJson = JsonUtil.toJson(saved);
                spUtil.putString("intoRoomTime", savedJson);
                LogUtil.d("FocusLiverTipDialog-->savaIntoTime -- 增加当前进入时间");
            }
        }
    }

    /**
     * Runs on each room timer tick after the base class handling; it returns at once without
     * roomInfo. The milestones below use exact equality on roomTickCount or on watch seconds, so
     * each fires only on a tick where the value matches exactly.
     */
    @Override
    protected void onRoomTimerTick() {
        super.onRoomTimerTick();
        if (roomInfo == null) return;
        // At tick 60, while resumed, an unfollowed viewer gets the follow tip at most once per
        // room per 24 hours. savaIntoRoomTime records the entry before the dialog shows.
        if (roomTickCount == 60 && isResumed()) {
            LogUtil.d("FocusLiverTipDialog--> 是否需要弹出" + shouldShowFocusTip());
            if (!roomInfo.isFollowed() && shouldShowFocusTip()) {
                savaIntoRoomTime();
                focusTipDialog = FocusLiverTipDialog.Companion.newInstance(liveModel);
                focusTipDialog.setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                    @Override
                    public void onDialogPositiveClick(@NotNull DialogFragment fragment, @NotNull Object col) {
                        // A FollowResponse from the dialog follows the host and passes on whether
                        // the response carries the medal flag.
                        if (col instanceof FollowResponse) {
                            followHost(((FollowResponse) col).isYaMedals());
                        }
                    }
                });
                focusTipDialog.show(getSupportFM());
            }
        }

        // Example: entered 540 s ago with getUidWatchMin() at 60, the sum is 600 and reports task
        // 4. The same sum at 1,800 reports 5, and at 3,600 reports 8.
        long wantShowWatchTime = roomInfo.getUidWatchMin();
        long onlineBonusWatchTime = (System.currentTimeMillis() / 1000 - enterTime / 1000) + wantShowWatchTime;
        if (onlineBonusWatchTime == (10 * 60)) {
            viewModel.reportTask("4");
        }
        if (onlineBonusWatchTime == (30 * 60)) {
            viewModel.reportTask("5");
        }
        if (onlineBonusWatchTime == (60 * 60)) {
            viewModel.reportTask("8");
        }
        // At exactly 60 s of watch time, a viewer flagged isBuyYiyuan outside room type 2 sees the
        // yiyuan dialog once. The user SP flag yiyuanbixin defaults to true and is set to false
        // before the dialog shows.
        if (onlineBonusWatchTime == 1 * 60 && roomInfo.isBuyYiyuan() && SpUtil.getInstance(SPConstant.User.INSTANCE.getSpName())
                .getBoolean("yiyuanbixin", true)
                && roomInfo.getRoom_type() != 2
        ) {
            SpUtil.getInstance(SPConstant.User.INSTANCE.getSpName()).putBoolean("yiyuanbixin", false);
            yiyuanDialog = new YiyuanDialog();
            yiyuanDialog.showDialog(getSupportFM());
        }
        // Every tenth tick while resumed, the daily task count is reloaded; it drives the footer
        // game dot.
        if (roomTickCount % 10 == 0 && isResumed()) {
            viewModel.loadDailySilverTaskCount();
        }
        //活动倒计时
        if (christmasView.isShown()) {
            // While the activity entry is on screen, its data is reloaded every 60 ticks, and each
            // reload restarts the countdown from the server's expire time.
            if (roomTickCount % 60 == 0) {
                viewModel.loadRoomChristmas(roomId);
            }
        }
        //送礼提醒
        if (roomTickCount == 20) {
            SendGiftTipHelper.INSTANCE.tryShowForLevelTwo();
        }
        if (roomTickCount == 60) {
            // A minute watched can make a watch task claimable: the task count is fetched again.
            viewModel.loadDailySilverTaskCount();
        }
        // The medal count only advances on ticks while the fragment is resumed.
        if (isResumed())
            checkWatchMedal();
    }

    /**
     * Only dismisses the follow tip dialog, if one was created.
     */
    public void showCoinInsufficientDialog() {
        if (focusTipDialog != null) {
            focusTipDialog.dismiss();
        }
    }

    /**
     * Runs the per-room entry steps once room info is loaded: queued red packets, the adorable
     * flag, members and guard state, the first-charge entry, the enter chat line and messages, VIP
     * entry effects, chat visibility and the friend room mic button. roomInfo must be set before
     * the call.
     */
    public void refreshMsgCount() {

        if (roomInfo.getRedpacketqueue() != null && roomInfo.getRedpacketqueue().size() > 0) {
            showRedpackView();
            // Each queued packet is handed to the red pack view in list order.
            for (RedpacketModel rpModel : roomInfo.getRedpacketqueue()) {
                redpackView.show(rpModel);
            }
        }

        UserInfo userInfo = UserInfoManager.INSTANCE.getUserInfo();
        // The adorable flag from room info is written into the shared UserInfo.
        userInfo.setAdorable(roomInfo.getIsNewAdorable());
        UserInfoManager.INSTANCE.updateUserInfo(userInfo);

        viewModel.loadRoomMembers(roomId);
        viewModel.loadGuardState(roomId);
        // With getView() null, the first-charge entry is skipped.
        if (getView() != null) {
            ((FirstChargeView) getView().findViewById(R.id.firstChargeView)).showChargeEntry(roomInfo.getFirstRechargeUrl(), roomId);
        }
        followed = roomInfo.isFollowed();
        //发送进入房间的消息
        ChatLineModel chatLineModel = new ChatLineModel();
        // The enter line is added locally before the type 261 message goes out with sendCallback.
        appendChatLine(chatLineModel.setEnterRoomMedel(UserInfoManager.INSTANCE.getUserInfo()));
        String enterLine = "进入了直播间";
        messageSender.sendMessage(chatRoomMgr.getConversation2(),
                261,
                userInfo,
                enterLine,
                sendCallback);

        // vipLevel is parsed as a number. Any level above 0, such as "1", sends a type 268 message
        // and plays the noble entry animation.
        if (!TextUtils.isEmpty(roomInfo.getVipLevel()) && Double.parseDouble(roomInfo.getVipLevel()) > 0) {
            messageSender.sendMessage(chatRoomMgr.getConversation2(),
                    268,
                    roomInfo.getVipLevel(),
                    userInfo,
                    sendCallback);
            showNobleEnterAnimation(JsonUtil.toJson(chatLineModel.setVVipModel(userInfo)));
        }
        headView.setFollowVisible(followed);

        // Chat lines are shown and gift lines hidden; clearRoom hides both again.
        chatLineView.setVisibility(View.VISIBLE);
        giftLineView.setVisibility(View.GONE);


        // Room type 2 shows the mic button. A tap refreshes the room through the activity only
        // when Utility.checkFastDoubleClick() returns true.
        if (roomInfo.getRoom_type() == 2) {//挚友房
            friendMicIcon.setVisibility(View.VISIBLE);
            updateMicIcon();
            friendMicIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (Utility.checkFastDoubleClick()) {
                        activityListener.refreshRoom();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    /**
     * Picks the icon from the room's mic counts: any free slot gives the free icon, else any ymk
     * count gives silver, else gold. Example: free 0 and ymk 2 give silver.
     */
    public void updateMicIcon() {
        if (roomInfo.getJyRoomMkNum().getFree() > 0) {
            friendMicIcon.setImageResource(R.drawable.live_btn_microphone_free);
        } else if (roomInfo.getJyRoomMkNum().getYmk() > 0) {
            friendMicIcon.setImageResource(R.drawable.live_btn_microphone_silver);
        } else {
            friendMicIcon.setImageResource(R.drawable.live_btn_microphone_gold);
        }
    }

    /**
     * Does nothing while banners is empty, so an empty pager is never shown through this call.
     */
    @Override
    public void setBannerVisible(boolean isVisible) {
        if (banners.size() > 0) {
            if (isVisible) {
                bannerPager.setVisibility(View.VISIBLE);
            } else {
                bannerPager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the screen to the state before a room is bound: head, chat and gift lists, timers,
     * dialogs, gift queues, PK views, danmaku, animations, and the footer, banner and send-message
     * views. keepFamilyPanel true leaves a resumed family panel open; onDestroyView passes false.
     */
    public void clearRoom(boolean keepFamilyPanel) {
        if (headView != null)
            headView.reset();
        if (messageProcess != null) {
            // The message processor is enabled again for the next room.
            messageProcess.setEnabled(true);
        }


        if (christmasView != null) {
            christmasView.setVisibility(View.GONE);
        }
        if (activityTimer != null) {
            activityTimer.cancel();
            activityTimer = null;
        }
        if (countDownText != null) {
            countDownText.setVisibility(View.GONE);
        }

        // Only a resumed family panel is hidden here.
        if (familyLiveListFragment != null && familyLiveListFragment.isResumed() && !keepFamilyPanel) {
            familyLiveListFragment.hideFamilyPanel();
        }

        // Both lists are emptied before the chat adapter is notified, so the chat view shows no
        // rows.
        chatLines.clear();
        giftLines.clear();

        if (tabSwitch != null) {
            tabSwitch.setVisibility(View.GONE);

        }

        // The link-mic view stops calling back into this fragment until setRoomData sets the
        // callback again.
        linkMicStateView.setCallback(null);
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }


        if (chatLineView != null) {
            chatLineView.setVisibility(View.GONE);
        }
        if (giftLineView != null) {
            giftLineView.setVisibility(View.GONE);
        }

        if (signView != null) {
            signView.setVisibility(View.GONE);
        }

        if (focusTipDialog != null) {
            // Any exception from dismiss is swallowed so the rest of the reset still runs.
            try {
                focusTipDialog.dismiss();
            } catch (Exception e) {
            }
        }


        if (redpackView != null) {
            redpackView.reset();
        }
        destroyRoomTimer(true);


//重置礼物队列
        pendingGifts.clear();
        if (myRewardAdapter != null)
            myRewardAdapter.notifyDataSetChanged();
        //结束pk
        boolean isChangeResolution = changeResolution(null, 0, 0);

        // When changeResolution(null, 0, 0) returns false, the fragment tagged pkControlFragment
        // is removed with commitAllowingStateLoss, which does not throw after the state has been
        // saved.
        if (!isChangeResolution) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            Fragment fragment = getChildFragmentManager().findFragmentByTag("pkControlFragment");
            if (fragment != null) {
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
                LogUtil.d("playerChangeResolution clearRoom fragment != null");
            }

        }


        stopDanmaku();

        LogUtil.d(" normalGiftAnimationFactory.clear()1");
        if (animationFactory != null) {
            LogUtil.d(" normalGiftAnimationFactory.clear()2");
            animationFactory.clear();
        }
        if (bigAnimationFactory != null) {
            bigAnimationFactory.release();
        }
        if (isAdded()) {
            if (nobleEnterFragment != null) {
                nobleEnterFragment.clearQueue();
            }
        }
        if (lightLayout != null) {
            // Shown again so the viewer can light the next room.
            lightLayout.setVisibility(View.VISIBLE);
        }
        if (footView != null) {
            footView.setVisibility(View.GONE);
        }
        if (bannerPager != null) {
            bannerPager.setVisibility(View.GONE);
        }
        if (bannerViewer != null) {
            bannerViewer.setVisibility(View.GONE);
        }

        // The sender starts the next room as not followed.
        messageSender.setFollowed(false);
        removeGiftFragment();
        if (sendMsgView != null) {
            sendMsgView.setVisibility(View.GONE);
        }
        // Only the reference is dropped; the next send-message dialog creates a new one.
        if (sendMessageFragment != null) {
            sendMessageFragment = null;
        }
        if (doubleClickView != null) {
            doubleClickView.setVisibility(View.GONE);
        }
        activeRootLayout.removeAllViews();
        friendMicIcon.setVisibility(View.GONE);
        addictionView.resetTranslationX();
        //销毁PK
        if (pkView != null) {
            pkView.release();
        }
    }

    /**
     * Cancelling link mic leaves the room through the host activity.
     */
    @Override
    public void onCancelLinkMic() {
        activityListener.onLeaveRoom();
    }

    @Override
    public View getGiftTargetView() {
        // The footer's gift button is returned as the gift target view.
        return footView.giftView;
    }

    /**
     * Only marks the lottery as running in GameManager.
     */
    @Override
    public void refreshRoomView() {
        GameManager.INSTANCE.setLotteryRunningState(true);
    }

    /**
     * Counts down the activity entry's remaining time and writes it to countDownText on every
     * interval. When it finishes, it hides the entry and the countdown and clears activityTimer,
     * so the observer has no finished timer to cancel.
     */
    private class ActivityTimeCount extends CountDownTimer {

        private ActivityTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            christmasView.setVisibility(View.GONE);
            countDownText.setVisibility(View.GONE);
            activityTimer = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 3,725,000 ms left gives 3,725 s passed to Utility.secToTime.
            countDownText.setText(Utility.secToTime((int) (millisUntilFinished / 1000)));
        }
    }

    /**
     * A positive guidance grab number opens the rookie dialog for the host. Otherwise, if the room
     * data asks for the level-up animation, ExtraSvgFactor plays level 2. A gift sent from the
     * dialog returns as a SendGiftBean on dismiss and goes through onGiftSent like any other gift.
     */
    private void showGuidance(LiveModel model, EntenModel data) {
        if (data.getGuidanceGrabNumber() > 0) {
            RookieGuidanceDialog rookieGuidanceDialog = RookieGuidanceDialog.Companion.newInstance(data.getGuidanceGrabNumber(), model.getHost().getUid());
            rookieGuidanceDialog.setDefaultListener(new BaseDialogFragment.BaseDialogListener() {
                @Override
                public void onDialogPositiveClick(@NotNull DialogFragment fragment, @NotNull Object col) {
                }

                @Override
                public void onDialogNegativeClick(@NotNull DialogFragment fragment, @NotNull Object col) {
                }

                @Override
                public void onDismiss(@NotNull DialogFragment fragment, @NotNull Object col) {
                    if (col instanceof SendGiftBean) {
                        SendGiftBean sendGiftBean = (SendGiftBean) col;
                        if (sendGiftBean != null) {
                            onGiftSent(sendGiftBean.getCurrentRoomId(), sendGiftBean.getDataBean(), sendGiftBean.getGrabsBean(),
                                    sendGiftBean.getGiftNub(), sendGiftBean.getGiftCount(), sendGiftBean.getReceiveName(),
                                    sendGiftBean.getReceiveId(), sendGiftBean.isSendToLiver());
                        }
                    }
                }

            });
            rookieGuidanceDialog.show(getChildFragmentManager());
        } else if (data.isPlayUpAnimation()) {
            ExtraSvgFactor.Companion.showUpgrade(2);
        }
    }

    /**
     * Passes the list straight to the link-mic view.
     */
    public void setLinkMicList(List<LinkMicInfoBean> membersBeans) {
        linkMicStateView.setMemberList(membersBeans);
    }

    /**
     * Runs 300 ms later on the main thread. The first call adds a FamilyLiveListFragment tagged
     * familyLiveListFragment to contentFrame; later calls reuse it with new data and show its
     * root. After a family room jump the list opens expanded, and the flag is cleared either way.
     */
    private void showFamilyLiveList(CommonListResult<LiveModel> commonListResult) {
        //展示家族主播
        MainThreadHelper.postDelayed(() -> {
            String familyname = commonListResult.getFamilyname();
            String frameLevel = String.valueOf(commonListResult.getFamilyLevel());
            LogUtil.d("showFamilyLiveList--> " + frameLevel);
            ArrayList<LiveModel> familyLiveList = (ArrayList<LiveModel>) commonListResult.getData();
            if (familyLiveListFragment == null) {
                // getFragmentManager() is null once the fragment has been detached during the
                // delay, and no panel is created then.
                if (getFragmentManager() != null) {
                    familyLiveListFragment = FamilyLiveListFragment.newInstance(familyLiveList, familyname, liveModel, frameLevel);
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.add(R.id.contentFrame, familyLiveListFragment, "familyLiveListFragment").show(familyLiveListFragment);
                    familyLiveListFragment.setEnterRoomListener(familyRoomListener);
                    transaction.commitAllowingStateLoss();
                    if (jumpToFamilyRoom) {
                        familyLiveListFragment.showList();
                    }
                }
            } else {
                familyLiveListFragment.setData(familyLiveList, familyname, liveModel, frameLevel);

                familyLiveListFragment.setEnterRoomListener(familyRoomListener);
                familyLiveListFragment.showFamilyRoot();
                if (jumpToFamilyRoom) {
                    familyLiveListFragment.showList();
                }
            }
            jumpToFamilyRoom = false;
        }, 300);

    }

    /**
     * Setting jumpToFamilyRoom before hideLive makes the family list for the next room open
     * expanded.
     */
    FamilyLiveListFragment.IFamilyEntenRoom familyRoomListener = new FamilyLiveListFragment.IFamilyEntenRoom() {
        @Override
        public void onEnterRoom(LiveModel liveModel) {
            LogUtil.d("goFamilyRoom---1");
            jumpToFamilyRoom = true;
            activityListener.hideLive(liveModel);
        }

    };

    /**
     * Rebuilt by setBanners and shared with bannerAdapter, so notifyDataSetChanged sees the new
     * items.
     */
    private List<BannerModel> banners = new ArrayList<>();

    /**
     * Builds up to four banners in a fixed order: yiyuan pay, daily draw, first charge, growth
     * fund. The first two use local drawables and the last two use server image strings; the
     * growth fund banner gets no flag. It also writes the adorable flag into roomInfo and the
     * shared UserInfo.
     */
    private void setBanners(LunboBean lunboBean) {
        banners.clear();
        roomInfo.setIsNewAdorable(lunboBean.isNewAdorable() + "");
        UserInfo userInfo = UserInfoManager.INSTANCE.getUserInfo();
        userInfo.setAdorable(lunboBean.isNewAdorable() + "");
        UserInfoManager.INSTANCE.updateUserInfo(userInfo);

        if (lunboBean.isIsBuyYiYuan()) {
            BannerModel yiyuanBi = new BannerModel();
            yiyuanBi.setHref(WebUrlConfig.INSTANCE.getYIYUAN_PAY());
            yiyuanBi.setImgRes(R.drawable.bixin_small);
            yiyuanBi.setTitle("一元比心");
            yiyuanBi.setFlag(roomId);
            banners.add(yiyuanBi);
        }
        if (lunboBean.isIsShowDailyDraw()) {
            BannerModel yiyuanBi = new BannerModel();
            yiyuanBi.setHref(WebUrlConfig.INSTANCE.getFLOWER_DRAW());
            yiyuanBi.setImgRes(R.drawable.day_lucy);
            yiyuanBi.setTitle("每日抽奖");
            yiyuanBi.setFlag(roomId);
            banners.add(yiyuanBi);
        }
        if (!TextUtils.isEmpty(lunboBean.getShowNewAdorable())) {
            BannerModel firstPay = new BannerModel();
            firstPay.setHref(roomInfo.getFirstRechargeUrl());
            firstPay.setImg(lunboBean.getShowNewAdorable());
            firstPay.setTitle("首充");
            firstPay.setFlag(roomId);
            banners.add(firstPay);
        }
        if (!TextUtils.isEmpty(lunboBean.getShowGrowfund())) {
            BannerModel firstPay = new BannerModel();
            firstPay.setHref(roomInfo.getGroupFundUrl());
            firstPay.setImg(lunboBean.getShowGrowfund());
            firstPay.setTitle("成长基金");
            banners.add(firstPay);
        }
        // With at least one banner, the pager autoplays with setInterval(3) and keeps 2 pages
        // offscreen. The adapter is made once and notified on later calls; with no banners, the
        // pager is hidden.
        if (banners.size() > 0) {
            bannerPager.setVisibility(View.VISIBLE);
            bannerPager.setOffscreenPageLimit(2);
            bannerPager.setInterval(3);
            bannerPager.setAutoPlay(true);
            bannerPager.startAutoScroll();
            if (bannerAdapter == null) {
                bannerAdapter = new ViewLivePagerAdapter(getContext(), getSupportFM(), banners, bannerPager);
                bannerPager.setAdapter(bannerAdapter);
            } else {
                bannerAdapter.notifyDataSetChanged();
            }
        } else {
            bannerPager.setVisibility(View.GONE);
        }
    }

    /**
     * Created for the first non-empty banner list and reused afterwards.
     */
    private ViewLivePagerAdapter bannerAdapter;

    /**
     * Forwarded to the message processor; dropped when it is null.
     */
    public void sendRoomText(String user, String msg) {

        if (messageProcess != null) {
            messageProcess.handleGroupSystemMsg(user, msg);
        }
    }

    /**
     * Binds a new room after the base class has stored it, returning early when viewModel or the
     * view is not ready. It sets up the send-message bar, head, link-mic callback, footer,
     * guidance, the socket room, the user's VIP display data, gift price data and the layout by
     * room type, then calls onRoomReady 100 ms later.
     */
    @Override
    public void setRoomData(LiveModel model, EntenModel data) {
        super.setRoomData(model, data);
        LogUtil.d("room init--->initRoomData");
        if (viewModel == null || getView() == null) {
            LogUtil.e("room init---> viewModel == null");
            return;
        }
        sendMsgView.setPeerNickName(liveModel.getHost().getUsername());
        sendMsgView.setPeerId(liveModel.getHost().getUid());
        sendMsgView.setOnClickCallBack(new SendMsgView.OnClickCallBack() {
            @Override
            public void onClickMsg(String msg) {
                // Quick messages from the bar go out as type 260 chat.
                sendChatText(260, msg, "");
            }
        });
        sendMsgView.refreshShow();
        // The room info reload also triggers the roomInfo observer, which sets the head's PK info.
        viewModel.loadRoomInfo(roomId);
        headView.bindRoom(liveModel, roomInfo);
        countDoubleLevel(roomInfo);
        headView.setEightRankText(data.getSixrank());
        linkMicStateView.setCallback(this);
        footView.setVisibility(View.VISIBLE);
        roomInfo.setPlayUpAnimation(false);
        showGuidance(model, data);
        // Joins roomId on the shared socket connection.
        SocketIOUtilsNew.getInstance().joinRoom(roomId);
        UserInfo userInfo = UserInfoManager.INSTANCE.getUserInfo();
        if (userInfo != null) {
            // An empty onimg in room info clears the user's VIP onimg instead of keeping the
            // previous room's value.
            if (!TextUtils.isEmpty(roomInfo.getOnimg())) {
                userInfo.getVip().setOnimg(roomInfo.getOnimg());
            } else {
                userInfo.getVip().setOnimg("");
            }
            userInfo.getVip().setLevel(roomInfo.getVipLevel());
            userInfo.setMember(roomInfo.isMember());
            UserInfoManager.INSTANCE.updateUserInfo(userInfo);
        }
        viewModel.loadTsData();
        bannerPager.setVisibility(View.VISIBLE);
        signView.setVisibility(View.VISIBLE);
        //PK中或特殊房间隐藏活动入口
        if (roomInfo != null && (roomInfo.isOnPKing() || roomInfo.getRoom_type() == 1 || roomInfo.getRoom_type() == 2)) {
            bannerViewer.setVisibility(View.GONE);
            linkMicStateView.setVisibility(View.GONE);
            if (bannerPager != null) {
                bannerPager.setVisibility(View.GONE);
            }
            if (signView != null) {
                signView.setVisibility(View.GONE);
            }
        } else {
            bannerViewer.setVisibility(View.VISIBLE);
            linkMicStateView.setVisibility(View.VISIBLE);
            if (bannerPager != null) {
                bannerPager.setVisibility(View.VISIBLE);
            }
            if (signView != null) {
                signView.setVisibility(View.VISIBLE);
            }
        }
        // Normal rooms get the normal panel and a 220 dp chat list. Types 1 and 2 hide the panel
        // and stretch the chat list to screen height minus 471 dp; for example, a 2,000 px screen
        // at 3 px per dp gives 2,000 − 1,413 = 587 px.
        if (roomInfo.getRoom_type() != 1 && roomInfo.getRoom_type() != 2) {
            normalRoomPanel.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) chatListLayout.getLayoutParams();
            layoutParams.height = ScreenUtils.dip2px(mContext, 220.0F);
            chatListLayout.setLayoutParams(layoutParams);
        } else {
            normalRoomPanel.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) chatListLayout.getLayoutParams();
            layoutParams.height = ScreenUtils.getScreenH(getContext()) - ScreenUtils.dip2px(mContext, 471.0F);
            chatListLayout.setLayoutParams(layoutParams);
        }
        raceStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                new RaceStartDialog().show(getSupportFM());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The race entry shows only when room_activities is 1.
        if (roomInfo.getRoom_activities() == 1) {
            raceStartView.setVisibility(View.VISIBLE);
        } else {
            raceStartView.setVisibility(View.GONE);
        }
        // The footer's active entry shows only in room type 1 for a manager.
        if (roomInfo.getRoom_type() == 1 && UserInfoManager.INSTANCE.getUserInfo().isManager()) {
            footView.setActiveVisible(true);
        } else {
            footView.setActiveVisible(false);
        }
        // onRoomReady runs 100 ms later on the main thread, after the view changes above are
        // posted.
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRoomReady();
            }
        }, 100L);
    }

    @Override
    public void onShowUserCard(String userId) {
        showUserCard(userId);
    }

    /**
     * Forwarded to the message processor; dropped when it is null.
     */
    public void handleGroupSystemMsg(String nick, String nickColor) {

        if (messageProcess != null) {
            messageProcess.handleGroupSystemMsg(nick, nickColor);
        }
    }

    /**
     * Compares epoch seconds and is true when fewer than 86,400 seconds have passed since time; it
     * is not a calendar-day test. Example: time 1,000,000 with now 1,086,399 gives true, and now
     * 1,086,400 gives false.
     */
    private boolean isToday(long time) {
        long currentTime = System.currentTimeMillis() / 1000;
        boolean isToday = currentTime - time < 24 * 3600;
        LogUtil.d("FocusLiverTipDialog-->isToday" + isToday);
        return isToday;
    }

    /**
     * After the base handling, plays the upgrade animation for the new level and lets
     * SendGiftTipHelper check its tip against that level.
     */
    @Override
    public void onUpLevel(UpLevelModel upLevel) {
        super.onUpLevel(upLevel);
        ExtraSvgFactor.Companion.showUpgrade(upLevel.getLevel());
        SendGiftTipHelper.INSTANCE.tryShowOnCount(upLevel.getLevel());
    }


    /**
     * Forwarded only while the PK control fragment is resumed.
     */
    public void onPkEnd(ServicePkEndBean pkInfoBean) {
        if (pkControlFragment != null && pkControlFragment.isResumed()) {
            pkControlFragment.onPkEnd(pkInfoBean);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onApplyLinkMic() {
        // Statistics call whose results and errors are ignored; it goes out even when the request
        // is refused below for PK.
        ReposityManager.getInstance().getReposity(UserReposity.class)
                .liveListStatistics(UserInfoManager.INSTANCE.getUserId(), "4", "lmnn")
                .subscribe(result -> { }, error -> { });
        if (isPkShowing()) {
            ToastUtil.show(getContext(), "当前主播正在pk，无法发起连麦");
            return;
        }
        // On success the activity shows the follow guide, unless the host or its uid is missing by
        // then.
        ReposityManager.getInstance().getReposity(RoomReposity.class)
                .isPrivateMsgAndLinkMac(UserInfoManager.INSTANCE.getUserId(),
                        Integer.parseInt(liveModel.getHost().getUid()), 2)
                .subscribe(model -> {
                    if (liveModel.getHost() == null ||
                            liveModel.getHost().getUid() == null) {
                        return;
                    }
                    activityListener.showFollowGuide();
                }, e -> {
                    e.printStackTrace();
                    if (e instanceof RenovaceException) {
                        // Code 400 shows a tip with the server's message. Its positive button
                        // routes to the VIP noble page with the room id, type 7 and the host's
                        // order_num. Any other error is shown as a toast.
                        if (((RenovaceException) e).getCode() == 400) {
                            new CommonTipDialog.TipBuild().setTittle("温馨提示")
                                    .setContent(e.getMessage()).setPositiveText("成为会员")
                                    .isNeedCancelBtn(true).setListener(new BaseDialogFragment.SimpleDialogListener() {
                                @Override
                                public void onDialogPositiveClick(@NotNull DialogFragment fragment, @NotNull Object col) {
                                    final Postcard vipNobleActivity = ARouter.getInstance().build("/userCenter/VipNobleActivity")
                                            .withString("aUid", roomId)
                                            .withInt("type", 7)
                                            .withInt("order_num", liveModel.getOrder_num());
                                    PRouter.navigation(getActivity(),
                                            vipNobleActivity, new PRouterCallBack() {
                                                @Override
                                                public void onFailure(PRouterCallBack.TYPE type, String s) {
                                                    LogUtil.e("跳到会员贵族 onFailed  " + type.name() + "--" + s);
                                                }

                                                @Override
                                                public void onSuccess() {
                                                    LogUtil.d("跳到会员贵族 onSuccess");
                                                }
                                            });
                                }
                            }).build().show(getSupportFM());
                        } else {
                            ToastUtil.show(getActivity(), e.getMessage());

                        }
                    } else
                        ToastUtil.show(getActivity(), e.getMessage());

                });
    }

    /**
     * Forwarded to the message processor; dropped when it is null.
     */
    public void sendProfileMessage(int msg_type, String userIcon, TIMUserProfile timUserProfile, String msg) {

        if (messageProcess != null) {
            messageProcess.dispatchRoomGroupMsg(msg_type, userIcon, timUserProfile, msg);
        }
    }

    public void onImMessage(IMMessage imMessage) {
    }

    public void onImMessageSent(IMMessage imMessage) {
    }

    /**
     * Maps footer taps to dialogs: message input, lucky pan, race, flower field, the gift panel
     * and the more menu.
     */
    class FootTabListener implements ViewerFootView.FootTabCallListener {

        @Override
        public void onSendMessageClick() {
            showSendMessageDialog(roomId, liveModel.getHost().getUsername(), roomInfo.getIsnowords(), false, 0);
        }

        @Override
        public void onGameClick() {
            // Opens the lucky pan dialog with argument 0.
            showLuckyPanDialog(0);
        }

        @Override
        public void onActiveClick() {
            LucyRaceDialog luckyPanDialog = new LucyRaceDialog();
            luckyPanDialog.show(getChildFragmentManager());
        }

        /**
         * The addiction view is hidden while the flower field dialog is open and checks its
         * visibility again on dismiss.
         */
        @Override
        public void onFollowFieldClick() {
            addictionView.setVisibility(View.GONE);
            FlowerFieldDialogFragment dialogFragment = new FlowerFieldDialogFragment();
            dialogFragment.setLiveModel(liveModel);
            dialogFragment.setShopIndex(liveModel.getOrder_num());
            dialogFragment.setBackpackListener(backpackListener);
            dialogFragment.setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                @Override
                public void onDismiss(@NotNull DialogFragment fragment, @NotNull Object col) {
                    addictionView.checkResetVisbility();
                }
            });
            dialogFragment.show(getSupportFM());
        }

        /**
         * Room type 1 offers roomCallback's online gift members, type 2 its gift members, and
         * other types pass null. The host is the default receiver in each case.
         */
        @Override
        public void onGiftClick() {
            if (liveModel == null) {
                return;
            }
            if (roomInfo.getRoom_type() == 1) {

                showGiftDialog(false, liveModel.getHost().getUid(),
                        liveModel.getHost().getUsername(), liveModel.getHost().getAvatar(), roomCallback.getOnlineGiftMembers());
            } else if (roomInfo.getRoom_type() == 2) {

                showGiftDialog(false, liveModel.getHost().getUid(),
                        liveModel.getHost().getUsername(), liveModel.getHost().getAvatar(), roomCallback.getGiftMembers());
            } else {
                showGiftDialog(false, liveModel.getHost().getUid(),
                        liveModel.getHost().getUsername(), liveModel.getHost().getAvatar(), null);
            }
        }

        /**
         * Builds the more menu with its dots set from the footer, then wires share, private
         * message, tasks and red packets.
         */
        @Override
        public void onMoreClick(boolean isFollowed, boolean isGameShow) {
            RoomMoreDialog roomMoreDialog = new RoomMoreDialog();
            roomMoreDialog.setPotVisibility(isFollowed, isGameShow);
            roomMoreDialog.setShareListener(new Function0<Unit>() {
               @Override
                public Unit invoke() {
                    // Room type 2 shares through the friend share dialog; other rooms use the
                    // third-party share dialog with the more listener and the gift and chat flags.
                    if (roomInfo.getRoom_type() == 2) {
                        FriendShareDialogFragment fragment = new FriendShareDialogFragment();
                        fragment.show(getChildFragmentManager());
                    } else {
                        ThirdShareDialog shareDialog = new ThirdShareDialog((BaseActivity) getActivity(), liveModel);
                        shareDialog.setMoreListener(moreListener, wasGiftOpened, wasChatHidden);
                        shareDialog.showShareDialog();
                    }
                    return null;
                }
            });
            roomMoreDialog.setMessageListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    showPrivateChatFragment();
                    return null;
                }
            });
            roomMoreDialog.setTaskListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Same watch time as in onRoomTimerTick: seconds since enterTime plus
                    // getUidWatchMin(). Example: 300 s in the room plus 120 gives 420.
                    long currentSeconds = System.currentTimeMillis() / 1000;
                    long timeInRoom = currentSeconds - (enterTime / 1000);
                    long watchTime = timeInRoom + roomInfo.getUidWatchMin();
                    DailyTasksDialog dialog = DailyTasksDialog.Companion.newInstance(watchTime, roomInfo.getWapurl());
                    DailyTasksDialog dialog1 = (DailyTasksDialog) dialog.show(getChildFragmentManager());
                    dialog1.setCallBack(new DailyTasksDialog.CloseCallback() {
                        @Override
                        public void onDismiss() {
                            // Closing the task dialog reloads the task count, so the footer game
                            // dot is recomputed.
                            viewModel.loadDailySilverTaskCount();
                        }
                    });
                    return null;
                }
            });
            roomMoreDialog.setRedPackListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    showRedpackDialog();
                    return null;
                }
            });
            roomMoreDialog.show(getChildFragmentManager());
        }
    }

    /** The head view's taps: a user's card, following the anchor. */
    class HeadViewListener implements LiveRoomHeadView.HeadViewCallBack {

        @Override
        public void onWatchNumClick() {
            // Lists the room's members; tapping one opens that user's card.
            RoomMemberDialog members = RoomMemberDialog.Companion.newInstance(roomId);
            members.setItemClickListener(uid -> {
                showUserCard(uid);
                return Unit.INSTANCE;
            });
            members.show(getChildFragmentManager());
        }

        @Override
        public void onAvatarClick(String uid) {
            showUserCard(uid);
        }

        /**
         * Uses the head view's stored GuardWeek, or an empty one if none has arrived. Charging
         * from the dialog opens the gift panel aimed at the host.
         */
        @Override
        public void onGuardClick() {
            if (liveModel == null) {
                return;
            }
            GuardWeek guard = headView.getGuardWeek() != null ? headView.getGuardWeek() : new GuardWeek();
            new GuardDialog(getContext(), false, guard, new GuardDialog.onGuardChargeListener() {
                @Override
                public void onCharge() {
                    showGiftDialog(false, liveModel.getHost().getUid(), liveModel.getHost().getUsername(),
                            liveModel.getHost().getAvatar(), null);
                }

                @Override
                public void onHeadClick(String uid) {
                    showUserCard(uid);
                }
            });
        }

        @Override
        public void onMyCoinsClick() {
        }

        /**
         * Following from the header passes false as the medal flag.
         */
        @Override
        public void onFollowClick() {
            followHost(false);
        }

        @Override
        public void onRankOpen() {
            // The rank popup for roomId opens a user card for any picked uid.
            new HotRankPop(getContext(), false, roomId, uid -> showUserCard(uid)).show(getActivity());
        }

        @Override
        public void onRankClose() {
        }
    }
}
