/*
 * Custom IM messages carried as a JSON payload inside a TIMCustomElem. On send, buildTimMsg writes
 * userAction, any fields from packData and a "value" object from packValueJson, then appends the
 * element to timMessage. On receive, parseIMMessage decodes the bytes into dataJson, and fromJson
 * reads userAction and the "value" text and passes the parsed object to the subclass's parseData.
 * JSON errors are printed and swallowed, leaving the fields at their defaults.
 */
package com.galmeto.im.msg;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息 基类
 */
public abstract class BaseCustomMessage extends IMMessage<TIMCustomElem> implements TipsMessageAdapter {
    /**
     * Stays 0 unless set by the int constructor or by fromJson; optInt also yields 0 when the key
     * is missing.
     */
    private int userAction = 0;

    private String dataJson;
    private String valueJson;

    public BaseCustomMessage(TIMMessage message) {
        super(message);
    }

    /**
     * 自定义消息的时候只要修改这个方法就行了
     *
     * @return
     */
    @Override
    public TIMMessage buildTimMsg() {
        JSONObject allJsonObj = new JSONObject();
        try {
            allJsonObj.put("userAction", getUserAction());
            // Runs after userAction is put, so a subclass writing "userAction" replaces it; any
            // "value" it writes is replaced on the next step.
            packData(allJsonObj);
            JSONObject dataObje = new JSONObject();
            // The subclass receives a fresh empty object; with org.json, putting a null return
            // removes "value" from the payload.
            JSONObject value = packValueJson(dataObje);
            allJsonObj.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        timElem = new TIMCustomElem();
        timElem.setData(allJsonObj.toString().getBytes());
        timMessage.addElement(timElem);
        return timMessage;
    }

    @Override
    public void save() {
        //自定义消息不需要保存
    }

    public void fromJson(JSONObject msgObj) {
        userAction = msgObj.optInt("userAction");
        // optString returns the nested object's text, or "" when the key is absent; that text is
        // parsed again, and an empty value skips parseData.
        valueJson = msgObj.optString("value");
        if (!TextUtils.isEmpty(valueJson)) {
            try {
                parseData(new JSONObject(valueJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public String getDataJson() {
        return dataJson;
    }

    public int getUserAction() {
        return userAction;
    }

    public String getValueJson() {
        return valueJson;
    }


    /**
     * 解析消息
     *
     * @param elem
     */
    @Override
    protected final void parseIMMessage(TIMCustomElem elem) {
        try {
            byte[] bytes = elem.getData();
            // Kept as the raw payload even when the JSON parse below fails.
            dataJson = new String(bytes);

            //dataJson  中包含 user action  ，需要 调用parse 方法转成json
            JSONObject msgObj = new JSONObject(dataJson);
            //拿到UserAction
            fromJson(msgObj);

        } catch (JSONException e) {
            //解析这个数据出现问题
            e.printStackTrace();
        }

    }

    /**
     * Constructor for outgoing messages; userAction is written into the payload by buildTimMsg.
     */
    public BaseCustomMessage(int userAction) {
        this.userAction = userAction;
    }

    @Override
    public CharSequence getShowTips() {
        return null;
    }


    //外部得获取到data之后，可以解析处理

    /**
     * 包装数据
     *
     * @param object
     */
    protected void packData(JSONObject object) throws JSONException {

    }


    protected abstract JSONObject packValueJson(JSONObject object) throws JSONException;

    /**
     * 解析数据
     */
    protected abstract void parseData(JSONObject object);

}
