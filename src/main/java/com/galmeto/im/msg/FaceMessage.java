/*
 * Wraps a received emoji message: parsing reads nothing from the element, it is sent as the
 * wrapped TIMMessage itself, and it shows as a fixed label.
 */
package com.galmeto.im.msg;

import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 表情消息
 */
public class FaceMessage extends IMMessage<TIMFaceElem> {

    public FaceMessage(TIMMessage timMessage) {
        super(timMessage);
    }

    @Override
    protected void parseIMMessage(TIMFaceElem elem) {
        // 表情只看元素本身，没有另外要取的内容
    }

    @Override
    public TIMMessage buildTimMsg() {
        // No element is added here, so the message goes out exactly as it was wrapped.
        return timMessage;
    }

    @Override
    public String getConvShowContent() {
        return "[表情]";
    }

    @Override
    public void save() {
        //不需要保存
    }
}
