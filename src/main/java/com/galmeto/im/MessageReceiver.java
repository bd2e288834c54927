/*
 * Receives each new message batch from the IM SDK once start has registered it, turns every raw
 * message into an IMMessage, and routes it to listeners by conversation type. Parsing tries the
 * parsers in the parsers set until one returns a result, then the room parser when
 * roomParserEnabled is set. One-to-one messages go to link, extra or private listeners depending
 * on their content; group messages go to listeners registered for that group id; group system
 * messages go to listeners registered for the id inside the system element.
 */
package com.galmeto.im;

import com.galmeto.im.msg.BaseCustomMessage;
import com.galmeto.im.msg.FaceMessage;
import com.galmeto.im.msg.FileMessage;
import com.galmeto.im.msg.IMMessage;
import com.galmeto.im.msg.PicMessage;
import com.galmeto.im.msg.TextMessage;
import com.galmeto.im.msg.VoiceMessage;
import com.galmeto.im.parse.IMMessageParser;
import com.galmeto.im.parse.RoomMessageParser;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageReceiver implements TIMMessageListener {
    private static MessageReceiver instance = new MessageReceiver();
    /**
     * Created by the first addParser call; parseMessage iterates it, so start or addParser must
     * run before any message is parsed, and as a HashSet its parser order is not fixed.
     */
    private static Set<IMMessageParser> parsers = null;
    //房间消息解析开关
    public static boolean roomParserEnabled = false;

    /**
     * Used only by parseRoomMessage, and only while roomParserEnabled is true.
     */
    static RoomMessageParser roomMessageParser = new RoomMessageParser();


    /**
     * Decides from the first element's type only: text, face, sound, image and file become their
     * typed wrappers, while a null message, an empty one or any other first type gives null so
     * another parser or the room parser can try.
     */
    private static IMMessageParser defaultParser = new IMMessageParser() {
        @Override
        public IMMessage parse(TIMMessage msg) {
            if (null != msg) {
                if (msg.getElementCount() > 0) {
                    TIMElem timElem = msg.getElement(0);
                    TIMElemType type = timElem.getType();
                    switch (type) {
                        case Text:
                            return new TextMessage(msg).parseFrom();
                        case Face:
                            return new FaceMessage(msg).parseFrom();
                        case Sound:
                            return new VoiceMessage(msg).parseFrom();
                        case Image:
                            return new PicMessage(msg).parseFrom();
                        case File:
                            return new FileMessage(msg).parseFrom();
                    }
                }
            }

            return null;
        }
    };

    private HashSet<C2CLinkListener> c2cLinkListeners = new HashSet<>();

    private HashSet<C2CPrivateListener> c2cPrivateListeners = new HashSet<>();
    /**
     * Maps each group listener to the group ids it watches; groupMsgListeners stops
     * re-registration, and only this map is walked when a message is delivered.
     */
    private Map<GroupMsgListener, List<String>> groupMsgListenerIds = new HashMap<>();

    private HashSet<GroupMsgListener> groupMsgListeners = new HashSet<>();

    private Map<GroupSystemMsgListener, List<String>> groupSystemMsgListenerIds = new HashMap<>();
    private HashSet<GroupSystemMsgListener> groupSystemMsgListeners = new HashSet<>();

    /**
     * A list, so one listener added twice is called twice per message.
     */
    private List<C2cExtraMsgLister> c2cExtraListeners = new ArrayList<>();

    private MessageReceiver() {
    }

    public static MessageReceiver getInstance() {
        return instance;
    }

    /**
     * Called from IMManager.init2; adds the default parser and subscribes this singleton to the
     * SDK's new-message stream.
     */
    void start() {
        addParser(defaultParser);
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // The batch is walked from its last element back to the first, so listeners get messages
        // in that reverse order.
        for (int i = msgs.size() - 1; i >= 0; i--) {
            IMMessage msg = parseMessage(msgs.get(i));
            if (null == msg) {
                msg = parseRoomMessage(msgs.get(i));
                if (msg == null) {
                    // A message that no parser handles is skipped; the rest of the batch is still
                    // delivered.
                    continue;
                }
            }

            switch (msg.getConvType()) {
                case C2C:

                    // The cast relies on the parser having produced a TextMessage for every
                    // message that reports the Text type.
                    if (msg.getMsgType() == TIMElemType.Text) {
                        TextMessage textMessage = (TextMessage) msg;
                        // Non-plain C2C text goes only to link listeners; the batch then moves on
                        // to the next message.
                        if (!textMessage.isPlain()) {
                            {
                                for (
                                        C2CLinkListener cbs : c2cLinkListeners
                                ) {
                                    cbs.onLinkMessage(textMessage);
                                }
                                continue;
                            }
                        }

                    }


                    // A custom message reaches the private listeners only when it is neither a PK
                    // message nor action 70 or 71, and the casts rely on it being a
                    // BaseCustomMessage.
                    if (msg.getMsgType() == TIMElemType.Custom) {

                        // PK messages are handled elsewhere; the batch moves on to the next message.
                        if (TCPKMessageMgr.getInstance().isPkMessage((BaseCustomMessage) msg)) {
                            continue;
                        }

                        BaseCustomMessage baseCustomMessage = (BaseCustomMessage) msg;
                        // Actions 70 and 71 go only to extra listeners and are marked read; the
                        // batch moves on to the next message.
                        if (baseCustomMessage.getUserAction() == 70
                                || baseCustomMessage.getUserAction() == 71
                                ) {
                            for (C2cExtraMsgLister l : c2cExtraListeners) {
                                l.onCustomMessage(baseCustomMessage);
                            }
                            baseCustomMessage.setRead();
                            continue;
                        }

                    }


                    // Plain text, and any other C2C message not diverted above, goes to every
                    // private listener.
                    for (C2CPrivateListener listener : c2cPrivateListeners) {
                        listener.onPrivateMessage(msg);
                    }
                    break;
                case Group:
                    // The group id is the peer of the raw message's conversation; a listener is
                    // called once for each matching entry in its id list, so an id listed twice
                    // gives two calls.
                    String groupId = msg.getTimMessage().getConversation().getPeer();

                    Iterator<Map.Entry<GroupMsgListener, List<String>>> it = groupMsgListenerIds.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<GroupMsgListener, List<String>> entry = it.next();
                        GroupMsgListener val = entry.getKey();
                        if (null == val) {
                            continue;
                        }

                        List<String> groupIds = entry.getValue();
                        for (String groupId1 : groupIds) {
                            if (groupId.equals(groupId1)) {
                                val.onGroupMessage(msg, groupId);
                            }
                        }

                    }
                    break;

                case System:
                    // Only system messages carrying a group system element are routed, matched on
                    // that element's group id; other system messages reach no listener.
                    if (msg.getTimElem() instanceof TIMGroupSystemElem) {
                        String content = ((TIMGroupSystemElem) msg.getTimElem()).getGroupId();


                        Iterator<Map.Entry<GroupSystemMsgListener, List<String>>> iterator = groupSystemMsgListenerIds.entrySet().iterator();

                        while (iterator.hasNext()) {

                            Map.Entry<GroupSystemMsgListener, List<String>> entry = iterator.next();
                            GroupSystemMsgListener listener = entry.getKey();
                            for (String s : entry.getValue()) {
                                if (content.equals(s)) {
                                    listener.onGroupSystemMessage(msg, content);
                                }
                            }


                        }
                    }
                    break;
            }
        }
        return false;
    }


    /**
     * Adding the same parser instance again keeps a single copy.
     */
    public static void addParser(IMMessageParser parser) {
        if (null == parsers) {
            parsers = new HashSet<>();
        }
        parsers.add(parser);

    }

    public void addC2cExtraListener(C2cExtraMsgLister l) {
        c2cExtraListeners.add(l);
    }

    public void removeC2CPrivateListener(C2CPrivateListener listener) {
        c2cPrivateListeners.remove(listener);
    }

    public void removeC2cExtraListener(C2cExtraMsgLister l) {
        c2cExtraListeners.remove(l);
    }

    public void removeC2CLinkListener(C2CLinkListener l) {
        c2cLinkListeners.remove(l);

    }

    /**
     * Returns the first non-null result in the set's iteration order, or null when every parser
     * declines.
     */
    public static IMMessage parseMessage(TIMMessage msg) {
        IMMessage rs = null;
        for (IMMessageParser parser : parsers) {
            rs = parser.parse(msg);
            if (null != rs) {
                break;
            }
        }
        return rs;
    }

    public void addC2CPrivateListener(C2CPrivateListener listener) {
        c2cPrivateListeners.add(listener);
    }


    public void addC2CLinkListener(C2CLinkListener l) {
        c2cLinkListeners.add(l);
    }

    /**
     * The id list is stored only on first registration; adding a registered listener again keeps
     * its first list until removeGroupMsgListener is called.
     */
    public void addGroupMsgListener(GroupMsgListener listener, List<String> groupId) {
        boolean add = groupMsgListeners.add(listener);
        if (add) {
            groupMsgListenerIds.put(listener, groupId);
        }
    }

    /**
     * Removing from both the guard set and the map lets the listener be registered again with new
     * ids.
     */
    public void removeGroupMsgListener(GroupMsgListener listener) {

        groupMsgListeners.remove(listener);
        groupMsgListenerIds.remove(listener);
    }

    /**
     * Same rule as addGroupMsgListener: the first id list stays until the listener is removed.
     */
    public void addGroupSystemMsgListener(GroupSystemMsgListener listener, List<String> groupId) {

        if (groupSystemMsgListeners.add(listener)) {
            groupSystemMsgListenerIds.put(listener, groupId);
        }
    }

    public void removeGroupSystemMsgListener(GroupSystemMsgListener listener) {
        groupSystemMsgListeners.remove(listener);
        groupSystemMsgListenerIds.remove(listener);
    }


    /**
     * Returns null without asking the room parser while roomParserEnabled is false.
     */
    public static IMMessage parseRoomMessage(TIMMessage msg) {
        if (roomParserEnabled) {
            IMMessage rs = roomMessageParser.parse(msg);
            return rs;
        }
        return null;
    }


    public interface GroupMsgListener {
        /**
         * Called once for every entry in the registered id list that equals the message's group
         * id.
         */
        void onGroupMessage(IMMessage msg, String groupId);
    }

    public interface GroupSystemMsgListener {
        void onGroupSystemMessage(IMMessage msg, String groupId);
    }


    /**
     * 私聊中非纯文本的文本消息回调
     */
    public interface C2CLinkListener {
        void onLinkMessage(TextMessage textMessage);
    }

    public interface C2CPrivateListener {
        /**
         * Gets every C2C message not taken by the link, PK or action 70 and 71 branches.
         */
        void onPrivateMessage(IMMessage msg);
    }


    /**
     * c2c的自定义消息
     */
    public interface C2cExtraMsgLister {
        /**
         * Called for C2C custom messages with action 70 or 71, before the message is marked read.
         */
        void onCustomMessage(BaseCustomMessage msg);

        void onTextMessage(TextMessage msg);
    }
}
