/*
 * Stand-in for the app's own server: the paths of the Home tab (live lists, banners, nearby),
 * search and the rank lists. Rooms are the server's open rooms, follows and gift totals are the
 * users' own; banners, switches, locations, hidden ranks and the gifts given in PKs are held
 * here per server.
 */
package live.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class HomePaths {
    /** What a server holds for these paths besides its State. */
    public static class Held {
        /** Banners of the hot page, each a map of title, img, href, id, onclick. */
        public final List<Map<String, Object>> banners = new ArrayList<>();
        /** Switches by name (q100/switchs posi), off unless set. */
        public final Map<String, Boolean> switches = new HashMap<>();
        /** The last location each user sent: longitude, latitude. */
        final Map<Integer, double[]> locations = new HashMap<>();
        /** Users hidden on a rank list, by list name (posi). */
        final Map<String, Set<Integer>> hidden = new HashMap<>();
        /** Gifts given in PKs: viewer uid, anchor uid, coins' worth, when. */
        final List<long[]> pkGifts = new java.util.concurrent.CopyOnWriteArrayList<>();
    }

    private static final Map<LiveServer, Held> HELD = new WeakHashMap<>();

    public static synchronized Held held(LiveServer server) {
        return HELD.computeIfAbsent(server, s -> new Held());
    }

    /** Adds a banner to the hot page of the given server. */
    public static void addBanner(LiveServer server, String title, String img, String href) {
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("id", String.valueOf(held(server).banners.size() + 1));
        banner.put("title", title);
        banner.put("img", img);
        banner.put("href", href);
        banner.put("onclick", "1");
        held(server).banners.add(banner);
    }

    static void register(LiveServer server) {
        server.on("live/livelist", request -> {
            State.User user = StartPaths.user(request);
            return new LiveServer.ListResult(roomList(request.server, user, request.get("posi", "rm")));
        });
        server.on("live/newFollowList", request -> {
            State.User user = StartPaths.user(request);
            remember(request, user);
            return new LiveServer.ListResult(roomList(request.server, user, "gz"));
        });
        server.on("live/nearbyList", request -> {
            State.User user = StartPaths.user(request);
            double[] here = remember(request, user);
            return new LiveServer.ListResult(nearby(request.server, user, here));
        });
        server.on("q100/lunbo", request -> new LiveServer.ListResult(held(request.server).banners));
        server.on("q100/switchs", request -> {
            Map<String, Object> answer = new HashMap<>();
            answer.put("switchs", held(request.server).switches.getOrDefault(request.get("posi", ""), false));
            return answer;
        });
        server.on("v4/qiyu490/commonUserConfig", request -> {
            State.User user = StartPaths.user(request);
            Map<String, Object> answer = new HashMap<>();
            // The daily draw shows once the user has signed in today.
            answer.put("isShowDailyDraw", user.signedInToday);
            return answer;
        });
        // The daily draw's page opened (type visit).
        server.statistic("v5/qiyu520/spreeStatistic", "type");
        server.on("v4/qiyu/liveListStatistics", request -> null);
        registerSearch(server);
        registerRanks(server);
    }

    /** A room as the lists show it (LiveModel). */
    static Map<String, Object> liveModel(State.Room room) {
        Map<String, Object> host = new HashMap<>();
        host.put("uid", String.valueOf(room.anchor.uid));
        host.put("username", room.anchor.nickname);
        host.put("avatar", room.anchor.avatar);
        Map<String, Object> lbs = new HashMap<>();
        lbs.put("address", "");
        Map<String, Object> model = new HashMap<>();
        model.put("host", host);
        model.put("lbs", lbs);
        model.put("title", room.title);
        model.put("cover", room.anchor.avatar);
        model.put("avRoomId", String.valueOf(room.anchor.uid));
        model.put("chatRoomId", String.valueOf(room.anchor.uid));
        model.put("watchCount", String.valueOf(room.viewers.size()));
        model.put("secret", !room.password.isEmpty());
        model.put("createTime", String.valueOf(room.opened));
        model.put("room_type", room.type);
        model.put("steamurl", Collections.singletonList(RoomPaths.playUrl(room)));
        return model;
    }

    /** The kind of room each kind's list holds: chat activity, talent show, make-friends friend rooms. */
    private static final Map<String, Integer> KINDS = Map.of("lt", 1, "cy", 0, "jy", 2);

    /**
     * The open rooms a list shows: "gz" those of anchors the user follows, "lt", "cy" and "jy" those
     * of their kind, "rm" (hot) the most watched first, "zx" and "xr" (newest) the latest opened
     * first, the others in opening order.
     */
    static List<Map<String, Object>> roomList(LiveServer server, State.User user, String posi) {
        List<State.Room> rooms = new ArrayList<>(server.state.rooms.values());
        if ("gz".equals(posi)) {
            rooms.removeIf(room -> !user.follows.contains(room.anchor.uid));
        } else if (KINDS.containsKey(posi)) {
            rooms.removeIf(room -> room.type != KINDS.get(posi));
        } else if ("rm".equals(posi)) {
            // Equally watched rooms: the latest opened first.
            Collections.reverse(rooms);
            rooms.sort(Comparator.comparingInt((State.Room room) -> room.viewers.size()).reversed());
        } else if ("zx".equals(posi) || "xr".equals(posi)) {
            Collections.reverse(rooms);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Room room : rooms) {
            list.add(liveModel(room));
        }
        return list;
    }

    /** Stores the location the request sends, if any, and returns it. */
    private static double[] remember(LiveServer.Request request, State.User user) {
        try {
            double[] here = {Double.parseDouble(request.get("longitude", "")), Double.parseDouble(request.get("latitude", ""))};
            if (here[0] != 0 || here[1] != 0) {
                held(request.server).locations.put(user.uid, here);
            }
            return here;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The other users whose location is known, the nearest first, with their distance in km. */
    private static List<Map<String, Object>> nearby(LiveServer server, State.User user, double[] here) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (here == null) {
            return list;
        }
        List<Map.Entry<Integer, double[]>> others = new ArrayList<>(held(server).locations.entrySet());
        others.removeIf(entry -> entry.getKey() == user.uid);
        others.sort(Comparator.comparingDouble(entry -> km(here, entry.getValue())));
        for (Map.Entry<Integer, double[]> entry : others) {
            State.User other = server.state.users.get(entry.getKey());
            State.Room room = server.state.rooms.get(other.uid);
            Map<String, Object> model = room != null ? liveModel(room) : liveModel(new State.Room(other));
            model.put("uid", String.valueOf(other.uid));
            model.put("distance", String.format(Locale.ROOT, "%.1f", km(here, entry.getValue())));
            model.put("online_live", room != null ? "1" : "0");
            model.put("online", 1);
            model.put("state", room != null ? "直播中" : "在线");
            list.add(model);
        }
        return list;
    }

    /** Great-circle distance between two (longitude, latitude) points. */
    static double km(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** A user as search shows it (SearchModel), followed or not by the one searching. */
    static Map<String, Object> searchModel(State.User found, State.User user) {
        Map<String, Object> model = new HashMap<>();
        model.put("uid", String.valueOf(found.uid));
        model.put("nickname", found.nickname);
        model.put("avatar", found.avatar);
        model.put("follow", user.follows.contains(found.uid));
        model.put("level", 1);
        return model;
    }

    static void registerSearch(LiveServer server) {
        // Recommended: the anchors of the open rooms, the latest opened first.
        server.on("search/searchRecommendedAnchor", request -> {
            State.User user = StartPaths.user(request);
            List<Map<String, Object>> list = new ArrayList<>();
            List<State.Room> rooms = new ArrayList<>(request.server.state.rooms.values());
            Collections.reverse(rooms);
            for (State.Room room : rooms) {
                if (room.anchor != user) {
                    list.add(searchModel(room.anchor, user));
                }
            }
            return new LiveServer.ListResult(list);
        });
        // Users whose id is the words, whose nickname holds them, or whose open room's title does.
        server.on("search/searchResult", request -> {
            State.User user = StartPaths.user(request);
            String words = request.get("kws", "").trim().toLowerCase(Locale.ROOT);
            List<Map<String, Object>> list = new ArrayList<>();
            if (words.isEmpty()) {
                return new LiveServer.ListResult(list);
            }
            for (State.User found : request.server.state.users.values()) {
                State.Room room = request.server.state.rooms.get(found.uid);
                if (String.valueOf(found.uid).equals(words)
                        || found.nickname.toLowerCase(Locale.ROOT).contains(words)
                        || room != null && room.title.toLowerCase(Locale.ROOT).contains(words)) {
                    list.add(searchModel(found, user));
                }
            }
            return new LiveServer.ListResult(list);
        });
    }

    static void registerRanks(LiveServer server) {
        // consume (stars): the users by gifts received; spend (wealth): by gifts sent; family: the
        // families (named after their heads) by the gifts their members received. type is the
        // period: today, this week, this month, or all time. A user hidden on a list (the app
        // hides "<posi>Chart") shows anonymous; is_set_btn tells the asking user whether they are
        // hidden.
        server.on("q101/chart", request -> {
            State.User asker = StartPaths.user(request);
            String posi = request.get("posi", "consume");
            String type = request.get("type", "daily");
            java.time.LocalDate today = java.time.LocalDate.now();
            java.time.LocalDate from = "week".equals(type) ? today.with(java.time.DayOfWeek.MONDAY)
                    : "month".equals(type) ? today.withDayOfMonth(1) : today;
            long since = "total".equals(type) ? 0 : from.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            Map<Integer, Long> worth = new HashMap<>();
            if ("spend".equals(posi) || since > 0) {
                worth.putAll(FansRankPaths.given(request.server, since, !"spend".equals(posi)));
            } else {
                for (State.User user : request.server.state.users.values()) {
                    worth.put(user.uid, user.received);
                }
            }
            if ("family".equals(posi)) {
                worth = FamilyPaths.byFamily(request.server, worth);
            }
            List<Map.Entry<Integer, Long>> ranked = new ArrayList<>();
            for (Map.Entry<Integer, Long> entry : worth.entrySet()) {
                if (entry.getValue() > 0) {
                    ranked.add(entry);
                }
            }
            ranked.sort(Map.Entry.<Integer, Long>comparingByValue().reversed());
            Set<Integer> hidden = held(request.server).hidden.getOrDefault(posi + "Chart", Collections.emptySet());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, Long> entry : ranked) {
                State.User user = request.server.state.users.get(entry.getKey());
                list.add(FansRankPaths.row(user, entry.getValue(), hidden.contains(user.uid)));
            }
            Map<String, Object> beside = new HashMap<>();
            beside.put("is_set_btn", hidden.contains(asker.uid));
            return new LiveServer.ListResult(list, beside);
        });
        server.on("v4/qiyu/setHideRank", request -> hideRank(request, true));
        server.on("v4/qiyu/cancelHideRank", request -> hideRank(request, false));
        // PK rank: viewer and anchor pairs by the coins the viewer gave that anchor in PKs, over
        // today or yesterday; the day's top pair is its castellan.
        server.on("v4/qiyu420/pkChartList", request -> {
            StartPaths.user(request);
            long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
            boolean yesterday = "yesterday".equals(request.get("type", "daily"));
            long from = yesterday ? today - 24L * 3600 * 1000 : today;
            long to = yesterday ? today : Long.MAX_VALUE;
            Map<List<Integer>, Long> byPair = new LinkedHashMap<>();
            for (long[] gift : held(request.server).pkGifts) {
                if (gift[3] >= from && gift[3] < to) {
                    byPair.merge(List.of((int) gift[0], (int) gift[1]), gift[2], Long::sum);
                }
            }
            List<Map.Entry<List<Integer>, Long>> ranked = new ArrayList<>(byPair.entrySet());
            ranked.sort(Map.Entry.<List<Integer>, Long>comparingByValue().reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<List<Integer>, Long> pair : ranked) {
                State.User viewer = request.server.state.users.get(pair.getKey().get(0));
                State.User anchor = request.server.state.users.get(pair.getKey().get(1));
                Map<String, Object> model = new HashMap<>();
                model.put("uid", String.valueOf(viewer.uid));
                model.put("uid_nickname", viewer.nickname);
                model.put("uid_avatar", viewer.avatar);
                model.put("auid", String.valueOf(anchor.uid));
                model.put("auid_nickname", anchor.nickname);
                model.put("auid_avatar", anchor.avatar);
                model.put("pk_number", String.valueOf(pair.getValue()));
                list.add(model);
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("castellanList", list.isEmpty() ? new HashMap<>() : list.get(0));
            answer.put("list", list);
            return answer;
        });
    }

    /** A gift that counted in a PK: the viewer gave the anchor cost coins' worth. */
    static void onPkGift(LiveServer server, State.User viewer, State.User anchor, long cost) {
        held(server).pkGifts.add(new long[]{viewer.uid, anchor.uid, cost, System.currentTimeMillis()});
    }

    private static Object hideRank(LiveServer.Request request, boolean hide) throws LiveServer.Fail {
        State.User user = StartPaths.user(request);
        Set<Integer> hidden = held(request.server).hidden.computeIfAbsent(request.get("posi", ""), k -> new LinkedHashSet<>());
        if (hide) {
            hidden.add(user.uid);
        } else {
            hidden.remove(user.uid);
        }
        return null;
    }
}
