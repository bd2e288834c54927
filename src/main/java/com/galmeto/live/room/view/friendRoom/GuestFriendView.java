/*
 * Drives the guest seat of a friend room, which either plays another guest's stream or pushes the
 * current user's own stream through the BaseActiveRoomView player and pusher. setGuestData starts
 * playing someone else's stream (state 1), connectToGuest starts pushing the user's own stream
 * (state 2), and stopPlayer returns the seat to idle (state 0). updateState keeps connectState,
 * currentGuestId and the visible widgets in step with these states. The camera state is held both
 * in cameraClosed and in playUrlBean's camera status, and it switches the display between the
 * video container and the connecting/avatar overlay. Clicks and connection events reach the owner
 * through Callback.
 */
package com.galmeto.live.room.view.friendRoom;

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
import com.galmeto.base.bean.FriendPlayUrlBean;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.LiveStateManager;
import com.galmeto.base.widget.SimpleWebpView;
import com.galmeto.live.R;
import com.galmeto.live.room.view.BaseActiveRoomView;

public class GuestFriendView extends BaseActiveRoomView implements View.OnClickListener {
    /**
     * Kept so that showAvatar can load images with the view's context.
     */
    Context context;

    TextView stateView;
    TextView nameView;
    ImageView avatarView;
    ImageView beautyView;
    ImageView waitImage;
    TextView tipView;
    LinearLayout stateLayout;
    RelativeLayout voiceLayout;
    SimpleWebpView voiceView;
    LinearLayout connectingLayout;
    TextView connStateView;
    /**
     * The stream being played. setGuestData sets it, stopPlayer clears it, setCameraClosed updates
     * its camera status, and onPlayBegin and the click handlers read it.
     */
    FriendPlayUrlBean playUrlBean;

    Callback callback;

    /**
     * Every call site in this class checks callback for null, so events are dropped until
     * setCallback has been called.
     */
    public interface Callback {
        /**
         * Receives the requested new voice state. The view does not change voiceOn itself when it
         * makes this call.
         */
        void onVoiceToggled(boolean on);

        void onBeautyChanged(BaseRender render);

        void onError();

        void onConnected();

        void onStateClick(String uid);

        void onUserClick(String uid);

        void onClosed();
    }

    /**
     * Starts as false so that the setVoiceOn(true) call in initView gets past the unchanged-value
     * guard and loads the animated icon.
     */
    boolean voiceOn = false;

    public GuestFriendView(Context context) {
        super(context);
        initView(context);
    }

