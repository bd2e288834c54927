/*
 * Wraps the shared JWebSocketSocketManager in a lazily created singleton that opens the
 * connection, forwards room commands and routes gift-purchase replies back to the caller that sent
 * them. onCreateSocket installs the inner callback and connects. When the socket reports open, the
 * registered AuthListener is notified, and the room and gift methods do nothing until isClientOpen
 * is true. sendGift tags each request with a fresh numeric ext key and stores its listener under
 * that key. A buyGrabCbk message carrying that key is reshaped into a new JSON string and handed
 * to the matching listener, falling back to the most recent sendGift listener.
 */
package com.galmeto.base.widget;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.AppUtil;
import com.galmeto.base.BaseApplication;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.utils.ChannelUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import websocket.jsocket.JWebSocketSocketManager;

public class SocketIOUtilsNew {

    static SocketIOUtilsNew socketIOUtils = null;
    public JWebSocketSocketManager mSocket = JWebSocketSocketManager.getInstance();
    private AuthListener authListener;
    private RefreshMemberListener refreshMemberListener;
     /**
      * Created once per instance and passed to setCallBack on every onCreateSocket, so all socket
      * events land in the same handler.
      */
     MyWebSocketCallBack myWebSocketCallBack = new MyWebSocketCallBack();
    GiftListener giftListenerP;
    /**
     * Counter for ext keys: it is seeded with the current time in milliseconds, pre-incremented by
     * each sendGift so consecutive sends get distinct keys, and reseeded when a reply with ext 20
     * arrives.
     */
    long time = System.currentTimeMillis();
    /**
     * Pending gift listeners keyed by ext; an entry leaves the map when a reply with its key
     * arrives or when the map is cleared on ext 20.
     */
    Map<Long, GiftListener> listenerMap = new HashMap<Long, GiftListener>();

    public interface AuthListener {
        void OnAuthed();
    }

    public interface RefreshMemberListener {
        void onRefreshMember(String message);
    }

    public interface GiftListener {
        void OnGiftInfo(String message);
    }

    public static SocketIOUtilsNew getInstance() {
        if (socketIOUtils == null) {
            socketIOUtils = new SocketIOUtilsNew();
        }
        return socketIOUtils;
    }

    class MyWebSocketCallBack implements JWebSocketSocketManager.WebSocketCallBack {
        @Override
        public void onOpen() {
            LogUtil.d("socket-连接成功" + EnvironmentConfig.HOST_SOCKET);
            // The AuthListener is read at the moment the open event fires, so it must be
            // registered before connecting to be notified.
            if (authListener != null)
                authListener.OnAuthed();
        }

