/*
 * Stand-in for Tencent IM 4.x (com.tencent.imsdk), a cloud messaging service with native code.
 * A C2C, group or system conversation of the logged-in user; it keeps its messages, oldest
 * first, and its draft. The public members after sendMessage serve the ext.message classes.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private TIMMessageDraft draft;
    /** Set by TIMManager.deleteConversation: left out of the list, messages kept. */
    boolean hidden;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public String getGroupName() {
        return type == TIMConversationType.Group ? TIMGroupManager.getInstance().nameOf(peer) : "";
    }

    /**
     * Stores the message here as sent by the logged-in user and reports success; not logged in,
     * it fails with 6014. The sender's own listeners are not told, as with the cloud service.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            msg.status = TIMMessageStatus.SendFail;
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onError(6014, "not logged in");
                }
            });
            return;
        }
        msg.setSender(user);
        msg.self = true;
        msg.read = true;
        msg.status = TIMMessageStatus.Sending;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.storeImages();
        add(msg);
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                msg.status = TIMMessageStatus.SendSucc;
                if (callback != null) callback.onSuccess(msg);
            }
        });
    }

    synchronized void add(TIMMessage msg) {
        msg.conversation = this;
        hidden = false;
        if (!messages.contains(msg)) {
            messages.add(msg);
        }
    }

    /** seq of the newest message, 0 when empty. */
    synchronized long lastSeq() {
        return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).seq;
    }

    /** Up to count messages older than last (all when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> page = new ArrayList<>();
        synchronized (this) {
            int end = last == null ? messages.size() : messages.indexOf(last);
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(messages.get(i));
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(page);
            }
        });
    }

    /** Marks every message up to and including upTo as read (all when upTo is null). */
    public void setReadMessage(TIMMessage upTo, final TIMCallBack callback) {
        synchronized (this) {
            int end = upTo == null ? messages.size() - 1 : messages.indexOf(upTo);
            for (int i = 0; i <= end; i++) {
                messages.get(i).read = true;
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public synchronized long getUnreadMessageNum() {
        long n = 0;
        for (TIMMessage m : messages) {
            if (!m.read) n++;
        }
        return n;
    }

    public synchronized TIMMessageDraft getDraft() {
        return draft;
    }

    public synchronized void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }

    public synchronized boolean removeMessage(TIMMessage msg) {
        return messages.remove(msg);
    }
}
