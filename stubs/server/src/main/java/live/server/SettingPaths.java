/*
 * Stand-in for the app's own server: the paths of account security, youth mode, the settings
 * screens (blacklist, feedback, WeChat binding, network report) and the rooms one manages.
 */
package live.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Answers the account, youth-mode, settings and managed-room paths from a per-server SettingPaths
 * that register creates, keeps in a weak map keyed by the server and hands out through of, which
 * gives null for a server not yet registered. Unlike a real SMS service, live/sendsms delivers no
 * message: it keeps a random four-digit code under a UUID smsid, which codeSentTo reads back for a
 * phone and checkCode uses up on a match. Password, phone, youth-mode, blacklist, WeChat, feedback
 * and real-name data live only in this object's maps and lists or on State users, each access to
 * the maps and lists being synchronized on the instance.
 */
public class SettingPaths {
    static final int WRONG_CODE = 4010;
    static final int WRONG_PASSWORD = 4011;
    static final int NO_PHONE = 4012;
    static final int YOUTH_NOT_SET = 4013;
    static final int BAD_INPUT = 4014;
    static final int PAGE = 20;

    /** A code sent by SMS: the phone it went to and what it says, until a call uses it. */
    static class Sms {
        final String cellphone;
        final String code;

        Sms(String cellphone, String code) {
            this.cellphone = cellphone;
            this.code = code;
        }
    }

    private static final Map<LiveServer, SettingPaths> PARTS = new WeakHashMap<>();
    private final SecureRandom random = new SecureRandom();
    final Map<String, Sms> sms = new HashMap<>();
    /** Users each user has blocked, by uid, in the order blocked. */
    final Map<Integer, Set<Integer>> blacklists = new HashMap<>();
    /** Youth mode passwords of the users who turned it on. */
    final Map<Integer, Integer> youthPasswords = new HashMap<>();
    final Map<Integer, String> weChat = new HashMap<>();
    /** What users sent as feedback: uid, contact and content of each. */
    public final List<Map<String, String>> feedback = new ArrayList<>();
    public final List<Map<String, String>> netReports = new ArrayList<>();
    /** Names of the users who passed the anti-addiction real-name check, and its one-time reward. */
    final Map<Integer, String> realNames = new HashMap<>();
    static final int REAL_NAME_COIN = 100;
    /** The part's state held by a server. */
    public static synchronized SettingPaths of(LiveServer server) {
        return PARTS.get(server);
    }

    /** The code last sent to a phone, as the phone's owner reads it; null when none waits. */
    public String codeSentTo(String cellphone) {
        synchronized (this) {
            String code = null;
            for (Sms one : sms.values()) {
                if (one.cellphone.equals(cellphone)) {
                    code = one.code;
                }
            }
            return code;
        }
    }

    static void register(LiveServer server) {
        SettingPaths part = new SettingPaths();
        synchronized (SettingPaths.class) {
            PARTS.put(server, part);
        }
        part.registerAccount(server);
        part.registerSettings(server);
        part.registerManage(server);
    }

    private static String phone(LiveServer.Request request) throws LiveServer.Fail {
        String cellphone = request.require("cellphone").replace(" ", "");
        if (!cellphone.matches("1\\d{10}")) {
            throw new LiveServer.Fail(BAD_INPUT, "手机号格式不正确");
        }
        return cellphone;
    }

    /** The code of an earlier send must match the phone and the code; it is used up on success. */
    synchronized void checkCode(String smsId, String cellphone, String code) throws LiveServer.Fail {
        Sms sent = sms.get(smsId);
        if (sent == null || !sent.cellphone.equals(cellphone) || !sent.code.equals(code)) {
            throw new LiveServer.Fail(WRONG_CODE, "验证码错误");
        }
        sms.remove(smsId);
    }

    private static State.User byPhone(LiveServer server, String cellphone) {
        for (State.User user : server.state.users.values()) {
            if (cellphone.equals(user.cellphone)) {
                return user;
            }
        }
        return null;
    }

