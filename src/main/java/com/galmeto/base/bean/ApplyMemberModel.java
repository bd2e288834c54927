package com.galmeto.base.bean;

public class ApplyMemberModel {
    public long init_time;
    public int uid;
    public String nickname;
    public String avatar;
    public int level;
    /**
     * Two ApplyMemberModel objects are equal when uid matches. init_time, nickname, level and
     * unreadCount are ignored. For any other type this falls back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ApplyMemberModel) {
            return ((ApplyMemberModel) obj).uid == uid;
        } else {
            return super.equals(obj);
        }
    }

    private int unreadCount;


    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

}
