/*
 * One row of the conversation list: display fields plus a wrapped instant-messaging conversation.
 * An extension object built from that conversation supplies the unread count and marks messages
 * read. Equality looks only at peer, so two items for the same peer are equal whatever their other
 * fields hold.
 */
package com.galmeto.module.chat.bean;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.message.TIMConversationExt;

public class ConversationItem {
    public String peer = "";
    public String userName = "";
    public String faceUrl = "";
    public String message = "";
    public long time;
    public TIMConversation timConversation;
    public TIMConversationExt timConversationExt;
    public boolean hasDraft;
    public String draftStr;
    public boolean isRead;

    public int topType = 0;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ConversationItem) {
            return peer.equals(((ConversationItem) obj).peer);
        }
        // For any object that is not a ConversationItem, equality falls back to the inherited
        // identity check.
        return super.equals(obj);
    }

    public TIMConversationType getConvType() {
        return timConversation.getType();
    }

    public long getUnreadMessageNum() {
        // The extension is created lazily from timConversation on first use and then reused by
        // this method and setReadMessage, so timConversation must be set before either is called.
        if (timConversationExt == null) {
            timConversationExt = new TIMConversationExt(timConversation);
        }
        return timConversationExt.getUnreadMessageNum();
    }

    public void setReadMessage() {
        if (timConversationExt == null) {
            timConversationExt = new TIMConversationExt(timConversation);
        }
        timConversationExt.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }
}
