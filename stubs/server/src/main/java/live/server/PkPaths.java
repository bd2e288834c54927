/*
 * Stand-in for the app's own server: link-mic (the room's talk queue, the guests' link with the
 * anchor) and PK battles between two anchors (their request, progress, streams and end). Both
 * anchors' rooms hear a PK's start (90006), its scores after each gift (90008), its result when the
 * gift time ends (90010) and its settlement when it is over (90019), at the anchors' call or, by the
 * server's clock, when its gift or punishment time runs out.
 */
package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PkPaths {
    static final int NO_PK = 4020;
    static final int NOT_QUEUED = 4021;
    /** A PK round's gift time, in seconds. */
    public static final long PK_SECONDS = 300;
    /** The punishment time after a round, in seconds. */
    public static final long PUNISH_SECONDS = 120;

    /** One PK between the anchor who sent the request and the one who took it. */
    public static class Pk {
        public final String id;
        public final State.User send;
        public final State.User receive;
        public long sendScore;
        public long receiveScore;
        /** Coins each viewer gave, per side, by viewer uid. */
        final Map<Integer, Long> sendFans = new LinkedHashMap<>();
        final Map<Integer, Long> receiveFans = new LinkedHashMap<>();
        /** 1 while gifts count, 2 once it is decided. */
        public int stage = 1;
        public long endsAt;
        public String winUid = "";
        public String loseUid = "";

        Pk(String id, State.User send, State.User receive) {
            this.id = id;
            this.send = send;
            this.receive = receive;
            this.endsAt = clock.getAsLong() + PK_SECONDS * 1000;
        }
    }

    /** The clock PKs run by (milliseconds); a test may move it on. */
    public static java.util.function.LongSupplier clock = System::currentTimeMillis;
    private static int nextPk = 1;
    /** Requests not yet answered: the asked anchor's uid to the asking one's. */
    private static final Map<Integer, Integer> REQUESTS = new HashMap<>();
    /** The PK an anchor is in, by the anchor's uid (both anchors name the same one). */
    public static final Map<Integer, Pk> PKS = new HashMap<>();
    /** Each room's talk queue: the anchor's uid to the guests who asked, in order. */
    public static final Map<Integer, Set<Integer>> TALK_QUEUES = new HashMap<>();
    /** Whether each room's queue runs ("start", the default) or is paused ("pause"), by the anchor's uid. */
    static final Map<Integer, String> TALK_STATUS = new HashMap<>();
    /** Guests linked to an anchor's stream (link-mic), by the anchor's uid. */
    static final Map<Integer, Set<Integer>> LINKED = new HashMap<>();
    static final int SEAT_TAKEN = 4022;
    /** What a friend room's seat costs with no mic held (the app's 上麦需扣除1个金麦克或2000金币), and how long it is held. */
    static final long SEAT_PRICE = 2000;
    static final long SEAT_SECONDS = 600;
    /**
     * A friend room's viewer seat: its guest, when it ends (seconds, put off by a renewal), its
     * push's log id, and its camera as last switched (LinkMicPaths).
     */
    static final class Seat {
        final State.User guest;
        long until;
        final String logid;
        boolean cameraClosed;

        Seat(State.User guest, long until, String logid) {
            this.guest = guest;
            this.until = until;
            this.logid = logid;
        }
    }

    /** Each friend room's viewer seat, by the anchor's uid. */
    static final Map<Integer, Seat> SEATS = new HashMap<>();
    private static int nextSeat = 1;

    static void register(LiveServer server) {
        server.on("v5/qiyu510/applyTalk", request -> {
            State.User room = user(request, request.require("room_uid"));
            State.User guest = user(request, request.require("dell_uid"));
            queue(room).add(guest.uid);
            tellQueue(request, room);
            return null;
        });
        server.on("v5/qiyu510/talkList", request -> talkList(request, user(request, request.require("auid"))));
        server.on("v5/qiyu510/quitTalk", request -> {
            State.User room = user(request, request.require("auid"));
            State.User guest = user(request, request.require("uid"));
            if (!queue(room).remove(guest.uid)) {
                throw new LiveServer.Fail(NOT_QUEUED, "不在连麦列表中");
            }
            tellQueue(request, room);
            return null;
        });
        server.on("v5/qiyu510/outTalk", request -> {
            State.User room = user(request, request.require("room_uid"));
            State.User guest = user(request, request.require("dell_uid"));
            // a guest on an activity room's seat is taken off it (LinkMicPaths); one queued leaves the queue
            if (LinkMicPaths.takeOff(request, room, guest)) {
                return null;
            }
            if (!queue(room).remove(guest.uid)) {
                throw new LiveServer.Fail(NOT_QUEUED, "不在连麦列表中");
            }
            tellQueue(request, room);
            return null;
        });
        server.on("v5/qiyu510/changeTalkList", request -> {
            State.User room = user(request, request.require("auid"));
            State.User guest = user(request, request.require("handle_uid"));
            List<Integer> order = new ArrayList<>(queue(room));
            if (!order.remove((Integer) guest.uid)) {
                throw new LiveServer.Fail(NOT_QUEUED, "不在连麦列表中");
            }
            int index = Math.max(0, Math.min(order.size(), request.number("index") - 1));
            order.add(index, guest.uid);
            queue(room).clear();
            queue(room).addAll(order);
            tellQueue(request, room);
            return null;
        });
        // A seat's microphone switched, which the room hears (LinkMicPaths, 5107).
        server.on("v5/qiyu510/changePhone", request -> {
            LinkMicPaths.tellMic(request, user(request, request.require("auid")), user(request, request.require("uid")),
                    request.require("type"));
            return null;
        });
        server.on("v5/qiyu510/changePhoneStatus", request -> {
            State.User room = user(request, request.require("auid"));
            TALK_STATUS.put(room.uid, "pause".equals(request.get("type")) ? "pause" : "start");
            tellQueue(request, room);
            return null;
        });
        // A viewer takes a friend room's free seat, paid in coins: the viewer is asked to push
        // (5300); the room hears its seats once the push began (LinkMicPaths, 5301).
        server.on("v5/qiyu530/applyJyRoom", request -> {
            State.User room = user(request, request.require("room_uid"));
            State.User guest = user(request, request.require("dell_uid"));
            if (!jySeat(request, room).isEmpty()) {
                throw new LiveServer.Fail(SEAT_TAKEN, "麦上已有用户");
            }
            if (guest.coin < SEAT_PRICE) {
                throw new LiveServer.Fail(GiftPaths.LOW_BALANCE, "金币不足");
            }
            guest.coin -= SEAT_PRICE;
            String logid = String.valueOf(nextSeat++);
            SEATS.put(room.uid, new Seat(guest, System.currentTimeMillis() / 1000 + SEAT_SECONDS, logid));
            LinkMicPaths.tell(request, room, 5300, LinkMicPaths.invitation(room, guest, logid));
            return null;
        });
        // Whether a viewer may ask a show room's anchor to link (posi 2): the anchor must be live.
        server.on("v4/qiyu/isPrivateMsgAndSmPush", request -> {
            user(request, request.require("uid"));
            State.User anchor = user(request, request.require("ouid"));
            if (!request.server.state.rooms.containsKey(anchor.uid)) {
                throw new LiveServer.Fail(RoomPaths.ROOM_CLOSED, "直播已结束");
            }
            return null;
        });
        server.on("v4/qiyu/userlmlaunch", request -> {
            State.User guest = StartPaths.user(request);
            user(request, request.require("ouid"));
            return guest.uid;
        });
        server.on("slive/mixlmstreamv2Start", request -> {
            State.User guest = user(request, request.require("suid"));
            State.User anchor = user(request, request.require("muid"));
            LINKED.computeIfAbsent(anchor.uid, uid -> new LinkedHashSet<>()).add(guest.uid);
            return null;
        });
        server.on("slive/mixlmstreamv2Cancel", request -> {
            State.User anchor = user(request, request.require("muid"));
            State.User guest = user(request, request.require("suid"));
            LINKED.computeIfAbsent(anchor.uid, uid -> new LinkedHashSet<>()).remove(guest.uid);
            return null;
        });

        server.on("slive/mypushurl", request -> {
            State.User user = StartPaths.user(request);
            Map<String, Object> push = new HashMap<>();
            push.put("pushUrl", request.server.url().replace("http", "rtmp") + "/push/" + user.uid);
            return push;
        });
        // The server's clock travels in the answer's message (the app reads it from there), so
        // this one answer is written whole.
        server.onPage("milliseconds", request ->
                "{\"code\":200,\"message\":\"" + System.currentTimeMillis() + "\",\"data\":[]}");

        server.on("live/sendPKRequest", request -> {
            State.User anchor = StartPaths.user(request);
            State.User peer = user(request, request.require("ruid"));
            if (PKS.containsKey(peer.uid)) {
                throw new LiveServer.Fail(NO_PK, "对方正在PK中");
            }
            REQUESTS.put(peer.uid, anchor.uid);
            return null;
        });
        server.on("live/cancelPKRequest", request -> {
            State.User peer = user(request, request.require("ruid"));
            REQUESTS.remove(peer.uid);
            return null;
        });
        server.on("live/receivePKRequest", request -> {
            State.User anchor = StartPaths.user(request);
            State.User asker = user(request, request.require("ruid"));
            Integer asked = REQUESTS.remove(anchor.uid);
            if (asked == null || asked != asker.uid) {
                throw new LiveServer.Fail(NO_PK, "PK邀请已失效");
            }
            if (request.number("status") == 1) {
                Pk pk = new Pk(String.valueOf(nextPk++), asker, anchor);
                PKS.put(asker.uid, pk);
                PKS.put(anchor.uid, pk);
                Map<String, Object> start = new HashMap<>();
                start.put("pk_id", Integer.parseInt(pk.id));
                start.put("suid", String.valueOf(asker.uid));
                start.put("ruid", String.valueOf(anchor.uid));
                start.put("sAvatar", asker.avatar);
                start.put("rAvatar", anchor.avatar);
                start.put("pk_grab_time", PK_SECONDS);
                start.put("splayUrl", streams(request, asker));
                start.put("rplayUrl", streams(request, anchor));
                tellBoth(request.server, pk, 90006, start);
            }
            return null;
        });
        server.on("pk/getPKProgress", request -> progress(request.server, pk(request, request.require("auid"))));
        server.on("pk/getPKsteamurl", request -> {
            Pk pk = pk(request, request.require("auid"));
            Map<String, Object> stream = new HashMap<>();
            stream.put("suid", String.valueOf(pk.send.uid));
            stream.put("ruid", String.valueOf(pk.receive.uid));
            stream.put("splayUrl", streams(request, pk.send));
            stream.put("rplayUrl", streams(request, pk.receive));
            return stream;
        });
        server.on("live/endPKRequest", request -> {
            Pk pk = pk(request, request.require("auid"));
            if ("1".equals(request.get("is_abnormal")) || pk.stage == 1) {
                decide(request.server, pk);
            }
            if ("0".equals(request.get("is_abnormal"))) {
                // the punishment is called off
                settle(request.server, pk);
            }
            return progress(request.server, pk);
        });
        server.on("slive/mixpkstream", request -> {
            user(request, request.require("left"));
            user(request, request.require("right"));
            return new LiveServer.ListResult(new ArrayList<>());
        });
    }

    /** The PK is over for both anchors: both rooms hear its settlement (90019). */
    static void settle(LiveServer server, Pk pk) {
        PKS.remove(pk.send.uid);
        PKS.remove(pk.receive.uid);
        Map<String, Object> settled = new HashMap<>();
        settled.put("sInfo", settlement(server, pk, pk.send, pk.sendScore, pk.sendFans));
        settled.put("rInfo", settlement(server, pk, pk.receive, pk.receiveScore, pk.receiveFans));
        tellBoth(server, pk, 90019, settled);
    }

    /**
     * Runs each PK by the clock (checked on each request): its gift time ended decides it (90010),
     * its punishment time ended settles it (90019).
     */
    static void endPks(LiveServer server) {
        for (Pk pk : new LinkedHashSet<>(PKS.values())) {
            if (clock.getAsLong() < pk.endsAt) {
                continue;
            }
            if (pk.stage == 1) {
                decide(server, pk);
            } else {
                settle(server, pk);
            }
        }
    }

    /** A gift to an anchor in a PK's gift time counts for that anchor's side. */
    static void onGift(LiveServer server, State.User sender, State.User receiver, long cost) {
        Pk pk = PKS.get(receiver.uid);
        if (pk == null || pk.stage != 1) {
            return;
        }
        HomePaths.onPkGift(server, sender, receiver, cost);
        if (pk.send == receiver) {
            pk.sendScore += cost;
            pk.sendFans.merge(sender.uid, cost, Long::sum);
        } else {
            pk.receiveScore += cost;
            pk.receiveFans.merge(sender.uid, cost, Long::sum);
        }
        tellBoth(server, pk, 90008, progress(server, pk));
    }

    /** Both anchors' rooms hear a PK notice, each from its anchor. */
    static void tellBoth(LiveServer server, Pk pk, int action, Object param) {
        server.sendToGroup(String.valueOf(pk.send.uid), String.valueOf(pk.send.uid), action, param);
        server.sendToGroup(String.valueOf(pk.receive.uid), String.valueOf(pk.receive.uid), action, param);
    }

    /** One side's line of a settled PK: its anchor, its coins and top fans, and whether it won. */
    static Map<String, Object> settlement(LiveServer server, Pk pk, State.User anchor, long score, Map<Integer, Long> fans) {
        Map<String, Object> info = new HashMap<>();
        info.put("uid", anchor.uid);
        info.put("nickname", anchor.nickname);
        info.put("avatar", anchor.avatar);
        info.put("score", score);
        info.put("scoreChange", "+" + score);
        info.put("level", 1);
        info.put("is_win", pk.winUid.equals(String.valueOf(anchor.uid)) ? 1 : 0);
        List<Map<String, Object>> top = topFans(server, fans);
        info.put("uidOfData", top);
        return info;
    }

    /** Ends the gift time: the side with more coins wins; equal is a draw with no winner. */
    static void decide(LiveServer server, Pk pk) {
        if (pk.stage == 2) {
            return;
        }
        pk.stage = 2;
        pk.endsAt = clock.getAsLong() + PUNISH_SECONDS * 1000;
        if (pk.sendScore != pk.receiveScore) {
            State.User win = pk.sendScore > pk.receiveScore ? pk.send : pk.receive;
            State.User lose = win == pk.send ? pk.receive : pk.send;
            pk.winUid = String.valueOf(win.uid);
            pk.loseUid = String.valueOf(lose.uid);
        }
        tellBoth(server, pk, 90010, progress(server, pk));
    }

    static Map<String, Object> progress(LiveServer server, Pk pk) {
        Map<String, Object> stage = new HashMap<>();
        stage.put("stage", pk.stage);
        stage.put("time", Math.max(0, (pk.endsAt - clock.getAsLong()) / 1000));
        Map<String, Object> result = new HashMap<>();
        result.put("winUid", pk.winUid);
        result.put("loseUid", pk.loseUid);
        result.put("sendUid", String.valueOf(pk.send.uid));
        result.put("receiveUid", String.valueOf(pk.receive.uid));
        Map<String, Object> progress = new HashMap<>();
        progress.put("pk_id", pk.id);
        progress.put("send", side(server, pk.send, pk.sendScore, pk.sendFans, pk.sendScore > pk.receiveScore));
        progress.put("receive", side(server, pk.receive, pk.receiveScore, pk.receiveFans, pk.receiveScore > pk.sendScore));
        progress.put("pkstage", stage);
        progress.put("result", result);
        return progress;
    }

    /** A side's three top fans, most coins first. */
    static List<Map<String, Object>> topFans(LiveServer server, Map<Integer, Long> fans) {
        List<Map<String, Object>> top = new ArrayList<>();
        fans.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).limit(3)
                .forEach(fan -> {
                    State.User user = server.state.users.get(fan.getKey());
                    Map<String, Object> avatar = new HashMap<>();
                    avatar.put("uid", fan.getKey());
                    avatar.put("shell", fan.getValue());
                    avatar.put("avatar", user.avatar);
                    avatar.put("nickname", user.nickname);
                    top.add(avatar);
                });
        return top;
    }

    static Map<String, Object> side(LiveServer server, State.User anchor, long score, Map<Integer, Long> fans, boolean ahead) {
        List<Map<String, Object>> top = topFans(server, fans);
        Map<String, Object> side = new HashMap<>();
        side.put("auid", String.valueOf(anchor.uid));
        side.put("avatar", anchor.avatar);
        side.put("contribution", String.valueOf(score));
        side.put("minContribution", "0");
        side.put("level", 1);
        side.put("is_achieve", ahead ? 1 : 0);
        side.put("is_protect", 0);
        side.put("proportion", 0);
        side.put("winTimes", 0);
        side.put("uidOfData", top);
        return side;
    }

    static Pk pk(LiveServer.Request request, String anchorUid) throws LiveServer.Fail {
        Pk pk = PKS.get(user(request, anchorUid).uid);
        if (pk == null) {
            throw new LiveServer.Fail(NO_PK, "当前没有PK");
        }
        return pk;
    }

    static List<String> streams(LiveServer.Request request, State.User anchor) {
        List<String> urls = new ArrayList<>();
        urls.add(request.server.url().replace("http", "rtmp") + "/live/" + anchor.uid);
        return urls;
    }

    /** A friend room's viewer seat while held (type 3), or none. */
    static List<Map<String, Object>> jySeat(LiveServer.Request request, State.User room) {
        List<Map<String, Object>> seat = new ArrayList<>();
        Seat held = SEATS.get(room.uid);
        if (held != null && held.until > System.currentTimeMillis() / 1000) {
            State.User guest = held.guest;
            Map<String, Object> item = new HashMap<>();
            item.put("uid", String.valueOf(guest.uid));
            item.put("type", "3");
            item.put("nickname", guest.nickname);
            item.put("avatar", guest.avatar);
            item.put("url", streams(request, guest).get(0));
            item.put("camera_status", held.cameraClosed ? "close" : "open");
            item.put("expire_time", String.valueOf(held.until));
            seat.add(item);
        }
        return seat;
    }

    static Set<Integer> queue(State.User room) {
        return TALK_QUEUES.computeIfAbsent(room.uid, uid -> new LinkedHashSet<>());
    }

    /** The room's group hears its new queue (5108), from the room's anchor. */
    static void tellQueue(LiveServer.Request request, State.User room) {
        request.server.sendToGroup(String.valueOf(room.uid), String.valueOf(room.uid), 5108, "talkParam",
                talkList(request, room));
    }

    static Map<String, Object> talkList(LiveServer.Request request, State.User room) {
        List<Map<String, Object>> guests = new ArrayList<>();
        for (int uid : queue(room)) {
            State.User guest = request.server.state.users.get(uid);
            Map<String, Object> item = new HashMap<>();
            item.put("uid", String.valueOf(guest.uid));
            item.put("avatar", guest.avatar);
            item.put("nickname", guest.nickname);
            guests.add(item);
        }
        Map<String, Object> list = new HashMap<>();
        // the app reads "start" as a running queue, anything else as paused
        list.put("talk_status", TALK_STATUS.getOrDefault(room.uid, "start"));
        list.put("uinfo", guests);
        list.put("activity", new ArrayList<>());
        // The app reads self unguarded: an empty one (no avatar) when the asker (the request's
        // user) is not queued.
        list.put("self", new HashMap<>());
        String asker = request.user;
        if (asker != null && asker.matches("\\d+")) {
            State.User self = request.server.state.users.get(Integer.parseInt(asker));
            if (self != null && queue(room).contains(self.uid)) {
                Map<String, Object> me = new HashMap<>();
                me.put("uid", String.valueOf(self.uid));
                me.put("nickname", self.nickname);
                me.put("avatar", self.avatar);
                me.put("rank", new ArrayList<>(queue(room)).indexOf(self.uid) + 1);
                list.put("self", me);
            }
        }
        return list;
    }

    static State.User user(LiveServer.Request request, String uid) throws LiveServer.Fail {
        return GiftPaths.receiver(request, uid);
    }
}
