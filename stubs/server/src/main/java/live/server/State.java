/*
 * Stand-in for the app's own server: what it holds, in memory.
 */
package live.server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class State {
    /** An account: its log-in name and password, and its user's profile. */
    public static class User {
        public final int uid;
        public final String account;
        public String password;
        public final String token = UUID.randomUUID().toString().replace("-", "");
        public String nickname;
        public String avatar = "";
        public String sex = "1";
        public long coin;
        public int paidOrders;
        public boolean signedInToday;
        public int signInDays;
        /** Users this one follows, by uid. */
        public final Set<Integer> follows = new LinkedHashSet<>();
        /** Coins' worth of gifts received, which the rank lists read. */
        public long received;
        /** The bound phone (empty when none) and the real-name state (AuthType: 0 none, 2 in review). */
        public String cellphone = "";
        public String authStatus = "0";
        /** The VIP (noble) level held; 0 for none. Bought through web pages, which stay unpaid. */
        public int vipLevel;
        /** The seconds watched in live rooms (from each room entry to its exit), towards the watch medal. */
        public long watched;
        /** The props the platform gave, by name (直升令, 小喇叭, 黄金转盘抵用券…), and how many are held. */
        public final Map<String, Integer> props = new LinkedHashMap<>();
        /** The experience the props used gave (a 直升令: a level's worth; a 双倍经验药水: the gifts sent again), which the level counts. */
        public long propExperience;
        /** When (ms) the double experience time of the 双倍经验药水 used ends: until then the gifts sent count twice. */
        public long doubleLevelUntil;

        User(int uid, String account, String password) {
            this.uid = uid;
            this.account = account;
            this.password = password;
            this.nickname = account;
        }
    }

    private int nextUid = 10001;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, User> accounts = new LinkedHashMap<>();

    /** A live room, kept under its anchor's uid while the anchor is live. */
    public static class Room {
        public final User anchor;
        public String title = "";
        public String password = "";
        public final Set<Integer> viewers = new LinkedHashSet<>();
        /** When each viewer entered (ms), whose watching counts at their exit. */
        public final Map<Integer, Long> entered = new LinkedHashMap<>();
        /** When the room opened, in seconds (a live model's createTime). */
        public final long opened = System.currentTimeMillis() / 1000;
        /** The room's kind (room_type): 0 a show room, 1 an activity room, 2 a friend room. */
        public int type;

        Room(User anchor) {
            this.anchor = anchor;
        }
    }

    public final Map<Integer, Room> rooms = new LinkedHashMap<>();

    public Room openRoom(User anchor, String title) {
        Room room = new Room(anchor);
        room.title = title;
        rooms.put(anchor.uid, room);
        return room;
    }

    public User createUser(String account, String password) {
        User user = new User(nextUid++, account, password);
        users.put(user.uid, user);
        accounts.put(account, user);
        return user;
    }

    /** Room managers each anchor has named, and when: anchor's uid to manager's uid to time (ms). */
    public final Map<Integer, Map<Integer, Long>> managers = new LinkedHashMap<>();
    /** Users muted ("nowords") or kept out ("blacklist") of a room: anchor's uid, list, uid, end (ms). */
    public final Map<Integer, Map<String, Map<Integer, Long>>> roomLists = new LinkedHashMap<>();
    /** When each was put on such a list (ms): anchor's uid, list, uid, time. */
    public final Map<Integer, Map<String, Map<Integer, Long>>> roomListsSince = new LinkedHashMap<>();
    /** Users the platform names managers of its activity rooms (a login's ismanager): they host
     *  those rooms' talk queues and publish lucky races. */
    public final Set<Integer> activityManagers = new LinkedHashSet<>();
    /** Users the platform names newcomers: each is guided through sending the guidance's free gifts
     *  in the rooms they enter (an entry's guidanceGrabNumber). */
    public final Set<Integer> newcomers = new LinkedHashSet<>();
    /** The statistics each user reported (an ad tapped, a page opened): "path kind" to times. */
    public final Map<Integer, Map<String, Integer>> statistics = new LinkedHashMap<>();
    /** The welfare campaign the main screen pops up, its picture and page; none until an operator sets one. */
    public String campaignImg = "";
    public String campaignUrl = "";
}
