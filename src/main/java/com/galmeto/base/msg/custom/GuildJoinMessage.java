/*
 * Message of type 62 carrying the joining user's name, user id and group id. It shows as plain
 * text in the conversation list and with a quoted, coloured name in chat. Only parseData fills the
 * fields; packValueJson adds nothing to the body.
 */
package com.galmeto.base.msg.custom;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.quararen.ut.AppCache;
import com.quararen.ut.StrUtil;
import com.galmeto.base.R;
import com.galmeto.im.msg.BaseCustomMessage;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 加入公会消息
 */
public class GuildJoinMessage extends BaseCustomMessage {
    public String groupId;
    public String name;
    public int userId;

    /**
     * Resolved once when the class is loaded, so AppCache must already hold a context before this
     * class is first used.
     */
    private static int enterColor = ContextCompat.getColor(AppCache.getContext() ,  R.color.color_ff4444);

    public GuildJoinMessage(TIMMessage msg) {
        super(msg);
    }

    public GuildJoinMessage() {
        super(62);
    }

    @Override
    public String getConvShowContent() {
        return  String.format("%s加入了公会",name);
    }

    @Override
    public CharSequence getShowTips() {
        SpannableStringBuilder style = new SpannableStringBuilder(String.format("\"%s\" 加入了公会", name));
        // For name "Ann" the text is "\"Ann\" 加入了公会" and end is 4, so the span [1, 4) covers
        // exactly the name without its quotes.
        int end = StrUtil.nullToEmpty(name).length() + 1;//跳过开头的引号
        style.setSpan(new ForegroundColorSpan(enterColor), 1, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return style;
    }

    @Override
    protected JSONObject packValueJson(JSONObject object) throws JSONException {
        return  object;
    }

    @Override
    protected void parseData(JSONObject object) {
        groupId = object.optString("groupId");
        name = object.optString("name");
        userId = object.optInt("userId");
    }
}
