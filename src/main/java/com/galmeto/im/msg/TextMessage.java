/*
 * Text IM message. Outgoing constructors wrap the text in a TIMTextElem added to timMessage.
 * Incoming messages read the element's text and classify it with isPlainText. plain separates free
 * text from JSON payloads shaped as group or user cards.
 */
package com.galmeto.im.msg;

import android.text.TextUtils;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * <p>
 * 文本消息
 */
public class TextMessage extends IMMessage<TIMTextElem> {
    private String text;
    /**
     * The one-argument constructor sets this to true without inspecting the text.
     */
    private boolean plain = false;

    public TextMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    @Override
    protected void parseIMMessage(TIMTextElem elem) {
        text = elem.getText();
        // Only received messages are classified here; outgoing ones keep the flag passed to the
        // constructor.
        plain = isPlainText(text);
    }

    public boolean isPlain() {
        return plain;
    }

    @Override
    public TIMMessage buildTimMsg() {

        return timMessage;
    }

    @Override
    public String getConvShowContent() {
        return text;
    }

    public TextMessage(String text) {
        this(text,true);
    }

    public String getText() {
        return text;
    }

    public TextMessage(String text, boolean plain) {
        this.text = text;
        this.plain = plain;
        timElem = new TIMTextElem();
        timElem.setText(text);
        timMessage.addElement(timElem);
    }

    @Override
    public void save() {
        //不需要保存
    }


    /**
     * 判断文本消息是否为纯文本形式
     *
     * @param msgContext 消息内容
     * @return 是否为纯文本
     */
    public static boolean isPlainText(String msgContext) {
        // Null or "" counts as not plain.
        if (TextUtils.isEmpty(msgContext)) {
            return false;
        }
        boolean result = true;
        try {
            // Any failure (not a JSON object, no "uid", or a non-String "uid") falls through to
            // the second check. For example "hello" parses as a String, the cast fails, and the
            // result is true.
            JSONObject jsonObject = (JSONObject) new JSONTokener(msgContext).nextValue();
            //群组信息
            String groupId = (String) jsonObject.get("uid");
            result = false;
        } catch (Exception ex) {
            try { //用于名片和 用户ID 的消息发送
                JSONObject jsonObject = (JSONObject) new JSONTokener(msgContext).nextValue();
                // All four keys must be present with these exact types.
                // {"userAction":1,"userId":"u","nickName":"n","param":"p"} gives false, but
                // "userAction":"1" throws and gives true.
                int userAction = (int) jsonObject.get("userAction");
                String userId = (String) jsonObject.get("userId");
                String nickName = (String) jsonObject.get("nickName");
                String param = (String) jsonObject.get("param");
                result = false;
            } catch (Exception e) {
                result = true;
            }
        }

        return result;

    }

}
