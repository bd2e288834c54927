/*
 * Drives one guest seat in a friend room that switches among three modes held in connectMode: idle
 * with an invite to go up (0), playing another user's stream (1), and pushing the local user's
 * stream (2). Stream events from the base class flip the seat between showing the video container
 * and an avatar overlay. When playback stops, the seat returns to idle. A per-second LinkTimer
 * counts down to an expire_time delivered by onPlayUrl or onRenew, and in mode 2 it calls
 * onTimeout at the three-minute mark. Taps, link failures and timeouts are reported to the owner
 * through Callback.
 */
package com.galmeto.live.room.view.friendRoom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.quararen.beautify.BaseRender;
import com.quararen.imageloader.ImageLoader;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.SpUtil;
import com.galmeto.base.bean.ActivityPlayUrlBean;
import com.galmeto.base.bean.CameraFriendBean;
import com.galmeto.base.bean.EntenModel;
import com.galmeto.base.bean.FriendPlayUrlBean;
import com.galmeto.base.bean.RenewImBean;
import com.galmeto.base.constants.SPConstant;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.Utility;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.live.R;
import com.galmeto.live.room.view.BaseActiveRoomView;

public class ViewerFriendView extends BaseActiveRoomView implements View.OnClickListener {

    Context context;
    ImageView beautyButton, waitLoading, avatar, waitImage;
    SimpleWebpView voiceView;
    TextView upText, nameText, stateText, timeText, micText, connStateText;
    RelativeLayout upLayout, voiceLayout, stateLayout;
    LinearLayout connectingLayout;
    ConstraintLayout rootLayout;
    /**
     * Mirrors what the voice button shows; onPushBegin passes this flag to setMute.
     */
    boolean voiceOn = false;
    /**
     * Uid of the user occupying the seat, or empty when idle; while empty, voice clicks are
     * dropped and onCameraChanged ignores every event.
     */
    String connectedUid = "";
    /**
     * Implemented by the owner; the view only reports intents, such as a requested voice state,
     * and never changes voice itself on click.
     */
    public interface Callback {
        void onBeautyRender(BaseRender render);
        void onLinkFail();
        void onStateClick(String connectedUid);
        void onVoiceToggle(Boolean turnOn, String connectedUid);
        void onUpClick();
        void onError();
        void onTimeout();
        void onResume();
        void onAvatarClick(String uid);
    }

    /**
     * Ticks once a second with the remaining link time; onFinish does nothing, so expiry only
     * stops the updates.
     */
    private class LinkTimer extends CountDownTimer {

            /**
             * @param millisInFuture    The number of millis in the future from the call
             *                          to {@link #start()}
             *                          until the countdown is done and {@link #onFinish()}
             *                          is called.
             * @param countDownInterval The interval along the way to receive
             *                          {@link #onTick(long)} callbacks.
             */
            private LinkTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Dividing by 1000 truncates, so 179,600 ms is shown as 179 seconds.
                timeText.setText("倒计时："+ Utility.secToTime2(millisUntilFinished / 1000));
                // three minutes left while the local user is on mic
                if (millisUntilFinished/ 1000 == 3*60){
                    if (initPlayer()){
                        callback.onTimeout();
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        }

    /**
     * Writes the status back into playUrlBean so a later onPlayBegin reads the same state;
     * INVISIBLE keeps the container's layout while the avatar overlay covers it, and with the
     * camera off the connection text is hidden.
     */
    public void setCameraOff(boolean cameraOff) {
        this.cameraOff = cameraOff;
        if (playUrlBean != null) {
            playUrlBean.setCamera_status(cameraOff ? "close" : "open");
        }
        if (cameraOff) {
            container.setVisibility(INVISIBLE);
            connectingLayout.setVisibility(VISIBLE);
            connStateText.setVisibility(GONE);
        } else {
            container.setVisibility(VISIBLE);
            connectingLayout.setVisibility(GONE);
        }
    }

    /**
     * Only hides the connecting overlay; called whenever video should show or the seat resets.
     */
    public void initBeautyRender() {
        connectingLayout.setVisibility(GONE);
    }
    /**
     * Shows the overlay with its status text and loads the image into avatar, with
     * default_circle_small as placeholder.
     */
    public void loadAvatar(String ivavatar) {
        connectingLayout.setVisibility(VISIBLE);
        connStateText.setVisibility(VISIBLE);
        ImageLoader.with(context)
                .e(ivavatar)
                .placeholder(R.drawable.default_circle_small)
                .a(new CircleCrop())
                .c(R.drawable.default_circle_small)
                .into(avatar);
    }

    LinkTimer linkTimer;
    Callback callback;

    /**
     * The tip is dismissed and the timer cancelled before the base release, so no later tick
     * writes to timeText or fires onTimeout.
     */
    @Override
    protected void release() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (linkTimer != null) {
            linkTimer.cancel();
        }
        super.release();
    }

