/*
 * Stand-in for the app's own server: the room's daily tasks (the room's more menu, then 日常任务).
 * One-time tasks are done by what the user's account holds (a bound phone, a changed nickname, a
 * paid order); the daily watch tasks by the room's watch-time reports (q102/finishtasklog). A
 * finished task's reward is claimed once (a daily task once a day): its coins go to the user's
 * balance and its experience to the user's level.
 */
package live.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

final class TaskPaths {
    static final int NO_TASK = 4020;
    static final int UNFINISHED = 4021;
    static final int CLAIMED = 4022;

    /** A task: its flag, whether it comes back each day, its text, goal, reward and progress. */
    private static final class Task {
        final String flag;
        final String type;
        final boolean daily;
        final String desc;
        final int target;
        final long coin;
        final long exp;
        final ToLongFunction<State.User> done;

        Task(String flag, String type, boolean daily, String desc, int target, long coin, long exp,
                ToLongFunction<State.User> done) {
            this.flag = flag;
            this.type = type;
            this.daily = daily;
            this.desc = desc;
            this.target = target;
            this.coin = coin;
            this.exp = exp;
            this.done = done;
        }
    }

    /** What each user holds: watch reports (flag to day) and claims (flag to day; "" for once). */
    private static final class Held {
        final Map<String, String> reported = new HashMap<>();
        final Map<String, String> claimed = new HashMap<>();
        long exp;
    }

    private static final Map<Integer, Held> HELD = new HashMap<>();
    private static final List<Task> TASKS = new ArrayList<>();

    static {
        TASKS.add(new Task("nick", "Nick", false, "修改一次昵称", 1, 20, 10,
                user -> UserPaths.profile(user).nicknameEdits));
        TASKS.add(new Task("cellphone", "Cellphone", false, "绑定手机号", 1, 50, 20,
                user -> user.cellphone.isEmpty() ? 0 : 1));
        TASKS.add(new Task("recharge", "Recharge", false, "完成首次充值", 1, 100, 50,
                user -> user.paidOrders));
        // The watch tasks: the room reports 10, 30 and 60 minutes watched today as "4", "5", "8".
        TASKS.add(new Task("4", "Watch", true, "观看直播10分钟", 1, 10, 10, user -> reportedToday(user, "4")));
        TASKS.add(new Task("5", "Watch", true, "观看直播30分钟", 1, 20, 20, user -> reportedToday(user, "5")));
        TASKS.add(new Task("8", "Watch", true, "观看直播60分钟", 1, 40, 40, user -> reportedToday(user, "8")));
    }

    private TaskPaths() {
    }

    private static synchronized Held held(State.User user) {
        return HELD.computeIfAbsent(user.uid, uid -> new Held());
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static long reportedToday(State.User user, String flag) {
        return today().equals(held(user).reported.get(flag)) ? 1 : 0;
    }

    /** The experience the user's claimed tasks gave, which the user's level counts. */
    static long experience(State.User user) {
        return held(user).exp;
    }

    /** 0 not finished, 1 finished and unclaimed, 2 claimed (a daily task: today). */
    private static int status(State.User user, Task task) {
        String claimed = held(user).claimed.get(task.flag);
        if (claimed != null && (!task.daily || claimed.equals(today()))) {
            return 2;
        }
        return task.done.applyAsLong(user) >= task.target ? 1 : 0;
    }

    private static Map<String, Object> item(State.User user, Task task) {
        Map<String, Object> item = new HashMap<>();
        item.put("flag", task.flag);
        item.put("type", task.type);
        item.put("desc", task.desc);
        item.put("target", task.target);
        item.put("complete", Math.min(task.done.applyAsLong(user), task.target));
        item.put("addcoin", String.valueOf(task.coin));
        item.put("addexp", String.valueOf(task.exp));
        item.put("award", task.coin + "金币");
        item.put("image", "");
        item.put("status", status(user, task));
        return item;
    }

    /** The user's tasks as the daily-task dialog reads them (DailyTask). */
    static Map<String, Object> tasks(State.User user) {
        List<Map<String, Object>> daily = new ArrayList<>();
        List<Map<String, Object>> once = new ArrayList<>();
        for (Task task : TASKS) {
            (task.daily ? daily : once).add(item(user, task));
        }
        Map<String, Object> tasks = new HashMap<>();
        tasks.put("dailyTask", daily);
        tasks.put("onceTask", once);
        return tasks;
    }

    private static Task task(LiveServer.Request request) throws LiveServer.Fail {
        String flag = request.require("flag");
        for (Task task : TASKS) {
            if (task.flag.equals(flag)) {
                return task;
            }
        }
        throw new LiveServer.Fail(NO_TASK, "任务不存在");
    }

    static void register(LiveServer server) {
        server.on("v4/qiyu490/roomtask", request -> tasks(StartPaths.user(request)));
        // The room's watch-time report: only the watch tasks are reported this way.
        server.on("q102/finishtasklog", request -> {
            State.User user = StartPaths.user(request);
            Task task = task(request);
            if (!"Watch".equals(task.type)) {
                throw new LiveServer.Fail(NO_TASK, "任务不存在");
            }
            synchronized (TaskPaths.class) {
                held(user).reported.put(task.flag, today());
            }
            return tasks(user);
        });
        server.on("v4/qiyu490/finishroomtask", request -> {
            State.User user = StartPaths.user(request);
            Task task = task(request);
            synchronized (TaskPaths.class) {
                int status = status(user, task);
                if (status == 2) {
                    throw new LiveServer.Fail(CLAIMED, "奖励已领取");
                }
                if (status == 0) {
                    throw new LiveServer.Fail(UNFINISHED, "任务未完成");
                }
                Held held = held(user);
                held.claimed.put(task.flag, task.daily ? today() : "");
                held.exp += task.exp;
                user.coin += task.coin;
            }
            return tasks(user);
        });
    }
}
