/*
 * Stand-in for Tencent IM 4.x (com.tencent.imsdk), a cloud messaging service with native code.
 * Groups and their members, kept in memory. The app's server makes its groups through the
 * cloud's REST interface; here through this stand-in's own entries putGroup, putMember and
 * dismiss (a guild's group, a room's at its end). Joining a group that is not known (a room's, the big group) makes it,
 * with no owner. Joining or creating a group gives the user its conversation, as the service does.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private static final AtomicLong IDS = new AtomicLong();

    private final Map<String, Group> groups = new HashMap<>();

    private static class Group {
        String name;
        String owner;
        final Set<String> members = new LinkedHashSet<>();

        Group(String name, String owner) {
            this.name = name;
            this.owner = owner;
        }
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public synchronized String nameOf(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? "" : g.name;
    }

    /** Makes a group with its owner as its first member, or names it again. */
    public void putGroup(String groupId, String name, String owner) {
        synchronized (this) {
            Group g = groups.get(groupId);
            if (g == null) {
                g = new Group(name, owner);
                groups.put(groupId, g);
            }
            g.name = name;
            g.owner = owner;
        }
        putMember(groupId, owner, true);
    }

    /** Puts a user in the group (the user gets its conversation) or, with in false, out of it. */
    public void putMember(String groupId, String user, boolean in) {
        synchronized (this) {
            Group g = groups.get(groupId);
            if (g == null) {
                return;
            }
            if (!in) {
                g.members.remove(user);
                return;
            }
            g.members.add(user);
        }
        TIMManager.getInstance().conversationOf(user, TIMConversationType.Group, groupId);
    }

    /** Dismisses the group; a member logged in here hears it (a group notice), as the service tells each member. */
    public void dismiss(String groupId) {
        boolean member;
        synchronized (this) {
            Group g = groups.remove(groupId);
            member = g != null && g.members.contains(TIMManager.getInstance().getLoginUser());
        }
        if (member) {
            TIMMessage notice = new TIMMessage();
            notice.addElement(new TIMGroupSystemElem(groupId, TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, "", new byte[0]));
            TIMManager.getInstance().deliver(TIMConversationType.System, groupId, notice);
        }
    }

    /** The group type is not kept: nothing here depends on it. */
    public static class CreateGroupParam {
        private final String name;
        private String groupId;

        public CreateGroupParam(String type, String name) {
            this.name = name;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }

    /** A taken id fails with 10025 when the user owns that group, else 10021. */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            fail(callback, 6014, "not logged in");
            return;
        }
        String id = param.groupId;
        if (id == null || id.isEmpty()) {
            id = "@TGS#" + IDS.incrementAndGet();
        }
        synchronized (this) {
            Group g = groups.get(id);
            if (g != null) {
                if (user.equals(g.owner)) {
                    fail(callback, 10025, "group id in use, you own it");
                } else {
                    fail(callback, 10021, "group id in use");
                }
                return;
            }
            g = new Group(param.name, user);
            g.members.add(user);
            groups.put(id, g);
        }
        TIMManager.getInstance().getConversation(TIMConversationType.Group, id);
        success(callback, id);
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            fail(callback, 6014, "not logged in");
            return;
        }
        synchronized (this) {
            Group g = groups.get(groupId);
            if (g == null) {
                g = new Group(groupId, "");
                groups.put(groupId, g);
            }
            g.members.add(user);
        }
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        success(callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            fail(callback, 6014, "not logged in");
            return;
        }
        synchronized (this) {
            Group g = groups.get(groupId);
            if (g == null) {
                fail(callback, 10010, "group does not exist");
                return;
            }
            g.members.remove(user);
        }
        success(callback);
    }

    /** Only the owner may dismiss a group (10007 otherwise). */
    public void deleteGroup(String groupId, TIMCallBack callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            fail(callback, 6014, "not logged in");
            return;
        }
        synchronized (this) {
            Group g = groups.get(groupId);
            if (g == null) {
                fail(callback, 10010, "group does not exist");
                return;
            }
            if (!user.equals(g.owner)) {
                fail(callback, 10007, "only the owner may dismiss the group");
                return;
            }
            groups.remove(groupId);
        }
        success(callback);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        synchronized (this) {
            Group g = groups.get(groupId);
            if (g == null) {
                fail(callback, 10010, "group does not exist");
                return;
            }
            for (String member : g.members) {
                list.add(new TIMGroupMemberInfo(member));
            }
        }
        success(callback, list);
    }

    private static void success(final TIMCallBack callback) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    private static <T> void success(final TIMValueCallBack<T> callback, final T value) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(value);
            }
        });
    }

    private static void fail(final TIMCallBack callback, final int code, final String desc) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    private static void fail(final TIMValueCallBack<?> callback, final int code, final String desc) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }
}
