/*
 * Stand-in for the app's own server: the wallet, recharge orders and the safe box. Coins are
 * State.User.coin. An order stays unpaid until the pay service's notice for it arrives
 * (alipay/notify, which only the Alipay stand-in sends, and only when a test set it to paid); only
 * a paid order adds coins.
 */
package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps recharge orders and each user's coin box in static maps, and registers the wallet's
 * request paths on the server. A submit path (alipay/submitorder or wxpay/wxpaytradeapi) looks up
 * the offer by cid and files an unpaid order numbered from a shared counter, for example R1U10001
 * for the first order of user 10001. An alipay/notify with TRADE_SUCCESS marks that order paid and
 * adds its coins and one paid order to the user; a repeated notice adds nothing. The box moves
 * coins between State.User.coin and Box.coins, and taking coins out needs the password set through
 * lockBox or reset with a phone code through findBoxPwd.
 */
public class WalletPaths {
    static final int BOX_REFUSED = 4005;

    /** What may be bought: id, coins, price in yuan. */
    static final int[][] OFFERS = {{1, 60, 6}, {2, 300, 30}, {3, 980, 98}, {4, 2980, 298}};

    /** A recharge order. */
    static class Order {
        final String no;
        final State.User user;
        final int coins;
        final int rmb;
        boolean paid;

        Order(String no, State.User user, int coins, int rmb) {
            this.no = no;
            this.user = user;
            this.coins = coins;
            this.rmb = rmb;
        }
    }

    /** A user's safe box: the coins in it and its password, once set. */
    static class Box {
        long coins;
        String password;
    }

    static final Map<String, Order> orders = new LinkedHashMap<>();
    static final Map<Integer, Box> boxes = new HashMap<>();
    private static int nextOrder = 1;

    /** How many recharge orders a user has made, paid or not. */
    public static int orderCount(int uid) {
        synchronized (LiveServer.shared().state) {
            int count = 0;
            for (Order order : orders.values()) {
                if (order.user.uid == uid) {
                    count++;
                }
            }
            return count;
        }
    }

    /** The coins a user's paid orders brought. */
    static long paidCoins(int uid) {
        long coins = 0;
        for (Order order : orders.values()) {
            if (order.paid && order.user.uid == uid) {
                coins += order.coins;
            }
        }
        return coins;
    }

    /** What a user's paid orders cost, in yuan. */
    static long paidRmb(int uid) {
        long rmb = 0;
        for (Order order : orders.values()) {
            if (order.paid && order.user.uid == uid) {
                rmb += order.rmb;
            }
        }
        return rmb;
    }

    /** The coins in a user's safe box. */
    public static long boxCoins(int uid) {
        Box box = boxes.get(uid);
        return box == null ? 0 : box.coins;
    }

    /** Whether a user's safe box has its password set. */
    public static boolean boxLocked(int uid) {
        Box box = boxes.get(uid);
        return box != null && box.password != null;
    }

    static Box box(State.User user) {
        return boxes.computeIfAbsent(user.uid, uid -> new Box());
    }

    static int[] offer(LiveServer.Request request) throws LiveServer.Fail {
        int cid = request.number("cid");
        for (int[] offer : OFFERS) {
            if (offer[0] == cid) {
                return offer;
            }
        }
        throw new LiveServer.Fail(400, "没有这个充值项");
    }

    static Order newOrder(LiveServer.Request request) throws LiveServer.Fail {
        State.User user = StartPaths.user(request);
        int[] offer = offer(request);
        Order order = new Order("R" + (nextOrder++) + "U" + user.uid, user, offer[1], offer[2]);
        orders.put(order.no, order);
        return order;
    }

    static long amount(LiveServer.Request request) throws LiveServer.Fail {
        long amount;
        try {
            amount = Long.parseLong(request.require("save_coin"));
        } catch (NumberFormatException e) {
            throw new LiveServer.Fail(400, "请输入金币数量");
        }
        if (amount <= 0) {
            throw new LiveServer.Fail(400, "请输入金币数量");
        }
        return amount;
    }

