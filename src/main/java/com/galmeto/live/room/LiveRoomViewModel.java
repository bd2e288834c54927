/*
 * Holds the live room's server data as observable fields. Each load method gets a repository
 * through getRepo, subscribes to the call, and writes the result into a public MutableLiveData
 * that the room screen observes. On failure most methods only print the stack trace. Some post a
 * fallback value instead: an empty list for link mic info, or null plus a toast for the enter
 * model. jumpToNext hands its result straight to a view callback rather than LiveData. Because
 * setValue is used, the repository streams must deliver on the main thread.
 */
package com.galmeto.live.room;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.galmeto.base.bean.EntenModel;
import com.galmeto.base.bean.IsRechargeModel;
import com.galmeto.base.bean.LinkMicInfoBean;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.bean.PushUrlModel;
import com.galmeto.base.bean.UinfoModelWrap;
import com.galmeto.base.bean.UserInfo;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.live.LiveReposity;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.live.room.listener.NewChatRoomView;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomViewModel extends BaseViewModel {


    /**
     * Filled by loadSmallPlayUrl; bigPlayUrl below is filled by loadBigPlayUrl.
     */
    public MutableLiveData<PushUrlModel> smallPlayUrl = new MutableLiveData<PushUrlModel>();

    public MutableLiveData<UinfoModelWrap> userInfo = new MutableLiveData<UinfoModelWrap>();
    /**
     * Receives "ok" only after destroyGroup2 succeeds; on failure nothing is posted.
     */
    public MutableLiveData<String> destroyResult = new MutableLiveData<String>();

    public MutableLiveData<PushUrlModel> myPushUrl = new MutableLiveData<PushUrlModel>();


    /**
     * Receives an empty list on failure, so observers always get a non-null list.
     */
    public MutableLiveData<List<LinkMicInfoBean>> linkMicList = new MutableLiveData<List<LinkMicInfoBean>>();


    public MutableLiveData<PushUrlModel> linkPushUrl = new MutableLiveData<PushUrlModel>();

    //大的播放地址
    public MutableLiveData<PushUrlModel> bigPlayUrl = new MutableLiveData<PushUrlModel>();


    /**
     * True when the blacklist query counts any match, false when the count is 0.
     */
    public MutableLiveData<Boolean> blacklisted = new MutableLiveData<Boolean>();

    public MutableLiveData<EntenModel> entenModel = new MutableLiveData<>();
    public LiveRoomViewModel(@NonNull Application application, @Nullable Bundle args) {
        super(application, args);
    }






    /**
     * The logged-in user id is turned into a String by concatenating it with an empty string.
     */
    @SuppressLint("CheckResult")
    public void checkRecharge() {
        getRepo(RoomReposity.class)
                .isRecharge("" + UserInfoManager.INSTANCE.getUserId())
                .subscribe((t) -> {
                    rechargeStatus.setValue(t);
                }, (e) -> {
                    e.printStackTrace();
                });
    }


    /**
     * Declared below checkRecharge, but field initializers run at construction, so it is not null
     * when that method runs.
     */
    public MutableLiveData<IsRechargeModel> rechargeStatus = new MutableLiveData<>();

    //查询连麦
    @SuppressLint("CheckResult")
    public void loadLinkMicList(String partyrooomNumber) {
        getRepo(RoomReposity.class)
                .getmixlminfo(partyrooomNumber)
                .subscribe((t) -> {
                    linkMicList.setValue(t);
                }, (e) -> {
                    // An empty list lets observers clear the link mic display instead of keeping
                    // stale entries.
                    linkMicList.setValue(new ArrayList<>());

                    LogUtil.e(e.getMessage());
                });

    }


    @SuppressLint("CheckResult")
    public void loadUserInfo(String liverId) {
              getRepo(UserReposity.class).getUinfo(liverId, UserInfoManager.INSTANCE.getUserId())
                .subscribe((t) -> {
                    // Stamps the requested liver id onto the result, so observers know which user
                    // it describes.
                    t.setUid(liverId);
                    userInfo.setValue(t);
                },(e)->{
                      e.printStackTrace();
                });
    }




    //获取连麦的上播地址
    @SuppressLint("CheckResult")
    public void loadLinkPushUrl(String roomNum, String uid) {

         getRepo(RoomReposity.class)
                .getLinkPushUrl(roomNum, uid, "0")
                .subscribe((t) -> {
                     linkPushUrl.setValue(t);
                }, (e) -> {
                      e.printStackTrace();
                });
    }


    @SuppressLint("CheckResult")
    public void checkBlackList(String userId) {
        // The same userId is sent as both of the first two arguments.
        getRepo(RoomReposity.class).isInBlackList(userId, userId, "blacklist", "search", "" + UserInfoManager.INSTANCE.getUserId(), "0")
                .subscribe((t) -> {
                    // Example: a count of 0 posts false, and a count of 3 posts true.
                    if (t.getCountNum() == 0) {
                        blacklisted.setValue(false);
                    } else {
                        blacklisted.setValue(true);

                    }

                });
    }


    //获取小的视频播放地址
    @SuppressLint("CheckResult")
    public void loadSmallPlayUrl(String partyid, String uid) {
         getRepo(RoomReposity.class)
                .getSmallPlayUrl(partyid, uid,"suid")
                .subscribe((t) -> {
                    smallPlayUrl.setValue(t);
                }, (e) -> {
                    e.printStackTrace();

                });
    }

    @SuppressLint("CheckResult")
    public void destroyGroup2() {
           // Uses the uid of the logged-in user, not a room id passed in by the caller.
           UserInfo userInfo = UserInfoManager.INSTANCE.getUserInfo();
        getRepo(RoomReposity.class).destroyGroup(userInfo.getUid())
                .subscribe((t) -> {
                    destroyResult.setValue("ok");

                }, (e) -> {
                    e.printStackTrace();
                });
    }


    @SuppressLint("CheckResult")
    public void loadEntenModel(String roomnumber){
        getRepo(LiveReposity.class).getEntenModel(roomnumber, roomnumber, "", UserInfoManager.INSTANCE.getUserId())
                .subscribe((t) -> {
                    entenModel.setValue(t);
                 }, (e) -> {
                    // Posts null, so observers of entenModel must handle a null value as the
                    // failure signal.
                    entenModel.setValue(null);
                    com.quararen.toast.ToastUtil.show(AppCache.getContext(),e.getMessage());
                    e.printStackTrace();

                });
    }




    /**
     * 获取自己的推流地址
     */
    @SuppressLint("CheckResult")
    public void loadMyPushUrl() {
        getRepo(RoomReposity.class).mypushurl(UserInfoManager.INSTANCE.getUserInfo().getUid())
                .subscribe((t) -> {
                            myPushUrl.setValue(t);

                        },
                        (e) -> {
                            // On failure only a toast is shown, and myPushUrl keeps its previous
                            // value.
                            com.quararen.toast.ToastUtil.show(AppCache.getContext(),e.getMessage());
                        });
    }

    @SuppressLint("CheckResult")
    public void loadBigPlayUrl(String roomNo, String uid) {
        getRepo(RoomReposity.class)
                .getBigPlayUrl(roomNo, uid, "muid")
                .subscribe((t) -> {
                    bigPlayUrl.setValue(t);
                }, (e) -> {
                    e.printStackTrace();

                });
    }


    @SuppressLint("CheckResult")
    public void reportEnterException(String roomNo, String reportUid, String exceptionContent) {
        // This is fire-and-forget: errors are ignored.
        getRepo(RoomReposity.class)
                .enterexception(reportUid, roomNo, exceptionContent)
                .subscribe(result -> { }, error -> { });

    }

    @SuppressLint("CheckResult")
    public void jumpToNext(NewChatRoomView newChatRoomView, String type, int roomType, LiveModel liveModel) {

        // A null type, or the type "sjtj", falls back to "zx". For example, "sjtj" becomes "zx"
        // before the request is made.
        if (type == null) {
            type = "zx";
        }

        if (type.equals("sjtj")) {
            type = "zx";
        }

        LogUtil.d("jumpToNext TYPE--> " + type);

        getRepo(RoomReposity.class)
                .getAllLiveRoom(type, "28", "1", "" + UserInfoManager.INSTANCE.getUserId())
                .subscribe((t) -> {
                    // The list goes straight to the view callback, so newChatRoomView stays
                    // referenced until the request finishes.
                    newChatRoomView.showModelList(t, roomType, liveModel);
                }, (e) -> {
                    e.printStackTrace();
                });

    }

    @SuppressLint("CheckResult")
    public void exitRoom(String loginUserUId, int liveRoomType) {

        // This is fire-and-forget: errors are ignored. The first argument is the logged-in user
        // id from UserInfoManager, not loginUserUId.
        getRepo(RoomReposity.class).getOutroom("" + UserInfoManager.INSTANCE.getUserId(), loginUserUId, liveRoomType)
                .subscribe(result -> { }, error -> { });
    }
}
