/*
 * Stand-in for the app's own server: red envelopes. A group envelope takes its amount from the
 * sender's balance and splits it into the number of shares asked; each user opens one share
 * once, until none is left; the detail lists who got what. Room red packets work the same way.
 */
package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class RedEnvelopePaths {
    static final int ALL_TAKEN = 401;
    static final int EXPIRED = 402;
    static final int ALREADY_OPENED = 406;
    static final int REFUSED = 407;
    static final long LIFETIME_SECONDS = 24 * 60 * 60;
    /** A room packet counts down this long before it can be opened, then stays open this long. */
    static final long ROOM_COUNTDOWN_SECONDS = 5;
    static final long ROOM_OPEN_SECONDS = 16;

    /** One envelope: its shares still to open, and who opened which. */
    static class Envelope {
        final String id;
        final String groupId;
        final State.User sender;
        final String word;
        final int total;
        final long sentAt = System.currentTimeMillis() / 1000;
        final List<Long> shares;
        /** The share each opener got, by uid, in opening order. */
        final Map<Integer, Long> opened = new LinkedHashMap<>();
        final Map<Integer, Long> openedAt = new HashMap<>();
        long lastOpenedAt;

        Envelope(String id, String groupId, State.User sender, String word, List<Long> shares) {
            this.id = id;
            this.groupId = groupId;
            this.sender = sender;
            this.word = word;
            this.shares = shares;
            this.total = shares.size();
        }
    }

    private static final Map<State, Map<String, Envelope>> HELD = new java.util.WeakHashMap<>();
    private static final Random RANDOM = new Random();

    static Map<String, Envelope> envelopes(LiveServer.Request request) {
        return HELD.computeIfAbsent(request.server.state, state -> new LinkedHashMap<>());
    }

    /** Splits amount into count random shares of at least 1 each. */
    static List<Long> split(long amount, int count) {
        List<Long> shares = new ArrayList<>();
        long left = amount;
        for (int i = count; i > 1; i--) {
            long most = left - (i - 1);
            long share = 1 + (long) (RANDOM.nextDouble() * Math.min(most, 2 * left / i));
            share = Math.min(share, most);
            shares.add(share);
            left -= share;
        }
        shares.add(left);
        return shares;
    }

    /** Takes the amount from the sender and keeps a new envelope of count shares. */
    static Envelope send(LiveServer.Request request, State.User sender, String groupId, String word, String amountName, String countName) throws LiveServer.Fail {
        long amount = request.number(amountName);
        int count = request.number(countName);
        if (count < 1 || amount < count) {
            throw new LiveServer.Fail(REFUSED, "每个红包至少1金币");
        }
        if (sender.coin < amount) {
            throw new LiveServer.Fail(REFUSED, "您的金币不足，请先充值");
        }
        sender.coin -= amount;
        Map<String, Envelope> envelopes = envelopes(request);
        String id = String.valueOf(envelopes.size() + 1);
        Envelope envelope = new Envelope(id, groupId, sender, word, split(amount, count));
        envelopes.put(id, envelope);
        return envelope;
    }

    static Envelope envelope(LiveServer.Request request, String name) throws LiveServer.Fail {
        Envelope envelope = envelopes(request).get(request.require(name));
        if (envelope == null) {
            throw new LiveServer.Fail(REFUSED, "红包不存在");
        }
        return envelope;
    }

    /** Refuses an envelope that the user has opened, that is empty or that has expired. */
    static void check(Envelope envelope, State.User user) throws LiveServer.Fail {
        if (envelope.opened.containsKey(user.uid)) {
            throw new LiveServer.Fail(ALREADY_OPENED, "你已经领取过这个红包了");
        }
        if (envelope.shares.isEmpty()) {
            throw new LiveServer.Fail(ALL_TAKEN, "手慢了，红包派完了");
        }
        if (System.currentTimeMillis() / 1000 - envelope.sentAt > LIFETIME_SECONDS) {
            throw new LiveServer.Fail(EXPIRED, "该红包已超过24小时，已过期");
        }
    }

    static long open(Envelope envelope, State.User user) throws LiveServer.Fail {
        check(envelope, user);
        long share = envelope.shares.remove(0);
        user.coin += share;
        long now = System.currentTimeMillis() / 1000;
        envelope.opened.put(user.uid, share);
        envelope.openedAt.put(user.uid, now);
        envelope.lastOpenedAt = now;
        return share;
    }

    static Map<String, Object> info(Envelope envelope) {
        Map<String, Object> info = new HashMap<>();
        info.put("groupRedId", envelope.id);
        info.put("groupId", envelope.groupId);
        info.put("sender", String.valueOf(envelope.sender.uid));
        info.put("avatar", envelope.sender.avatar);
        info.put("nickname", envelope.sender.nickname);
        info.put("sendWord", envelope.word);
        return info;
    }

    static Map<String, Object> openResult(LiveServer.Request request, Envelope envelope, int uid) {
        State.User user = request.server.state.users.get(uid);
        long share = envelope.opened.get(uid);
        Map<String, Object> result = new HashMap<>();
        result.put("avatar", user.avatar);
        result.put("nickname", user.nickname);
        result.put("get_time", envelope.openedAt.get(uid));
        result.put("get_money", String.valueOf(share));
        boolean best = envelope.shares.isEmpty();
        for (long other : envelope.opened.values()) {
            best &= share >= other;
        }
        result.put("is_best", best && envelope.total > 1);
        return result;
    }

    /** A room packet as the room shows it: its flag and the end of its open window. */
    static Map<String, Object> roomPacket(String flag, Envelope envelope) {
        Map<String, Object> packet = new HashMap<>();
        packet.put("flag", flag);
        // endTS (seconds) ends the room's open window: the room counts down to 16 seconds
        // before it, then shows the open button for those 16 seconds.
        packet.put("endTS", envelope.sentAt + ROOM_COUNTDOWN_SECONDS + ROOM_OPEN_SECONDS);
        return packet;
    }

    /** The packets of an anchor's room still open and not all taken, oldest first. */
    static List<Map<String, Object>> roomPackets(LiveServer.Request request, int anchor) {
        List<Map<String, Object>> packets = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (Map.Entry<String, Envelope> held : envelopes(request).entrySet()) {
            Envelope envelope = held.getValue();
            if (held.getKey().startsWith("rp") && envelope.groupId.equals(String.valueOf(anchor))
                    && !envelope.shares.isEmpty() && now < envelope.sentAt + ROOM_COUNTDOWN_SECONDS + ROOM_OPEN_SECONDS) {
                packets.add(roomPacket(held.getKey(), envelope));
            }
        }
        return packets;
    }

    static void register(LiveServer server) {
        server.on("redenvelopes/getRedConfig", request -> {
            Map<String, Object> config = new HashMap<>();
            config.put("platformAssign", 0);
            return config;
        });
        server.on("redenvelopes/sendGroupRed", request -> {
            State.User sender = StartPaths.user(request);
            Envelope envelope = send(request, sender, request.require("group_id"), request.get("send_word", ""), "total_money", "total_num");
            return info(envelope);
        });
        server.on("redenvelopes/queryRedEnvelopes", request -> {
            StartPaths.user(request);
            return info(envelope(request, "group_red_ids"));
        });
        server.on("redenvelopes/checkRedPackStatus", request -> {
            Envelope envelope = envelope(request, "group_red_id");
            check(envelope, StartPaths.user(request));
            return null;
        });
        server.on("redenvelopes/receiveGroupRed", request -> {
            State.User user = StartPaths.user(request);
            Envelope envelope = envelope(request, "group_red_id");
            open(envelope, user);
            // the grabber and the sender each hear it in the group (3000), by their own tips
            Map<String, Object> opened = new HashMap<>();
            opened.put("geter_id", user.uid);
            opened.put("geter_nickname", user.nickname);
            opened.put("sender_id", envelope.sender.uid);
            opened.put("sender_nickname", envelope.sender.nickname);
            request.server.sendGroupSystem(envelope.groupId, 3000, opened, String.valueOf(user.uid), String.valueOf(envelope.sender.uid));
            return openResult(request, envelope, user.uid);
        });
        server.on("redenvelopes/getGroupRedList", request -> {
            State.User user = StartPaths.user(request);
            Envelope envelope = envelope(request, "group_red_id");
            Map<String, Object> detail = new HashMap<>();
            detail.put("avatar", envelope.sender.avatar);
            detail.put("nickname", envelope.sender.nickname);
            detail.put("send_word", envelope.word);
            detail.put("self_geted", envelope.opened.containsKey(user.uid));
            detail.put("self_get_amount", String.valueOf(envelope.opened.getOrDefault(user.uid, 0L)));
            detail.put("receive_num", envelope.opened.size());
            detail.put("total_num", envelope.total);
            detail.put("use_total_time", (envelope.lastOpenedAt - envelope.sentAt) + "秒");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int uid : envelope.opened.keySet()) {
                list.add(openResult(request, envelope, uid));
            }
            detail.put("redList", list);
            return detail;
        });
        server.on("redenvelopes/sendRoomRedPack", request -> {
            State.User sender = StartPaths.user(request);
            String anchor = request.require("auid");
            Envelope envelope = send(request, sender, anchor, "", "coin", "num");
            // The room's packet flag: two letters, the anchor's uid, then the packet's number in
            // eleven digits (the room reads the anchor back from between them).
            String flag = "rp" + anchor + String.format("%011d", Long.parseLong(envelope.id));
            envelopes(request).put(flag, envelope);
            // every room hears of it (normal_redpacket), pointed to this one
            State.Room room = anchor.matches("\\d+") ? request.server.state.rooms.get(Integer.parseInt(anchor)) : null;
            if (room != null) {
                request.server.sendGroupNotice(StartPaths.BIG_GROUP, "normal_redpacket",
                        RoomPaths.pointer(request.server, sender, room, "在" + room.anchor.nickname + "的直播间发了红包"));
            }
            return roomPacket(flag, envelope);
        });
        server.on("redenvelopes/openRoomRedPack", request -> {
            State.User user = StartPaths.user(request);
            Envelope envelope = envelope(request, "flag");
            long share = open(envelope, user);
            Map<String, Object> result = new HashMap<>();
            result.put("coin", String.valueOf(share));
            return result;
        });
    }
}
