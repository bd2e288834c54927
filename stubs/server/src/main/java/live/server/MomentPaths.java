/*
 * Stand-in for the app's own server: moments (the feed, likes, shares, reports, short videos,
 * topics, publishing) and their comments and replies.
 */
package live.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MomentPaths {
    static final int NOT_FOUND = 4404;
    static final int NOT_YOURS = 4403;
    static final int EMPTY = 4400;
    static final int PAGE = 10;

    /** A published moment. mine_type: 0 text, 1 pictures, 2 video. */
    static class Moment {
        int id;
        int uid;
        String content = "";
        String topicId = "";
        String topicName = "";
        String address = "";
        int mineType;
        List<String> pictures = new ArrayList<>();
        String video = "";
        int videoTime;
        /** A video moment's video, under an id of the album's (the short video's like and share address it). */
        int videoId;
        String size = "";
        long time;
        final Set<Integer> likes = new LinkedHashSet<>();
        int shares;
        int views;
        int gifts;
        int heat;
        final List<Comment> comments = new ArrayList<>();
        final Map<String, Integer> shareTokens = new HashMap<>();
    }

    /** A comment on a moment, or (with parent set) a reply to a comment. */
    static class Comment {
        int id;
        int authid;
        int uid;
        int lord;
        String content;
        long time;
        Comment parent;
        Comment replyTo;
        final Set<Integer> likes = new LinkedHashSet<>();
        final List<Comment> replies = new ArrayList<>();
    }

    /**
     * An event on someone's moment for the message list of whom it reaches; posi as MomentMsg reads
     * it: 1 a comment liked, 2 the moment liked, 3 commented, 5 a reply.
     */
    static class Activity {
        int id;
        int toUid;
        int fromUid;
        Moment moment;
        String posi;
        String text;
        long time;
        boolean read;
    }

    /** What the moments part holds, one per server. */
    static class Moments {
        final Map<Integer, Moment> moments = new LinkedHashMap<>();
        final Map<Integer, Comment> comments = new HashMap<>();
        final List<Activity> activities = new ArrayList<>();
        final List<Map<String, String>> reports = new ArrayList<>();
        final List<Map<String, String>> topics = new ArrayList<>();
        final Map<Integer, String> addresses = new HashMap<>();
        int nextMoment = 1;
        int nextComment = 1;
        int nextActivity = 1;
    }

    private static final Map<LiveServer, Moments> HELD = new java.util.WeakHashMap<>();

    /** How many shares of a moment were asked for (each answer's authRandStr) and not confirmed. */
    public static synchronized int sharesUnconfirmed(LiveServer server, String authid) throws LiveServer.Fail {
        return moment(HELD.get(server), authid).shareTokens.size();
    }

    static void register(LiveServer server) {
        Moments held = new Moments();
        synchronized (MomentPaths.class) {
            HELD.put(server, held);
        }
        // the topics the operators set up on the server; moments name them by id
        String[][] topics = {{"1", "今日穿搭"}, {"2", "美食分享"}, {"3", "旅行日记"}, {"4", "萌宠"}};
        for (String[] t : topics) {
            Map<String, String> topic = new LinkedHashMap<>();
            topic.put("id", t[0]);
            topic.put("content", t[1]);
            topic.put("bg_path", "");
            held.topics.add(topic);
        }

        server.on("v5/qiyu500/topicList", request -> new LiveServer.ListResult(held.topics));
        server.on("v5/qiyu500/getaddress", request -> {
            Map<String, Object> address = new HashMap<>();
            address.put("address", held.addresses.getOrDefault(user(request).uid, ""));
            return address;
        });
        server.on("v5/qiyu500/pubMoment", request -> publish(request, held));
        server.on("v5/qiyu500/momentList", request -> momentList(request, held));
        server.on("v5/qiyu500/singmoment", request -> {
            State.User me = user(request);
            Moment moment = moment(held, request.require("singleid"));
            Map<String, Object> single = new HashMap<>();
            single.put("list", java.util.Collections.singletonList(momentJson(request, moment, me)));
            return single;
        });
        server.on("v5/qiyu500/like", request -> {
            State.User me = user(request);
            Moment moment = moment(held, request.require("authid"));
            return like(held, moment, me.uid, request.number("type"));
        });
        server.on("v5/qiyu500/share", request -> {
            State.User me = user(request);
            Moment moment = moment(held, request.require("authid"));
            State.User author = request.server.state.users.get(moment.uid);
            String token = UUID.randomUUID().toString().replace("-", "");
            moment.shareTokens.put(token, me.uid);
            Map<String, Object> share = new HashMap<>();
            share.put("addHeat", "0");
            share.put("authRandStr", token);
            share.put("avatar", author == null ? "" : author.avatar);
            share.put("nickname", author == null ? "" : author.nickname);
            share.put("title", author == null ? "" : author.nickname + "的动态");
            share.put("desc", moment.content);
            return share;
        });
        server.on("v5/qiyu500/shareConfirm", request -> {
            Moment moment = moment(held, request.require("authid"));
            if (moment.shareTokens.remove(request.require("authRandStr")) == null) {
                throw new LiveServer.Fail(NOT_FOUND, "分享已失效");
            }
            moment.shares++;
            moment.heat++;
            Map<String, Object> confirm = new HashMap<>();
            confirm.put("num", "1");
            return confirm;
        });
        server.on("v5/qiyu500/reportMoment", request -> {
            State.User me = user(request);
            Moment moment = moment(held, request.require("authid"));
            Map<String, String> report = new HashMap<>();
            report.put("uid", String.valueOf(me.uid));
            report.put("authid", String.valueOf(moment.id));
            report.put("content", request.get("content", ""));
            held.reports.add(report);
            return null;
        });
        server.on("v5/qiyu500/destroy", request -> {
            State.User me = user(request);
            Moment moment = moment(held, request.require("authid"));
            if (moment.uid != me.uid) {
                throw new LiveServer.Fail(NOT_YOURS, "只能删除自己的动态");
            }
            held.moments.remove(moment.id);
            return null;
        });
        server.on("v5/qiyu510/viewCount", request -> {
            for (String id : request.get("authids", "").split("[,\\[\\] ]+")) {
                Moment moment = id.isEmpty() ? null : held.moments.get(parse(id));
                if (moment != null) {
                    moment.views++;
                }
            }
            return null;
        });
        server.on("v5/qiyu500/shortVideo", request -> {
            State.User me = user(request);
            List<Moment> videos = new ArrayList<>();
            for (Moment m : newestFirst(held)) {
                if (m.mineType == 2) {
                    videos.add(m);
                }
            }
            List<Moment> page = page(videos, request.get("last_id", "0"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Moment m : page) {
                list.add(videoJson(request, m, me));
            }
            return lastIdModel(page, list);
        });
        server.on("v5/qiyu500/singleShortVideo", request -> {
            State.User me = user(request);
            Map<String, Object> single = new HashMap<>();
            single.put("list", java.util.Collections.singletonList(videoJson(request, moment(held, request.require("authid")), me)));
            return single;
        });
        server.on("v5/qiyu520/comment", request -> {
            State.User me = user(request);
            Moment moment = moment(held, request.require("authid"));
            String content = request.get("content", "").trim();
            if (content.isEmpty()) {
                throw new LiveServer.Fail(EMPTY, "评论内容不能为空");
            }
            Comment comment = new Comment();
            comment.id = held.nextComment++;
            comment.authid = moment.id;
            comment.uid = me.uid;
            comment.lord = moment.uid;
            comment.content = content;
            comment.time = now();
            moment.comments.add(comment);
            moment.heat++;
            return posted(request, held, comment, me, moment, moment.uid, "3", 1);
        });
        server.on("v5/qiyu520/reply", request -> {
            State.User me = user(request);
            Comment target = held.comments.get(parse(request.require("id")));
            if (target == null || !held.moments.containsKey(target.authid)) {
                throw new LiveServer.Fail(NOT_FOUND, "评论不存在");
            }
            String content = request.get("content", "").trim();
            if (content.isEmpty()) {
                throw new LiveServer.Fail(EMPTY, "回复内容不能为空");
            }
            Comment parent = target.parent == null ? target : target.parent;
            Comment reply = new Comment();
            reply.id = held.nextComment++;
            reply.authid = target.authid;
            reply.uid = me.uid;
            reply.lord = parent.lord;
            reply.content = content;
            reply.time = now();
            reply.parent = parent;
            reply.replyTo = target;
            parent.replies.add(reply);
            Moment moment = held.moments.get(target.authid);
            return posted(request, held, reply, me, moment, target.uid, "5", 0);
        });
        server.on("v5/qiyu520/commentList", request -> {
            State.User me = user(request);
            Moment moment = moment(held, request.require("authid"));
            List<Comment> all = new ArrayList<>(moment.comments);
            all.sort(Comparator.comparingInt((Comment c) -> c.id).reversed());
            List<Comment> page = pageComments(all, request.get("cpi", "0"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment c : page) {
                list.add(commentJson(request, c, me));
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("comment_num", countComments(moment));
            answer.put("list", list);
            return answer;
        });
        server.on("v5/qiyu520/replyList", request -> {
            State.User me = user(request);
            Comment parent = held.comments.get(parse(request.require("id")));
            if (parent == null) {
                throw new LiveServer.Fail(NOT_FOUND, "评论不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment c : pageComments(parent.replies, request.get("cpi", "0"))) {
                list.add(commentJson(request, c, me));
            }
            return new LiveServer.ListResult(list);
        });
        server.on("v5/qiyu520/delcomment", request -> {
            Comment comment = held.comments.remove(parse(request.require("id")));
            if (comment == null) {
                throw new LiveServer.Fail(NOT_FOUND, "评论不存在");
            }
            Moment moment = held.moments.get(comment.authid);
            if (comment.parent != null) {
                comment.parent.replies.remove(comment);
            } else if (moment != null) {
                moment.comments.remove(comment);
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("comment_num", moment == null ? 0 : countComments(moment));
            return answer;
        });
        server.on("v5/qiyu520/like", request -> {
            State.User me = user(request);
            Comment comment = held.comments.get(parse(request.require("id")));
            if (comment == null) {
                throw new LiveServer.Fail(NOT_FOUND, "评论不存在");
            }
            if (!comment.likes.remove(me.uid)) {
                comment.likes.add(me.uid);
                Moment moment = held.moments.get(comment.authid);
                if (moment != null) {
                    activity(held, comment.uid, me.uid, moment, "1", comment.content);
                }
            }
            return new LiveServer.ListResult(new ArrayList<>());
        });
        server.on("v5/qiyu520/momentActivity", request -> {
            State.User me = user(request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = held.activities.size() - 1; i >= 0; i--) {
                Activity a = held.activities.get(i);
                if (a.toUid != me.uid) {
                    continue;
                }
                State.User from = request.server.state.users.get(a.fromUid);
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", String.valueOf(a.id));
                json.put("uid", String.valueOf(a.fromUid));
                json.put("ouid", String.valueOf(a.toUid));
                json.put("nickname", from == null ? "" : from.nickname);
                json.put("avatar", from == null ? "" : from.avatar);
                json.put("authid", String.valueOf(a.moment.id));
                // a text moment shows its text, the others their first picture (a video's cover)
                json.put("content", a.moment.mineType == 0 || a.moment.pictures.isEmpty() ? a.moment.content : a.moment.pictures.get(0));
                json.put("mine_type", String.valueOf(a.moment.mineType));
                json.put("comments", a.text);
                json.put("posi", a.posi);
                // the page it opens: "1" the moment's, else the short video's
                json.put("type", a.moment.mineType == 2 ? "2" : "1");
                json.put("is_read", a.read ? "1" : "0");
                json.put("init_time", String.valueOf(a.time));
                json.put("time_desc", "刚刚");
                list.add(json);
            }
            return new LiveServer.ListResult(list);
        });
        server.on("v5/qiyu520/getUnreadInfo", request -> {
            State.User me = user(request);
            int unread = 0;
            for (Activity a : held.activities) {
                if (a.toUid == me.uid && !a.read) {
                    unread++;
                }
            }
            Map<String, Object> info = new HashMap<>();
            info.put("num", unread);
            return info;
        });
        server.on("v5/qiyu520/setRead", request -> {
            State.User me = user(request);
            for (Activity a : held.activities) {
                if (a.toUid == me.uid) {
                    a.read = true;
                }
            }
            return null;
        });
    }

    static State.User user(LiveServer.Request request) throws LiveServer.Fail {
        State.User user = request.server.state.users.get(parse(request.get("uid", "")));
        if (user == null) {
            throw new LiveServer.Fail(StartPaths.NO_USER, "用户不存在");
        }
        return user;
    }

    static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A gift sent to a moment (authid) counts on it and heats it by its price; the heat added (0: no such moment). */
    static synchronized long onGift(LiveServer server, String authid, long price) {
        Moment moment = HELD.get(server).moments.get(parse(authid));
        if (moment == null) {
            return 0;
        }
        moment.gifts++;
        moment.heat += (int) price;
        return price;
    }

    static Moment moment(Moments held, String id) throws LiveServer.Fail {
        Moment moment = held.moments.get(parse(id));
        if (moment == null) {
            throw new LiveServer.Fail(NOT_FOUND, "动态不存在");
        }
        return moment;
    }

    static Object publish(LiveServer.Request request, Moments held) throws LiveServer.Fail {
        State.User me = user(request);
        Moment moment = new Moment();
        moment.uid = me.uid;
        moment.content = request.get("content", "").trim();
        moment.mineType = parse(request.get("mine_type", "0"));
        moment.topicId = request.get("topic_id", "");
        moment.topicName = request.get("topic_name", "");
        moment.address = request.get("address", "");
        moment.size = request.get("size", "");
        if (moment.mineType == 1) {
            for (String file : request.get("photo[]", "").split(",")) {
                if (!file.isEmpty()) {
                    moment.pictures.add(request.keep("/moment/file/" + held.nextMoment, file));
                }
            }
            if (moment.pictures.isEmpty()) {
                throw new LiveServer.Fail(EMPTY, "请选择图片");
            }
        } else if (moment.mineType == 2) {
            String[] files = request.get("video[]", "").split(",");
            if (files.length < 1 || files[0].isEmpty()) {
                throw new LiveServer.Fail(EMPTY, "请选择视频");
            }
            moment.video = request.keep("/moment/file/" + held.nextMoment, files[0]);
            if (files.length > 1) {
                moment.pictures.add(request.keep("/moment/file/" + held.nextMoment, files[1]));
            }
            moment.videoTime = Math.max(0, parse(request.get("video_time", "0")));
            moment.videoId = AlbumPaths.newId();
        } else if (moment.content.isEmpty()) {
            throw new LiveServer.Fail(EMPTY, "请输入动态内容");
        }
        moment.id = held.nextMoment++;
        moment.time = now();
        held.moments.put(moment.id, moment);
        if (!moment.address.isEmpty()) {
            held.addresses.put(me.uid, moment.address);
        }
        // each follower's app lights its follow tab (70), sent as the IM's administrator account
        for (State.User follower : request.server.state.users.values()) {
            if (follower.follows.contains(me.uid)) {
                request.server.sendC2C("admin", String.valueOf(follower.uid), 70, new HashMap<>());
            }
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("authid", String.valueOf(moment.id));
        return answer;
    }

    static List<Moment> newestFirst(Moments held) {
        List<Moment> all = new ArrayList<>(held.moments.values());
        all.sort(Comparator.comparingInt((Moment m) -> m.id).reversed());
        return all;
    }

    static Object momentList(LiveServer.Request request, Moments held) throws LiveServer.Fail {
        State.User me = user(request);
        String from = request.get("from_type", "");
        int author = parse(request.get("muid", ""));
        String single = request.get("singleid", "");
        String topicId = request.get("topic_id", "");
        List<Moment> chosen = new ArrayList<>();
        for (Moment m : newestFirst(held)) {
            if (!single.isEmpty()) {
                if (String.valueOf(m.id).equals(single)) {
                    chosen.add(m);
                }
                continue;
            }
            if (author > 0 && m.uid != author) {
                continue;
            }
            if ("follow".equals(from) && !me.follows.contains(m.uid)) {
                continue;
            }
            if ("me".equals(from) && m.uid != me.uid) {
                continue;
            }
            if (!topicId.isEmpty() && !"0".equals(topicId) && !java.util.Arrays.asList(m.topicId.split(",")).contains(topicId)) {
                continue;
            }
            chosen.add(m);
        }
        // a topic's page sorts by "new", "like" or "fine" (the hottest); among equals the newest
        // first (the sort is stable)
        String sort = request.get("topic_sort", "");
        if ("like".equals(sort)) {
            chosen.sort(Comparator.comparingInt((Moment m) -> -m.likes.size()));
        } else if ("hot".equals(from) || "fine".equals(sort)) {
            chosen.sort(Comparator.comparingInt((Moment m) -> -m.heat));
        }
        List<Moment> page = page(chosen, request.get("last_id", "0"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Moment m : page) {
            list.add(momentJson(request, m, me));
        }
        return lastIdModel(page, list);
    }

    /** The items after last_id ("0" or unknown: from the start), at most one page. */
    static List<Moment> page(List<Moment> all, String lastId) {
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (String.valueOf(all.get(i).id).equals(lastId)) {
                from = i + 1;
            }
        }
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
    }

    /** The page cpi of the list, counted from 1. */
    static List<Comment> pageComments(List<Comment> all, String cpi) {
        int from = Math.max(0, parse(cpi) - 1) * PAGE;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE, all.size())));
    }

    static Map<String, Object> lastIdModel(List<Moment> page, List<Map<String, Object>> list) {
        Map<String, Object> model = new HashMap<>();
        model.put("last_id", page.isEmpty() ? "0" : String.valueOf(page.get(page.size() - 1).id));
        model.put("list", list);
        return model;
    }

    static Object like(Moments held, Moment moment, int uid, int type) {
        int addHeat = 0;
        if (type == 1 && moment.likes.add(uid)) {
            addHeat = 1;
            activity(held, moment.uid, uid, moment, "2", "");
        } else if (type == 2 && moment.likes.remove(uid)) {
            addHeat = -1;
        }
        moment.heat += addHeat;
        Map<String, Object> like = new HashMap<>();
        like.put("addHeat", String.valueOf(addHeat));
        like.put("addcoin", 0);
        return like;
    }

    static int countComments(Moment moment) {
        int count = moment.comments.size();
        for (Comment c : moment.comments) {
            count += c.replies.size();
        }
        return count;
    }

    static void activity(Moments held, int toUid, int fromUid, Moment moment, String posi, String text) {
        if (toUid == fromUid) {
            return;
        }
        Activity a = new Activity();
        a.id = held.nextActivity++;
        a.toUid = toUid;
        a.fromUid = fromUid;
        a.moment = moment;
        a.posi = posi;
        a.text = text;
        a.time = now();
        held.activities.add(a);
    }

    static Map<String, Object> momentJson(LiveServer.Request request, Moment m, State.User me) {
        State.User author = request.server.state.users.get(m.uid);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", String.valueOf(m.id));
        json.put("authid", String.valueOf(m.id));
        json.put("uid", String.valueOf(m.uid));
        json.put("nickname", author == null ? "" : author.nickname);
        json.put("avatar", author == null ? "" : author.avatar);
        json.put("sex", author == null ? "" : ("1".equals(author.sex) ? "男" : "女"));
        json.put("content", m.content);
        json.put("topic_id", m.topicId);
        json.put("topic_name", m.topicName);
        json.put("topic", m.topicName);
        json.put("address", m.address);
        json.put("mine_type", String.valueOf(m.mineType));
        json.put("pic_path", m.pictures);
        json.put("video_path", m.video);
        json.put("video_time", m.videoTime);
        json.put("size", m.size);
        json.put("init_time", String.valueOf(m.time));
        json.put("status", 2);
        json.put("is_offical", false);
        json.put("on_live", request.server.state.rooms.containsKey(m.uid));
        json.put("isfollow", me.follows.contains(m.uid));
        json.put("is_like", m.likes.contains(me.uid));
        json.put("like_num", m.likes.size());
        json.put("share_num", m.shares);
        json.put("gift_num", m.gifts);
        json.put("comment_num", countComments(m));
        json.put("view_num", String.valueOf(m.views));
        json.put("heat_num", String.valueOf(m.heat));
        return json;
    }

    static Map<String, Object> videoJson(LiveServer.Request request, Moment m, State.User me) {
        State.User author = request.server.state.users.get(m.uid);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", String.valueOf(m.videoId));
        json.put("authid", m.id);
        json.put("uid", String.valueOf(m.uid));
        json.put("nickname", author == null ? "" : author.nickname);
        json.put("avatar", author == null ? "" : author.avatar);
        json.put("content", m.content);
        json.put("path", m.video);
        json.put("cover_path", m.pictures.isEmpty() ? "" : m.pictures.get(0));
        json.put("comment_num", String.valueOf(countComments(m)));
        json.put("like_num", m.likes.size());
        json.put("is_star", m.likes.contains(me.uid));
        json.put("is_follow", me.follows.contains(m.uid));
        json.put("share_num", m.shares);
        json.put("gift_num", m.gifts);
        json.put("on_live", request.server.state.rooms.containsKey(m.uid));
        json.put("medals", java.util.Collections.singletonMap("img", ""));
        return json;
    }

    /** Likes or unlikes (type 1, 2) the moment whose video this is, or gives null when none is. */
    static synchronized Object likeVideo(LiveServer server, int videoId, int uid, int type) {
        Moment m = videoMoment(server, videoId);
        return m == null ? null : like(HELD.get(server), m, uid, type);
    }

    /** The author of the moment whose video this is, or null when none is. */
    static synchronized Integer videoAuthor(LiveServer server, int videoId) {
        Moment m = videoMoment(server, videoId);
        return m == null ? null : m.uid;
    }

    private static Moment videoMoment(LiveServer server, int videoId) {
        for (Moment m : HELD.get(server).moments.values()) {
            if (m.mineType == 2 && m.videoId == videoId) {
                return m;
            }
        }
        return null;
    }

    /** The user's latest moment as a chat's moment card reads it (LastMomentBean.moment), or null. */
    static synchronized Map<String, Object> latest(LiveServer server, State.User author) {
        for (Moment m : newestFirst(HELD.get(server))) {
            if (m.uid == author.uid) {
                Map<String, Object> card = new HashMap<>();
                card.put("id", String.valueOf(m.id));
                card.put("uid", String.valueOf(m.uid));
                card.put("nickname", author.nickname);
                card.put("content", m.content);
                card.put("mine_type", String.valueOf(m.mineType));
                card.put("topic_name", m.topicName);
                card.put("path", m.pictures.isEmpty() ? author.avatar : m.pictures.get(0));
                return card;
            }
        }
        return null;
    }

    /** Holds a new comment or reply, tells whom it reaches, and answers it with the moment's count. */
    static Map<String, Object> posted(LiveServer.Request request, Moments held, Comment c, State.User me, Moment moment, int toUid, String posi, int addHeat) {
        held.comments.put(c.id, c);
        activity(held, toUid, me.uid, moment, posi, c.content);
        Map<String, Object> json = commentJson(request, c, me);
        json.put("addHeat", addHeat);
        json.put("comment_num", String.valueOf(countComments(moment)));
        return json;
    }

    static Map<String, Object> commentJson(LiveServer.Request request, Comment c, State.User me) {
        State.User author = request.server.state.users.get(c.uid);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", String.valueOf(c.id));
        json.put("authid", String.valueOf(c.authid));
        json.put("comment_id", String.valueOf(c.parent == null ? c.id : c.parent.id));
        json.put("uid", String.valueOf(c.uid));
        json.put("nickname", author == null ? "" : author.nickname);
        json.put("avatar", author == null ? "" : author.avatar);
        json.put("content", c.content);
        json.put("like_num", String.valueOf(c.likes.size()));
        json.put("is_like", c.likes.contains(me.uid));
        json.put("reply_num", String.valueOf(c.replies.size()));
        json.put("is_lord", c.uid == c.lord ? "1" : "0");
        json.put("init_time", String.valueOf(c.time));
        json.put("time_desc", "刚刚");
        if (c.replyTo != null) {
            State.User to = request.server.state.users.get(c.replyTo.uid);
            json.put("reply_id", String.valueOf(c.replyTo.id));
            json.put("reply_uid", String.valueOf(c.replyTo.uid));
            json.put("reply_nickname", to == null ? "" : to.nickname);
        }
        return json;
    }
}
