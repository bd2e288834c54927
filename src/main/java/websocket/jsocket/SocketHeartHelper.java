/*
 * Sends a "PING" through the manager every 30 s on the main looper, from onOpen until onClose; the
 * manager posts its delayed reconnect task on the same handler.
 */
package websocket.jsocket;

import android.os.Handler;
import android.os.Looper;

/**
 * 心跳包逻辑处理类，用于检测连接的可用性
 */

public class SocketHeartHelper {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    private static final long HEART_INTERVAL_MS = 30 * 1000L;


    /**
     * 心跳计时器
     */
    private static Runnable heartbeatRunnable = new Runnable() {

        @Override
        public void run() {
            JWebSocketSocketManager.getInstance().sendMessage("PING");
            handler.postDelayed(this, HEART_INTERVAL_MS);

        }
    };

    /**
     * 停止心跳
     */
    public static void stopHeartbeat() {
        handler.removeCallbacks(heartbeatRunnable);
    }

    /**
     * 开启心跳
     */
    public static void startHeartbeat() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // Removing first keeps a repeated start from running two loops, and the first PING is sent
        // at once.
        handler.removeCallbacks(heartbeatRunnable);
        handler.post(heartbeatRunnable);
    }
}
