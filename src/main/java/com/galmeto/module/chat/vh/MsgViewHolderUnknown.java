/*
 * A placeholder for unsupported message types: the layout alone supplies the content, with no
 * bubble background and nothing bound. The avatar is shown unless the conversation is a group.
 */
package com.galmeto.module.chat.vh;

import com.galmeto.module.chat.ChatAdapter;
import com.galmeto.module.chat.R;
import com.tencent.imsdk.TIMConversationType;

/**
 * Extends the base without a type argument, so the generic type of message is not checked when
 * binding.
 */
public class MsgViewHolderUnknown extends MsgViewHolderBase {

    public MsgViewHolderUnknown(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.chat_message_item_unknown;
    }

    /**
     * Group messages hide the avatar; every other conversation type shows it.
     */
    @Override
    protected boolean shouldShowAvatar() {
        return message.getConvType() != TIMConversationType.Group;
    }

    @Override
    protected int getLeftBackgroundRes() {
        return 0;
    }

    @Override
    protected int getRightBackgroundRes() {
        return 0;
    }

    @Override
    protected void bindContent() {
    }

    @Override
    protected void initContentViews() {
    }
}
