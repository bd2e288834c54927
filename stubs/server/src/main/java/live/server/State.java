/*
 * Stand-in for the app's own server: what it holds, in memory.
 */
package live.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class State {
    /** An account: its log-in name and password, and its user's profile. */
    public static class User {
        public final int uid;
        public final String account;
        public final String password;
        public final String token = UUID.randomUUID().toString().replace("-", "");
        public String nickname;
        public String avatar = "";
        public String sex = "1";
        public long coin;
        public int paidOrders;
        public boolean signedInToday;
        public int signInDays;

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

    public User createUser(String account, String password) {
        User user = new User(nextUid++, account, password);
        users.put(user.uid, user);
        accounts.put(account, user);
        return user;
    }
}
