/*
 * Shows one co-host slot in a room, which is either waiting, playing another user's stream, or
 * pushing the local user's own stream, tracked by connectType 0, 1 and 2. connect starts pushing
 * and moves to type 2, startPlay pulls a peer's stream and moves to type 1, and stopPlayer drops
 * back to type 0. setConnectType updates the name, uid and waiting views for each type. Push and
 * play events toggle the video container against the connecting overlay, with cameraOff deciding
 * whether video shows, and clicks are forwarded to the Callback.
 */
package com.galmeto.live.room.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.quararen.beautify.BaseRender;
import com.quararen.imageloader.ImageLoader;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.galmeto.base.bean.ActivityPlayUrlBean;
import com.galmeto.base.bean.CameraFriendBean;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.live.R;

public class ManagerActivityView extends BaseActiveRoomView implements View.OnClickListener {
    ImageView avatarView;
    TextView tipText;
    TextView waitText;
    ImageView waitImage;
    TextView nameText;
    TextView stateText;
    RelativeLayout stateLayout;
    TextView connectStateText;
    LinearLayout connectingLayout;
    RelativeLayout voiceLayout;
    SimpleWebpView voiceView;
    ImageView beautyButton;

    /**
     * Uid shown in this slot. It is empty in type 0, which disables the voice toggle and makes
     * handleCameraChange ignore events.
     */
    String currentUid = "";
    /**
     * Static, so shared by every instance: set by connect and cleared by releasePush.
     */
    public static boolean sessionActive = false;

    Context context;

    /**
     * True only while this slot is pushing the local stream.
     */
    public boolean initPlayer(){
        return connectType == 2;
    }

    boolean voiceEnabled = false;
    /**
     * Repeated calls with the same value return early. initView calls this with true while the
     * field is still false, so the animated voice image is loaded at start.
     */
    public void setVoiceEnabled(boolean voiceEnabled) {
        if (this.voiceEnabled == voiceEnabled){
            return;
        }
        this.voiceEnabled = voiceEnabled;
        if (this.voiceEnabled){
            voiceView.loadRes(R.drawable.active_voice_play);
            voiceView.setAutoPlay(true);
        }else{
            voiceView.setImageResource(R.drawable.live_btn_guest_voice_n);
        }
    }

    public interface Callback{
        void onReady();
        void onConnectFailed();
        void onDisconnected();
        void onUserClick(String uid);
        void onInviteClick(String uid);
        void onVoiceToggle(Boolean isOn, String uid);
        void onRenderChanged(BaseRender render);

    }

    public ManagerActivityView(Context context) {
        super(context);
        initView(context);
    }

