/*
 * Routes incoming room chat-group messages and group system messages to a RoomGroupMsgListener.
 * dispatchRoomGroupMsg takes a numeric action code and a JSON payload, parses the payload into the
 * bean that code expects, and filters against the current user id or the room uid before calling
 * one listener method. handleGroupSystemMsg does the same for system text, which is either a
 * pipe-delimited login notice or a Base64 JSON envelope whose "type" field picks the handler. The
 * listener, the room uid and the enabled flag are shared state set through the constructor and
 * setters, and system messages are dropped while enabled is false. Some branches also write static
 * flags on EnvironmentConfig, update the cached user info, post EventBus events, show toasts or
 * send a chat message through MessageSender.
 */
package com.galmeto.live.room;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.quararen.toast.ToastUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.MainThreadHelper;
import com.galmeto.base.bean.ActiveInviteBean;
import com.galmeto.base.bean.ActivityPlayUrlBean;
import com.galmeto.base.bean.AllTaskBean;
import com.galmeto.base.bean.BixinBean;
import com.galmeto.base.bean.BuyFlowerBean;
import com.galmeto.base.bean.CameraFriendBean;
import com.galmeto.base.bean.ChatLineModel;
import com.galmeto.base.bean.ChristmasInfoBean;
import com.galmeto.base.bean.DownMicBean;
import com.galmeto.base.bean.FriendPlayUrlBean;
import com.galmeto.base.bean.GetSeedBean;
import com.galmeto.base.bean.GiftAnimationModel;
import com.galmeto.base.bean.GuardWeek;
import com.galmeto.base.bean.GuardWeekIm;
import com.galmeto.base.bean.OpenGeneralBean;
import com.galmeto.base.bean.PKStartBean;
import com.galmeto.base.bean.PackbackPropModel;
import com.galmeto.base.bean.PhoneMuteBean;
import com.galmeto.base.bean.PhoneMuteErrorBean;
import com.galmeto.base.bean.PkProcessBean;
import com.galmeto.base.bean.PkProcessNewBean;
import com.galmeto.base.bean.PkRankFinal;
import com.galmeto.base.bean.PkStartNewBean;
import com.galmeto.base.bean.RaceResultBean;
import com.galmeto.base.bean.RaceStartBean;
import com.galmeto.base.bean.RenewImBean;
import com.galmeto.base.bean.ReplaceKingRank;
import com.galmeto.base.bean.SeedDoubleBean;
import com.galmeto.base.bean.ServicePkEndBean;
import com.galmeto.base.bean.TalkStateBean;
import com.galmeto.base.bean.TsBean;
import com.galmeto.base.bean.TsRewardBean;
import com.galmeto.base.bean.UpLevelModel;
import com.galmeto.base.bean.UserInfo;
import com.galmeto.base.bean.event.MessageEvent;
import com.galmeto.base.encrypt.Base64Utils;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.msg.MessageSender;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.danmaku.model.AllDanmuModel;
import com.galmeto.danmaku.model.AllWorldModel;
import com.galmeto.danmaku.model.AlltransferModel;
import com.galmeto.danmaku.model.DanmakuEntity;
import com.galmeto.danmaku.model.DrawBean;
import com.galmeto.danmaku.model.FlowerGainBean;
import com.galmeto.danmaku.model.IntensifyBean;
import com.galmeto.danmaku.model.LuckGameBean;
import com.galmeto.danmaku.model.TopNotifyBean;
import com.galmeto.im.TCChatRoomMgr;
import com.galmeto.live.R;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one room at a time. Several filters below compare payload ids against
 * roomUid, so setRoomUid must be called when the room changes or messages for the new room are
 * filtered out.
 */
public class RoomMessageProcess {
    /**
     * Opening and closing tags that wrap a value in yellow font for Html.fromHtml. The spaces
     * inside the tags pad each highlighted value on both sides.
     */
    final String highlightPrefix="<font color='#FFEE00'> ";
    final String highlightSuffix=" </font>";
    /**
     * Starts false, so handleGroupSystemMsg ignores every system message until setEnabled(true) is
     * called; dispatchRoomGroupMsg does not read this flag.
     */
    boolean enabled=false;
    /**
     * Receives every parsed event; call sites check it for null before use, so a null listener
     * turns most branches into no-ops apart from toasts, repository calls and EventBus posts.
     */
    private RoomGroupMsgListener listener;
    /**
     * Id of the room owner; compared against invite room ids, the closed-live user, forced-offline
     * and live-warning uids, and the group id of guard-list updates.
     */
    private String roomUid;
    private Context context;
    private MessageSender messageSender;
    /**
     * The MessageSender built here is used only by the whisper branch of handleGroupSystemMsg, to
     * send the reply chat message.
     */
    public RoomMessageProcess(Context context,RoomGroupMsgListener listener,String roomUid) {
        this.listener=listener;
        this.context = context;
        this.roomUid=roomUid;
        messageSender=new MessageSender();

    }

    /**
     * Only gates handleGroupSystemMsg; group messages passed to dispatchRoomGroupMsg are handled
     * whatever this flag holds.
     */
    public void setEnabled(boolean isAnchorLiving) {
        this.enabled=isAnchorLiving;
    }

    /**
     * Replaces the uid used by the room filters; messages already dispatched are not re-evaluated.
     */
    public void setRoomUid(String uid) {
        this.roomUid=uid;
    }

