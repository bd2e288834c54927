/*
 * Holds a group system message about a grabbed red envelope: parseData reads the grabber's and
 * sender's ids and nicknames from JSON, and the preview and tip text are a sentence written from
 * the signed-in user's point of view.
 */
package com.galmeto.base.msg.system;

import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.msg.BaseGroupSystemMessage;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONObject;

public class OpenRedEnvelopesMessage extends BaseGroupSystemMessage {
    public int geter_id;
    public String geter_nickname;
    public int sender_id;
    public String sender_nickname;

    /**
     * When the signed-in user is the sender, the sentence names the grabber ("X grabbed your red
     * envelope"). Otherwise it names the sender, as if the user grabbed it. A null message gives
     * an empty string.
     */
    public static String getOpenRedEnvelopesTips(OpenRedEnvelopesMessage msg) {
        if (msg == null) {
            return "";
        } else {
            if (msg.sender_id == UserInfoManager.INSTANCE.getUserId()) {
                return String.format("%s抢了你的红包", msg.geter_nickname);
            } else {
                return String.format("你抢了%s发的红包", msg.sender_nickname);
            }
        }
    }

    @Override
    public String getConvShowContent() {
        return getOpenRedEnvelopesTips(this);
    }

    @Override
    public CharSequence getShowTips() {
        return getConvShowContent();
    }

    public OpenRedEnvelopesMessage(TIMMessage msg) {
        super(msg);
    }

    public OpenRedEnvelopesMessage() {
        super(3000);
    }

    /**
     * Missing keys leave the ids at 0 and the nicknames as empty strings.
     */
    @Override
    protected void parseData(JSONObject dataObj) {
        geter_id = dataObj.optInt("geter_id");
        geter_nickname = dataObj.optString("geter_nickname");
        sender_id = dataObj.optInt("sender_id");
        sender_nickname = dataObj.optString("sender_nickname");
    }
}
