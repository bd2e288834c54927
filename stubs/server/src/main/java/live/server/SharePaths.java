/*
 * Stand-in for the app's own server: the share texts, a friend room's share card and the share confirmations.
 */
package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SharePaths {
    /** Confirmed shares of one server: "sharer:uid" (who shared whose room). */
    private static final Map<LiveServer, List<String>> CONFIRMED = new WeakHashMap<>();

    static synchronized List<String> confirmed(LiveServer server) {
        return CONFIRMED.computeIfAbsent(server, s -> new ArrayList<>());
    }

    /** Whether the sharer's app has confirmed a share of that user's room. */
    public static synchronized boolean shared(LiveServer server, int sharer, int uid) {
        return confirmed(server).contains(sharer + ":" + uid);
    }

    static void register(LiveServer server) {
        server.on("v4/qiyu/wxShareTitle", request -> {
            // The texts of the share of a place (posi, "live" for a room) and its page.
            Map<String, Object> share = new HashMap<>();
            share.put("title", "live".equals(request.get("posi", "")) ? "来看直播" : "来看看");
            share.put("desc", "邀请你一起来玩");
            share.put("shareUrl", request.server.url() + "/" + WebPages.WEB + "inviteFri");
            return share;
        });
        server.on("v5/qiyu530/jyShare", request -> {
            // A friend room's share card: its cover and the invite page that names the sharer.
            State.User sharer = UserPaths.other(request, "uid");
            State.Room room = RoomPaths.room(request, "auid");
            Map<String, Object> card = new HashMap<>();
            card.put("image", room.anchor.avatar);
            card.put("url", request.server.url() + "/" + WebPages.WEB + "inviteFri?uid=" + sharer.uid + "_" + room.anchor.uid);
            return card;
        });
        server.on("q101/sharecallback", request -> {
            State.User sharer = UserPaths.other(request, "sharer");
            State.User host = UserPaths.other(request, "uid");
            synchronized (SharePaths.class) {
                confirmed(request.server).add(sharer.uid + ":" + host.uid);
            }
            Map<String, Object> answer = new HashMap<>();
            // No medal is given for sharing here.
            answer.put("yaMedals", false);
            return answer;
        });
    }

    /** Where the user's "invite friends" page is (UserInfo.inviteUrl). */
    static void addInviteUrl(LiveServer server, Map<String, Object> info) {
        info.put("inviteUrl", server.url() + "/" + WebPages.WEB + "inviteDetails");
    }
}
