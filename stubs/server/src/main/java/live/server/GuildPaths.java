/*
 * Stand-in for the app's own server: guilds (the /q103/* paths), their members, admins,
 * applications and invitations, and the image upload the guild cover goes through. Each guild's
 * IM group is made, named, joined and dismissed with it.
 */
package live.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GuildPaths {
    static final int NOT_ALLOWED = 4003;
    static final int NO_GUILD = 4005;
    static final int REFUSED = 4006;
    /** Members a guild of level 1 holds; each level adds as many again. */
    static final int MEMBERS_PER_LEVEL = 50;
    /** The clock guild mutes run by (milliseconds); a test may move it on. */
    public static java.util.function.LongSupplier clock = System::currentTimeMillis;

    /** A guild, kept under its owner's uid, which is also its organize_id. */
    static class Guild {
        final State.User owner;
        String name;
        String cover;
        String statement;
        int level = 1;
        final Set<Integer> admins = new LinkedHashSet<>();
        /** Everyone in the guild, the owner first. */
        final Set<Integer> members = new LinkedHashSet<>();
        /** Pending applications: the applicant's uid, by the application's log id (the uid as text). */
        final Map<String, Integer> applications = new LinkedHashMap<>();
        final Map<Integer, Long> appliedAt = new HashMap<>();
        /** Members muted in the guild's chat, until when (by clock), by uid. */
        final Map<Integer, Long> muted = new HashMap<>();

        Guild(State.User owner) {
            this.owner = owner;
            members.add(owner.uid);
        }

        String groupId() {
            return "guild_" + owner.uid;
        }

        boolean full() {
            return members.size() >= level * MEMBERS_PER_LEVEL;
        }

        /** 2 owner, 3 admin, 1 member, 0 none (UserType). */
        int typeOf(int uid) {
            if (uid == owner.uid) {
                return 2;
            }
            if (admins.contains(uid)) {
                return 3;
            }
            return members.contains(uid) ? 1 : 0;
        }

        /**
         * Whether uid has the guild's authority over other (is_organize_auth: may mute it or send
         * it off): the owner over every other member, an admin over a plain member.
         */
        boolean outranks(int uid, int other) {
            int type = typeOf(other);
            return uid != other && type != 0 && (typeOf(uid) == 2 || typeOf(uid) == 3 && type == 1);
        }

        /** The owner and the admins, who answer applications. */
        Set<Integer> managers() {
            Set<Integer> managers = new LinkedHashSet<>();
            managers.add(owner.uid);
            managers.addAll(admins);
            return managers;
        }
    }

    /**
     * An invitation into a guild, under its log id. Its status is what the invitation card reads:
     * 4 waiting for the invited, 1 accepted and waiting for the owner, 2 joined, 3 refused by the
     * owner, 6 refused by the invited.
     */
    static class Invitation {
        final String id;
        final Guild guild;
        final int inviter;
        final int invited;
        int status = 4;

        Invitation(String id, Guild guild, int inviter, int invited) {
            this.id = id;
            this.guild = guild;
            this.inviter = inviter;
            this.invited = invited;
        }
    }

    /** The guilds held, by organize_id. */
    static final class Guilds {
        final Map<Integer, Guild> byId = new LinkedHashMap<>();
        final Map<String, Invitation> invitations = new HashMap<>();
        int uploads;

        Guild of(int uid) {
            for (Guild guild : byId.values()) {
                if (guild.members.contains(uid)) {
                    return guild;
                }
            }
            return null;
        }
    }

    private static final Map<State, Guilds> HELD = new java.util.WeakHashMap<>();

    /** The user's guild and place in it (as typeOf gives it). */
    static Map<String, Object> userType(LiveServer.Request request, State.User user) {
        Guild guild = guilds(request).of(user.uid);
        Map<String, Object> type = new HashMap<>();
        type.put("uid", user.uid);
        type.put("group_id", guild == null ? "" : guild.groupId());
        type.put("organize_id", guild == null ? "" : String.valueOf(guild.owner.uid));
        type.put("organize_user_type", guild == null ? 0 : guild.typeOf(user.uid));
        return type;
    }

        static Guilds guilds(LiveServer.Request request) {
        return HELD.computeIfAbsent(request.server.state, state -> new Guilds());
    }

    /** Whether viewer has its guild's authority over user (is_organize_auth on user's home page). */
    static boolean organizeAuth(LiveServer.Request request, State.User viewer, State.User user) {
        Guild guild = guilds(request).of(user.uid);
        return viewer != null && guild != null && guild.outranks(viewer.uid, user.uid);
    }

    /** Seconds of guild mute left for uid, 0 when free to speak. */
    static long muteLeft(LiveServer.Request request, int uid) {
        Guild guild = guilds(request).of(uid);
        Long until = guild == null ? null : guild.muted.get(uid);
        return until == null ? 0 : Math.max(0, (until - clock.getAsLong()) / 1000);
    }

    /** Tells the member alone, in the guild's group, that its mute is over (4000). */
    static void unmuted(LiveServer server, Guild guild, int uid) {
        Map<String, Object> unbanned = new HashMap<>();
        unbanned.put("forbidden_uid", uid);
        server.sendGroupSystem(guild.groupId(), 4000, unbanned, String.valueOf(uid));
    }

    /** Ends each guild mute past its end time (checked on each request), telling its member. */
    static void endMutes(LiveServer server) {
        Guilds guilds = HELD.get(server.state);
        if (guilds == null) {
            return;
        }
        for (Guild guild : guilds.byId.values()) {
            for (java.util.Iterator<Map.Entry<Integer, Long>> it = guild.muted.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Integer, Long> mute = it.next();
                if (mute.getValue() <= clock.getAsLong()) {
                    it.remove();
                    unmuted(server, guild, mute.getKey());
                }
            }
        }
    }

    static Guild guild(LiveServer.Request request, String name) throws LiveServer.Fail {
        Guild guild = guilds(request).byId.get(request.number(name));
        if (guild == null) {
            throw new LiveServer.Fail(NO_GUILD, "公会不存在");
        }
        return guild;
    }

    /** Takes the user into the guild and its IM group. */
    static void join(LiveServer.Request request, Guild guild, int uid) throws LiveServer.Fail {
        if (guilds(request).of(uid) != null) {
            throw new LiveServer.Fail(REFUSED, "对方已加入其他公会");
        }
        if (guild.full()) {
            throw new LiveServer.Fail(REFUSED, "公会已满");
        }
        guild.members.add(uid);
        request.server.im(im -> im.member(guild.groupId(), String.valueOf(uid), true));
    }

    /** The invitation under the request's log id, still waiting for the invited. */
    static Invitation invitation(LiveServer.Request request, String name) throws LiveServer.Fail {
        Invitation invitation = guilds(request).invitations.get(request.require(name));
        if (invitation == null || invitation.status != 4) {
            throw new LiveServer.Fail(REFUSED, "邀请已处理");
        }
        return invitation;
    }

    static Guild ownGuild(LiveServer.Request request, State.User user) throws LiveServer.Fail {
        Guild guild = guilds(request).of(user.uid);
        if (guild == null) {
            throw new LiveServer.Fail(NO_GUILD, "您还没有加入公会");
        }
        return guild;
    }

    static void register(LiveServer server) {
        server.on("q100/uploadimg", request -> {
            // The image is kept under its number; the app reads its address from the answer's message.
            int number = ++guilds(request).uploads;
            throw new LiveServer.Fail(200, request.keep("/static/upload/" + number, request.require("cover")));
        });
        server.on("q103/editOrganizeDatum", request -> {
            State.User user = StartPaths.user(request);
            Guilds guilds = guilds(request);
            Guild guild = guilds.of(user.uid);
            if (guild == null) {
                guild = new Guild(user);
                guilds.byId.put(user.uid, guild);
            } else if (guild.typeOf(user.uid) != 2) {
                throw new LiveServer.Fail(NOT_ALLOWED, "只有会长可以修改公会资料");
            }
            guild.name = request.require("name");
            guild.cover = request.get("cover", "");
            guild.statement = request.get("statement", "");
            Guild named = guild;
            request.server.im(im -> im.group(named.groupId(), named.name, String.valueOf(user.uid)));
            Map<String, Object> created = new HashMap<>();
            created.put("group_id", guild.groupId());
            return created;
        });
        server.on("q103/organizeUserType", request -> userType(request, StartPaths.user(request)));
        server.on("q103/organizeList", request -> {
            State.User user = StartPaths.user(request);
            String search = request.get("search", "");
            int level = Integer.parseInt(request.get("level", "0"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Guild guild : guilds(request).byId.values()) {
                if (level != 0 && guild.level != level) {
                    continue;
                }
                if (!search.isEmpty() && !guild.name.contains(search) && !String.valueOf(guild.owner.uid).equals(search)) {
                    continue;
                }
                Map<String, Object> item = new HashMap<>();
                item.put("uid", String.valueOf(guild.owner.uid));
                item.put("name", guild.name);
                item.put("level", String.valueOf(guild.level));
                item.put("membernum", guild.members.size() + "/" + guild.level * MEMBERS_PER_LEVEL);
                item.put("status", guild.appliedAt.containsKey(user.uid) ? "1" : guild.full() ? "2" : "0");
                item.put("cover", guild.cover);
                item.put("statement", guild.statement);
                list.add(item);
            }
            return new LiveServer.ListResult(list);
        });
        server.on("q103/organizeApply", request -> {
            State.User user = StartPaths.user(request);
            Guild guild = guild(request, "organize_id");
            Guilds guilds = guilds(request);
            if (guilds.of(user.uid) != null) {
                throw new LiveServer.Fail(REFUSED, "您已加入公会");
            }
            if (guild.appliedAt.containsKey(user.uid)) {
                throw new LiveServer.Fail(REFUSED, "已申请，请等待审核");
            }
            if (guild.full()) {
                throw new LiveServer.Fail(REFUSED, "公会已满");
            }
            guild.applications.put(String.valueOf(user.uid), user.uid);
            guild.appliedAt.put(user.uid, System.currentTimeMillis() / 1000);
            // the owner and each admin hear of it (63) from the applicant
            for (int manager : guild.managers()) {
                request.server.sendC2C(String.valueOf(user.uid), String.valueOf(manager), 63, new HashMap<>());
            }
            return null;
        });
        server.on("q103/organizeApplyList", request -> {
            // A user with no guild has no applications to answer: an empty list (the Messages tab asks every user).
            State.User user = StartPaths.user(request);
            Guild guild = guilds(request).of(user.uid);
            List<Map<String, Object>> list = new ArrayList<>();
            if (guild != null && guild.typeOf(user.uid) >= 2) {
                for (Map.Entry<String, Integer> application : guild.applications.entrySet()) {
                    State.User applicant = request.server.state.users.get(application.getValue());
                    Map<String, Object> item = new HashMap<>();
                    item.put("init_time", guild.appliedAt.get(applicant.uid));
                    item.put("uid", applicant.uid);
                    item.put("nickname", applicant.nickname);
                    item.put("avatar", applicant.avatar);
                    item.put("level", 1);
                    item.put("invited_log_id", application.getKey());
                    list.add(item);
                }
            }
            return new LiveServer.ListResult(list);
        });
        server.on("q103/organizeApplyOperate", request -> {
            // "uid" is the one who answers: the owner or an admin an application ("form" apply),
            // the invited an invitation from the owner or an admin ("form" invite); isAgent 1
            // accepts, 0 refuses.
            State.User handler = StartPaths.user(request);
            Guild guild = guild(request, "organize_id");
            boolean accept = request.number("isAgent") == 1;
            if ("invite".equals(request.get("form"))) {
                Invitation invitation = invitation(request, "invited_log_id");
                if (invitation.invited != handler.uid || invitation.guild != guild) {
                    throw new LiveServer.Fail(NOT_ALLOWED, "没有权限");
                }
                if (accept) {
                    join(request, guild, handler.uid);
                }
                invitation.status = accept ? 2 : 6;
                // the inviter hears the answer, as a member's invitation's (59 accepted, 60 refused)
                Map<String, Object> answer = new HashMap<>();
                answer.put("name", handler.nickname);
                request.server.sendC2C(String.valueOf(handler.uid), String.valueOf(invitation.inviter), accept ? 59 : 60, answer);
                return null;
            }
            if (guild.typeOf(handler.uid) < 2) {
                throw new LiveServer.Fail(NOT_ALLOWED, "只有会长和管理员可以审核");
            }
            Integer applicant = guild.applications.remove(request.require("invited_log_id"));
            if (applicant == null) {
                throw new LiveServer.Fail(REFUSED, "申请已处理");
            }
            guild.appliedAt.remove(applicant);
            if (accept) {
                join(request, guild, applicant);
                // the guild's group hears the newcomer joined (62)
                Map<String, Object> joined = new HashMap<>();
                joined.put("userId", applicant);
                joined.put("name", request.server.state.users.get(applicant).nickname);
                joined.put("groupId", guild.groupId());
                request.server.sendToGroup(guild.groupId(), String.valueOf(applicant), 62, "value", joined);
            }
            // an accepted member's invitation that waited for this answer
            for (Invitation invitation : guilds(request).invitations.values()) {
                if (invitation.guild == guild && invitation.invited == applicant && invitation.status == 1) {
                    invitation.status = accept ? 2 : 3;
                }
            }
            return null;
        });
        server.on("q103/inviteOrganize", request -> {
            // A member invites a user in no guild; the owner's or an admin's invitation is
            // answered by the invited alone (is_owner), a member's also waits for the owner.
            State.User inviter = StartPaths.user(request);
            Guild guild = ownGuild(request, inviter);
            State.User invited = UserPaths.other(request, "invited_uid");
            if (guilds(request).of(invited.uid) != null) {
                throw new LiveServer.Fail(REFUSED, "对方已加入公会");
            }
            Map<String, Invitation> invitations = guilds(request).invitations;
            Invitation invitation = new Invitation("invite_" + (invitations.size() + 1), guild, inviter.uid, invited.uid);
            invitations.put(invitation.id, invitation);
            Map<String, Object> model = new HashMap<>();
            model.put("is_owner", guild.typeOf(inviter.uid) >= 2);
            model.put("organize_id", String.valueOf(guild.owner.uid));
            model.put("invited_log_id", invitation.id);
            model.put("group_id", guild.groupId());
            model.put("cover", guild.cover);
            return model;
        });
        server.on("q103/inviteUserOperate", request -> {
            // The invited answers a member's invitation: accepted, it waits among the guild's
            // applications for the owner or an admin. The inviter hears the answer (59 accepted,
            // 60 refused) from the invited.
            Invitation invitation = invitation(request, "log_id");
            String invited = String.valueOf(invitation.invited);
            if (request.number("isAgent") != 1) {
                invitation.status = 6;
                request.server.sendC2C(invited, String.valueOf(invitation.inviter), 60, new HashMap<>());
                return null;
            }
            if (guilds(request).of(invitation.invited) != null) {
                throw new LiveServer.Fail(REFUSED, "您已加入公会");
            }
            invitation.guild.applications.put(String.valueOf(invitation.invited), invitation.invited);
            invitation.guild.appliedAt.put(invitation.invited, System.currentTimeMillis() / 1000);
            invitation.status = 1;
            Map<String, Object> accepted = new HashMap<>();
            accepted.put("name", request.server.state.users.get(invitation.invited).nickname);
            request.server.sendC2C(invited, String.valueOf(invitation.inviter), 59, accepted);
            return null;
        });
        // The mute page (WebPages' guildSilentTalk) posts the handler's mute of a member for its
        // seconds; the guild's group hears it (4001) from the handler.
        server.on(WebPages.WEB + "func/guildSilentTalk/forbid", request -> {
            State.User handler = StartPaths.user(request);
            Guild guild = guild(request, "organize_id");
            State.User member = UserPaths.other(request, "banned");
            if (!guild.outranks(handler.uid, member.uid)) {
                throw new LiveServer.Fail(NOT_ALLOWED, "没有权限");
            }
            int times = request.number("seconds");
            guild.muted.put(member.uid, clock.getAsLong() + times * 1000L);
            Map<String, Object> banned = new HashMap<>();
            banned.put("id", String.valueOf(member.uid));
            banned.put("forbidden_uid", member.uid);
            banned.put("forbidden_nickname", member.nickname);
            banned.put("handler_id", String.valueOf(handler.uid));
            banned.put("handler_id_nickname", handler.nickname);
            banned.put("handler_type", guild.typeOf(handler.uid));
            banned.put("times", times);
            request.server.sendToGroup(guild.groupId(), String.valueOf(handler.uid), 4001, "value", banned);
            return null;
        });
        // 解禁: the handler lifts a member's mute (id, as checkIsForbidden gives it: the member's uid).
        server.on("q103/unForbiddenTalkInit", request -> {
            State.User handler = UserPaths.other(request, "handler");
            Guild guild = ownGuild(request, handler);
            int member = request.number("id");
            if (!guild.outranks(handler.uid, member)) {
                throw new LiveServer.Fail(NOT_ALLOWED, "没有权限");
            }
            if (guild.muted.remove(member) == null) {
                throw new LiveServer.Fail(REFUSED, "该成员未被禁言");
            }
            unmuted(request.server, guild, member);
            return null;
        });
        server.on("q103/getApplyLogStatus", request -> {
            Invitation invitation = guilds(request).invitations.get(request.require("log_id"));
            if (invitation == null) {
                throw new LiveServer.Fail(NO_GUILD, "邀请不存在");
            }
            Map<String, String> status = new HashMap<>();
            status.put("status", String.valueOf(invitation.status));
            return status;
        });
        server.on("q103/getOrganizeInfo", request -> {
            State.User user = StartPaths.user(request);
            Guild guild = guild(request, "organize_id");
            Map<String, Object> info = details(request, guild);
            int status = guild.members.contains(user.uid) ? 9 : guild.appliedAt.containsKey(user.uid) ? 1 : guild.full() ? 8 : 0;
            info.put("organize_id", guild.owner.uid);
            info.put("status", status);
            info.put("level", guild.level);
            info.put("user_type", String.valueOf(guild.typeOf(user.uid)));
            Map<String, Object> ratio = new HashMap<>();
            int man = 0;
            for (int uid : guild.members) {
                man += "1".equals(request.server.state.users.get(uid).sex) ? 1 : 0;
            }
            ratio.put("total", guild.members.size());
            ratio.put("man", man);
            ratio.put("woman", guild.members.size() - man);
            info.put("sexratio", ratio);
            return info;
        });
        server.on("q103/myOrganizeInfo", request -> {
            State.User user = StartPaths.user(request);
            Guild guild = ownGuild(request, user);
            Map<String, Object> info = details(request, guild);
            info.put("organize_id", String.valueOf(guild.owner.uid));
            info.put("level", String.valueOf(guild.level));
            info.put("is_stop", false);
            return info;
        });
        server.on("v5/qiyu500/organizeUserList", request -> {
            Guild guild = guild(request, "organize_id");
            List<Map<String, Object>> top = new ArrayList<>();
            List<Map<String, Object>> bottom = new ArrayList<>();
            for (int uid : guild.members) {
                State.User member = request.server.state.users.get(uid);
                Map<String, Object> item = new HashMap<>();
                item.put("avatar", member.avatar);
                item.put("type", guild.typeOf(uid));
                item.put("nickname", member.nickname);
                item.put("activity", 0);
                item.put("sex", Integer.parseInt(member.sex));
                item.put("level", 1);
                (guild.typeOf(uid) >= 2 ? top : bottom).add(item);
            }
            Map<String, Object> all = new HashMap<>();
            all.put("topList", top);
            all.put("bottomList", bottom);
            return all;
        });
        server.on("q103/organizeMemberList", request -> {
            State.User user = StartPaths.user(request);
            Guild guild = ownGuild(request, user);
            String search = request.get("search", "");
            Map<String, Object> list = new HashMap<>();
            list.put("owner", member(request, guild.owner.uid, user));
            List<Map<String, Object>> admins = new ArrayList<>();
            List<Map<String, Object>> members = new ArrayList<>();
            for (int uid : guild.members) {
                State.User member = request.server.state.users.get(uid);
                if (uid == guild.owner.uid || !search.isEmpty() && !member.nickname.contains(search) && !String.valueOf(uid).equals(search)) {
                    continue;
                }
                (guild.admins.contains(uid) ? admins : members).add(member(request, uid, user));
            }
            list.put("admin", admins);
            list.put("memeber", members);
            return list;
        });
        server.on("q103/addOrgAdmin", request -> {
            Guild guild = guild(request, "organize_id");
            for (String uid : request.require("admins").split(",")) {
                int id = Integer.parseInt(uid.trim());
                if (!guild.members.contains(id) || id == guild.owner.uid) {
                    throw new LiveServer.Fail(REFUSED, "只能设置本公会成员为管理员");
                }
                guild.admins.add(id);
            }
            return null;
        });
        server.on("q103/delOrgMember", request -> {
            Guild guild = guild(request, "organize_id");
            if (guild.typeOf(request.number("handler")) < 2) {
                throw new LiveServer.Fail(NOT_ALLOWED, "没有权限");
            }
            for (String uid : request.require("admin").split(",")) {
                guild.admins.remove(Integer.parseInt(uid.trim()));
            }
            return null;
        });
        server.on("q103/leaveOrganizeMember", request -> {
            Guild guild = guild(request, "organize_id");
            int uid = request.number("uid");
            if (uid == guild.owner.uid) {
                throw new LiveServer.Fail(REFUSED, "会长不能退出公会，请解散公会");
            }
            if (!guild.members.remove(uid)) {
                throw new LiveServer.Fail(REFUSED, "不是公会成员");
            }
            guild.admins.remove(uid);
            request.server.im(im -> im.member(guild.groupId(), String.valueOf(uid), false));
            return null;
        });
        server.on("q103/upgradeOrganize", request -> {
            State.User user = StartPaths.user(request);
            Guild guild = ownGuild(request, user);
            if (guild.typeOf(user.uid) != 2) {
                throw new LiveServer.Fail(NOT_ALLOWED, "只有会长可以升级公会");
            }
            if (guild.level >= 4) {
                throw new LiveServer.Fail(REFUSED, "公会已是最高等级");
            }
            guild.level++;
            return null;
        });
        server.on("q103/destroy_organize", request -> {
            State.User user = StartPaths.user(request);
            Guild guild = ownGuild(request, user);
            if (guild.typeOf(user.uid) != 2) {
                throw new LiveServer.Fail(NOT_ALLOWED, "只有会长可以解散公会");
            }
            guilds(request).byId.remove(guild.owner.uid);
            request.server.im(im -> im.dismiss(guild.groupId()));
            return null;
        });
    }

    /** What the guild's info and detail answers share. */
    static Map<String, Object> details(LiveServer.Request request, Guild guild) {
        Map<String, Object> info = new HashMap<>();
        info.put("group_id", guild.groupId());
        info.put("name", guild.name);
        info.put("membernum_one", String.valueOf(guild.members.size()));
        info.put("membernum_two", String.valueOf(guild.level * MEMBERS_PER_LEVEL));
        info.put("salary", "0");
        info.put("cover", guild.cover);
        info.put("statement", guild.statement);
        info.put("today_active", "0");
        info.put("all_active_one", "0");
        info.put("all_active_two", "0");
        info.put("today_get", "0");
        info.put("expend", "0");
        info.put("owner", guild.owner.nickname);
        info.put("is_upgrade", guild.level < 4);
        List<Map<String, Object>> members = new ArrayList<>();
        for (int uid : guild.members) {
            State.User member = request.server.state.users.get(uid);
            Map<String, Object> item = new HashMap<>();
            item.put("uid", String.valueOf(uid));
            item.put("avatar", member.avatar);
            item.put("nickname", member.nickname);
            item.put("level", 1);
            item.put("type", guild.typeOf(uid));
            members.add(item);
        }
        info.put("member", members);
        return info;
    }

    static Map<String, Object> member(LiveServer.Request request, int uid, State.User viewer) {
        State.User member = request.server.state.users.get(uid);
        Map<String, Object> item = new HashMap<>();
        item.put("uid", String.valueOf(uid));
        item.put("avatar", member.avatar);
        item.put("nickname", member.nickname);
        item.put("last_login_time", "在线");
        item.put("level", 1);
        item.put("is_concern", viewer.follows.contains(uid));
        item.put("today_active", "0");
        item.put("all_active", "0");
        return item;
    }
}
