/*
 * Lays out a three-pane co-streaming room (host, guest and viewer panes) and connects those panes
 * to the room repository and to an outer Callback. Play-URL lists from startPlay or
 * dispatchPlayUrls are routed to a pane by their type string: "1" for the host pane, "2" for the
 * guest pane and "3" for the viewer pane. User actions from the panes (hang-up, mic toggle, camera
 * and beauty settings, renewal) become repository calls whose results update the same pane.
 * setRoomInfo must run before any path that reads liveModel or fragmentManager. Server pushes
 * (down-mic, mute, camera, renewal) come in through the public on* methods.
 */
package com.galmeto.live.room.view.friendRoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.quararen.beautify.BaseRender;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.galmeto.base.bean.ActivityPlayUrlBean;
import com.galmeto.base.bean.CameraFriendBean;
import com.galmeto.base.bean.DownMicBean;
import com.galmeto.base.bean.EntenModel;
import com.galmeto.base.bean.FriendPlayUrlBean;
import com.galmeto.base.bean.GiftMemberBean;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.bean.PhoneMuteBean;
import com.galmeto.base.bean.RenewImBean;
import com.galmeto.base.bean.RenewalBean;
import com.galmeto.base.bean.UserInfo;
import com.galmeto.base.bean.WebTransportModel;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.env.WebUrlConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.BaseLiveRoomActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import web.WebDialogFragment;

public class FriendRoomView extends RelativeLayout implements View.OnClickListener {


    /**
     * Host pane; it only receives a type "1" URL when dispatchPlayUrls is called with onlyInitlive
     * true.
     */
    LiverFriendView liverFriendView;
    /**
     * Pane for the type "3" seat, which maps to role "user", down-mic type "3" and hang-up mode 5.
     */
    ViewerFriendView viewerFriendView;
    /**
     * Pane for the type "2" seat, which maps to role "admin", down-mic type "2" and hang-up mode
     * 4.
     */
    GuestFriendView guestFriendView;


    /**
     * Like the other two constructors, this one inflates the layout and wires every pane callback,
     * so the panes are non-null once construction ends.
     */
    public FriendRoomView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Set by setRoomInfo; nearly every repository call reads liveModel.getHost().getUid(), so it
     * must be set before startPlay or any pane action.
     */
    LiveModel liveModel;

    /**
     * Latest list passed to dispatchPlayUrls; getGiftMembers and removeUser read or shrink this
     * same list.
     */
    List<FriendPlayUrlBean> playUrls;
    /**
     * Push session id from the latest startViewer or startGuest; the success and failure push-log
     * calls send it with the request.
     */
    String pushId;
    /**
     * Every dialog in this view is shown on this manager, which is also set by setRoomInfo.
     */
    FragmentManager fragmentManager;


    /**
     * Fetches the seat play URLs for the room host and routes them to all panes, host included; a
     * non-empty playUrl is shown at once as the host avatar without waiting for the reply.
     */
    @SuppressLint("CheckResult")
    public void startPlay(String playUrl, String audioUrl) {
        // This request is now the current one: an answer to an earlier one is dropped.
        BaseLiveRoomActivity.currentPlayTag = audioUrl;
        ReposityManager.getInstance().getReposity(RoomReposity.class).getJyPlayUrl(liveModel.getHost().getUid()).subscribe(friendPlayUrlBeans -> {
            // drop responses that no longer belong to the current play request
            if (!BaseLiveRoomActivity.currentPlayTag.equals(audioUrl)) {
                return;
            }
            // Passing true lets the type "1" entry start the host pane; this call also replaces
            // playUrls with the new list.
            dispatchPlayUrls(friendPlayUrlBeans, true);
            LogUtil.d("playstate play_url-->startPlay 接口请求返回 ");
        }, Throwable::printStackTrace);
        if (!TextUtils.isEmpty(playUrl)) {
            liverFriendView.showAvatar(playUrl);
        }

    }


    /**
     * Builds the gift recipient list from the current seats and leaves out the signed-in user. For
     * seats of uid 7 (type "2") and uid 9 (type "3") with the user as 9, only 7 is added. The type
     * must be numeric text for Integer.parseInt, and an empty or null playUrls gives an empty
     * list.
     */
    public ArrayList<GiftMemberBean> getGiftMembers() {
        ArrayList<GiftMemberBean> list = new ArrayList<>();
        if (playUrls != null) {
            for (ActivityPlayUrlBean playUrl : playUrls) {
                if (!playUrl.getUid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                    list.add(new GiftMemberBean(playUrl.getUid(), playUrl.getAvatar(), playUrl.getNickname(), Integer.parseInt(playUrl.getType())));
                }
            }
        }
        return list;
    }

