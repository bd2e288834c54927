/*
 * Backs a user card in a live room. Each method calls one backend action through a repository
 * obtained with getRepo and reports the outcome, either by setting one of the LiveData fields the
 * view observes or by showing a toast. The signed-in user from UserInfoManager is supplied as the
 * acting user wherever a request needs one. No call returns a value; results arrive only through
 * these fields and toasts.
 */
package com.galmeto.live.room.dialog;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.galmeto.base.bean.FollowResponse;
import com.galmeto.base.bean.InviteModel;
import com.galmeto.base.bean.UinfoModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.guild.GuildReposity;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.live.R;

public class PersonalInfoViewModel extends BaseViewModel {
    /**
     * One LiveData per action; each is set only on success, except inviteTalkLive, which is set on
     * both success and failure.
     */
    MutableLiveData<UinfoModel> userInfoLive = new MutableLiveData<>();
    MutableLiveData<FollowResponse> followLive = new MutableLiveData<>();
    MutableLiveData<InviteModel> inviteLive = new MutableLiveData<>();
    MutableLiveData<String> noSpeakingLive = new MutableLiveData<>();
    MutableLiveData<String> noLoginLive = new MutableLiveData<>();
    MutableLiveData<Object> groupManageLive = new MutableLiveData<>();
    MutableLiveData<Boolean> groupSettingLive = new MutableLiveData<>();
    MutableLiveData<String> inviteTalkLive = new MutableLiveData<>();

    public PersonalInfoViewModel(@NonNull Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    public void loadUserInfo(String roomId, String uid) {
        // Failures are only printed, so userInfoLive keeps its previous value.
        getRepo(UserReposity.class).getRoomUserInfo(roomId, UserInfoManager.INSTANCE.getUserId(), uid)
                .subscribe(userInfo -> userInfoLive.setValue(userInfo),
                        e -> e.printStackTrace());
    }

    @SuppressLint("CheckResult")
    public void inviteToGuild(int organizeId, String uid) {
        // uid is parsed before the request is built, so a non-numeric uid throws
        // NumberFormatException to the caller instead of reaching the error toast.
        getRepo(GuildReposity.class).inviteOrganize(organizeId, Integer.parseInt(uid))
                .subscribe(invite -> inviteLive.setValue(invite),
                        e -> ToastUtil.show(AppCache.getContext(), e.getMessage()));
    }

    @SuppressLint("CheckResult")
    public void followUser4(String uid, String roomId) {
        // The last argument is passed as an empty string; failures are only printed.
        getRepo(UserReposity.class).followUser(UserInfoManager.INSTANCE.getUserId(), uid, roomId, "")
                .subscribe(b -> followLive.setValue(b),
                        e -> e.printStackTrace());
    }

    @SuppressLint("CheckResult")
    public void setNoLogin(String roomId,String uid) {
        // Success posts a fixed confirmation text rather than the response.
        getRepo(RoomReposity.class).setnologin(uid,roomId)
                .subscribe(b -> noLoginLive.setValue("封号成功"),
                        e -> ToastUtil.show(getApplication(), e.getMessage()));
    }

    @SuppressLint("CheckResult")
    public void reportUser3(int roomId, String uid, String reason) {
        // The same parse applies here; success shows the report confirmation string.
        getRepo(UserReposity.class).reportUser(roomId, Integer.parseInt(uid), reason, "true")
                .subscribe(b -> ToastUtil.show(getApplication(), getApplication().getString(R.string.dialog_report_success)),
                        e -> ToastUtil.show(getApplication(), e.getMessage()));
    }

    @SuppressLint("CheckResult")
    public void sendInvite(String roomId, String talkUid,String inviteUid) {
        // Success posts an empty string and shows the server message if there is one; failure
        // posts the error message instead. getUserInfo() must be non-null.
        getRepo(RoomReposity.class).sendInviteTalk(roomId,UserInfoManager.INSTANCE.getUserInfo().getUid(),talkUid,inviteUid)
                .subscribe(b -> {inviteTalkLive.setValue("");
                    if (!TextUtils.isEmpty(b.getMessage())) {
                        ToastUtil.show(getApplication(), b.getMessage());
                    }
                },
                        e -> inviteTalkLive.setValue(e.getMessage()));
    }

    @SuppressLint("CheckResult")
    public void addNoWords(String roomId, String uid) {
        // Same group-manage call as queryGroupManage with command nowords and operation add,
        // acting as the signed-in user; the final argument is fixed to 1.
        getRepo(RoomReposity.class).getGroupManage(roomId,
                UserInfoManager.INSTANCE.getUserInfo().getUid(),
                "nowords","add", uid,"1")
                .subscribe(b -> groupManageLive.setValue(b),
                        e -> ToastUtil.show(getApplication(), e.getMessage()));
    }

    @SuppressLint("CheckResult")
    public void setNoSpeaking(String roomId, String uid, String time, String nickName, String rid) {
        // Success posts the muted user's nickname, not the response.
        getRepo(RoomReposity.class).setnospeaking(roomId, uid, time, nickName, rid)
                .subscribe(b -> noSpeakingLive.setValue(nickName),
                        e -> ToastUtil.show(getApplication(), e.getMessage()));
    }

    @SuppressLint("CheckResult")
    public void addAdmin(int roomId, String uid) {
        // An empty uid returns without a request; a null uid would throw on isEmpty.
        if (uid.isEmpty())return;

        getRepo(UserReposity.class).addGroupadmin("" + UserInfoManager.INSTANCE.getUserId(), uid, roomId, "add")
                .subscribe(b -> {
                            ToastUtil.show(getApplication(), "设置房间管理员成功");
                    },
                        e -> ToastUtil.show(getApplication(), e.getMessage()));
    }

    @SuppressLint("CheckResult")
    public void updateBlackList(int roomId, String uid, String extra) {
        // uid is parsed here too; success shows the blacklist confirmation string.
        getRepo(UserReposity.class).optionBlackList(roomId, Integer.parseInt(uid), extra)
                .subscribe(b -> ToastUtil.show(getApplication(), getApplication().getString(R.string.tips_add_blackList)),
                        e -> ToastUtil.show(getApplication(), e.getMessage()));
    }

    /**
     * Maps type 1 to blacklist and any other type to nowords; typeState 1, 2 and 3 map to add, del
     * and get, and any other value to search. For example, type 2 with typeState 2 sends
     * nowords/del. Unlike addNoWords, the acting uid comes from the uid argument.
     */
    @SuppressLint("CheckResult")
    public void queryGroupManage(String cparam1, String roomId, String uid,
                                 int type, int typeState, String personId,
                                 boolean cparam2 ) {
        String cmd,op;
        if (type == 1) {
            cmd = "blacklist";
        } else {
            cmd = "nowords";
        }
        switch (typeState) {
            case 1:
                op = "add";
                break;
            case 2:
                op = "del";
                break;
            case 3:
                op = "get";
                break;
            default:
                op = "search";
                break;
        }
        // On success cparam2 is echoed into groupSettingLive unchanged; the response body is not
        // used.
        getRepo(RoomReposity.class).getGroupManage(roomId, uid, cmd,op, personId, cparam1)
                .subscribe(b -> groupSettingLive.setValue(cparam2),
                e -> ToastUtil.show(getApplication(), e.getMessage()));
    }
}
