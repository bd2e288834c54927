/*
 * Drives one guest seat of a live room, either playing another guest's stream or pushing the
 * current user's own. playGuestStream starts playback and sets role 1, startVoice starts pushing
 * and sets role 2, and stopPlayer drops back to role 0, the empty seat. The base-class hooks
 * onPlayBegin, onPushBegin, onPlayEnd, onPlayNetDisconnect and onPushError swap the video
 * container against the connecting/avatar overlay and notify Callback. role, speakerUid, playBean,
 * cameraClosed and voicePlaying are shared by these paths, and clicks become Callback events
 * carrying speakerUid.
 */
package com.galmeto.live.room.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.quararen.beautify.BaseRender;
import com.quararen.imageloader.ImageLoader;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.SpUtil;
import com.galmeto.base.bean.ActivityPlayUrlBean;
import com.galmeto.base.bean.CameraFriendBean;
import com.galmeto.base.constants.SPConstant;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.live.R;

public class ViewerActivityView extends BaseActiveRoomView implements View.OnClickListener {

    Context context;

    //声音按钮
    RelativeLayout voiceLayout;
    boolean voicePlaying = false;
    /**
     * Uid of whoever occupies the seat; empty in role 0, which blocks voice toggles and camera
     * events.
     */
    String speakerUid = "";

    //当前发言人头像
    ImageView avatarView;

    LinearLayout connectingLayout;

    ConstraintLayout rootLayout;

    //连接状态文字
    TextView connectingText;

    //美颜按钮/滤镜
    ImageView beautyButton;

    RelativeLayout upLayout;

    TextView upText;

    TextView nameText;

    TextView talkListText;

    TextView stateText;

    //0未开始，1嘉宾，2自己
    public int role = 0;

    ImageView waitView;

    ImageView waitLoadingView;

    LinearLayout stateLayout;

    /**
     * Set by setCameraClosed; onPushBegin reads it to keep the video hidden while the camera is
     * off.
     */
    boolean cameraClosed = false;

    public void updateMicOrder(int count) {
        // For example a count of 3 shows "麦序(3)".
        talkListText.setText("麦序(" + count + ")");
    }

    SimpleWebpView voiceWebp;

    @Override
    protected void release() {
        // Dismisses the tip popup first so it does not stay on screen after the view is released.
        if (closeVoicePopup != null && closeVoicePopup.isShowing()) {
            closeVoicePopup.dismiss();
        }
        super.release();
    }

    //重新连接语音流
    public void reloadVoice(boolean cameraOff) {
        // Restarts the push with the uid stored by the last startVoice, passing the new camera
        // flag.
        startVoice(voiceUid, cameraOff);
    }


    public void setVoicePlaying(boolean voicePlaying) {
        // Returning early on an unchanged value avoids reloading the animation; since the field
        // starts false, the setVoicePlaying(true) in initView does load it.
        if (voicePlaying == this.voicePlaying) {
            return;
        }
        this.voicePlaying = voicePlaying;
        if (voicePlaying) {
            voiceWebp.loadRes(R.drawable.active_voice_play);
            voiceWebp.setAutoPlay(true);
        } else {
            voiceWebp.setImageResource(R.drawable.live_btn_guest_voice_n);
        }
    }

    @Override
    protected void onPlayBegin() {
        if (container != null) {
            container.setVisibility(VISIBLE);
        }
        // Hides the overlay, which setCameraClosed below shows again if the guest's camera is off.
        initBeautyRender();
        // playBean is assigned in playGuestStream before startPlay, and its camera status may have
        // been updated since by setCameraClosed.
        if (!playBean.getCamera_status().equals("open")) {
            setCameraClosed(true);
        } else {
            setCameraClosed(false);
        }
    }

    @Override
    protected void onPlayEnd() {
        initBeautyRender();
        // stopPlayer also returns the seat to role 0.
        stopPlayer();
    }

    @Override
    protected void onPlayNetDisconnect() {
        //房间结束
        initBeautyRender();
        stopPlayer();
        if (callback != null) {
            callback.onRoomEnded();
        }
    }

    @Override
    protected void onPushBegin() {
        if (callback != null) {
            callback.onRoomReady();
        }
        if (!cameraClosed) {
            initBeautyRender();
        }
        if (container != null && !cameraClosed) {
            container.setVisibility(VISIBLE);
        }
        // Passes the current voicePlaying value to the base setMute when the push starts.
        setMute(voicePlaying);
    }

    Callback callback;

    String voiceUid;