    /**
     * Picks a branch by action code. msgs is the JSON payload, and groupId is forwarded to the
     * repository in the two phone-mute branches. Codes with no matching case fall to default and
     * are dropped silently.
     */
    public void dispatchRoomGroupMsg(int action, String msgs, TIMUserProfile profile, String groupId) {

        LogUtil.d("receiveRoomGroupMsg-->"+action+"---"+msgs,new Object[0]);

        // Generic chat-line parse shared by the chat branches; it stays null for the codes
        // excluded below and whenever the JSON does not parse, so listeners that receive model
        // unchecked can get null.
        ChatLineModel model=null;
        try{
            // The excluded codes carry payloads with their own bean types, so the generic parse is
            // skipped for them. Codes not in the list, including the PK, gift and danmaku codes,
            // are still parsed here as well as in their own case, and any parse exception is
            // swallowed.
            if(action != 5100 && action != 5101
                    && action != 5103 && action != 5107
                    && action != 5109 && action != 5106
                    && action != 5108 && action != 5300
                    && action != 5311 && action != 5306
                    && action != 5309 && action != 5303
                    && action != 5312 && action != 5301
                    && action != 5401 && action != 5402
                    && action != 5111 && action != 5313
                    ) model=JsonUtil.fromJson(msgs,ChatLineModel.class);
        }catch (Exception e){
            // unparsable messages leave model null
        }
        // The user id turned into a string so it can be compared with string uids in payloads; for
        // example, id 1024 becomes "1024".
        String accoutId= UserInfoManager.INSTANCE.getUserId()+"";

        switch (action){
            // The task bean is passed on even if parsing returned null; only the listener is
            // checked.
            case 5108:
                if(listener!=null) {
                    AllTaskBean allTaskBean = JsonUtil.fromJson(msgs, AllTaskBean.class);
                    listener.onAllTaskUpdated(allTaskBean);
                }
                break;
            // 5309 and 5109 share PhoneMuteErrorBean. A type of "close" gives isClose true and any
            // other value gives false; 5309 reports through onPhoneMuteFailed and 5109 through
            // onPhoneMuteError.
            case 5309:
                PhoneMuteErrorBean eb= JsonUtil.fromJson(msgs,PhoneMuteErrorBean.class);
                if(listener!=null) {
                    boolean isClose = eb.getType().equals("close") ? true:false;
                    listener.onPhoneMuteFailed(eb.getFail_identity(), isClose);
                }
                break;
            case 5109:
                PhoneMuteErrorBean errorBean= JsonUtil.fromJson(msgs,PhoneMuteErrorBean.class);
                if(listener!=null) {
                    boolean isClose = errorBean.getType().equals("close") ? true:false;
                    listener.onPhoneMuteError(errorBean.getFail_identity(), isClose);
                }
                break;
            // Both codes carry the same camera-friend payload and reach the same callback; 5111
            // below uses the same bean but calls onCameraFriendChanged instead.
            case 5313:
            case 5311:
                CameraFriendBean friendInfo= JsonUtil.fromJson(msgs,CameraFriendBean.class);
                if(friendInfo!=null && listener!=null) listener.onCameraFriendPush(friendInfo);
                break;
            case 5111:
                CameraFriendBean cameraFriendBean= JsonUtil.fromJson(msgs,CameraFriendBean.class);
                if(cameraFriendBean!=null && listener!=null) listener.onCameraFriendChanged(cameraFriendBean);
                break;
            case 5312:
                RenewImBean renewImBean= JsonUtil.fromJson(msgs,RenewImBean.class);
                if(renewImBean!=null && listener!=null) listener.onRenewIm(renewImBean);
                break;

            // For this code the msg field holds the affected account id, so only the current user
            // triggers onAdminChanged.
            case 267:
                if(model!=null && model.msg.equals(accoutId)){
                    if(listener!=null) listener.onAdminChanged();
                }
                break;
            // Acts only when the message names the current user; model.msg then selects mute,
            // account block or kick, and any other value is ignored.
            case 270://禁言、封号、踢人
            if(model!=null && model.userId.equals(accoutId)){
            switch (model.msg){
                case "禁言":
                    String msg="";
                    // Here nickName and headPic carry flags instead of profile data. A nickName
                    // equal to the literal selects the global-mute wording; headPic equal to the
                    // literal string selects the tips string, otherwise it is parsed as an integer
                    // and divided by 60 with truncation, so "7200" gives 120 and "90" gives 1. A
                    // non-numeric headPic throws NumberFormatException out of the method.
                    if(model.nickName.equals("是全局")){
                        if(model.headPic.equals("4294967296")){
                            msg= context.getString(R.string.superManager_nospeek_tips);
                        }else{
                            msg= String.format(context.getString(R.string.superManager_nospeek_time),Integer.parseInt(model.headPic)/60);
                        }
                    }else{
                        msg= context.getString(R.string.superManager_link_official);
                    }
                    if(listener!=null){
                        listener.onNoSpeekTip(msg);
                    }
                    break;
                case "封号":
                    if(listener!=null){
                        listener.onBlocked();
                    }
                    break;
                case "踢人":
                    if(listener!=null){
                        listener.onKicked();
                    }
                    break;

                default:
                    break;
            }
            }
            break;

            // Codes 260, 265, 266, 275, 276 and 279 all forward the generic model to onChatLine
            // even when it is null; 261 goes to the broadcast callback, and 262 only fires when
            // the model parsed.
            case 260:
                if(listener!=null) {
                    listener.onChatLine(model);
                }
                break;
            case 261:
                if(listener!=null) listener.onChatLineBroadcast(model);
                break;
            case 262:
                if(listener!=null && model!=null) listener.onChatLineSystem(model);
                break;
            // Only shows the closed-live notice when the closed user id equals this room's uid;
            // live close messages for other rooms are ignored.
            case 269://超管关闭直播
                if(model!=null && model.userId.equals(roomUid)){
                    if(listener!=null){
                        listener.onDanmakuNotice(context.getString(R.string.superManager_closeLive));
                    }

                }
                break;
            // 265 reports that the live is on and also shows its chat line, while 263 only reports
            // the state change.
            case 265:
                    if(listener!=null) listener.onLiveStateChanged(true);
                    if(listener!=null) listener.onChatLine(model);
                break;

            case 263:
                if(listener!=null) listener.onLiveStateChanged(true);
                break;
            case 266:
                if(listener!=null) listener.onChatLine(model);
                break;
            // 268 and 277 pass the raw JSON string on without parsing it into a bean.
            case 268:
                if(listener!=null) listener.onMessageReceived(msgs);
                break;
            case 275:
                if(listener!=null) listener.onChatLine(model);
                break;
            case 276:
                if(listener!=null) listener.onChatLine(model);
                break;
            case 277:
                if(listener!=null) listener.onGroupMsgText(msgs);
                break;
            // Forwards only the text field of the parsed model; the branch is skipped when parsing
            // failed.
            case 278:
                if(listener!=null && model!=null) listener.onSystemMsgReceived(model.msg);
                break;
            case 279:
                if(listener!=null) listener.onChatLine(model);
                break;
            // Carries no payload that is read; it only tells the listener to reload the room
            // notice.
            case 100012:
                if(listener!=null) listener.onRoomNotice();
                break;

            // Activity-room invite. It applies only when the invited uid is the current user and
            // the invite belongs to this room. Status 1 reports a new invite, status 5 shows the
            // server message as a toast and reports failure, status 2 does nothing, and other
            // values are ignored. Returning on null ends the method just as break would.
            case 5100://活动房邀请
                ActiveInviteBean activeLiveInviteBean= JsonUtil.fromJson(msgs,ActiveInviteBean.class);
                if(activeLiveInviteBean==null) return;
                if(activeLiveInviteBean.getInvite_user_info().getDell_uid().equals(accoutId) && activeLiveInviteBean.getRoom_uid().equals(roomUid)){
                    if(activeLiveInviteBean.getStatus()==1){
                        LogUtil.d("active_room-->收到邀请上活动房 "+msgs,new Object[0]);
                        if(listener!=null) listener.onActiveLiveInviteReceived(activeLiveInviteBean);
                    }else if(activeLiveInviteBean.getStatus()==5){
                        if(listener!=null){
                            ToastUtil.show(AppCache.getContext(),activeLiveInviteBean.getMessage());
                            listener.onActiveInviteFailed(activeLiveInviteBean);
                        }
                    }else if(activeLiveInviteBean.getStatus()==2){

                    }
                }
                break;
            // The payload is a JSON array, so a TypeToken gives Gson the element type for building
            // the typed list.
            case 5101://推流列表
                LogUtil.d("active_room-->收到推流成功消息 "+msgs,new Object[0]);
                List<ActivityPlayUrlBean> playUrls=(List<ActivityPlayUrlBean>) JsonUtil.fromJson(msgs,new TypeToken<List<ActivityPlayUrlBean>>(){}.getType());
                if(playUrls!=null && listener!=null) listener.onActivityPlayUrls(playUrls);
                break;

            // 90008, 90010 and 90011 all parse PkProcessNewBean but reach different callbacks:
            // updated, ended and new.
            case 90008:
                PkProcessNewBean pkProcessInfo = JsonUtil.fromJson(msgs, PkProcessNewBean.class);
                if (pkProcessInfo != null && listener != null) {
                    listener.onPkProcessUpdated(pkProcessInfo);
                }
                break;
            // Refresh signal only; the payload is not read.
            case 90009:
                if (listener != null) {
                    listener.onPkRefresh();
                }
                break;


            case 90010:
                PkProcessNewBean pkProcessInfo_end = JsonUtil.fromJson(msgs, PkProcessNewBean.class);
                if (pkProcessInfo_end != null && listener != null) {
                    listener.onPkProcessEnded(pkProcessInfo_end);
                }
                break;


            case 90011:
                PkProcessNewBean pkProcessInfo_apply = JsonUtil.fromJson(msgs, PkProcessNewBean.class);
                if (pkProcessInfo_apply != null && listener != null) {
                    listener.onPkProcessNew(pkProcessInfo_apply);
                }
                break;
            // 90006 and 90018 share PkStartNewBean; the boolean passed to onPkStartNew is false
            // for 90006 and true for 90018.
            case 90006:

                PkStartNewBean pkJoinSuccjoinPkGp = JsonUtil.fromJson(msgs, PkStartNewBean.class);
                if (pkJoinSuccjoinPkGp != null && listener != null) {
                    listener.onPkStartNew(pkJoinSuccjoinPkGp, false);
                }
                break;

            case 90018:
                PkStartNewBean joinPkGp =  JsonUtil.fromJson(msgs, PkStartNewBean.class);
                if (joinPkGp != null && listener != null) {
                    listener.onPkStartNew(joinPkGp, true);
                }
                break;


            // Group-message form of the final PK ranking; the system-message type
            // normal_pkRankFinal delivers the same bean to onPkRankFinalSettled instead.
            case 90019:
                PkRankFinal rankFinal =  JsonUtil.fromJson(msgs, PkRankFinal.class);
                if (rankFinal != null && listener != null) {
                    listener.onPkRankFinal(rankFinal);
                }
                break;
            // Friend-room invite, using the same invitee and room filter as 5100. Here status 5
            // means the user is now on the mic: it shows a fixed success toast and calls
            // onMicInviteAccepted, whereas in 5100 status 5 reports failure.
            case 5300://邀请交友房
                ActiveInviteBean activeInviteBean= JsonUtil.fromJson(msgs,ActiveInviteBean.class);
                if(activeInviteBean==null) return;
                if(activeInviteBean.getInvite_user_info().getDell_uid().equals(accoutId) && activeInviteBean.getRoom_uid().equals(roomUid)){
                    if(activeInviteBean.getStatus()==1){
                        LogUtil.d("active_room-->收到邀请上交友房 "+msgs,new Object[0]);
                        if(listener!=null) listener.onActiveInviteReceived(activeInviteBean);
                    }else if(activeInviteBean.getStatus()==5){
                        if(listener!=null) {
                            ToastUtil.show(AppCache.getContext(),"上麦成功");
                            listener.onMicInviteAccepted(activeInviteBean);
                        }
                    }
                }
                break;
            // Same list parsing as 5101, for the friend-room stream list.
            case 5301://推流列表交友房
                LogUtil.d("active_room-->收到交友房推流成功消息 "+msgs,new Object[0]);
                List<FriendPlayUrlBean> friendPlayUrlBeans=(List<FriendPlayUrlBean>) JsonUtil.fromJson(msgs,new TypeToken<List<FriendPlayUrlBean>>(){}.getType());
                if(friendPlayUrlBeans!=null && listener!=null) listener.onFriendPlayUrls(friendPlayUrlBeans);
                break;
            // 5103 and 5303 share DownMicBean; 5103 goes to onMicDown and 5303 to
            // onFriendRoomMicDown.
            case 5103://下麦
                LogUtil.d("active_room-->收到下麦消息 "+msgs,new Object[0]);
                DownMicBean downMicBean=JsonUtil.fromJson(msgs,DownMicBean.class);
                if(downMicBean!=null){
                    if(listener!=null) listener.onMicDown(downMicBean);
                }

                break;
            case 5303:
            LogUtil.d("active_room-->收到交友房下麦消息 "+msgs,new Object[0]);
            DownMicBean downBean=JsonUtil.fromJson(msgs,DownMicBean.class);
            if(downBean!=null){
                if(listener!=null) listener.onFriendRoomMicDown(downBean);
            }
            break;

            // When the current user is the target, the mic change is reported through the
            // repository with groupId and the new type; the subscription ignores both result and
            // error. A toast is shown only when someone else made the change. The listener is
            // notified for every parsed bean, whoever the target is.
            case 5107://手机禁麦
                LogUtil.d("active_room-->收到麦克风调整消息 "+msgs,new Object[0]);
                PhoneMuteBean phoneMuteBean =JsonUtil.fromJson(msgs,PhoneMuteBean.class);
                if(phoneMuteBean !=null){
                    if(phoneMuteBean.getTarget_uid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())){
                        ReposityManager.getInstance().getReposity(RoomReposity.class).actPhoneMsg(groupId,phoneMuteBean.getType()).subscribe(result -> { }, error -> { });
                        if(!UserInfoManager.INSTANCE.getUserInfo().getUid().equals(phoneMuteBean.getHandle_uid())){
                            // Maps identity and type codes to display words for the toast; a code
                            // missing from the map comes back null and shows as "null" in the
                            // text.
                            Map<String,String> map=new HashMap<String,String>();
                            map.put("host","主持人");
                            map.put("admin","管理员");
                            map.put("user","嘉宾");
                            map.put("open","开启");
                            map.put("close","关闭");
                            ToastUtil.show(AppCache.getContext(),map.get(phoneMuteBean.getIdentity())+"已将您的麦克风"+map.get(phoneMuteBean.getType()));
                        }}
                    if(listener!=null) listener.onPhoneMuteChanged(phoneMuteBean);
                }
                break;
            // Same flow as 5107 but reports through the friend-room repository call, and the admin
            // and user identities map to different role words than in 5107.
            case 5306://手机禁麦交友房
                PhoneMuteBean phoneMuteBean1 =JsonUtil.fromJson(msgs,PhoneMuteBean.class);
                if(phoneMuteBean1 !=null){
                    if(phoneMuteBean1.getTarget_uid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())){
                        ReposityManager.getInstance().getReposity(RoomReposity.class).actPhoneMsgFriend(groupId,phoneMuteBean1.getType()).subscribe(result -> { }, error -> { });
                        if(!UserInfoManager.INSTANCE.getUserInfo().getUid().equals(phoneMuteBean1.getHandle_uid())){
                            Map<String,String> map=new HashMap<String,String>();
                            map.put("host","主持人");
                            map.put("admin","嘉宾");
                            map.put("user","用户");
                            map.put("open","开启");
                            map.put("close","关闭");
                            ToastUtil.show(AppCache.getContext(),map.get(phoneMuteBean1.getIdentity())+"已将您的麦克风"+map.get(phoneMuteBean1.getType()));
                        }}
                    if(listener!=null) listener.onPhoneMuteAdjusted(phoneMuteBean1);
                }
                break;

