/*
 * Stand-in for the app's own server: the paths the start and the log-in call.
 */
package live.server;

import java.util.HashMap;
import java.util.Map;

class StartPaths {
    static final int WRONG_PASSWORD = 4001;
    static final int NO_USER = 4004;
    /** The app-wide IM group (the host config's qyimBigGroupID), which every room and the games hear. */
    static final String BIG_GROUP = "big_group";

    static void register(LiveServer server) {
        server.on("hostConfig", request -> {
            String url = request.server.url();
            Map<String, Object> config = new HashMap<>();
            config.put("main", url + "/");
            config.put("qyweb", url + "/web");
            config.put("static", url + "/static");
            config.put("gurl", url + "/web");
            config.put("socket", url.replace("http", "ws") + "/socket");
            config.put("wsurl", url.replace("http://", "") + "/ws");
            config.put("qyimBigGroupID", BIG_GROUP);
            config.put("qyimSdkAppId", 1400000001);
            return config;
        });
        server.on("live/login", request -> {
            String account = request.require("account");
            String password = request.require("password");
            State.User user = request.server.state.accounts.get(account);
            if (user == null) {
                user = request.server.state.createUser(account, password);
                // the new account's profile goes to the IM cloud, as its import there does
                State.User created = user;
                request.server.im(im -> im.profile(String.valueOf(created.uid), created.nickname, created.avatar));
            } else if (!user.password.equals(password)) {
                throw new LiveServer.Fail(WRONG_PASSWORD, "账号或密码错误");
            }
            return loginModel(request, user);
        });
        server.on("live/autoLogin", request -> {
            State.User user = request.server.state.users.get(request.number("uid"));
            if (user == null) {
                throw new LiveServer.Fail(NO_USER, "用户不存在");
            }
            return loginModel(request, user);
        });
        server.on("q101/bootimg", request -> {
            Map<String, Object> boot = new HashMap<>();
            boot.put("image", "");
            boot.put("href", "");
            boot.put("title", "");
            boot.put("last_referer", "");
            return boot;
        });
        server.on("app/deviceStatic", request -> null);
        registerMain(server);
        server.on("live/version", request -> {
            Map<String, Object> version = new HashMap<>();
            version.put("code", "0");
            version.put("version", "");
            version.put("url", "");
            version.put("destxt", "");
            version.put("update_type", "0");
            return version;
        });
    }

    /** The user a request names by its uid. */
    static State.User user(LiveServer.Request request) throws LiveServer.Fail {
        State.User user = request.server.state.users.get(request.number("uid"));
        if (user == null) {
            throw new LiveServer.Fail(NO_USER, "用户不存在");
        }
        return user;
    }

    /** What the main screen loads when it opens. */
    static void registerMain(LiveServer server) {
        server.on("q102/settingcenter", request -> {
            State.User user = user(request);
            Map<String, Object> info = new HashMap<>();
            RoomPaths.addRoomProfile(info);
            SharePaths.addInviteUrl(request.server, info);
            info.put("uid", String.valueOf(user.uid));
            info.put("nickname", user.nickname);
            info.put("avatar", user.avatar);
            info.put("sex", user.sex);
            info.put("level", UserPaths.level(request.server, user));
            info.put("coin", String.valueOf(user.coin));
            info.put("fans", "0");
            info.put("concern", "0");
            info.put("cellphone", user.cellphone);
            info.put("authStatus", user.authStatus);
            UserPaths.addProfile(request.server.state, user, info);
            Map<String, Object> vip = new HashMap<>();
            vip.put("level", String.valueOf(user.vipLevel));
            info.put("vip", vip);
            // A noble's coins of the day wait on the noble page until claimed.
            info.put("isGetHonorCoin", UserPaths.honorCoinWaiting(user));
            return info;
        });
        server.on("live/middleButtonConfig", request -> {
            Map<String, Object> button = new HashMap<>();
            button.put("title", "");
            button.put("image", "");
            button.put("href", "");
            button.put("outside_url", "");
            return button;
        });
        server.on("q101/signinlog", request -> {
            State.User user = user(request);
            Map<String, Object> status = new HashMap<>();
            status.put("todaySignIn", user.signedInToday);
            status.put("keepOn", String.valueOf(user.signInDays));
            Map<String, Object> log = new HashMap<>();
            log.put("status", status);
            java.util.List<Map<String, Object>> items = new java.util.ArrayList<>();
            for (int day = 1; day <= 7; day++) {
                Map<String, Object> item = new HashMap<>();
                item.put("days", String.valueOf(day));
                item.put("coins", String.valueOf(day * 10));
                items.add(item);
            }
            log.put("items", items);
            return log;
        });
        server.on("activity/isRecharge", request -> {
            Map<String, Object> recharge = new HashMap<>();
            recharge.put("recharge", user(request).paidOrders > 0);
            return recharge;
        });
    }

    static Map<String, Object> loginModel(LiveServer.Request request, State.User user) {
        Map<String, Object> model = new HashMap<>();
        // the user's place in a guild, which the app keeps from the login
        model.put("organizeUserType", GuildPaths.userType(request, user));
        model.put("uid", user.uid);
        model.put("nickname", user.nickname);
        model.put("avatar", user.avatar);
        model.put("sex", user.sex);
        model.put("token", user.token);
        model.put("ismanager", request.server.state.activityManagers.contains(user.uid));
        // The seconds watched, on which the room counts towards the watch medal (q101/zscallback).
        Map<String, Object> medals = new HashMap<>();
        medals.put("watch", user.watched);
        model.put("medals", medals);
        return model;
    }
}
