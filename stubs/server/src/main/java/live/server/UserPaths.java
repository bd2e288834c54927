/*
 * Stand-in for the app's own server: the user pages' paths (home page, profile edit and its
 * uploads, follows and fans, level, achievements, VIP and the noble's daily coins). Follows are
 * State.User.follows; the profile's other fields are held here.
 */
package live.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class UserPaths {
    /** How many times a nickname may be changed. */
    static final int NICKNAME_EDITS = 3;
    static final int PAGE_SIZE = 20;
    static final int MEDAL_NOT_HELD = 4030;
    static final int NICKNAME_PAY = 4003;
    /** The coins a rename costs once the free ones are used. */
    static final int NICKNAME_PRICE = 100;
    static final int HONOR_NOT_WAITING = 4031;
    /** A noble's coins a day, for each noble level. */
    static final int HONOR_COINS = 100;

    /** The profile fields that only the user pages read and write. */
    static class Profile {
        String sign = "";
        String age = "";
        String constellation = "";
        String voice = "";
        int voiceTime;
        int nicknameEdits;
        String medal = "";
        /** Whether the room reported the watch medal's hours watched (q101/zscallback). */
        boolean watchMedal;
    }

    private static final Map<Integer, Profile> profiles = new HashMap<>();
    /** The day each noble last claimed the noble's coins. */
    private static final Map<Integer, LocalDate> honorClaims = new HashMap<>();
    /** How often each entry (the Me tab's, the room's more menu) was opened, by its name. */
    static final Map<String, Integer> entriesOpened = new HashMap<>();
    /** Reports of users (uid: who reports, ruid: whom, reason; a video's also type and video_id), as sent. */
    static final List<Map<String, String>> reports = new ArrayList<>();

    static Profile profile(State.User user) {
        return profiles.computeIfAbsent(user.uid, uid -> new Profile());
    }

    /** Whether a noble's coins wait to be claimed today. */
    static boolean honorCoinWaiting(State.User user) {
        return user.vipLevel > 0 && !LocalDate.now().equals(honorClaims.get(user.uid));
    }

    /** The users who follow this one. */
    static List<State.User> fans(State state, State.User user) {
        List<State.User> fans = new ArrayList<>();
        for (State.User other : state.users.values()) {
            if (other.follows.contains(user.uid)) {
                fans.add(other);
            }
        }
        return fans;
    }

    /** The profile fields the "me" page reads (q102/settingcenter), added to its answer. */
    static void addProfile(State state, State.User user, Map<String, Object> info) {
        Profile profile = profile(user);
        info.put("sign", profile.sign);
        info.put("fans", String.valueOf(fans(state, user).size()));
        info.put("concern", String.valueOf(user.follows.size()));
        Map<String, Object> medals = new HashMap<>();
        medals.put("img", "");
        info.put("medals", medals);
    }

    static State.User other(LiveServer.Request request, String key) throws LiveServer.Fail {
        State.User user = request.server.state.users.get(request.number(key));
        if (user == null) {
            throw new LiveServer.Fail(StartPaths.NO_USER, "用户不存在");
        }
        return user;
    }

    static void register(LiveServer server) {
        server.on("v4/qiyu/liveListStatistics", request -> {
            StartPaths.user(request);
            entriesOpened.merge(request.require("posi"), 1, Integer::sum);
            return null;
        });
        server.on("q100/report", request -> {
            other(request, "uid");
            other(request, "ruid");
            reports.add(new HashMap<>(request.params));
            return null;
        });
        server.on("q100/homepage", request -> {
            State.User user = StartPaths.user(request);
            State.User me = request.server.state.users.get(Integer.parseInt(request.get("muid", "0")));
            Profile profile = profile(user);
            Map<String, Object> page = new HashMap<>();
            page.put("uid", user.uid);
            page.put("nickname", user.nickname);
            page.put("avatar", user.avatar);
            page.put("sex", user.sex);
            page.put("age", profile.age);
            page.put("sign", profile.sign);
            page.put("level", level(request.server, user));
            page.put("vip_level", String.valueOf(user.vipLevel));
            page.put("fans", String.valueOf(fans(request.server.state, user).size()));
            page.put("concern", String.valueOf(user.follows.size()));
            page.put("myconcern", me != null && me.follows.contains(user.uid));
            page.put("isLive", request.server.state.rooms.containsKey(user.uid));
            page.put("familyname", "");
            page.put("invester", new ArrayList<>());
            page.put("voice", profile.voice);
            page.put("voice_time", profile.voiceTime);
            page.put("online_status", "");
            page.put("today_activity", "0");
            page.put("all_activity", "0");
            page.put("is_organize_auth", GuildPaths.organizeAuth(request, me, user));
            AlbumPaths.addToHomePage(user, me, page);
            return page;
        });
        server.on("q100/getMultInfo", request -> {
            State.User user = StartPaths.user(request);
            Profile profile = profile(user);
            Map<String, Object> info = new HashMap<>();
            info.put("id", user.uid);
            info.put("nickname", user.nickname);
            info.put("avatar", user.avatar);
            info.put("sign", profile.sign);
            info.put("sex", user.sex);
            info.put("voice", profile.voice);
            info.put("voice_time", String.valueOf(profile.voiceTime));
            info.put("age", profile.age);
            info.put("remain_edit_num", Math.max(0, NICKNAME_EDITS - profile.nicknameEdits));
            return info;
        });
        server.on("q100/updateUserInfo", request -> {
            State.User user = StartPaths.user(request);
            Profile profile = profile(user);
            String nickname = request.get("nickname", "");
            if (!nickname.isEmpty() && !nickname.equals(user.nickname)) {
                if (profile.nicknameEdits >= NICKNAME_EDITS) {
                    // past the free renames a rename is paid, once the user confirms (nickname_confirm)
                    if (!"1".equals(request.get("nickname_confirm"))) {
                        throw new LiveServer.Fail(NICKNAME_PAY, "免费次数已用完，修改昵称需支付" + NICKNAME_PRICE + "金币");
                    }
                    if (user.coin < NICKNAME_PRICE) {
                        throw new LiveServer.Fail(NICKNAME_PAY, "金币余额不足");
                    }
                    user.coin -= NICKNAME_PRICE;
                }
                profile.nicknameEdits++;
                user.nickname = nickname;
            }
            if (!request.get("age", "").isEmpty()) {
                profile.age = request.get("age");
            }
            if (request.get("sign") != null) {
                profile.sign = request.get("sign");
            }
            if ("1".equals(request.get("sex")) || "2".equals(request.get("sex"))) {
                user.sex = request.get("sex");
            }
            if (!request.get("constellation", "").isEmpty()) {
                profile.constellation = request.get("constellation");
            }
            // the uploads: the avatar, or the voice intro with its length
            if (request.get("avatar") != null) {
                user.avatar = request.keep("/avatar/" + user.uid, request.get("avatar"));
            }
            if (request.get("voice") != null) {
                profile.voice = request.keep("/voice/" + user.uid, request.get("voice"));
                profile.voiceTime = Integer.parseInt(request.get("voice_time", "0"));
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("avatar", user.avatar);
            return answer;
        });
        server.on("q100/follow", request -> {
            State.User user = StartPaths.user(request);
            State.User target = other(request, "followuid");
            if (target == user) {
                throw new LiveServer.Fail(4002, "不能关注自己");
            }
            if ("cancel".equals(request.get("type"))) {
                user.follows.remove(target.uid);
            } else {
                user.follows.add(target.uid);
            }
            return true;
        });
        server.on("q100/myconcern", request -> {
            State.User user = StartPaths.user(request);
            List<State.User> list = new ArrayList<>();
            for (int uid : user.follows) {
                list.add(request.server.state.users.get(uid));
            }
            return page(request, user, list);
        });
        registerLevels(server);
        // The Me tab's entries report their taps; nothing is kept (also in HomePaths).
        server.on("q100/myfans", request -> {
            State.User user = StartPaths.user(request);
            return page(request, user, fans(request.server.state, user));
        });
    }

    /** Experience: the coins' worth of gifts a user sent and received, the tasks' and the props' experience. */
    static long experience(LiveServer server, State.User user) {
        return FansRankPaths.spent(server).getOrDefault(user.uid, 0L) + user.received
                + TaskPaths.experience(user) + user.propExperience;
    }

    /** The user's level: one more every 1000 experience. */
    static long level(LiveServer server, State.User user) {
        return 1 + experience(server, user) / 1000;
    }

    /**
     * A medal: its field, page (new_category: 0 VIP, 1 user, 2 anchor), name, what earns it, and
     * how far the user is (process, the share of needed done: "1" when held).
     */
    static Map<String, Object> medal(Profile profile, String field, String category, String name, String desc,
            long done, long needed) {
        Map<String, Object> item = new HashMap<>();
        item.put("field", field);
        item.put("medals", name);
        item.put("desctxt", desc);
        item.put("new_category", category);
        item.put("process", done >= needed ? "1" : String.valueOf((double) done / needed));
        item.put("img", "");
        item.put("onimg", "");
        item.put("isOnWeared", field.equals(profile.medal));
        return item;
    }

    /** The medals a user can earn, each with how far the user is, from what the server holds. */
    static List<Map<String, Object>> medals(LiveServer server, State.User user) {
        Profile profile = profile(user);
        long spent = FansRankPaths.spent(server).getOrDefault(user.uid, 0L);
        List<Map<String, Object>> items = new ArrayList<>();
        if (user.vipLevel > 0) {
            items.add(medal(profile, "vip" + user.vipLevel, "0", "贵族勋章", "开通贵族", 1, 1));
        }
        items.add(medal(profile, "follow", "1", "关注达人", "关注1位用户", user.follows.size(), 1));
        items.add(medal(profile, "fans", "1", "人气新星", "拥有10位粉丝", fans(server.state, user).size(), 10));
        items.add(medal(profile, "recharge", "1", "首充", "完成一次充值", user.paidOrders, 1));
        items.add(medal(profile, "gift", "1", "慷慨解囊", "送出1000金币的礼物", spent, 1000));
        items.add(medal(profile, "received", "2", "人气主播", "收到1000金币的礼物", user.received, 1000));
        items.add(medal(profile, "watch", "1", "资深观众", "观看直播200小时", profile.watchMedal ? 1 : 0, 1));
        return items;
    }

    static void registerLevels(LiveServer server) {
        server.on("q100/ulevel", request -> {
            State.User user = StartPaths.user(request);
            long exp = experience(request.server, user);
            Map<String, Object> level = new HashMap<>();
            level.put("exp", exp);
            level.put("lev", 1 + exp / 1000);
            level.put("nextexp", (1 + exp / 1000) * 1000 - exp);
            return level;
        });
        server.on("q101/achievement", request -> {
            State.User user = StartPaths.user(request);
            Profile profile = profile(user);
            Map<String, Object> medals = new HashMap<>();
            medals.put("items", medals(request.server, user));
            Map<String, Object> answer = new HashMap<>();
            answer.put("medalsItems", medals);
            answer.put("onuse", profile.medal);
            answer.put("onuse_vip_level", String.valueOf(user.vipLevel));
            return answer;
        });
        // The room counted the watch medal's 200 hours from the login's medals.watch: it is held.
        server.on("q101/zscallback", request -> {
            profile(StartPaths.user(request)).watchMedal = true;
            return null;
        });
        server.on("q101/wearmedals", request -> {
            State.User user = StartPaths.user(request);
            String medal = request.require("medals");
            if (!"unweare".equals(medal)) {
                // Only a medal the user holds may be worn.
                boolean held = false;
                for (Map<String, Object> item : medals(request.server, user)) {
                    held |= medal.equals(item.get("field")) && "1".equals(item.get("process"));
                }
                if (!held) {
                    throw new LiveServer.Fail(MEDAL_NOT_HELD, "尚未获得该勋章");
                }
            }
            profile(user).medal = "unweare".equals(medal) ? "" : medal;
            return true;
        });
        server.on("q101/newviphonor", request -> {
            State.User user = StartPaths.user(request);
            List<Map<String, Object>> vips = new ArrayList<>();
            String[] names = {"骑士", "男爵", "子爵", "伯爵", "侯爵", "公爵", "国王"};
            for (int i = 0; i < names.length; i++) {
                Map<String, Object> vip = new HashMap<>();
                vip.put("level", String.valueOf(i + 1));
                vip.put("img", "");
                vip.put("onimg", "");
                vip.put("honor", names[i]);
                vip.put("quarterly_price", String.valueOf((i + 1) * 300));
                vip.put("semi_annually_price", String.valueOf((i + 1) * 540));
                vip.put("annually_price", String.valueOf((i + 1) * 960));
                vips.add(vip);
            }
            Map<String, Object> tiers = new HashMap<>();
            tiers.put("vip", vips);
            tiers.put("honor", new ArrayList<>());
            // The VIP level held (bought through the web pages, which stay unpaid here).
            Map<String, Object> held = new HashMap<>();
            held.put("vip_level", String.valueOf(user.vipLevel));
            held.put("expire_time", "");
            held.put("honor", user.vipLevel > 0 ? names[Math.min(user.vipLevel, names.length) - 1] : "");
            held.put("more_money", "0");
            Map<String, Object> answer = new HashMap<>();
            answer.put("vip", held);
            answer.put("honor", held);
            answer.put("viphonor", tiers);
            answer.put("rechargeMoney", String.valueOf(WalletPaths.paidRmb(user.uid)));
            answer.put("next", "0");
            answer.put("keep", "0");
            return answer;
        });
        // The noble page's claim: its button posts here before it tells the app (getHonorCoin).
        server.on(WebPages.WEB + "func/noble/claim", request -> {
            State.User user = StartPaths.user(request);
            if (!honorCoinWaiting(user)) {
                throw new LiveServer.Fail(HONOR_NOT_WAITING, user.vipLevel > 0 ? "今日已领取" : "开通贵族后可领取");
            }
            honorClaims.put(user.uid, LocalDate.now());
            user.coin += (long) HONOR_COINS * user.vipLevel;
            return null;
        });
        server.on("q103/qy_wx", request -> {
            StartPaths.user(request);
            return new LiveServer.ListResult(new ArrayList<>());
        });
    }

    /** One page (cpi, from 1) of a user list, as CpncernModel items. */
    static LiveServer.ListResult page(LiveServer.Request request, State.User me, List<State.User> users) {
        int cpi = Math.max(1, Integer.parseInt(request.get("cpi", "1")));
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = (cpi - 1) * PAGE_SIZE; i < Math.min(users.size(), cpi * PAGE_SIZE); i++) {
            State.User user = users.get(i);
            Map<String, Object> item = new HashMap<>();
            item.put("uid", String.valueOf(user.uid));
            item.put("nickname", user.nickname);
            item.put("avatar", user.avatar);
            item.put("sign", profile(user).sign);
            item.put("level", 1);
            item.put("vip_level", "0");
            item.put("is_concern", me.follows.contains(user.uid));
            item.put("follow", me.follows.contains(user.uid));
            items.add(item);
        }
        return new LiveServer.ListResult(items);
    }
}
