/*
 * Wraps the Tencent IM group calls for one chat room: it creates, joins, quits and dissolves
 * groups, and passes incoming group and group-system messages to a single TCChatRoomListener. init
 * must run first, because it sets the listener and subscribes this object to MessageReceiver for
 * one group id; without it every callback below finds no listener. The conversation, listener and
 * errorCount fields are shared by all SDK callbacks. Group messages are parsed as JSON into an
 * action code plus a parameter string before they are forwarded.
 */
package com.galmeto.im;

import android.text.TextUtils;

import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.im.msg.TextMessage;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TCChatRoomMgr implements MessageReceiver.GroupMsgListener, MessageReceiver.GroupSystemMsgListener {

    private static final String TAG = "TCChatRoomMgr";

    /**
     * Set by createGroup2 and by a successful join, cleared by clearConversation, and returned by
     * getConversation2.
     */
    TIMConversation conversation;
    private TIMManager timManager;
    /**
     * Eager singleton, so the constructor runs once when the class loads.
     */
    private static TCChatRoomMgr INSTANCE = new TCChatRoomMgr();

    /**
     * Counts consecutive createGroup2 failures with codes 6013 and 10021 and is reset on success;
     * onGroupSystemMessage also reads it.
     */
    private int errorCount = 0;
    /**
     * The only receiver of results. It is set only by init and cleared by both outcomes of
     * deleteGroup2.
     */
    private TCChatRoomListener listener;

    //文本消息中参数包装在 param 字段里的动作码
    private final int[] chatRoomActionCodes = {90008, 90009, 90010, 90011, 90006,
            90018, 90019};

    private TCChatRoomMgr() {
        timManager = TIMManager.getInstance();

        // Reads the SDK's user config and sets the same object back on the same manager.
        TIMUserConfig config = TIMManager.getInstance().getUserConfig();
        TIMManager.getInstance().setUserConfig(config);
    }

    private void joinGroup(final String groupId) {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "",
                new TIMCallBack() {//回调
                    @Override
                    public void onError(int code, String desc) {
                        //错误码code和错误描述desc，可用于定位请求失败原因
                        if (null != listener) {
                            // Only codes 10010 and 6013 get their description replaced; any other
                            // code keeps the SDK text.
                            if (code == 10010) {
                                desc = "房间群组不存在";
                            } else if (code == 6013) {
                                desc = "群组通讯未初始化";
                            }
                            listener.onActionError(code, desc, groupId);
                        } else {
                            LogUtil.d("IM--》mTCChatRoomListener==null mTCChatRoomListener not init");
                        }

                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.d("tim sdk tag custom--->joinGroup -- onSuccess");
                        LogUtil.d(groupId + "IM--》加入房间群组成功, " + "onSuccess=" + groupId);
                        // The conversation is stored before onJoinSuccess runs, so
                        // getConversation2 called from that callback already returns it.
                        conversation = timManager.getConversation(
                                TIMConversationType.Group,                 //会话类型：群组
                                groupId);
                        if (null != listener) {
                            listener.onJoinSuccess(conversation, groupId);
                        } else {
                            LogUtil.d("tim sdk tag custom---》mTCChatRoomListener==null");
                        }
                    }
                });
    }

    public static TCChatRoomMgr getInstance() {
        return INSTANCE;
    }


    public TIMConversation getConversation2() {
        return conversation;
    }



    /**
     * If the SDK already has a login user, the join happens at once. Otherwise it needs a
     * non-empty uid and gender from the provider: it adds a login callback that joins on success,
     * starts the login and reports code 1265. If either value is empty, nothing happens and the
     * listener is not told.
     */
    public void joinGroupAfterLogin(final String groupId) {
        if (!TextUtils.isEmpty(timManager.getLoginUser())) {
            joinGroup(groupId);
        } else {
            if (!TextUtils.isEmpty(IMManager.userinfoProvider.getUid()) && !TextUtils.isEmpty(IMManager.userinfoProvider.getGender())) {
                IMManager.getInstance().registerCallback(new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {
                        // Calls registerCallback with false for this same callback, the pair of
                        // the true passed when it was added, before the join runs.
                        IMManager.getInstance().registerCallback(this, false);
                        joinGroup(groupId);
                    }
                }, true);
                // The login uses the uid and signature, while the check above tests the uid and
                // gender.
                IMManager.getInstance().login2(IMManager.userinfoProvider.getUid(), IMManager.userinfoProvider.getSignature());
                if (null != listener){
                    // Code 1265 is reported right away, before login finishes, so the listener
                    // gets this error even when the later join succeeds.
                    listener.onActionError(1265, "房间群未登陆，正尝试重新登录",groupId);
                }
            }
        }
    }

    /**
     * Both outcomes of the quit are only logged; the listener and conversation stay as they are.
     */
    public void quitGroup2(final String groupId) {
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                LogUtil.d("------>" + i + "====>" + s);
            }

            @Override
            public void onSuccess() {
                LogUtil.d("------>onSuccess" + groupId);
            }
        });
    }

    /**
     * Local conversation and messages are removed before the server dissolve is requested. The
     * listener is cleared whether that request succeeds or fails, so no later callback reaches
     * anyone until init runs again.
     */
    public void deleteGroup2(String groupId) {
        if (groupId == null) return;

        timManager.deleteConversationAndLocalMsgs(TIMConversationType.Group, groupId);
        TIMGroupManager.getInstance().deleteGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                listener = null;
            }

            @Override
            public void onSuccess() {
                // 解散成功后应该置空
                listener = null;
            }
        });

    }

    /**
     * Only logs the member count; the list is not kept and errors are ignored.
     */
    public void fetchGroupMembers(final String groupId){
        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                LogUtil.d("timGroupMemberInfos--> " +groupId + " --- " + timGroupMemberInfos.size());
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 清空当前会话
     */
    public void clearConversation(){
        conversation = null;
    }

    @Override
    public void onGroupSystemMessage(IMMessage msg, String groupId) {
        if (msg.getMsgType() == TIMElemType.GroupSystem) {
            TIMGroupSystemElem tElem = (TIMGroupSystemElem) msg.getTimElem();

            if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == tElem.getSubtype()) { // 解散群
                if (listener == null) return;
                String operator;
                // The operator is reported as "error" while a create retry count is pending, that
                // is while errorCount is non-zero; at zero it is the real operating user.
                if (errorCount==0) {
                     operator = tElem.getOpUser();
                }else {
                     operator = "error";
                }
                listener.onGroupDeleted(groupId, operator);
            } else if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO == tElem.getSubtype()){
                try {
                    // The custom user data is decoded as UTF-8 before the listener check, and a
                    // decoding failure is only printed.
                    String customInfo = new String(tElem.getUserData(), "UTF-8");

                    if (null != listener) {
                        listener.onCustomInfo(customInfo, groupId);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Creates an "AVChatRoom" group with the given name and id. On 6013 the SDK is re-initialised
     * and creation is retried by calling this method again. For example, three 6013 failures in a
     * row raise errorCount to 1 and 2 (two retries), then 3, which resets it and reports the
     * error. Retries happen only while a listener is set.
     */
    public TIMConversation createGroup2(final String groupName, final String groupId) {
        LogUtil.d("im log -->createGroup" + groupName);

        TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("AVChatRoom",groupName);
        param.setGroupId(groupId);
        // The conversation is fetched by groupId and returned before creation
        // finishes, so it can exist for a group that was never created.
        conversation = timManager.getConversation(TIMConversationType.Group, groupId);

        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {//回调接口
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                LogUtil.d("im log -->createGroup onError" + code + desc);
                if (null != listener) {
                    if (code == 6013) {
                        errorCount++;
                        if (errorCount >= 3){
                            errorCount = 0;
                            listener.onCreateResult(code, desc);
                        }else {
                            IMManager.getInstance().init2(AppCache.getContext());
                            createGroup2(groupName,groupId);
                        }
                    }
                    // Codes other than 6013 are reported by the branches below.
                    else if (code == 10021) {
                        // Every 10021 is reported; the count only decides whether it is reset
                        // first. At 3 it drops to 0, and the increment below then leaves it at 1.
                        if (errorCount >= 3){
                            errorCount = 0;
                            listener.onCreateResult(code, desc);
                        }else {
                            listener.onCreateResult(code, desc);
                            LogUtil.d("createGroup onError code == 10021");
                        }
                        errorCount++;

                    }
                    else if (code == 10025){
                        listener.onCreateResult(code, desc);
                        LogUtil.d("createGroup onError code == 10025");
                    }
                    else {
                        listener.onCreateResult(code, desc);
                        LogUtil.d("createGroup onError ");
                    }
                }else {
                    LogUtil.d("mTCChatRoomListener ==null");
                }
            }

            @Override
            public void onSuccess(String groupId) {
                LogUtil.d("im log -->createGroup onSuccess" + groupId);

                // Resetting here lets later system messages name the real operator and gives later
                // creates a fresh retry budget.
                errorCount = 0;

                if (null != listener) {
                    listener.onCreateResult(0, groupId);
                }else {
                    LogUtil.d("mTCChatRoomListener ==null");
                }
            }
        });

        // Returns the conversation looked up in this call; a retry sets the same field again for
        // the same group id.
        return conversation;
    }

    public void deleteConversation2(String id) {
        // Removes only the local conversation; unlike deleteGroup2, the group on the server is
        // left alone.
        timManager.deleteConversation(TIMConversationType.Group, id);
    }

    /**
     * Removing this object from both receivers first keeps repeated init calls from subscribing
     * twice. The listener is cleared, and both it and the subscriptions come back only when a
     * listener and a non-empty group id are given. So init(null, id) detaches this object, and
     * only one group is watched at a time.
     */
    public void init(TCChatRoomListener listener, String thegroupId) {
        MessageReceiver.getInstance().removeGroupSystemMsgListener(this);
        MessageReceiver.getInstance().removeGroupMsgListener(this);

        this.listener = null;
        if (listener != null && !TextUtils.isEmpty(thegroupId)) {
            this.listener = listener;
            List<String> groupIds = new ArrayList<>();
            groupIds.add(thegroupId);
            MessageReceiver.getInstance().addGroupSystemMsgListener(this, groupIds);
            MessageReceiver.getInstance().addGroupMsgListener(this, groupIds);
        }
    }

    @Override
    public void onGroupMessage(final IMMessage message, final String groupId) {

        // Messages from the logged-in uid are dropped before any profile lookup.
        if (message.getSender().equals(IMManager.userinfoProvider.getUid())) return;
        // All handling waits for the sender profile; if that lookup fails, the message is dropped
        // without notice.
        message.getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {//获取发送者profile
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(final TIMUserProfile profile) {

                if (message.getMsgType() == TIMElemType.Custom) {
                    TIMCustomElem timCustomElem = (TIMCustomElem) message.getTimElem();

                    try {
                        if (null != listener) {
                            try {
                                String dataJson = new String(timCustomElem.getData(), "UTF-8");
                                LogUtil.d("receiveGroupMsg-->" + dataJson);
                                JSONObject json = (JSONObject) new JSONTokener(dataJson).nextValue();
                                int userAction = json.optInt("userAction");
                                String param;
                                // Talk codes read "talkParam", 5401 and 5402 read "luckParam", and
                                // any other code reads "actionParam". A missing field gives an
                                // empty string through optString.
                                if (userAction == 5100 || userAction == 5101 || userAction == 5108 || userAction == 5106
                                        || userAction == 5107 || userAction == 5103 || userAction == 5109
                                        || userAction == 5300 || userAction == 5311 || userAction == 5306
                                        || userAction == 5309 || userAction == 5303 || userAction == 5312
                                        || userAction == 5301 || userAction == 5111 || userAction == 5313) {
                                    param = json.optString("talkParam");
                                } else if(userAction == 5401 || userAction == 5402){
                                    param = json.optString("luckParam");
                                }else {
                                    param = json.optString("actionParam");
                                }

                                // For action 258, param becomes new JSON built from the sender
                                // profile plus fields of the message. headPic comes from the
                                // message when it is non-empty, otherwise from the profile face
                                // URL, and vipLevel is added only when present. If param does not
                                // parse, the inner catch leaves "{}".
                                if (userAction == 258) {
                                    JSONObject jsonNew = new JSONObject();
                                    try {
                                        JSONObject actionParam = new JSONObject(param);
                                        jsonNew.put("userId", profile.getIdentifier());
                                        jsonNew.put("nickName", profile.getNickName());
                                        if (!TextUtils.isEmpty(actionParam.optString("headPic"))) {
                                            jsonNew.put("headPic", actionParam.optString("headPic"));
                                        } else {
                                            jsonNew.put("headPic", profile.getFaceUrl());
                                        }
                                        if (!TextUtils.isEmpty(actionParam.optString("vipLevel"))) {
                                            jsonNew.put("vipLevel", actionParam.optString("vipLevel"));
                                        }
                                        jsonNew.put("msg", actionParam.optString("msg"));
                                        jsonNew.put("level", actionParam.optString("level"));
                                        jsonNew.put("location", actionParam.optString("location"));
                                    } catch (org.json.JSONException e) {
                                        e.printStackTrace();
                                    }
                                    param = jsonNew.toString();
                                }
                                listener.onGroupMsgReceived(userAction, param, profile, groupId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (message.getMsgType() == TIMElemType.Text) {
                    try {
                        String param;
                        // Text elements are read through TextMessage, and empty text is ignored.
                        String jsonData = ((TextMessage) message).getText();
                        if (TextUtils.isEmpty(jsonData)) return;
                        LogUtil.d("消息2-->" + jsonData);

                        JSONObject json = (JSONObject) new JSONTokener(jsonData).nextValue();
                        // userAction must be present and an integer: a missing field throws
                        // JSONException and another type throws ClassCastException. Both are
                        // caught below, so the message is dropped.
                        int userAction = (Integer)json.get("userAction");
                        boolean isHandle = false;
                        // Codes in chatRoomActionCodes forward only their "param" field; any other
                        // code forwards the whole JSON text. For example,
                        // {"userAction":90008,"param":"x"} gives "x", while 5100 gives the full
                        // string.
                        for (int code : chatRoomActionCodes){
                            if (code == userAction){
                                isHandle = true;
                                break;
                            }
                        }
                        if (isHandle){
                            param = ((JSONObject) new JSONTokener(jsonData).nextValue()).optString("param");
                        }else {
                            param = jsonData;
                        }
                        if (listener != null){
                            listener.onGroupMsgReceived(userAction, param, profile, groupId);
                        }
                    }  catch (ClassCastException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

            }
        });
    }

    /**
     * Receives every result from the manager; the shown code calls all of these methods except
     * onMsgResult.
     */
    public interface TCChatRoomListener {
        /**
         * 创建房间群组
         *
         * @param code 错误码，成功时为 0
         * @param desc 错误描述，成功时为群组ID
         */
        void onCreateResult(int code, String desc);

        /**
         * 收到房间群组消息的回调
         *
         * @param userAction  消息动作码
         * @param params      消息参数
         * @param senderProfile 发送者UserProfile
         * @param groupId      群组ID
         */
        void onGroupMsgReceived(int userAction, String params, TIMUserProfile senderProfile, String groupId);

        /**
         * @param code 错误码
         */
        void onMsgResult(int code, TIMMessage message);

        /**
         * 加入聊天室回调
         *
         * @param conversationId 聊天室会话对象
         * @param groupId        聊天室会话群组ID
         */
        void onJoinSuccess(TIMConversation conversationId, String groupId);


        /**
         * Gets join failures, with codes 10010 and 6013 given fixed text, and the 1265 notice from
         * joinGroupAfterLogin.
         */
        void onActionError(int code, String desc, String groupId);

        void onCustomInfo(String customMsgJson, String groupId);

        /**
         * opUser is "error" while create failures are still counted.
         */
        void onGroupDeleted(String groupId, String opUser);
    }


}
