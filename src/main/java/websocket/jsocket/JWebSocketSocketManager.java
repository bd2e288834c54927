/*
 * Keeps one shared WebSocket connection to a server and turns room actions such as create, join,
 * leave, destroy and buyGrab into JSON text frames. connect builds a signed query URL, and
 * openConnection creates the inner JWebSocketClient. That client's onOpen starts the heartbeat in
 * SocketHeartHelper, onMessage routes each frame to the registered WebSocketCallBack by its order
 * name, and onClose schedules reconnectRunnable on the helper's main-thread handler. The volatile
 * flags manuallyClosed, connected and reconnecting are shared between the socket's callback thread
 * and the main thread, so disconnect sets manuallyClosed to keep a close from starting retries.
 */
package websocket.jsocket;

import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import supe.com.socket_comp.security.Md5;
import supe.com.socket_comp.security.Sha1;

public class JWebSocketSocketManager {


    /**
     * The constructor is private, so this is the only manager and the only outer instance a
     * JWebSocketClient can be bound to.
     */
    private static final JWebSocketSocketManager INSTANCE = new JWebSocketSocketManager();
    /**
     * Plain-text replies that are not JSON; onMessage passes each one on with itself as the order
     * name.
     */
    private static final String MSG_PONG = "PONG";

    private static final String MSG_SUCCESS = "success";
    /**
     * reconnectRunnable compares with <=, so counts 0 through 5 each allow a retry, giving up to
     * six reconnect attempts before onReconnectFailed.
     */
    private static final int MAX_RECONNECT_COUNT = 5;


    /**
     * Full address including the signed query, kept so openConnection can build a new client from
     * it.
     */
    private String url;

    private JWebSocketClient client;

    private WebSocketCallBack callBack = null;

    /**
     * Only reconnectRunnable increments this; onOpen and checkConnect reset it to 0.
     */
    private int reconnectCount = 0;


    /**
     * Set by disconnect and cleared by openConnection; while it is true, onClose schedules no
     * retry and both reconnect paths return early.
     */
    private volatile boolean manuallyClosed;
    /**
     * Set in onOpen and cleared in onClose; sendMessage checks this flag rather than isOpen before
     * sending.
     */
    private volatile boolean connected;
    /**
     * Cleared in onClose, so each close ends one reconnect attempt and lets the next one proceed.
     */
    private volatile boolean reconnecting;

    private JWebSocketSocketManager() {
    }

    /**
     * 打开连接
     */
    private void openConnection() {
        // Cleared first so that a connect after disconnect can schedule retries on close again.
        manuallyClosed = false;
        try {
            URI mURI = URI.create(url);
            // A new client is built here because the URL may have changed, while both reconnect
            // paths reuse this client; the library's connect returns before the handshake ends,
            // and the result arrives through onOpen, onError or onClose.
            client = new JWebSocketClient(mURI);
            client.connect();
        } catch (Exception ex) {
            // A malformed URL throws from URI.create and is only printed, so client keeps its
            // earlier value.
            ex.printStackTrace();
        }
    }


    public JWebSocketClient getClient() {
        return client;
    }

    public boolean isClientOpen() {
        return client != null && client.isOpen();
    }

    /**
     * 重连回调
     */
    private final Runnable reconnectRunnable = new Runnable() {
        // Runs on the main thread, posted by onClose 5 s after any close that was not manual.
        @Override
        public void run() {
            //检测手动关闭和重连中
            if (manuallyClosed) {
                return;
            }
            if (reconnecting) {
                return;
            }
            if (isClientOpen()) {
                return;
            }
            // 如果当前链接没有连接，那么循环重试
            if (reconnectCount <= MAX_RECONNECT_COUNT) {
                // Each failed attempt ends in another onClose, which posts this runnable again;
                // with counts 0 to 5 that is six reconnects, and on the seventh run the count is
                // 6, onReconnectFailed fires once, and with no reconnect made nothing posts it
                // again.
                JWebSocketSocketManager.this.reconnecting = true;
                reconnectCount++;
                JWebSocketSocketManager.this.reconnecting = true;
                client.reconnect();
            } else {
                if (callBack != null) {
                    callBack.onReconnectFailed();
                }
            }
        }
    };

