/*
 * Stand-in for Tencent IM 4.x (com.tencent.imsdk), a cloud messaging service with native code.
 * Does the messaging in-process: init, login and logout of the current user, and each user's
 * conversations, kept in memory for the life of the process. Callbacks and listeners are called
 * on the main thread. deliver and deliverTo are this stand-in's own entries: they bring a message
 * sent by another account (or by the app's server) to the logged-in user, or to any account, which
 * sees it at its next login when it is not logged in now.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private volatile boolean inited;
    private volatile String loginUser = "";
    private TIMUserConfig userConfig;
    private final Set<TIMMessageListener> messageListeners = new CopyOnWriteArraySet<>();
    private final Set<TIMMessageUpdateListener> updateListeners = new CopyOnWriteArraySet<>();
    /** Conversations of each user, by "type/peer". */
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    /** Messages that came for a user not logged in then, handed to the listeners at its login. */
    private final Map<String, List<TIMMessage>> waiting = new HashMap<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public boolean init(Context context, TIMSdkConfig config) {
        inited = true;
        return true;
    }

    public boolean isInited() {
        return inited;
    }

    public void unInit() {
        inited = false;
        loginUser = "";
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    /** The signature is not checked: there is no account service to check it against. */
    public void login(String identifier, String userSig, final TIMCallBack callback) {
        if (!inited) {
            fail(callback, 6013, "sdk not initialized");
            return;
        }
        if (identifier == null || identifier.isEmpty()) {
            fail(callback, 6017, "invalid identifier");
            return;
        }
        final List<TIMMessage> came;
        synchronized (this) {
            loginUser = identifier;
            came = waiting.remove(identifier);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
                if (came != null) tell(came);
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        loginUser = "";
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    /** The logged-in user, "" when none. */
    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void addMessageUpdateListener(TIMMessageUpdateListener listener) {
        updateListeners.add(listener);
    }

    /** The logged-in user's conversation with peer, made when new. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversationOf(loginUser, type, peer);
    }

    /** A user's conversation with peer, made when new (a group the service put the user in). */
    synchronized TIMConversation conversationOf(String user, TIMConversationType type, String peer) {
        Map<String, TIMConversation> mine = of(user);
        String key = type + "/" + peer;
        TIMConversation conv = mine.get(key);
        if (conv == null) {
            conv = new TIMConversation(type, peer);
            mine.put(key, conv);
        }
        conv.hidden = false;
        return conv;
    }

    /** Leaves the conversation out of the list; its messages stay. */
    public synchronized void deleteConversation(TIMConversationType type, String peer) {
        TIMConversation conv = mine().get(type + "/" + peer);
        if (conv != null) conv.hidden = true;
    }

    public synchronized void deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        mine().remove(type + "/" + peer);
    }

    /** The logged-in user's conversations, the one with the newest message first. */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conv : mine().values()) {
            if (!conv.hidden) list.add(conv);
        }
        Collections.sort(list, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(b.lastSeq(), a.lastSeq());
            }
        });
        return list;
    }

    /**
     * Brings msg to the logged-in user in the conversation (type, peer), as deliverTo does. With no
     * one logged in it is dropped.
     */
    public void deliver(TIMConversationType type, String peer, TIMMessage msg) {
        String user = loginUser;
        if (user.isEmpty()) return;
        deliverTo(user, type, peer, msg);
    }

    /**
     * Brings msg to user in the conversation (type, peer), unread unless its sender is that user,
     * and hands it to every message listener: at once when user is logged in, else at its next
     * login. Set the sender on msg first; left unset it is the peer for C2C, else "@TIM#SYSTEM".
     */
    public void deliverTo(String user, TIMConversationType type, String peer, final TIMMessage msg) {
        String sender = msg.getSender();
        if (sender == null || sender.isEmpty()) {
            msg.setSender(type == TIMConversationType.C2C ? peer : "@TIM#SYSTEM");
        }
        msg.self = user.equals(msg.getSender());
        msg.read = msg.self;
        msg.status = TIMMessageStatus.SendSucc;
        msg.timestamp = System.currentTimeMillis() / 1000;
        synchronized (this) {
            conversationOf(user, type, peer).add(msg);
            if (!user.equals(loginUser)) {
                List<TIMMessage> kept = waiting.get(user);
                if (kept == null) {
                    kept = new ArrayList<>();
                    waiting.put(user, kept);
                }
                kept.add(msg);
                return;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                tell(Collections.singletonList(msg));
            }
        });
    }

    /** Hands each message, oldest first, to every message listener. */
    private void tell(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            for (TIMMessageListener l : messageListeners) {
                l.onNewMessages(Collections.singletonList(msg));
            }
        }
    }

    private Map<String, TIMConversation> mine() {
        return of(loginUser);
    }

    private Map<String, TIMConversation> of(String user) {
        Map<String, TIMConversation> mine = conversations.get(user);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(user, mine);
        }
        return mine;
    }

    private static void fail(final TIMCallBack callback, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }
}