    static void register(LiveServer server) {
        server.on("q102/wallet", request -> {
            State.User user = StartPaths.user(request);
            Map<String, Object> wallet = new HashMap<>();
            wallet.put("coin_remain", String.valueOf(user.coin));
            wallet.put("diamond_remain", "0");
            wallet.put("shell_remain", "0");
            wallet.put("silver_remain", "0");
            return wallet;
        });
        server.on("activity/getRechargeList", request -> {
            StartPaths.user(request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int[] offer : OFFERS) {
                Map<String, Object> item = new HashMap<>();
                item.put("cid", String.valueOf(offer[0]));
                item.put("coins", offer[1]);
                item.put("rmb", String.valueOf(offer[2]));
                list.add(item);
            }
            return new LiveServer.ListResult(list);
        });
        server.on("app/rechargeQuota", request -> {
            StartPaths.user(request);
            Map<String, Object> quota = new HashMap<>();
            // 1: may pay at once; no limit is held here.
            quota.put("status", 1);
            quota.put("cellphone", 0);
            quota.put("yc_phone", "");
            return quota;
        });
        server.on("app/confirmRechargeSms", request -> {
            StartPaths.user(request);
            request.require("code");
            return null;
        });
        server.on("q102/rechargeStatistics", request -> {
            StartPaths.user(request);
            return null;
        });
        server.on("alipay/submitorder", request -> {
            Order order = newOrder(request);
            Map<String, Object> answer = new HashMap<>();
            answer.put("mdata", "out_trade_no=" + order.no + "&total_amount=" + order.rmb
                    + "&subject=" + order.coins + "coins&notify_url=" + request.server.url() + "/alipay/notify");
            return answer;
        });
        server.on("alipay/notify", request -> {
            Order order = orders.get(request.require("out_trade_no"));
            if (order == null) {
                throw new LiveServer.Fail(400, "没有这个订单");
            }
            if (!"TRADE_SUCCESS".equals(request.get("trade_status"))) {
                return null;
            }
            if (!order.paid) {
                order.paid = true;
                order.user.coin += order.coins;
                order.user.paidOrders++;
            }
            return null;
        });
        server.on("wxpay/wxpaytradeapi", request -> {
            Order order = newOrder(request);
            Map<String, Object> answer = new HashMap<>();
            answer.put("appid", "");
            answer.put("partnerid", "");
            answer.put("prepayid", order.no);
            answer.put("noncestr", order.no);
            answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.put("sign", "");
            return answer;
        });

        server.on("v4/qiyu490/myWealthBox", request -> {
            State.User user = StartPaths.user(request);
            Box box = box(user);
            Map<String, Object> answer = new HashMap<>();
            answer.put("coin_box", String.valueOf(box.coins));
            answer.put("coin_remain", String.valueOf(user.coin));
            answer.put("cellphone", user.cellphone);
            answer.put("hasBox", box.password != null);
            return answer;
        });
        server.on("v4/qiyu490/lockBox", request -> {
            Box box = box(StartPaths.user(request));
            String password = request.require("pwd");
            if (!password.equals(request.get("re_pwd"))) {
                throw new LiveServer.Fail(BOX_REFUSED, "两次密码不一致");
            }
            box.password = password;
            return null;
        });
        server.on("v4/qiyu490/saveCoin", request -> {
            State.User user = StartPaths.user(request);
            Box box = box(user);
            long amount = amount(request);
            if (amount > user.coin) {
                throw new LiveServer.Fail(BOX_REFUSED, "金币余额不足");
            }
            user.coin -= amount;
            box.coins += amount;
            return null;
        });
        server.on("v4/qiyu490/takeoutCoin", request -> {
            State.User user = StartPaths.user(request);
            Box box = box(user);
            long amount = amount(request);
            if (box.password == null || !box.password.equals(request.get("pwd"))) {
                throw new LiveServer.Fail(BOX_REFUSED, "密码错误");
            }
            if (amount > box.coins) {
                throw new LiveServer.Fail(BOX_REFUSED, "保险箱金币不足");
            }
            box.coins -= amount;
            user.coin += amount;
            return null;
        });
        server.on("live/findBoxPwd", request -> {
            State.User user = StartPaths.user(request);
            String password = request.require("password");
            // the code sent to the user's bound phone
            SettingPaths.of(request.server).checkCode(request.require("cid"), user.cellphone, request.require("code"));
            box(user).password = password;
            return null;
        });
    }
}
