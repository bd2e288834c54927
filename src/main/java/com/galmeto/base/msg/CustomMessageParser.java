/*
 * Turns an incoming IM message whose first element is a custom element into one of the app's
 * custom message classes, and builds the JSON envelope those payloads use. The envelope holds a
 * numeric type under KEY_TYPE and the body under KEY_DATA. parse reads only the type and hands the
 * whole TIMMessage to the matching class, whose parseFrom fills it in. Unknown types, a first
 * element that is not custom, and JSON errors all end in null.
 */
package com.galmeto.base.msg;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galmeto.base.msg.custom.BannedMessage;
import com.galmeto.base.msg.custom.FollowMomentMsg;
import com.galmeto.base.msg.custom.GiftMessage;
import com.galmeto.base.msg.custom.GuildApplyMessage;
import com.galmeto.base.msg.custom.GuildInviteAcceptMessage;
import com.galmeto.base.msg.custom.GuildInviteMessage;
import com.galmeto.base.msg.custom.GuildInviteRefuseMessage;
import com.galmeto.base.msg.custom.GuildJoinMessage;
import com.galmeto.base.msg.custom.GuildLeaveMessage;
import com.galmeto.base.msg.custom.InteractionMomentMsg;
import com.galmeto.base.msg.custom.LiveOpenBroadcastMessage;
import com.galmeto.base.msg.custom.MomentMessage;
import com.galmeto.base.msg.custom.RedEnvelopesMessage;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.im.parse.IMMessageParser;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CustomMessageParser implements IMMessageParser {

    /**
     * JSON key holding the numeric message type; GroupSystemMessageParser reads the same key.
     */
    public static final String KEY_TYPE = "userAction";

    /**
     * JSON key holding the type-specific body object; packData leaves it out when no body is
     * given.
     */
    public static final String KEY_DATA = "value";

    /**
     * Builds the envelope text, e.g. type 66 with body {"image":"a"} gives an object with
     * userAction 66 and value {"image":"a"}. On any exception the empty string set below is
     * returned unchanged.
     */
    public static String packData(int type, JSONObject data) {
        String result = "";

        try {
            JSONObject object = new JSONObject();
            object.put(KEY_TYPE, type);
            if (data != null) {
                object.put(KEY_DATA, data);
            }
            result = NBSJSONObjectInstrumentation.toString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public IMMessage parse(TIMMessage message) {
        if (message == null)
            return null;

        // Only the first element is examined; a message with several elements is classified by
        // that one alone.
        int eCount = message.getElementCount();
        if (eCount > 0) {
            TIMElem elem = message.getElement(0);
            if (elem.getType() == TIMElemType.Custom) {
                try {
                    // The bytes are decoded with the platform default charset.
                    byte[] data = ((TIMCustomElem) elem).getData();
                    JSONObject callJson = NBSJSONObjectInstrumentation.init(new String(data));
                    // optInt yields 0 when the key is missing or not numeric, and 0 matches no
                    // branch, so such payloads end in null.
                    int type = callJson.optInt(KEY_TYPE);
                    // Types 70, 71 and 4001 are tested before the switch; each match builds its
                    // message from the whole TIMMessage and returns whatever parseFrom gives.
                    if (type == 70) {//关注动态
                        return new FollowMomentMsg(message).parseFrom();
                    } else if (type == 71) {//动态互动
                        return new InteractionMomentMsg(message).parseFrom();
                    } else if (type == 4001) {//被禁言
                        return new BannedMessage(message).parseFrom();
                    } else {
                        // Codes 58 to 67 each map to one message class; any other code falls out
                        // of the switch to the final null.
                        switch (type) {
                            case 58: {//公会邀请
                                return new GuildInviteMessage(message).parseFrom();
                            }
                            case 59: {//接受邀请
                                return new GuildInviteAcceptMessage(message).parseFrom();
                            }
                            case 60: {//拒绝邀请
                                return new GuildInviteRefuseMessage(message).parseFrom();
                            }
                            case 61: {//开播
                                return new LiveOpenBroadcastMessage(message).parseFrom();
                            }
                            case 62: {//加入公会
                                return new GuildJoinMessage(message).parseFrom();
                            }
                            case 63: {//入公会申请
                                return new GuildApplyMessage(message).parseFrom();
                            }
                            case 64: {//踢出公会
                                return new GuildLeaveMessage(message).parseFrom();
                            }
                            case 65: {
                                return new RedEnvelopesMessage(message).parseFrom();
                            }
                            case 66: {
                                return new GiftMessage(message).parseFrom();
                            }
                            case 67: {
                                return new MomentMessage(message).parseFrom();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here; any other exception, including one thrown
                    // inside a parseFrom call, reaches the caller.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
