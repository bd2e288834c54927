/*
 * Stand-in for the app's own server: the link-mic seats of multi-guest rooms, past taking a friend
 * room's seat (PkPaths): that seat's push, leave, renewal, microphone and camera; an activity
 * room's invitations onto its manager (2) and guest (3) seats, their push, leave, camera and
 * microphone; and a show room viewer's push address once the anchor took the link. The room hears
 * each change from its anchor, in the shape RoomMessageProcess reads: an invitation (5100), the
 * seats once a push began (5101, 5301), a seat left (5103, 5303), a microphone switched (5107,
 * 5306), a camera switched (5111, 5311) and a friend seat renewed (5312).
 */
package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LinkMicPaths {
    static final int NOT_SEATED = 4023;

    /** An activity room's seat a user was invited onto: the manager's (2) or the guest's (3). */
    static final class Seat {
        final State.User guest;
        final String type;
        final String logid;
        /** Taken once the guest's push began; until then the invitation waits. */
        boolean pushing;
        boolean cameraClosed;

        Seat(State.User guest, String type, String logid) {
            this.guest = guest;
            this.type = type;
            this.logid = logid;
        }
    }

    /** Each activity room's seats, by the anchor's uid, then the seat's type. */
    static final Map<Integer, Map<String, Seat>> SEATS = new HashMap<>();
    /** Users who closed their camera on an activity seat, and go on again with it closed. */
    static final Set<Integer> CAMERA_CLOSED = new HashSet<>();
    private static int nextInvite = 1;

    private LinkMicPaths() {
    }

    static Map<String, Seat> seatsOf(State.User room) {
        return SEATS.computeIfAbsent(room.uid, uid -> new HashMap<>());
    }

    /** The seat the user holds or is invited to in the activity room, or null. */
    static Seat seatOf(State.User room, State.User guest) {
        for (Seat seat : seatsOf(room).values()) {
            if (seat.guest == guest) {
                return seat;
            }
        }
        return null;
    }

    /** An activity room's seats whose push began (type 2, 3), as getActivityPlayUrl lists them. */
    static List<Map<String, Object>> activitySeats(LiveServer.Request request, State.User room) {
        List<Map<String, Object>> into = new ArrayList<>();
        for (Seat seat : seatsOf(room).values()) {
            if (seat.pushing) {
                Map<String, Object> item = new HashMap<>();
                item.put("uid", String.valueOf(seat.guest.uid));
                item.put("type", seat.type);
                item.put("nickname", seat.guest.nickname);
                item.put("avatar", seat.guest.avatar);
                item.put("url", PkPaths.streams(request, seat.guest).get(0));
                item.put("camera_status", seat.cameraClosed ? "close" : "open");
                into.add(item);
            }
        }
        return into;
    }

    /** The user the request comes from (its uid header). */
    static State.User asker(LiveServer.Request request) throws LiveServer.Fail {
        return PkPaths.user(request, String.valueOf(request.user));
    }

    /** Whether the user may run the room's seats: its anchor, its managers or a platform manager. */
    static boolean runsSeats(LiveServer.Request request, State.User room, State.User user) {
        return request.server.state.activityManagers.contains(user.uid)
                || RoomPaths.mayManage(request.server.state, room.uid, user.uid);
    }

    /** What the room calls the one who acts on an activity seat: the anchor, a manager or the guest. */
    static String identity(LiveServer.Request request, State.User room, State.User actor) {
        if (actor == room) {
            return "host";
        }
        Seat seat = seatOf(room, actor);
        return runsSeats(request, room, actor) || seat != null && "2".equals(seat.type) ? "admin" : "user";
    }

    /** The room's group hears an action from its anchor, under talkParam. */
    static void tell(LiveServer.Request request, State.User room, int action, Object param) {
        String group = String.valueOf(room.uid);
        request.server.sendToGroup(group, group, action, "talkParam", param);
    }

    /** An invitation onto a seat, as the room hears it (ActiveInviteBean, status 1: to push there). */
    static Map<String, Object> invitation(State.User room, State.User guest, String logid) {
        Map<String, Object> invited = new HashMap<>();
        invited.put("dell_uid", String.valueOf(guest.uid));
        invited.put("nickname", guest.nickname);
        invited.put("avatar", guest.avatar);
        Map<String, Object> invite = new HashMap<>();
        invite.put("room_uid", String.valueOf(room.uid));
        invite.put("status", 1);
        invite.put("talk_logid", logid);
        invite.put("invite_user_info", invited);
        return invite;
    }

    /**
     * The live room where the guest (dell_uid) holds the seat of a push (talk_logid), its log id
     * found by logidOf(room's anchor, guest).
     */
    static State.Room pushedIn(LiveServer.Request request, java.util.function.BiFunction<State.User, State.User, String> logidOf)
            throws LiveServer.Fail {
        State.User guest = PkPaths.user(request, request.require("dell_uid"));
        for (State.Room room : request.server.state.rooms.values()) {
            if (request.require("talk_logid").equals(logidOf.apply(room.anchor, guest))) {
                return room;
            }
        }
        throw new LiveServer.Fail(NOT_SEATED, "不在麦上");
    }

    /** A seat's user as the seat-left notices carry it (DownMicBean). */
    static Map<String, Object> downMic(State.User guest, String type, boolean bySelf) {
        Map<String, Object> user = new HashMap<>();
        user.put("dell_uid", guest.uid);
        user.put("nickname", guest.nickname);
        user.put("avatar", guest.avatar);
        user.put("type", type);
        Map<String, Object> down = new HashMap<>();
        // 6: the guest left by themselves, whose app has already let the seat go
        down.put("status", bySelf ? "6" : "1");
        down.put("message", bySelf ? "已下麦" : "您已被断开连麦");
        down.put("dell_uinfo", user);
        return down;
    }

    /** A microphone or camera switched on a seat, as the room hears it (PhoneMuteBean). */
    static Map<String, Object> switched(String identity, State.User actor, String targetIdentity, State.User target, String type) {
        Map<String, Object> change = new HashMap<>();
        change.put("identity", identity);
        change.put("target_identity", targetIdentity);
        change.put("handle_uid", String.valueOf(actor.uid));
        change.put("target_uid", String.valueOf(target.uid));
        change.put("type", type);
        return change;
    }

    /** A camera switched on a seat (CameraFriendBean): dell_uid is who switched it. */
    static Map<String, Object> camera(State.User actor, State.User target, String type) {
        Map<String, Object> change = new HashMap<>();
        change.put("dell_uid", String.valueOf(actor.uid));
        change.put("target_uid", String.valueOf(target.uid));
        change.put("nickname", target.nickname);
        change.put("avatar", target.avatar);
        change.put("type", type);
        return change;
    }

    /** "open" or "close", as the switches send it. */
    static String onOff(LiveServer.Request request) throws LiveServer.Fail {
        String type = request.require("type");
        if (!"open".equals(type) && !"close".equals(type)) {
            throw new LiveServer.Fail(400, "参数错误 type");
        }
        return type;
    }

    /**
     * outTalk on a guest who holds an activity seat: the guest, or one who runs the room's seats
     * (admin_uid), takes them off it, and the room hears it (5103). False when the guest holds none.
     */
    static boolean takeOff(LiveServer.Request request, State.User room, State.User guest) throws LiveServer.Fail {
        Seat seat = seatOf(room, guest);
        if (seat == null || !seat.pushing) {
            return false;
        }
        State.User actor = PkPaths.user(request, request.require("admin_uid"));
        if (actor != guest && !runsSeats(request, room, actor)) {
            throw new LiveServer.Fail(RoomPaths.NO_RIGHT, "没有权限");
        }
        seatsOf(room).remove(seat.type);
        tell(request, room, 5103, downMic(guest, seat.type, actor == guest));
        return true;
    }

    /** changePhone: a seat's microphone switched by its guest or by one who runs the seats (5107). */
    static void tellMic(LiveServer.Request request, State.User room, State.User target, String type) throws LiveServer.Fail {
        Seat seat = seatOf(room, target);
        State.User actor = asker(request);
        if (seat == null || !seat.pushing) {
            throw new LiveServer.Fail(NOT_SEATED, "该用户不在麦上");
        }
        if (actor != target && !runsSeats(request, room, actor)) {
            throw new LiveServer.Fail(RoomPaths.NO_RIGHT, "没有权限");
        }
        tell(request, room, 5107, switched(identity(request, room, actor), actor, "2".equals(seat.type) ? "admin" : "user",
                target, type));
    }

    /** The friend room's viewer seat, held by the given user. */
    static PkPaths.Seat friendSeat(State.User room, State.User guest) throws LiveServer.Fail {
        PkPaths.Seat seat = PkPaths.SEATS.get(room.uid);
        if (seat == null || seat.guest != guest || seat.until <= System.currentTimeMillis() / 1000) {
            throw new LiveServer.Fail(NOT_SEATED, "不在麦上");
        }
        return seat;
    }

    /** The friend room's seat, switched by its guest or the room's anchor or managers. */
    static PkPaths.Seat friendSeatFor(LiveServer.Request request, State.User room, State.User actor) throws LiveServer.Fail {
        PkPaths.Seat seat = PkPaths.SEATS.get(room.uid);
        if (seat == null) {
            throw new LiveServer.Fail(NOT_SEATED, "麦上没有用户");
        }
        friendSeat(room, seat.guest);
        if (actor != seat.guest && !RoomPaths.mayManage(request.server.state, room.uid, actor.uid)) {
            throw new LiveServer.Fail(RoomPaths.NO_RIGHT, "没有权限");
        }
        return seat;
    }

    static void register(LiveServer server) {
        registerFriendRoom(server);
        registerActivityRoom(server);
        // A show room viewer whom the anchor took into the link (the anchor's IM answer) pushes here.
        server.on("slive/getLinkPushUrl", request -> {
            State.User anchor = RoomPaths.room(request, "liverId").anchor;
            State.User viewer = PkPaths.user(request, request.require("viewerId"));
            if (viewer == anchor) {
                throw new LiveServer.Fail(RoomPaths.NO_RIGHT, "不能与自己连麦");
            }
            Map<String, Object> urls = new HashMap<>();
            urls.put("pushUrl", request.server.url().replace("http", "rtmp") + "/push/" + viewer.uid);
            urls.put("playUrl", PkPaths.streams(request, viewer).get(0));
            return urls;
        });
    }

    static void registerFriendRoom(LiveServer server) {
        // The seat's push began: the room hears its seats (5301).
        server.on("v5/qiyu530/successJyPushLog", request -> {
            State.Room room = pushedIn(request, (anchor, guest) -> {
                PkPaths.Seat seat = PkPaths.SEATS.get(anchor.uid);
                return seat != null && seat.guest == guest ? seat.logid : null;
            });
            tell(request, room.anchor, 5301, RoomPaths.seats(request, room));
            return null;
        });
        // The guest leaves the seat, or the anchor or a manager takes them off (admin_uid); the room hears it (5303).
        server.on("v5/qiyu530/outJyRoom", request -> {
            State.User room = PkPaths.user(request, request.require("room_uid"));
            State.User guest = PkPaths.user(request, request.require("dell_uid"));
            State.User actor = PkPaths.user(request, request.require("admin_uid"));
            friendSeat(room, guest);
            if (actor != guest && !RoomPaths.mayManage(request.server.state, room.uid, actor.uid)) {
                throw new LiveServer.Fail(RoomPaths.NO_RIGHT, "没有权限");
            }
            PkPaths.SEATS.remove(room.uid);
            tell(request, room, 5303, downMic(guest, "3", actor == guest));
            return null;
        });
        // Another seat's time for the seat's price (no mics are held: coins, type 3); the room
        // hears its new end (5312).
        server.on("v5/qiyu530/renewal", request -> {
            State.User room = PkPaths.user(request, request.require("room_uid"));
            State.User guest = PkPaths.user(request, request.require("dell_uid"));
            PkPaths.Seat seat = friendSeat(room, guest);
            if (guest.coin < PkPaths.SEAT_PRICE) {
                throw new LiveServer.Fail(GiftPaths.LOW_BALANCE, "金币不足");
            }
            guest.coin -= PkPaths.SEAT_PRICE;
            seat.until += PkPaths.SEAT_SECONDS;
            Map<String, Object> renewed = new HashMap<>();
            renewed.put("dell_uid", guest.uid);
            renewed.put("expire_time", String.valueOf(seat.until));
            tell(request, room, 5312, renewed);
            Map<String, Object> paid = new HashMap<>();
            paid.put("type", 3);
            return paid;
        });
        server.on("v5/qiyu530/changeMicroPhone", request -> {
            State.User room = PkPaths.user(request, request.require("auid"));
            State.User actor = asker(request);
            PkPaths.Seat seat = friendSeatFor(request, room, actor);
            if (seat.guest != PkPaths.user(request, request.require("uid"))) {
                throw new LiveServer.Fail(NOT_SEATED, "该用户不在麦上");
            }
            tell(request, room, 5306, switched(actor == room ? "host" : "user", actor, "user", seat.guest, onOff(request)));
            return null;
        });
        server.on("v5/qiyu530/changeCameraStatus", request -> {
            State.User room = PkPaths.user(request, request.require("auid"));
            State.User actor = asker(request);
            PkPaths.Seat seat = friendSeatFor(request, room, actor);
            String type = onOff(request);
            seat.cameraClosed = "close".equals(type);
            tell(request, room, 5311, camera(actor, seat.guest, type));
            return null;
        });
        // The seat's guest applied a microphone switch the room told them of (5306).
        server.on("v5/qiyu530/actPhoneMsg", request -> {
            friendSeat(PkPaths.user(request, request.require("auid")), asker(request));
            onOff(request);
            return null;
        });
    }

    static void registerActivityRoom(LiveServer server) {
        // A platform manager (or the manager on the manager's seat, for the guest's) invites a
        // user onto a free seat of a live activity room: the room hears the invitation (5100),
        // which the invitee's app takes by pushing. A later invitation to a seat not yet pushing
        // takes the earlier one's place.
        server.on("v5/qiyu510/sendInviteTalk", request -> {
            State.Room live = RoomPaths.room(request, "room_uid");
            State.User room = live.anchor;
            State.User admin = PkPaths.user(request, request.require("admin_uid"));
            State.User guest = PkPaths.user(request, request.require("dell_uid"));
            String type = request.require("type");
            Seat managers = seatsOf(room).get("2");
            boolean onManagersSeat = managers != null && managers.pushing && managers.guest == admin;
            if (live.type != 1 || !"2".equals(type) && !"3".equals(type)) {
                throw new LiveServer.Fail(400, "参数错误 type");
            }
            if (!request.server.state.activityManagers.contains(admin.uid) && !("3".equals(type) && onManagersSeat)) {
                throw new LiveServer.Fail(RoomPaths.NO_RIGHT, "没有权限");
            }
            Seat held = seatsOf(room).get(type);
            Seat own = seatOf(room, guest);
            if (held != null && held.pushing || own != null && own.pushing) {
                throw new LiveServer.Fail(PkPaths.SEAT_TAKEN, "麦上已有用户");
            }
            Seat seat = new Seat(guest, type, String.valueOf(nextInvite++));
            // the invitee goes on with the camera as they last left it (getAdminStatus)
            seat.cameraClosed = CAMERA_CLOSED.contains(guest.uid);
            seatsOf(room).values().remove(own);
            seatsOf(room).put(type, seat);
            Map<String, Object> invite = invitation(room, guest, seat.logid);
            invite.put("invite_type", Integer.parseInt(type));
            tell(request, room, 5100, invite);
            Map<String, Object> sent = new HashMap<>();
            sent.put("message", "邀请已发送");
            return new LiveServer.ListResult(new HashMap<>(), sent);
        });
        // Whether the user goes on a seat with the camera closed, as they last left it.
        server.on("v5/qiyu510/getAdminStatus", request -> {
            Map<String, Object> status = new HashMap<>();
            status.put("is_self", CAMERA_CLOSED.contains(PkPaths.user(request, request.require("uid")).uid));
            return status;
        });
        // The invitee's push began: the seat is theirs, and the room hears its seats (5101).
        server.on("v5/qiyu510/successPushLog", request -> {
            State.Room room = pushedIn(request, (anchor, guest) -> {
                Seat seat = seatOf(anchor, guest);
                return seat == null ? null : seat.logid;
            });
            seatOf(room.anchor, PkPaths.user(request, request.require("dell_uid"))).pushing = true;
            tell(request, room.anchor, 5101, RoomPaths.seats(request, room));
            return null;
        });
        // A seat's camera switched by its guest or by one who runs the seats (5111).
        server.on("v5/qiyu510/changeCameraStatus", request -> {
            State.User room = PkPaths.user(request, request.require("auid"));
            State.User target = PkPaths.user(request, request.require("target_uid"));
            State.User actor = asker(request);
            Seat seat = seatOf(room, target);
            if (seat == null || !seat.pushing) {
                throw new LiveServer.Fail(NOT_SEATED, "该用户不在麦上");
            }
            if (actor != target && !runsSeats(request, room, actor)) {
                throw new LiveServer.Fail(RoomPaths.NO_RIGHT, "没有权限");
            }
            String type = onOff(request);
            seat.cameraClosed = "close".equals(type);
            if (seat.cameraClosed) {
                CAMERA_CLOSED.add(target.uid);
            } else {
                CAMERA_CLOSED.remove(target.uid);
            }
            tell(request, room, 5111, camera(actor, target, type));
            return null;
        });
        // The seat's guest applied a microphone switch the room told them of (5107).
        server.on("v5/qiyu510/actPhoneMsg", request -> {
            Seat seat = seatOf(PkPaths.user(request, request.require("auid")), asker(request));
            if (seat == null || !seat.pushing) {
                throw new LiveServer.Fail(NOT_SEATED, "不在麦上");
            }
            onOff(request);
            return null;
        });
    }
}
