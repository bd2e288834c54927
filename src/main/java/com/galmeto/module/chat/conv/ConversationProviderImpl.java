/*
 * Routed provider that supplies the conversation list fragment and passes unread-state changes
 * from the shared unread helper on to one ShowMessageInterface. Setting a listener registers this
 * object with the helper, and passing null unregisters it, so onUnreadChanged forwards only while
 * a listener is held.
 */
package com.galmeto.module.chat.conv;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galmeto.base.bridge.IConversationProvider;
import com.galmeto.base.bridge.ShowMessageInterface;
import com.galmeto.module.chat.UnreadMsgHelper;

@Route(path = "/message/conversation_fragment")
public class ConversationProviderImpl implements IConversationProvider, UnreadMsgHelper.UnreadMsgListener {
    private ShowMessageInterface messageListener;

    @Override
    public Fragment requestConverListFragment(String title) {
        return ConversationListFragment.Companion.newInstance(title);
    }

    @Override
    public void setMessageListener(ShowMessageInterface messageListener) {
        if (messageListener != null) {
            UnreadMsgHelper.Companion.fetchUnreadCount().updateListener(this, true);
            this.messageListener = messageListener;
        } else {
            UnreadMsgHelper.Companion.fetchUnreadCount().updateListener(this, false);
            this.messageListener = null;
        }
    }

    @Override
    public void refreshMessage() {
        // Asks the shared helper to recount unread messages; any change reaches the listener
        // through onUnreadChanged.
        UnreadMsgHelper.Companion.fetchUnreadCount().refreshUnreadCount();
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void onUnreadChanged(boolean unread) {
        // Reads the field once into a local, so clearing the listener between the null check and
        // the call cannot lead to a null dereference.
        ShowMessageInterface inf = messageListener;
        if (inf != null) {
            inf.isShow(unread);
        }
    }
}
