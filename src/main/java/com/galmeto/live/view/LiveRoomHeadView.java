/*
 * Builds the top bar of a live room: the constructors inflate and wire its children, bindRoom
 * fills in the host avatar, name, ID, shell total, medal and online member row, and taps on the
 * avatar, follow, guard, shell, rank and watch controls go to a HeadViewCallBack. Two rank labels
 * take turns being animated out and in, in a loop driven by two shared AnimatorSets. The end
 * listener of each half starts the next half until reset sets the stopped flag. A CountDownTimer
 * shows the remaining double-experience time. reset hides the bar, cancels the animations and
 * timer and empties the member list, so the view can be bound again for another room.
 */
package com.galmeto.live.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quararen.imageloader.ImageLoader;
import com.quararen.logger.LogUtil;
import com.galmeto.base.bean.EntenModel;
import com.galmeto.base.bean.GuardWeek;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.bean.MamberModel;
import com.galmeto.base.bean.RoomInfoBean;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.utils.Utility;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.live.R;
import com.galmeto.live.room.adapter.MemberAdapter;

import java.util.ArrayList;
import java.util.List;

import web.WebActivity;

/**
 * 头部View封装
 */

@NBSInstrumented
public class LiveRoomHeadView extends FrameLayout implements View.OnClickListener {
    /**
     * 排行榜容器
     */
    private FrameLayout rankLayout;
    /**
     * 主播头像
     */
    private ImageView headImage;
    /**
     * 主播用户名
     */
    private TextView adminUserName;
    /**
     * 主播头像旁的PK等级
     */
    private ImageView pkLevelIcon;
    /**
     * Shown instead of goldNum in every coin mode except 2; see setCoinProgress.
     */
    private CoinProcessView coinProcessView;
    /**
     * 主播荣誉勋章view(动效/图片)
     */
    private SimpleWebpView medalView;
    /**
     * Received-count text, visible only when setCoinProgress is called with mode 2.
     */
    TextView goldNum;
    /**
     * 主播ID
     */
    private TextView anchorId;
    /**
     * A tap on it is reported through onWatchNumClick.
     */
    private ImageView watchNumIcon;
    /**
     * 顶部关注按钮
     */
    private ImageView followButton;
    /**
     * 顶部守护按钮
     */
    private ImageView guardButton;
    /**
     * 守护头像
     */
    private ImageView guardAvatar;
    /**
     * 在线用户头像
     */
    private RecyclerView onlineGrid;
    /**
     * 房间贝壳总数
     */
    private TextView myCoins;
    private TextView rankTitle;
    /**
     * 热度榜排名
     */
    private TextView hotRank;
    /**
     * Second rank label; it alternates with hotRank in the animation loop and shows the text from
     * setEightRankText.
     */
    private TextView eightRank;
    /**
     * 双倍经验状态栏
     */
    LinearLayout growDoubleLayout;
    /**
     * 双倍经验倒计时时间
     */
    private TextView doubleLevelTime;

    private ImageView typeIcon; // 主播代表图片
    //排行榜翻转动画
    private AnimatorSet rankOutAnimator;
    /**
     * Both animators are loaded lazily in showRank, retargeted on every half-cycle and set to null
     * by reset, so showRank must run before a cycle starts.
     */
    private AnimatorSet rankInAnimator;
    public static final int STATE_RANK = 0;
    public static final int STATE_HOT = 1;
    private int mode = 0;
    /**
     * Last value passed to setGuardWeek, returned unchanged by getGuardWeek.
     */
    GuardWeek guardWeek;
    /**
     * Created in setupMemberList on each bindRoom and null before the first bind, so member
     * updates check it before notifying.
     */
    private MemberAdapter memberAdapter;
    /**
     * Room shell total last passed to setShellTotal; initViews and reset set it back to 0.
     */
    double shellTotal;
    // 当前贝壳数量
    long doubleLevelSeconds;
    // 双倍经验倒计时(秒)