    /**
     * Short-circuit OR: the guest pane's initPlayer is only called when the viewer pane's
     * initPlayer returns false.
     */
    public boolean isMicOpen() {
        return viewerFriendView.initPlayer() || guestFriendView.initPlayer();
    }


    /**
     * Stops all three panes; pause, in contrast, releases only the viewer pane and pauses the
     * other two.
     */
    public void release() {
        viewerFriendView.stop();
        liverFriendView.stop();
        guestFriendView.stop();
    }

    public void reload() {
        viewerFriendView.reload();
        liverFriendView.reload();
        guestFriendView.reload();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Must be called before startPlay, the start methods and any pane action, since those read
     * liveModel and show dialogs on this manager.
     */
    public void setRoomInfo(LiveModel liveModel, FragmentManager supportFragmentManager) {
        this.liveModel = liveModel;
        this.fragmentManager = supportFragmentManager;
    }

    public FriendRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Kept so that onDownMic can dismiss the renewal prompt if it is still on screen when the seat
     * is taken away.
     */
    CommonTipDialog tipDialog;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.friend_room_view, this);
        viewerFriendView = findViewById(R.id.viewerFriendView);
        liverFriendView = findViewById(R.id.liverFriendView);
        guestFriendView = findViewById(R.id.guestFriendView);
        // A user tap in the host pane goes straight to the outer callback as a message request.
        liverFriendView.setCallback(new LiverFriendView.Callback() {
            @Override
            public void onUserClick(String uid) {
                if (callback != null) {
                    callback.onMessage(uid);
                }
            }
        });
        viewerFriendView.setCallback(new ViewerFriendView.Callback() {
            @Override
            public void onStateClick(String status) {
                // Mode 5 tells showHangUpDialog to reset the viewer pane after the exit call.
                showHangUpDialog(5);
            }

            @Override
            public void onLinkFail() {
                startPlay("", "");
            }

            @Override
            public void onUpClick() {
                if (callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onTimeout() {
                // Red span 0 to 11 covers the whole 11-character title; the confirm button sends a
                // renewal request for the signed-in user in this host's room.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("您的连麦时间还剩3分钟");
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipDialog = new CommonTipDialog.TipBuild()
                        .setTittle(spannableStringBuilder)
                        .setContent("继续连麦请您续费")
                        .build();
                tipDialog.show(fragmentManager)
                        .setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                            @SuppressLint("CheckResult")
                            @Override
                            public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object result) {
                                ReposityManager.getInstance().getReposity(RoomReposity.class).renewal(liveModel.getHost().getUid(), UserInfoManager.INSTANCE.getUserInfo().getUid()).subscribe(new Consumer<CommonParseModel<RenewalBean>>() {
                                    @Override
                                    public void accept(CommonParseModel<RenewalBean> renewalBeanCommonParseModel) throws Exception {
                                        // Fires on every successful renewal before the toast;
                                        // types 1, 2 and 3 each show their own toast about what
                                        // was deducted, and any other type shows no toast.
                                        callback.onTimeWarning();
                                        if (renewalBeanCommonParseModel.getData().getType() == 1) {
                                            ToastUtil.show(getContext(), "续费成功，扣除一个银麦克");
                                        } else if (renewalBeanCommonParseModel.getData().getType() == 2) {
                                            ToastUtil.show(getContext(), "续费成功，扣除一个金麦克");
                                        } else if (renewalBeanCommonParseModel.getData().getType() == 3) {
                                            ToastUtil.show(getContext(), "续费成功，扣除2000金币");
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // An error whose message contains this fixed text opens
                                        // the web purchase page for this host; any other error
                                        // only shows its message as a toast.
                                        if (throwable.getMessage().contains("金币不足")) {
                                            WebTransportModel transportModel = new WebTransportModel();
                                            transportModel.url = WebUrlConfig.INSTANCE.getJybuy();
                                            WebDialogFragment dialogFragment = WebDialogFragment.newInstance();
                                            dialogFragment.setTransportModel(transportModel);
                                            transportModel.auid = liveModel.getHost().getUid();

                                            dialogFragment.show(fragmentManager);
                                        } else {
                                            ToastUtil.show(getContext(), throwable.getMessage());
                                        }
                                    }
                                });
                            }
                        });

            }

            @Override
            @SuppressLint("CheckResult")
            public void onVoiceToggle(Boolean open, String src) {
                // The icon changes before the server answers; the local mic only follows on
                // success, and on failure the icon is set back to !open.
                viewerFriendView.setVoiceOn(open);
                ReposityManager.getInstance().getReposity(RoomReposity.class).changeMicroPhone(liveModel.getHost().getUid(), UserInfoManager.INSTANCE.getUserInfo().getUid(), (open ? "open" : "close")).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        viewerFriendView.enableLocalMic(open);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        viewerFriendView.setVoiceOn(!open);
                        ToastUtil.show(AppCache.getContext(), throwable.getMessage());
                    }
                });


            }

            @Override
            public void onError() {
                // Reports a push failure for the current pushId; the result and any error are
                // ignored.
                ReposityManager.getInstance().getReposity(RoomReposity.class).failJyPushLog(liveModel.getHost().getUid(), pushId, UserInfoManager.INSTANCE.getUserInfo().getUid()).subscribe(result -> { }, error -> { });
            }

            @Override
            public void onBeautyRender(BaseRender render) {
                // The dialog starts from the viewer pane's current camera flag; the beauty entry
                // is hidden unless the signed-in user holds the viewer seat.
                BeautySettingDialog settingDialog = new BeautySettingDialog();
                settingDialog.setCameraFlag(viewerFriendView.cameraOff);
                if (!viewerFriendView.connectedUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                    settingDialog.setBeautyVisible(false);
                }
                settingDialog.setCallBack(new BeautySettingDialog.Callback() {
                    @Override
                    public void onCameraChanged(boolean open) {
                        // Turning the camera off asks for confirmation first, while turning it on
                        // calls changeCamera at once.
                        if (!open) {
                            new CommonTipDialog.TipBuild().setTittle("")
                                    .setContent("是否关闭摄像头，只显示头像")
                                    .isNeedCancelBtn(true)
                                    .setListener(new BaseDialogFragment.SimpleDialogListener() {
                                        @Override
                                        public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object result) {
                                            changeCamera(open);
                                        }
                                    })
                                    .build()
                                    .show(fragmentManager);
                        } else {
                            changeCamera(open);
                        }

                    }

                    @Override
                    public void onBeautyClick() {
                        if (render != null) {
                            render.showPanel(fragmentManager);
                        }
                    }
                });
                settingDialog.show(fragmentManager);
            }

            @SuppressLint("CheckResult")
            private void changeCamera(boolean open) {
                // After the server accepts, the pane's closed flag is set to !open for everyone,
                // but the local camera is switched only when the signed-in user holds the viewer
                // seat.
                ReposityManager.getInstance().getReposity(RoomReposity.class).changeCameraStatus(liveModel.getHost().getUid(), (open ? "open" : "close")).subscribe(o -> {
                    viewerFriendView.setCameraClosed(!open);
                    if (viewerFriendView.connectedUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                        viewerFriendView.switchLocalCamera(!open);
                    }
                }, throwable -> ToastUtil.show(AppCache.getContext(), throwable.getMessage()));
            }

            @Override
            public void onResume() {
                // Reports a successful push for the current pushId; the result and any error are
                // ignored.
                ReposityManager.getInstance().getReposity(RoomReposity.class).successJyPushLog(pushId, UserInfoManager.INSTANCE.getUserInfo().getUid()).subscribe(result -> { }, error -> { });
            }

            @Override
            public void onAvatarClick(String uid) {
                if (callback != null) {
                    callback.onMessage(uid);
                }
            }
        });
        guestFriendView.setCallback(new GuestFriendView.Callback() {
            @Override
            @SuppressLint("CheckResult")
            public void onVoiceToggled(boolean open) {
                // Same pattern as the viewer toggle: the icon changes first, the mic is enabled on
                // success, and the icon is reverted with a toast on failure.
                guestFriendView.setVoiceOn(open);
                ReposityManager.getInstance().getReposity(RoomReposity.class).changeMicroPhone(liveModel.getHost().getUid(), UserInfoManager.INSTANCE.getUserInfo().getUid(), (open ? "open" : "close")).subscribe(o -> guestFriendView.enableLocalMic(open), throwable -> {
                    guestFriendView.setVoiceOn(!open);
                    ToastUtil.show(AppCache.getContext(), throwable.getMessage());
                });
            }

            @Override
            public void onStateClick(String state) {
                // Mode 4 tells showHangUpDialog to reset the guest pane after the exit call.
                showHangUpDialog(4);
            }

            @Override
            public void onClosed() {
                // When the guest pane closes, the play URLs are fetched again so that the panes
                // are refreshed.
                startPlay("", "");
            }

            @Override
            public void onError() {
                ReposityManager.getInstance().getReposity(RoomReposity.class).failJyPushLog(liveModel.getHost().getUid(), pushId, UserInfoManager.INSTANCE.getUserInfo().getUid()).subscribe(result -> { }, error -> { });
            }

            @Override
            public void onConnected() {
                ReposityManager.getInstance().getReposity(RoomReposity.class).successJyPushLog(pushId, UserInfoManager.INSTANCE.getUserInfo().getUid()).subscribe(result -> { }, error -> { });
            }

            @Override
            public void onBeautyChanged(BaseRender render) {
                BeautySettingDialog settingDialog = new BeautySettingDialog();
                // Unlike the viewer path, there is no confirmation before the camera is turned off
                // here; the beauty entry shows only if the signed-in user is the current guest.
                settingDialog.setCameraFlag(guestFriendView.cameraClosed);
                if (!guestFriendView.currentGuestId.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                    settingDialog.setBeautyVisible(false);
                }
                settingDialog.setCallBack(new BeautySettingDialog.Callback() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void onCameraChanged(boolean open) {
                        ReposityManager.getInstance().getReposity(RoomReposity.class).changeCameraStatus(liveModel.getHost().getUid(), (open ? "open" : "close")).subscribe(o -> {
                            guestFriendView.setCameraClosed(!open);
                            if (guestFriendView.currentGuestId.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                                // Only the guest themselves reconnects their stream with the new
                                // camera state; other clients only update the closed flag.
                                guestFriendView.reconnect(!open);
                            }
                        }, throwable -> ToastUtil.show(AppCache.getContext(), throwable.getMessage()));
                    }

                    @Override
                    public void onBeautyClick() {
                        if (render != null) {
                            render.showPanel(fragmentManager);
                        }
                    }
                });
                settingDialog.show(fragmentManager);
            }

            @Override
            public void onUserClick(String uid) {
                if (callback != null) {
                    callback.onMessage(uid);
                }
            }
        });
    }

    /**
     * Leaves the views in place; reload brings all three panes back.
     */
    public void pause() {
        viewerFriendView.release();
        liverFriendView.pause();
        guestFriendView.pause();
    }

    public FriendRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Stores the pushId before the call starts so that the success and failure logs sent from the
     * pane callbacks carry this session.
     */
    public void startViewer(String streamUrl, String pushId) {
        this.pushId = pushId;
        viewerFriendView.startCall(streamUrl, false);
    }

    /**
     * Renewal pushes go only to the viewer pane.
     */
    public void onRenew(RenewImBean model) {
        viewerFriendView.onRenew(model);
    }

    /**
     * Mode 4 resets the guest pane and mode 5 the viewer pane; any other mode sends the exit
     * request but resets nothing. The red span 0 to 5 covers the whole 5-character title.
     */
    private void showHangUpDialog(int mode) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("您正在连麦");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        new CommonTipDialog.TipBuild()
                .setTittle(spannableStringBuilder)
                .setContent("是否下麦")
                .build()
                .show(fragmentManager)
                .setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object result) {
                        // The signed-in uid is passed as both the second and third argument of the
                        // exit request.
                        UserInfo userInfo = UserInfoManager.INSTANCE.getUserInfo();
                        ReposityManager.getInstance().getReposity(RoomReposity.class)
                                .outJyRoom(liveModel.getHost().getUid(),
                                        userInfo.getUid(),
                                        userInfo.getUid())
                                .subscribe((Consumer<CommonParseModel>) commonParseModel -> {
                                    if (mode == 4) {
                                        guestFriendView.updateState(0, null);
                                        guestFriendView.releasePush();
                                    } else if (mode == 5) {
                                        viewerFriendView.setConnectState(0, null);
                                        viewerFriendView.releasePush();
                                    }
                                }, err -> {
                                    ToastUtil.show(AppCache.getContext(), err.getMessage());
                                    if (mode == 4) {
                                        guestFriendView.updateState(0, null);
                                        guestFriendView.releasePush();
                                    } else if (mode == 5) {
                                        viewerFriendView.setConnectState(0, null);
                                        viewerFriendView.releasePush();
                                    }
                                });
                    }
                });
    }

    /**
     * Handles a server push that removes someone from a seat; status "6" leaves both panes alone,
     * though an open renewal prompt is still dismissed.
     */
    public void onDownMic(DownMicBean model) {
        if (tipDialog != null && tipDialog.isResumed()) {
            tipDialog.dismiss();
        }
        if (!model.getStatus().equals("6")) {
            ToastUtil.show(AppCache.getContext(), model.getMessage());
            // Type "2" resets the guest pane and type "3" the viewer pane; any other type only
            // shows the toast.
            if (model.getDell_uinfo().getType().equals("2")) {
                guestFriendView.updateState(0, null);
                guestFriendView.releasePush();
            } else if (model.getDell_uinfo().getType().equals("3")) {
                viewerFriendView.setConnectState(0, null);
                viewerFriendView.releasePush();
            }
        }
    }

    /**
     * Gives outer code a way to forward touch events into this view tree.
     */
    public boolean dispatchTouch(MotionEvent event) {
        return this.dispatchTouchEvent(event);

    }

    /**
     * Drops the first seat whose uid matches the removed user (the uid is turned into text for the
     * comparison), then tells the matching pane. The pane is told even when no entry matched or
     * playUrls is null, and the type must be numeric text for Integer.parseInt.
     */
    public void removeUser(DownMicBean.DellUinfoBean uinfoBean) {
        if (playUrls != null) {
            Iterator<FriendPlayUrlBean> iter = playUrls.iterator();
            while (iter.hasNext()) {
                FriendPlayUrlBean playUrlBean = iter.next();
                if (playUrlBean.getUid().equals("" + uinfoBean.getDell_uid())) {
                    iter.remove();
                    break;
                }
            }
        }
        if (Integer.parseInt(uinfoBean.getType()) == 2) {
            guestFriendView.onUserRemoved();
        } else if (Integer.parseInt(uinfoBean.getType()) == 3) {
            viewerFriendView.onUserRemoved();
        }
    }

    public void onPhoneMute(PhoneMuteBean model) {
        // Any type other than "open" counts as closed. Role "admin" targets the guest pane and
        // "user" the viewer pane; the local mic changes only when the target uid is the signed-in
        // user.
        boolean open = model.getType().equals("open");
        if (model.getTarget_identity().equals("admin")) {
            guestFriendView.setVoiceOn(open);
            if (UserInfoManager.INSTANCE.getUserInfo().getUid().equals(model.getTarget_uid())) {
                guestFriendView.enableLocalMic(open);
            }
        } else if (model.getTarget_identity().equals("user")) {
            viewerFriendView.setVoiceOn(open);
            if (UserInfoManager.INSTANCE.getUserInfo().getUid().equals(model.getTarget_uid())) {
                viewerFriendView.enableLocalMic(open);
            }
        }
    }

    /**
     * The flag is passed unchanged to both setVoiceOn and enableLocalMic; a role other than
     * "admin" or "user" is ignored.
     */
    public void setRoleMute(String role, boolean mute) {
        if (role.equals("admin")) {
            guestFriendView.setVoiceOn(mute);
            guestFriendView.enableLocalMic(mute);
        } else if (role.equals("user")) {
            viewerFriendView.setVoiceOn(mute);
            viewerFriendView.enableLocalMic(mute);
        }
    }

    /**
     * Set by setCallback; the pane click handlers check it for null, but the renewal success
     * handler calls it directly.
     */
    Callback callback;

    /**
     * Stores the list, then sends each entry to its pane by type. With onlyInitlive false a type
     * "1" entry is skipped, so only the guest and viewer panes are updated. For types ["1","3"]
     * with false, only the viewer pane gets a URL. Entries of other types are ignored.
     */
    public void dispatchPlayUrls(List<FriendPlayUrlBean> playUrls, boolean onlyInitlive) {
        this.playUrls = playUrls;
        for (FriendPlayUrlBean playUrl : this.playUrls) {
            if (playUrl.getType().equals("1") && onlyInitlive) {
                liverFriendView.startPlay(playUrl);
            } else if (playUrl.getType().equals("2")) {
                guestFriendView.setGuestData(playUrl);
            } else if (playUrl.getType().equals("3")) {
                viewerFriendView.onPlayUrl(playUrl);
            }
        }
    }

    /**
     * Same order as startViewer: the pushId is stored first, then the guest pane connects to the
     * stream.
     */
    public void startGuest(String streamUrl, String pushId) {
        this.pushId = pushId;
        guestFriendView.connectToGuest(streamUrl, false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Each camera push goes to both panes.
     */
    public void onCameraUpdate(CameraFriendBean model) {
        guestFriendView.onCameraChanged(model);
        viewerFriendView.onCameraChanged(model);
    }

    /**
     * Mic count updates go only to the viewer pane.
     */
    public void updateMkNum(EntenModel.JyRoomMkNumBean numBean) {
        viewerFriendView.updateMicTip(numBean);
    }

    /**
     * onTimeWarning fires after a successful renewal, onEnd when the viewer pane's up button is
     * clicked, and onMessage when any pane reports a tap on a user or avatar.
     */
    public interface Callback {
        void onTimeWarning();

        void onEnd();

        void onMessage(String uid);
    }
}
