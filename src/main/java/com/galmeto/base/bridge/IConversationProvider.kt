package com.galmeto.base.bridge

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The message module as other modules reach it by route: its conversation list and unread state.
 */
interface IConversationProvider : IProvider {

    fun requestConverListFragment(title: String?): Fragment

    /** A listener receives unread changes from now on; null stops them. */
    fun setMessageListener(messageListener: ShowMessageInterface?)

    /** Fetches the unread count again, which reaches the listener. */
    fun refreshMessage()
}
