/*
 * Wraps an InviteModel as message type 58, converting it to and from JSON with JsonUtil, and shows
 * the fixed "[公会邀请]" summary.
 */
package com.galmeto.base.msg.custom;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.quararen.json.JsonUtil;
import com.galmeto.base.bean.InviteModel;
import com.galmeto.im.msg.BaseCustomMessage;
import com.tencent.imsdk.TIMMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 公会邀请
 */
@NBSInstrumented
public class GuildInviteMessage extends BaseCustomMessage {

    public InviteModel inviteModel;

    public GuildInviteMessage(TIMMessage msg) {
        super(msg);
    }

    public GuildInviteMessage(InviteModel inviteModel) {
        super(58);
        this.inviteModel = inviteModel;
    }

    @Override
    public String getConvShowContent() {
        return  "[公会邀请]";
    }

    @Override
    protected JSONObject packValueJson(JSONObject object) throws JSONException {
        // The body is rebuilt from inviteModel alone. It is serialized with JsonUtil, read back as
        // a Map and wrapped in a new JSONObject, which is returned in place of the object passed
        // in.
        String inviteJson = JsonUtil.toJson(inviteModel);
        Map<String,Object> params = JsonUtil.fromJson(inviteJson,Map.class);
        return new JSONObject(params);
    }

    @Override
    protected void parseData(JSONObject object) {
        String inviteJson;
        // object is declared as JSONObject, so this test holds for every non-null argument.
        if (object instanceof JSONObject) {
            inviteJson = NBSJSONObjectInstrumentation.toString((JSONObject)object);
        } else {
            inviteJson = object.toString();
        }
        inviteModel = JsonUtil.fromJson(inviteJson,InviteModel.class);
    }
}
