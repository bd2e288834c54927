/*
 * Stand-in for the app's own server: the room's flower field. Each user has four plots: the first
 * open, the second unlocked for 100 roses, the third and fourth for 300 and 999 roses (or invited
 * users). Seeds are bought with coins from the shop (a free one is handed out once), a planted
 * seed grows for its shop entry's time and is gained once ripe, as roses into the backpack.
 */
package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one flower field per user uid in a static map, made on first use with four plots (only the
 * first open, the others costing 100, 300 and 999 roses) and one seed of shop id 1 already held.
 * Buying spends the user's coins and adds seeds. Planting needs an open, empty plot and a held
 * seed; it takes one seed and stamps the time from the replaceable clock and a new plant log id.
 * Gaining needs that id and a clock at or past the ripe time; it then adds the seed's roses to the
 * GiftPaths backpack and empties the plot. Unlocking reads the plot id from shop_id and spends
 * roses from that backpack. The field list derives each plot's status and countdown from the same
 * clock.
 */
public class FlowerPaths {
    static final int NO_PLOT = 4030;
    static final int PLOT_LOCKED = 4031;
    static final int PLOT_BUSY = 4032;
    static final int NO_SEED = 4033;
    static final int NOT_RIPE = 4034;
    static final int FEW_ROSES = 4035;
    /** The backpack item gained flowers go to (GiftPaths' rose). */
    static final int ROSE = 1;

    /** A seed of the shop: its price in coins, how long it grows (seconds), the roses it yields. */
    static final class Seed {
        final int id;
        final String name;
        final int price;
        final int growSeconds;
        final int gain;
        final boolean free;

