/*
 * Implements every callback of TCChatRoomMgr.TCChatRoomListener with an empty body, so an instance
 * ignores all chat-room events and a subclass can override only the callbacks it needs.
 */
package com.galmeto.im;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

public class SimpleChatRoomImpl implements TCChatRoomMgr.TCChatRoomListener {


    @Override
    public void onMsgResult(int code, TIMMessage message) {

    }

    @Override
    public void onCreateResult(int code, String desc) {

    }

    @Override
    public void onGroupMsgReceived(int code, String desc, TIMUserProfile sender, String groupId) {

    }

    @Override
    public void onActionError(int code, String opt, String msg) {

    }

    @Override
    public void onJoinSuccess(TIMConversation conversation, String peer) {

    }

    @Override
    public void onCustomInfo(String desc, String groupId) {

    }

    @Override
    public void onGroupDeleted(String s, String s1) {

    }
}