    /**
     * 创建一个 MessageEntity
     */
    private MessageEntity createMessage(String order) {
        MessageEntity entity = new MessageEntity(order);
        return entity;
    }

    public static JWebSocketSocketManager getInstance() {
        return INSTANCE;
    }

    /**
     * 断开socket
     */
    public void disconnect() {
        // Set before close so that the onClose this triggers returns without posting
        // reconnectRunnable.
        manuallyClosed = true;
        SocketHeartHelper.handler.removeCallbacks(reconnectRunnable);
        if (client != null) {
            client.close();
        }
    }

    /**
     * 创建房间
     */
    public void createRoom() {
        MessageEntity message = createMessage("create");
        MessageEntity.ParamEntity paramEntity = new MessageEntity.ParamEntity();
        // An empty ParamEntity is still needed because MessageEntity.toString reads its fields;
        // with every field null, params is sent as an empty object.
        message.setParams(paramEntity);
        sendMessage(message.toString());
    }


    public boolean isConnected() {
        return connected;
    }


    public void joinRoom(String roomUid) {
        MessageEntity message = createMessage("join");
        MessageEntity.ParamEntity paramEntity = new MessageEntity.ParamEntity();
        // The room id goes into the auid field, so the frame has order join and params holding
        // only auid.
        paramEntity.setAuid(roomUid);
        message.setParams(paramEntity);
        sendMessage(message.toString());
    }


    public WebSocketCallBack getCallBack() {
        return callBack;
    }

    /**
     * 建立连接
     */
    public void connect(String socketUrl, String uid, String token, String app, String tune) {
        // An open connection is kept as it is, and the new arguments are ignored.
        if (isClientOpen()) {
            return;
        }
        String coreUrl = String.format("app=%s&tune=%s&uid=%s", app, tune, uid);

        // With app "a", tune "t" and uid "u", coreUrl is "app=a&tune=t&uid=u" and the token
        // parameter is Sha1.encode(Md5.encode(token + "&app=a&tune=t&uid=u")), so the URL carries
        // only that digest, not the raw token.
        url = socketUrl + String.format("?%s&token=%s", coreUrl, Sha1.encode(Md5.encode(token + "&" + coreUrl)));

        // Logs only the base address, without the query that carries the token.
        Log.d("JWebSocketClient", "connect mUrl = " + socketUrl);
        openConnection();
    }

