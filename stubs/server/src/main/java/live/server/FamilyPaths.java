package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Families of anchors: a user joins the family of the anchor whose code (uid) they give
 * (q101/joinfamily); live/familyAnchorList lists the other anchors of a user's family, and
 * live/familyliver the live rooms of a room anchor's family.
 */
final class FamilyPaths {
    static final int NO_FAMILY = 4030;
    static final int IN_FAMILY = 4031;

    /** Per server: each member's family, named by its head's uid. */
    private static final Map<LiveServer, Map<Integer, Integer>> FAMILIES = new WeakHashMap<>();

    private FamilyPaths() {
    }

    private static synchronized Map<Integer, Integer> families(LiveServer server) {
        return FAMILIES.computeIfAbsent(server, s -> new LinkedHashMap<>());
    }

    /** Each family's sum of its members' worth, by the family's head. */
    static Map<Integer, Long> byFamily(LiveServer server, Map<Integer, Long> worth) {
        Map<Integer, Long> byHead = new HashMap<>();
        for (Map.Entry<Integer, Integer> member : families(server).entrySet()) {
            byHead.merge(member.getValue(), worth.getOrDefault(member.getKey(), 0L), Long::sum);
        }
        return byHead;
    }

    /** The uid of the head of the family uid belongs to, or 0 when none. */
    static int headOf(LiveServer server, int uid) {
        return families(server).getOrDefault(uid, 0);
    }

    static void register(LiveServer server) {
        server.on("q101/joinfamily", request -> {
            State.User user = StartPaths.user(request);
            String code = request.require("code");
            State.User head = code.matches("\\d+") ? request.server.state.users.get(Integer.parseInt(code)) : null;
            if (head == null || head.uid == user.uid) {
                throw new LiveServer.Fail(NO_FAMILY, "家族不存在");
            }
            Map<Integer, Integer> families = families(request.server);
            if (families.containsKey(user.uid)) {
                throw new LiveServer.Fail(IN_FAMILY, "您已加入家族");
            }
            int family = families.getOrDefault(head.uid, head.uid);
            families.put(head.uid, family);
            families.put(user.uid, family);
            return null;
        });
        // The room's family panel: the live rooms of the room anchor's family, named after its head.
        server.on("live/familyliver", request -> {
            State.Room room = RoomPaths.room(request, "uid");
            Map<Integer, Integer> families = families(request.server);
            Integer family = families.get(room.anchor.uid);
            List<Map<String, Object>> live = new ArrayList<>();
            for (Map.Entry<Integer, Integer> member : families.entrySet()) {
                State.Room other = request.server.state.rooms.get(member.getKey());
                if (family != null && family.equals(member.getValue()) && other != null && other != room) {
                    live.add(RoomPaths.liveModel(other));
                }
            }
            Map<String, Object> beside = new LinkedHashMap<>();
            if (live.isEmpty()) {
                beside.put("message", "data empty");
            } else {
                beside.put("familyname", request.server.state.users.get(family).nickname);
            }
            return new LiveServer.ListResult(live, beside);
        });
        // The head closes a member's live: the room ends and its group is dismissed, as at its end.
        server.on("slive/agentEndlive", request -> {
            State.User head = StartPaths.user(request);
            State.Room room = RoomPaths.room(request, "auid");
            if (room.anchor.uid == head.uid || headOf(request.server, room.anchor.uid) != head.uid) {
                throw new LiveServer.Fail(RoomPaths.NO_RIGHT, "没有权限");
            }
            request.server.state.rooms.remove(room.anchor.uid);
            request.server.im(im -> im.dismiss(String.valueOf(room.anchor.uid)));
            return null;
        });
        server.on("live/familyAnchorList", request -> {
            State.User user = StartPaths.user(request);
            Map<Integer, Integer> families = families(request.server);
            Integer family = families.get(user.uid);
            List<Map<String, Object>> anchors = new ArrayList<>();
            for (Map.Entry<Integer, Integer> member : families.entrySet()) {
                if (family != null && family.equals(member.getValue()) && member.getKey() != user.uid) {
                    State.User anchor = request.server.state.users.get(member.getKey());
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("uid", anchor.uid);
                    bean.put("avatar", anchor.avatar);
                    bean.put("is_live", request.server.state.rooms.containsKey(anchor.uid));
                    anchors.add(bean);
                }
            }
            return new LiveServer.ListResult(anchors);
        });
    }
}
