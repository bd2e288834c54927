/*
 * Holds a group system message saying the user's ban was lifted. It reads forbidden_uid from JSON
 * (0 when absent), but its preview and tip text are always a fixed sentence saying "you have been
 * unbanned".
 */
package com.galmeto.base.msg.system;

import com.galmeto.im.msg.BaseGroupSystemMessage;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONObject;

public class UnBannedMessage extends BaseGroupSystemMessage {

    public int forbidden_uid;

    @Override
    public CharSequence getShowTips() {
        return getConvShowContent();
    }

    public UnBannedMessage(TIMMessage msg) {
        super(msg);
    }

    public UnBannedMessage() {
        super(4000);
    }

    @Override
    protected void parseData(JSONObject dataObj) {
        forbidden_uid = dataObj.optInt("forbidden_uid");
    }

    @Override
    public String getConvShowContent() {
        return "您已被解禁";
    }
}
