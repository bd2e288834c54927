/*
 * Fallback for messages no other type handles. It parses nothing, saves nothing, returns
 * timMessage as it is, and shows a fixed "unknown message type" label in previews.
 */
package com.galmeto.im.msg;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

public class UnkownMessage extends IMMessage{

    public UnkownMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    @Override
    public TIMMessage buildTimMsg() {
        return timMessage;
    }

    @Override
    protected void parseIMMessage(TIMElem elem) {

    }

    @Override
    public String getConvShowContent() {
        return "未知消息类型";
    }

    @Override
    public void save() {

    }
}
