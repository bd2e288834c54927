/*
 * Turns a TIMMessage into a typed message wrapper.
 */
package com.galmeto.im.parse;

import com.galmeto.im.msg.IMMessage;
import com.tencent.imsdk.TIMMessage;

/**
 * 把 TIMMessage 解析成消息对象；不认识的消息返回 null
 */
public interface IMMessageParser {
    IMMessage parse(TIMMessage msg);
}
