package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the viewer's room screen loads around the room it enters: the room's banners, the viewer's
 * ticket balances, the game level, the room's activity and its link-mic members (the
 * anchor's family rooms are FamilyPaths'; the links, PkPaths'). No activities are held: the answer
 * says there are none.
 */
final class RoomScreenPaths {
    /** The user level from which the room's games open. */
    static final int GAME_LEVEL = 10;

    private RoomScreenPaths() {
    }

    static void register(LiveServer server) {
        server.on("v5/qiyu530/lunboConfig", request -> {
            State.User user = StartPaths.user(request);
            Map<String, Object> config = new HashMap<>();
            // The one-yuan first-charge offer is for users who never paid an order.
            config.put("isBuyYiYuan", user.paidOrders == 0);
            config.put("isNewAdorable", false);
            // The room's 每日抽奖 banner, as the main screen's: once the user has signed in today.
            config.put("isShowDailyDraw", user.signedInToday);
            config.put("showNewAdorable", "");
            config.put("showGrowfund", "");
            return config;
        });
        // The ticket balances (TB, TF, TL, TX) are asked for with no user: no tickets are held.
        server.on("live/getTsTicket", request -> {
            Map<String, Object> balances = new HashMap<>();
            balances.put("TB", "0");
            balances.put("TF", "0");
            balances.put("TL", "0");
            balances.put("TX", "0");
            Map<String, Object> answer = new HashMap<>();
            answer.put("data", balances);
            return answer;
        });
        // The room's tasks (v4/qiyu490/roomtask) are TaskPaths'.
        server.on("v4/qiyu450/gameLevel", request -> {
            Map<String, Object> level = new HashMap<>();
            level.put("turnplate", GAME_LEVEL);
            return level;
        });
        server.on("activity/getRoomChristmas", request -> {
            RoomPaths.room(request, "auid");
            return new HashMap<>();
        });
        // The guests linked with the anchor (slive/mixlmstreamv2Start), with their streams.
        server.on("live/getmixlminfo", request -> {
            State.Room room = RoomPaths.room(request, "uid");
            List<Object> guests = new ArrayList<>();
            for (int uid : PkPaths.LINKED.getOrDefault(room.anchor.uid, new java.util.LinkedHashSet<>())) {
                State.User guest = request.server.state.users.get(uid);
                Map<String, Object> item = new HashMap<>();
                item.put("uid", String.valueOf(guest.uid));
                item.put("nickname", guest.nickname);
                item.put("avatar", guest.avatar);
                item.put("steamurl", PkPaths.streams(request, guest).get(0));
                guests.add(item);
            }
            return new LiveServer.ListResult(guests);
        });
    }
}
