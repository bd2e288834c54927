/*
 * Carries a RedpacketModel inside a custom IM message. The model constructor tags an outgoing
 * message with type code 277, and the TIMMessage constructor builds one from a received message.
 * packValueJson turns redpacket into the JSON value, and parseData rebuilds redpacket from
 * received JSON.
 */
package com.galmeto.live.room.msg;

import com.quararen.json.JsonUtil;
import com.galmeto.base.bean.RedpacketModel;
import com.galmeto.im.msg.BaseCustomMessage;
import com.tencent.imsdk.TIMMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomRedpackMessage extends BaseCustomMessage {

    public RedpacketModel redpacket;

    public RoomRedpackMessage(RedpacketModel redpacket) {
        super(277);
        this.redpacket = redpacket;
    }

    public RoomRedpackMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    @Override
    protected JSONObject packValueJson(JSONObject valueJson) throws JSONException {
        // Gson-style round trip: the model becomes a JSON string, then a Map, so org.json can wrap
        // the same fields in a JSONObject.
        Map<String, Object> jsonMap = JsonUtil.fromJson(
                JsonUtil.toJson(redpacket), Map.class);
        return new JSONObject(jsonMap);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Replaces redpacket with a fresh model parsed from the whole data object.
        this.redpacket = JsonUtil
                .fromJson(data.toString(), RedpacketModel.class);

    }

    @Override
    public String getConvShowContent() {
        return "";
    }
}
