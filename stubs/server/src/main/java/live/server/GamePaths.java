/*
 * Stand-in for the app's own server: daily sign-in, once a day, with the day's coins; lucky pan
 * draws, paid from the user's coins, with prizes picked from the pan's items.
 */
package live.server;

import java.util.ArrayList;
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
    /** Free draws a user holds (none are given yet). */
    static final Map<Integer, Integer> FREE_DRAWS = new LinkedHashMap<>();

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

        // A draw: num prizes picked from the pan's items; the price (drawPrice x num) is charged
        // from the coins unless is_free spends free draws.
        server.on("v4/qiyu450/buyTurnplate", request -> {
            State.User user = StartPaths.user(request);
            Pan pan = PANS.get(request.number("type"));
            if (pan == null) {
                throw new LiveServer.Fail(NO_PAN, "转盘不存在");
            }
            int num = Math.max(1, request.number("num"));
            if (request.number("is_free") == 1) {
                int free = FREE_DRAWS.getOrDefault(user.uid, 0);
                if (free < num) {
                    throw new LiveServer.Fail(NO_FREE_DRAW, "免费次数不足");
                }
                FREE_DRAWS.put(user.uid, free - num);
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
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("remain", user.coin);
            info.put("chargeAssign", 0);
            info.put("image", "");
            info.put("turnplateName", pan.name);
            info.put("techfitNum", 0);
            info.put("maxTechfitNum", 0);
            info.put("is_additional", false);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", list);
            answer.put("total", new ArrayList<>(totals.values()));
            answer.put("info", info);
            return answer;
        });
    }
}
