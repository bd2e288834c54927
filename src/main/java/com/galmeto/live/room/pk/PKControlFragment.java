/*
 * Runs the overlay for one live PK match: the shell tally bar, the countdown, the win-streak
 * badges, the top-supporter avatars and the result animations. newInstance packs the arguments,
 * initData reads them and initView binds and places the views. setViewData then measures
 * serverTimeOffset before asking PKViewModel for a match snapshot, and observeLiveData turns that
 * snapshot into a PKTimer countdown and UI state. Later server events arrive through onPkEnd,
 * which moves to the punishment phase and restarts the timer, and through onPkStateChanged, which
 * plays the result or closes at once. Every teardown in this class goes through closeFragment,
 * which removes the fragment and notifies Callback.
 */
package com.galmeto.live.room.pk;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.imageloader.ImageLoader;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.MainThreadHelper;
import com.galmeto.base.BaseFragment;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.bean.PKAvatarBean;
import com.galmeto.base.bean.PKUidDataBean;
import com.galmeto.base.bean.ServicePkEndBean;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.utils.ScreenUtils;
import com.galmeto.base.utils.Utility;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

import web.WebActivity;

/**
 * Fragment that draws the PK overlay and also receives avatar taps and clicks on its own views.
 */
@NBSInstrumented
public class PKControlFragment extends BaseFragment<PKViewModel> implements PKAvatarView.CallBack, View.OnClickListener {
    /**
     * Host listener for close, enter-peer-room and avatar selection; it may be null, and every use
     * checks it first.
     */
    PKControlFragment.Callback callback;
    /**
     * Server clock minus local clock in milliseconds, set in setViewData; adding it to
     * System.currentTimeMillis() gives server-aligned now. Example: server 1000500, local 1000000
     * gives 500. It stays 0 until that request succeeds.
     */
    long serverTimeOffset;
    TextView timeText, selfAnchorText, peerAnchorText, explainText;
    TextView liverReadyText, leftWinTimesText, rightWinTimesText;
    RelativeLayout rootLayout, pkReadyLayout, gotoLiveRoomLayout, processRootLayout;
    FrameLayout leftWinTimesFrame, rightWinTimesFrame;
    CircleImageView peerAvatarView;
    ImageView pkTypeImage;
    ProgressBar progressBar;
    SVGAParser svgaParser;
    SVGAImageView svgaView;
    PKAvatarView leftAvatarView, rightAvatarView;
    View maskView;
    LottieAnimationView leftWinTimeAnim, rightWinTimeAnim;
    SimpleWebpView processWebpView, leftResultWebpView, rightResultWebpView;
    ImageView pkRuleImage;
    LiveModel peerLiveModel;

    /**
     * liverId is the left side, called "self" below, and peerId is the right side. Code below
     * calls liverId.equals and Integer.parseInt(liverId), so the argument must be a non-null
     * numeric id.
     */
    String liverId = "", peerId = "";
    /**
     * True when the viewer is the anchor; only then are cancel and end requests sent to the
     * server, and the peer-room shortcut is refused.
     */
    boolean isLiver;
    /**
     * Current countdown, replaced when a snapshot arrives and in onPkEnd, and cancelled in
     * onDestroyView.
     */
    private PKTimer countDownTimer;
    /**
     * One shared instance, so that removeCallbacks can cancel the delayed close that
     * PKTimer.onFinish posts.
     */
    CloseRunnable closeRunnable = new CloseRunnable();
    /**
     * Starts at MODE_ACTIVE and is set to MODE_ENDED only in onPkEnd; nothing sets it back.
     */
    int pkState = MODE_ACTIVE;//PK状态字段

    public static final int MODE_ACTIVE = 1;//PK 中
    public static final int MODE_ENDED = 2;//惩罚状态
    /**
     * 是否播放开始动画、是否显示准备倒计时
     */
    boolean isPlayStartAnim, isPlayTimeAnim;
    /**
     * Set by onPkStateChanged when duration is 1; closeAfterResultAnim then leaves the overlay
     * open.
     */
    boolean skipResultAnim = false;//结果动画结束后不再自动关闭

