/*
 * Coordinates a live activity room made of three inflated child views: a liver view, a manager
 * view for guests and a viewer view for users. Stream entries from the room repository are routed
 * to one child by their type string ("1", "2" or "3"). Child events come back through callbacks
 * that open confirmation or beauty dialogs and make repository calls for mic, camera and
 * disconnect changes. Push messages from outside (down-mic, phone mute, camera changes) are
 * applied to the matching child. `bindLiveModel` and `setInviteBean` must be called before those
 * callbacks fire, because the repository calls read the host uid and the talk log id from them.
 */
package com.galmeto.live.room.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.quararen.beautify.BaseRender;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.galmeto.base.bean.ActiveInviteBean;
import com.galmeto.base.bean.ActivityPlayUrlBean;
import com.galmeto.base.bean.AllTaskBean;
import com.galmeto.base.bean.CameraFriendBean;
import com.galmeto.base.bean.DownMicBean;
import com.galmeto.base.bean.GiftMemberBean;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.bean.PhoneMuteBean;
import com.galmeto.base.bean.TalkListBean;
import com.galmeto.base.bean.UserInfo;
import com.galmeto.base.dialog.CommonTipDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.view.friendRoom.BeautySettingDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ActiveRoomView extends RelativeLayout implements View.OnClickListener {


    /**
     * Every constructor runs `initView`, so the three child fields are set as soon as the view
     * exists.
     */
    public ActiveRoomView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Stores the talk list and shows its size as the viewer's mic order. The size is only pushed
     * when the viewer child already exists.
     */
    public void updateTalkList(List<TalkListBean> talkList) {
        this.talkList = talkList;
        if (viewerView != null)
            viewerView.updateMicOrder(talkList.size());
    }

    /**
     * Builds the gift recipient list from the last stream list, leaving out the current user. For
     * example, entries for uids A, B and the current user give two members. Each entry's type is
     * parsed with `Integer.parseInt`, so a type that is not a number throws NumberFormatException.
     * If no stream list has been loaded yet, the result is empty.
     */
    public ArrayList<GiftMemberBean> getGiftMembers() {
        ArrayList<GiftMemberBean> members = new ArrayList<>();
        if (playUrlList != null) {
            for (ActivityPlayUrlBean bean : playUrlList) {
                if (!bean.getUid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                    members.add(new GiftMemberBean(bean.getUid(), bean.getAvatar(), bean.getNickname(), Integer.parseInt(bean.getType())));
                }
            }
        }
        return members;

    }

    /**
     * With `||`, `managerView.initPlayer()` is only called when the viewer's `initPlayer()`
     * returns false.
     */
    public boolean hasActiveMic() {
        return viewerView.initPlayer() || managerView.initPlayer();
    }

    /**
     * Matches the current user's uid against every entry in the talk list. An empty or null list
     * gives false.
     */
    public boolean isUserInTalkList() {
        if (talkList != null && talkList.size() > 0) {
            for (TalkListBean bean : talkList) {
                if (bean.getUid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid()))
                    return true;
            }

        }
        return false;
    }

    /**
     * Starts the viewer, liver and manager children in that order. `stopViews` below uses the same
     * order.
     */
    public void startViews() {
        viewerView.startViews();
        liverView.startViews();
        managerView.startViews();
    }

    public void stopViews() {
        viewerView.stopViews();
        liverView.stopViews();
        managerView.stopViews();
    }

    /**
     * Replaced wholesale by `updateTalkList` and `updateTaskInfo`; it is read only by
     * `isUserInTalkList`.
     */
    List<TalkListBean> talkList = new ArrayList<>();
    /**
     * Supplies the talk log id for the success and failure push logs sent from both child
     * callbacks. It must be set before a child reports ready or failed.
     */
    ActiveInviteBean inviteBean;
    /**
     * Holds the last list handed to `updatePlayUrls`. `getGiftMembers` reads it, and
     * `removeDownMicUser` removes entries from it in place.
     */
    List<ActivityPlayUrlBean> playUrlList;
    Callback callback;

    @Override
    public void onClick(View v) {

    }

    /**
     * Implemented by the host screen. `onAction` receives the uid of a user clicked in any of the
     * three children. `onClose` fires when the viewer's talk list is clicked.
     */
    public interface Callback {
        void onAction(String action);

        void onClose();
    }

    /**
     * Supplies the host uid used by every repository call and the fragment manager used by every
     * dialog. Both are null until this is called.
     */
    public void bindLiveModel(LiveModel model, FragmentManager fragmentManager) {
        this.liveModel = model;
        this.fragmentManager = fragmentManager;
    }


    public ActiveRoomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public void setInviteBean(ActiveInviteBean inviteBean) {
        this.inviteBean = inviteBean;
    }

    /**
     * Identity "admin" updates both the manager's voice indicator and its mic. Identity "user"
     * updates both the viewer's voice indicator and its mic. Any other identity is ignored.
     */
    public void setIdentityMute(String target_identity, boolean isMute) {
        if (target_identity.equals("admin")) {
            managerView.setVoiceEnabled(isMute);
            managerView.setMicEnabled(isMute);
        } else if (target_identity.equals("user")) {
            viewerView.setVoicePlaying(isMute);
            viewerView.setMicEnabled(isMute);
        }

    }

    /**
     * Inflates the layout into this view, looks up the three children and attaches their
     * callbacks. Every other method dereferences these children, so this has to run first, which
     * the constructors ensure.
     */
    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.active_room_view, this);
        viewerView = findViewById(R.id.viewerActivityView);
        liverView = findViewById(R.id.liverActivityView);
        managerView = findViewById(R.id.managerActivityView);
        liverView.setCallback(new LiverActivityView.Callback() {
            @Override
            public void onUserClick(String uid) {
                if (callback != null)
                    callback.onAction(uid);
            }
        });

        /**
         * 游客事件回调
         */
        viewerView.setCallback(new ViewerActivityView.Callback() {
            // Type 3 marks the disconnect as a user mic link, as opposed to a guest link.
            @Override
            public void onStateClick(String identify) {
                //断开连线
                showDisconnectDialog(3, identify);
            }

            @Override
            public void onRoomEnded() {
                // An empty uid reloads the stream list without loading any avatar into the liver
                // view.
                loadPlayUrls("");
            }

            @Override
            public void onTalkListClick() {
                if (callback != null)
                    callback.onClose();
            }

            // When the target is the current user, the voice indicator changes first. The server
            // call then either enables the mic or rolls the indicator back and toasts the error.
            // For another user, opening is sent at once, while closing first asks for
            // confirmation. In every branch a failed request restores the indicator to `!open`.
            @SuppressLint("CheckResult")
            @Override
            public void onVoiceToggle(Boolean open, String identify) {
                //麦克风的状态设置 1，设置自己  2、设置别人
                if (UserInfoManager.INSTANCE.getUserInfo().getUid().equals(identify)) {
                    viewerView.setVoicePlaying(open);
                    ReposityManager.getInstance().getReposity(RoomReposity.class).changePhone(liveModel.getHost().getUid(), identify, !open ? "close" : "open")
                            .subscribe(response -> {
                                viewerView.setMicEnabled(open);
                            }, throwable -> {
                                viewerView.setVoicePlaying(!open);
                                ToastUtil.show(AppCache.getContext(), throwable.getMessage());
                            });
                } else {
                    if (open) {
                        viewerView.setVoicePlaying(open);
                        ReposityManager.getInstance().getReposity(RoomReposity.class).changePhone(liveModel.getHost().getUid(), identify, !open ? "close" : "open")
                                .subscribe(response
                                        -> {

                                }, throwable -> {
                                    ToastUtil.show(AppCache.getContext(), throwable.getMessage());
                                    viewerView.setVoicePlaying(!open);
                                });
                    } else {
                        // Colors the characters at indices 2 and 3 of the confirmation text red.
                        SpannableStringBuilder msg = new SpannableStringBuilder("是否关闭该用户的麦克风");
                        msg.setSpan(new ForegroundColorSpan(Color.RED), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The listener is attached to the dialog returned by `show`, so nothing
                        // runs unless the positive button is pressed.
                        new CommonTipDialog.TipBuild()
                                .setTittle("")
                                .setContent(msg)
                                .build()
                                .show(fragmentManager)
                                .setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                                    @SuppressLint("CheckResult")
                                    @Override
                                    public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object data) {
                                        viewerView.setVoicePlaying(open);
                                        ReposityManager.getInstance().getReposity(RoomReposity.class).changePhone(liveModel.getHost().getUid(), identify, open ? "open" : "close")
                                                .subscribe(response
                                                        -> {

                                                }, throwable -> {
                                                    ToastUtil.show(AppCache.getContext(), throwable.getMessage());
                                                    viewerView.setVoicePlaying(!open);
                                                });
                                    }
                                });
                    }

                }


            }

            // Reports a failed push for the current user under the invite's talk log id. The
            // result and any error are both discarded.
            @Override
            public void onVoiceError() {
                ReposityManager.getInstance().getReposity(RoomReposity.class).failPushLog(liveModel.getHost().getUid(), inviteBean.getTalk_logid(), UserInfoManager.INSTANCE.getUserInfo().getUid())
                        .subscribe(result -> { }, error -> { });
            }

            // Opens the camera and beauty dialog for the viewer's current speaker. It starts from
            // the speaker's camera-closed flag. The beauty entry is hidden when the speaker is not
            // the current user, so only one's own render can be adjusted.
            @Override
            public void onBeautyChanged(BaseRender render) {
                BeautySettingDialog beautySettingDialog = new BeautySettingDialog();
                beautySettingDialog.setCameraFlag(viewerView.cameraClosed);
                if (!viewerView.speakerUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                    beautySettingDialog.setBeautyVisible(false);
                }
                beautySettingDialog.setCallBack(new BeautySettingDialog.Callback() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onCameraChanged(boolean open) {
                        // Closing the camera needs confirmation, while opening it is applied at
                        // once. A manager, or an active manager session, sees the prompt text that
                        // refers to a guest.
                        if (!open) {
                            String tips = "是否关闭摄像头，只显示头像";
                            if (ManagerActivityView.sessionActive || UserInfoManager.INSTANCE.getUserInfo().isManager()) {
                                tips = "是否关闭嘉宾摄像头，只显示头像";
                            }
                            new CommonTipDialog.TipBuild()
                                    .setTittle("")
                                    .setContent(tips)
                                    .isNeedCancelBtn(true)
                                    .setListener(new BaseDialogFragment.SimpleDialogListener() {
                                        @Override
                                        public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object data) {
                                            changeCameraState(open);
                                        }
                                    })
                                    .build()
                                    .show(fragmentManager);
                        } else {
                            changeCameraState(open);
                        }

                    }

                    @Override
                    public void onBeautyClick() {
                        if (render != null) {
                            render.showPanel(fragmentManager);
                        }
                    }
                });
                beautySettingDialog.show(fragmentManager);

            }

            // Asks the server to open or close the speaker's camera. Only after success is the
            // local flag inverted. The voice stream is reloaded only when the speaker is the
            // current user, since only that user's own push has to change. Failures only show a
            // toast, leaving the state as it was.
            @SuppressLint("CheckResult")
            private void changeCameraState(boolean open) {
                ReposityManager.getInstance().getReposity(RoomReposity.class).changeCameraActive(liveModel.getHost().getUid(), viewerView.speakerUid, open ? "open" : "close")
                        .subscribe(response -> {
                            //更改对应的状态
                            viewerView.setCameraClosed(!open);
                            if (viewerView.speakerUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                                viewerView.reloadVoice(!open);
                            }

                        }, throwable -> ToastUtil.show(AppCache.getContext(), throwable.getMessage()));
            }

            // Confirms a successful push for the current user under the invite's talk log id.
            // Errors are discarded.
            @Override
            public void onRoomReady() {
                ReposityManager.getInstance().getReposity(RoomReposity.class).successPushLog(inviteBean.getTalk_logid(), UserInfoManager.INSTANCE.getUserInfo().getUid())
                        .subscribe(result -> { }, error -> { });
            }

            @Override
            public void onUserClick(String uid) {
                if (callback != null)
                    callback.onAction(uid);
            }


        });
        /**
         * 嘉宾事件回调
         */
        managerView.setCallback(new ManagerActivityView.Callback() {
            // Type 2 marks the disconnect as a guest link in the manager view.
            @Override
            public void onInviteClick(String uid) {
                showDisconnectDialog(2, uid);
            }

            // Reloads all stream entries once the manager view reports it has disconnected.
            @Override
            public void onDisconnected() {
                loadPlayUrls("");
            }

            // Updates the voice indicator before the request. Success then sets the mic, and
            // failure reverts the indicator and shows the error. Unlike the viewer path, closing
            // another guest's mic asks for no confirmation.
            @SuppressLint("CheckResult")
            @Override
            public void onVoiceToggle(Boolean open, String uid) {
                managerView.setVoiceEnabled(open);
                ReposityManager.getInstance().getReposity(RoomReposity.class).changePhone(liveModel.getHost().getUid(), uid, open ? "open" : "close")
                        .subscribe(response
                                -> managerView.setMicEnabled(open), throwable -> {
                            ToastUtil.show(AppCache.getContext(), throwable.getMessage());
                            managerView.setVoiceEnabled(!open);
                        });
            }

            @Override
            public void onConnectFailed() {
                ReposityManager.getInstance().getReposity(RoomReposity.class).failPushLog(liveModel.getHost().getUid(), inviteBean.getTalk_logid(), UserInfoManager.INSTANCE.getUserInfo().getUid())
                        .subscribe(result -> { }, error -> { });
            }

            // Does the same as the viewer's beauty dialog, but uses the manager's camera-off flag
            // and `currentUid`. The camera-close prompt always uses the plain text.
            private void showBeautyDialog(BaseRender render) {
                BeautySettingDialog beautySettingDialog = new BeautySettingDialog();
                beautySettingDialog.setCameraFlag(managerView.cameraOff);
                if (!managerView.currentUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                    beautySettingDialog.setBeautyVisible(false);
                }
                beautySettingDialog.setCallBack(new BeautySettingDialog.Callback() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onCameraChanged(boolean open) {
                        if (!open) {
                            new CommonTipDialog.TipBuild()
                                    .setTittle("")
                                    .setContent("是否关闭摄像头，只显示头像")
                                    .isNeedCancelBtn(true)
                                    .setListener(new BaseDialogFragment.SimpleDialogListener() {
                                        @Override
                                        public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object data) {
                                            changeCameraState(open);
                                        }
                                    })
                                    .build()
                                    .show(fragmentManager);
                        } else {
                            changeCameraState(open);
                        }

                    }

                    @Override
                    public void onBeautyClick() {
                        if (render != null) {
                            render.showPanel(fragmentManager);
                        }
                    }
                });
                beautySettingDialog.show(fragmentManager);

            }

            @Override
            public void onReady() {
                ReposityManager.getInstance().getReposity(RoomReposity.class).successPushLog(inviteBean.getTalk_logid(), UserInfoManager.INSTANCE.getUserInfo().getUid())
                        .subscribe(result -> { }, error -> { });
            }

            @Override
            public void onRenderChanged(BaseRender render) {
                showBeautyDialog(render);
            }


            // Applies the camera change for `managerView.currentUid` only after the server accepts
            // it. When that uid is the current user, it reconnects the manager's push with the new
            // camera state.
            @SuppressLint("CheckResult")
            private void changeCameraState(boolean open) {
                ReposityManager.getInstance().getReposity(RoomReposity.class).changeCameraActive(liveModel.getHost().getUid(), managerView.currentUid, open ? "open" : "close")
                        .subscribe(response -> {
                            //更改对应的状态
                            managerView.setCameraOff(!open);
                            if (managerView.currentUid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())) {
                                managerView.reconnect(!open);
                            }

                        }, throwable -> ToastUtil.show(AppCache.getContext(), throwable.getMessage()));
            }

            @Override
            public void onUserClick(String uid) {
                if (callback != null)
                    callback.onAction(uid);
            }
        });


    }


    /**
     * Shares `initView` with the other constructors, so inflation does not depend on which one the
     * framework calls.
     */
    public ActiveRoomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 释放所有对象
     */
    public void resetViews() {
        viewerView.release();
        liverView.release();
        managerView.release();
    }

    /**
     * Replaces the talk list only when both the task bean and its user list are present. Otherwise
     * the previous list and mic order stay.
     */
    public void updateTaskInfo(AllTaskBean bean) {
        if (bean != null && bean.getUinfo() != null) {
            talkList = bean.getUinfo();
            viewerView.updateMicOrder(talkList.size());
        }
    }

    /**
     * Used to show every confirmation, beauty and render dialog; set by `bindLiveModel`.
     */
    FragmentManager fragmentManager;

    /**
     * Passes false for this uid to the viewer's `startVoice`.
     */
    public void disconnectUser(String uid) {
        viewerView.startVoice(uid, false);
    }

    /**
     * @param type type=2断开嘉宾的连麦，type=3:断开用户的连麦
     */
    private void showDisconnectDialog(int type, String uid) {
        // Self-disconnects and all guest disconnects use the short prompt. Only a type 3
        // disconnect aimed at someone else names "that user" in the text.
        String tips = "是否断开连麦";
        if (!UserInfoManager.INSTANCE.getUserInfo().getUid().equals(uid) && type == 3) {
            tips = "是否断开该用户的连麦";
        }
        SpannableStringBuilder msg = new SpannableStringBuilder(tips);
        msg.setSpan(new ForegroundColorSpan(Color.RED), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        new CommonTipDialog.TipBuild()
                .setTittle("")
                .setContent(msg)
                .build()
                .show(fragmentManager)
                .setDefaultListener(new BaseDialogFragment.SimpleDialogListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onDialogPositiveClick(@NotNull DialogFragment dialog, @NotNull Object data) {
                        UserInfo user = UserInfoManager.INSTANCE.getUserInfo();
                        // An empty uid closes the dialog without any request.
                        if (!TextUtils.isEmpty(uid)) {
                            // The arguments are the host uid, the operator (current user) and the
                            // target uid.
                            ReposityManager.getInstance().getReposity(RoomReposity.class).outTalk(liveModel.getHost().getUid(), user.getUid(), uid)
                                    .subscribe(response -> {
                                        // Type 3 resets the viewer's role and releases its push,
                                        // and type 2 resets the manager's connect type and
                                        // releases its push. The confirmation toast appears only
                                        // when a different user was removed.
                                        if (type == 3) {
                                            viewerView.setRole(0, null);
                                            viewerView.releasePush();//释放推流
                                            if (!UserInfoManager.INSTANCE.getUserInfo().getUid().equals(uid)) {
                                                ToastUtil.show(AppCache.getContext(), "已断开该用户的连麦");
                                            }
                                        } else if (type == 2) {
                                            managerView.setConnectType(0, null);
                                            managerView.releasePush();
                                        }
                                    }, throwable -> {
                                        ToastUtil.show(AppCache.getContext(), throwable.getMessage());

                                        // On failure the local link is still torn down when the
                                        // target is the current user. That user stops pushing even
                                        // though the server call failed, while links to others
                                        // stay as shown.
                                        if (type == 3 && UserInfoManager.INSTANCE.getUserInfo().getUid().equals(uid)) {
                                            viewerView.setRole(0, null);
                                            viewerView.releasePush();//释放推流
                                        } else if (type == 2 && UserInfoManager.INSTANCE.getUserInfo().getUid().equals(uid)) {
                                            managerView.setConnectType(0, null);
                                            managerView.releasePush();
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Status "6" is ignored entirely. For any other status, the message is toasted and the removed
     * member's type selects the teardown. Type "2" also refreshes the viewer's control visibility,
     * since the guest slot is now free.
     */
    public void handleDownMic(DownMicBean data) {
        if (!data.getStatus().equals("6")) {
            ToastUtil.show(AppCache.getContext(), data.getMessage());
            if (data.getDell_uinfo().getType().equals("2")) {
                managerView.setConnectType(0, null);
                managerView.releasePush();
                viewerView.updateControlsVisibility();
            } else if (data.getDell_uinfo().getType().equals("3")) {
                viewerView.setRole(0, null);
                viewerView.releasePush();
            }
        }
    }

    /**
     * Removes at most the first stream entry whose uid equals the removed uid as a string; the `+
     * ""` converts it. Then the matching child's player stops: 3 for the viewer and 2 for the
     * manager. Other types only remove the entry. A type that is not a number throws from
     * `parseInt` after the removal.
     */
    public void removeDownMicUser(DownMicBean.DellUinfoBean dellUinfoBean) {
        if (playUrlList != null) {
            for (Iterator<ActivityPlayUrlBean> iterator = playUrlList.iterator(); iterator.hasNext(); ) {
                ActivityPlayUrlBean urlBean = iterator.next();
                if (urlBean.getUid().equals(dellUinfoBean.getDell_uid() + "")) {
                    iterator.remove();
                    break;
                }

            }
        }
        if (Integer.parseInt(dellUinfoBean.getType()) == 3) {
            viewerView.stopPlayer();
        } else if (Integer.parseInt(dellUinfoBean.getType()) == 2) {
            managerView.stopPlayer();
        }
    }

    /**
     * Both children receive every camera change; each one decides whether the change is meant for
     * it.
     */
    public void updateCameraFriend(CameraFriendBean data) {
        viewerView.onCameraStateChanged(data);
        managerView.handleCameraChange(data);
    }

    public void handlePhoneMute(PhoneMuteBean data) {
        // Only the exact type "open" counts as open. Every participant's voice indicator follows
        // it, but the mic itself changes only when the target uid is the current user. For
        // example, an "open" aimed at another admin updates the indicator only.
        boolean isOpenMute = data.getType().equals("open");
        if (data.getTarget_identity().equals("admin")) {
            managerView.setVoiceEnabled(isOpenMute);
            if (UserInfoManager.INSTANCE.getUserInfo().getUid().equals(data.getTarget_uid())) {
                managerView.setMicEnabled(isOpenMute);
            }
        } else if (data.getTarget_identity().equals("user")) {
            viewerView.setVoicePlaying(isOpenMute);
            if (UserInfoManager.INSTANCE.getUserInfo().getUid().equals(data.getTarget_uid())) {
                viewerView.setMicEnabled(isOpenMute);
            }
        }
    }

    /**
     * The request runs on its own, and the liver avatar is loaded right away without waiting for
     * it. Errors are only printed, so the previous stream list and players stay in place.
     */
    @SuppressLint("CheckResult")
    public void loadPlayUrls(String uid) {
        ReposityManager.getInstance().getReposity(RoomReposity.class).getActivityPlayUrl(liveModel.getHost().getUid())
                .subscribe(data -> {
                    updatePlayUrls(data, true);
                }, error -> {
                    error.printStackTrace();
                });
        if (!TextUtils.isEmpty(uid))
            liverView.loadAvatar(uid);
    }

    /**
     * Sends an outside touch event through this view's normal dispatch and returns whether it was
     * handled.
     */
    public boolean handleTouch(MotionEvent event) {
        return dispatchTouchEvent(event);
    }

    /**
     * Replaces the stored list, then starts a player for each entry by type. Type "1" reaches the
     * liver view only when `isClear` is true. Otherwise it matches no branch and is skipped. For
     * example, entries [1, 2, 3] with `isClear` false start only the manager and viewer players.
     * Unknown types are skipped.
     */
    public void updatePlayUrls(List<ActivityPlayUrlBean> bean, boolean isClear) {
        playUrlList = bean;
        for (ActivityPlayUrlBean urlBean : bean) {
            if (urlBean.getType().equals("1") && isClear) {
                liverView.startPlay(urlBean);
            } else if (urlBean.getType().equals("2")) {
                managerView.startPlay(urlBean);
            } else if (urlBean.getType().equals("3")) {
                viewerView.playGuestStream(urlBean);
            }

        }
    }

    /**
     * Connects the manager view for this uid and camera state, then refreshes the viewer controls,
     * which depend on the manager's connection.
     */
    public void setUserCamera(String uid, boolean isCameraOpen) {
        managerView.connect(uid, isCameraOpen);
        viewerView.updateControlsVisibility();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Assigned in `initView` from the inflated layout. None of the three child fields is
     * reassigned afterwards.
     */
    ViewerActivityView viewerView;
    LiverActivityView liverView;
    ManagerActivityView managerView;
    /**
     * Only the host uid is read from it, as the room key for every repository call.
     */
    LiveModel liveModel;

}
