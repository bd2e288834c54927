package com.galmeto.im;

import com.quararen.logger.LogUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Link-mic signalling between a viewer and the anchor, as custom C2C IM messages: the viewer asks
 * to link, says it joined or quit; the anchor's answers reach the listener. The tag of each call
 * and answer is the anchor's id.
 */
public class TCLinkMicMgr implements TIMMessageListener {
    /** Viewer to anchor: asks to link. */
    public static final int ACTION_REQUEST = 10001;
    /** Anchor to viewer: the answer (param ack: 1 accepted, 2 refused with a message). */
    public static final int ACTION_RESPONSE = 10002;
    /** Viewer to anchor: pushing began, the link is made. */
    public static final int ACTION_JOIN = 10003;
    /** Viewer to anchor: the viewer left the link. */
    public static final int ACTION_QUIT = 10004;
    /** Anchor to viewers: the link list changed (peer joined). */
    public static final int ACTION_PEER_UPDATE = 10005;
    /** Anchor to viewers: a peer left. */
    public static final int ACTION_PEER_LEFT = 10006;
    /** Anchor to viewers: links were reset; linked viewers stop. */
    public static final int ACTION_REFRESH = 10011;

    public interface TCLinkMicListener {
        void onLinkMicResponse(String tag, int ack, String linkMicArgs);

        void onLinkMicRefresh();

        void onLinkMicAccepted(String tag);

        void onLinkMicPeerUpdate(String tag, String param);

        void onLinkMicPeerLeft(String tag, String key);
    }

    private static final TCLinkMicMgr instance = new TCLinkMicMgr();
    private TCLinkMicListener listener;

    private TCLinkMicMgr() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static TCLinkMicMgr getInstance() {
        return instance;
    }

    public void setLinkMicListener(TCLinkMicListener listener) {
        this.listener = listener;
    }

    public void requestLinkMic(String anchorId) {
        send(anchorId, ACTION_REQUEST, "");
    }

    public void quitLinkMic(String anchorId, String userId) {
        send(anchorId, ACTION_QUIT, userId);
    }

    public void notifyLinkMicJoin(String anchorId, String userId) {
        send(anchorId, ACTION_JOIN, userId);
    }

    private void send(String anchorId, int action, String param) {
        JSONObject json = new JSONObject();
        try {
            json.put("userAction", action);
            json.put("userId", TIMManager.getInstance().getLoginUser());
            json.put("param", param);
        } catch (JSONException e) {
            return;
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.toString().getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, anchorId)
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.w("link mic message " + action + " failed: " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                    }
                });
    }

    /** Hands the anchor's link-mic answers to the listener; other messages pass on. */
    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                if (elem instanceof TIMCustomElem) {
                    handle(message.getSender(), (TIMCustomElem) elem);
                }
            }
        }
        return false;
    }

    private void handle(String sender, TIMCustomElem elem) {
        TCLinkMicListener current = listener;
        if (current == null || elem.getData() == null) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(new String(elem.getData(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return;
        }
        String param = json.optString("param");
        switch (json.optInt("userAction")) {
            case ACTION_RESPONSE:
                int ack = json.optInt("ack");
                current.onLinkMicResponse(sender, ack, param);
                if (ack == 1) {
                    current.onLinkMicAccepted(sender);
                }
                break;
            case ACTION_PEER_UPDATE:
                current.onLinkMicPeerUpdate(sender, param);
                break;
            case ACTION_PEER_LEFT:
                current.onLinkMicPeerLeft(sender, param);
                break;
            case ACTION_REFRESH:
                current.onLinkMicRefresh();
                break;
            default:
                break;
        }
    }
}
