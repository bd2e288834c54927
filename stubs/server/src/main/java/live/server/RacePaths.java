/*
 * Stand-in for the app's own server: the lucky race of an activity room. A platform manager
 * (a login's ismanager) publishes a race in a live activity room: its coin reward is taken from
 * the publisher's coins and held by the race; the race starts after a countdown and asks for a
 * number of one gift within its time. The room hears the race (5401); at its end time (checked on
 * each request) the race pays its reward to its winner, or back to the publisher when no one met
 * its terms, and the room hears who was paid (5402).
 */
package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RacePaths {
    static final int NO_RACE = 4030;
    static final int RACE_REFUSED = 4031;
    /** The reward's bounds, in coins (the publish form checks the same). */
    static final long MIN_COIN = 10000;
    static final long MAX_COIN = 10000000;
    /** The countdown between publishing and the start, and the race's time, in seconds. */
    public static final long START_SECONDS = 60;
    public static final long RACE_SECONDS = 300;
    /**
     * The kinds of reward: to the first user who sends the race's gift and number, or to the one
     * among them who gave the room the most coins in the race's time.
     */
    static final String[] TYPES = {"不限", "房间榜首"};
    /** How many of the chosen gift a user must send. */
    static final int[] NUMBERS = {1, 10, 99, 520};

    /** One published race. */
    public static class Race {
        public final State.User publisher;
        public final int type;
        public final long coin;
        public final GiftPaths.Gift gift;
        public final int number;
        /** When it starts and ends, in seconds. */
        public final long startsAt;
        public final long endsAt;
        /** The race's gifts each user sent in its time, the coins each gave the room, by uid. */
        final Map<Integer, Integer> sent = new HashMap<>();
        final Map<Integer, Long> given = new HashMap<>();
        /** The users who sent the race's number of its gift, in the order they did. */
        final List<Integer> qualified = new ArrayList<>();
        boolean ended;

        Race(State.User publisher, int type, long coin, GiftPaths.Gift gift, int number) {
            this.publisher = publisher;
            this.type = type;
            this.coin = coin;
            this.gift = gift;
            this.number = number;
            this.startsAt = clock.getAsLong() / 1000 + START_SECONDS;
            this.endsAt = startsAt + RACE_SECONDS;
        }

        boolean over() {
            return clock.getAsLong() / 1000 >= endsAt;
        }
    }

    /** The clock races run by (milliseconds); a test may move it on. */
    public static java.util.function.LongSupplier clock = System::currentTimeMillis;

    /** The races published in each room, by the anchor's uid, oldest first. */
    public static final Map<Integer, List<Race>> RACES = new LinkedHashMap<>();

    /** The room's race not yet over, or null. */
    public static Race running(int anchorUid) {
        List<Race> races = RACES.get(anchorUid);
        if (races == null || races.isEmpty() || races.get(races.size() - 1).over()) {
            return null;
        }
        return races.get(races.size() - 1);
    }

    static void register(LiveServer server) {
        server.on("v5/qiyu540/luckView", request -> {
            State.Room room = room(request);
            Map<String, Object> view = new HashMap<>();
            view.put("min_coin", MIN_COIN);
            List<Map<String, Object>> types = new ArrayList<>();
            for (int i = 0; i < TYPES.length; i++) {
                List<Map<String, Object>> grabs = new ArrayList<>();
                for (GiftPaths.Gift gift : GiftPaths.CATALOGUE.values()) {
                    grabs.add(GiftPaths.grab(gift));
                }
                Map<String, Object> type = new HashMap<>();
                type.put("type_id", i + 1);
                type.put("name", TYPES[i]);
                type.put("grabs", grabs);
                types.add(type);
            }
            view.put("list", types);
            List<Map<String, Object>> numbers = new ArrayList<>();
            for (int i = 0; i < NUMBERS.length; i++) {
                Map<String, Object> number = new HashMap<>();
                number.put("id", i + 1);
                number.put("num", NUMBERS[i] + "个");
                numbers.add(number);
            }
            view.put("num_limit", numbers);
            // the rule, then the races this room has held
            StringBuilder content = new StringBuilder("奖励" + MIN_COIN + "至" + MAX_COIN + "金币，发布后"
                    + START_SECONDS + "秒开始，持续" + RACE_SECONDS / 60 + "分钟");
            for (Race race : RACES.getOrDefault(room.anchor.uid, new ArrayList<>())) {
                content.append("\n").append(race.over() ? "已结束：" : "进行中：").append(describe(race));
            }
            view.put("content", content.toString());
            return view;
        });
        server.on("v5/qiyu540/luckAnnounce", request -> {
            State.Room room = room(request);
            State.User publisher = GiftPaths.receiver(request, request.require("dell_uid"));
            if (!request.server.state.activityManagers.contains(publisher.uid)) {
                throw new LiveServer.Fail(RACE_REFUSED, "没有发布活动的权限");
            }
            if (room.type != 1) {
                throw new LiveServer.Fail(RACE_REFUSED, "只有活动房可以发布活动");
            }
            if (running(room.anchor.uid) != null) {
                throw new LiveServer.Fail(RACE_REFUSED, "本房间已有活动进行中");
            }
            int type = request.number("type_id");
            int number = request.number("num_limit_id");
            long coin;
            try {
                coin = Long.parseLong(request.require("coin_num"));
            } catch (NumberFormatException e) {
                throw new LiveServer.Fail(400, "参数错误 coin_num");
            }
            if (type < 1 || type > TYPES.length || number < 1 || number > NUMBERS.length) {
                throw new LiveServer.Fail(400, "参数错误");
            }
            if (coin < MIN_COIN || coin > MAX_COIN) {
                throw new LiveServer.Fail(RACE_REFUSED, "奖励需在" + MIN_COIN + "至" + MAX_COIN + "金币之间");
            }
            GiftPaths.Gift gift = GiftPaths.gift(request.number("grab_id"));
            if (publisher.coin < coin) {
                throw new LiveServer.Fail(GiftPaths.LOW_BALANCE, "余额不足，请先充值");
            }
            // the race holds the reward until it is won
            publisher.coin -= coin;
            Race race = new Race(publisher, type, coin, gift, NUMBERS[number - 1]);
            RACES.computeIfAbsent(room.anchor.uid, uid -> new ArrayList<>()).add(race);
            String group = String.valueOf(room.anchor.uid);
            request.server.sendToGroup(group, group, 5401, "luckParam", start(race));
            return null;
        });
        server.on("v5/qiyu540/luckDexctxt", request -> {
            Race race = running(room(request).anchor.uid);
            if (race == null) {
                throw new LiveServer.Fail(NO_RACE, "当前没有活动");
            }
            return start(race);
        });
    }

    /** A race's terms and its start time, as luckDexctxt and the room's 5401 give them. */
    static Map<String, Object> start(Race race) {
        String coin = String.valueOf(race.coin);
        String gift = race.gift.name;
        String number = String.valueOf(race.number);
        Map<String, Object> content = new HashMap<>();
        content.put("explain", "活动奖励" + coin + "金币，由" + race.publisher.nickname + "发布");
        content.put("explainParams", list(coin, race.publisher.nickname));
        content.put("condition", TYPES[race.type - 1].equals("不限")
                ? "活动时间内送出" + number + "个" + gift + "的用户"
                : "活动时间内送出" + number + "个" + gift + "并第一位获得" + TYPES[race.type - 1] + "的用户");
        content.put("conditionParams", race.type == 1 ? list(number, gift) : list(number, gift, TYPES[race.type - 1]));
        Map<String, Object> start = new HashMap<>();
        start.put("content", content);
        start.put("expire_time", race.startsAt);
        return start;
    }

    /** A gift sent in a room: counts for the room's race while it runs. */
    static void onGift(String room, State.User sender, GiftPaths.Gift gift, int num) {
        Race race = running(Integer.parseInt(room));
        if (race == null || clock.getAsLong() / 1000 < race.startsAt) {
            return;
        }
        race.given.merge(sender.uid, gift.price * num, Long::sum);
        if (gift.id == race.gift.id && race.sent.merge(sender.uid, num, Integer::sum) >= race.number
                && !race.qualified.contains(sender.uid)) {
            race.qualified.add(sender.uid);
        }
    }

    /**
     * Ends each race past its end time: its reward to its winner, or back to its publisher when no
     * one won; its room hears who was paid (5402).
     */
    static void endRaces(LiveServer server) {
        for (Map.Entry<Integer, List<Race>> room : RACES.entrySet()) {
            for (Race race : room.getValue()) {
                if (race.ended || !race.over()) {
                    continue;
                }
                race.ended = true;
                Integer winner = null;
                for (int uid : race.qualified) {
                    if (winner == null || race.type != 1 && race.given.get(uid) > race.given.get(winner)) {
                        winner = uid;
                    }
                }
                State.User paid = winner == null ? race.publisher : server.state.users.get(winner);
                paid.coin += race.coin;
                Map<String, Object> result = new HashMap<>();
                result.put("uid", String.valueOf(paid.uid));
                result.put("nickname", paid.nickname);
                result.put("avatar", paid.avatar);
                result.put("coin", String.valueOf(race.coin));
                server.sendToGroup(String.valueOf(room.getKey()), String.valueOf(room.getKey()), 5402, "luckParam", result);
            }
        }
    }

    static String describe(Race race) {
        return race.publisher.nickname + "发布，奖励" + race.coin + "金币，" + race.gift.name + "×" + race.number;
    }

    static List<String> list(String... items) {
        List<String> list = new ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    /** The live room named by room_uid. */
    static State.Room room(LiveServer.Request request) throws LiveServer.Fail {
        State.Room room = request.server.state.rooms.get(GiftPaths.receiver(request, request.require("room_uid")).uid);
        if (room == null) {
            throw new LiveServer.Fail(NO_RACE, "直播间已关闭");
        }
        return room;
    }
}