    /**
     * Camera-off pushes hide the video and show the current user's avatar; with the camera on,
     * setCameraClosed(false) makes the container visible again straight after it was hidden.
     */
    public void startVoice(String uid, boolean cameraClosed) {
        voiceUid = uid;
        //开始推语音流
        startPushing(uid, 3, cameraClosed);
        container.setVisibility(INVISIBLE);
        setRole(2, null);
        showAvatar(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
        setCameraClosed(cameraClosed);
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onRoomReady();

        void onRoomEnded();

        void onVoiceError();

        void onVoiceToggle(Boolean aBoolean, String uid);

        void onTalkListClick();

        void onUserClick(String uid);

        void onStateClick(String uid);

        void onBeautyChanged(BaseRender render);
    }

    public ViewerActivityView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    protected void stopPlayer() {
        // Cleared first, so later setCameraClosed calls stop writing to it and nameText clicks
        // fall back to the current user's uid.
        playBean = null;
        super.stopPlayer();
        setRole(0, null);
    }

    ActivityPlayUrlBean playBean;

    @Override
    protected void releasePush() {
        super.releasePush();
    }

    @Override
    protected void onPrepare() {

    }


    @Override
    public void onClick(View view) {
        if (view == stateText) {
            if (callback != null) {
                callback.onStateClick(speakerUid);
            }
        } else if (view == voiceLayout) {
            // Sends the requested new state; voicePlaying itself changes only when setVoicePlaying
            // is called.
            if (callback != null && !TextUtils.isEmpty(speakerUid)) {
                callback.onVoiceToggle(!voicePlaying, speakerUid);
            }
        } else if (view == upLayout) {
            if (callback != null) {
                callback.onTalkListClick();
            }
        } else if (view == talkListText) {
            if (callback != null) {
                callback.onTalkListClick();
            }
        } else if (view == beautyButton) {
            if (callback != null) {
                callback.onBeautyChanged(getBeautyRender());
            }
        } else if (view == nameText) {
            // An empty seat ignores name taps; otherwise the bound guest's uid is used, or the
            // current user's when no guest stream is bound.
            if (role != 0 && callback != null) {
                if (playBean != null) {
                    callback.onUserClick(playBean.getUid());
                } else {
                    callback.onUserClick(UserInfoManager.INSTANCE.getUserInfo().getUid());
                }
            }
        }
    }

    public void initBeautyRender() {
        // Only hides the connecting/avatar overlay.
        connectingLayout.setVisibility(GONE);
    }

    public boolean initPlayer() {
        // True only while the current user is pushing in this seat.
        return role == 2;
    }

    public void updateControlsVisibility() {
        // Only role 1 depends on the manager checks; roles 0 and 2 keep the visibility set by
        // setRole.
        if (role == 1) {
            if (ManagerActivityView.sessionActive || UserInfoManager.INSTANCE.getUserInfo().isManager()) {
                stateLayout.setVisibility(VISIBLE);
                beautyButton.setVisibility(VISIBLE);
            } else {
                stateLayout.setVisibility(GONE);
                beautyButton.setVisibility(GONE);
            }
        }
    }

    public ViewerActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.viewer_room_view, this);
        container = findViewById(R.id.flVideoRoot);
        voiceLayout = findViewById(R.id.rlVoice);

        avatarView = findViewById(R.id.ivAvatar);

        connectingLayout = findViewById(R.id.llConnecting);

        waitLoadingView = findViewById(R.id.ivWaitLoading);

        beautyButton = findViewById(R.id.ivBeauty);

        talkListText = findViewById(R.id.tvTalkList);
        waitView = findViewById(R.id.iv_wait);
        upLayout = findViewById(R.id.rlUp);
        upText = findViewById(R.id.tvUp);
        nameText = findViewById(R.id.tvName);
        stateText = findViewById(R.id.tvState);
        stateLayout = findViewById(R.id.llState);
        stateText.setOnClickListener(this);
        voiceWebp = findViewById(R.id.webpVoice);
        rootLayout = findViewById(R.id.clRoot);
        connectingText = findViewById(R.id.tvConState);

        upLayout.setOnClickListener(this);
        talkListText.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        nameText.setOnClickListener(this);

