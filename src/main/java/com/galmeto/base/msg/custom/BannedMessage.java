/*
 * Holds a mute notice of type 4001: the muted user, the acting user and the mute length in
 * seconds. It renders that notice as text from the current user's point of view. parseData and
 * packValueJson use the same seven JSON keys.
 */
package com.galmeto.base.msg.custom;

import com.galmeto.base.helper.GuildInfoManager;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.im.msg.BaseCustomMessage;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 禁言消息
 */
public class BannedMessage extends BaseCustomMessage {

    public String id ;
    /**
     * 被禁言用户id
     */
    public int forbidden_uid;
    /**
     * 被禁言用户呢称
     */
    public String forbidden_nickname ;
    /**
     * 操作者id
     */
    public String handler_id;
    /**
     * 操作者呢称
     */
    public String handler_id_nickname;
    /**
     * 操作者类型
     */
    public int handler_type;
    /**
     * 被禁言时长 单位 秒
     */
    public int times;

    public BannedMessage(TIMMessage msg) {
        super(msg);
    }

    public BannedMessage() {
        super(4001);
    }

    /**
     * Chooses one of three texts. The first is for when the current user is the muted one. The
     * second is for when the current user is a guild manager or president, so the mute reads as
     * done by them. The third is for anyone else and names the handler's type label. The match is
     * on the numeric forbidden_uid.
     */
    public static String getBannedStr(BannedMessage msg) {
        if (msg.forbidden_uid ==  UserInfoManager.INSTANCE.getUserId()){
            return String.format("您已被%s禁言%s",GuildInfoManager.INSTANCE.getUserTypeLabel(msg.handler_type),getBannedTime(msg.times));
        }else {
            if(GuildInfoManager.INSTANCE.isGuildManager() || GuildInfoManager.INSTANCE.isGuildPresident()){
                return String.format("%s已被您禁言%s",msg.forbidden_nickname,getBannedTime(msg.times));
            }
            return String.format("%s已被%s禁言%s",msg.forbidden_nickname,GuildInfoManager.INSTANCE.getUserTypeLabel(msg.handler_type),getBannedTime(msg.times));
        }
    }

    /**
     * Rounds up to whole hours but uses hours only above one. 5400 s gives 2 hours. 3600 s gives 1
     * hour, so it falls through to 60 minutes. 90 s gives 2 minutes, and 0 gives 0 minutes.
     */
    private static String getBannedTime(int times) {
        int hour = (int) Math.ceil(times /3600.0);
        if (hour > 1){
            return hour + "小时";
        }
        int min = (int) Math.ceil(times /60.0);
        return min + "分钟";
    }

    @Override
    public String getConvShowContent() {
        return  getBannedStr(this);
    }

    @Override
    public CharSequence getShowTips() {
        return  getConvShowContent();
    }

    @Override
    protected JSONObject packValueJson(JSONObject object) throws JSONException {
        object.put("id", id)
                .put("forbidden_uid",forbidden_uid)
                .put("forbidden_nickname",forbidden_nickname)
                .put("handler_id",handler_id)
                .put("handler_id_nickname",handler_id_nickname)
                .put("handler_type",handler_type)
                .put("times",times);
        return object;
    }

    @Override
    protected void parseData(JSONObject object) {
        // optString and optInt turn missing keys into empty text and 0.
        id = object.optString("id");
        forbidden_uid = object.optInt("forbidden_uid");
        forbidden_nickname = object.optString("forbidden_nickname");
        handler_id = object.optString("handler_id");
        handler_id_nickname = object.optString("handler_id_nickname");
        handler_type = object.optInt("handler_type");
        times = object.optInt("times");
    }
}
