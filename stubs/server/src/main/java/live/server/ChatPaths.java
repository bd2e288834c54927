/*
 * Stand-in for the app's own server: the paths the Messages part calls (official notices and
 * their unread count) and the user facts a private chat checks before it sends (follows, the
 * peer's last moment). The blacklist, group bans, guild applications and moment count are other
 * parts' paths.
 */
package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ChatPaths {
    private ChatPaths() {
    }

    /** One official notice as OfficialMsgBean reads it. */
    public static class Notice {
        public String id;
        public String title;
        public String href = "";
        public String new_jump = "";
        public boolean is_show_detail;
        public long init_time;
        transient boolean read;
    }

    /** What this part holds, per server. */
    static class Held {
        final Map<Integer, List<Notice>> notices = new HashMap<>();
        int nextNotice = 1;
    }

    private static final Map<LiveServer, Held> HELD = new WeakHashMap<>();

    static synchronized Held held(LiveServer server) {
        Held held = HELD.get(server);
        if (held == null) {
            held = new Held();
            HELD.put(server, held);
        }
        return held;
    }

    /** The server posts an official notice to a user (what its back office sends). */
    public static Notice notify(LiveServer server, int uid, String title) {
        synchronized (server.state) {
            Held held = held(server);
            Notice notice = new Notice();
            notice.id = String.valueOf(held.nextNotice++);
            notice.title = title;
            notice.init_time = System.currentTimeMillis() / 1000;
            held.notices.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, notice);
            return notice;
        }
    }

    static void register(LiveServer s) {
        // Official notices, newest first; the list view ("posi" = list) marks them read.
        s.on("q100/systemNotice", request -> {
            State.User user = StartPaths.user(request);
            List<Notice> list = held(request.server).notices.getOrDefault(user.uid, new ArrayList<>());
            if ("list".equals(request.get("posi"))) {
                for (Notice notice : list) {
                    notice.read = true;
                }
            }
            return new LiveServer.ListResult(list);
        });
        s.on("q100/newsysmsg", request -> {
            State.User user = StartPaths.user(request);
            int unread = 0;
            for (Notice notice : held(request.server).notices.getOrDefault(user.uid, new ArrayList<>())) {
                if (!notice.read) {
                    unread++;
                }
            }
            return unread;
        });
        // A user's profile as seen by muid: myconcern is whether muid follows uid.
        s.on("q100/uinfo", request -> {
            State.User user = StartPaths.user(request);
            State.User viewer = request.server.state.users.get(request.number("muid"));
            Map<String, Object> answer = new HashMap<>();
            answer.put("uid", String.valueOf(user.uid));
            answer.put("nickname", user.nickname);
            answer.put("avatar", user.avatar);
            answer.put("sex", user.sex);
            answer.put("level", UserPaths.level(request.server, user));
            answer.put("vip_level", String.valueOf(user.vipLevel));
            answer.put("myconcern", viewer != null && viewer.follows.contains(user.uid));
            RoomPaths.addCard(request, user, answer);
            return answer;
        });
        // The peer's latest moment before a chat; whether the peer is live now.
        s.on("v5/qiyu500/getMomentThreeBefore", request -> {
            State.User peer = UserPaths.other(request, "auid");
            Map<String, Object> answer = new HashMap<>();
            answer.put("isAnchor", request.server.state.rooms.containsKey(peer.uid));
            answer.put("moment", MomentPaths.latest(request.server, peer));
            return answer;
        });
    }
}
