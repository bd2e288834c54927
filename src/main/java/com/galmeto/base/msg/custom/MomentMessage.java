/*
 * Carries one moment bean as message type 67 under the key momentBean and shows the fixed "[动态消息]"
 * summary.
 */
package com.galmeto.base.msg.custom;

import com.quararen.json.JsonUtil;
import com.galmeto.base.bean.LastMomentBean;
import com.galmeto.im.msg.BaseCustomMessage;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentMessage extends BaseCustomMessage {

    public LastMomentBean.MomentBean momentBean;


    public MomentMessage(TIMMessage msg) {
        super(msg);
    }

    @Override
    protected JSONObject packValueJson(JSONObject object) throws JSONException {
        object.put("momentBean", momentBean);
        return object;
    }

    @Override
    protected void parseData(JSONObject object) {
        // The momentBean value is read as text with optString and handed to JsonUtil; a missing
        // key gives empty text.
        momentBean = JsonUtil.fromJson(object.optString("momentBean"), LastMomentBean.MomentBean.class);
    }


    public MomentMessage(LastMomentBean.MomentBean momentBean) {
        super(67);
        this.momentBean = momentBean;
    }

    @Override
    public String getConvShowContent() {
        return "[动态消息]";
    }
}