    private void registerAccount(LiveServer server) {
        server.on("live/sendsms", request -> {
            String cellphone = phone(request);
            String smsId = UUID.randomUUID().toString();
            // four digits, as the app's code fields take them
            String code = String.valueOf(1000 + random.nextInt(9000));
            synchronized (this) {
                sms.put(smsId, new Sms(cellphone, code));
            }
            Map<String, Object> result = new HashMap<>();
            result.put("smsid", smsId);
            return result;
        });
        server.on("live/findpasswd", request -> {
            State.User user = StartPaths.user(request);
            if (!user.password.equals(request.require("oldpasswd"))) {
                throw new LiveServer.Fail(WRONG_PASSWORD, "原密码错误");
            }
            user.password = newPassword(request.require("newpasswd"));
            return null;
        });
        server.on("live/lostpasswd", request -> {
            String cellphone = phone(request);
            State.User user = byPhone(request.server, cellphone);
            if (user == null) {
                throw new LiveServer.Fail(NO_PHONE, "该手机号未绑定账号");
            }
            String password = newPassword(request.require("password"));
            checkCode(request.require("cid"), cellphone, request.require("code"));
            user.password = password;
            return null;
        });
        LiveServer.Handler bindPhone = request -> {
            State.User user = StartPaths.user(request);
            String cellphone = phone(request);
            State.User holder = byPhone(request.server, cellphone);
            if (holder != null && holder != user) {
                throw new LiveServer.Fail(BAD_INPUT, "该手机号已绑定其他账号");
            }
            checkCode(request.require("smsid"), cellphone, request.require("code"));
            user.cellphone = cellphone;
            return null;
        };
        server.on("q100/bindMobilePhone", bindPhone);
        server.on("v5/qiyu540/changePhoneCheck", request -> {
            State.User user = StartPaths.user(request);
            String cellphone = phone(request);
            if (!cellphone.equals(user.cellphone)) {
                throw new LiveServer.Fail(NO_PHONE, "不是当前绑定的手机号");
            }
            checkCode(request.require("smsid"), cellphone, request.require("code"));
            return null;
        });
        server.on("v5/qiyu540/changePhoneBind", bindPhone);
        // Deleting the account (the delete-account page posts its user here): only with the user's token.
        server.on("live/logout", request -> {
            State.User user = StartPaths.user(request);
            if (!user.token.equals(request.get("token"))) {
                throw new LiveServer.Fail(WRONG_PASSWORD, "登录已失效");
            }
            request.server.state.users.remove(user.uid);
            request.server.state.accounts.remove(user.account);
            for (State.User other : request.server.state.users.values()) {
                other.follows.remove(user.uid);
            }
            return null;
        });
        server.on("Openauth/cardRecognition", request -> {
            State.User user = StartPaths.user(request);
            cardHolder(request);
            phone(request);
            user.authStatus = "2";
            return null;
        });
        // Anti-addiction: users are not forced to the check (is_new 0); a checked one gets the coins once.
        server.on("live/userAuthInfo", request -> {
            State.User user = StartPaths.user(request);
            Map<String, Object> auth = new HashMap<>();
            synchronized (this) {
                auth.put("is_auth", realNames.containsKey(user.uid) ? "1" : "0");
            }
            auth.put("is_new", "0");
            auth.put("send_coin", String.valueOf(REAL_NAME_COIN));
            return auth;
        });
        server.on("Openauth/userCardRecognition", request -> {
            State.User user = StartPaths.user(request);
            String name = cardHolder(request);
            synchronized (this) {
                if (realNames.putIfAbsent(user.uid, name) == null) {
                    user.coin += REAL_NAME_COIN;
                }
            }
            return null;
        });
        server.on("v4/qiyu460/startAdolescent", request -> {
            State.User user = StartPaths.user(request);
            int password = request.number("passwd");
            synchronized (this) {
                youthPasswords.put(user.uid, password);
            }
            return null;
        });
        server.on("v4/qiyu460/closeAdolescent", request -> {
            State.User user = StartPaths.user(request);
            int password = request.number("passwd");
            synchronized (this) {
                Integer set = youthPasswords.get(user.uid);
                if (set == null) {
                    throw new LiveServer.Fail(YOUTH_NOT_SET, "未开启青少年模式");
                }
                if (set != password) {
                    throw new LiveServer.Fail(WRONG_PASSWORD, "密码错误");
                }
                youthPasswords.remove(user.uid);
            }
            return null;
        });
    }

