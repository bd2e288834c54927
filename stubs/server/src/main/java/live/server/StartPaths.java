/*
 * Stand-in for the app's own server: the paths the start and the log-in call.
 */
package live.server;

import java.util.HashMap;
import java.util.Map;

class StartPaths {
    static final int WRONG_PASSWORD = 4001;
    static final int NO_USER = 4004;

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
            config.put("qyimBigGroupID", "big_group");
            return config;
        });
        server.on("live/login", request -> {
            String account = request.require("account");
            String password = request.require("password");
            State.User user = request.server.state.accounts.get(account);
            if (user == null) {
                user = request.server.state.createUser(account, password);
            } else if (!user.password.equals(password)) {
                throw new LiveServer.Fail(WRONG_PASSWORD, "账号或密码错误");
            }
            return loginModel(user);
        });
        server.on("live/autoLogin", request -> {
            State.User user = request.server.state.users.get(request.number("uid"));
            if (user == null) {
                throw new LiveServer.Fail(NO_USER, "用户不存在");
            }
            return loginModel(user);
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

    static Map<String, Object> loginModel(State.User user) {
        Map<String, Object> model = new HashMap<>();
        model.put("uid", user.uid);
        model.put("nickname", user.nickname);
        model.put("avatar", user.avatar);
        model.put("sex", user.sex);
        model.put("token", user.token);
        return model;
    }
}
