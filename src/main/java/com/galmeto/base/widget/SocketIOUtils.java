/*
 * Manages one Socket.IO connection to the configured socket host's /buyGrab namespace, shared
 * through a lazily created singleton. onCreateSocket opens the socket and adds an Authorization
 * header, built by authContent, to each transport request. It also registers listeners that track
 * connection and authentication state in isAuthed and connectCount, and that forward events to the
 * auth and member-list listeners. createRoom, joinRoom and leaveRoom emit only after getAuthed
 * confirms a connected, authenticated socket, while sendGift emits whenever a socket exists and
 * hands the server's acknowledgement to a GiftListener. closeSocket disconnects and clears
 * mSocket, so onCreateSocket must run again before anything can be sent.
 */
package com.galmeto.base.widget;

import android.text.TextUtils;
import android.util.Log;

import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.AppUtil;
import com.galmeto.base.BaseApplication;
import com.galmeto.base.encrypt.Encryption;
import com.galmeto.base.encrypt.Md5;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SocketIO工具类
 * */
public class SocketIOUtils {

    public SocketIOUtils() {
    }

    /**
     * Null before onCreateSocket and after closeSocket; each emit checks it first.
     */
    private Socket mSocket;
    private static char[] charSet;

    /**
     * Set only by the authenticated event. It is cleared on disconnect, connect error, each
     * reconnect attempt and closeSocket.
     */
    private boolean isAuthed;
    public static final String EVENT_JOIN_ROOM = "join";
    public static final String EVENT_REFRESH_MEMBER_LIST = "refreshMemberList";
    public final String buyGrab="/buyGrab";

    static {
        // 62 symbols: digits stand for 0–9, lowercase letters for 10–35 and uppercase letters for
        // 36–61.
        charSet = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }


    /**
     * Converts a number to base 62 by pushing remainders, least significant first, then popping
     * them back in reverse. For example, 125 gives remainder 1 and then 2, so the result is "21"
     * (2×62+1). Zero gives an empty string. The number must be non-negative, because a negative
     * remainder cannot index charSet.
     */
    public static String _10_to_62(long number) {
        Long rest = number;
        Stack<Character> stack = new Stack<>();
        StringBuilder result = new StringBuilder(0);
        while (rest != 0) {
            stack.add(charSet[new Long((rest - (rest / 62) * 62)).intValue()]);
            rest = rest / 62;
        }
        for (; !stack.isEmpty(); ) {
            result.append(stack.pop());
        }
        return result.toString();

    }

    /**
     * Builds the Authorization value as "<base62 uid>_<hash>", where the hash comes from
     * Encryption.encrytSHA256 applied to the MD5 of "uid%token" and to the base-62 uid. Any
     * exception makes the result null.
     */
    final String authContent(long uid, String token) {
        try {
            String md5 = Md5.md5(uid + "%" + token);
            String id62 = _10_to_62(uid);
            String shaKey = Encryption.encrytSHA256(md5, id62);
            return id62 + "_" + shaKey;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 刷新特定房间内成员信息
     */
    private Emitter.Listener onRefreshMemberList = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d("socket", "socket-刷新成员列表");
            // Forwards only the first event argument, as a string; events with no arguments are
            // dropped.
            if (args.length > 0) {
                String data = args[0].toString();
                if (refreshMemberListener != null) {
                    refreshMemberListener.onRefreshMember(data);
                }
            }
        }
    };


