/*
 * Stand-in for the app's own server: daily sign-in, once a day, with the day's coins; lucky pan
 * draws, paid from the user's coins, with prizes picked from the pan's items (those that are
 * catalogue gifts go into the backpack); the draw records;
 * the energy a silver or gold pan's draws fill; the fortified furnace, which turns a backpack
 * gift into the next dearer one of the catalogue, or fails and keeps it. Every room hears each
 * draw's prizes and what the furnace made; a big prize also runs on the pans' marquee.
 */
package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class GamePaths {
    static final int ALREADY_SIGNED = 4010;
    /** Coins for the n-th day in a row, as q101/signinlog lists them. */
    static final int COINS_PER_DAY = 10;
    static final int NO_PAN = 4020;
    static final int NO_FREE_DRAW = 4021;

    /** One prize on a pan: its name and what it is worth in coins. */
    static final class PanItem {
        final String name;
        final int price;

        PanItem(String name, int price) {
            this.name = name;
            this.price = price;
        }
    }

    /** A pan: its price per draw (coins) and its items, in the order the wheel shows them. */
    static final class Pan {
        final String name;
        final int drawPrice;
        final List<PanItem> items;

        Pan(String name, int drawPrice, List<PanItem> items) {
            this.name = name;
            this.drawPrice = drawPrice;
            this.items = items;
        }
    }

    /** The pans by the type the app sends: 1 lucky, 2 silver, 3 gold (the pages' gameId). */
    static final Map<Integer, Pan> PANS = new LinkedHashMap<>();
    static {
        PANS.put(1, new Pan("幸运转盘", 1000, List.of(new PanItem("小心心", 10), new PanItem("玫瑰", 100),
                new PanItem("棒棒糖", 500), new PanItem("幸运星", 1000), new PanItem("跑车", 5000))));
        PANS.put(2, new Pan("白银转盘", 1000, List.of(new PanItem("小心心", 10), new PanItem("玫瑰", 100),
                new PanItem("银色星", 1000), new PanItem("游艇", 8000))));
        PANS.put(3, new Pan("黄金转盘", 100000, List.of(new PanItem("皇冠", 50000), new PanItem("城堡", 100000),
                new PanItem("飞船", 300000), new PanItem("闪亮之星", 1000000))));
    }

    static final Random RANDOM = new Random();
    /** The props whose counts are a user's free draws (type turnplate) and free fortifies (intensifyPot). */
    static final String GOLD_VOUCHER = "黄金转盘抵用券";
    static final String FURNACE_VOUCHER = "强化炉抵用券";
    /** Records per page of getTurnplateRecordLog. */
    static final int RECORD_PAGE = 10;
    /** The energy a silver or gold pan's draws fill before its prize is due. */
    static final int MAX_TECHFIT = 100;
    static final int NO_PROP = 4022;

    /** One draw's line in the records: who drew, what it says, when (seconds). */
    static final class Record {
        final int uid;
        final String content;
        final long at;

        Record(int uid, String content, long at) {
            this.uid = uid;
            this.content = content;
            this.at = at;
        }
    }

    /** Every draw, newest first. */
    static final List<Record> RECORDS = new ArrayList<>();
    /** Energy per user, by pan type (2 silver, 3 gold). */
    static final Map<Integer, Map<Integer, Integer>> TECHFIT = new LinkedHashMap<>();

    static int techfit(State.User user, int type) {
        return TECHFIT.getOrDefault(user.uid, Map.of()).getOrDefault(type, 0);
    }

    /** The gift a furnace turns this one into: the next dearer of the catalogue, or none. */
    static GiftPaths.Gift fortifiedTo(GiftPaths.Gift gift) {
        GiftPaths.Gift next = null;
        for (GiftPaths.Gift other : GiftPaths.CATALOGUE.values()) {
            if (other.price > gift.price && (next == null || other.price < next.price)) {
                next = other;
            }
        }
        return next;
    }

    /** What the furnace charges to fortify a gift: a tenth of what it becomes, at least 1. */
    static long fortifyPrice(GiftPaths.Gift to) {
        return Math.max(1, to.price / 10);
    }

    static void register(LiveServer server) {
        server.on("q101/signin", request -> {
            State.User user = StartPaths.user(request);
            if (user.signedInToday) {
                throw new LiveServer.Fail(ALREADY_SIGNED, "今天已经签到过了");
            }
            user.signedInToday = true;
            user.signInDays = user.signInDays % 7 + 1;
            user.coin += user.signInDays * COINS_PER_DAY;
            return null;
        });
        // The luxury sign-in is a campaign of the operators; none is held, so its entry stays hidden.
        server.on("v5/qiyu540/luxurySignIn", request -> {
            StartPaths.user(request);
            Map<String, Object> sign = new HashMap<>();
            sign.put("is_hh_show", 0);
            return sign;
        });

        // A draw: num prizes picked from the pan's items; the price (drawPrice x num) is charged
        // from the coins unless is_free spends free draws (the user's 黄金转盘抵用券).
        server.on("v4/qiyu450/buyTurnplate", request -> {
            State.User user = StartPaths.user(request);
            Pan pan = PANS.get(request.number("type"));
            if (pan == null) {
                throw new LiveServer.Fail(NO_PAN, "转盘不存在");
            }
            int num = Math.max(1, request.number("num"));
            if (request.number("is_free") == 1) {
                if (!GiftPaths.spend(user, GOLD_VOUCHER, num)) {
                    throw new LiveServer.Fail(NO_FREE_DRAW, "免费次数不足");
                }
            } else {
                long cost = (long) pan.drawPrice * num;
                if (user.coin < cost) {
                    throw new LiveServer.Fail(GiftPaths.LOW_BALANCE, "余额不足，请先充值");
                }
                user.coin -= cost;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            Map<Integer, Map<String, Object>> totals = new LinkedHashMap<>();
            for (int i = 0; i < num; i++) {
                int order = RANDOM.nextInt(pan.items.size());
                PanItem item = pan.items.get(order);
                // a prize that is a gift of the catalogue goes into the backpack
                for (GiftPaths.Gift gift : GiftPaths.CATALOGUE.values()) {
                    if (gift.name.equals(item.name)) {
                        GiftPaths.backpack(user).merge(gift.id, 1, Integer::sum);
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("msg", item.name);
                row.put("order", order);
                list.add(row);
                Map<String, Object> total = totals.computeIfAbsent(order, o -> {
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("msg", item.name);
                    t.put("price", item.price);
                    t.put("order", o);
                    t.put("num", 0);
                    t.put("img", "");
                    return t;
                });
                total.put("num", (int) total.get("num") + 1);
            }
            StringBuilder prizes = new StringBuilder();
            boolean big = false;
            for (Map<String, Object> total : totals.values()) {
                prizes.append(prizes.length() == 0 ? "" : "、").append(total.get("msg")).append("x").append(total.get("num"));
                big |= (int) total.get("price") >= GiftPaths.BIG_WORTH;
            }
            String line = user.nickname + "在" + pan.name + "抽中" + prizes;
            RECORDS.add(0, new Record(user.uid, line, System.currentTimeMillis() / 1000));
            int type = request.number("type");
            // every room hears the draw's win (normal_turnplateFlap); a big prize also runs on
            // the pans' marquee (normal_turnplateBingo)
            Map<String, Object> flap = new LinkedHashMap<>();
            flap.put("username", user.nickname);
            flap.put("content", prizes.toString());
            flap.put("num", num);
            flap.put("type", type);
            request.server.sendGroupNotice(StartPaths.BIG_GROUP, "normal_turnplateFlap", flap);
            if (big) {
                request.server.sendGroupNotice(StartPaths.BIG_GROUP, "normal_turnplateBingo", Map.of("turnplateBingo", line));
            }
            int techfit = 0;
            if (type != 1) {
                techfit = Math.min(MAX_TECHFIT, techfit(user, type) + num);
                TECHFIT.computeIfAbsent(user.uid, k -> new LinkedHashMap<>()).put(type, techfit);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("remain", user.coin);
            info.put("chargeAssign", 0);
            info.put("image", "");
            info.put("turnplateName", pan.name);
            info.put("techfitNum", techfit);
            info.put("maxTechfitNum", type == 1 ? 0 : MAX_TECHFIT);
            info.put("is_additional", false);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", list);
            answer.put("total", new ArrayList<>(totals.values()));
            answer.put("info", info);
            return answer;
        });

        // The draw records, newest first: the user's own when uid is sent, else everyone's.
        server.on("v4/qiyu450/getTurnplateRecordLog", request -> {
            String uid = request.get("uid", "");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Record record : RECORDS) {
                if (uid.isEmpty() || String.valueOf(record.uid).equals(uid)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("uid", String.valueOf(record.uid));
                    row.put("content", record.content);
                    row.put("init_time", String.valueOf(record.at));
                    mine.add(row);
                }
            }
            int page = Math.max(1, request.get("cpi", "").matches("\\d+") ? Integer.parseInt(request.get("cpi")) : 1);
            int from = Math.min(mine.size(), (page - 1) * RECORD_PAGE);
            int to = Math.min(mine.size(), from + RECORD_PAGE);
            Map<String, Object> beside = new LinkedHashMap<>();
            beside.put("npi", to < mine.size() ? page + 1 : -1);
            return new LiveServer.ListResult(new ArrayList<>(mine.subList(from, to)), beside);
        });
        server.on("v4/qiyu450/getTurnplateTechfit", request -> {
            State.User user = StartPaths.user(request);
            Map<String, Object> answer = new LinkedHashMap<>();
            for (int type : new int[]{2, 3}) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("techfitNum", String.valueOf(techfit(user, type)));
                bean.put("maxTechfitNum", String.valueOf(MAX_TECHFIT));
                answer.put(type == 2 ? "two" : "three", bean);
            }
            return answer;
        });
        // The vouchers the user holds: free draws (type turnplate) or free fortifies (intensifyPot).
        server.on("v4/qiyu460/getMopoints", request -> {
            State.User user = StartPaths.user(request);
            String type = request.get("type", "");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("num", user.props.getOrDefault("turnplate".equals(type) ? GOLD_VOUCHER
                    : "intensifyPot".equals(type) ? FURNACE_VOUCHER : "", 0));
            return answer;
        });
        // The backpack gifts that a furnace can fortify, with what they become and its price.
        server.on("v4/qiyu450/getIntensifyPot", request -> {
            State.User user = StartPaths.user(request);
            List<Map<String, Object>> props = new ArrayList<>();
            for (Map.Entry<Integer, Integer> held : GiftPaths.backpack(user).entrySet()) {
                GiftPaths.Gift gift = GiftPaths.CATALOGUE.get(held.getKey());
                GiftPaths.Gift to = gift == null ? null : fortifiedTo(gift);
                if (to == null || held.getValue() <= 0) {
                    continue;
                }
                Map<String, Object> prop = new LinkedHashMap<>();
                prop.put("id", String.valueOf(gift.id));
                prop.put("num", String.valueOf(held.getValue()));
                prop.put("grab_name", gift.name);
                prop.put("grab_price", String.valueOf(gift.price));
                prop.put("img", "");
                prop.put("grab_id", String.valueOf(gift.id));
                prop.put("intensify_grab_id", String.valueOf(to.id));
                prop.put("intensify_price", fortifyPrice(to));
                props.add(prop);
            }
            return new LiveServer.ListResult(props);
        });
        // Fortifying one backpack gift (recordId): paid from the coins, or with is_free by a
        // 强化炉抵用券; half the time it becomes the next dearer gift, else it stays as it was.
        server.on("v4/qiyu450/setIntensifyPot", request -> {
            State.User user = StartPaths.user(request);
            Map<Integer, Integer> backpack = GiftPaths.backpack(user);
            int id = request.number("recordId");
            GiftPaths.Gift gift = GiftPaths.CATALOGUE.get(id);
            GiftPaths.Gift to = gift == null ? null : fortifiedTo(gift);
            if (to == null || backpack.getOrDefault(id, 0) <= 0) {
                throw new LiveServer.Fail(NO_PROP, "道具不存在");
            }
            if (request.number("is_free") == 1) {
                if (!GiftPaths.spend(user, FURNACE_VOUCHER, 1)) {
                    throw new LiveServer.Fail(NO_FREE_DRAW, "强化券不足");
                }
            } else if (user.coin < fortifyPrice(to)) {
                throw new LiveServer.Fail(GiftPaths.LOW_BALANCE, "余额不足，请先充值");
            } else {
                user.coin -= fortifyPrice(to);
            }
            boolean success = RANDOM.nextBoolean();
            if (success) {
                backpack.put(id, backpack.get(id) - 1);
                backpack.merge(to.id, 1, Integer::sum);
                // every room hears what the furnace made (normal_intensifyPotFlap)
                Map<String, Object> flap = new LinkedHashMap<>();
                flap.put("username", user.nickname);
                flap.put("content", to.name);
                request.server.sendGroupNotice(StartPaths.BIG_GROUP, "normal_intensifyPotFlap", flap);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("remain", user.coin);
            result.put("is_success", success);
            result.put("grab_img", "");
            result.put("grab_name", success ? to.name : gift.name);
            return result;
        });
    }
}