    /** The name on an identity card whose number has the card's form. */
    private static String cardHolder(LiveServer.Request request) throws LiveServer.Fail {
        String name = request.require("name").trim();
        if (name.isEmpty() || !request.require("cardId").trim().matches("\\d{17}[\\dXx]")) {
            throw new LiveServer.Fail(BAD_INPUT, "身份信息不正确");
        }
        return name;
    }

    private static String newPassword(String password) throws LiveServer.Fail {
        if (password.length() < 8) {
            throw new LiveServer.Fail(BAD_INPUT, "密码必须大于8位");
        }
        return password;
    }

    private Map<String, Object> userRow(State.User user) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", String.valueOf(user.uid));
        row.put("nickname", user.nickname);
        row.put("avatar", user.avatar);
        row.put("sex", user.sex);
        row.put("level", 1);
        return row;
    }

    private void registerSettings(LiveServer server) {
        server.on("live/blacklist", request -> {
            State.User user = StartPaths.user(request);
            int from = Math.max(0, request.number("inx"));
            List<Integer> blocked;
            synchronized (this) {
                blocked = new ArrayList<>(blacklists.getOrDefault(user.uid, Collections.emptySet()));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            int next = from;
            for (; next < blocked.size() && list.size() < PAGE; next++) {
                State.User other = request.server.state.users.get(blocked.get(next));
                if (other != null) {
                    list.add(userRow(other));
                }
            }
            Map<String, Object> page = new HashMap<>();
            page.put("inx", next);
            page.put("seq", (int) (System.currentTimeMillis() / 1000));
            page.put("list", list);
            return page;
        });
        server.on("live/dellblacklist", request -> {
            State.User user = StartPaths.user(request);
            int other = request.number("buid");
            if (request.server.state.users.get(other) == null) {
                throw new LiveServer.Fail(StartPaths.NO_USER, "用户不存在");
            }
            String command = request.require("command");
            synchronized (this) {
                Set<Integer> list = blacklists.computeIfAbsent(user.uid, k -> new LinkedHashSet<>());
                Map<String, Object> status = new HashMap<>();
                if ("add".equals(command)) {
                    list.add(other);
                } else if ("cancel".equals(command)) {
                    if (!list.remove(other)) {
                        throw new LiveServer.Fail(BAD_INPUT, "该用户不在黑名单中");
                    }
                } else if (!"check".equals(command)) {
                    throw new LiveServer.Fail(BAD_INPUT, "参数错误 command");
                }
                status.put("isBlack", list.contains(other));
                return status;
            }
        });
        server.on("q101/feedBack", request -> {
            State.User user = StartPaths.user(request);
            String content = request.require("content").trim();
            if (content.isEmpty()) {
                throw new LiveServer.Fail(BAD_INPUT, "请输入反馈内容");
            }
            Map<String, String> one = new HashMap<>();
            one.put("uid", String.valueOf(user.uid));
            one.put("contact", request.get("contact", ""));
            one.put("content", content);
            synchronized (this) {
                feedback.add(one);
            }
            return null;
        });
        server.on("q102/uidBindWeiXin", request -> {
            State.User user = StartPaths.user(request);
            String openId = request.require("token");
            synchronized (this) {
                if (weChat.containsValue(openId) && !openId.equals(weChat.get(user.uid))) {
                    throw new LiveServer.Fail(BAD_INPUT, "该微信已绑定其他账号");
                }
                weChat.put(user.uid, openId);
            }
            return null;
        });
        server.on("common/unetenv", request -> {
            StartPaths.user(request);
            request.require("img");
            Map<String, String> report = new HashMap<>(request.params);
            synchronized (this) {
                netReports.add(report);
            }
            return null;
        });
    }

    private void registerManage(LiveServer server) {
        server.on("live/mymanagergroup", request -> {
            State.User user = StartPaths.user(request);
            List<Map<String, Object>> rooms = new ArrayList<>();
            for (Map.Entry<Integer, Map<Integer, Long>> room : request.server.state.managers.entrySet()) {
                State.User anchor = request.server.state.users.get(room.getKey());
                if (anchor != null && room.getValue().containsKey(user.uid)) {
                    rooms.add(RoomPaths.row(anchor, room.getValue().get(user.uid)));
                }
            }
            return new LiveServer.ListResult(rooms);
        });
        // live/groupadmin and live/groupmanage, which the manage screens use, are RoomPaths'.
    }
}