    /**
     * Restores the container and hides the overlay so the seat is not left on the connecting
     * screen, then reports the error and toasts msg.
     */
    @Override
    protected void onPushError(String msg) {
        initBeautyRender();
        if (callback != null) {
            callback.onError();
        }
        if (container != null) {
            container.setVisibility(VISIBLE);
        }
        ToastUtil.show(AppCache.getContext(), msg);
    }

    /**
     * Restarts pushing for the stored friendUid; b reaches startPushing and setCameraOff through
     * startCall.
     */
    public void resumeCall(boolean b) {
        startCall(friendUid, b);
    }

    /**
     * The early return avoids reloading the animated resource when nothing changes; the first call
     * from initView (true against the initial false) always loads it.
     */
    public void setVoiceOn(boolean after) {
        if (after == voiceOn) {
            return;
        }
        voiceOn = after;
        if (after) {
            voiceView.loadRes(R.drawable.active_voice_play);
            voiceView.setAutoPlay(true);
        } else {
            voiceView.setImageResource(R.drawable.live_btn_guest_voice_n);
        }
    }

    /**
     * Needs playUrlBean already set by onPlayUrl; any status other than "open" counts as camera
     * off.
     */
    @Override
    protected void onPlayBegin() {
        if (container != null) {
            container.setVisibility(VISIBLE);
        }
        initBeautyRender();
        if (!playUrlBean.getCamera_status().equals("open")) {
            setCameraOff(true);
        } else {
            setCameraOff(false);
        }
    }

    /**
     * stopPlayer also resets the seat to mode 0.
     */
    @Override
    protected void onPlayEnd() {
        initBeautyRender();
        stopPlayer();
    }

    /**
     * Same reset as onPlayEnd, plus onLinkFail so the owner can react to the lost link.
     */
    @Override
    protected void onPlayNetDisconnect() {
        initBeautyRender();
        stopPlayer();
        if (callback != null) {
            callback.onLinkFail();
        }
    }

    @Override
    protected void onPrepare() {

    }

    /**
     * With the camera off, the avatar overlay stays and the container is left as it was; only with
     * the camera on are they swapped.
     */
    @Override
    protected void onPushBegin() {
        if (callback != null) {
            callback.onResume();
        }
        if (!cameraOff)
            initBeautyRender();
        if (container != null && !cameraOff) {
            container.setVisibility(VISIBLE);
        }
        setMute(voiceOn);
    }
    boolean cameraOff = false;

    /**
     * playUrlBean is cleared before the base stop, so a stale uid or camera status is not reused
     * by onPlayBegin or the name click; the seat then goes back to idle.
     */
    @Override
    protected void stopPlayer() {
        playUrlBean = null;
        super.stopPlayer();
        setConnectState(0, null);
    }

    @Override
    protected void releasePush() {
        super.releasePush();
    }

    /**
     * The voice branch sends the opposite of voiceOn, and the owner must call setVoiceOn to change
     * the icon. Name clicks are ignored in mode 0; the uid reported is the remote user's while
     * playUrlBean is set, otherwise the local user's.
     */
    @Override
    public void onClick(View v) {
        if (v == stateText ) {
            if (callback != null) {
                callback.onStateClick(connectedUid);
            }
        } else if (v == voiceLayout ) {
            if (callback != null && !TextUtils.isEmpty(connectedUid)) {
                callback.onVoiceToggle(!voiceOn, connectedUid);
            }
        } else if (v == beautyButton) {
            if (callback != null) {
                callback.onBeautyRender(getBeautyRender());
            }
        } else if (v == upLayout) {
            if (callback != null) {
                callback.onUpClick();
            }
        } else if (v == nameText) {
            if (callback != null && connectMode != 0) {
                if (playUrlBean != null) {
                    callback.onAvatarClick(playUrlBean.getUid());
                } else {
                    callback.onAvatarClick(UserInfoManager.INSTANCE.getUserInfo().getUid());
                }

            }
        }

    }

