/*
 * Stand-in for the app's own server: the live room paths (entering and leaving a room, its
 * members, play address, room chat props, the viewer card's moderation), answered from the rooms
 * in State and what this part holds per room (admins, muted viewers).
 */
package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class RoomPaths {
    static final int ROOM_CLOSED = 4010;
    static final int WRONG_SECRET = 4011;
    static final int NO_RIGHT = 4003;
    static final int MUTED = 10017;
    static final int NO_COIN = 4005;
    /** Coins a danmaku, a broadcast and a transfer message cost. */
    static final int BARRAGE_PRICE = 10;
    static final int BROADCAST_PRICE = 100;
    static final int TRANSFER_PRICE = 50;
    static final String[] TRANSFERS = {"来我的直播间", "快来围观", "一起来玩"};

    /** What this part holds of a room: its admins and its muted viewers (uid to end, in ms). */
    static class RoomExtra {
        final Set<Integer> admins = new LinkedHashSet<>();
        final Map<Integer, Long> muted = new LinkedHashMap<>();
        final Set<Integer> blacklist = new LinkedHashSet<>();
    }

    private static final Map<State.Room, RoomExtra> extras = new IdentityHashMap<>();

    static RoomExtra extra(State.Room room) {
        return extras.computeIfAbsent(room, r -> new RoomExtra());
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
    static long muteLeft(State.Room room, int uid) {
        Long until = extra(room).muted.get(uid);
        if (until == null) {
            return 0;
        }
        long left = (until - System.currentTimeMillis()) / 1000;
        if (left <= 0) {
            extra(room).muted.remove(uid);
            return 0;
        }
        return left;
    }

    static boolean mayManage(State.Room room, int uid) {
        return room.anchor.uid == uid || extra(room).admins.contains(uid);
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
        live.put("room_type", 0);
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

    static void register(LiveServer server) {
        server.on("v5/qiyu500/enterlive", request -> liveModel(room(request, "auid")));

        server.on("live/enterroom", request -> {
            State.Room room = room(request, "auid");
            State.User user = userOf(request, "uid");
            String secret = request.get("secret", "");
            if (extra(room).blacklist.contains(user.uid)) {
                throw new LiveServer.Fail(NO_RIGHT, "您已被禁止进入该直播间");
            }
            if (!room.password.isEmpty() && room.anchor != user && !room.password.equals(secret)) {
                throw new LiveServer.Fail(WRONG_SECRET, "密码错误");
            }
            room.viewers.add(user.uid);
            Map<String, Object> enter = new HashMap<>();
            enter.put("followed", user.follows.contains(room.anchor.uid));
            enter.put("ismanager", extra(room).admins.contains(user.uid));
            enter.put("isnowords", muteLeft(room, user.uid) > 0);
            enter.put("room_type", 0);
            enter.put("uidWatchMin", 0);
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
            enter.put("redpacketqueue", new ArrayList<>());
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
            room(request, "auid");
            Map<String, Object> info = new HashMap<>();
            info.put("is_new_pk", 0);
            return info;
        });

        server.on("live/roommember", request -> {
            State.Room room = room(request, "rid");
            List<Map<String, Object>> members = new ArrayList<>();
            for (int uid : room.viewers) {
                State.User viewer = request.server.state.users.get(uid);
                Map<String, Object> member = new HashMap<>();
                member.put("uid", String.valueOf(uid));
                member.put("nickname", viewer.nickname);
                member.put("avatar", viewer.avatar);
                member.put("level", 1);
                member.put("ismanager", extra(room).admins.contains(uid));
                members.add(member);
            }
            return new LiveServer.ListResult(members);
        });

        server.on("live/outroom", request -> {
            State.User user = userOf(request, "uid");
            State.Room room = request.server.state.rooms.get(request.number("rid"));
            if (room != null) {
                room.viewers.remove(user.uid);
            }
            return null;
        });

        server.on("live/heartbeat", request -> {
            userOf(request, "uid");
            return null;
        });

        // No announcements are held: the list is empty.
        server.on("q100/announce", request -> new LiveServer.ListResult(new ArrayList<>()));

        server.on("q100/allprice", request -> {
            userOf(request, "uid");
            Map<String, Object> price = new HashMap<>();
            price.put("barrage", String.valueOf(BARRAGE_PRICE));
            price.put("broadcast", String.valueOf(BROADCAST_PRICE));
            price.put("transfer", String.valueOf(TRANSFER_PRICE));
            // No free uses are held (they come with a noble title, which no one here has).
            Map<String, Object> free = new HashMap<>();
            free.put("barrage", "0");
            free.put("broadcast", "0");
            free.put("transfer", "0");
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

        // A danmaku, broadcast or transfer: refused while muted in that room, paid in coins.
        server.on("q100/useprop", request -> {
            State.User user = userOf(request, "uid");
            State.Room room = room(request, "auid");
            long left = muteLeft(room, user.uid);
            if (left > 0) {
                throw new LiveServer.Fail(MUTED, "您已经被禁言了");
            }
            String field = request.require("field");
            int price = "barrage".equals(field) ? BARRAGE_PRICE : "transfer".equals(field) ? TRANSFER_PRICE : BROADCAST_PRICE;
            if (user.coin < price) {
                throw new LiveServer.Fail(NO_COIN, "金币不足");
            }
            user.coin -= price;
            Map<String, Object> answer = new HashMap<>();
            answer.put(field, request.get("contents", ""));
            return answer;
        });

        server.on("q103/isSendWhisper", request -> {
            userOf(request, "uid");
            return null;
        });

        // The anchor names a room admin of its own room (uid: the anchor, adminUid: the viewer).
        server.on("live/groupadmin", request -> {
            State.User anchor = userOf(request, "uid");
            State.Room room = request.server.state.rooms.get(anchor.uid);
            String type = request.get("type", "get");
            if (room == null) {
                throw new LiveServer.Fail(NO_RIGHT, "只有主播可以设置房间管理员");
            }
            RoomExtra extra = extra(room);
            if ("add".equals(type) || "del".equals(type)) {
                State.User admin = userOf(request, "adminUid");
                if ("add".equals(type)) {
                    extra.admins.add(admin.uid);
                } else {
                    extra.admins.remove(admin.uid);
                }
                Map<String, Object> model = new HashMap<>();
                model.put("uid", String.valueOf(admin.uid));
                model.put("nickname", admin.nickname);
                return model;
            }
            List<Map<String, Object>> admins = new ArrayList<>();
            for (int uid : extra.admins) {
                State.User admin = request.server.state.users.get(uid);
                Map<String, Object> model = new HashMap<>();
                model.put("uid", String.valueOf(uid));
                model.put("nickname", admin.nickname);
                model.put("avatar", admin.avatar);
                admins.add(model);
            }
            return new LiveServer.ListResult(admins);
        });

        // Room moderation lists (uid: the room, adminUid: who acts, dellUid: the viewer). Only the
        // anchor or a room admin may change them.
        server.on("live/groupmanage", request -> {
            State.Room room = room(request, "uid");
            State.User actor = userOf(request, "adminUid");
            String command = request.get("command", "nowords");
            String type = request.get("type", "get");
            RoomExtra extra = extra(room);
            if ("add".equals(type) || "del".equals(type)) {
                if (!mayManage(room, actor.uid)) {
                    throw new LiveServer.Fail(NO_RIGHT, "只有房间管理员可以操作");
                }
                State.User target = userOf(request, "dellUid");
                if (target.uid == room.anchor.uid) {
                    throw new LiveServer.Fail(NO_RIGHT, "不能对主播操作");
                }
                if ("nowords".equals(command)) {
                    if ("add".equals(type)) {
                        extra.muted.put(target.uid, Long.MAX_VALUE);
                    } else {
                        extra.muted.remove(target.uid);
                    }
                } else if ("add".equals(type)) {
                    extra.blacklist.add(target.uid);
                    room.viewers.remove(target.uid);
                } else {
                    extra.blacklist.remove(target.uid);
                }
                return new LiveServer.ListResult(new ArrayList<>());
            }
            List<Map<String, Object>> list = new ArrayList<>();
            if ("blacklist".equals(command)) {
                String dell = request.get("dellUid", "");
                for (int uid : extra.blacklist) {
                    if ("get".equals(type) || dell.equals(String.valueOf(uid))) {
                        Map<String, Object> item = new HashMap<>();
                        item.put("uid", String.valueOf(uid));
                        item.put("nickname", request.server.state.users.get(uid).nickname);
                        list.add(item);
                    }
                }
            }
            if ("nowords".equals(command)) {
                for (int uid : new ArrayList<>(extra.muted.keySet())) {
                    if (muteLeft(room, uid) > 0) {
                        Map<String, Object> item = new HashMap<>();
                        item.put("uid", String.valueOf(uid));
                        item.put("nickname", request.server.state.users.get(uid).nickname);
                        list.add(item);
                    }
                }
            }
            return new LiveServer.ListResult(list);
        });

        // Mute for a time (uid: the viewer, delluid: who acts, crid: the room, timespan: seconds).
        server.on("live/setnospeaking", request -> {
            State.User target = userOf(request, "uid");
            State.User actor = userOf(request, "delluid");
            State.Room room = room(request, "crid");
            if (!mayManage(room, actor.uid)) {
                throw new LiveServer.Fail(NO_RIGHT, "只有房间管理员可以禁言");
            }
            long seconds = Long.parseLong(request.get("timespan", "3600"));
            extra(room).muted.put(target.uid, System.currentTimeMillis() + seconds * 1000);
            return null;
        });

        // Kick out of the room (delluid: the viewer, uid: who acts, in the room the actor manages).
        server.on("q101/setnologin", request -> {
            State.User target = userOf(request, "delluid");
            State.User actor = userOf(request, "uid");
            for (State.Room room : request.server.state.rooms.values()) {
                if (mayManage(room, actor.uid) && room.viewers.remove(target.uid)) {
                    return null;
                }
            }
            throw new LiveServer.Fail(NO_RIGHT, "没有权限");
        });

        // Whether the user is muted anywhere, and for how long (what BannedChatHelper checks).
        server.on("q103/checkIsForbidden", request -> {
            State.User user = userOf(request, "uid");
            long left = 0;
            for (State.Room room : request.server.state.rooms.values()) {
                left = Math.max(left, muteLeft(room, user.uid));
            }
            Map<String, Object> banned = new HashMap<>();
            banned.put("id", String.valueOf(user.uid));
            banned.put("is_forbidden", left > 0);
            banned.put("left_time", (int) Math.min(left, Integer.MAX_VALUE));
            return banned;
        });
    }
}
