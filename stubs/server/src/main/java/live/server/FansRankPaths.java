package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A user's fans rank (q101/newguardlist): who gave that user gifts, by coins' worth, over the day,
 * the week or the month, and the rank of whom the user gave gifts (v4/qiyu490/giveGiftList).
 * GiftPaths tells it of every gift sent.
 */
final class FansRankPaths {

    private static final long DAY = 24L * 3600 * 1000;

    /** One gift: who sent it to whom, its worth and when. */
    private static final class Given {
        final int sender;
        final int receiver;
        final long cost;
        final long at;

        Given(int sender, int receiver, long cost, long at) {
            this.sender = sender;
            this.receiver = receiver;
            this.cost = cost;
            this.at = at;
        }
    }

    private static final Map<LiveServer, List<Given>> GIVEN = new WeakHashMap<>();

    private FansRankPaths() {
    }

    private static synchronized List<Given> given(LiveServer server) {
        return GIVEN.computeIfAbsent(server, s -> new ArrayList<>());
    }

    static void onGift(LiveServer server, State.User sender, State.User receiver, long cost) {
        given(server).add(new Given(sender.uid, receiver.uid, cost, System.currentTimeMillis()));
        // in the sender's double experience time, the gift's experience counts again
        if (sender.doubleLevelUntil > System.currentTimeMillis()) {
            sender.propExperience += cost;
        }
    }

    /** Coins' worth of the gifts each user sent, by the sender's uid (the wealth rank). */
    static Map<Integer, Long> spent(LiveServer server) {
        return given(server, 0, false);
    }

    /** Coins' worth of the gifts given since a time (ms), by the receiver's uid or else the sender's. */
    static Map<Integer, Long> given(LiveServer server, long since, boolean byReceiver) {
        Map<Integer, Long> byUser = new HashMap<>();
        for (Given given : given(server)) {
            if (given.at >= since) {
                byUser.merge(byReceiver ? given.receiver : given.sender, given.cost, Long::sum);
            }
        }
        return byUser;
    }

    /** Who gave the receiver the most over the last week (the room's weekly guard), or null. */
    static State.User weekTop(LiveServer server, int receiver) {
        long since = System.currentTimeMillis() - 7 * DAY;
        Map<Integer, Long> bySender = new HashMap<>();
        for (Given given : given(server)) {
            if (given.receiver == receiver && given.at >= since) {
                bySender.merge(given.sender, given.cost, Long::sum);
            }
        }
        return bySender.entrySet().stream().max(Map.Entry.comparingByValue())
                .map(top -> server.state.users.get(top.getKey())).orElse(null);
    }

    /** A user's row on a rank list, with the coins' worth ranked by; anonymous when hidden. */
    static Map<String, Object> row(State.User user, long worth, boolean hide) {
        Map<String, Object> model = new HashMap<>();
        model.put("uid", hide ? "0" : String.valueOf(user.uid));
        model.put("nickname", hide ? "神秘人" : user.nickname);
        model.put("avatar", hide ? "" : user.avatar);
        model.put("numval", String.valueOf(worth));
        model.put("level", 1);
        return model;
    }

    static void register(LiveServer server) {
        server.on("q101/newguardlist", request -> rank(request, true));
        // The sent-gifts rank of a user's own card (its 送出): whom the user gave gifts, by worth.
        server.on("v4/qiyu490/giveGiftList", request -> rank(request, false));
    }

    /**
     * The users who gave uid gifts (toUid), or whom uid gave gifts, by coins' worth over the day,
     * the week or the month; the fans rank honours its hidden users.
     */
    private static LiveServer.ListResult rank(LiveServer.Request request, boolean toUid) throws LiveServer.Fail {
        State.User viewer = StartPaths.user(request);
        int uid = request.number("uid");
        String type = request.get("type", "daily");
        long since = System.currentTimeMillis() - ("month".equals(type) ? 30 * DAY : "week".equals(type) ? 7 * DAY : DAY);
        Map<Integer, Long> byOther = new HashMap<>();
        for (Given given : given(request.server)) {
            if ((toUid ? given.receiver : given.sender) == uid && given.at >= since) {
                byOther.merge(toUid ? given.sender : given.receiver, given.cost, Long::sum);
            }
        }
        List<Map.Entry<Integer, Long>> ranked = new ArrayList<>(byOther.entrySet());
        ranked.sort(Map.Entry.<Integer, Long>comparingByValue().reversed());
        Set<Integer> hidden = toUid ? HomePaths.held(request.server).hidden.getOrDefault("fansRank", java.util.Collections.emptySet())
                : java.util.Collections.emptySet();
        List<Map<String, Object>> list = new ArrayList<>();
        long total = 0;
        for (Map.Entry<Integer, Long> entry : ranked) {
            State.User other = request.server.state.users.get(entry.getKey());
            list.add(row(other, entry.getValue(), hidden.contains(other.uid)));
            total += entry.getValue();
        }
        Map<String, Object> beside = new HashMap<>();
        beside.put("total", String.valueOf(total));
        beside.put("is_set_btn", hidden.contains(viewer.uid));
        return new LiveServer.ListResult(list, beside);
    }
}
