/*
 * Registers two handlers. The hot rank sorts the anchors of all held rooms by gifts received,
 * highest first, and numbers them from 1. It returns the asked user's entry, or a place-0 entry
 * for a user who is not ranked, along with the campaign image and link. The weekly guard returns
 * FansRankPaths' week top, or null.
 */
package live.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's hot rank (q102/newhotrank: live rooms by the gifts their anchors received, and the
 * asked room's own place) and its weekly guard (q103/guardweek: the week's top giver to the anchor).
 */
final class RoomRestPaths {

    private RoomRestPaths() {
    }

    static void register(LiveServer server) {
        server.on("q102/newhotrank", request -> {
            StartPaths.user(request);
            int asked = request.number("uid");
            List<State.User> ranked = new ArrayList<>();
            for (State.Room room : request.server.state.rooms.values()) {
                ranked.add(room.anchor);
            }
            ranked.sort(Comparator.comparingLong((State.User anchor) -> anchor.received).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> current = null;
            for (State.User anchor : ranked) {
                Map<String, Object> entry = rankEntry(anchor, list.size() + 1);
                list.add(entry);
                if (anchor.uid == asked) {
                    current = entry;
                }
            }
            if (current == null) {
                State.User user = request.server.state.users.get(asked);
                if (user == null) {
                    throw new LiveServer.Fail(400, "用户不存在");
                }
                current = rankEntry(user, 0);
            }
            Map<String, Object> data = new HashMap<>();
            data.put("current", current);
            data.put("list", list);
            // The main screen asks the same path for the welfare campaign the server holds.
            data.put("img", request.server.state.campaignImg);
            data.put("url", request.server.state.campaignUrl);
            Map<String, Object> beside = new HashMap<>();
            beside.put("message", "热力榜");
            return new LiveServer.ListResult(data, beside);
        });
        server.on("q103/guardweek", request -> {
            StartPaths.user(request);
            State.User guard = FansRankPaths.weekTop(request.server, request.number("uid"));
            if (guard == null) {
                return null;
            }
            Map<String, Object> model = new HashMap<>();
            model.put("uid", String.valueOf(guard.uid));
            model.put("nickname", guard.nickname);
            model.put("avatar", guard.avatar);
            model.put("level", 1);
            return model;
        });
    }

    /** One anchor on the rank: place 0 means not on it. */
    private static Map<String, Object> rankEntry(State.User anchor, int place) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("uid", String.valueOf(anchor.uid));
        entry.put("username", anchor.nickname);
        entry.put("avatar", anchor.avatar);
        entry.put("total", String.valueOf(anchor.received));
        entry.put("level", 1);
        entry.put("myinx", place);
        entry.put("expire_time", 0);
        return entry;
    }
}
