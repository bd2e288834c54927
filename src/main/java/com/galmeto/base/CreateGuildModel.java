package com.galmeto.base;

/**
 * The answer to creating a guild: the id of the guild's group.
 */
public class CreateGuildModel {
    private String group_id;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
