/*
 * Message of type 63 with no body fields. It packs the given object unchanged, parses nothing, and
 * shows the same fixed request text as its conversation summary.
 */
package com.galmeto.base.msg.custom;

import com.galmeto.im.msg.BaseCustomMessage;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 入会申请
 */
public class GuildApplyMessage extends BaseCustomMessage {

    public GuildApplyMessage(TIMMessage msg) {
        super(msg);
    }

    public GuildApplyMessage() {
        super(63);
    }

    @Override
    public String getConvShowContent() {
        return  "我申请了您的公会，请您查收！";
    }

    @Override
    protected JSONObject packValueJson(JSONObject object) throws JSONException {
        return  object;
    }

    @Override
    protected void parseData(JSONObject object) {

    }
}
