/*
 * Base wrapper that pairs one TIMMessage with its first element. A received message is wrapped and
 * then parseFrom() stores element 0 in timElem and hands it to the subclass's parseIMMessage.
 * Sender, status, conversation type, read marking and removal are all read from or done on the
 * wrapped TIMMessage. Until parseFrom() runs, or for a new message until a subclass sets timElem,
 * timElem is null and getMsgType() returns null.
 */
package com.galmeto.im.msg;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.util.Objects;

/**
 * 消息基类：包装一条 TIMMessage 和它的第一个元素
 * 收到的消息用 new Xxx(timMessage).parseFrom()，发出的消息用无参构造后 buildTimMsg()
 */
public abstract class IMMessage<T extends TIMElem> {

    protected TIMMessage timMessage;
    protected T timElem;

    /**
     * 新建一条待发送的消息
     */
    public IMMessage() {
        timMessage = new TIMMessage();
    }

    public IMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    /**
     * 从第一个元素解析消息内容
     */
    @SuppressWarnings("unchecked")
    public IMMessage<T> parseFrom() {
        // A message with no elements is left unparsed, so timElem stays null.
        if (timMessage.getElementCount() > 0) {
            // The cast is not checked, so a subclass must be used only for messages whose first
            // element is of its element type.
            timElem = (T) timMessage.getElement(0);
            parseIMMessage(timElem);
        }
        return this;
    }

    protected abstract void parseIMMessage(T elem);

    /**
     * 组装要发送的 TIMMessage
     */
    public abstract TIMMessage buildTimMsg();

    /**
     * 会话列表里显示的内容
     */
    public abstract String getConvShowContent();

    public abstract void save();

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    public T getTimElem() {
        return timElem;
    }

    public TIMElemType getMsgType() {
        return timElem == null ? null : timElem.getType();
    }

    /**
     * 所在会话的类型；还没发出的消息不在任何会话里，为 null
     */
    public TIMConversationType getConvType() {
        TIMConversation conversation = timMessage.getConversation();
        // If there is no conversation, this returns null instead of failing.
        return conversation == null ? null : conversation.getType();
    }

    public String getSender() {
        return timMessage.getSender();
    }

    public void getSenderProfile(TIMValueCallBack<TIMUserProfile> callback) {
        timMessage.getSenderProfile(callback);
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    public TIMMessageStatus getSendStatus() {
        return timMessage.status();
    }

    /**
     * 把会话里到这条为止的消息标为已读
     */
    public void setRead() {
        TIMConversation conversation = timMessage.getConversation();
        if (conversation != null) {
            // No callback is passed, so nothing reports whether marking as read worked.
            new TIMConversationExt(conversation).setReadMessage(timMessage, null);
        }
    }

    /**
     * 从会话中删除这条消息
     */
    public boolean remove() {
        return new TIMMessageExt(timMessage).remove();
    }

    public boolean isTheSame(IMMessage<?> other) {
        // A null other returns false. Because Objects.equals is used, two messages whose ids are
        // both null also count as the same.
        return other != null && Objects.equals(timMessage.getMsgId(), other.getTimMessage().getMsgId());
    }
}