        Seed(int id, String name, int price, int growSeconds, int gain, boolean free) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.growSeconds = growSeconds;
            this.gain = gain;
            this.free = free;
        }
    }

    static final Map<Integer, Seed> SHOP = new LinkedHashMap<>();

    static {
        for (Seed seed : new Seed[]{new Seed(1, "玫瑰种子", 0, 60, 1, true),
                new Seed(2, "红玫瑰种子", 10, 600, 10, false), new Seed(3, "蓝色妖姬种子", 1000, 3600, 120, false)}) {
            SHOP.put(seed.id, seed);
        }
    }

    /** One plot: locked or open, the roses its unlock costs, what grows on it. */
    static final class Plot {
        final int id;
        boolean unlocked;
        final int unlockRoses;
        Seed seed;
        int plantLogId;
        long plantedAt;

        Plot(int id, boolean unlocked, int unlockRoses) {
            this.id = id;
            this.unlocked = unlocked;
            this.unlockRoses = unlockRoses;
        }

        long ripeAt() {
            return plantedAt + seed.growSeconds * 1000L;
        }
    }

    /** A user's field: its plots, the seeds held (shop id to count), whether the free seed was had. */
    static final class Field {
        final List<Plot> plots = List.of(new Plot(1, true, 0), new Plot(2, false, 100),
                new Plot(3, false, 300), new Plot(4, false, 999));
        final Map<Integer, Integer> seeds = new LinkedHashMap<>();
        boolean freeSeedHad;
    }

    static final Map<Integer, Field> FIELDS = new HashMap<>();
    private static int nextPlantLog = 1;
    /** The clock the field grows by (milliseconds); a test may move it on. */
    public static java.util.function.LongSupplier clock = System::currentTimeMillis;

    static Field field(State.User user) {
        return FIELDS.computeIfAbsent(user.uid, uid -> {
            Field field = new Field();
            field.seeds.put(1, 1);
            return field;
        });
    }

    static Plot plot(Field field, LiveServer.Request request) throws LiveServer.Fail {
        int id = request.number("hanada_id");
        for (Plot plot : field.plots) {
            if (plot.id == id) {
                return plot;
            }
        }
        throw new LiveServer.Fail(NO_PLOT, "土地不存在");
    }

    static Seed seed(LiveServer.Request request) throws LiveServer.Fail {
        Seed seed = SHOP.get(request.number("shop_id"));
        if (seed == null) {
            throw new LiveServer.Fail(NO_SEED, "种子不存在");
        }
        return seed;
    }

    static void register(LiveServer server) {
        server.on("v4/qiyu490/hanadaList", request -> {
            Field field = field(StartPaths.user(request));
            long now = clock.getAsLong();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Plot plot : field.plots) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("hanada_id", String.valueOf(plot.id));
                row.put("uid", request.get("uid"));
                row.put("is_unlock", plot.unlocked);
                row.put("invite_num", "0");
                row.put("max_invite_num", "5");
                // 1 empty, 2 growing, 5 ripe; locked: 3 paid with roses, 4 invite or roses.
                String status;
                if (!plot.unlocked) {
                    status = plot.id == 2 ? "3" : "4";
                } else if (plot.seed == null) {
                    status = "1";
                } else {
                    long left = Math.max(0, plot.ripeAt() - now);
                    status = left > 0 ? "2" : "5";
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("countdown", (int) ((left + 999) / 1000));
                    info.put("deaily_minus", plot.seed.growSeconds);
                    info.put("ripeTime", (int) (plot.ripeAt() / 1000));
                    info.put("image", "");
                    info.put("name", plot.seed.name);
                    info.put("plant_log_id", String.valueOf(plot.plantLogId));
                    info.put("shop_id", String.valueOf(plot.seed.id));
                    row.put("plantInfo", info);
                }
                row.put("status", status);
                list.add(row);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("complete", "0");
            answer.put("shareImage", "");
            answer.put("isFirstEntry", false);
            answer.put("list", list);
            return answer;
        });

        server.on("v4/qiyu490/hanadaShopList", request -> {
            Field field = field(StartPaths.user(request));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Seed seed : SHOP.values()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", String.valueOf(seed.id));
                row.put("name", seed.name);
                row.put("image", "");
                row.put("seed_image", "");
                row.put("big_image", "");
                row.put("describe", seed.name);
                row.put("gain_num", String.valueOf(seed.gain));
                row.put("price", seed.price);
                row.put("grab_id", String.valueOf(ROSE));
                row.put("growing", String.valueOf(seed.growSeconds));
                row.put("max_num", "99");
                row.put("priceDec", seed.price + "金币");
                row.put("is_free", seed.free && !field.freeSeedHad ? "1" : "0");
                list.add(row);
            }
            return list;
        });

        server.on("v4/qiyu490/seedList", request -> {
            Field field = field(StartPaths.user(request));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, Integer> held : field.seeds.entrySet()) {
                if (held.getValue() <= 0) {
                    continue;
                }
                Seed seed = SHOP.get(held.getKey());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("is_free", seed.free);
                row.put("name", seed.name);
                row.put("num", String.valueOf(held.getValue()));
                row.put("seed_image", "");
                row.put("shop_id", String.valueOf(seed.id));
                list.add(row);
            }
            return list;
        });

        server.on("v4/qiyu490/coinBuySeed", request -> {
            State.User user = StartPaths.user(request);
            Seed seed = seed(request);
            int num = Math.max(1, request.number("num"));
            long cost = (long) seed.price * num;
            if (user.coin < cost) {
                throw new LiveServer.Fail(GiftPaths.LOW_BALANCE, "余额不足，请先充值");
            }
            user.coin -= cost;
            field(user).seeds.merge(seed.id, num, Integer::sum);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("describe", "购买成功");
            answer.put("info", seed.name + "x" + num);
            answer.put("coin_remain", String.valueOf(user.coin));
            return answer;
        });

        server.on("v4/qiyu490/hanadaPlant", request -> {
            Field field = field(StartPaths.user(request));
            Plot plot = plot(field, request);
            Seed seed = seed(request);
            if (!plot.unlocked) {
                throw new LiveServer.Fail(PLOT_LOCKED, "土地未解锁");
            }
            if (plot.seed != null) {
                throw new LiveServer.Fail(PLOT_BUSY, "土地上已种有花");
            }
            int held = field.seeds.getOrDefault(seed.id, 0);
            if (held <= 0) {
                throw new LiveServer.Fail(NO_SEED, "没有这种种子");
            }
            field.seeds.put(seed.id, held - 1);
            if (seed.free) {
                field.freeSeedHad = true;
            }
            plot.seed = seed;
            plot.plantedAt = clock.getAsLong();
            plot.plantLogId = nextPlantLog++;
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("plant_log_id", plot.plantLogId);
            answer.put("image", "");
            answer.put("deaily_minus", seed.growSeconds);
            return answer;
        });

        server.on("v4/qiyu490/hanadaGain", request -> {
            State.User user = StartPaths.user(request);
            Plot plot = plot(field(user), request);
            if (plot.seed == null || !String.valueOf(plot.plantLogId).equals(request.get("plant_log_id"))) {
                throw new LiveServer.Fail(NO_SEED, "这块土地上没有花");
            }
            if (clock.getAsLong() < plot.ripeAt()) {
                throw new LiveServer.Fail(NOT_RIPE, "花还没有成熟");
            }
            GiftPaths.backpack(user).merge(ROSE, plot.seed.gain, Integer::sum);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("num", plot.seed.gain);
            plot.seed = null;
            return answer;
        });

        // Unlocking a plot costs its roses from the backpack.
        server.on("v4/qiyu490/hanadaUnlock", request -> {
            State.User user = StartPaths.user(request);
            Field field = field(user);
            int id = request.number("shop_id");
            Plot plot = null;
            for (Plot p : field.plots) {
                if (p.id == id) {
                    plot = p;
                }
            }
            if (plot == null) {
                throw new LiveServer.Fail(NO_PLOT, "土地不存在");
            }
            if (!plot.unlocked) {
                Map<Integer, Integer> backpack = GiftPaths.backpack(user);
                int roses = backpack.getOrDefault(ROSE, 0);
                if (roses < plot.unlockRoses) {
                    throw new LiveServer.Fail(FEW_ROSES, "玫瑰不足" + plot.unlockRoses + "朵");
                }
                backpack.put(ROSE, roses - plot.unlockRoses);
                plot.unlocked = true;
            }
            return null;
        });

        // The reward-video ads the shop's 免费获取 and a ripe plot offer (click_free, click_double).
        server.statistic("v4/qiyu490/setHanadaAdStatistic", "type");

        server.on("v4/qiyu490/hanadaNotice", request -> {
            Field field = field(StartPaths.user(request));
            int growing = 0;
            for (Plot plot : field.plots) {
                if (plot.seed != null) {
                    growing++;
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("message", growing == 0 ? "土地空着，去种花吧" : "有" + growing + "块土地正在种花");
            return answer;
        });
    }
}