            // The gift payload is logged in full before parsing, then passed on when it parsed.
            case 257://礼物
                GiftAnimationModel giftAnimationModel=JsonUtil.fromJson(msgs, GiftAnimationModel.class);
                LogUtil.d("礼物消息\n"+msgs,new Object[0]);
                if(giftAnimationModel!=null && listener!=null) listener.onGiftAnimation(giftAnimationModel);
                break;

            // Danmaku with a null or empty msg is dropped. Type 0 marks an in-room danmaku, while
            // the normal_broadcast system message builds entities with type 1.
            case 258://弹幕
                DanmakuEntity danmakuEntity=JsonUtil.fromJson(msgs, DanmakuEntity.class);
                if(danmakuEntity!=null){
                    String danmakuMsg=danmakuEntity.msg;
                    if(danmakuMsg!=null && !danmakuMsg.isEmpty() && listener!=null){
                        danmakuEntity.setType(0);
                        listener.onDanmaku(danmakuEntity);
                    }
                }
                break;

            // A handler_type of "pause" means the mic icon is closed; any other value, including
            // an unknown one, is treated as open.
            case 5106://话筒图标状态
                TalkStateBean talkStateBean=JsonUtil.fromJson(msgs, TalkStateBean.class);
                boolean isOpen = talkStateBean.getHandler_type().equals("pause") ? false:true;
                if(listener!=null) listener.onTalkStateChanged(isOpen);
                break;

