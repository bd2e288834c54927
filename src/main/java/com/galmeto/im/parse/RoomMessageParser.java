/*
 * Wraps room traffic as UnkownMessage: custom messages in a group conversation, and group-system
 * messages from any conversation. Everything else, and any message with no elements, returns null.
 */
package com.galmeto.im.parse;

import com.galmeto.im.msg.IMMessage;
import com.galmeto.im.msg.UnkownMessage;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

/**
 * 房间消息：其他解析器不认识的群自定义消息和群系统消息，原样交给房间（TCChatRoomMgr 自己读元素）
 */
public class RoomMessageParser implements IMMessageParser {

    @Override
    public IMMessage parse(TIMMessage msg) {
        if (msg == null || msg.getElementCount() == 0) {
            return null;
        }
        TIMElemType type = msg.getElement(0).getType();
        TIMConversation conversation = msg.getConversation();
        // A message with no conversation counts as not being in a group. So a custom message from
        // a C2C chat, or one with no conversation, returns null, while a group-system message
        // still goes through.
        boolean group = conversation != null && conversation.getType() == TIMConversationType.Group;
        if ((type == TIMElemType.Custom && group) || type == TIMElemType.GroupSystem) {
            return new UnkownMessage(msg).parseFrom();
        }
        return null;
    }
}
