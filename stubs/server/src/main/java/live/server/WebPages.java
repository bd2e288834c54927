/*
 * Stand-in for the app's own server: the web pages the app opens under its web host (the host
 * config's qyweb, url + "/web"). Each is a plain page whose button or links call the app's
 * JavaScript bridge (window.appInterface, see web.WebFragment) as the page's name implies.
 */
package live.server;

import java.util.Map;

class WebPages {
    static final String WEB = "web/";

    static void register(LiveServer server) {
        // Read, then close: the login screen's agreement and privacy pages first.
        closing(server, "lanprotocolsc", "用户协议", "同意并返回", "popVc()");
        closing(server, "privacysc", "隐私政策", "我知道了", "popVc()");
        for (String part : new String[]{"Phone", "File", "Camera", "Mai", "Site"}) {
            closing(server, "privacysc" + part, "隐私政策", "我知道了", "popVc()");
        }
        closing(server, "updateList", "功能介绍", "返回", "popVc()");
        closing(server, "func/introduce", "玩法介绍", "返回", "closeWebview()");
        closing(server, "func/rcRules", "充值规则", "返回", "closeWebview()");
        closing(server, "func/pkRule", "PK规则", "返回", "closeWebview()");
        closing(server, "func/luckyToast", "幸运提示", "返回", "closeWebview()");
        closing(server, "func/guildLevel", "公会等级", "返回", "closeWebview()");
        closing(server, "flowerExp", "花朵规则", "返回", "closeWebview()");
        closing(server, "flowerGift", "花朵礼物", "返回", "closeWebview()");
        closing(server, "znq/signIn", "签到", "返回", "closeWebview()");

        // Pay pages: nothing is paid here, the page closes as after paying: those opened in a
        // web dialog close the dialog (closePay), those opened in a screen of their own close it.
        closing(server, "func/wxpay", "充值", "完成", "closeWebview()");
        closing(server, "small/cmpaytoast", "小额充值", "完成", "closePay()");
        closing(server, "small/letterRecharge", "首充", "完成", "closePay()");
        closing(server, "func/charge", "充值", "完成", "closeWebview()");
        closing(server, "func/vip", "开通VIP", "完成", "closeWebview()");
        closing(server, "func/mall", "商城", "完成", "closeWebview()");
        closing(server, "jybuy", "购买", "完成", "closePay()");
        // The room's pay page: its links open the app's own recharge and VIP screens.
        server.onPage(WEB + "func/roompay", request -> page("充值",
                link("wxpay?", "金币充值") + link("wxvip?", "开通VIP") + button("关闭", "closePay()")));

        // Pages that ask the server first: the account is deleted, the noble's coins claimed.
        asking(server, "func/logout", "账号注销", "注销账号", "/live/logout", "userLogout");
        asking(server, "func/noble", "贵族", "领取贵族金币", "/" + WEB + "func/noble/claim", "getHonorCoin");
        closing(server, "func/getCoin", "领取金币", "领取", "getHonorCoin()");
        closing(server, "func/cashOut", "提现", "实名认证", "gotoAttestation()");
        closing(server, "func/userdiamond", "我的钻石", "实名认证", "gotoAttestation()");
        closing(server, "func/share", "分享", "邀请微信好友", "shareToWXForInviteFriends()");
        closing(server, "inviteDetails", "邀请好友", "邀请微信好友", "shareToWXForInviteFriends()");
        closing(server, "func/inviteButlers", "邀请管家", "邀请微信好友", "shareToWXForInviteUnionFriends()");
        // The guild mute page: each length posts the mute to the server, then tells the app.
        server.onPage(WEB + "func/guildSilentTalk", request -> {
            String banned = safe(request.get("banned", ""));
            String forbid = "/" + WEB + "func/guildSilentTalk/forbid?organize_id=" + safe(request.get("organize_id", ""))
                    + "&banned=" + banned + "&seconds=";
            String args = "'" + banned + "', 1";
            return page("禁言", POST + asked(forbid + 600, "sureBlock", args, "禁言10分钟")
                    + asked(forbid + 3600, "sureBlock", args, "禁言1小时") + asked(forbid + 86400, "sureBlock", args, "禁言1天"));
        });
        server.onPage(WEB + "qyTurnTable/index.html", request -> page("幸运花朵",
                button("看视频抽奖", "advertForDraw('{\"type\":\"draw\"}')") + button("转盘列表", "flowerList()")));

        // Lists of users: each opens that user's page.
        for (String path : new String[]{"boomList", "func/devoteList", "txzz", "flowerList"}) {
            server.onPage(WEB + path, request -> page("排行榜", users(request.server.state)));
        }
        server.onPage(WEB + "func/ghList", request -> page("公会榜", button("返回", "closeWebview()")));

        // Pages the app shares out: they show who shared them.
        for (String path : new String[]{"inviteFri", "inviteButlers", "flower", "shareDynamics"}) {
            server.onPage(WEB + path, request -> {
                String uid = request.get("uid", "").split("_")[0];
                return page("邀请", uid.isEmpty() ? "" : button("查看主页", "userDetail('" + safe(uid) + "')"));
            });
        }
    }

    private static void closing(LiveServer server, String path, String title, String label, String call) {
        server.onPage(WEB + path, request -> page(title, button(label, call)));
    }

    /**
     * The script of a page whose buttons ask the server first: post(path, call, args) posts the
     * user the bridge names (userInfo: uid and token) to the server's path, then calls the bridge's
     * call with args once the server agrees, or shows the server's message.
     */
    private static final String POST = "<script>function post(path, call, args) {"
            + " var user = JSON.parse(window.appInterface.userInfo()); var asked = new XMLHttpRequest();"
            + " asked.open('POST', path); asked.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');"
            + " asked.onload = function () { var answer = JSON.parse(asked.responseText);"
            + " if (answer.code == 200) { window.appInterface[call].apply(window.appInterface, args); } else { alert(answer.message); } };"
            + " asked.send('uid=' + user.uid + '&token=' + user.token); }</script>";

    /** A page whose one button asks the server's path, then calls the bridge (no arguments). */
    private static void asking(LiveServer server, String path, String title, String label, String ask, String call) {
        server.onPage(WEB + path, request -> page(title, POST + asked(ask, call, "", label)));
    }

    /** A button that asks the server's path, then calls the bridge with the arguments (JavaScript). */
    private static String asked(String ask, String call, String args, String label) {
        return "<p><button onclick=\"post('" + ask + "', '" + call + "', [" + args + "])\">" + safe(label) + "</button></p>";
    }

    private static String users(State state) {
        StringBuilder list = new StringBuilder();
        for (Map.Entry<Integer, State.User> entry : state.users.entrySet()) {
            list.append(button(entry.getValue().nickname, "userDetail('" + entry.getKey() + "')"));
        }
        return list.toString();
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    static String button(String label, String call) {
        return "<p><button onclick=\"window.appInterface." + call.replace("\"", "&quot;") + "\">"
                + safe(label) + "</button></p>";
    }

    private static String link(String href, String label) {
        return "<p><a href=\"" + href + "\">" + label + "</a></p>";
    }

    /** Keeps a value from breaking out of its quotes in a page. */
    private static String safe(String value) {
        return value.replaceAll("[<>&'\"\\\\]", "");
    }
}
