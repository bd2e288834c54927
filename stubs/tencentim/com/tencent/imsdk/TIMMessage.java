/*
 * Stand-in for Tencent IM 4.x (com.tencent.imsdk), a cloud messaging service with native code.
 * A message: its elements, sender, time (seconds), send status and read mark. It belongs to a
 * conversation once sent or delivered. setSender is this stand-in's own, for TIMManager.deliver.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong SEQ = new AtomicLong();

    /** Order of creation; the conversation list sorts by it. */
    final long seq = SEQ.incrementAndGet();
    private final List<TIMElem> elems = new ArrayList<>();
    /** "" until sent (then the login user) or set for deliver. */
    private String sender = "";
    boolean self = true;
    boolean read = true;
    long timestamp = System.currentTimeMillis() / 1000;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    TIMConversation conversation;

    public void addElement(TIMElem elem) {
        elems.add(elem);
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getMsgId() {
        return String.valueOf(seq);
    }

    public long timestamp() {
        return timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public void getSenderProfile(final TIMValueCallBack<TIMUserProfile> callback) {
        final TIMUserProfile profile = TIMFriendshipManager.getInstance().profileOf(sender);
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(profile);
            }
        });
    }

    /** Called by sendMessage: sent pictures get their stored sizes. */
    void storeImages() {
        for (TIMElem elem : elems) {
            if (elem instanceof TIMImageElem) {
                ((TIMImageElem) elem).store();
            }
        }
    }
}