        // voicePlaying starts false, so this call passes the equality check and loads the playing
        // animation.
        setVoicePlaying(true);
    }


    //是否显示关闭摄像机
    public void setCameraClosed(boolean close) {
        this.cameraClosed = close;
        // Writes the state back into the bound stream data so a later onPlayBegin sees it.
        if (playBean != null) {
            playBean.setCamera_status(close ? "close" : "open");
        }
        if (close) {//自己关闭摄像头或者其他人
            // INVISIBLE keeps the container's layout space while the overlay shows the avatar
            // without the connecting text.
            container.setVisibility(INVISIBLE);
            connectingLayout.setVisibility(VISIBLE);
            connectingText.setVisibility(GONE);
        } else {
            container.setVisibility(VISIBLE);
            connectingLayout.setVisibility(GONE);
        }
    }

    public ViewerActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //播放上麦嘉宾视频流
    public void playGuestStream(ActivityPlayUrlBean data) {
        // Assigned before the early returns, so the current user's own stream or a repeated URL
        // still updates playBean without restarting playback or changing the role.
        playBean = data;
        if (data.getUid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
            return;//自己的流不播放
        }
        if (!TextUtils.isEmpty(playUrl) && playUrl.equals(data.getUrl())) {
            return;//url相同
        }
        super.startPlay(data.getUrl(), null);
        // The video stays hidden until onPlayBegin reveals it according to the camera status.
        container.setVisibility(INVISIBLE);//赋值后先不显示视频
        showAvatar(data.getAvatar());
        setRole(1, data);
    }

    public void showAvatar(String url) {
        connectingLayout.setVisibility(VISIBLE);
        connectingText.setVisibility(VISIBLE);
        ImageLoader.with(context).e(url).placeholder(R.drawable.default_circle_small).a(new CircleCrop()).c(R.drawable.default_circle_small).into(avatarView);
    }

    public void onCameraStateChanged(CameraFriendBean data) {
        // Events are applied only when they target the uid in this seat.
        if (TextUtils.isEmpty(speakerUid) || !data.getTarget_uid().equals(speakerUid)) {
            return;//相同的uid才能控制变化
        }
        if (data.getDell_uid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
            return;//自己的操作忽略
        }
        if (data.getType().equals("open")) {
            setCameraClosed(false);
            // When the current user is the target, the push is restarted with the new camera state
            // as well as updating the overlay.
            if (data.getTarget_uid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                reloadVoice(false);
            }
        } else {
            setCameraClosed(true);
            if (data.getTarget_uid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                reloadVoice(true);
            }
        }
    }

    public void setRole(int role, ActivityPlayUrlBean bean) {
        this.role = role;
        switch (role) {
            case 0:
                initBeautyRender();
                nameText.setText("嘉宾专属");
                speakerUid = "";
                stateLayout.setVisibility(GONE);
                beautyButton.setVisibility(GONE);
                upLayout.setVisibility(VISIBLE);
                break;
            case 1://播放上麦嘉宾视频流
                // A null bean keeps the previous name and speakerUid.
                if (bean != null) {
                    nameText.setText(bean.getNickname());
                    speakerUid = bean.getUid();
                }
                upLayout.setVisibility(GONE);
                // The static session flag or the user's manager status decides whether the state
                // and beauty controls show; the voice tip is offered only with them.
                if (ManagerActivityView.sessionActive || UserInfoManager.INSTANCE.getUserInfo().isManager()) {
                    stateLayout.setVisibility(VISIBLE);
                    beautyButton.setVisibility(VISIBLE);
                    showCloseVoiceTip();
                } else {
                    stateLayout.setVisibility(GONE);
                    beautyButton.setVisibility(GONE);
                }
                break;
            case 2:
                nameText.setText(UserInfoManager.INSTANCE.getUserName());
                speakerUid = UserInfoManager.INSTANCE.getUserInfo().getUid();
                upLayout.setVisibility(GONE);
                stateLayout.setVisibility(VISIBLE);
                beautyButton.setVisibility(VISIBLE);
                // Starting a push always shows the voice animation as playing.
                setVoicePlaying(true);
                showCloseVoiceTip();
                break;
        }
    }

    PopupWindow closeVoicePopup;

    protected void showCloseVoiceTip() {
        // The preference defaults to true and is cleared before the popup opens, so the tip
        // appears at most once while that preference is kept.
        if (SpUtil.getInstance(SPConstant.AppConfig.INSTANCE.getSpName()).getBoolean("close_voice", true)) {
            SpUtil.getInstance(SPConstant.AppConfig.INSTANCE.getSpName()).putBoolean("close_voice", false);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.tip_close_voice_view, null);
            // Full-screen popup on a transparent background; being focusable and
            // outside-touchable, it closes on taps around it, and the view's own click listener
            // closes it too.
            closeVoicePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            closeVoicePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            closeVoicePopup.setFocusable(true);
            closeVoicePopup.setOutsideTouchable(true);
            closeVoicePopup.showAtLocation(rootLayout, Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeVoicePopup.dismiss();
                }
            });
        }
    }

    @Override
    protected void onPushError(String msg) {
        // After a push failure the overlay is hidden and the container shown again, and the
        // message is shown as a toast.
        if (callback != null) {
            callback.onVoiceError();
        }
        initBeautyRender();
        if (container != null) {
            container.setVisibility(VISIBLE);
        }
        ToastUtil.show(AppCache.getContext(), msg);
    }


}
