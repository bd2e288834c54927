/*
 * Message for type 70 in CustomMessageParser that carries no fields. Its summary is empty,
 * packValueJson returns null instead of a body, and parseData reads nothing.
 */
package com.galmeto.base.msg.custom;

import com.galmeto.im.msg.BaseCustomMessage;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 关注动态消息
 */
public class FollowMomentMsg extends BaseCustomMessage {

    public FollowMomentMsg(TIMMessage msg) {
        super(msg);
    }

    public FollowMomentMsg(int type) {
        super(type);
    }

    @Override
    public String getConvShowContent() {
        return  "";
    }

    @Override
    protected JSONObject packValueJson(JSONObject object) throws JSONException {
        return  null;
    }

    @Override
    protected void parseData(JSONObject object) {

    }
}