            // 5401 and 5402 forward the race start and race result beans when they parse.
            case 5401://赛跑开始
                RaceStartBean raceStartBean = JsonUtil.fromJson(msgs, RaceStartBean.class);
                if(raceStartBean !=null && listener!=null) listener.onRaceStart(raceStartBean);
                break;

            case 5402://赛跑结果
                RaceResultBean raceResultBean = JsonUtil.fromJson(msgs, RaceResultBean.class);
                if(raceResultBean !=null && listener!=null) listener.onRaceResult(raceResultBean);
                break;

            default:
                break;
        }
    }

    /**
     * 通知用户操作
     * @param nickName
     * @param action
     */
    private static String htmlText(Object value) {
        // String.valueOf turns numbers and null into text (null becomes "null"). htmlEncode then
        // escapes characters such as < and &, so names and contents show literally inside strings
        // built for Html.fromHtml.
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Builds a chat line that holds only a user action code and a nickname, and passes it to
     * onChatLine like a normal chat message.
     */
    private void notifyUserAction(String nickName,int action) {
        ChatLineModel chatLineModel=new ChatLineModel();
        chatLineModel.userAction=action;
        chatLineModel.nickName=nickName;
        if(listener!=null) listener.onChatLine(chatLineModel);
    }

    /**
     * Does nothing unless enabled is true. Plain text containing "openlogin|" is read as a login
     * notice; otherwise text accepted by Base64Utils.isCheck is decoded as a UTF-8 JSON envelope;
     * anything else is ignored.
     */
    public void handleGroupSystemMsg(String sysMessage,String groupId) {
        try {
            if (enabled){
            // The format is openlogin|platform|nickname, and it needs exactly three parts; for
            // example "openlogin|qq|Bob" gives action 256 for Bob. Unknown platforms are ignored.
            // The pipe is escaped because split takes a regex, and contains means the marker can
            // appear anywhere in the text.
            if (sysMessage.contains("openlogin|")) {
                String[] split = sysMessage.split("\\|");
                if(split.length!=3) return;
                switch (split[1]) {
                    case "weixin":
                        notifyUserAction(split[2], 255);
                        break;
                    case "qq":
                        notifyUserAction(split[2], 256);
                        break;
                    case "weibo":
                        notifyUserAction(split[2], 257);
                        break;

                }

            } else if (Base64Utils.isCheck(sysMessage)) {
                // UTF-8 is always supported on Android, but the checked exception still has to be
                // handled, which the outer catch does.
                byte[] decode = Base64Utils.decode(sysMessage);
                String s = new String(decode, "UTF-8");
                LogUtil.d("receiveGroupSystemMsg-->"+groupId+"---"+s,new Object[0]);
                JSONObject jsonObject = null;
                try {
                    // The envelope holds a type string and msgBody, a nested JSON string.
                    // optString returns an empty string when a key is missing, so such messages
                    // fall to default. Malformed JSON throws JSONException and drops the whole
                    // message.
                    jsonObject = new JSONObject(s);
                    String type = jsonObject.optString("type");
                    String msgBody = jsonObject.optString("msgBody");
                    switch (type) {
                        // Strengthening-furnace win: the username and prize are escaped and
                        // highlighted, then shown as a type 8 top notice.
                        case "normal_intensifyPotFlap":
                            IntensifyBean intensifyBean = JsonUtil.fromJson(msgBody,IntensifyBean.class);
                            if(intensifyBean!=null && listener!=null) {
                                TopNotifyBean topNotifyBean=new TopNotifyBean();
                                topNotifyBean.setType(8);
                                topNotifyBean.setMsg(Html.fromHtml("恭喜"+highlightPrefix+htmlText(intensifyBean.getUsername())+highlightSuffix+" 在 "+highlightPrefix+"强化炉"+highlightSuffix+" 中获得 "+highlightPrefix+htmlText(intensifyBean.getContent())+highlightSuffix));
                                listener.onTopNotify(topNotifyBean,false);
                            }
                            break;
                        // Wheel draw: wheel type 1, 2 or 3 picks the wheel label, and any other
                        // value uses the type 1 label. When num is above 1, the count and the
                        // multi-draw wording are inserted; for example num 10 gives the wheel name
                        // followed by 10 and then the multi-draw phrase. It is shown as a type 7
                        // top notice.
                        case "normal_turnplateFlap":
                            LuckGameBean luckGameBean = JsonUtil.fromJson(msgBody,LuckGameBean.class);
                            if(luckGameBean!=null && listener!=null) {
                                TopNotifyBean topNotifyBean=new TopNotifyBean();
                                topNotifyBean.setType(7);
                                String msgStr="";
                                switch (luckGameBean.getType()){
                                    case 1:
                                        msgStr="幸运转盘";
                                        break;
                                    case 2:
                                        msgStr="白银转盘";
                                        break;
                                    case 3:
                                        msgStr="黄金转盘";
                                        break;
                                    default:
                                        msgStr="幸运转盘";
                                        break;
                                }
                                topNotifyBean.setMsg(luckGameBean.getNum() > 1 ? Html.fromHtml("恭喜"+htmlText(luckGameBean.getUsername())+"<font color='#FFEE00'> " +" 在  "+"</font>"+msgStr+htmlText(luckGameBean.getNum())+"连抽中"+"<font color='#FFEE00'> "+" 中获得  " +"</font>"+ htmlText(luckGameBean.getContent()))
                                        : Html.fromHtml("恭喜"+htmlText(luckGameBean.getUsername())+"<font color='#FFEE00'> " +" 在  "+"</font>"+msgStr+"<font color='#FFEE00'> "+" 中获得  " +"</font>"+ htmlText(luckGameBean.getContent())));
                                listener.onTopNotify(topNotifyBean,false);
                            }
                            break;
                        // Received but deliberately does nothing; it only prevents falling through
                        // to default.
                        case "normal_reStartLive":
                            break;
                        // Writes the static flag directly, so the change applies to every reader
                        // of EnvironmentConfig and not only to this room.
                        case "normal_isOpenGeneral":
                            OpenGeneralBean openGeneralBean = JsonUtil.fromJson(msgBody,OpenGeneralBean.class);
                            EnvironmentConfig.isOpenGeneral = openGeneralBean.isIs_open_general();

                            break;
                        case "normal_switchShell":
                            // The flag is true only when room_show_newshell is exactly "1"; a
                            // missing key or any other value sets it false.
                            EnvironmentConfig.isUseGiftShell = new JSONObject(msgBody).optString("room_show_newshell").equals("1") ? true:false;
                            break;
                        // The PK system messages that follow parse their bean and forward it only
                        // when both the bean and the listener are non-null.
                        case "normal_replaceKingRank":
                            ReplaceKingRank replaceKingRank = JsonUtil.fromJson(msgBody, ReplaceKingRank.class);
                            if (this.listener != null && replaceKingRank != null) {
                                listener.onReplaceKingRank(replaceKingRank);
                            }
                            break;
                        case "normal_pkfinal":
                            LogUtil.d("receive -- 结束pk");
                            ServicePkEndBean servicePkEnd = JsonUtil.fromJson(msgBody, ServicePkEndBean.class);
                            if (this.listener != null && servicePkEnd != null) {
                                listener.onServicePkEnd(servicePkEnd);
                            }
                            break;
                        case "normal_pkstart":
                            PKStartBean pkStartBean = JsonUtil.fromJson(msgBody, PKStartBean.class);
                            if (this.listener != null && pkStartBean != null) {
                                listener.onPkStart(pkStartBean);
                            }
                            break;
                        case "normal_pkprocess":
                            LogUtil.d("receiveGroupSystemMsg--pk-->" + msgBody, new Object[0]);
                            // An empty PK progress body ends the method before parsing, with no
                            // callback.
                            if (TextUtils.isEmpty(msgBody)) {
                                return;
                            }
                            PkProcessBean pkProcessBean = JsonUtil.fromJson(msgBody, PkProcessBean.class);
                            if (this.listener != null && pkProcessBean != null) {
                                listener.onPkProcess(pkProcessBean);
                            }
                            break;
                        case "normal_pkRankFinal":
                            PkRankFinal pkRankFinal = JsonUtil.fromJson(msgBody, PkRankFinal.class);
                            if (this.listener != null && pkRankFinal != null) {
                                listener.onPkRankFinalSettled(pkRankFinal);
                            }
                            break;
                        // Forced-offline notice: the contents are shown only when the uid is this
                        // room's owner and the type is "1"; every other combination is ignored.
                        case "normal_forceOffline": {
                            JSONObject jsonObject2 = new JSONObject(msgBody);
                            String uid = jsonObject2.optString("uid");
                            String type2 = jsonObject2.optString("type");
                            String contents = jsonObject2.optString("contents");
                            if (uid.equals(roomUid) && type2.equals("1") && listener != null) {
                                listener.onDanmakuNotice(contents);
                            }
                            break;
                        }

                        // Compares the numeric uid with the current user id and posts a
                        // MessageEvent keyed by the same type name on the default EventBus for
                        // other screens; other users' results are ignored.
                        case "normal_hanadaGain":
                            SeedDoubleBean hanadaGainBeen = JsonUtil.fromJson(msgBody,SeedDoubleBean.class);
                            if (hanadaGainBeen.getUid() ==  UserInfoManager.INSTANCE.getUserId())
                            {
                                MessageEvent messageEvent=new MessageEvent("normal_hanadaGain",hanadaGainBeen);
                                org.greenrobot.eventbus.EventBus.getDefault().post(messageEvent);
                            }
                            break;
                        // Flower-field multiplier win, shown to everyone as a type 10 notice with
                        // order 2, in green and pink fonts.
                        case "normal_hanadaGainTenfold":
                            FlowerGainBean flowerGainBean=JsonUtil.fromJson(msgBody,FlowerGainBean.class);
                            TopNotifyBean topNotifyBean1=new TopNotifyBean();
                            topNotifyBean1.setOrder(2);
                            topNotifyBean1.setType(10);
                            topNotifyBean1.setMsg(Html.fromHtml("<font color='#4E8823'> "+"恭喜"+"  "+"</font>"+"<font color='#FF8080'> "+htmlText(flowerGainBean.getUsername())+" "+"</font>"+"<font color='#4E8823'> "+" 在奇遇花田收获玫瑰 "+"</font>"+"<font color='#FF8080'> "+htmlText(flowerGainBean.getMultiple_num())+"倍收获 "+"</font>"));
                            if(listener!=null) {
                                listener.onTopNotify(topNotifyBean1, false);
                            }
                            break;
                        // Daily draw win, shown as a type 11 notice with order 2 and the coin
                        // amount highlighted.
                        case "normal_luckyDailyDraw":
                            DrawBean drawBean=JsonUtil.fromJson(msgBody,DrawBean.class);
                            TopNotifyBean topNotifyBean2=new TopNotifyBean();
                            topNotifyBean2.setOrder(2);
                            topNotifyBean2.setType(11);
                            topNotifyBean2.setMsg(Html.fromHtml("恭喜"+" "+"<font color='#FFEE00'> "+htmlText(drawBean.getUsername())+" "+"</font>"+" 在每日抽奖中抽中"+"<font color='#FFEE00'> "+htmlText(drawBean.getCoin())+"金币 "+"</font>"));
                            if(listener!=null) {
                                listener.onTopNotify(topNotifyBean2, false);
                            }
                            break;




                        // Transfers and red packets share one model and one callback.
                        case "normal_transfer":
                        case "normal_redpacket":
                            AlltransferModel alltransferModel= JsonUtil.fromJson(msgBody,AlltransferModel.class);
                            if(alltransferModel!=null && listener!=null) listener.onTransfer(alltransferModel);
                            break;
                        // The notice text comes ready-made from getSMPushMessage instead of being
                        // assembled here; it is shown as a type 1 notice.
                        case "normal_smBuyGrab":
                            AllWorldModel allWorldModel= JsonUtil.fromJson(msgBody,AllWorldModel.class);
                            if(allWorldModel!=null){
                                TopNotifyBean topNotifyBean=new TopNotifyBean();
                                topNotifyBean.setMsg(allWorldModel.getSMPushMessage());
                                topNotifyBean.setType(1);
                                if(listener!=null) listener.onTopNotify(topNotifyBean,false);
                            }
                            break;


                        // Copies the broadcast fields into a DanmakuEntity with type 1, which
                        // separates it from in-room danmaku of type 0.
                        case "normal_broadcast":
                            AllDanmuModel allDanmuModel = JsonUtil.fromJson(msgBody, AllDanmuModel.class);
                            DanmakuEntity model = new DanmakuEntity();
                            model.setHeadPic(allDanmuModel.getAvatar());
                            model.setMsg(allDanmuModel.getContents());
                            model.setUserId(allDanmuModel.getUid());
                            model.setLevel(allDanmuModel.getLevel());
                            model.setNickName(allDanmuModel.getNickname());
                            model.setType(1);
                            if (listener != null) listener.onDanmaku(model);
                            break;
                        // For the current user only, the cached level is written back through
                        // updateUserInfo, and onUpLevel is posted through MainThreadHelper with a
                        // delay of 5000 ms. The listener field is read again when the runnable
                        // runs. Other users' level-ups are ignored.
                        case "normal_upLevelPush":
                            UpLevelModel upLevelModel = JsonUtil.fromJson(msgBody, UpLevelModel.class);
                            if (upLevelModel == null) return;
                            UserInfo userInfo = UserInfoManager.INSTANCE.getUserInfo();
                            if (upLevelModel.getUid() == UserInfoManager.INSTANCE.getUserId()) {
                                userInfo.setLevel(upLevelModel.getLevel());
                                UserInfoManager.INSTANCE.updateUserInfo(userInfo);
                                if(listener!=null) {
                                    MainThreadHelper.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onUpLevel(upLevelModel);
                                        }
                                    }, 5000);
                                }
                            }
                            break;
                        // The guard list is applied only when the message's group id equals the
                        // room uid; the listener receives the contents of GuardWeekIm, not the
                        // wrapper.
                        case "normal_changeNewguardList":
                            if(groupId.equals(roomUid)){
                                GuardWeekIm guardWeekIm = JsonUtil.fromJson(msgBody,GuardWeekIm.class);
                                if(listener!=null) listener.onGuardWeekUpdated(guardWeekIm.getContents());
                            }
                            break;

                        // Rocket purchase and the big-gift case below build the same text: sender,
                        // price, gift name and receiving anchor, each escaped and highlighted,
                        // shown as a type 1 notice.
                        case "normal_buyRocket"://购买火箭成功
                            AllWorldModel allWorldModel2= JsonUtil.fromJson(msgBody,AllWorldModel.class);
                            if(allWorldModel2!=null){
                                TopNotifyBean topNotifyBean=new TopNotifyBean();
                                String nickname=allWorldModel2.getNickname();
                                String anchor=allWorldModel2.getContents().getAnchor();
                                String grab=allWorldModel2.getContents().getGrab();
                                topNotifyBean.setMsg(Html.fromHtml(highlightPrefix+htmlText(nickname)+highlightSuffix+"送出价值"+highlightPrefix+htmlText(allWorldModel2.getContents().getPrice())+highlightSuffix+"的"+highlightPrefix+htmlText(grab)+highlightSuffix+"给"+highlightPrefix+htmlText(anchor)+highlightSuffix));
                                topNotifyBean.setType(1);
                                if(listener!=null) listener.onTopNotify(topNotifyBean,false);
                            }
                            break;
                        case "normal_bigGrab":
                            AllWorldModel allWorldModel1= JsonUtil.fromJson(msgBody,AllWorldModel.class);
                            if(allWorldModel1!=null){
                                TopNotifyBean topNotifyBean=new TopNotifyBean();
                                String nickname=allWorldModel1.getNickname();
                                String anchor=allWorldModel1.getContents().getAnchor();
                                String grab=allWorldModel1.getContents().getGrab();
                                topNotifyBean.setMsg(Html.fromHtml(highlightPrefix+htmlText(nickname)+highlightSuffix+"送出价值"+highlightPrefix+htmlText(allWorldModel1.getContents().getPrice())+highlightSuffix+"的"+highlightPrefix+htmlText(grab)+highlightSuffix+"给"+highlightPrefix+htmlText(anchor)+highlightSuffix));
                                topNotifyBean.setType(1);
                                if(listener!=null) listener.onTopNotify(topNotifyBean,false);
                            }
                            break;
                        // Lucky-gift payout notice with order 1. The price string is parsed with
                        // Integer.valueOf: 500 or more gives type 9 with isBigGift true, and less
                        // gives type 2 with false, so "500" is big and "499" is not. A non-numeric
                        // price throws NumberFormatException, which neither catch here handles.
                        case "normal_luckGrab"://购买幸运礼物成功
                            AllWorldModel allWorldModel3= JsonUtil.fromJson(msgBody,AllWorldModel.class);
                            if(allWorldModel3!=null){
                                TopNotifyBean topNotifyBean=new TopNotifyBean();
                                topNotifyBean.setMsg(Html.fromHtml(highlightPrefix+htmlText(allWorldModel3.getNickname())+highlightSuffix+"送出"+
                                        highlightPrefix+htmlText(allWorldModel3.getContents().getGrab())+highlightSuffix+"中得"+
                                        highlightPrefix+htmlText(allWorldModel3.getContents().getMutil())+highlightSuffix+"倍大奖 "));
                                topNotifyBean.setOrder(1);
                                if(Integer.valueOf(allWorldModel3.getContents().getPrice())>=500){
                                    topNotifyBean.setType(9);
                                    if(listener!=null) listener.onTopNotify(topNotifyBean,true);
                                }else{
                                    topNotifyBean.setType(2);
                                    if(listener!=null) listener.onTopNotify(topNotifyBean,false);
                                }
                            }
                            break;

                        // Only the account named by uid gets onWapLoggedIn; the string uid is
                        // compared with the cached user info.
                        case "normal_waplogin":
                            JSONObject inUserId=new JSONObject(msgBody);
                            String uid=inUserId.optString("uid");
                            if(uid.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())){
                                if(listener!=null) listener.onWapLoggedIn();
                            }
                            break;
                        // Passes the server-supplied showMsg to the named user only.
                        case "normal_noSayOneDay":
                            JSONObject inuid=new JSONObject(msgBody);
                            String id=inuid.optString("uid");
                            String msg=inuid.optString("showMsg");
                            if(id.equals(UserInfoManager.INSTANCE.getUserInfo().getUid())){
                                if(listener!=null) listener.onNoSpeekTimeout(msg);
                            }
                            break;
                        case "normal_grabsocket":
                            JSONObject isOpen=new JSONObject(msgBody);
                            // optBoolean gives false when status is missing, so a body without it
                            // reports the feature as closed.
                            boolean status=isOpen.optBoolean("status");
                            if(listener!=null) listener.onGrabSocketChanged(status);
                            break;
                        // The warning applies only when its uid equals this room's uid.
                        // showLocation 1 shows it to everyone in the room, and 3 shows it to
                        // everyone except the user whose uid matches, that is the room owner;
                        // other values show nothing, and an empty uid is ignored.
                        case "normal_liveWaraning":
                            JSONObject headTips=new JSONObject(msgBody);
                            String title=headTips.optString("title");
                            String contents=headTips.optString("contents");
                            String sockUid=headTips.optString("uid");
                            int showLocation=headTips.optInt("showLocation");
                            if(!TextUtils.isEmpty(sockUid)){
                                if(roomUid.equals(sockUid)){
                                    if(listener!=null){
                                        if(showLocation==1)listener.onShowLocationNotice("提示",title,contents);
                                        if(showLocation==3 && !UserInfoManager.INSTANCE.getUserInfo().getUid().equals(sockUid)) listener.onShowLocationNotice("提示",title,contents);
                                    }
                                }
                            }
                            break;

                        // The four ticket values are copied into static EnvironmentConfig fields
                        // before the listener is told, so code reading the config sees the new
                        // values first; a missing ticket ends the method.
                        case "normal_tsTicket":
                            TsBean tsBean = JsonUtil.fromJson(msgBody, TsBean.class);
                            TsBean.TsTicketBean ticketBean = tsBean.getTsTicket();
                            if (ticketBean == null) return;
                            EnvironmentConfig.TB = ticketBean.getTB();
                            EnvironmentConfig.TF = ticketBean.getTF();
                            EnvironmentConfig.TL = ticketBean.getTL();
                            EnvironmentConfig.TX = ticketBean.getTX();

                            if (listener != null) listener.onTsTicket(ticketBean);
                            break;

                        case "normal_tsBingo":

                            TsRewardBean rewardBean = JsonUtil.fromJson(msgBody, TsRewardBean.class);

                            // Rewards with no remaining count ("" or "0") or a coin value of "0"
                            // end the method without any notice.
                            if (rewardBean == null || rewardBean.getRemain().isEmpty() || rewardBean.getRemain().equals("0") || rewardBean.getCoin().equals("0"))
                                return;
                            // Only the winner gets onTsReward, but every viewer gets the type 6
                            // top notice with the winner's name, the event name and the coins.
                            if (listener != null) {
                                if (rewardBean.getUid() == UserInfoManager.INSTANCE.getUserId())
                                    listener.onTsReward(rewardBean);
                                TopNotifyBean topNotifyBean = new TopNotifyBean();
                                topNotifyBean.setType(6);
                                topNotifyBean.setMsg(Html.fromHtml("恭喜" +highlightPrefix + htmlText(rewardBean.getUsername()) +highlightSuffix+ "在" + highlightPrefix +htmlText(rewardBean.getTsName()) + highlightSuffix+"获得" + highlightPrefix+htmlText(rewardBean.getCoin()) + highlightSuffix+ "金币 "));
                                if (listener != null) listener.onTopNotify(topNotifyBean, false);
                            }

                            break;
                        // Seed purchase for the current user only: the inner content is posted on
                        // EventBus under the same type name.
                        case "normal_buySeed"://种花
                            GetSeedBean getSeedBean = JsonUtil.fromJson(msgBody,GetSeedBean.class);
                            if(getSeedBean.getUid()== UserInfoManager.INSTANCE.getUserId())
                            {
                                BuyFlowerBean buyFlowerBean=getSeedBean.getContent() ;
                               MessageEvent messageEvent=new MessageEvent("normal_buySeed",buyFlowerBean);
                               org.greenrobot.eventbus.EventBus.getDefault().post(messageEvent);
                            }
                            break;
                        // The payload uid is compared as a string with the cached user info, and
                        // only the data part is forwarded.
                        case "normal_buyYiyuan":
                            BixinBean body = JsonUtil.fromJson(msgBody, BixinBean.class);
                            if(listener!=null && body.getUid().equals(UserInfoManager.INSTANCE.getUserInfo().getUid())){
                                listener.onRucksackGrab(body.getData());
                            }
                            break;
                        case "normal_sendChristmas":
                            ChristmasInfoBean christmasInfoBean = JsonUtil.fromJson(msgBody, ChristmasInfoBean.class);
                            if (listener != null && christmasInfoBean != null) {
                                listener.onChristmasInfo(christmasInfoBean);
                            }
                            break;
                        // Whisper relay: only the addressed user (auid) acts. It sends a chat
                        // message with action 279 on the second conversation, carrying the
                        // sender's id and nickname, which dispatchRoomGroupMsg later handles
                        // through its 279 case. On success the listener is told with an empty
                        // extra, and on error the SDK message is shown as a toast.
                        case "normal_sendWhisper":
                            JSONObject jsonObject4=new JSONObject(msgBody);
                            String sendId=jsonObject4.optString("uid");
                            String acceptId=jsonObject4.optString("auid");
                            String content=jsonObject4.optString("content");
                            String nickName=jsonObject4.optString("nickname");

                            if(!acceptId.equals(String.valueOf(UserInfoManager.INSTANCE.getUserId()))) return;
                            messageSender.sendMessage(TCChatRoomMgr.getInstance().getConversation2(), 279, UserInfoManager.INSTANCE.getUserInfo(),
                                    content, "1",
                                    sendId,nickName,"",
                                    new TIMValueCallBack<TIMMessage>() {
                                        @Override
                                        public void onError(int i, String s) {
                                            ToastUtil.show(AppCache.getContext(),s);
                                        }

                                        @Override
                                        public void onSuccess(TIMMessage timMessage) {
                                            if (listener!=null) listener.onWhisperSent(content,sendId,nickName,"");
                                        }
                                    });

                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Callback surface for every message type this class recognises. Calls arrive on the thread
     * that called the dispatch methods, except onUpLevel, which is posted through
     * MainThreadHelper.
     */
    public interface RoomGroupMsgListener {
         void onDanmaku(DanmakuEntity entity);
         void onShowLocationNotice(String type,String title,String msg);
         void onNoSpeekTimeout(String msg);
         void onMicInviteAccepted(ActiveInviteBean activeInviteBean);
         void onAllTaskUpdated(AllTaskBean allTaskBean);
         /**
          * Called for action 5309; the flag is true when the failed change was a close.
          */
         void onPhoneMuteFailed(String faildentity,boolean isClose);
         void onCameraFriendPush(CameraFriendBean cameraFriendBean);
         void onRenewIm(RenewImBean renewImBean);
         void onTsTicket(TsBean.TsTicketBean ticketBean);
         void onTsReward(TsRewardBean rewardBean);
         /**
          * isBigGift is true only for a lucky-gift payout priced at 500 or more; every other
          * notice passes false.
          */
         void onTopNotify(TopNotifyBean topNotifyBean,boolean isBigGift);
         /**
          * Can be called with a null model when a chat payload did not parse, and also receives
          * models built by notifyUserAction that hold only an action code and a name.
          */
         void onChatLine(ChatLineModel chatLineModel);

         void onPhoneMuteAdjusted(PhoneMuteBean phoneMuteBean);

         //礼物动效
         void onGiftAnimation(GiftAnimationModel giftAnimationModel);

         void onPkStart(PKStartBean pkStartBean);

         void onUpLevel(UpLevelModel upLevelModel);

         void onTransfer(AlltransferModel alltransferModel);

         /**
          * Receives the contents of the guard-list message, and only for updates whose group id
          * matches the room uid.
          */
         void onGuardWeekUpdated(GuardWeek guardWeek);

         void onGrabSocketChanged(boolean isOpen);

         /**
          * Called after a whisper reply is sent; the whisper branch passes an empty string as
          * extra.
          */
         void onWhisperSent(String content, String uid, String nickName, String extra);

         //手机禁麦
         void onPhoneMuteChanged(PhoneMuteBean phoneMuteBean);

         //交友房申请上麦邀请
         void onActiveInviteReceived(ActiveInviteBean activeInviteBean);

         void onCameraFriendChanged(CameraFriendBean cameraFriendBean);

         void onChatLineBroadcast(ChatLineModel chatLineModel);

         /**
          * Both callers, actions 263 and 265, pass true.
          */
         void onLiveStateChanged(boolean isLiving);

         void onChatLineSystem(ChatLineModel chatLineModel);

         void onDanmakuNotice(String msg);

         //被禁言
         void onNoSpeekTip(String msg);

         //封号通知
         void onBlocked();

         //被踢
         void onKicked();
         /**
          * Called for activity-room invites with status 5, after the server message has been shown
          * as a toast.
          */
         void onActiveInviteFailed(ActiveInviteBean activeInviteBean);

         void onWapLoggedIn();

         void onMessageReceived(String msgs);

         void onAdminChanged();

         void onSystemMsgReceived(String msgs);

         void onRoomNotice();

         //下麦
         void onMicDown(DownMicBean downMicBean);

         //麦下
         void onFriendRoomMicDown(DownMicBean downMicBean);

         //交友房推流
         void onFriendPlayUrls(List<FriendPlayUrlBean> friendPlayUrls);

         /**
          * Receives the stream list from action 5101 when it parses as a JSON array.
          */
         void onActivityPlayUrls(List<ActivityPlayUrlBean> activityPlayUrls);

         void onPkProcess(PkProcessBean pkProcessBean);

         void onReplaceKingRank(ReplaceKingRank replaceKingRank);

         void onServicePkEnd(ServicePkEndBean servicePkEndBean);

         void onPkProcessUpdated(PkProcessNewBean pkProcessNewBean);
         void onPkProcessNew(PkProcessNewBean pkProcessNewBean);
         void onPkProcessEnded(PkProcessNewBean pkProcessNewBean);
         void onPkRefresh();
         /**
          * isFinal is false for action 90006 and true for action 90018.
          */
         void onPkStartNew(PkStartNewBean pkStartNewBean,boolean isFinal);
         void onPkRankFinal(PkRankFinal pkRankFinal);

         /**
          * Receives the ranking from the normal_pkRankFinal system message, as opposed to
          * onPkRankFinal, which is fed by action 90019.
          */
         void onPkRankFinalSettled(PkRankFinal pkRankFinal);

         void onGroupMsgText(String msg);

         //麦克风调整失败
         void onPhoneMuteError(String faildentity,boolean isClose);

         //话筒图标状态
         void onTalkStateChanged(boolean isOpen);

         //有人邀请上直播 活动房
         void onActiveLiveInviteReceived(ActiveInviteBean activeInviteBean);


         /**
          * onRaceStart and onRaceResult receive the beans from actions 5401 and 5402.
          */
         void onRaceStart(RaceStartBean raceStartBean);

         void onRaceResult(RaceResultBean raceResultBean);

         void onChristmasInfo(ChristmasInfoBean christmasInfoBean);

         /**
          * Receives only the data part of a normal_buyYiyuan message addressed to the current
          * user.
          */
         void onRucksackGrab(PackbackPropModel.RucksackGrabBeen rucksackGrabBeen);

    }

}
