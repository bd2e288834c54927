/*
 * Loads live-room data through the game, room, live and user repositories and publishes each
 * result to a public MutableLiveData field for the room screen to observe. Most loaders set their
 * field on success and only print the stack trace on failure; the constructor starts the level
 * query at once, so levelReached fills without a call from the UI. Normal gifts pass an addiction
 * check, then go out over one of two socket clients or over HTTP. Every gift path builds one
 * SendGiftBean per receiver and publishes the list to sendGiftList, except free gifts, which
 * publish a single bean to sendGiftResult. roomMembers is written by two loaders, so whichever
 * response arrives last is what observers see.
 */
package com.galmeto.live.room;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.fenrinor.addiction.PreventAddictionView;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.quararen.frame.mvvm.architecture.BaseViewModel;
import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.MainThreadHelper;
import com.galmeto.base.bean.BannerModel;
import com.galmeto.base.bean.ChristmasBean;
import com.galmeto.base.bean.CoinProcessBean;
import com.galmeto.base.bean.EntenModel;
import com.galmeto.base.bean.FollowResponse;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.base.bean.GiftMemberBean;
import com.galmeto.base.bean.GrabValueBean;
import com.galmeto.base.bean.GuardWeek;
import com.galmeto.base.bean.HotrankModel;
import com.galmeto.base.bean.HttpTsBean;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.base.bean.LunboBean;
import com.galmeto.base.bean.MamberModel;
import com.galmeto.base.bean.MysteriousAndFreeGiftModel;
import com.galmeto.base.bean.RoomInfoBean;
import com.galmeto.base.bean.SendGiftBean;
import com.galmeto.base.bean.ShellBean;
import com.galmeto.base.bean.common.CommonListResult;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.game.GameReposity;
import com.galmeto.base.service.live.LiveReposity;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.base.widget.SocketIOUtils;
import com.galmeto.base.widget.SocketIOUtilsNew;
import com.galmeto.live.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomFragmentViewModel extends BaseViewModel {

    /**
     * True when the user's level is at least the turnplate value from gameLevel. False when the
     * level is below it or when the request fails, so observers always receive a value.
     */
    public MutableLiveData<Boolean> levelReached = new MutableLiveData<>();

    /**
     * Set only when the response message is not exactly "data empty", so an empty family list
     * produces no update at all.
     */
    public MutableLiveData<CommonListResult<LiveModel>> familyList = new MutableLiveData<>();

    public MutableLiveData<GuardWeek> guardWeek = new MutableLiveData<>();

    public MutableLiveData<LunboBean> lunboConfig = new MutableLiveData<>();
    /**
     * Holds only the type number taken from the grabPattern response, not the whole bean.
     */
    public MutableLiveData<Integer> grabPattern = new MutableLiveData<>();
    public MutableLiveData<CommonParseModel<HotrankModel>> hotRank = new MutableLiveData<>();
    public MutableLiveData<CommonParseModel<ShellBean>> dailyShell = new MutableLiveData<>();
    public MutableLiveData<CommonParseModel<CoinProcessBean>> dailyCoin = new MutableLiveData<>();
    /**
     * Filled by loadRoomMembers and loadRoomMembersWithRetry. A frequence of 0 is replaced by 10
     * before publishing, and the retry variant publishes null when its request fails.
     */
    public MutableLiveData<CommonListResult<MamberModel>> roomMembers = new MutableLiveData<>();
    public MutableLiveData<FollowResponse> followResponse = new MutableLiveData<>();
    public MutableLiveData<List<BannerModel>> banners = new MutableLiveData<>();
    public MutableLiveData<Boolean> myConcern = new MutableLiveData<>();
    /**
     * Written only by sendFreeGift2. The other gift paths publish lists to sendGiftList instead.
     */
    public MutableLiveData<SendGiftBean> sendGiftResult = new MutableLiveData<>();
    /**
     * The first entry is always the main receiver from the response. Each entry after it comes
     * from the response's other list.
     */
    public MutableLiveData<List<SendGiftBean>> sendGiftList = new MutableLiveData<>();
    public MutableLiveData<List<String>> announcements = new MutableLiveData<>();
    /**
     * Carries the id passed to reportTask, set only after the report succeeds, so observers can
     * tell which task went through.
     */
    public MutableLiveData<String> taskReport = new MutableLiveData<>();
    /**
     * Number of entries with status 1 across the daily and once task lists.
     */
    public MutableLiveData<Integer> dailyTaskCount = new MutableLiveData<>();
    public MutableLiveData<HttpTsBean> tsData = new MutableLiveData<>();
    public MutableLiveData<ChristmasBean> christmasData = new MutableLiveData<>();
    public MutableLiveData<RoomInfoBean> roomInfo = new MutableLiveData<>();
    /** The room's enter answer read again, after a 双倍经验药水: its double experience time. */
    public MutableLiveData<EntenModel> enterAgain = new MutableLiveData<>();

    /**
     * CheckResult is suppressed here and on the loaders because the Disposable returned by
     * subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    public RoomFragmentViewModel(@NonNull Application application, @Nullable Bundle intent) {
        super(application, intent);
        getRepo(GameReposity.class).gameLevel(UserInfoManager.INSTANCE.getUserId()).subscribe(turnplate -> {
            // Strictly-less comparison: a user at level 5 against a turnplate of 8 gets false, and
            // a user at level 8 gets true.
            if (UserInfoManager.INSTANCE.getUserInfo().getLevel() < turnplate.getTurnplate()){
                levelReached.setValue(false);
            } else{
                levelReached.setValue(true);
            }
        },e -> {
            e.printStackTrace();
            levelReached.setValue(false);
        });
    }

    @SuppressLint("CheckResult")
    public void loadLunboConfig() {
        // Concatenating with "" turns the user id into a String before the request.
        getRepo(RoomReposity.class).lunboConfig(UserInfoManager.INSTANCE.getUserId() + "").subscribe(bean -> {
            lunboConfig.setValue(bean);
        }, e -> {
            e.printStackTrace();
        });
    }

    @SuppressLint("CheckResult")
    public void loadDailyCoin(String uId) {
        // Errors from the request are only logged.
        getRepo(RoomReposity.class).getDailyCoin(uId).subscribe(model -> {
            dailyCoin.setValue(model);
        }, e -> {
            e.printStackTrace();
        });
    }

    @SuppressLint("CheckResult")
    public void loadGuardState(String roomId) {
        getRepo(RoomReposity.class).getGuardState(roomId).subscribe(success -> {
            guardWeek.setValue(success);
        }, e -> {
            e.printStackTrace();
        });
    }


    @SuppressLint("CheckResult")
    public void loadHotRank(String roomId) {
        getRepo(RoomReposity.class).getHotRank(roomId).subscribe(model -> {
            hotRank.setValue(model);
        }, e -> {
            e.printStackTrace();
        });
    }

    @SuppressLint("CheckResult")
    public void loadFamilyList(String roomId) {
        getRepo(RoomReposity.class).getFamilyliver(roomId).subscribe(data -> {
                    // Only this exact message suppresses the update. Any other message, including
                    // an empty one, publishes the data.
                    if ("data empty".equals(data.getMessage())) {
                        LogUtil.d("家族列表为空");
                    } else {
                        familyList.setValue(data);
                    }
                }, e -> {
                    e.printStackTrace();
                }
        );
    }


    @SuppressLint("CheckResult")
    public void loadRoomMembers(String roomId) {
        // Always asks for page "1", passes roomId as both the first and third argument, and passes
        // "0" as the last argument, where the retry variant passes "1".
        getRepo(RoomReposity.class).getRoomMember(roomId, "1", roomId, "0").subscribe(bean -> {
            // A response with frequence 0 is published with 10. For example, a server value of 0
            // reaches observers as 10, while 5 stays 5.
            if (bean.frequence == 0) {
                bean.frequence = 10;
            }
            roomMembers.setValue(bean);
        }, e -> {
            e.printStackTrace();
        });
    }

    @SuppressLint("CheckResult")
    public void loadGrabPattern(){
        getRepo(RoomReposity.class).grabPattern(UserInfoManager.INSTANCE.getUserId()).subscribe(bean -> {
            int type = bean.getType();
            grabPattern.setValue(type);
        }, e -> {
            e.printStackTrace();
        });
    }

    @SuppressLint("CheckResult")
    public void loadDailyShell(String uId) {
        getRepo(RoomReposity.class).getDailyShell(uId).subscribe(model -> {
            dailyShell.setValue(model);
        }, e -> {
            e.printStackTrace();
        });
    }

    @SuppressLint("CheckResult")
    public void loadRoomChristmas(String roomId) {
        // Integer.valueOf throws NumberFormatException for a non-numeric roomId before any request
        // is made. Request errors are dropped without logging, so christmasData just keeps its
        // previous value.
        getRepo(RoomReposity.class).getRoomChristmas(Integer.valueOf(roomId)).subscribe(bean -> {
            christmasData.setValue(bean);
        }, e -> {
        });
    }

    @SuppressLint("CheckResult")
    public void loadRoomInfo(String roomId) {
        // Identifies the user by getUserInfo().getUid(), not by getUserId() as most other loaders
        // do.
        getRepo(RoomReposity.class).getRoomInfo(
                UserInfoManager.INSTANCE.getUserInfo().getUid(), roomId)
                .subscribe(bean -> {
                    roomInfo.setValue(bean);
                }, e -> {
                });

    }

    @SuppressLint("CheckResult")
    public void loadEnterAgain(String roomId) {
        // The room id fills both of the first two arguments. On success the model goes straight
        // into enterAgain, and on failure the stack trace is printed.
        getRepo(LiveReposity.class).getEntenModel(roomId, roomId, "", UserInfoManager.INSTANCE.getUserId())
                .subscribe(enterAgain::setValue, Throwable::printStackTrace);
    }

    @SuppressLint("CheckResult")
    public void reportTask(String id) {
        getRepo(RoomReposity.class).taskReport(UserInfoManager.INSTANCE.getUserId(), id).subscribe(success -> {
            // Publishes the caller's id, not the response body.
            taskReport.setValue(id);
        }, e -> {
            e.printStackTrace();
        });
    }

    @SuppressLint("CheckResult")
    public void loadMyCapital(String uId) {
        getRepo(RoomReposity.class).mycapital(uId).subscribe(success -> {
        }, e -> {
            e.printStackTrace();
        });
    }

    @SuppressLint("CheckResult")
    public void loadTsData() {
        getRepo(UserReposity.class).getTSData().subscribe(model -> {
            tsData.setValue(model);
        }, e -> {
            // Unlike most loaders, a failure is shown to the user as a toast of the exception
            // message.
            ToastUtil.show(AppCache.getContext(), e.getMessage());
        });
    }

    @SuppressLint("CheckResult")
    public void loadBanners(String roomId) {
        // The request uses the fixed arguments "room" and "1" together with the current user id.
        getRepo(RoomReposity.class).getBanner(UserInfoManager.INSTANCE.getUserId(), "room", "1")
                .subscribe(list -> {
                    banners.setValue(list);
                }, e -> {
                    e.printStackTrace();
                });
    }

    @SuppressLint("CheckResult")
    public void followUser3(String touid, String followType) {

        getRepo(UserReposity.class)
                .followUser(UserInfoManager.INSTANCE.getUserId(), touid, followType, "")
                .subscribe(bean -> {
                    followResponse.setValue(bean);
                }, e -> e.printStackTrace());
    }


    @SuppressLint("CheckResult")
    public void loadHomePageConcern(String uid) {
        // Returning early on a null or empty uid avoids Integer.valueOf throwing on an empty
        // string. A non-numeric uid still throws, and request errors are ignored, leaving
        // myConcern unchanged.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        getRepo(UserReposity.class).userHomePage(Integer.valueOf(uid), UserInfoManager.INSTANCE.getUserId()).subscribe(bean -> {
            boolean isFollow = bean.isMyconcern();
            myConcern.setValue(isFollow);
        }, e -> {

        });
    }

    public void sendWhisperToHost(String roomId, String message) {
        // Fire-and-forget: success is ignored and only errors are printed.
        getRepo(RoomReposity.class).isSendWhisperToHost(roomId, message).subscribe(success -> {
            // do nothing
        }, e -> {
            e.printStackTrace();
        });
    }

    @SuppressLint("CheckResult")
    public void loadRoomMembersWithRetry(String roomId, String page) {
        // The caller chooses the page and the last argument is "1". Unlike loadRoomMembers, a
        // failure publishes null, so observers must handle a null value.
        getRepo(RoomReposity.class).getRoomMember(roomId, page, roomId, "1").subscribe(bean -> {
            if (bean.frequence == 0) {
                bean.frequence = 10;
            }
            roomMembers.setValue(bean);
        }, e -> {
            roomMembers.setValue(null);
            e.printStackTrace();
        });
    }

    @SuppressLint("CheckResult")
    public void loadAnnouncements(String roomId) {
        getRepo(RoomReposity.class).getAnnounce(roomId).subscribe(list -> {
            announcements.setValue(list);
        }, e -> {
            e.printStackTrace();
        });
    }

    @SuppressLint("CheckResult")
    public void loadDailySilverTaskCount() {
        getRepo(RoomReposity.class).getDailySilverTask(UserInfoManager.INSTANCE.getUserId()).subscribe(DailyTask -> {
            // Counts statuses equal to 1 in both lists. For example, daily statuses [1, 0, 1] and
            // once statuses [1] give 3. A null or empty list adds 0.
            int count = 0;
            if (DailyTask.getDailyTask() != null && DailyTask.getDailyTask().size() > 0) {
                for (int i = 0; i < DailyTask.getDailyTask().size(); i++) {
                    if (DailyTask.getDailyTask().get(i).getStatus() == 1) {
                        count++;
                    }
                }
            }
            if (DailyTask.getOnceTask() != null && DailyTask.getOnceTask().size() > 0) {
                for (int i = 0; i < DailyTask.getOnceTask().size(); i++) {
                    if (DailyTask.getOnceTask().get(i).getStatus() == 1) {
                        count++;
                    }
                }
            }
            dailyTaskCount.setValue(count);
        }, e -> {
            ToastUtil.show(AppCache.getContext(), e.getMessage());
        });
    }

    @SuppressLint("CheckResult")
    public void reportUser2(int type, String targetUid, String reason) {
        // Integer.parseInt throws for a non-numeric targetUid before the request starts. On
        // success a fixed string resource is toasted, and on failure the exception message is
        // toasted.
        getRepo(UserReposity.class).reportUser(type, Integer.parseInt(targetUid), reason, "true").subscribe(t -> {
            String tips = AppCache.getContext().getString(R.string.dialog_report_success);
            ToastUtil.show(AppCache.getContext(), tips);
        }, e -> {
            ToastUtil.show(AppCache.getContext(), e.getMessage());
        });
    }

    @SuppressLint("CheckResult")
    public void sendFreeGift2(String roomId, int giftCount) {
        // giftCount is only sent to the server. The published bean records 1 for both giftNub and
        // giftCount, takes roomId as the receiver and takes the receiver name from
        // BaseLiveRoomActivity.hostName.
        getRepo(RoomReposity.class).sendFreeGift(UserInfoManager.INSTANCE.getUserId(), roomId, giftCount).subscribe(mysteriousAndFreeGiftModel -> {

            SendGiftBean sendGiftBean = new SendGiftBean();
            GrabValueBean grabsBean = new GrabValueBean();
            GiftAnimationModel.DataBean dataBean = new GiftAnimationModel.DataBean();
            // Fills the freshly created grabsBean and dataBean in place from the response's
            // grabinfo and buygrab parts.
            copyGiftInfo(dataBean, grabsBean, mysteriousAndFreeGiftModel.getData().getBuygrab(), mysteriousAndFreeGiftModel.getData().getGrabinfo());
            sendGiftBean.setGrabsBean(grabsBean);
            sendGiftBean.setDataBean(dataBean);
            sendGiftBean.setGiftNub(1);
            sendGiftBean.setSendToLiver(true);
            sendGiftBean.setGiftCount(1);
            sendGiftBean.setReceiveId(roomId);
            sendGiftBean.setReceiveName(BaseLiveRoomActivity.hostName);
            sendGiftBean.setCurrentRoomId(roomId);
            // A non-empty server message is toasted before the bean is published, and the bean is
            // published either way.
            if (!TextUtils.isEmpty(mysteriousAndFreeGiftModel.getMessage())) {
                ToastUtil.show(AppCache.getContext(), mysteriousAndFreeGiftModel.getMessage());
            }
            sendGiftResult.setValue(sendGiftBean);
        }, e -> {
            e.printStackTrace();
            ToastUtil.show(AppCache.getContext(), e.getMessage());
        });
    }

    private void copyGiftInfo(GiftAnimationModel.DataBean dataBean, GrabValueBean grabsBean, MysteriousAndFreeGiftModel.BuygrabBean buygrab, MysteriousAndFreeGiftModel.GrabinfoBean mysteriousAndFreeGiftModel) {
        // Copies thirteen grabinfo fields into grabsBean. Unlike copyReasureGiftInfo, it sets no
        // svga, grabid, auid or daily shell.
        grabsBean.setCategory(mysteriousAndFreeGiftModel.getCategory());
        grabsBean.setCharge_assign(mysteriousAndFreeGiftModel.getCharge_assign());
        grabsBean.setCid(mysteriousAndFreeGiftModel.getCid());
        grabsBean.setComment(mysteriousAndFreeGiftModel.getComment());
        grabsBean.setId(mysteriousAndFreeGiftModel.getId());
        grabsBean.setGrab_name(mysteriousAndFreeGiftModel.getGrab_name());
        grabsBean.setGrab_price(mysteriousAndFreeGiftModel.getGrab_price());
        grabsBean.setGetcoin(mysteriousAndFreeGiftModel.getGetcoin());
        grabsBean.setImg(mysteriousAndFreeGiftModel.getImg());
        grabsBean.setSilver(mysteriousAndFreeGiftModel.getSilver());
        grabsBean.setIs_luck(mysteriousAndFreeGiftModel.getIs_luck());
        grabsBean.setWeight(mysteriousAndFreeGiftModel.getWeight());
        grabsBean.setWebp(mysteriousAndFreeGiftModel.getWebp());

        dataBean.setShowMsg(buygrab.getShowMsg());
        dataBean.setChargeAssign(buygrab.getChargeAssign());
        dataBean.setMedals(buygrab.getMedals());
        // mutil is stored as text, so a value of 3 becomes "3".
        dataBean.setMutil(String.valueOf(buygrab.getMutil()));
        dataBean.setRemainCoins(buygrab.getRemainCoins());
        dataBean.setNumber_remain(buygrab.getNumber_remain());
    }

    private void copyReasureGiftInfo(String grabId, GiftAnimationModel.DataBean dataBean, GrabValueBean grabsBean, MysteriousAndFreeGiftModel.BuygrabBean buygrab, MysteriousAndFreeGiftModel.GrabinfoBean mysteriousAndFreeGiftModel, String reasureOpenSvga) {
        // Marks the bean as a reasure gift and stores the caller's open-animation path. Fields are
        // otherwise copied as in copyGiftInfo, plus svga.
        grabsBean.setIs_reasure(true);
        grabsBean.setReasure_open_svga(reasureOpenSvga);

        grabsBean.setCategory(mysteriousAndFreeGiftModel.getCategory());
        grabsBean.setCharge_assign(mysteriousAndFreeGiftModel.getCharge_assign());
        grabsBean.setCid(mysteriousAndFreeGiftModel.getCid());
        grabsBean.setComment(mysteriousAndFreeGiftModel.getComment());
        grabsBean.setId(mysteriousAndFreeGiftModel.getId());
        grabsBean.setGrab_name(mysteriousAndFreeGiftModel.getGrab_name());
        grabsBean.setGrab_price(mysteriousAndFreeGiftModel.getGrab_price());
        grabsBean.setGetcoin(mysteriousAndFreeGiftModel.getGetcoin());
        grabsBean.setImg(mysteriousAndFreeGiftModel.getImg());
        grabsBean.setSilver(mysteriousAndFreeGiftModel.getSilver());
        grabsBean.setIs_luck(mysteriousAndFreeGiftModel.getIs_luck());
        grabsBean.setWeight(mysteriousAndFreeGiftModel.getWeight());
        grabsBean.setWebp(mysteriousAndFreeGiftModel.getWebp());
        grabsBean.setSvga(mysteriousAndFreeGiftModel.getSvga());
        // grab_shell_price takes the same charge_assign value as setCharge_assign above, so the
        // two fields always match.
        grabsBean.setGrab_shell_price(mysteriousAndFreeGiftModel.getCharge_assign());

        dataBean.setShowMsg(buygrab.getShowMsg());
        dataBean.setChargeAssign(buygrab.getChargeAssign());
        dataBean.setMedals(buygrab.getMedals());
        dataBean.setMutil(String.valueOf(buygrab.getMutil()));
        dataBean.setRemainCoins(buygrab.getRemainCoins());
        // The grabid comes from the caller, not from the response. auid is copied here because the
        // dispatch code below uses it to match receivers and to decide sendToLiver.
        dataBean.setGrabid(grabId);
        dataBean.setDailyShell(buygrab.getDailyShell());
        dataBean.setAuid(buygrab.getAuid());
    }

    /**
     * 发送普通礼物
     *
     * @param giftNub       礼物个数
     * @param giftCategrory 礼物类型
     */
    @SuppressLint("CheckResult")
    public void sendGiftWithAddictionCheck(String roomId, String acceptUserId, String roomToken, GrabValueBean grabsBean, boolean isSendToLiver, int giftNub, int receiverNum, int giftCategrory,
                                           ArrayList<GiftMemberBean> receiveList,
                                           String liveOrder

    ) {
        // Everything runs inside the checkAddiction callback. A false or null result sends
        // nothing, and returning null satisfies Function1's Unit return type.
        PreventAddictionView.Companion.checkAddiction("" + UserInfoManager.INSTANCE.getUserId(), new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean valid) {
                if (valid != null && valid) {
                    StringBuilder accountStringBuilder = new StringBuilder();
                    // Joins receiver uids with commas and no trailing comma. For example, uids 11,
                    // 12, 13 give "11,12,13", and a null or empty list gives "".
                    if (receiveList != null && receiveList.size() > 0) {
                        for (int i = 0; i < receiveList.size(); i++) {
                            if (i == receiveList.size() - 1) {
                                accountStringBuilder.append(receiveList.get(i).getUid());
                            } else {
                                accountStringBuilder.append(receiveList.get(i).getUid() + ",");
                            }
                        }
                    }
                    // GIFT_TYPE 2 uses SocketIOUtilsNew and GIFT_TYPE 1 uses SocketIOUtils, each
                    // only when that client reports it is authed. Any other case, including an
                    // unauthenticated socket, falls back to the HTTP sendAndBuyGift call.
                    if (ConstantCacha.GIFT_TYPE == 2 && SocketIOUtilsNew.getInstance().getAuthed()) {
                        SocketIOUtilsNew.getInstance().sendGift(roomToken, grabsBean.getId(), "" + giftNub, giftCategrory, accountStringBuilder.toString(), liveOrder, new SocketIOUtilsNew.GiftListener() {
                            @Override
                            public void OnGiftInfo(String socketMessage) {
                                parseGiftResponse(roomId, socketMessage, grabsBean, receiverNum, giftNub, roomToken, isSendToLiver, acceptUserId, receiveList);
                            }
                        });
                    } else if (ConstantCacha.GIFT_TYPE == 1 && SocketIOUtils.getInstance().getAuthed()) {
                        // The older socket call passes roomId twice and sends neither the receiver
                        // uid list nor liveOrder.
                        SocketIOUtils.getInstance().sendGift(roomToken, roomId, grabsBean.getId(), "" + giftNub, giftCategrory, roomId, new SocketIOUtils.GiftListener() {
                            @Override
                            public void OnGiftInfo(String socketMessage) {
                                parseGiftResponse(roomId, socketMessage, grabsBean, receiverNum, giftNub, roomToken, isSendToLiver, acceptUserId, receiveList);
                            }
                        });
                    } else {
                        // Only the HTTP path also sends grabsBean.getSilver().
                        getRepo(RoomReposity.class).sendAndBuyGift(
                                UserInfoManager.INSTANCE.getUserId(),
                                roomToken,
                                grabsBean.getId(),
                                "" + giftNub,
                                grabsBean.getSilver(),
                                giftCategrory,
                                accountStringBuilder.toString(),
                                liveOrder
                        ).subscribe((CommonParseModel<GiftAnimationModel.DataBean> temp) -> {
                            // Here a server message is toasted with "!" and the gift list is still
                            // dispatched. On the socket path a message stops the dispatch.
                            if (!TextUtils.isEmpty(temp.getMessage())) {
                                ToastUtil.show(AppCache.getContext(), temp.getMessage() + "!");
                            }
                            dispatchGiftList(temp.getData(), grabsBean, giftNub, roomId, receiveList, acceptUserId, receiverNum);
                        }, e -> {
                            ToastUtil.show(AppCache.getContext(), e.getMessage());
                            e.printStackTrace();
                        });
                    }
                }
                return null;
            }
        });
    }

    MySocketNewCallback socketCallback = new MySocketNewCallback();

    class MySocketNewCallback implements SocketIOUtilsNew.GiftListener {
        @Override
        public void OnGiftInfo(String a) {

        }
    }

    //这里得到正常socket发送的变身后的数据格式遵从和http数据相同的规则
    final void parseGiftResponse(String roomId, String socketMessage, GrabValueBean grabsBean, int receiverNum, int giftNub, String roomToken, boolean isSendToLiver, String acceptUserId, ArrayList<GiftMemberBean> receiveList) {
        // The parse and the setValue inside dispatchGiftList run from a Runnable posted through
        // MainThreadHelper, not directly on the socket listener's callback. LiveData.setValue must
        // be called from the main thread.
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Malformed JSON throws JSONException, which is caught below and only printed.
                    JSONObject object = NBSJSONObjectInstrumentation.init(socketMessage);

                    // optString returns "" for a missing key, so a reply with neither key falls
                    // through both branches and does nothing.
                    String message = object.optString("message");
                    String data = object.optString("data");
                    // A non-empty message wins. It is toasted with "!!" and nothing is dispatched,
                    // even when data is present.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.show(AppCache.getContext(), message + "!!");
                    } else if (!TextUtils.isEmpty(data) && data.length() > 10) {
                        Type tt = new TypeToken<CommonParseModel<GiftAnimationModel.DataBean>>() {
                        }.getType();
                        // The whole socket message is parsed with Gson into the same wrapper type
                        // the HTTP path returns, so dispatchGiftList handles both transports the
                        // same way.
                        CommonParseModel<GiftAnimationModel.DataBean> temp = JsonUtil.fromJson(socketMessage, tt);
                        dispatchGiftList(temp.getData(), grabsBean, giftNub, roomId, receiveList, acceptUserId, receiverNum);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 为每个接收者生成送礼记录并发布
     */
    final void dispatchGiftList(GiftAnimationModel.DataBean dataBean, GrabValueBean grabsBean, int giftNub, String roomId, ArrayList<GiftMemberBean> receiveList, String userId, int receiverNum) {
        ArrayList<SendGiftBean> sendGiftList = new ArrayList<>();
        // The first bean wraps the top-level dataBean. sendToLiver is true when that receiver's
        // auid equals roomId, so the room id is compared directly with the receiver's uid.
        SendGiftBean temp = new SendGiftBean();
        temp.setGrabsBean(grabsBean);
        temp.setGiftNub(giftNub);
        temp.setDataBean(dataBean);
        temp.setSendToLiver(roomId.equals(dataBean.getAuid()));
        // The receiver name is the nickname of the first list member whose uid equals auid, and
        // stays unset if none matches. With a null or empty list, the userId argument (the accept
        // user id) is used instead.
        if (receiveList != null && receiveList.size() > 0) {
            for (GiftMemberBean giftMenberBean : receiveList) {
                if (giftMenberBean.getUid().equals(dataBean.getAuid())) {
                    temp.setReceiveName(giftMenberBean.getNickName());
                    break;
                }
            }
        } else {
            temp.setReceiveName(userId);
        }
        temp.setReceiveId(dataBean.getAuid());
        // Every bean in the list gets the same receiverNum as its count and the same giftNub.
        temp.setGiftCount(receiverNum);
        temp.setCurrentRoomId(roomId);
        sendGiftList.add(temp);

        // 全麦
        if (dataBean.getOther() != null) {
            // Each entry in other becomes its own bean with its own DataBean and auid. All beans
            // share the same grabsBean instance.
            for (GiftAnimationModel.DataBean other : dataBean.getOther()) {
                SendGiftBean gift = new SendGiftBean();
                gift.setGrabsBean(grabsBean);
                gift.setGiftNub(giftNub);
                gift.setDataBean(other);
                gift.setSendToLiver(roomId.equals(other.getAuid()));
                for (GiftMemberBean giftMenberBean : receiveList) {
                    if (giftMenberBean.getUid().equals(other.getAuid())) {
                        gift.setReceiveName(giftMenberBean.getNickName());
                        break;
                    }
                }
                gift.setReceiveId(other.getAuid());
                gift.setGiftCount(receiverNum);
                gift.setCurrentRoomId(roomId);
                sendGiftList.add(gift);
            }
        }
        // this. is needed because the local list shadows the field of the same name.
        this.sendGiftList.setValue(sendGiftList);
    }

    /**
     * 发送神秘礼物
     */
    @SuppressLint("CheckResult")
    public void sendMysteriousGiftWithCheck(String roomId, String acceptType, String roomCid, int giftCount, boolean isSendToLiver, int size, String userId, String buyGiftSvga, int giftCategory, ArrayList<GiftMemberBean> receiveList, String liveOrder) {
        // Same addiction gate as the normal gift, but this path always uses the HTTP
        // sendMysteriousGift call and never a socket.
        PreventAddictionView.Companion.checkAddiction("" + UserInfoManager.INSTANCE.getUserId(), new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean valid) {
                if (valid != null && valid) {
                    StringBuilder accountStringBuilder = new StringBuilder();
                    if (receiveList != null && receiveList.size() > 0) {
                        accountStringBuilder = new StringBuilder();
                        for (int i = 0; i < receiveList.size(); i++) {
                            if (i == receiveList.size() - 1) {
                                accountStringBuilder.append(receiveList.get(i).getUid());
                            } else {
                                accountStringBuilder.append(receiveList.get(i).getUid() + ",");
                            }
                        }
                    }
                    // Copied into a separate local because accountStringBuilder is reassigned and
                    // so cannot be captured by the lambda below.
                    StringBuilder finalAccountStringBuilder = accountStringBuilder;
                    getRepo(RoomReposity.class).sendMysteriousGift(UserInfoManager.INSTANCE.getUserId(), acceptType, roomCid, giftCategory, finalAccountStringBuilder.toString(), liveOrder).subscribe(mysteriousAndFreeGiftModelCommon -> {

                        GrabValueBean grabsBean = new GrabValueBean();
                        GiftAnimationModel.DataBean dataBean = new GiftAnimationModel.DataBean();
                        // roomCid is passed as the grabId, and buyGiftSvga becomes the open
                        // animation.
                        copyReasureGiftInfo(
                                roomCid, //grabId
                                dataBean, //giftAnimationModel.DataBean
                                grabsBean, //giftValue
                                mysteriousAndFreeGiftModelCommon.getData().getBuygrab(),
                                mysteriousAndFreeGiftModelCommon.getData().getGrabinfo(),
                                buyGiftSvga
                        );
                        // reasure_gift_svga receives the grabinfo svga, the same value
                        // copyReasureGiftInfo already put in svga.
                        grabsBean.setReasure_gift_svga(mysteriousAndFreeGiftModelCommon.getData().getGrabinfo().getSvga());


                        ArrayList<SendGiftBean> sendGiftList = new ArrayList<>();
                        SendGiftBean temp = new SendGiftBean();
                        temp.setGrabsBean(grabsBean);
                        // giftNub is taken from size and giftCount from giftCount, whereas the
                        // normal path uses receiverNum for the count.
                        temp.setGiftNub(size);
                        temp.setDataBean(dataBean);
                        temp.setSendToLiver(roomId.equals(dataBean.getAuid()));
                        if (receiveList != null && receiveList.size() > 0) {
                            for (GiftMemberBean giftMenberBean : receiveList) {
                                if (giftMenberBean.getUid().equals(dataBean.getAuid())) {
                                    temp.setReceiveName(giftMenberBean.getNickName());
                                    break;
                                }
                            }
                        } else {
                            temp.setReceiveName(userId);
                        }
                        temp.setReceiveId(dataBean.getAuid());
                        temp.setGiftCount(giftCount);
                        temp.setCurrentRoomId(roomId);
                        sendGiftList.add(temp);

                        // 全麦
                        if (mysteriousAndFreeGiftModelCommon.getData().getOther() != null) {
                            // Each entry in other is a full MysteriousAndFreeGiftModel with its
                            // own grabinfo. Each extra receiver therefore gets its own
                            // GrabValueBean, unlike dispatchGiftList, where all entries share one.
                            for (MysteriousAndFreeGiftModel other : mysteriousAndFreeGiftModelCommon.getData().getOther()) {
                                GrabValueBean _grabsBean = new GrabValueBean();
                                GiftAnimationModel.DataBean _dataBean = new GiftAnimationModel.DataBean();
                                copyReasureGiftInfo(
                                        roomCid, //grabId
                                        _dataBean, //giftAnimationModel.DataBean
                                        _grabsBean, //giftValue
                                        other.getBuygrab(),
                                        other.getGrabinfo(),
                                        buyGiftSvga
                                );
                                _grabsBean.setReasure_gift_svga(other.getGrabinfo().getSvga());

                                SendGiftBean gift = new SendGiftBean();
                                gift.setGrabsBean(_grabsBean);
                                gift.setGiftNub(size);
                                gift.setDataBean(_dataBean);
                                gift.setSendToLiver(roomId.equals(_dataBean.getAuid()));
                                for (GiftMemberBean giftMenberBean : receiveList) {
                                    if (giftMenberBean.getUid().equals(_dataBean.getAuid())) {
                                        gift.setReceiveName(giftMenberBean.getNickName());
                                        break;
                                    }
                                }
                                gift.setReceiveId(_dataBean.getAuid());
                                gift.setGiftCount(giftCount);
                                gift.setCurrentRoomId(roomId);
                                sendGiftList.add(gift);
                            }
                        }
                        // The qualified this reaches the field past the shadowing local. The list
                        // is published before any server message is toasted.
                        RoomFragmentViewModel.this.sendGiftList.setValue(sendGiftList);
                        if (!TextUtils.isEmpty(mysteriousAndFreeGiftModelCommon.getMessage())) {
                            ToastUtil.show(AppCache.getContext(), mysteriousAndFreeGiftModelCommon.getMessage());
                        }
                    }, e -> {
                        // A failure only toasts the exception message, with no stack trace
                        // printed.
                        ToastUtil.show(AppCache.getContext(), e.getMessage());
                    });
                }
                return null;
            }
        });
    }
}