    public ManagerActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ManagerActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.manager_room_view, this);
        container = findViewById(R.id.flVideoRoot);
        avatarView = findViewById(R.id.ivAvatar);
        voiceLayout = findViewById(R.id.rlVoice);
        connectStateText = findViewById(R.id.tvConState);
        beautyButton = findViewById(R.id.ivBeauty);
        connectingLayout = findViewById(R.id.llConnecting);
        waitImage = findViewById(R.id.iv_wait);
        waitText = findViewById(R.id.tvWait);
        tipText = findViewById(R.id.tvTip);
        nameText = findViewById(R.id.tvName);
        stateText = findViewById(R.id.tvState);
        stateLayout = findViewById(R.id.llState);
        stateText.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nameText.setOnClickListener(this);
        voiceView = findViewById(R.id.webpVoice);
        setVoiceEnabled(true);
    }

    Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    String pendingUrl;

    /**
     * The camera flag goes straight to setCameraOff, so true hides the video. The url is kept so
     * reconnect can push again with a new camera state.
     */
    public void connect(String rtmpUrl, boolean camera){
        pendingUrl = rtmpUrl;
        startPushing(rtmpUrl, 2, camera);
        container.setVisibility(INVISIBLE);
        sessionActive = true;
        setConnectType(2, null);
        showAvatar(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
        setCameraOff(camera);
    }

    /**
     * Reuses the url from the last connect; before any connect it is null.
     */
    public void reconnect(boolean camera){
        connect(pendingUrl, camera);
    }

    ActivityPlayUrlBean playUrlBean;

    /**
     * The bean is stored before the checks, so even a skipped call replaces it. The local user's
     * own entry is never pulled, and a url equal to the one already playing is not restarted.
     */
    public void startPlay(ActivityPlayUrlBean playUrlBean){
        this.playUrlBean = playUrlBean;
        final String myUid = UserInfoManager.INSTANCE.getUserInfo().getUid();
        if (myUid.equals(playUrlBean.getUid())){
            return;
        }
        if (!TextUtils.isEmpty(playUrl) && playUrl.equals(playUrlBean.getUrl())){
            return;
        }
        // Starts with no listener passed in, then hides the video and shows the peer's avatar
        // until onPlayBegin.
        super.startPlay(playUrlBean.getUrl(), null);
        container.setVisibility(INVISIBLE);
        showAvatar(playUrlBean.getAvatar());
        setConnectType(1, playUrlBean);
    }

    @Override
    public void onClick(View v) {
        if (v == stateText && callback != null){
            callback.onInviteClick(currentUid);
        }else if(v == voiceLayout && callback != null && !TextUtils.isEmpty(currentUid)){
            // The callback gets the opposite of the current flag; voiceEnabled itself changes only
            // through setVoiceEnabled.
            callback.onVoiceToggle(!voiceEnabled, currentUid);
        } else if (v == beautyButton && callback != null){
            callback.onRenderChanged(getBeautyRender());
        } else if ((v == avatarView || v == nameText) && callback != null && connectType != 0){
            if (playUrlBean != null){
                callback.onUserClick(playUrlBean.getUid());
            }else{
                callback.onUserClick(UserInfoManager.INSTANCE.getUserInfo().getUid());
            }
        }


    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void onPlayBegin() {
        if (container != null){
            container.setVisibility(VISIBLE);
        }
        // Any camera status other than "open" counts as camera off, which hides the container
        // again behind the avatar overlay.
        initBeautyRender();
        //判断主播摄像头状态
        if (!playUrlBean.getCamera_status().equals("open")) {
            setCameraOff(true);
        } else {
            setCameraOff(false);
        }
    }

    @Override
    protected void onPlayEnd() {
        initBeautyRender();
        stopPlayer();
    }

    /**
     * Stops pulling and returns to the waiting state before telling the callback about the
     * disconnect.
     */
    @Override
    protected void onPlayNetDisconnect() {
        initBeautyRender();
        stopPlayer();
        if (callback != null) {
            callback.onDisconnected();
        }
    }

    @Override
    protected void onPushBegin()
    {
        if (callback != null) {
            callback.onReady();
        }
        // With the camera off, the overlay and hidden container set by setCameraOff stay as they
        // are.
        if (!cameraOff) {
            initBeautyRender();
        }
        if (container != null && !cameraOff) {
            container.setVisibility(VISIBLE);
        }
        stateLayout.setVisibility(VISIBLE);
        // Hands the current voice flag to the inherited setMute once pushing has begun.
        setMute(voiceEnabled);
    }

    @Override
    protected void onPushError(String errorMsg) {
        if (callback != null) {
            callback.onConnectFailed();
        }
        // Hides the overlay and shows the container even on failure, then shows the error text as
        // a toast.
        initBeautyRender();
        if (container != null) {
            container.setVisibility(VISIBLE);
        }
        ToastUtil.show(AppCache.getContext(), errorMsg);
    }

    @Override
    protected void stopPlayer(){
        // After the bean is cleared, type 0 resets the labels and uid, and avatar and name clicks
        // are ignored.
        playUrlBean = null;
        super.stopPlayer();
        setConnectType(0, null);
    }

    @Override
    protected void releasePush() {
        // Cleared before the base release; since the flag is static, any instance that stops
        // pushing turns it off for all.
        sessionActive = false;
        super.releasePush();
    }

    @Override
    protected void release(){
        super.release();

    }

    public void initBeautyRender(){
        connectingLayout.setVisibility(GONE);
    }

    /**
     * Shows the connecting overlay and its status text, and requests the avatar through
     * ImageLoader with the small circular default drawable and a Glide CircleCrop.
     */
    public void showAvatar(String avatar){

        connectingLayout.setVisibility(VISIBLE);
        connectStateText.setVisibility(VISIBLE);
        ImageLoader.with(context).e(avatar).
                placeholder(R.drawable.default_circle_small).
                a(new CircleCrop())
                .c(R.drawable.default_circle_small).into(avatarView);
    }

    boolean cameraOff = false;
    public void setCameraOff(boolean cameraOff) {
        this.cameraOff = cameraOff;
        // Writes the state back into the bean as "close" or "open", which onPlayBegin reads later.
        if (playUrlBean != null){
            playUrlBean.setCamera_status(this.cameraOff ? "close" : "open");
        }
        // Camera off hides the video and shows the avatar overlay without its status text. Camera
        // on shows the video and hides the overlay.
        if (this.cameraOff){
            container.setVisibility(INVISIBLE);
            connectingLayout.setVisibility(VISIBLE);
            connectStateText.setVisibility(GONE);
        }else{
            container.setVisibility(VISIBLE);
            connectingLayout.setVisibility(GONE);
        }
    }

    /**
     * Applies a change only when it targets the uid in this slot and was made by someone other
     * than the local user. If the target is the local user, pushing restarts with the new state.
     * For example, a "close" event from another user for local uid U sets cameraOff to true and
     * calls connect(pendingUrl, true).
     */
    public void handleCameraChange(CameraFriendBean body){
        if (TextUtils.isEmpty(currentUid) || !body.getTarget_uid().equals(currentUid)){
            return;
        }
        if (body.getDell_uid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())){
            return;
        }
        if (body.getType().equals("open")){
            setCameraOff(false);
            if (body.getTarget_uid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())){
                reconnect(false);
            }
        }else{
            setCameraOff(true);
            if (body.getTarget_uid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())){
                reconnect(true);
            }
        }
    }

    /**
     * 0 means waiting, 1 playing a peer, 2 pushing the local stream. It is read by initPlayer and
     * the click handler.
     */
    public int connectType = 0;


    public void setConnectType(int type, ActivityPlayUrlBean playUrlBean) {
        this.connectType = type;
        // Values other than 0, 1 and 2 are stored but change no view.
        switch (type){
            // Resets to the waiting look: uid cleared, a fixed label, state controls hidden, and
            // the waiting image and tips shown.
            case 0:{
                initBeautyRender();
                currentUid = "";
                nameText.setText("管理员");
                stateLayout.setVisibility(GONE);
                waitImage.setVisibility(VISIBLE);
                tipText.setVisibility(VISIBLE);
                waitText.setVisibility(VISIBLE);
                break;
            }
            case 1:{
                // Needs a non-null bean. The state controls reappear only for a manager.
                nameText.setText(playUrlBean.getNickname());
                currentUid = playUrlBean.getUid();
                stateLayout.setVisibility(GONE);
                waitImage.setVisibility(GONE);
                tipText.setVisibility(GONE);
                waitText.setVisibility(GONE);
                if (UserInfoManager.INSTANCE.getUserInfo().isManager()){
                    stateLayout.setVisibility(VISIBLE);
                }
                break;
            }
            case 2:{
                // stateLayout is left alone here; onPushBegin shows it once pushing starts.
                nameText.setText(UserInfoManager.INSTANCE.getUserName());
                currentUid = UserInfoManager.INSTANCE.getUserInfo().getUid();
                waitImage.setVisibility(GONE);
                tipText.setVisibility(GONE);
                waitText.setVisibility(GONE);
                setVoiceEnabled(true);
                break;
            }
        }
    }
}
