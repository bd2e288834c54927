/*
 * Message carrying a user id, name and group id, which CustomMessageParser builds for type 59. Its
 * summary is worded by isSelf(), and the chat tip returns the same text as the conversation
 * summary.
 */
package com.galmeto.base.msg.custom;

import com.galmeto.im.msg.BaseCustomMessage;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 接受入会邀请
 */
public class GuildInviteAcceptMessage extends BaseCustomMessage {

    public int userId;
    public String name;
    public String groupId;

    public GuildInviteAcceptMessage(TIMMessage msg) {
        super(msg);
    }

    public GuildInviteAcceptMessage(int userId,String name , String groupId) {
        super(62);
        this.userId = userId;
        this.name = name;
        this.groupId = groupId;
    }

    @Override
    public String getConvShowContent() {
        String show = "";
        if (isSelf()) {
            show = "我同意加入当前公会";
        }else {
            show = "对方已同意邀请";
        }
        return  show;
    }

    @Override
    public CharSequence getShowTips() {
        return  getConvShowContent();
    }

    @Override
    protected JSONObject packValueJson(JSONObject object) throws JSONException {
        object.put("userId", userId)
                .put("name",name)
                .put("groupId",groupId);
        return  object;
    }

    @Override
    protected void parseData(JSONObject object) {
        // Only name is read from a received body; optString gives empty text when it is missing.
        name = object.optString("name");
    }
}