    public ViewerFriendView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ViewerFriendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    Animation linkAnimation;

    /**
     * Inflates viewer_room_friend into this view and wires the clicks; voice starts on, and the
     * wait animation uses a linear interpolator so it runs at constant speed.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.viewer_room_friend, this);
        syncServerTime();
        container = (FrameLayout) findViewById(R.id.flVideoRoot);
        voiceLayout = findViewById(R.id.rlVoice);
        avatar = findViewById(R.id.ivAvatar);
        connectingLayout = findViewById(R.id.llConnecting);
        waitLoading = (ImageView)findViewById(R.id.ivWaitLoading);
        beautyButton = (ImageView)findViewById(R.id.ivBeauty);
        waitImage = findViewById(R.id.iv_wait);
        upLayout = findViewById(R.id.rlUp);
        upText = findViewById(R.id.tvUp);
        nameText = (TextView) findViewById(R.id.tvName);
        stateText = (TextView) findViewById(R.id.tvState);
        timeText = findViewById(R.id.tvTime);;
        micText = findViewById(R.id.tvMic);

        connStateText = findViewById(R.id.tvConState);
        stateLayout = findViewById(R.id.llState);
        stateText.setOnClickListener(this);
        voiceView = findViewById(R.id.webpVoice);
        rootLayout = findViewById(R.id.clRoot);
        beautyButton.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        upLayout.setOnClickListener(this);
        nameText.setOnClickListener(this);
        setVoiceOn(true);
        linkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.round_link);
        LinearInterpolator lin = new LinearInterpolator();
        linkAnimation.setInterpolator(lin);
        waitLoading.startAnimation(linkAnimation);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;

    }
    FriendPlayUrlBean playUrlBean;

    /**
     * Enters mode 2 with the local avatar on the overlay; the container hidden here is made
     * visible again by setCameraOff when b is false. The 5 is passed as-is to startPushing.
     */
    public void startCall(String uid, boolean b) {
        friendUid = uid;
        startPushing(uid, 5, b);
        container.setVisibility(INVISIBLE);
        setConnectState(2, null);
        loadAvatar(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
        setCameraOff(b);
    }

    String friendUid;

    /**
     * A bean for another user starts playback and the countdown only when its URL differs from
     * playUrl, so a repeated announcement restarts neither. A bean for the local user only resyncs
     * the countdown. expire_time is in seconds: expire_time 1000 against an adjusted clock of
     * 400,000 ms gives 600,000 ms, ten minutes.
     */
    public void onPlayUrl(FriendPlayUrlBean url) {
        playUrlBean = url;
        if (!url.getUid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
            if (TextUtils.isEmpty(playUrl) || !playUrl.equals(url.getUrl())) {
                super.startPlay(url.getUrl(), null);
                container.setVisibility(INVISIBLE);
                loadAvatar(url.getAvatar());
                setConnectState(1, url);
                long after = System.currentTimeMillis() + serverTimeOffset;
                long time = Long.parseLong(url.getExpire_time()) * 1000 - after;
                startCountdown(time);
            }
        } else {
            long after = System.currentTimeMillis() + serverTimeOffset;
            long time = Long.parseLong(url.getExpire_time()) * 1000 - after;
            startCountdown(time);
        }

    }

    /**
     * A negative time hides the timer text, but a new timer is still created; the previous one is
     * cancelled first, so only one counts at a time.
     */
    public void startCountdown(long time){
        LogUtil.d("friend remain time= "+ time);
        if (time<0){
            timeText.setVisibility(GONE);
        }else{
            timeText.setVisibility(VISIBLE);
        }
        if (linkTimer!=null)
            linkTimer.cancel();
        linkTimer = new LinkTimer(time, 1000);
        linkTimer.start();
    }

    /**
     * Uses the same formula as onPlayUrl, replacing the running timer with one aimed at the new
     * expiry.
     */
    public void onRenew(RenewImBean body) {
        long after = System.currentTimeMillis() + serverTimeOffset;
        long time = Long.parseLong(body.getExpire_time()) * 1000 - after;
        startCountdown(time);

    }

    /**
     * 0 is idle, 1 is watching a remote user, 2 is the local user on mic; read by initPlayer and
     * the name click.
     */
    public int connectMode = 0;

    /**
     * Each state sets the visibility of the timer, state bar, up button and beauty button. State 1
     * keeps the previous name and uid when the bean is null. State 2 forces voice on and may show
     * the tip. Any other value only stores connectMode.
     */
    public void setConnectState(int state, ActivityPlayUrlBean userInfoBean) {
        connectMode = state;
        switch (state) {
            case 0:
                waitLoading.startAnimation(linkAnimation);
                initBeautyRender();
                nameText.setText("用户");
                connectedUid = "";
                timeText.setVisibility(GONE);
                stateLayout.setVisibility(GONE);
                upLayout.setVisibility(VISIBLE);
                beautyButton.setVisibility(GONE);
                break;
            case 1:
                waitLoading.clearAnimation();
                if (userInfoBean != null) {
                    nameText.setText(userInfoBean.getNickname());
                    connectedUid = userInfoBean.getUid();
                }
                stateLayout.setVisibility(GONE);
                beautyButton.setVisibility(GONE);
                upLayout.setVisibility(GONE);
                timeText.setVisibility(VISIBLE);
                break;
            case 2:
                waitLoading.clearAnimation();
                nameText.setText(UserInfoManager.INSTANCE.getUserName());
                connectedUid = UserInfoManager.INSTANCE.getUserInfo().getUid();
                stateLayout.setVisibility(VISIBLE);
                upLayout.setVisibility(GONE);
                beautyButton.setVisibility(VISIBLE);
                timeText.setVisibility(VISIBLE);
                setVoiceOn(true);
                showCloseVoiceTip();
                break;

        }
    }
    public ViewerFriendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * True only in mode 2; LinkTimer uses it to gate onTimeout.
     */
    public boolean initPlayer() {
        return connectMode == 2;
    }
    PopupWindow popupWindow;
    /**
     * The "close_voice" flag defaults to true and is set false before showing, so the tip appears
     * at most once per preferences store. It is a full-screen, focusable window with a transparent
     * background that any tap on it dismisses. It is kept in a field so release can dismiss it.
     */
    protected void showCloseVoiceTip() {
        if (SpUtil.getInstance(SPConstant.AppConfig.INSTANCE.getSpName()).getBoolean("close_voice", true)) {
            SpUtil.getInstance(SPConstant.AppConfig.INSTANCE.getSpName()).putBoolean("close_voice", false);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tip_close_voice_friend, null);
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable drawable = new ColorDrawable(0);
            popupWindow.setBackgroundDrawable(drawable);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

        }
    }

