/*
 * Message of type 64 naming a user who was removed from a guild, with the user id kept as text.
 * packValueJson and parseData use the same three keys, groupId, name and userId, and the chat tip
 * repeats the conversation summary.
 */
package com.galmeto.base.msg.custom;

import com.galmeto.im.msg.BaseCustomMessage;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 请离公会
 */
public class GuildLeaveMessage extends BaseCustomMessage {

    public String userId;
    public String name;
    public String groupId;

    public GuildLeaveMessage(TIMMessage msg) {
        super(msg);
    }
    public GuildLeaveMessage(String userId,String name , String groupId) {
        super(64);
        this.userId = userId;
        this.name = name;
        this.groupId = groupId;
    }

    @Override
    public String getConvShowContent() {
        return  String.format("%s已被请离本公会",name);
    }

    @Override
    public CharSequence getShowTips() {
        return  getConvShowContent();
    }

    @Override
    protected JSONObject packValueJson(JSONObject object) throws JSONException {
        object.put("groupId", groupId)
                .put("name",name)
                .put("userId",userId);
        return  object;
    }

    @Override
    protected void parseData(JSONObject object) {
        groupId = object.optString("groupId");
        name = object.optString("name");
        // optString gives empty text for a missing key, so a body without userId yields "" rather
        // than null.
        userId = object.optString("userId");
    }
}