        @Override
        public void onMessage(String method, String message) {
            LogUtil.d("socket-收到消息" + method + "\n" + message);
            // Only buyGrabCbk is handled; the other listed methods and any unlisted method do
            // nothing beyond the log line.
            switch (method) {
                case "refreshMemberList":
                    break;
                case "leave":
                    break;
                case "destroy":
                    break;
                case "PONG":
                    break;
                case "buyGrabCbk":
                    try {
                        JSONObject object = NBSJSONObjectInstrumentation.init(message);
                        JSONObject object1 = object.optJSONObject("message");
                        // Reshapes the reply: for input {"error":"e","message":{"ext":1001}} the
                        // listener receives {"message":"e","data":{"ext":1001}}; a missing error
                        // becomes an empty string, and a missing message object leaves data out.
                        JSONObject object2 = new JSONObject();
                        object2.put("message", object.optString("error"));
                        object2.put("data", object1);
                        String content = object2.toString();
                        // A missing message object, or a missing or non-numeric ext, yields 0,
                        // which routes to the fallback listener.
                        long extKey = object1 != null ? object1.optLong("ext", 0) : 0;

                        LogUtil.d("socket-extKey" + extKey);
                        if (extKey == 0) {
                            if (giftListenerP != null)
                                giftListenerP.OnGiftInfo(content);

                        } else {
                            // remove rather than get, so each key is answered once; a second reply
                            // with the same ext finds nothing and goes to the fallback.
                            GiftListener giftListener = listenerMap.remove(Long.valueOf(extKey));
                            if (giftListener != null) {
                                giftListener.OnGiftInfo(content);
                            } else {
                                if (giftListenerP != null)
                                    giftListenerP.OnGiftInfo(content);
                            }
                        }
                        // Runs after dispatch, so the reply with ext 20 is still delivered before
                        // every pending listener is dropped and the counter is reseeded from the
                        // clock.
                        if (extKey == 20) {
                            listenerMap.clear();
                            time = System.currentTimeMillis();
                        }

                        LogUtil.d("socket-转换后礼物消息" + content);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onReconnectFailed() {
            LogUtil.e("socket error onNetWorkError");
        }

        @Override
        public void onError2(Exception e) {
            LogUtil.e("socket error\n" + e.getMessage());
        }
    }

    /**
     * Reports whether the client is currently open; it returns false if mSocket has been set to
     * null.
     */
    public boolean getAuthed() {
        if (mSocket == null) {
            return false;
        }
        return mSocket.isClientOpen();
    }

    public void joinRoom(String roomid) {
        if (!getAuthed()) return;
        mSocket.joinRoom(roomid);
    }

    /**
     * 发送礼物消息
     */
    public void sendGift(String roomid, String giftId, String sendUserId, int quantity, String ext, String type, GiftListener giftListener) {
        if (!getAuthed()) return;
        // Example: with time at 1000 this sends ext 1001 and stores the listener under 1001, so
        // the reply carrying ext 1001 goes back to it.
        long extL = ++time;
        listenerMap.put(Long.valueOf(extL), giftListener);
        mSocket.sendBuyGrab(UserInfoManager.INSTANCE.getUserInfo().getUid(), roomid, giftId, sendUserId, AppUtil.getVersionCode(AppCache.getContext()) + "", quantity + "", extL + "", ext, type);
        // Also kept as the fallback for replies whose ext is 0 or not in the map; each later
        // sendGift replaces it.
        giftListenerP=giftListener;
    }


    public void leaveRoom(String roomid) {
        if (!getAuthed()) return;
        mSocket.leaveRoom(roomid);
    }

    //创建房间
    public void createRoom(String roomid) {
        if (!getAuthed()) return;
        mSocket.createRoom();
    }

    //销毁房间
    public void destroyRoom(String roomid) {
        if (!getAuthed()) return;
        mSocket.destroyRoom(roomid);
    }

    public void setAuthListener(AuthListener listener) {
        authListener = listener;
    }


    public void setRefreshMemberListener(RefreshMemberListener listener) {
        refreshMemberListener = listener;
    }


    //创建连接
    public void onCreateSocket(String uid, String roomId) {
        LogUtil.d("socket-开始hello world!连接--> ws://" + EnvironmentConfig.HOST_SOCKET_WEB + "--" + roomId);
        // With no host configured, nothing is connected and the callback is not installed.
        if (TextUtils.isEmpty(EnvironmentConfig.HOST_SOCKET_WEB)) {
            return;
        }
        if (mSocket == null) {
            mSocket = JWebSocketSocketManager.getInstance();
        }
        // The callback is set before connect so the open event and every message reach this
        // instance's handler.
        mSocket.setCallBack(myWebSocketCallBack);
        mSocket.connect("ws://" + EnvironmentConfig.HOST_SOCKET_WEB, uid, roomId, "" + BaseApplication.Companion.getAppId(),
                ChannelUtil.getChannel(AppCache.getContext()));
    }

    //断开连接
    public void closeSocket() {
        LogUtil.d("socket--执行断开连接");
        if (mSocket != null)
            mSocket.disconnect();
    }


    /**
     * Unlike the room methods, this checks only for a non-null manager, not for an open
     * connection.
     */
    public void sendStringMessage(String message) {
        if (mSocket != null) {
            mSocket.sendMessage(message);
        }
    }
}
