/*
 * Message of type 60 with no body fields. Its conversation summary and chat tip both report a
 * refusal, worded for this user's side when isSelf() is true and for the other side otherwise.
 * Packing adds nothing and parsing reads nothing.
 */
package com.galmeto.base.msg.custom;

import com.galmeto.im.msg.BaseCustomMessage;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 拒绝公会邀请
 */
public class GuildInviteRefuseMessage extends BaseCustomMessage {

    public GuildInviteRefuseMessage(TIMMessage msg) {
        super(msg);
    }

    public GuildInviteRefuseMessage() {
        super(60);
    }

    @Override
    public String getConvShowContent() {
        String show = "";
        if (isSelf()) {
            show = "您拒绝加入当前公会";
        }else {
            show = "对方已拒绝邀请";
        }
        return  show;
    }

    @Override
    public CharSequence getShowTips() {
        return  getConvShowContent();
    }

    @Override
    protected JSONObject packValueJson(JSONObject object) throws JSONException {
        return  object;
    }

    @Override
    protected void parseData(JSONObject object) {

    }
}
