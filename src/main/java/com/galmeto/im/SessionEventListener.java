/*
 * Callbacks the chat screen calls, with its Context and the wrapped message, when an avatar or
 * message is tapped or long-pressed.
 */
package com.galmeto.im;

import android.content.Context;

import com.galmeto.im.msg.IMMessage;

/**
 * 聊天界面里头像和消息的点击事件
 */
public interface SessionEventListener {

    void onAvatarClicked(Context context, IMMessage<?> message);

    void onMessageClicked(Context context, IMMessage<?> message);

    /**
     * 长按头像；不关心的可以不实现
     */
    default void onMessageLongClick(Context context, IMMessage<?> message) {
    }
}
