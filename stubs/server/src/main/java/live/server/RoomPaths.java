/*
 * Stand-in for the app's own server: the live room paths (entering and leaving a room, its
 * members, play address, room chat props, the viewer card's moderation), answered from the rooms
 * in State and each anchor's managers and room lists held there (which the manage screens share).
 */
package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomPaths {
    static final int ROOM_CLOSED = 4010;
    static final int WRONG_SECRET = 4011;
    static final int NO_RIGHT = 4003;
    static final int MUTED = 10017;
    static final int NO_COIN = 4005;
    /** Coins a danmaku, a broadcast and a transfer message cost. */
    static final int BARRAGE_PRICE = 10;
    static final int BROADCAST_PRICE = 100;
    static final int TRANSFER_PRICE = 50;
    /** The props a danmaku and a transfer spend before coins. */
    static final String BARRAGE_PROP = "小喇叭";
    static final String TRANSFER_PROP = "传送符";
    static final String[] TRANSFERS = {"来我的直播间", "快来围观", "一起来玩"};
    /** The clock room mutes run by (milliseconds); a test may move it on. */
    public static java.util.function.LongSupplier clock = System::currentTimeMillis;

    /** An anchor's room managers (uid to when named), as the room and the manage screens share them. */
    static Map<Integer, Long> managers(State state, int anchor) {
        return state.managers.computeIfAbsent(anchor, k -> new LinkedHashMap<>());
    }

    /** An anchor's room list ("nowords" or "blacklist"): uid to when it ends, in ms. */
    static Map<Integer, Long> roomList(State state, int anchor, String command) {
        Map<Integer, Long> held = state.roomLists.computeIfAbsent(anchor, k -> new HashMap<>())
                .computeIfAbsent(command, k -> new LinkedHashMap<>());
        held.values().removeIf(until -> until <= clock.getAsLong());
        return held;
    }

    /** When each user was put on an anchor's room list, in ms (the manage lists' join time). */
    static Map<Integer, Long> listedSince(State state, int anchor, String command) {
        return state.roomListsSince.computeIfAbsent(anchor, k -> new HashMap<>()).computeIfAbsent(command, k -> new HashMap<>());
    }

    static State.Room room(LiveServer.Request request, String key) throws LiveServer.Fail {
        State.Room room = request.server.state.rooms.get(request.number(key));
        if (room == null) {
            throw new LiveServer.Fail(ROOM_CLOSED, "直播已结束");
        }
        return room;
    }

    static State.User userOf(LiveServer.Request request, String key) throws LiveServer.Fail {
        State.User user = request.server.state.users.get(request.number(key));
        if (user == null) {
            throw new LiveServer.Fail(StartPaths.NO_USER, "用户不存在");
        }
        return user;
    }

    /** Seconds of mute left for uid in room, 0 when free to speak. */
    static long muteLeft(State state, State.Room room, int uid) {
        Long until = roomList(state, room.anchor.uid, "nowords").get(uid);
        return until == null ? 0 : (until - clock.getAsLong()) / 1000;
    }

    /** Ends each mute past its end time: the room's group hears it (normal_noSayOneDay), naming the user. */
    static void endMutes(LiveServer server) {
        for (Map.Entry<Integer, Map<String, Map<Integer, Long>>> anchor : server.state.roomLists.entrySet()) {
            Map<Integer, Long> muted = anchor.getValue().getOrDefault("nowords", new HashMap<>());
            for (Iterator<Map.Entry<Integer, Long>> it = muted.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Integer, Long> mute = it.next();
                if (mute.getValue() > clock.getAsLong()) {
                    continue;
                }
                it.remove();
                Map<String, Object> ended = new HashMap<>();
                ended.put("uid", String.valueOf(mute.getKey()));
                ended.put("showMsg", "禁言时间已到，您可以发言了");
                server.sendGroupNotice(String.valueOf(anchor.getKey()), "normal_noSayOneDay", ended);
            }
        }
    }

    /**
     * A notice that points every room to this one (normal_transfer, normal_redpacket): who, what it
     * says, and the room (living, its live model as JSON), which a tap on it enters.
     */
    static Map<String, Object> pointer(LiveServer server, State.User user, State.Room room, String says) {
        Map<String, Object> contents = new HashMap<>();
        contents.put("living", server.gson.toJson(HomePaths.liveModel(room)));
        contents.put("show_msg", says);
        Map<String, Object> notice = new HashMap<>();
        notice.put("uid", user.uid);
        notice.put("nickname", user.nickname);
        notice.put("avatar", user.avatar);
        notice.put("level", UserPaths.level(server, user));
        notice.put("contents", contents);
        return notice;
    }

    static boolean mayManage(State state, int anchor, int uid) {
        return anchor == uid || managers(state, anchor).containsKey(uid);
    }

    static String playUrl(State.Room room) {
        return "rtmp://127.0.0.1/live/" + room.anchor.uid;
    }

    static Map<String, Object> host(State.User user) {
        Map<String, Object> host = new HashMap<>();
        host.put("uid", String.valueOf(user.uid));
        host.put("avatar", user.avatar);
        host.put("username", user.nickname);
        return host;
    }

    /** A room as the lists and enterlive give it (LiveModel). */
    static Map<String, Object> liveModel(State.Room room) {
        Map<String, Object> live = new HashMap<>();
        live.put("title", room.title);
        live.put("cover", room.anchor.avatar);
        live.put("host", host(room.anchor));
        live.put("avRoomId", String.valueOf(room.anchor.uid));
        live.put("chatRoomId", String.valueOf(room.anchor.uid));
        live.put("watchCount", String.valueOf(room.viewers.size()));
        List<String> urls = new ArrayList<>();
        urls.add(playUrl(room));
        live.put("steamurl", urls);
        live.put("secret", !room.password.isEmpty());
        live.put("room_type", room.type);
        return live;
    }

    /** What a user's profile carries for the room: a VIP level (none bought) and medals. */
    static void addRoomProfile(Map<String, Object> info) {
        Map<String, Object> vip = new HashMap<>();
        vip.put("level", "0");
        vip.put("img", "");
        vip.put("onimg", "");
        info.put("vip", vip);
        Map<String, Object> medals = new HashMap<>();
        medals.put("img", "");
        medals.put("onimg", "");
        info.put("medals", medals);
    }

    /**
     * What the viewer card (PersonalInfoFragmengDailog) reads of a user beyond the profile, added to
     * q100/uinfo's answer: guild, VIP level, gifts received, the gift wall, whether the user is live
     * and whether a manager of the room auid (the card's room).
     */
    static void addCard(LiveServer.Request request, State.User user, Map<String, Object> info) {
        State state = request.server.state;
        UserPaths.addProfile(state, user, info);
        GuildPaths.Guild guild = GuildPaths.guilds(request).of(user.uid);
        Map<String, Object> organize = new HashMap<>();
        organize.put("level", guild == null ? 0 : guild.level);
        organize.put("name", guild == null ? "" : guild.name);
        organize.put("organize_id", guild == null ? 0 : guild.owner.uid);
        info.put("organize", organize);
        info.put("vip_level", String.valueOf(user.vipLevel));
        info.put("gain", String.valueOf(user.received));
        info.put("give", String.valueOf(FansRankPaths.spent(request.server).getOrDefault(user.uid, 0L)));
        Map<String, Object> wall = new HashMap<>();
        wall.put("light", 0);
        wall.put("list", new ArrayList<>());
        info.put("grab_wall", wall);
        info.put("isAnchor", state.rooms.containsKey(user.uid));
        String room = request.get("auid", "");
        info.put("is_room_manager", room.matches("\\d+") && managers(state, Integer.parseInt(room)).containsKey(user.uid));
    }

    /** A user as the manage lists give it; since: when named or listed, null when not known. */
    static Map<String, Object> row(State.User user, Long since) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", String.valueOf(user.uid));
        row.put("nickname", user.nickname);
        row.put("avatar", user.avatar);
        // in seconds, as the manage list reads it
        row.put("join_time", since == null ? "0" : String.valueOf(since / 1000));
        return row;
    }

    /** The rows of the users held, or only the one searched for; since: when each was named or listed. */
    static LiveServer.ListResult rows(LiveServer.Request request, Map<Integer, Long> held, String only, Map<Integer, Long> since) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Long> entry : held.entrySet()) {
            State.User user = request.server.state.users.get(entry.getKey());
            if (user != null && (only == null || only.equals(String.valueOf(user.uid)))) {
                list.add(row(user, since.get(user.uid)));
            }
        }
        return new LiveServer.ListResult(list);
    }

    /**
     * A room's seats: the anchor's (type 1), a friend room's viewer seat when taken (PkPaths), and
     * an activity room's manager and guest seats once their push began (LinkMicPaths).
     */
    static List<Map<String, Object>> seats(LiveServer.Request request, State.Room room) {
        Map<String, Object> liver = new HashMap<>();
        liver.put("uid", String.valueOf(room.anchor.uid));
        liver.put("type", "1");
        liver.put("nickname", room.anchor.nickname);
        liver.put("avatar", room.anchor.avatar);
        liver.put("url", playUrl(room));
        liver.put("camera_status", "open");
        List<Map<String, Object>> seats = new ArrayList<>();
        seats.add(liver);
        seats.addAll(PkPaths.jySeat(request, room.anchor));
        seats.addAll(LinkMicPaths.activitySeats(request, room.anchor));
        return seats;
    }

    static void register(LiveServer server) {
        server.on("v5/qiyu500/enterlive", request -> liveModel(room(request, "auid")));

        server.on("live/enterroom", request -> {
            State.Room room = room(request, "auid");
            State.User user = userOf(request, "uid");
            String secret = request.get("secret", "");
            if (roomList(request.server.state, room.anchor.uid, "blacklist").containsKey(user.uid)) {
                throw new LiveServer.Fail(NO_RIGHT, "您已被禁止进入该直播间");
            }
            // one already in the room, whose enter answer is read again, is not asked again
            if (!room.password.isEmpty() && room.anchor != user && !room.viewers.contains(user.uid) && !room.password.equals(secret)) {
                throw new LiveServer.Fail(WRONG_SECRET, "密码错误");
            }
            room.viewers.add(user.uid);
            // the room's enter answer read again (a potion's double time) keeps the watch time running
            room.entered.putIfAbsent(user.uid, System.currentTimeMillis());
            Map<String, Object> enter = new HashMap<>();
            enter.put("followed", user.follows.contains(room.anchor.uid));
            enter.put("ismanager", managers(request.server.state, room.anchor.uid).containsKey(user.uid));
            enter.put("isnowords", muteLeft(request.server.state, room, user.uid) > 0);
            enter.put("room_type", room.type);
            enter.put("room_activities", RacePaths.running(room.anchor.uid) != null ? 1 : 0);
            // the anchor's PK, which this server holds in the new PK mode only
            enter.put("isOnPKing", PkPaths.PKS.containsKey(room.anchor.uid));
            enter.put("is_new_pk", PkPaths.PKS.containsKey(room.anchor.uid) ? 1 : 0);
            enter.put("uidWatchMin", 0);
            // The head of the anchor's family may close the room (slive/agentEndlive).
            enter.put("isFamilyAuth", room.anchor != user && FamilyPaths.headOf(request.server, room.anchor.uid) == user.uid);
            // when (unix seconds) the user's double experience time ends
            enter.put("expireDoubleLevel", user.doubleLevelUntil / 1000);
            enter.put("guidanceGrabNumber", GiftPaths.guidanceLeft(request.server.state, user));
            // The first-charge page that the room's tasks open (the recharge task).
            enter.put("wapurl", request.server.url() + "/" + WebPages.WEB + "small/letterRecharge");
            enter.put("vipLevel", "0");
            enter.put("sixrank", "");
            enter.put("onimg", "");
            enter.put("giftValue", room.anchor.received);
            enter.put("gifShellValue", String.valueOf(room.anchor.received));
            List<String> urls = new ArrayList<>();
            urls.add(playUrl(room));
            enter.put("steamurl", urls);
            Map<String, Object> seats = new HashMap<>();
            seats.put("free", 0);
            seats.put("jmk", 0);
            seats.put("ymk", 0);
            enter.put("jyRoomMkNum", seats);
            enter.put("redpacketqueue", RedEnvelopePaths.roomPackets(request, room.anchor.uid));
            return enter;
        });

        server.on("slive/rtmpaccurl", request -> {
            State.Room room = room(request, "muid");
            Map<String, Object> url = new HashMap<>();
            url.put("playUrl", playUrl(room));
            url.put("pushUrl", "");
            return url;
        });

        server.on("live/getRoomInfo", request -> {
            State.Room room = room(request, "auid");
            Map<String, Object> info = new HashMap<>();
            info.put("is_new_pk", PkPaths.PKS.containsKey(room.anchor.uid) ? 1 : 0);
            return info;
        });

        // A multi-guest room's streams on its seats (an activity room asks the first path, a friend
        // room the second).
        LiveServer.Handler seats = request -> new LiveServer.ListResult(seats(request, room(request, "auid")));
        server.on("v5/qiyu510/getActivityPlayUrl", seats);
        server.on("v5/qiyu530/getJyPlayUrl", seats);
        // The room input's quick phrases: the platform sets none.
        server.on("live/getKeySpeech", request -> new LiveServer.ListResult(new ArrayList<>()));

        server.on("live/roommember", request -> {
            State.Room room = room(request, "rid");
            List<Map<String, Object>> members = new ArrayList<>();
            // Pages of 20 from cpi 1; npi is the next page, -1 after the last.
            List<Integer> viewers = new ArrayList<>(room.viewers);
            int from = Math.min(viewers.size(), (Math.max(1, Integer.parseInt(request.get("cpi", "1"))) - 1) * 20);
            int to = Math.min(viewers.size(), from + 20);
            for (int uid : viewers.subList(from, to)) {
                State.User viewer = request.server.state.users.get(uid);
                Map<String, Object> member = new HashMap<>();
                member.put("uid", String.valueOf(uid));
                member.put("nickname", viewer.nickname);
                member.put("avatar", viewer.avatar);
                member.put("level", 1);
                member.put("ismanager", managers(request.server.state, room.anchor.uid).containsKey(uid));
                members.add(member);
            }
            Map<String, Object> beside = new HashMap<>();
            beside.put("npi", to < viewers.size() ? to / 20 + 1 : -1);
            return new LiveServer.ListResult(members, beside);
        });

        server.on("live/outroom", request -> {
            State.User user = userOf(request, "uid");
            State.Room room = request.server.state.rooms.get(request.number("rid"));
            if (room != null) {
                room.viewers.remove(user.uid);
                Long entered = room.entered.remove(user.uid);
                user.watched += entered == null ? 0 : (System.currentTimeMillis() - entered) / 1000;
            }
            return null;
        });
        // The room input's 悄悄话: chosen (is_send 0) and sent (1).
        server.statistic("q103/whisperStatistics", "is_send");
        // The newcomer guidance (RookieGuidanceDialog): shown and confirmed (type 2, visit or click),
        // and its send panel shown.
        server.statistic("v5/qiyu520/xrtjAndFirstEnter", "type", "action");
        server.statistic("v5/qiyu520/buytnStatistic", "type");

        // The exit dialog's recommendations: the other open rooms, the most watched first.
        server.on("live/getTjAnchorList", request -> {
            String left = request.get("auid", "");
            List<Map<String, Object>> rooms = HomePaths.roomList(request.server, null, "rm");
            rooms.removeIf(model -> left.equals(((Map<?, ?>) model.get("host")).get("uid")));
            return new LiveServer.ListResult(rooms);
        });

        server.on("live/heartbeat", request -> {
            userOf(request, "uid");
            return null;
        });

        // No announcements are held: the list is empty.
        server.on("q100/announce", request -> new LiveServer.ListResult(new ArrayList<>()));

        server.on("q100/allprice", request -> {
            State.User user = userOf(request, "uid");
            Map<String, Object> price = new HashMap<>();
            price.put("barrage", String.valueOf(BARRAGE_PRICE));
            price.put("broadcast", String.valueOf(BROADCAST_PRICE));
            price.put("transfer", String.valueOf(TRANSFER_PRICE));
            // The free uses are the props the platform gave: 小喇叭 danmakus and 传送符 transfers.
            Map<String, Object> free = new HashMap<>();
            free.put("barrage", String.valueOf(user.props.getOrDefault(BARRAGE_PROP, 0)));
            free.put("broadcast", "0");
            free.put("transfer", String.valueOf(user.props.getOrDefault(TRANSFER_PROP, 0)));
            price.put("freeTimes", free);
            return price;
        });

        server.on("q100/chooseTransfer", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < TRANSFERS.length; i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("id", i + 1);
                item.put("text", TRANSFERS[i]);
                list.add(item);
            }
            return new LiveServer.ListResult(list);
        });

        // A danmaku, broadcast or transfer: refused while muted in that room, paid by a 小喇叭 or
        // 传送符 while one is held, else in coins.
        server.on("q100/useprop", request -> {
            State.User user = userOf(request, "uid");
            State.Room room = room(request, "auid");
            long left = muteLeft(request.server.state, room, user.uid);
            if (left > 0) {
                throw new LiveServer.Fail(MUTED, "您已经被禁言了");
            }
            String field = request.require("field");
            int price = "barrage".equals(field) ? BARRAGE_PRICE : "transfer".equals(field) ? TRANSFER_PRICE : BROADCAST_PRICE;
            // a transfer's words: those of q100/chooseTransfer's with the id sent
            int transfer = "transfer".equals(field) ? request.number("contents") : 1;
            if (transfer < 1 || transfer > TRANSFERS.length) {
                throw new LiveServer.Fail(400, "参数错误 contents");
            }
            String words = TRANSFERS[transfer - 1];
            if (!GiftPaths.spend(user, "barrage".equals(field) ? BARRAGE_PROP : "transfer".equals(field) ? TRANSFER_PROP : "", 1)) {
                if (user.coin < price) {
                    throw new LiveServer.Fail(NO_COIN, "金币不足");
                }
                user.coin -= price;
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put(field, request.get("contents", ""));
            if ("barrage".equals(field)) {
                // the room's group hears the danmaku (258) on the sender's behalf, as a gift's 257
                Map<String, Object> told = new HashMap<>();
                told.put("msg", request.get("contents", ""));
                told.put("level", String.valueOf(UserPaths.level(request.server, user)));
                told.put("headPic", user.avatar);
                request.server.sendToGroup(String.valueOf(room.anchor.uid), String.valueOf(user.uid), 258, told);
            }
            if ("transfer".equals(field)) {
                // every room hears the transfer (normal_transfer): its words and this room
                request.server.sendGroupNotice(StartPaths.BIG_GROUP, "normal_transfer", pointer(request.server, user, room, words));
            }
            return answer;
        });

        server.on("q103/isSendWhisper", request -> {
            userOf(request, "uid");
            return null;
        });

        // The anchor's room managers (uid: the anchor, adminUid: the manager; type get/search/add/del).
        server.on("live/groupadmin", request -> {
            State.User anchor = userOf(request, "uid");
            Map<Integer, Long> named = managers(request.server.state, anchor.uid);
            String type = request.require("type");
            if ("get".equals(type) || "search".equals(type)) {
                return rows(request, named, "search".equals(type) ? request.require("adminUid") : null, named);
            }
            State.User admin = userOf(request, "adminUid");
            if ("add".equals(type) && admin != anchor) {
                named.putIfAbsent(admin.uid, System.currentTimeMillis());
                return row(admin, named.get(admin.uid));
            }
            if ("del".equals(type) && named.remove(admin.uid) != null) {
                return null;
            }
            throw new LiveServer.Fail(NO_RIGHT, "add".equals(type) ? "不能设置自己为管理员" : "该用户不是管理员");
        });

        // An anchor's room lists, "nowords" (muted) and "blacklist" (kept out) (uid: the anchor,
        // adminUid: who acts, dellUid: the viewer). Only the anchor or a room manager may use them.
        server.on("live/groupmanage", request -> {
            State.User anchor = userOf(request, "uid");
            State.User actor = userOf(request, "adminUid");
            if (!mayManage(request.server.state, anchor.uid, actor.uid)) {
                throw new LiveServer.Fail(NO_RIGHT, "只有房间管理员可以操作");
            }
            String command = request.require("command");
            Map<Integer, Long> held = roomList(request.server.state, anchor.uid, command);
            String type = request.require("type");
            if ("get".equals(type) || "search".equals(type)) {
                return rows(request, held, "search".equals(type) ? request.require("dellUid") : null,
                        listedSince(request.server.state, anchor.uid, command));
            }
            State.User target = userOf(request, "dellUid");
            if ("add".equals(type) && target != anchor) {
                held.put(target.uid, Long.MAX_VALUE);
                listedSince(request.server.state, anchor.uid, command).put(target.uid, System.currentTimeMillis());
                State.Room room = request.server.state.rooms.get(anchor.uid);
                if (room != null && "blacklist".equals(command)) {
                    room.viewers.remove(target.uid);
                }
                return row(target, null);
            }
            if ("del".equals(type) && held.remove(target.uid) != null) {
                return row(target, null);
            }
            throw new LiveServer.Fail(NO_RIGHT, "add".equals(type) ? "不能对主播操作" : "该用户不在列表中");
        });

        // Mute for a time (uid: the viewer, delluid: who acts, crid: the room, timespan: seconds).
        server.on("live/setnospeaking", request -> {
            State.User target = userOf(request, "uid");
            State.User actor = userOf(request, "delluid");
            State.Room room = room(request, "crid");
            if (!mayManage(request.server.state, room.anchor.uid, actor.uid)) {
                throw new LiveServer.Fail(NO_RIGHT, "只有房间管理员可以禁言");
            }
            long seconds = Long.parseLong(request.get("timespan", "3600"));
            roomList(request.server.state, room.anchor.uid, "nowords").put(target.uid, clock.getAsLong() + seconds * 1000);
            listedSince(request.server.state, room.anchor.uid, "nowords").put(target.uid, System.currentTimeMillis());
            return null;
        });

        // Kick out of the room (uid: the viewer, delluid: who acts, in the room the actor manages;
        // a platform manager, the super-admin's 封停账号, in any room).
        server.on("q101/setnologin", request -> {
            State.User target = userOf(request, "uid");
            State.User actor = userOf(request, "delluid");
            for (State.Room room : request.server.state.rooms.values()) {
                if ((request.server.state.activityManagers.contains(actor.uid) || mayManage(request.server.state, room.anchor.uid, actor.uid))
                        && room.viewers.remove(target.uid)) {
                    return null;
                }
            }
            throw new LiveServer.Fail(NO_RIGHT, "没有权限");
        });

        // Whether the user is muted anywhere, a room or its guild's chat, and for how long (what
        // BannedChatHelper, the guild chat and a member's actions check).
        server.on("q103/checkIsForbidden", request -> {
            State.User user = userOf(request, "uid");
            long left = GuildPaths.muteLeft(request, user.uid);
            for (State.Room room : request.server.state.rooms.values()) {
                left = Math.max(left, muteLeft(request.server.state, room, user.uid));
            }
            Map<String, Object> banned = new HashMap<>();
            banned.put("id", String.valueOf(user.uid));
            banned.put("is_forbidden", left > 0);
            banned.put("left_time", (int) Math.min(left, Integer.MAX_VALUE));
            return banned;
        });
    }
}
