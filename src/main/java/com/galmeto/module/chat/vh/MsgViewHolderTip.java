/*
 * Shows a system tip line with no avatar and no long-click menu. The text comes from the message
 * only when the message implements TipsMessageAdapter; for any other message, bindContent leaves
 * the text view unchanged.
 */
package com.galmeto.module.chat.vh;

import android.widget.TextView;

import com.galmeto.im.msg.IMMessage;
import com.galmeto.im.msg.TipsMessageAdapter;
import com.galmeto.module.chat.ChatAdapter;
import com.galmeto.module.chat.R;

public class MsgViewHolderTip extends MsgViewHolderBase<IMMessage> {

    protected TextView tipsView;

    public MsgViewHolderTip(ChatAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isLongClickIgnored() {
        return true;
    }

    @Override
    protected void initContentViews() {
        tipsView = rootView.findViewById(R.id.message_item_tips_body);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.chat_message_item_tips;
    }

    @Override
    protected boolean shouldHideAvatar() {
        return true;
    }

    /**
     * Returns null instead of failing the cast when the message is not a TipsMessageAdapter.
     */
    private TipsMessageAdapter getTipsAdapter() {
        if (message instanceof TipsMessageAdapter) {
            return (TipsMessageAdapter) message;
        } else {
            return null;
        }
    }

    @Override
    protected void bindContent() {
        TipsMessageAdapter tipsMessageAdapter = getTipsAdapter();
        if (tipsMessageAdapter != null) {
            tipsView.setText(tipsMessageAdapter.getShowTips());
        }
    }
}