    /**
     * 发送消息
     */
    public void sendMessage(String message) {
        try {
            // Messages sent while not connected, heartbeat PINGs included, are dropped with a log
            // line rather than queued.
            if (!connected) {
                Log.d("JWebSocketClient", "must be invoke connect method ");
                return;
            }
            Log.d("JWebSocketClient", "sendStringMessage " + message);
            client.send(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 发送 buyGrab 消息
     */
    public void sendBuyGrab(String uid, String auid,
                            String grabid, String num,
                            String v, String orderNum,
                            String ext, String sendAuids,
                            String roomUid) {
        MessageEntity message = createMessage("buyGrab");
        MessageEntity.ParamEntity param = new MessageEntity.ParamEntity();
        param.setAuid(auid);
        param.setGrabid(grabid);
        param.setNum(num);
        param.setV(v);
        param.setOrderNum(orderNum);
        param.setExt(ext);
        param.setUid(uid);
        param.setSendAuids(sendAuids);
        param.setRoomUid(roomUid);
        message.setParams(param);
        sendMessage(message.toString());

    }

    /**
     * 退出房间
     */
    public void leaveRoom(String roomUid) {
        MessageEntity message = createMessage("leave");
        MessageEntity.ParamEntity paramEntity = new MessageEntity.ParamEntity();
        paramEntity.setAuid(roomUid);
        message.setParams(paramEntity);
        sendMessage(message.toString());
    }


    /**
     * 网络恢复后检查连接并重连
     */
    public void reconnectAfterNetAvailable() {
        Log.e("JWebSocketClient", "checkConnectAfterNetAvailable  ");
        checkConnect();
    }

    /**
     * 检测手动关闭和重连中
     */
    private void checkConnect() {
        if (manuallyClosed) {
            return;
        }
        if (reconnecting) {
            return;
        }
        reconnecting = true;
        if (this.isClientOpen()) {
            return;
        }
        // socket重置
        reconnectCount = 0;
        // Unlike reconnectRunnable, this path restores the full retry budget and reconnects at
        // once, without the 5 s delay.
        client.reconnect();
    }


    /**
     * 关闭房间
     */
    public void destroyRoom(String roomUid) {
        MessageEntity message = createMessage("destroy");
        MessageEntity.ParamEntity paramEntity = new MessageEntity.ParamEntity();
        paramEntity.setAuid(roomUid);
        message.setParams(paramEntity);
        sendMessage(message.toString());
    }


    /**
     * 使用抽象类的基础方法 重写 实现连接webSocket
     */
    @NBSInstrumented
    public final class JWebSocketClient extends WebSocketClient {

        public JWebSocketClient(URI uri) {
            super(uri, new Draft_6455());
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            Log.d("JWebSocketClient", "onOpen");
            SocketHeartHelper.startHeartbeat();
            reconnectCount = 0;
            connected = true;

            if (null != callBack) {
                callBack.onOpen();
            }

        }

        @Override
        public void onMessage(String message) {
            Log.d("JWebSocketClient", "onMessage" + message);
            WebSocketCallBack webSocketCallBack = INSTANCE.getCallBack();

            if (webSocketCallBack != null) {
                // "PONG" and "success" go out as both order name and body; JSON with an "order"
                // key is routed by that value, JSON without it is dropped, and text that fails to
                // parse reaches the callback with an empty order name.
                if (TextUtils.equals(MSG_PONG, message) || TextUtils.equals(MSG_SUCCESS, message)) {
                    webSocketCallBack.onMessage(message, message);
                } else {
                    try {
                        JSONObject object = NBSJSONObjectInstrumentation.init(message);
                        if (object.has("order")) {
                            webSocketCallBack.onMessage(object.getString("order"), message);
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                        webSocketCallBack.onMessage("", message);
                    }
                }
            }

        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.d("JWebSocketClient", "onClose() code = " + code + "reason = " + reason);
            SocketHeartHelper.stopHeartbeat();
            // Clearing reconnecting lets the next reconnectRunnable or checkConnect call proceed.
            reconnecting = false;
            connected = false;
            if (manuallyClosed) {
                return;
            }
            SocketHeartHelper.handler.postDelayed(reconnectRunnable, 5000);
        }

        @Override
        public void onError(Exception e) {
            Log.d("JWebSocketClient", "onError() " + e.getCause() + "    " + e.getMessage() + "  ");
            if (null != callBack) {
                // Only reports the error; any retry is scheduled from onClose.
                callBack.onError2(e);
            }
        }
    }


    /**
     * onOpen, onMessage and onError2 run on the socket's callback thread, while onReconnectFailed
     * runs on the main thread through the helper's handler.
     */
    public interface WebSocketCallBack {
        /**
         * 连接打开是调用
         */
        void onOpen();

        /**
         * 收到服务器发送的数据的时候调用
         *
         * @param message 返回的信息
         */
        void onMessage(String orderName, String message);

        /**
         * 异常
         */
        void onError2(Exception e);

        /**
         * 连接重试失败
         */
        void onReconnectFailed();
    }

    /**
     * 设置监听
     */
    public void setCallBack(WebSocketCallBack webSocketCallBack) {
        // The listener is read on each event rather than at connect time, so it may be set before
        // or after connect.
        callBack = webSocketCallBack;
    }


}
