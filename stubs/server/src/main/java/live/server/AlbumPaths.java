/*
 * Stand-in for the app's own server: a user's album of photos and videos (its list, the uploads)
 * and what the video viewer asks (a video's details, likes, share text). The album is held here;
 * the home page (q100/homepage) shows it through addToHomePage.
 */
package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlbumPaths {
    /** A page of the album list (the album screen's page size). */
    static final int PAGE_SIZE = 10;
    /** How many of each the home page shows. */
    static final int HOME_SHOWN = 4;
    /** Status of an item others may see ("1" is under review, seen by its owner only). */
    static final String PASSED = "2";

    /** One photo or video of an album. */
    static class Item {
        int id;
        int uid;
        String type;
        String path;
        String cover = "";
        int time;
        String status = PASSED;
        long added;
        final Set<Integer> likes = new HashSet<>();
        /** Who asked for the share text of this video, in order. */
        final List<Integer> shareAsks = new ArrayList<>();
    }

    private static final List<Item> items = new ArrayList<>();
    private static int nextId = 1;

    /** An id no album item has, for a video kept elsewhere (a video moment's). */
    static synchronized int newId() {
        return nextId++;
    }

    /** Holds a photo or video ("photo"/"video") in the user's album and gives its id. */
    public static synchronized int add(int uid, String type, String path, String cover, int time) {
        Item item = new Item();
        item.id = nextId++;
        item.uid = uid;
        item.type = type;
        item.path = path;
        item.cover = cover == null ? "" : cover;
        item.time = time;
        item.added = System.currentTimeMillis();
        items.add(0, item);
        return item.id;
    }

    /** Who asked for the share text of the video, in order. */
    public static synchronized List<Integer> shareAsks(int videoId) {
        Item item = find(videoId);
        return item == null ? new ArrayList<>() : new ArrayList<>(item.shareAsks);
    }

    /** The user's photos or videos the viewer may see, newest first. */
    static synchronized List<Item> album(int uid, String type, int viewer) {
        List<Item> shown = new ArrayList<>();
        for (Item item : items) {
            if (item.uid == uid && item.type.equals(type) && (PASSED.equals(item.status) || viewer == uid)) {
                shown.add(item);
            }
        }
        return shown;
    }

    static synchronized Item find(int id) {
        for (Item item : items) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    static Map<String, Object> json(Item item) {
        Map<String, Object> json = new HashMap<>();
        json.put("id", String.valueOf(item.id));
        json.put("uid", String.valueOf(item.uid));
        json.put("path", item.path);
        json.put("cover_path", item.cover);
        json.put("status", item.status);
        json.put("time", item.time);
        json.put("init_time", String.valueOf(item.added / 1000));
        return json;
    }

    static List<Map<String, Object>> json(List<Item> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Item item : list) {
            out.add(json(item));
        }
        return out;
    }

    /** The album's counts and first items on a user's home page, as the viewer may see them. */
    static void addToHomePage(State.User user, State.User viewer, Map<String, Object> page) {
        int viewerId = viewer == null ? 0 : viewer.uid;
        List<Item> photos = album(user.uid, "photo", viewerId);
        List<Item> videos = album(user.uid, "video", viewerId);
        page.put("photo_num", photos.size());
        page.put("video_num", videos.size());
        page.put("photo", json(photos.subList(0, Math.min(HOME_SHOWN, photos.size()))));
        page.put("video", json(videos.subList(0, Math.min(HOME_SHOWN, videos.size()))));
    }

    /** Each file part reads "name:size"; the file is kept by name under the album's address. */
    static String fileUrl(LiveServer.Request request, int uid, String part) {
        return request.keep("/album/file/" + uid, part);
    }

    static Item video(LiveServer.Request request) throws LiveServer.Fail {
        Item item = find(request.number("id"));
        if (item == null || !"video".equals(item.type)) {
            throw new LiveServer.Fail(4004, "视频不存在");
        }
        return item;
    }

    static void register(LiveServer server) {
        server.on("v4/qiyu480/listUserPhotoVideo", request -> {
            State.User me = StartPaths.user(request);
            State.User owner = UserPaths.other(request, "targetUid");
            List<Item> all = album(owner.uid, request.require("type"), me.uid);
            int page = Math.max(1, request.number("cpi"));
            int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
            return new LiveServer.ListResult(json(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
        });
        server.on("v4/qiyu480/addUserPhoto", request -> {
            State.User me = StartPaths.user(request);
            String[] files = request.require("photo[]").split(",");
            List<Map<String, Object>> added = new ArrayList<>();
            for (String file : files) {
                added.add(json(find(add(me.uid, "photo", fileUrl(request, me.uid, file), "", 0))));
            }
            return added;
        });
        server.on("v4/qiyu480/addUserVideo", request -> {
            State.User me = StartPaths.user(request);
            // the video, then its cover
            String[] files = request.require("video[]").split(",");
            String cover = files.length > 1 ? fileUrl(request, me.uid, files[1]) : "";
            int time = Math.max(0, Integer.parseInt(request.get("time", "0")));
            return json(find(add(me.uid, "video", fileUrl(request, me.uid, files[0]), cover, time)));
        });
        server.on("v4/qiyu480/enterVideo", request -> {
            State.User me = StartPaths.user(request);
            Item item = video(request);
            State.User owner = request.server.state.users.get(item.uid);
            Map<String, Object> detail = new HashMap<>();
            // nothing confirms a video share to the server, so none is counted
            detail.put("share_num", 0);
            detail.put("like_num", item.likes.size());
            detail.put("isFollowed", me.follows.contains(item.uid) ? 1 : 0);
            detail.put("isLiked", item.likes.contains(me.uid) ? 1 : 0);
            detail.put("avatar", owner == null ? "" : owner.avatar);
            detail.put("nickname", owner == null ? "" : owner.nickname);
            return detail;
        });
        server.on("v4/qiyu480/like", request -> {
            State.User me = StartPaths.user(request);
            // a short video is a video moment's video: its like is the moment's
            Object liked = MomentPaths.likeVideo(request.server, request.number("id"), me.uid, request.number("type"));
            if (liked != null) {
                return liked;
            }
            Item item = video(request);
            if ("1".equals(request.get("type"))) {
                item.likes.add(me.uid);
            } else {
                item.likes.remove(me.uid);
            }
            Map<String, Object> like = new HashMap<>();
            like.put("addHeat", "0");
            like.put("addcoin", 0);
            return like;
        });
        server.on("v4/qiyu480/share", request -> {
            State.User me = StartPaths.user(request);
            // a short video is a video moment's video: its share names the moment's author
            Integer author = MomentPaths.videoAuthor(request.server, request.number("id"));
            if (author == null) {
                Item item = video(request);
                item.shareAsks.add(me.uid);
                author = item.uid;
            }
            State.User owner = request.server.state.users.get(author);
            String name = owner == null ? "" : owner.nickname;
            Map<String, Object> share = new HashMap<>();
            share.put("title", name + "的视频");
            share.put("desc", "来看看" + name + "的视频");
            return share;
        });
    }
}
