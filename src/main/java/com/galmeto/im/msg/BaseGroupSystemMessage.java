/*
 * Group system notifications whose user data holds either a JSON envelope or Base64-encoded JSON.
 * parseIMMessage records the group ID and raw text and tries JSON first. The envelope path reads
 * userAction and the "value" text and passes the parsed value to parseData. The Base64 path passes
 * the whole decoded object to parseData and leaves userAction alone. buildTimMsg returns
 * timMessage without adding an element.
 */
package com.galmeto.im.msg;

import android.text.TextUtils;

import com.galmeto.im.Base64Utils;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMMessage;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseGroupSystemMessage extends IMMessage<TIMGroupSystemElem> implements TipsMessageAdapter {
    /**
     * Stays at 0, or at the constructor value, when the payload arrives Base64-encoded, because
     * fromJsonBase never reads it.
     */
    private int userAction = 0;
    private String groupId;
    private String data;

    public BaseGroupSystemMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public TIMMessage buildTimMsg() {
        return timMessage;
    }

    public BaseGroupSystemMessage(int userAction) {
        this.userAction = userAction;
    }

    @Override
    public CharSequence getShowTips() {
        return null;
    }

    public void fromJson(JSONObject msgObj) {
        userAction = msgObj.optInt("userAction");
        String value = msgObj.optString("value");
        // A missing or empty "value" means parseData is not called at all.
        if (!TextUtils.isEmpty(value)) {
            try {
                parseData(new JSONObject(value));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips the envelope: the whole object goes to parseData.
     */
    public void fromJsonBase(JSONObject msgObj) {
        parseData(msgObj);
    }

    public TIMGroupSystemElemType getSubType() {
        return timElem.getSubtype();
    }

    public int getUserAction() {
        return userAction;
    }

    /**
     * 解析消息
     *
     * @param elem
     */
    @Override
    protected final void parseIMMessage(TIMGroupSystemElem elem) {
        try {
            groupId = elem.getGroupId();
            byte[] bytes = elem.getUserData();
            // Decoded with the platform default charset, while the Base64 fallback below decodes
            // as UTF-8.
            data = new String(bytes);
            JSONObject msgObj = new JSONObject(data);
            fromJson(msgObj);
        } catch (JSONException e) {
            // 不是 JSON 时按 Base64 编码的 JSON 解析
            if (!TextUtils.isEmpty(data)) {
                try {
                    // Runs only when data is non-empty; if the decoded text still isn't JSON, the
                    // error is printed and parseData is never called.
                    byte[] decode = Base64Utils.decode(data);
                    fromJsonBase(new JSONObject(new String(decode, "UTF-8")));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @Override
    public void save() {
        //不需要保存
    }

    //实现这个

    /**
     * 解析数据
     */
    protected abstract void parseData(JSONObject object);
}
