/*
 * Holds two GuildMember lists, topList and bottomList, each null until set. The setters store the
 * given list by reference and the getters return it uncopied.
 */
package com.galmeto.base.bean;

import java.util.List;

public class AllGuildMemberBean {

    private List<GuildMember> topList;
    private List<GuildMember> bottomList;

    public List<GuildMember> getTopList() {
        return topList;
    }

    public List<GuildMember> getBottomList() {
        return bottomList;
    }

    public void setTopList(List<GuildMember> topList) {
        this.topList = topList;
    }

    public void setBottomList(List<GuildMember> bottomList) {
        this.bottomList = bottomList;
    }
}
