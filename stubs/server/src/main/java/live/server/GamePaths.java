/*
 * Stand-in for the app's own server: daily sign-in, once a day, with the day's coins.
 */
package live.server;

class GamePaths {
    static final int ALREADY_SIGNED = 4010;
    /** Coins for the n-th day in a row, as q101/signinlog lists them. */
    static final int COINS_PER_DAY = 10;

    static void register(LiveServer server) {
        server.on("q101/signin", request -> {
            State.User user = StartPaths.user(request);
            if (user.signedInToday) {
                throw new LiveServer.Fail(ALREADY_SIGNED, "今天已经签到过了");
            }
            user.signedInToday = true;
            user.signInDays = user.signInDays % 7 + 1;
            user.coin += user.signInDays * COINS_PER_DAY;
            return null;
        });
    }
}
