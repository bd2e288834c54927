/*
 * Message of type 66 carrying a gift name, image and svga value. It packs and parses them under
 * the keys image, grab_name and svga, and summarises itself differently for each side of the chat.
 */
package com.galmeto.base.msg.custom;

import com.galmeto.im.msg.BaseCustomMessage;
import com.tencent.imsdk.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 送礼物消息
 */
public class GiftMessage extends BaseCustomMessage {
    public String giftName;
    public String giftImage;
    public String svga;

    public GiftMessage(TIMMessage msg) {
        super(msg);
    }

    @Override
    public String getConvShowContent() {
        String show = "";
        // isSelf() from the base class picks the wording: "[送出name]" when it is true, "[送你name]"
        // otherwise.
        if (isSelf()) {
            show = "[送出"+ giftName +"]";
        }else {
            show = "[送你"+ giftName +"]";
        }
        return  show;
    }

    public GiftMessage(String giftName,String giftImage,String svga) {
        super(66);
        this.giftName = giftName;
        this.giftImage = giftImage;
        this.svga = svga;
    }

    @Override
    protected JSONObject packValueJson(JSONObject object) throws JSONException {
        object.put("image", giftImage);
        object.put("grab_name", giftName);
        object.put("svga" , svga);
        return  object;
    }

    @Override
    protected void parseData(JSONObject object) {
        giftImage = object.optString("image");
        giftName = object.optString("grab_name");
        svga = object.optString("svga");
    }
}
