/*
 * Builds and sends a message to one conversation: options queued with addOption are turned into
 * message elements only when send runs, in the order they were added, and an option whose element
 * is null is left out. send wraps the caller's callback so the result is also logged, and a null
 * caller callback is accepted.
 */
package com.galmeto.im;

import androidx.annotation.NonNull;

import com.quararen.logger.LogUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class MessageBuilder {

    private TIMConversation conversation= null;
    private List<ElemOption> elemOptions = new ArrayList<>();

    public MessageBuilder(TIMConversationType type, String peer) {
        // The conversation is looked up from the SDK once, when the builder is created.
        this(TIMManager.getInstance().getConversation(type, peer));
    }

    public MessageBuilder(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public MessageBuilder addOption(@NonNull ElemOption option) {
        elemOptions.add(option);
        return this;
    }

    public void send(final TIMValueCallBack<TIMMessage> callBack) {


        // A new message is built from all queued options on every call, so calling send twice
        // sends the same content twice.
        final TIMMessage message = new TIMMessage();
        for (ElemOption option : elemOptions) {
            TIMElem elem = option.createElem();
            if (elem != null) {
                message.addElement(elem);
            }
        }
        // With a null conversation nothing is sent and the callback is never called.
        if (conversation != null) {
            conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String msg) {
                    if (callBack != null) {
                        callBack.onError(code, msg);
                    }
                    LogUtil.d("send msg error-->"+code+"---"+msg);
                }

                @Override
                public void onSuccess(TIMMessage message) {
                    if (callBack != null) {
                        callBack.onSuccess(message);
                    }
                    LogUtil.d("send msg onSuccess");
                }
            });
        }
    }
}
