/*
 * Stand-in for the app's own server: the gift paths (the gift lists, the balance, buying a gift
 * in a room and outside it, the backpack).
 */
package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GiftPaths {
    /** The refusal when the sender's coins do not cover the gift. */
    public static final int LOW_BALANCE = 4010;
    static final int NO_GIFT = 4011;
    static final int NO_ITEM = 4012;
    /**
     * A gift (or prize) of this many coins' worth or more is a big one, told to every room: the
     * worth from which the room shows a lucky gift's win as a big gift (normal_luckGrab).
     */
    static final long BIG_WORTH = 500;

    /** One gift of the catalogue. */
    public static class Gift {
        public final int id;
        public final String name;
        public final long price;

        Gift(int id, String name, long price) {
            this.id = id;
            this.name = name;
            this.price = price;
        }
    }

    /** The gifts the server sells, by id. */
    public static final Map<Integer, Gift> CATALOGUE = new LinkedHashMap<>();

    static {
        for (Gift gift : new Gift[]{new Gift(1, "玫瑰", 1), new Gift(2, "棒棒糖", 10),
                new Gift(3, "跑车", 1000), new Gift(4, "城堡", 5000)}) {
            CATALOGUE.put(gift.id, gift);
        }
    }

    /** Backpack items per uid: gift id to count. */
    private static final Map<Integer, Map<Integer, Integer>> BACKPACKS = new HashMap<>();

    /** The free gifts a newcomer is guided through sending (RookieGuidanceDialog's count). */
    static final int GUIDANCE_GIFTS = 5;
    /** The guidance gifts each user has sent. */
    private static final Map<Integer, Integer> GUIDANCE_SENT = new HashMap<>();

    /** The guidance gifts a user has left to send: a newcomer's five less those sent, else none. */
    static int guidanceLeft(State state, State.User user) {
        return state.newcomers.contains(user.uid) ? Math.max(0, GUIDANCE_GIFTS - GUIDANCE_SENT.getOrDefault(user.uid, 0)) : 0;
    }

    /** A user's backpack, gift id to count (made empty at first use). */
    public static Map<Integer, Integer> backpack(State.User user) {
        return BACKPACKS.computeIfAbsent(user.uid, uid -> new LinkedHashMap<>());
    }

    /** Each prop's name, by its prid less PROP_ID (named as the platform first gives it). */
    private static final List<String> PROP_NAMES = new ArrayList<>();
    static final int PROP_ID = 1001;
    /** The double experience time (ms) that each 双倍经验药水 used adds. */
    static final long DOUBLE_LEVEL_MS = 30 * 60_000;

    static int prid(String name) {
        if (!PROP_NAMES.contains(name)) {
            PROP_NAMES.add(name);
        }
        return PROP_ID + PROP_NAMES.indexOf(name);
    }

    /** Takes num of the user's props of this name; false, and none taken, when fewer are held. */
    static boolean spend(State.User user, String name, int num) {
        int held = user.props.getOrDefault(name, 0);
        if (held < num) {
            return false;
        }
        user.props.put(name, held - num);
        return true;
    }

    static void register(LiveServer server) {
        server.on("v5/qiyu500/otherGrabList", request -> giftModel(StartPaths.user(request)));
        server.on("q102/allgrab", request -> giftModel(StartPaths.user(request)));
        server.on("v5/qiyu540/allgrab", request -> {
            State.User user = StartPaths.user(request);
            Map<String, Object> grabs = new HashMap<>();
            grabs.put("catlist", grabList());
            Map<String, Object> model = new HashMap<>();
            model.put("capital", capital(user));
            model.put("grabs", grabs);
            return model;
        });
        server.on("q101/mycoinremain", request -> {
            State.User user = StartPaths.user(request);
            Map<String, Object> coin = new HashMap<>();
            coin.put("coin_ramin", String.valueOf(user.coin));
            coin.put("silver_ramin", "0");
            return coin;
        });
        server.on("q100/kmvideobuygrab", request -> {
            State.User user = StartPaths.user(request);
            Gift gift = gift(request.number("grabid"));
            State.User receiver = receiver(request, request.require("auid"));
            pay(request.server, user, receiver, gift.price);
            Map<String, Object> result = bought(user, receiver, gift, 1);
            // a gift to a moment (from_type 2, or 5 from its video) counts on the moment authid
            String from = request.get("from_type", "");
            if ("2".equals(from) || "5".equals(from)) {
                result.put("addHeat", String.valueOf(MomentPaths.onGift(request.server, request.get("authid", ""), gift.price)));
            }
            // a gift in a private chat (from_type 3) is told in that chat (66) on the sender's behalf
            if ("3".equals(from)) {
                Map<String, Object> told = new HashMap<>();
                told.put("grab_name", gift.name);
                told.put("image", grab(gift).get("img"));
                told.put("svga", grab(gift).get("svga"));
                request.server.sendC2C(String.valueOf(user.uid), String.valueOf(receiver.uid), 66, told);
            }
            return result;
        });
        server.on("q100/buygrab", request -> {
            State.User user = StartPaths.user(request);
            Gift gift = gift(request.number("grabid"));
            int num = Math.max(1, request.number("num"));
            List<State.User> receivers = receivers(request);
            long cost = gift.price * num * receivers.size();
            if (user.coin < cost) {
                throw new LiveServer.Fail(LOW_BALANCE, "余额不足，请先充值");
            }
            for (State.User receiver : receivers) {
                pay(request.server, user, receiver, gift.price * num);
                tellRoom(request, user, receiver, gift, num);
            }
            return bought(user, receivers.get(0), gift, num);
        });
        server.on("v4/qiyu430/buyPeopleGrab", request -> {
            // One of a newcomer's guidance gifts: it costs nothing and counts nothing towards the
            // receiver; number_remain tells the guidance how many are left.
            State.User user = StartPaths.user(request);
            State.User receiver = receiver(request, request.require("auid"));
            if (guidanceLeft(request.server.state, user) <= 0) {
                throw new LiveServer.Fail(NO_ITEM, "免费礼物已送完");
            }
            GUIDANCE_SENT.merge(user.uid, 1, Integer::sum);
            Gift gift = CATALOGUE.values().iterator().next();
            // the room it is sent in, the receiver's, hears it (257) as any gift
            tellGroup(request.server, String.valueOf(receiver.uid), user, receiver, gift, 1);
            Map<String, Object> buy = bought(user, receiver, gift, 1);
            buy.put("number_remain", guidanceLeft(request.server.state, user));
            Map<String, Object> model = new HashMap<>();
            model.put("buygrab", buy);
            model.put("grabinfo", grab(gift));
            return model;
        });
        server.on("v4/qiyu450/rucksack", request -> {
            State.User user = StartPaths.user(request);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map.Entry<Integer, Integer> entry : backpack(user).entrySet()) {
                if (entry.getValue() <= 0) {
                    continue;
                }
                Gift gift = CATALOGUE.get(entry.getKey());
                Map<String, Object> grab = grab(gift);
                grab.put("grab_id", String.valueOf(gift.id));
                grab.put("num", String.valueOf(entry.getValue()));
                Map<String, Object> item = new HashMap<>();
                item.put("prid", String.valueOf(gift.id));
                item.put("pid", String.valueOf(gift.id));
                item.put("cateid", "grab");
                item.put("prop", gift.name);
                item.put("img", "");
                item.put("num", entry.getValue());
                item.put("rucksackGrab", grab);
                items.add(item);
            }
            // then the props the platform gave, which the backpack's 使用 uses by name
            for (Map.Entry<String, Integer> held : user.props.entrySet()) {
                if (held.getValue() <= 0) {
                    continue;
                }
                Map<String, Object> item = new HashMap<>();
                item.put("prid", String.valueOf(prid(held.getKey())));
                item.put("pid", String.valueOf(prid(held.getKey())));
                item.put("cateid", "1");
                item.put("prop", held.getKey());
                item.put("img", "");
                item.put("desctxt", held.getKey());
                item.put("num", held.getValue());
                items.add(item);
            }
            return new LiveServer.ListResult(items);
        });
        // One of the user's props used (prid): a 直升令 raises the level by one (a level's experience),
        // a 双倍经验药水 adds to the user's double experience time.
        server.on("q101/useprop", request -> {
            State.User user = StartPaths.user(request);
            int id = request.number("prid") - PROP_ID;
            String name = id >= 0 && id < PROP_NAMES.size() ? PROP_NAMES.get(id) : "";
            if (!spend(user, name, 1)) {
                throw new LiveServer.Fail(NO_ITEM, "道具数量不足");
            }
            if ("直升令".equals(name)) {
                user.propExperience += 1000;
            }
            if ("双倍经验药水".equals(name)) {
                user.doubleLevelUntil = Math.max(user.doubleLevelUntil, System.currentTimeMillis()) + DOUBLE_LEVEL_MS;
            }
            Map<String, Object> used = new HashMap<>();
            used.put("num", user.props.get(name));
            return used;
        });
        server.on("q100/rucksackBuyGrab", request -> {
            State.User user = StartPaths.user(request);
            Gift gift = gift(request.number("grabid"));
            int num = Math.max(1, request.number("num"));
            Map<Integer, Integer> backpack = backpack(user);
            int held = backpack.getOrDefault(gift.id, 0);
            if (held < num) {
                throw new LiveServer.Fail(NO_ITEM, "背包礼物数量不足");
            }
            backpack.put(gift.id, held - num);
            State.User receiver = receiver(request, request.require("auid"));
            receiver.received += gift.price * num;
            PkPaths.onGift(request.server, user, receiver, gift.price * num);
            FansRankPaths.onGift(request.server, user, receiver, gift.price * num);
            tellRoom(request, user, receiver, gift, num);
            Map<String, Object> result = bought(user, receiver, gift, num);
            result.put("mutil", 1);
            return result;
        });
        server.on("v4/qiyu/isOpenGeneral", request -> {
            Map<String, Object> open = new HashMap<>();
            open.put("is_open_general", false);
            return open;
        });
        // live/userAuthInfo, which the gift send checks first, is SettingPaths' (anti-addiction).
    }

    /**
     * Moves a gift's price from the sender's coins to the receiver's received total. When that
     * raises the sender's level, the sender hears it (normal_upLevelPush, in the app-wide group).
     */
    static void pay(LiveServer server, State.User sender, State.User receiver, long cost) throws LiveServer.Fail {
        if (sender.coin < cost) {
            throw new LiveServer.Fail(LOW_BALANCE, "余额不足，请先充值");
        }
        long level = UserPaths.level(server, sender);
        sender.coin -= cost;
        receiver.received += cost;
        PkPaths.onGift(server, sender, receiver, cost);
        FansRankPaths.onGift(server, sender, receiver, cost);
        if (UserPaths.level(server, sender) > level) {
            Map<String, Object> up = new HashMap<>();
            up.put("uid", sender.uid);
            up.put("level", UserPaths.level(server, sender));
            server.sendGroupNotice(StartPaths.BIG_GROUP, "normal_upLevelPush", up);
        }
    }

    /**
     * A gift sent in a room (room_uid: its anchor, whose uid is the room's group) is told to the
     * room (257) on the sender's behalf; the sender's own app shows it as it sends. A big one
     * (BIG_WORTH) is also told to every room.
     */
    static void tellRoom(LiveServer.Request request, State.User sender, State.User receiver, Gift gift, int num) {
        String room = request.get("room_uid", "");
        if (room.isEmpty()) {
            return;
        }
        RacePaths.onGift(room, sender, gift, num);
        tellGroup(request.server, room, sender, receiver, gift, num);
        if (gift.price * num >= BIG_WORTH) {
            Map<String, Object> contents = new HashMap<>();
            contents.put("anchor", receiver.nickname);
            contents.put("grab", gift.name);
            contents.put("gid", String.valueOf(gift.id));
            contents.put("price", String.valueOf(gift.price * num));
            contents.put("grab_img", "");
            Map<String, Object> big = new HashMap<>();
            big.put("uid", String.valueOf(sender.uid));
            big.put("nickname", sender.nickname);
            big.put("avatar", sender.avatar);
            big.put("level", String.valueOf(UserPaths.level(request.server, sender)));
            big.put("contents", contents);
            request.server.sendGroupNotice(StartPaths.BIG_GROUP, "normal_bigGrab", big);
        }
    }

    /** The room's group (the anchor's uid) hears a gift (257) on the sender's behalf. */
    static void tellGroup(LiveServer server, String room, State.User sender, State.User receiver, Gift gift, int num) {
        Map<String, Object> told = new HashMap<>();
        told.put("id", String.valueOf(gift.id));
        told.put("name", gift.name);
        told.put("price", gift.price);
        told.put("uid", String.valueOf(sender.uid));
        told.put("userName", sender.nickname);
        told.put("userIconUrl", sender.avatar);
        told.put("otherUid", String.valueOf(receiver.uid));
        told.put("otherName", receiver.nickname);
        told.put("giftAmount", num);
        told.put("giftCount", num);
        told.put("img", "");
        told.put("data", new HashMap<>());
        server.sendToGroup(room, String.valueOf(sender.uid), 257, told);
    }

    static Gift gift(int id) throws LiveServer.Fail {
        Gift gift = CATALOGUE.get(id);
        if (gift == null) {
            throw new LiveServer.Fail(NO_GIFT, "礼物不存在");
        }
        return gift;
    }

    static State.User receiver(LiveServer.Request request, String uid) throws LiveServer.Fail {
        try {
            State.User receiver = request.server.state.users.get(Integer.parseInt(uid));
            if (receiver != null) {
                return receiver;
            }
        } catch (NumberFormatException ignored) {
            // falls through to the refusal
        }
        throw new LiveServer.Fail(StartPaths.NO_USER, "用户不存在");
    }

    /** The receivers of a room gift: those named in send_auids, else auid. */
    static List<State.User> receivers(LiveServer.Request request) throws LiveServer.Fail {
        List<State.User> receivers = new ArrayList<>();
        String many = request.get("send_auids", "");
        for (String uid : many.split(",")) {
            if (!uid.trim().isEmpty()) {
                receivers.add(receiver(request, uid.trim()));
            }
        }
        if (receivers.isEmpty()) {
            receivers.add(receiver(request, request.require("auid")));
        }
        return receivers;
    }

    static Map<String, Object> bought(State.User user, State.User receiver, Gift gift, int num) {
        Map<String, Object> data = new HashMap<>();
        data.put("remainCoins", String.valueOf(user.coin));
        data.put("grabid", String.valueOf(gift.id));
        data.put("auid", String.valueOf(receiver.uid));
        data.put("number_remain", num);
        data.put("mutil", "1");
        data.put("showMsg", "");
        data.put("timestamp", System.currentTimeMillis());
        return data;
    }

    static Map<String, Object> capital(State.User user) {
        Map<String, Object> capital = new HashMap<>();
        capital.put("coin_remain", String.valueOf(user.coin));
        capital.put("diamond_remain", "0");
        capital.put("silver_remain", "0");
        return capital;
    }

    static Map<String, Object> grab(Gift gift) {
        Map<String, Object> grab = new HashMap<>();
        grab.put("id", String.valueOf(gift.id));
        grab.put("grab_name", gift.name);
        grab.put("grab_price", String.valueOf(gift.price));
        // bought with coins only: no silver price
        grab.put("silver", "0");
        grab.put("img", "");
        grab.put("svga", "");
        grab.put("cid", "0");
        grab.put("category", "1");
        grab.put("is_luck", "0");
        return grab;
    }

    static List<Map<String, Object>> grabList() {
        List<Map<String, Object>> grabs = new ArrayList<>();
        for (Gift gift : CATALOGUE.values()) {
            grabs.add(grab(gift));
        }
        return grabs;
    }

    static Map<String, Object> giftModel(State.User user) {
        Map<String, Object> model = new HashMap<>();
        model.put("capital", capital(user));
        model.put("grabs", grabList());
        return model;
    }
}