    /**
     * Counts reconnect attempts. It is reset by a successful connect, by onCreateSocket and by
     * closeSocket.
     */
    private int connectCount;

    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.d("socket--onConnect");
            connectCount = 0;
        }
    };


    /**
     * 验证回调
     */
    private Emitter.Listener onAuthenticated = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.d("socket鉴权通过");
            // Room calls work from this point on, since getAuthed also requires this flag.
            isAuthed = true;
            if (args.length > 0) {
                LogUtil.d("socket鉴权结果： " + args[0].toString());
            }
            if (authListener != null) {
                authListener.OnAuthed();
            }


        }
    };
    /**
     * 断开连接
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            LogUtil.d("socket断开socket连接回调 ");
            // Clearing the flag makes room calls return early until the next authenticated event.
            isAuthed = false;
            if (authListener != null) {
                authListener.onDisconnect();
            }
        }
    };
    /**
     * 连接出错
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            // A failed connect clears the auth flag but leaves mSocket set.
            isAuthed = false;
            LogUtil.d("socket--连接 失败" + args[0]);

        }

    };

    /**
     * 连接超时
     */
    private Emitter.Listener onConnectTimeoutError = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            LogUtil.d("socket--连接 超时" + args[0]);

        }

    };

    /**
     * Registered for reconnect, reconnect_error, reconnect_failed and reconnecting, and only logs.
     */
    private Emitter.Listener onConnectPing = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            LogUtil.d("socket--连接 onConnectPing...");
        }

    };


    private Emitter.Listener reconnectAttempt = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            isAuthed = false;
            connectCount++;
            LogUtil.d("socket--开始重连 次数" + connectCount);
            // Closing here disconnects the socket and sets mSocket to null, so getAuthed returns
            // false until onCreateSocket runs again.
            closeSocket();
        }

    };



    /**
     *  创建房间
     */
    public static final String EVENT_CREATE_ROOM = "createRoom";
    /**
     * Holds the rooms created or joined since the last leaveRoom, and decides the refresh flag
     * sent with create and join.
     */
    private Map<String, String> roomListMap = new HashMap<>();

    public interface AuthListener {

        void OnAuthed();

        void onDisconnect();

    }

    public interface GiftListener {

        void OnGiftInfo(String giftInfo);


    }

    public interface RefreshMemberListener {

        void onRefreshMember(String data);


    }

    private RefreshMemberListener refreshMemberListener;

    public void setRefreshMemberListener(RefreshMemberListener refreshMemberListener) {
        this.refreshMemberListener = refreshMemberListener;
    }

    private AuthListener authListener;

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    /**
     * Emits disconnect_request before disconnecting so the server is told first. Once mSocket is
     * null, further calls only clear the flag and log.
     */
    public void closeSocket() {

        LogUtil.d("socket--执行断开连接1");
        isAuthed = false;
        if (mSocket != null) {
            LogUtil.d("socket--执行断开连接2");
            connectCount = 0;
            mSocket.emit("disconnect_request");
            mSocket.disconnect();
            mSocket = null;
        }
    }

    /**
     * Returns silently unless the socket is connected and authenticated.
     */
    public void createRoom(String roomNumber) {
        if (!getAuthed()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", roomNumber);
            // refresh is "1" the first time a room is seen and "0" after that. For example,
            // creating or joining room 88 twice sends 1 and then 0, until leaveRoom clears the
            // map.
            jsonObject.put("refresh", roomListMap.containsKey(roomNumber) ? "0" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("socket创建房间消息" + jsonObject.toString());
        if (mSocket != null) {
            mSocket.emit(EVENT_CREATE_ROOM, jsonObject);
        }
        roomListMap.put(roomNumber, "joined");
    }
    /**
     * True only when a socket exists, is connected, and the authenticated event has arrived since
     * the last disconnect or reset.
     */
    public boolean getAuthed() {
        if (mSocket == null) {
            return false;
        }
        if (!mSocket.connected()) {
            return false;
        }
        if (!isAuthed) {
            return false;
        }
        return true;
    }

    /**
     * The holder defers creating the instance until getInstance is first called, relying on class
     * initialisation running once.
     */
    private static class SocketIOUtilsHolder {
        private static SocketIOUtils instance = new SocketIOUtils();
    }

    public static SocketIOUtils getInstance() {
        return SocketIOUtilsHolder.instance;
    }

    public Socket getmSocket() {
        return mSocket;
    }

    /**
     * 申请加入某个聊天室
     * */
    public void joinRoom(String roomNumber) {
        if (!getAuthed()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", roomNumber);
            jsonObject.put("refresh", roomListMap.containsKey(roomNumber) ? "0" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("socket加入房间消息" + jsonObject.toString());
        if (mSocket != null) {
            mSocket.emit(EVENT_JOIN_ROOM, jsonObject);
        }
        roomListMap.put(roomNumber, "joined");
    }



    /**
     * 退出房间
     */
    public void leaveRoom(String rid, String uid, String p) {
        // The map is cleared before the auth check, so the next join sends refresh "1" even if
        // this leave is never emitted.
        roomListMap.clear();
        if (!getAuthed()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", rid);
            jsonObject.put("uid", uid);
            jsonObject.put("auid", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mSocket != null) {
            // The acknowledgement is only logged.
            mSocket.emit("leave", jsonObject, (Ack) objects -> {
                LogUtil.d("socket 离开房间回调");
                if (objects.length > 0) {
                    LogUtil.d("socket 离开房间回调 消息" + objects[0].toString());
                }
            });
        }
    }

    public void onCreateSocket( String uid, String token) {
        try {
            // No socket is created when no host is configured; mSocket then keeps its previous
            // value.
            if (TextUtils.isEmpty(EnvironmentConfig.HOST_SOCKET)) {
                return;
            }
            connectCount = 0;
            mSocket = IO.socket(EnvironmentConfig.HOST_SOCKET+buyGrab);

            // The manager's transport event fires for each new transport, and that transport's
            // request-headers hook adds the Authorization header to every outgoing request.
            mSocket.io().on("transport", new Emitter.Listener() {
                @Override
                public void call(Object... arg) {
                    /*触发 设置header*/
                    ((Transport) arg[0])
                            .on(Transport.EVENT_REQUEST_HEADERS, args -> {
                                Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
                                // Computed for each request from the captured uid and token. uid
                                // must parse as a long, and a null result from authContent is
                                // still put as the header value.
                                String authorization = authContent(Long.valueOf(uid), token);
                                LogUtil.d("socket--sig--->" + (authorization != null ? "set" : "null"));
                                headers.put("Authorization", Arrays.asList(authorization));
                            });
                }
            });


            LogUtil.d("socket-开始连接"+EnvironmentConfig.HOST_SOCKET);
            mSocket.connect();
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            // 断开socket连接
            mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
            // 连接出错
            mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
            // 连接超时
            mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectTimeoutError);
            //重连成功
            mSocket.on(Socket.EVENT_RECONNECT, onConnectPing);
            //重连出错
            mSocket.on(Socket.EVENT_RECONNECT_ERROR, onConnectPing);
            // 重连失败
            mSocket.on("reconnect_failed", onConnectPing);
            mSocket.on("reconnecting", onConnectPing);
            //尝试重连
            mSocket.on("reconnect_attempt", reconnectAttempt);
            // Server pushes of refreshMemberList are routed to the member-list listener.
            mSocket.on(EVENT_REFRESH_MEMBER_LIST, onRefreshMemberList);

            //验证结果
            mSocket.on("authenticated", onAuthenticated);
            //服务端要你断开连接
            mSocket.on("disconnect_request", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    LogUtil.d("服务端要你断开连接");
                }
            });

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the room calls, this does not check getAuthed, only that a socket exists. The payload
     * carries the current user id, the app version code and the app id, and extra holds grabid,
     * num and a fixed sp of 0.
     */
    public void sendGift(String auid, String item, String grabid, String num, int order_num, String room_uid, GiftListener giftListener){
        JSONObject data = new JSONObject();
        try {
            data.put("action", "buyGrab");
            data.put("uid", UserInfoManager.INSTANCE.getUserId());
            data.put("auid", auid);
            data.put("roomNo", item);
            data.put("v", AppUtil.getVersionCode(AppCache.getContext()));
            data.put("app", BaseApplication.Companion.getAppId());

            JSONObject extra = new JSONObject();
            extra.put("grabid", grabid);
            extra.put("num", num);
            extra.put("sp", 0);

            data.put("extra", extra);
            data.put("order_num", order_num);
            data.put("room_uid", room_uid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mSocket != null) {
            LogUtil.d("SocketIOUtils---发送消息--->" + data.toString());
            // The first acknowledgement argument is passed to giftListener as a string; an
            // acknowledgement with no arguments is ignored.
            mSocket.emit("roomMsg", data, new Ack() {
                @Override
                public void call(Object... objects) {
                    if (objects.length > 0) {
                        String json = objects[0].toString();
                        LogUtil.d("SocketIOUtils---收到消息 --->" + json);
                        if (giftListener != null) {
                            giftListener.OnGiftInfo(json);
                        }
                    }
                }
            });
        }


    }
}
