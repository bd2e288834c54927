/*
 * Plain data holder for an invite: invite_type and status as ints, a message, a room_uid, a
 * talk_logid, and user details in invite_user_info. Neither this class nor its nested class
 * implements Serializable or Parcelable, so an instance cannot go into a Bundle or Intent extra as
 * it stands.
 */
package com.galmeto.base.bean;

public class ActiveInviteBean {

    /**
     * invite_type and status are ints, so they read 0 when never set.
     */
    private int invite_type;
    private String message;
    private InviteUserInfoBean invite_user_info;
    private String room_uid;
    private int status;
    private String talk_logid;

    public int getInvite_type() {
        return invite_type;
    }

    public String getMessage() {
        return message;
    }

    public InviteUserInfoBean getInvite_user_info() {
        return invite_user_info;
    }

    public String getRoom_uid() {
        return room_uid;
    }

    public int getStatus() {
        return status;
    }

    public String getTalk_logid() {
        return talk_logid;
    }

    public void setInvite_type(int invite_type) {
        this.invite_type = invite_type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setInvite_user_info(InviteUserInfoBean invite_user_info) {
        this.invite_user_info = invite_user_info;
    }

    public void setRoom_uid(String room_uid) {
        this.room_uid = room_uid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTalk_logid(String talk_logid) {
        this.talk_logid = talk_logid;
    }

    /**
     * Nested holder for three strings: dell_uid, nickname and avatar. It stays null on the outer
     * bean until setInvite_user_info is called.
     */
    public static class InviteUserInfoBean {

        private String dell_uid;
        private String nickname;
        private String avatar;

        public String getDell_uid() {
            return dell_uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setDell_uid(String dell_uid) {
            this.dell_uid = dell_uid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
