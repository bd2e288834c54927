/*
 * Turns group system notifications carrying custom-info user data into app messages, keyed by the
 * same type field that CustomMessageParser uses. JSON payloads of type 3000 or 4000 become their
 * own message classes. A payload that is not valid JSON becomes a session system message unless it
 * contains the text "openlogin|". Every other case yields null.
 */
package com.galmeto.base.msg;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.galmeto.base.msg.system.OpenRedEnvelopesMessage;
import com.galmeto.base.msg.system.SessionSystemMsg;
import com.galmeto.base.msg.system.UnBannedMessage;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.im.parse.IMMessageParser;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GroupSystemMessageParser implements IMMessageParser {

    @Override
    public IMMessage parse(TIMMessage message) {
        if (message == null)
            return null;

        int eCount = message.getElementCount();
        if (eCount > 0) {
            TIMElem elem = message.getElement(0);
            if (elem.getType() == TIMElemType.GroupSystem) {
                TIMGroupSystemElem groupSystemElem = (TIMGroupSystemElem) elem;
                byte[] data = groupSystemElem.getUserData();
                // Decoded with the platform default charset; empty data returns null here, before
                // the subtype is checked.
                String dataStr = new String(data);
                if (TextUtils.isEmpty(dataStr))
                    return null;
                if (groupSystemElem.getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO) {
                    JSONObject callJson;
                    try {
                        callJson = NBSJSONObjectInstrumentation.init(dataStr);
                        // A JSON payload with any other type, or with no type at all (optInt gives
                        // 0), falls through to the null at the end.
                        int type = callJson.optInt(CustomMessageParser.KEY_TYPE);
                        if (type == 3000) {//红包系统消息
                            return new OpenRedEnvelopesMessage(message).parseFrom();
                        } else if (type == 4000) {//解除禁言系统消息
                            return new UnBannedMessage(message).parseFrom();
                        }
                    } catch (JSONException e1) {
                        // This path is reached only when the data fails to parse as JSON; text
                        // that contains the marker gives null instead.
                        if (!dataStr.contains("openlogin|")) {
                            return new SessionSystemMsg(message).parseFrom();
                        }
                    }
                }
            }
        }
        return null;
    }
}
