/*
 * Wraps a LiveModel as message type 61, converting it to and from JSON with JsonUtil, and shows
 * the fixed "[开播提醒]" summary.
 */
package com.galmeto.base.msg.custom;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.quararen.json.JsonUtil;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.im.msg.BaseCustomMessage;
import com.tencent.imsdk.TIMMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 开播消息
 */
@NBSInstrumented
public class LiveOpenBroadcastMessage extends BaseCustomMessage {

    public LiveModel liveModel;

    public LiveOpenBroadcastMessage(TIMMessage msg) {
        super(msg);
    }

    public LiveOpenBroadcastMessage(LiveModel liveModel) {
        super(61);
        this.liveModel = liveModel;
    }

    @Override
    public String getConvShowContent() {
        return  "[开播提醒]";
    }

    @Override
    protected JSONObject packValueJson(JSONObject object) throws JSONException {
        // The body comes only from liveModel: JsonUtil serializes it and reads the text back as a
        // Map, and a new JSONObject is built from that map. The object passed in is not used.
        String liveModelStr = JsonUtil.toJson(liveModel);
        Map<String,Object> params = JsonUtil.fromJson(liveModelStr,Map.class);
        return new JSONObject(params);
    }

    @Override
    protected void parseData(JSONObject object) {
        String liveModelStr;
        if (object instanceof JSONObject) {
            liveModelStr = NBSJSONObjectInstrumentation.toString((JSONObject)object);
        } else {
            liveModelStr = object.toString();
        }

        // The whole body object, not a nested key, is read as the LiveModel.
        liveModel = JsonUtil.fromJson(liveModelStr,LiveModel.class);
    }
}
