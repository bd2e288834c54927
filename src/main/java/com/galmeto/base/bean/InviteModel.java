package com.galmeto.base.bean;

/**
 * A guild invitation. It travels whole as the JSON of a GuildInviteMessage, and the chat view
 * reads its fields directly.
 */
public class InviteModel {

    /** True when the invite is answered by the guild owner's side (dealGuildApply). */
    public boolean is_owner;
    public String organize_id;
    public String invited_log_id;
    public String group_id;
    public String cover;
}