    public GuestFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuestFriendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.guest_room_view, this);
        container = findViewById(R.id.flVideoRoot);
        avatarView = findViewById(R.id.ivAvatar);
        voiceLayout = findViewById(R.id.rlVoice);
        connStateView = findViewById(R.id.tvConState);
        beautyView = findViewById(R.id.ivBeauty);
        connectingLayout = findViewById(R.id.llConnecting);
        waitImage = findViewById(R.id.iv_wait);
        tipView = findViewById(R.id.tvTip);
        nameView = findViewById(R.id.tvName);
        stateView = findViewById(R.id.tvState);
        stateLayout = findViewById(R.id.llState);
        stateView.setOnClickListener(this);
        beautyView.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        voiceView = findViewById(R.id.webpVoice);
        setVoiceOn(true);


    }

    @Override
    protected void onPrepare() {

    }

    /**
     * Runs when playback of another guest's stream starts. The stored camera status decides
     * whether the video or the connecting layout is shown, and any value other than "open" counts
     * as closed.
     */
    @Override
    protected void onPlayBegin() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        initBeautyRender();
        if (playUrlBean.getCamera_status().equals("open")) {
            setCameraClosed(false);
        } else {
            setCameraClosed(true);
        }
    }

    /**
     * stopPlayer clears playUrlBean, resets the seat to state 0 and blanks the shared guest name
     * and id.
     */
    @Override
    protected void onPlayEnd() {
        initBeautyRender();
        stopPlayer();
    }

    /**
     * Resets the seat in the same way as onPlayEnd, and also tells the owner through onClosed.
     */
    @Override
    protected void onPlayNetDisconnect() {
        initBeautyRender();
        stopPlayer();
        if (callback != null) {
            callback.onClosed();
        }
    }

    boolean cameraClosed = false;

    /**
     * Writes "close" or "open" back into playUrlBean, so a later onPlayBegin shows the same state.
     * When the camera is closed, the container is made INVISIBLE (it keeps its space) and the
     * connecting layout is shown without its state text.
     */
    public void setCameraClosed(boolean cameraClosed) {
        this.cameraClosed = cameraClosed;
        if (playUrlBean != null) {
            playUrlBean.setCamera_status(cameraClosed ? "close" : "open");
        }
        if (cameraClosed) {
            container.setVisibility(View.INVISIBLE);
            connectingLayout.setVisibility(View.VISIBLE);
            connStateView.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            connectingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tells the owner first, then hides the connecting layout, shows the container and displays
     * msg in a toast using the application context.
     */
    @Override
    protected void onPushError(String msg) {
        if (callback != null) {
            callback.onError();
        }
        initBeautyRender();
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        ToastUtil.show(AppCache.getContext(), msg);
    }


    /**
     * The uid last passed to connectToGuest; reconnect reuses it.
     */
    String pendingUid;

    @Override
    protected void release() {
        super.release();
    }

    /**
     * fromBack is passed on as connectToGuest's camera argument, which setCameraClosed reads as
     * "camera closed". onCameraChanged therefore passes true when the camera was turned off and
     * false when it was turned on.
     */
    public void reconnect(boolean fromBack) {
        connectToGuest(pendingUid, fromBack);
    }

    /**
     * While the camera is closed, the overlay cleanup and the container reveal are skipped, so the
     * connecting layout stays visible. The state layout is shown either way, and voiceOn is passed
     * to setMute unchanged.
     */
    @Override
    protected void onPushBegin() {
        if (callback != null) {
            callback.onConnected();
        }
        if (!cameraClosed) {
            initBeautyRender();
        }
        if (container != null && !cameraClosed) {
            container.setVisibility(View.VISIBLE);
        }
        stateLayout.setVisibility(View.VISIBLE);
        setMute(voiceOn);
    }

    /**
     * Returns early when the value is unchanged, so the animation is not reloaded. Turning voice
     * on loads the animated resource with autoplay; turning it off sets a static image.
     */
    public void setVoiceOn(boolean on) {
        if (on == voiceOn) {
            return;
        }
        voiceOn = on;
        if (voiceOn) {
            voiceView.loadRes(R.drawable.active_voice_play);
            voiceView.setAutoPlay(true);
        } else
            voiceView.setImageResource(R.drawable.live_btn_guest_voice_n);
    }

    /**
     * Only hides the connecting layout.
     */
    public void initBeautyRender() {
        connectingLayout.setVisibility(View.GONE);
    }

    /**
     * playUrlBean is cleared before the base stop runs. The seat then returns to state 0, and the
     * LiveStateManager guest name and id are set to "".
     */
    @Override
    protected void stopPlayer() {
        playUrlBean = null;
        super.stopPlayer();
        updateState(0, null);
        LiveStateManager.setCurrentGuestName("");
        LiveStateManager.setCurrentGuestId("");

    }

    /**
     * Reports whether the seat is pushing the user's own stream (state 2), not whether a player
     * exists.
     */
    public boolean initPlayer() {
        return connectState == 2;
    }

    @Override
    protected void releasePush() {
        super.releasePush();
    }

    /**
     * The uid of whoever occupies the seat, or "" in state 0. onCameraChanged and the voice click
     * do nothing while it is empty.
     */
    String currentGuestId = "";

    /**
     * Acts only when the seat is occupied, the event targets that occupant, and dell_uid is not
     * the current user. It then mirrors the new camera state, and if the current user is the
     * target it restarts its own push with that setting. Example: another user closes the current
     * user's camera, which leads to setCameraClosed(true) and reconnect(true).
     */
    public void onCameraChanged(CameraFriendBean cam) {
        if (!TextUtils.isEmpty(currentGuestId) && cam.getTarget_uid().equals(currentGuestId) && !cam.getDell_uid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
            if (cam.getType().equals("open")) {
                setCameraClosed(false);
                if (cam.getTarget_uid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                    reconnect(false);
                }
            } else {

                setCameraClosed(true);
                if (cam.getTarget_uid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                    reconnect(true);
                }
            }
        }
    }

    /**
     * Avatar and name clicks report the uid of the stored stream and fall back to the current
     * user's uid when none is stored, as while pushing. Name clicks are ignored in state 0; avatar
     * clicks are not.
     */
    @Override
    public void onClick(View v) {
        if (v == stateView) {
            if (callback != null) {
                callback.onStateClick(currentGuestId);
            }
        } else if (v == voiceLayout) {
            if (callback != null && !TextUtils.isEmpty(currentGuestId)) {
                callback.onVoiceToggled(!voiceOn);
            }
        } else if (v == beautyView) {
            if (callback != null) {
                callback.onBeautyChanged(getBeautyRender());
            }
        } else if (v == avatarView) {
            if (callback != null) {
                if (playUrlBean != null) {
                    callback.onUserClick(playUrlBean.getUid());
                } else {
                    callback.onUserClick(UserInfoManager.INSTANCE.getUserInfo().getUid());
                }
            }
        } else if (v == nameView) {
            if (callback != null) {
                if (connectState == 0) {
                    return;
                } else {
                    if (playUrlBean != null) {
                        callback.onUserClick(playUrlBean.getUid());
                    } else {
                        callback.onUserClick(UserInfoManager.INSTANCE.getUserInfo().getUid());
                    }
                }
            }
        }
    }

    /**
     * Starts pushing for uid, hides the video until onPushBegin shows it, enters state 2 and shows
     * the current user's avatar in the overlay. camera=true means the push starts with the camera
     * closed.
     */
    public void connectToGuest(String uid, boolean camera) {
        pendingUid = uid;
        startPushing(uid, 2, camera);
        container.setVisibility(View.INVISIBLE);
        updateState(2, null);
        showAvatar(UserInfoManager.INSTANCE.getUserInfo().getAvatar());
        setCameraClosed(camera);
    }

    /**
     * Shows the connecting overlay together with its state text, and loads the avatar cropped to a
     * circle with default_circle_small as the placeholder.
     */
    public void showAvatar(String avatar) {
        connectingLayout.setVisibility(View.VISIBLE);
        connStateView.setVisibility(View.VISIBLE);
        ImageLoader.with(context).e(avatar).placeholder(R.drawable.default_circle_small)
                .a(new CircleCrop()).c(R.drawable.default_circle_small)
                .into(avatarView);
    }

    // state: 0 idle, 1 playing another guest's stream, 2 pushing the own stream
    public void updateState(int state, ActivityPlayUrlBean urlBean) {
        // connectState is stored before the widgets change. Case 1 calls methods on urlBean, so
        // null is only acceptable for states 0 and 2. State 2 also forces voice on and shows the
        // beauty button. Any value other than 0, 1 or 2 changes only connectState.
        this.connectState = state;
        switch (state) {
            case 0:
                initBeautyRender();

                currentGuestId = "";
                nameView.setText("嘉宾");
                stateLayout.setVisibility(View.GONE);
                waitImage.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.VISIBLE);
                beautyView.setVisibility(View.GONE);
                break;

            case 1:
                container.setVisibility(View.VISIBLE);
                nameView.setText(urlBean.getNickname());
                currentGuestId = urlBean.getUid();
                stateLayout.setVisibility(View.GONE);
                waitImage.setVisibility(View.GONE);
                tipView.setVisibility(View.GONE);
                beautyView.setVisibility(View.GONE);
                break;
            case 2:
                nameView.setText(UserInfoManager.INSTANCE.getUserName());
                currentGuestId = UserInfoManager.INSTANCE.getUserInfo().getUid();
                waitImage.setVisibility(View.GONE);
                tipView.setVisibility(View.GONE);
                setVoiceOn(true);
                beautyView.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Public. Within this class it is written by updateState and read by initPlayer and the name
     * click.
     */
    public int connectState = 0;

    /**
     * The bean is stored even when it is the current user's own stream, but then nothing else
     * happens. Otherwise LiveStateManager is updated, and playback starts only when the URL
     * differs from the current playUrl, so repeated calls with the same URL do not restart the
     * player.
     */
    public void setGuestData(FriendPlayUrlBean urlBean) {
        playUrlBean = urlBean;
        if (UserInfoManager.INSTANCE.getUserInfo().getUid().equals(urlBean.getUid())) {
            return;
        }
        LiveStateManager.setCurrentGuestName(urlBean.getNickname());
        LiveStateManager.setCurrentGuestId(urlBean.getUid());
        if (TextUtils.isEmpty(playUrl) || !playUrl.equals(urlBean.getUrl())) {
            super.startPlay(urlBean.getUrl(), null);
            container.setVisibility(View.INVISIBLE);
            showAvatar(urlBean.getAvatar());

            updateState(1, urlBean);
        }

    }
}