    private LiveModel liveModel;
    /**
     * Set by bindRoom and read by setPkLevel, so PK level calls need a prior bind.
     */
    private EntenModel roomModel;
    private Context context;
    private View rootView;
    /**
     * Handed to the adapter by reference, so it is changed in place and the adapter notified,
     * never replaced.
     */
    private ArrayList<MamberModel> members = new ArrayList<>();
    /**
     * May be null; every click path checks it before calling.
     */
    HeadViewCallBack callBack;
    private DoubleLevelTimeCount doubleLevelTimer; // 双倍倒计时

    /**
     * Each constructor inflates and wires the children through initViews.
     */
    public LiveRoomHeadView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Builds a horizontal list over the shared members list with a fresh adapter each time; a
     * tapped item reports its uid through onAvatarClick, and a negative position is ignored.
     */
    private void setupMemberList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        onlineGrid.setLayoutManager(linearLayoutManager);
        memberAdapter = new MemberAdapter(R.layout.item_member_list, members);
        onlineGrid.setAdapter(memberAdapter);
        memberAdapter.notifyDataSetChanged();
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.d("onItemClick-headAvatar--->" + position);
                if (position >= 0) {
                    String uid = members.get(position).getUid();
                    if (callBack != null) {
                        callBack.onAvatarClick(uid);
                    }
                }
            }
        });
    }

    /**
     * Clears stopped so the end listeners keep looping, loads each animator only if a first bind
     * or reset left it null, and shows both labels; startEightRankCycle depends on these animators
     * existing.
     */
    private void showRank() {
        stopped = false;

        if (rankOutAnimator == null)
            rankOutAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_rank_out);
        if (rankInAnimator == null)
            rankInAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.anim_rank_in);
        hotRank.setVisibility(View.VISIBLE);
        eightRank.setVisibility(View.VISIBLE);
    }

    /**
     * Distance scales with screen density, e.g. density 3 gives 3 × 16000 = 48000, so 3D rotation
     * of the two labels keeps a similar perspective on every screen.
     */
    private void initCameraDistance() {
        int distance = 16000;
        float scale = getResources().getDisplayMetrics().density * distance;
        eightRank.setCameraDistance(scale);
        hotRank.setCameraDistance(scale);
    }

    /**
     * Attached to rankOutAnimator by startEightRankCycle; when that half ends it starts the
     * reverse half unless stopped is set.
     */
    private AnimatorListenerAdapter hotRankEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (stopped) {
                return;
            }
            startHotRankCycle();//热力值榜变第八名榜
        }
    };
    /**
     * Attached by startHotRankCycle; it closes the loop by running startEightRankCycle again.
     */
    private AnimatorListenerAdapter eightRankEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (stopped) {
                return;
            }
            startEightRankCycle();//第八名榜单变热力值榜
        }
    };

    /**
     * False while eightRank animates out and hotRank in, true for the reverse; onClick uses it to
     * choose onRankClose or onRankOpen.
     */
    private boolean swapped = false;

    //第8名榜单变热力值排行榜动画
    private void startEightRankCycle() {
        // Listeners are stripped before cancel, because cancelling a running AnimatorSet fires
        // onAnimationEnd, which would otherwise re-enter the loop. Only the out animator gets a
        // listener, so its end alone advances the cycle, and each half waits 2000 ms before
        // starting.
        rankOutAnimator.removeListener(eightRankEndListener);
        rankOutAnimator.removeAllListeners();
        rankOutAnimator.cancel();
        rankInAnimator.cancel();
        rankOutAnimator.addListener(hotRankEndListener);
        swapped = false;
        rankOutAnimator.setTarget(eightRank);
        rankInAnimator.setTarget(hotRank);
        eightRank.setSelected(true);
        rankOutAnimator.setStartDelay(2000);
        rankInAnimator.setStartDelay(2000);
        rankOutAnimator.start();
        rankInAnimator.start();
    }

    //热力值排行榜变第八名排行榜动画
    private void startHotRankCycle() {
        // Mirror of startEightRankCycle with the targets exchanged: hotRank goes out, eightRank
        // comes in, and the end listener hands control back to startEightRankCycle.
        rankOutAnimator.removeListener(hotRankEndListener);
        rankOutAnimator.removeAllListeners();
        rankOutAnimator.cancel();
        rankInAnimator.cancel();
        rankOutAnimator.addListener(eightRankEndListener);
        swapped = true;
        rankOutAnimator.setTarget(hotRank);
        rankInAnimator.setTarget(eightRank);
        hotRank.setSelected(true);
        rankOutAnimator.setStartDelay(2000);
        rankInAnimator.setStartDelay(2000);
        rankOutAnimator.start();
        rankInAnimator.start();
    }

    /**
     * inflate with a non-null root attaches to and returns that root, so this is the view itself.
     */
    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is matched by identity; the instrumentation enter and exit calls
        // bracket the whole handler.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view == headImage) {
            if (callBack != null) {
                // Reads the host uid from the bound LiveModel, so this needs bindRoom to have run.
                callBack.onAvatarClick(liveModel.getHost().getUid());
            }
        } else if (view == followButton) {
            if (callBack != null) {
                // onFollowClick fires only when Utility.checkFastDoubleClick returns true.
                if (Utility.checkFastDoubleClick())
                    callBack.onFollowClick();
            }
        } else if (view == guardButton) {
            if (callBack != null) {
                callBack.onGuardClick();
            }
        } else if (view == myCoins) {
            if (callBack != null) {
                callBack.onMyCoinsClick();
            }
        } else if (view == rankLayout) {
            if (callBack != null) {
                if (swapped) {
                    callBack.onRankClose();
                } else
                    callBack.onRankOpen();
            }
        } else if (view == watchNumIcon) {
            if (callBack != null) {
                callBack.onWatchNumClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    ////初始化界面显示
    private void initViews() {
        // Inflating with this as root attaches the layout's children directly to this FrameLayout.
        // Every click listener except pkLevelIcon's is registered here; that one is set in
        // setPkInfo.
        context = getContext();
        rootView = LayoutInflater.from(context).inflate(R.layout.live_room_head_view, this);
        goldNum = (TextView) rootView.findViewById(R.id.tvGoldNum);
        rankLayout = (FrameLayout) rootView.findViewById(R.id.flRank);
        headImage = (ImageView) rootView.findViewById(R.id.ivHeadImg);
        pkLevelIcon = (ImageView) rootView.findViewById(R.id.ivPkLevel);
        coinProcessView = rootView.findViewById(R.id.coinProcessView);
        adminUserName = (TextView) rootView.findViewById(R.id.tv_adminUserName);
        anchorId = (TextView) rootView.findViewById(R.id.tvAnchorId);
        followButton = (ImageView) rootView.findViewById(R.id.imbFollow);
        guardButton = (ImageView) rootView.findViewById(R.id.rl_guard);
        guardAvatar = (ImageView) rootView.findViewById(R.id.iv_guard_avatar);
        onlineGrid = (RecyclerView) rootView.findViewById(R.id.rv_grid_online);
        myCoins = (TextView) rootView.findViewById(R.id.tvMyCoins);
        hotRank = (TextView) rootView.findViewById(R.id.tvHotRank);
        eightRank = rootView.findViewById(R.id.tv_eight_rank);

        doubleLevelTime = (TextView) rootView.findViewById(R.id.tvDoubleLevelTime);
        growDoubleLayout = (LinearLayout) rootView.findViewById(R.id.llGrowDouble);
        medalView = (SimpleWebpView) rootView.findViewById(R.id.ivAnchorMask);
        watchNumIcon = (ImageView) rootView.findViewById(R.id.ivWatchNum);
        typeIcon = (ImageView) rootView.findViewById(R.id.ivType);
        headImage.setOnClickListener(this);
        guardButton.setOnClickListener(this);
        myCoins.setOnClickListener(this);
        rankLayout.setOnClickListener(this);
        followButton.setOnClickListener(this);
        watchNumIcon.setOnClickListener(this);
        // Set once here, since the distance depends only on screen density.
        initCameraDistance();
        shellTotal = 0;
    }

    /**
     * Replaces the PK icon's listener with one that opens a web page at pkInfo's jump URL, tagged
     * with the host uid read at tap time, then applies pkInfo's level.
     */
    public void setPkInfo(final RoomInfoBean.PkInfoBean pkInfo) {
        pkLevelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                WebTransportModel transportModel = new WebTransportModel();
                transportModel.title = "PK说明";
                transportModel.auid = liveModel.getHost().getUid();
                transportModel.url = pkInfo.getNew_jump();
                WebActivity.start(context, transportModel);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        setPkLevel(pkInfo.getLevel());
    }

    /**
     * 设置房间PK等级
     *
     * @param level
     */
    public void setPkLevel(int level) {
        if (pkLevelIcon == null)
            return;
        // Room type 2 hides the icon, but the drawable is still updated; levels 1 to 6 each map to
        // a drawable, and any other level keeps the previous image.
        if (roomModel.getRoom_type() == 2) {
            pkLevelIcon.setVisibility(View.GONE);
        } else
            pkLevelIcon.setVisibility(View.VISIBLE);
        switch (level) {
            case 1:
                pkLevelIcon.setImageResource(R.drawable.pk_btn_rank_bronze);
                break;
            case 2:
                pkLevelIcon.setImageResource(R.drawable.pk_btn_rank_silver);
                break;
            case 3:
                pkLevelIcon.setImageResource(R.drawable.pk_btn_rank_gold);
                break;
            case 4:
                pkLevelIcon.setImageResource(R.drawable.pk_btn_rank_platinum);
                break;
            case 5:
                pkLevelIcon.setImageResource(R.drawable.pk_btn_rank_diamonds);
                break;
            case 6:
                pkLevelIcon.setImageResource(R.drawable.pk_btn_rank_king);
                break;
        }
    }

    public GuardWeek getGuardWeek() {
        return guardWeek;
    }

    public void hideOnlineGrid() {
        onlineGrid.setVisibility(View.GONE);
    }

    public void showOnlineGrid() {
        onlineGrid.setVisibility(View.VISIBLE);
    }

    // 为true时榜单翻转动画不再继续
    private boolean stopped = false;

    /**
     * 重置头部View，停止所有动画
     */
    public void reset() {
        // stopped is set first, so any end callback fired by the cancels below returns without
        // restarting the loop.
        stopped = true;
        shellTotal = 0;
        setVisibility(View.GONE);
        coinProcessView.setVisibility(GONE);
        hideOnlineGrid();

        if (rankOutAnimator != null) {
            rankOutAnimator.cancel();
            rankOutAnimator.removeAllListeners();
        }
        if (rankInAnimator != null) {
            rankInAnimator.cancel();
            rankInAnimator.removeAllListeners();
        }
        // Null animators make showRank reload them on the next bindRoom.
        rankInAnimator = rankOutAnimator = null;
        // 停止双倍经验倒计时
        if (doubleLevelTimer != null) {
            doubleLevelTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called here to hide the
            // countdown text and zero doubleLevelSeconds.
            doubleLevelTimer.onFinish();
        }

        // 清空在线用户榜
        members.clear();
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
        typeIcon.setVisibility(View.GONE);
        hotRank.setVisibility(View.GONE);
        eightRank.setVisibility(View.GONE);
        setAnchorIdVisible(false);
    }

    public void setAnchorIdVisible(boolean visible) {
        anchorId.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示/隐藏主播ID
     *
     * @param visible
     */
    public void setAnchorIdShown(boolean visible) {
        anchorId.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示/隐藏双倍经验时间控件
     *
     * @param visible
     */
    public void setGrowDoubleVisible(boolean visible) {
        growDoubleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 添加双倍经验时间
     *
     * @param doubleTimeSeconds 双倍经验时间(秒)
     */
    public void addDoubleLevelTime(long doubleTimeSeconds) {
        // Extends the running countdown instead of replacing it: onTick keeps doubleLevelSeconds
        // at the seconds left, so adding 60 with 30 left restarts one timer at 90 s, ticking each
        // second. Zero or negative input is ignored.
        if (doubleTimeSeconds <= 0)
            return;
        if (doubleLevelTimer != null)
            doubleLevelTimer.cancel();
        doubleLevelSeconds += doubleTimeSeconds;
        doubleLevelTimer = new DoubleLevelTimeCount(doubleLevelSeconds * 1000, 1000);
        doubleLevelTimer.start();
    }

    /**
     * 双倍经验时间倒计时
     */
    private class DoubleLevelTimeCount extends CountDownTimer {
        /**
         * Built only by addDoubleLevelTime, with a one-second tick interval.
         */
        private DoubleLevelTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are floored, e.g. 89500 ms left shows 89 s; the label is made visible
            // on each tick because onFinish hides it.
            doubleLevelSeconds = millisUntilFinished / 1000;
            doubleLevelTime.setText(Utility.secToTime2(doubleLevelSeconds));
            doubleLevelTime.setVisibility(View.VISIBLE);
        }

        /**
         * 计时完成时触发
         */
        @Override
        public void onFinish() {
            doubleLevelTime.setVisibility(View.GONE);
            doubleLevelSeconds = 0;
        }
    }

    public LiveRoomHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    ////绑定房间内容

    public void bindRoom(final LiveModel liveModel, final EntenModel roomModel) {
        // Must run before setPkLevel, the avatar tap and the PK link, which all read the models
        // stored here.
        adminUserName.setSelected(true);
        this.liveModel = liveModel;
        this.roomModel = roomModel;
        // Loads the host avatar cropped to a circle, with a default circle drawable as
        // placeholder.
        ImageLoader.with(context).e(liveModel.getHost().getAvatar())
                .a(new CircleCrop())
                .placeholder(R.drawable.default_circle_small)
                .c(R.drawable.default_circle_small)
                .into(headImage);
        adminUserName.setText(liveModel.getHost().getUsername());
        // Float.parseFloat throws on a null or non-numeric value, so the room model must carry a
        // number string here.
        setShellTotal(Float.parseFloat(roomModel.getGifShellValue()));
        followButton.setVisibility(View.VISIBLE); // 显示关注按钮
        setAnchorIdVisible(true);
        anchorId.setText(String.format("ID: %s", liveModel.getHost().getUid()));

        // A new adapter is attached on each bind over the same members list.
        setupMemberList();
        // 显示榜单
        LiveRoomHeadView.this.showRank();
        // Starts the loop with eightRank going out first; this relies on showRank having just
        // created both animators.
        LiveRoomHeadView.this.startEightRankCycle();
        // 启动榜单翻转动画
        showOnlineGrid(); // 显示当前房间内的人员
        LiveRoomHeadView.this.setVisibility(View.VISIBLE);

        // The type icon is only ever shown here; reset is what hides it between rooms.
        if (!TextUtils.isEmpty(roomModel.getIs_talent_cover())) {
            typeIcon.setVisibility(View.VISIBLE);
            ImageLoader.with(LiveRoomHeadView.this).e(roomModel.getIs_talent_cover()).into(typeIcon);
        }

        // The medal view is shown and autoplayed only when a medal image URL exists, otherwise it
        // is hidden.
        if (!TextUtils.isEmpty(roomModel.getOnMedalImg())) {
            medalView.setVisibility(View.VISIBLE);
            medalView.loadNet(roomModel.getOnMedalImg());
            medalView.setAutoPlay(true);
        } else {
            medalView.setVisibility(View.GONE);
        }
    }

    public double getShellTotal() {
        return shellTotal;
    }

    /**
     * Null or empty input leaves the label unchanged; "0" gives the not-ranked text, and any other
     * value becomes a placement, e.g. "8" becomes 第8名.
     */
    public void setEightRankText(String num) {
        if (!TextUtils.isEmpty(num)) {
            if (num.equals("0")) {
                eightRank.setText("未入榜");
            } else
                eightRank.setText(String.format("第%s名", num));
        }
    }

    public LiveRoomHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setFollowVisible(boolean visible) {
        followButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }


    /**
     * 设置排行榜
     *
     * @param rankText 榜单名称
     * @param topic    当前排名
     */
    public void setHotRank(String rankText, int topic) {
        // A topic of 0 gives the not-ranked text. rankText must not be null: it picks one
        // background when it contains 交友 and the hot background otherwise.
        if (topic == 0) {
            hotRank.setText("未入榜");
        } else
            hotRank.setText(String.format("第%s名", topic));
        if(rankText.contains("交友")){
            hotRank.setBackgroundResource(R.drawable.room_icon_ranking_f);
        }else{
            hotRank.setBackgroundResource(R.drawable.room_icon_hot);
        }

    }

    /**
     * guardWeek must be non-null; an empty avatar sets the default guard drawable directly instead
     * of loading an image.
     */
    public void setGuardWeek(GuardWeek guardWeek) {
        this.guardWeek = guardWeek;
        if (!TextUtils.isEmpty(guardWeek.getAvatar())) {
            ImageLoader.with(context).e(guardWeek.getAvatar())
                    .a(new CircleCrop())
                    .placeholder(R.drawable.room_icon_profile_guard_fag_none)
                    .c(R.drawable.room_icon_profile_guard_fag_none)
                    .into(guardAvatar);
        } else {
            guardAvatar.setImageResource(R.drawable.room_icon_profile_guard_fag_none);
        }
    }

    /**
     * 设置当前房间贝壳数量
     *
     * @param total 当前房间贝壳总数
     */
    public void setShellTotal(double total) {
        // Shows the total formatted by Utility.numformat and keeps the raw value for
        // getShellTotal.
        LogUtil.d("shell 共计--> " + total);
        myCoins.setText(Utility.numformat(total));
        shellTotal = total;
    }

    /**
     * mode 2 shows a plain received count instead of the progress bar, e.g. coins 5 gives 收到:5个;
     * other modes pass current and level coins to the progress view. This mode is the argument,
     * not the field set by setMode.
     */
    public void setCoinProgress(int currentCoins, int levelCoins, int coins, int mode) {
        if (mode == 2) {
            coinProcessView.setVisibility(View.GONE);
            goldNum.setVisibility(View.VISIBLE);

            goldNum.setText("收到:" + coins + "个");
        } else {
            coinProcessView.setVisibility(View.VISIBLE);
            goldNum.setVisibility(View.GONE);
            coinProcessView.setProcess(currentCoins, levelCoins);
        }
    }

    public void setMembers(List<MamberModel> members) {
        // Keeps at most the first 10 entries, so 25 members show the first 10; copying them into
        // the own list keeps the adapter's reference valid.
        if (members.size() > 10) members = members.subList(0, 10);
        this.members.clear();
        if (members != null && !members.isEmpty()) {
            this.members.addAll(members);
        }
        if (memberAdapter != null)
            memberAdapter.notifyDataSetChanged();
    }

    /**
     * Drops entries whose uid equals the given one and then refreshes the adapter; uid must not be
     * null.
     */
    public void removeMember(String uid) {
        if (members != null && members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                if (uid.equals(members.get(i).getUid())) {
                    members.remove(i);
                }
            }
            if (memberAdapter != null)
                memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 消息处理
     *
     * @param eventBusType
     */
    public void handleMessage(String eventBusType) {
    }

    /**
     * Receiver for the bar's tap events, registered through setCallBack; it is optional because
     * every caller checks for null.
     */
    public interface HeadViewCallBack {
        /**
         * 房间在线人数点击回调
         */
        void onWatchNumClick();

        /**
         * 头像点击回调
         *
         * @param uid
         */
        void onAvatarClick(String uid);

        /**
         * 守护点击回调
         */
        void onGuardClick();

        /**
         * 我的贝壳点击回调
         */
        void onMyCoinsClick();

        /**
         * 关注主播点击
         */
        void onFollowClick();

        /**
         * 榜单点击回调(热度榜未翻出时)
         */
        void onRankOpen();

        /**
         * 榜单点击回调(热度榜已翻出时)
         */
        void onRankClose();
    }

    /**
     * Passing null stops tap events from being delivered.
     */
    public void setCallBack(HeadViewCallBack headViewCallBack) {
        callBack = headViewCallBack;
    }
}