    /**
     * The tier is picked in order free, then ymk, then gold as fallback: free 0 and ymk 2 selects
     * silver, and all zero selects gold.
     */
    public void updateMicTip(EntenModel.JyRoomMkNumBean micInfo) {
        if (micInfo.getFree() > 0) {
            micText.setBackgroundResource(R.drawable.free_friend_mic);
            micText.setText("免费上麦*1");
        } else if (micInfo.getYmk() > 0) {
            micText.setBackgroundResource(R.drawable.sliver_friend_mic);
            micText.setText("银麦克*1");
        } else {
            micText.setBackgroundResource(R.drawable.gold_friend_mic);
            micText.setText("金麦克*1");
        }
    }

    /**
     * Only events targeting the connected uid are handled, and those whose dell uid is the local
     * user's are skipped. Any type other than "open" is treated as close. When the target is the
     * local user, the push restarts through resumeCall with the new camera flag.
     */
    public void onCameraChanged(CameraFriendBean cameraFriendBean) {
        if (TextUtils.isEmpty(connectedUid)) {
            return;
        }
        if (cameraFriendBean.getTarget_uid().equals(connectedUid)) {
            if (cameraFriendBean.getDell_uid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                return;
            }
            if (cameraFriendBean.getType().equals("open")) {
                setCameraOff(false);
                if (cameraFriendBean.getTarget_uid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                    resumeCall(false);
                }
            } else {
                setCameraOff(true);
                if (cameraFriendBean.getTarget_uid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                    resumeCall(true);
                }
            }
        }
    }
}