    /**
     * Written by setWinnerId, by the snapshot observer, by updateShellProgress (the current
     * leader), by onPkEnd and by onPkStateChanged; updateWinTimes reads it to decide which streak
     * badge to show.
     */
    public String winnerId;

    public void setWinnerId(String winnerId) {
        this.winnerId = winnerId;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData(Bundle bundle) {
        if (bundle != null) {
            liverId = bundle.getString("liverId");
            peerId = bundle.getString("peerId", "");
            isLiver = bundle.getBoolean("isLiver");
            isPlayStartAnim = bundle.getBoolean("isPlayStartAnim");
            isPlayTimeAnim = bundle.getBoolean("isPlayTimeAnim");
        }
    }

    @Override
    protected void initView(View rootView) {
        timeText = rootView.findViewById(R.id.tvTime);
        selfAnchorText = rootView.findViewById(R.id.tvSelfAnchor);
        peerAnchorText = rootView.findViewById(R.id.tvPeerAnchor);
        gotoLiveRoomLayout = rootView.findViewById(R.id.rlGotoLiveRoom);
        leftWinTimesFrame = rootView.findViewById(R.id.fmWinTimesLeft);
        rightWinTimesFrame = rootView.findViewById(R.id.fmWinTimesRight);
        peerAvatarView = rootView.findViewById(R.id.ivPeerAvatar);
        progressBar = rootView.findViewById(R.id.pkProgress);
        svgaView = rootView.findViewById(R.id.pkSvga);
        processRootLayout = rootView.findViewById(R.id.rlProcessRoot);
        leftAvatarView = rootView.findViewById(R.id.rankAvatarViewLeft);
        rightAvatarView = rootView.findViewById(R.id.rankAvatarViewRight);
        maskView = rootView.findViewById(R.id.viewMask);
        processWebpView = rootView.findViewById(R.id.processWebpView);
        leftResultWebpView = rootView.findViewById(R.id.webpLeftResult);
        rightResultWebpView = rootView.findViewById(R.id.webpRightResult);
        liverReadyText = rootView.findViewById(R.id.tvLiverReady);
        explainText = rootView.findViewById(R.id.tvExplain);
        leftWinTimesText = rootView.findViewById(R.id.tvLeftWinTimes);
        pkReadyLayout = rootView.findViewById(R.id.rlPkReady);
        rightWinTimesText = rootView.findViewById(R.id.tvRightWinTimes);
        rootLayout = rootView.findViewById(R.id.rlRoot);
        pkTypeImage = rootView.findViewById(R.id.ivPKType);
        pkRuleImage = rootView.findViewById(R.id.ivPkRule);
        leftWinTimeAnim = rootView.findViewById(R.id.leftWinTimeLottie);
        rightWinTimeAnim = rootView.findViewById(R.id.rightWinTimeLottie);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "DIN-BlackItalic.otf");
        selfAnchorText.setTypeface(typeface);
        peerAnchorText.setTypeface(typeface);
        leftWinTimesText.setTypeface(typeface);
        rightWinTimesText.setTypeface(typeface);
        leftWinTimeAnim.setAnimation("pk_win_times.zip");
        rightWinTimeAnim.setAnimation("pk_win_times.zip");

        // Example: a 1080 px screen gives layoutW 540 and layoutH 720, so the go-to-room button
        // sits 72dp + 720 px from the top and 560 px from the left.
        int layoutW = ScreenUtils.getScreenW(mContext) / 2;
        int layoutH = (int) (layoutW * (4f / 3));
        gotoLiveRoomLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gotoLiveRoomLayout.getLayoutParams();
        params.topMargin = ScreenUtils.dip2px(mContext, 72) + layoutH;
        params.leftMargin = layoutW + 20;
        gotoLiveRoomLayout.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) processRootLayout.getLayoutParams();
        params.topMargin = ScreenUtils.dip2px(mContext, 110) + layoutH;
        processRootLayout.setLayoutParams(params);
        // The result badges are 80dp squares whose bottom edge lands at 100dp + layoutH; the left
        // badge hugs the left edge and the right badge is aligned to the parent's right edge.
        int sImageSize = ScreenUtils.dip2px(mContext, 80);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sImageSize, sImageSize);
        layoutParams.topMargin = ScreenUtils.dip2px(mContext, 100) + layoutH - sImageSize;
        leftResultWebpView.setLayoutParams(layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(sImageSize, sImageSize);
        layoutParams.topMargin = ScreenUtils.dip2px(mContext, 100) + layoutH - sImageSize;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightResultWebpView.setLayoutParams(layoutParams);

        leftAvatarView.setListener(this);
        rightAvatarView.setListener(this);
        gotoLiveRoomLayout.setOnClickListener(this);
        pkRuleImage.setOnClickListener(this);
        processWebpView.loadRes(R.drawable.pk_amin_plan);
        processWebpView.setAutoPlay(true);
        // The parser is created lazily here and again in playResultAnim and playStartAnimation, so
        // it exists whichever of them runs first.
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        LogUtil.d("show rlPkViewerReady init start");
        // On the ready-countdown path the ready layout stays up until onPkStateChanged hides it,
        // and playStartAnimation is not called from here.
        if (isPlayTimeAnim) {
            LogUtil.d("show rlPkViewerReady 1");
            pkReadyLayout.setVisibility(View.VISIBLE);
        } else {
            hideReadyLayout();
            playStartAnimation();
        }
    }

    /**
     * Does nothing when the fragment is not attached. Otherwise it cancels any pending delayed
     * close, hides the root and removes the fragment found under the tag "pkControlFragment".
     * commitAllowingStateLoss lets the removal go through even after the activity has saved its
     * state. The callback fires whenever the fragment was attached, even if no FragmentManager was
     * found.
     */
    public void closeFragment() {
        LogUtil.d("playerChangeResolution 6");
        if (!this.isAdded()) {
            LogUtil.d("playerChangeResolution 7");
            return;
        }
        MainThreadHelper.removeCallbacks(closeRunnable);
        FragmentManager fragmentManager = this.getFragmentManager();
        if (fragmentManager != null) {
            LogUtil.d("playerChangeResolution 8");
            if (rootLayout != null) {
                rootLayout.setVisibility(View.GONE);
            }
            Fragment fragment = fragmentManager.findFragmentByTag("pkControlFragment");
            if (fragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
            } else {
                LogUtil.d("playerChangeResolution close ------> error");
            }
        }
        if (this.callback != null) {
            this.callback.onFragmentClosed();
        }
    }

    /**
     * For the anchor, this only sends requests and ignores their results: in the active phase it
     * sends mixpkstream with 1 plus endPKRequest with "0", and in the punishment phase it sends
     * mixpkstream with 2. The anchor path does not close the overlay; viewers simply close it
     * locally.
     */
    public void cancelPk() {
        if (isLiver) {
            if (isPkState()) {
                ReposityManager.getInstance().getReposity(RoomReposity.class).mixpkstream("cancel", liverId, peerId, 1).subscribe(result -> { }, error -> { });// 取消pk
                ReposityManager.getInstance().getReposity(RoomReposity.class).endPKRequest(UserInfoManager.INSTANCE.getUserInfo().getUid(), "0", peerId).subscribe(result -> { }, error -> { });//取消惩罚
            } else {
                ReposityManager.getInstance().getReposity(RoomReposity.class).mixpkstream("cancel", liverId, peerId, 2).subscribe(result -> { }, error -> { });// 取消pk
            }
        } else {
            closeFragment();
        }
    }

    @Override
    protected void observeLiveData() {
        viewModel.pkValueLiveData.observe(this, pkValueBean -> {
            if (pkValueBean != null) {
                if (pkValueBean.getTimeout() == 0) {
                    closeFragment();
                    return;
                }
                // The timeout is in server seconds. Example: timeout 100 and server-now 40000 ms
                // leave 60000 ms; a result of 3000 ms or less closes instead of showing a
                // near-finished countdown.
                long remainingTime = pkValueBean.getTimeout() * 1000L - (System.currentTimeMillis() + serverTimeOffset);
                if (remainingTime <= 3 * 1000) {
                    closeFragment();
                    return;
                } else {
                    rootLayout.setVisibility(View.VISIBLE);
                }
                countDownTimer = new PKTimer(remainingTime, 1000);
                countDownTimer.start();
                // updateShellProgress has just set winnerId to the current leader, so the call
                // below shows only the leader's streak, with this uid on the left and the other
                // uid on the right.
                updateShellProgress(pkValueBean.getThisUidData(), pkValueBean.getOtherUidData());
                updateWinTimes(pkValueBean.getThisUidRankInfo().getWinTimes(), pkValueBean.getOtherUidRankInfo().getWinTimes());
                // Kept so that a tap on the go-to-room button can open the peer's room.
                peerLiveModel = pkValueBean.getOtherUidLiveRoom();
                ImageLoader.with(getContext()).e(peerLiveModel.getHost().getAvatar()).into(peerAvatarView);
                // The snapshot was taken mid-punishment: getSuid names the winner, the left side
                // wins when it equals liverId, and the winner's entrance plays with no callback,
                // so nothing closes automatically from here.
                if (pkValueBean.isOnPunishment()) {
                    winnerId = pkValueBean.getSuid();
                    pkTypeImage.setImageResource(R.drawable.pk_icon_state_punishment);
                    if (liverId.equals(winnerId)) {
                        leftResultWebpView.loadRes(R.drawable.pk_amin_win);
                        rightResultWebpView.loadRes(R.drawable.pk_amin_failure);
                        leftResultWebpView.setAutoPlay(true);
                        rightResultWebpView.setAutoPlay(true);
                        if (leftAvatarView.getAvatarBean() != null) {
                            leftAvatarView.playEntranceAnimation(null);
                        }
                    } else {
                        leftResultWebpView.loadRes(R.drawable.pk_amin_failure);
                        rightResultWebpView.loadRes(R.drawable.pk_amin_win);
                        leftResultWebpView.setAutoPlay(true);
                        rightResultWebpView.setAutoPlay(true);
                        if (rightAvatarView.getAvatarBean() != null) {
                            rightAvatarView.playEntranceAnimation(null);
                        }
                    }
                } else {
                    pkTypeImage.setImageResource(R.drawable.pk_icon_state_pk);
                }
            } else {
                closeFragment();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == gotoLiveRoomLayout) {
            if (isLiver) {
                ToastUtil.show(AppCache.getContext(), "主播不能进入对方直播间哦~");
            } else {
                if (this.callback != null && peerLiveModel != null) {
                    this.callback.onEnterPeerRoom(peerLiveModel);
                }
            }
        } else if (v == pkRuleImage) {
            WebTransportModel model = new WebTransportModel();
            model.setUrl(WebUrlConfig.INSTANCE.getPK_RULE());
            model.setTitle("PK行为规范");
            WebActivity.start(getActivity(), model);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    public void hideReadyLayout() {
        LogUtil.d("show rlPkViewerReady 2");
        pkReadyLayout.setVisibility(View.GONE);
    }

    public boolean isPkState() {
        return pkState == MODE_ACTIVE;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.pk_view;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void setViewData(Bundle savedInstanceState) {
        ReposityManager.getInstance().getReposity(RoomReposity.class).getSanguoTime().
                subscribe((reponse) -> {
                    serverTimeOffset = Long.valueOf(reponse.getMessage()) - System.currentTimeMillis();
                    viewModel.fetchTopUid(liverId);
                }, Throwable::printStackTrace);
    }

    /**
     * Every argument goes into the Bundle so that initData can read it back; the fragment is shown
     * under the tag "pkControlFragment", which closeFragment relies on.
     */
    public static PKControlFragment newInstance(String liverId, String peerId, boolean isLiver, boolean isPlayStartAnim, boolean isPlayTimeAnim) {
        Bundle bundle = new Bundle();
        PKControlFragment fragment = new PKControlFragment();
        bundle.putString("liverId", liverId);
        bundle.putString("peerId", peerId);
        bundle.putBoolean("isLiver", isLiver);
        bundle.putBoolean("isPlayStartAnim", isPlayStartAnim);
        bundle.putBoolean("isPlayTimeAnim", isPlayTimeAnim);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The progress value is the left side's share, from 0 to 100. The marker's left margin is that
     * share of the bar's width minus 14dp. Example: a 600 px bar at 30 gives 180 px minus 14dp.
     * Before layout getWidth() is 0, which makes the margin negative.
     */
    private void updateProgress(int progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) processWebpView.getLayoutParams();
        int progressBarLength = progressBar.getWidth();
        float leftMargin = progressBarLength * progress * 0.01f;
        leftMargin -= ScreenUtils.dip2px(this.getContext(), 14);
        LogUtil.d("setProcessIcon-->" + leftMargin + " -- " + progressBarLength);
        layoutParams.setMargins((int) leftMargin, 0, 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        processWebpView.setLayoutParams(layoutParams);
    }

    /**
     * Shows the win and failure badges at once, and for the anchor in the active phase it sends
     * mixpkstream with 1. After 5000 ms it plays the winner's entrance animation and closes when
     * that finishes, or closes straight away when that side has no avatar data.
     */
    private void playResultAnim(boolean isLeftWinner) {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        if (isLeftWinner) {
            leftResultWebpView.loadRes(R.drawable.pk_amin_win);
            rightResultWebpView.loadRes(R.drawable.pk_amin_failure);
        } else {
            leftResultWebpView.loadRes(R.drawable.pk_amin_failure);
            rightResultWebpView.loadRes(R.drawable.pk_amin_win);
        }
        if (isLiver && isPkState()) {
            ReposityManager.getInstance().getReposity(RoomReposity.class).mixpkstream("cancel", liverId, peerId, 1).subscribe(result -> { }, error -> { });
        }
        leftResultWebpView.setAutoPlay(true);
        rightResultWebpView.setAutoPlay(true);
        MainThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLeftWinner) {
                    if (leftAvatarView.getAvatarBean() != null) {
                        leftAvatarView.playEntranceAnimation(new AvatarView.Callback() {
                            @Override
                            public void onFinish() {
                                closeAfterResultAnim();
                            }
                        });
                    } else {
                        closeAfterResultAnim();
                    }
                } else {
                    if (rightAvatarView.getAvatarBean() != null) {
                        rightAvatarView.playEntranceAnimation(new AvatarView.Callback() {
                            @Override
                            public void onFinish() {
                                closeAfterResultAnim();
                            }
                        });
                    } else {
                        closeAfterResultAnim();
                    }
                }
            }
        }, 5000);
    }

    /**
     * Gate used by the result path so that duration 1 from onPkStateChanged can keep the overlay
     * on screen.
     */
    private void closeAfterResultAnim() {
        if (!skipResultAnim) {
            closeFragment();
        }
    }

    /**
     * Without the start animation the rule icon slides in at once. With it, the icon slides in
     * only when the animation finishes, and a parse error leaves the icon where it is.
     */
    private void playStartAnimation() {
        explainText.setVisibility(View.GONE);
        if (!isPlayStartAnim) {
            slideRuleIn();
            return;
        }
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        svgaParser.b("svga/pk_start.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                svgaView.b(1);
                svgaView.a(true);
                svgaView.setImageDrawable(drawable);
                svgaView.h();
                svgaView.a(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onFinished() {
                        slideRuleIn();
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Animates over 600 ms from whatever horizontal offset the icon has now back to 0.
     */
    private void slideRuleIn() {
        ObjectAnimator ruleImageSlideAnim = ObjectAnimator.ofFloat(pkRuleImage, "translationX", pkRuleImage.getTranslationX(), 0);
        ruleImageSlideAnim.setDuration(600);
        ruleImageSlideAnim.start();
    }

    /**
     * A side's badge shows only at 3 or more wins. With no winnerId both sides are judged
     * independently; otherwise only the side whose id equals winnerId can show. Example: winnerId
     * equals liverId with counts 4 and 5 shows "4" on the left and hides the right.
     */
    public void updateWinTimes(int leftTimes, int rightTimes) {
        if (TextUtils.isEmpty(winnerId)) {
            if (leftTimes >= 3) {
                leftWinTimesFrame.setVisibility(View.VISIBLE);
                leftWinTimesText.setText(leftTimes + "");
                leftWinTimeAnim.playAnimation();
            } else {
                leftWinTimeAnim.cancelAnimation();
                leftWinTimesFrame.setVisibility(View.GONE);
            }
            if (rightTimes >= 3) {
                rightWinTimesFrame.setVisibility(View.VISIBLE);
                rightWinTimesText.setText(rightTimes + "");
                rightWinTimeAnim.playAnimation();
            } else {
                rightWinTimeAnim.cancelAnimation();
                rightWinTimesFrame.setVisibility(View.GONE);
            }
        } else {
            if (leftTimes >= 3 && winnerId.equals(liverId)) {
                leftWinTimesFrame.setVisibility(View.VISIBLE);
                leftWinTimesText.setText(leftTimes + "");
                leftWinTimeAnim.playAnimation();
            } else {
                leftWinTimeAnim.cancelAnimation();
                leftWinTimesFrame.setVisibility(View.GONE);
            }
            if (rightTimes >= 3 && winnerId.equals(peerId)) {
                rightWinTimesFrame.setVisibility(View.VISIBLE);
                rightWinTimesText.setText(rightTimes + "");
                rightWinTimeAnim.playAnimation();
            } else {
                rightWinTimeAnim.cancelAnimation();
                rightWinTimesFrame.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAvatarClick(PKAvatarBean avatarBean) {
        if (avatarBean == null || avatarBean.getUid() == 0) {
            return;
        }
        if (this.callback != null) {
            this.callback.onAvatarSelected(avatarBean);
        }
    }

    /**
     * Ignored once pkState is MODE_ENDED, which is why onPkEnd calls this before it switches
     * state.
     */
    public void updateShellProgress(PKUidDataBean selfUidData, PKUidDataBean peerUidData) {
        if(pkState == MODE_ENDED){
            return;
        }
        double selfShell = selfUidData.getAll_shell();
        double peerShell = peerUidData.getAll_shell();
        int progress;
        // Equal totals, including both 0, give 50 and avoid dividing by zero. Otherwise the share
        // is truncated and then moved off the ends. Examples: 30 vs 70 gives 30, 999 vs 1 gives
        // 99, and 1000 vs 0 gives 100, which becomes 98.
        if ((selfShell - peerShell) == 0) {
            progress = 50;
            updateProgress(progress);
        } else {
            progress = (int) (100 * selfShell / (selfShell + peerShell));
            if (progress == 100) {
                progress -= 2;
            }
            if (progress == 0) {
                progress += 2;
            }
            updateProgress(progress);
        }
        selfAnchorText.setText("我方 " + (int) selfShell);
        peerAnchorText.setText((int) peerShell + " 对方");
        // A tie makes the peer the current leader.
        if (selfShell > peerShell) {
            winnerId = liverId;
        } else {
            winnerId = peerId;
        }
        leftAvatarView.setAvatars(selfUidData.getTopUid(), true);
        rightAvatarView.setAvatars(peerUidData.getTopUid(), false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Returns early only when the state is already ended and the fragment is not resumed.
     */
    public void onPkEnd(ServicePkEndBean pkEndBean) {
        if (!isPkState() && !isResumed()) {
            return;
        }
        winnerId = pkEndBean.getData().getSuid();
        ServicePkEndBean.DataBean.ShellOneBean sOneShell = pkEndBean.getData().getShellOne();
        ServicePkEndBean.DataBean.ShellTwoBean rOneShell = pkEndBean.getData().getShellTwo();
        if (sOneShell.getShell() == rOneShell.getShell()) {
            explainText.setVisibility(View.GONE);
        } else {
            explainText.setVisibility(View.GONE);
        }
        // 根据结束消息里的双方贝壳数组装本方与对方的数据
        PKUidDataBean selfUidData = new PKUidDataBean();
        PKUidDataBean peerUidData = new PKUidDataBean();
        // The end message names its two sides by uid, and whichever one matches liverId becomes
        // the left side. updateShellProgress must run before pkState changes, because it ignores
        // the ended state.
        if ((sOneShell.getUid() + "").equals(liverId)) {
            selfUidData.setAll_shell(sOneShell.getShell());
            selfUidData.setOther_uid(rOneShell.getUid());
            selfUidData.setUid(sOneShell.getUid());
            peerUidData.setAll_shell(rOneShell.getShell());
            peerUidData.setOther_uid(sOneShell.getUid());
            peerUidData.setUid(rOneShell.getUid());
        } else {
            selfUidData.setAll_shell(rOneShell.getShell());
            selfUidData.setOther_uid(sOneShell.getUid());
            selfUidData.setUid(rOneShell.getUid());
            peerUidData.setAll_shell(sOneShell.getShell());
            peerUidData.setOther_uid(rOneShell.getUid());
            peerUidData.setUid(sOneShell.getUid());
        }
        updateShellProgress(selfUidData, peerUidData);
        // Cancels any delayed close, so the punishment countdown below decides when the overlay
        // closes.
        MainThreadHelper.removeCallbacks(closeRunnable);
        pkState = MODE_ENDED;
        long currentTime = System.currentTimeMillis() + serverTimeOffset;
        // The punishment end time comes in server seconds and is converted to the milliseconds
        // still remaining, in the same way as in observeLiveData.
        long timeout = pkEndBean.getData().getTimeout() * 1000L - currentTime;
        /**
         * 重新开始惩罚阶段的倒计时
         */
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        pkTypeImage.setImageResource(R.drawable.pk_icon_state_punishment);
        countDownTimer = new PKTimer(timeout, 1000);
        countDownTimer.start();
        // The streak counts are swapped so that the left argument belongs to liverId; when neither
        // sender nor receiver matches, the badges stay as they were.
        if (pkEndBean.getData().getSendUid() == Integer.parseInt(liverId)) {
            updateWinTimes(pkEndBean.getData().getsWinTimes(), pkEndBean.getData().getrWinTimes());
        } else if (pkEndBean.getData().getReceiveUid() == Integer.parseInt(liverId)) {
            updateWinTimes(pkEndBean.getData().getrWinTimes(), pkEndBean.getData().getsWinTimes());
        }
    }

    /**
     * An empty winner closes at once. The ready layout is hidden in every case.
     */
    public void onPkStateChanged(String winner, int actionType, int duration) {
        LogUtil.d("playerChangeResolution 4");
        hideReadyLayout();
        if (TextUtils.isEmpty(winner)) {
            LogUtil.d("playerChangeResolution 5");
            closeFragment();
            return;
        }
        winnerId = winner;
        // A duration of 1 keeps the overlay open after the result animation.
        if (duration == 1) {
            skipResultAnim = true;
        }
        // actionType 1 plays the result for the side matching the winner. Any other value makes
        // the anchor send mixpkstream with 2 and then closes.
        if (actionType == 1) {
            if (liverId.equals(winner)) {
                playResultAnim(true);
            } else {
                playResultAnim(false);
            }
        } else {
            if (isLiver) {
                ReposityManager.getInstance().getReposity(RoomReposity.class).mixpkstream("cancel", liverId, peerId, 2).subscribe(result -> { }, error -> { });
            }
            closeFragment();
        }
    }

    /**
     * Delayed close task; a single instance lets a pending close be cancelled.
     */
    class CloseRunnable implements Runnable {
        @Override
        public void run() {
            closeFragment();
        }
    }

    /**
     * Ticks once per second and shows the remaining whole seconds.
     */
    private class PKTimer extends CountDownTimer {
        private PKTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeText.setText(Utility.secToTime2(millisUntilFinished / 1000));
        }

        /**
         * The anchor ends the PK when the active phase runs out (endPKRequest with "1") and
         * cancels it when the punishment phase runs out (mixpkstream with 2). The overlay then
         * closes 10 s later unless onPkEnd or closeFragment cancels closeRunnable first.
         */
        @Override
        public void onFinish() {
            if (isLiver) {
                if (isPkState()) {
                    ReposityManager.getInstance().getReposity(RoomReposity.class).endPKRequest(UserInfoManager.INSTANCE.getUserInfo().getUid(), "1", "").subscribe(result -> { }, error -> { });
                } else {
                    ReposityManager.getInstance().getReposity(RoomReposity.class).mixpkstream("cancel", liverId, peerId, 2).subscribe(result -> { }, error -> { });// 取消pk
                }
            }
            MainThreadHelper.postDelayed(closeRunnable, 10000);
        }
    }

    /**
     * Implemented by the host to react to the close and to forward room and avatar selections.
     */
    public interface Callback {
        void onFragmentClosed();

        void onEnterPeerRoom(LiveModel liveModel);

        void onAvatarSelected(PKAvatarBean avatarBean);
    }

}
