/*
 * Wraps a RedEnvelopesInfo as message type 65, converting it to and from JSON with JsonUtil. It
 * shows the fixed "[红包消息]" summary and defines the status codes an envelope can have.
 */
package com.galmeto.base.msg.custom;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.quararen.json.JsonUtil;
import com.galmeto.base.bean.RedEnvelopesInfo;
import com.galmeto.im.msg.BaseCustomMessage;
import com.tencent.imsdk.TIMMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 红包消息
 */
@NBSInstrumented
public class RedEnvelopesMessage extends BaseCustomMessage {

    /**
     * Status codes 0 to 3, each kept in value and mapped back from an int by valueOf(int).
     */
    public enum Status {
        New(0), Opened(1), RevOver(2), Overdue(3);
        private int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Overloads the built-in valueOf(String) to map an int back to a status. Code 1 and any
         * unknown code give Opened, so valueOf(7) returns Opened while valueOf(2) returns RevOver.
         */
        public static Status valueOf(int value) {
            switch (value) {
                case 0:
                    return New;
                case 2:
                    return RevOver;
                case 3:
                    return Overdue;
                default:
                    return Opened;
            }
        }
    }

    public RedEnvelopesInfo redEnvelopesInfo;

    public RedEnvelopesMessage(TIMMessage msg) {
        super(msg);
    }

    public RedEnvelopesMessage(RedEnvelopesInfo redEnvelopesInfo) {
        super(65);
        this.redEnvelopesInfo = redEnvelopesInfo;
    }

    @Override
    public String getConvShowContent() {
        return  "[红包消息]";
    }
    @Override
    protected JSONObject packValueJson(JSONObject object) throws JSONException {
        // Built from redEnvelopesInfo alone through a JSON round trip to a Map; the object passed
        // in is not used.
        String infoStr = JsonUtil.toJson(redEnvelopesInfo);
        Map<String,Object> params = JsonUtil.fromJson(infoStr,Map.class);
        return new JSONObject(params);
    }

    @Override
    protected void parseData(JSONObject object) {
        String infoStr;
        if (object instanceof JSONObject) {
            infoStr = NBSJSONObjectInstrumentation.toString((JSONObject)object);
        } else {
            infoStr = object.toString();
        }

        // The whole body object is read as the RedEnvelopesInfo.
        redEnvelopesInfo = JsonUtil.fromJson(infoStr,RedEnvelopesInfo.class);
    }
}
