/*
 * Holds a reply with a status string, a message and a nested DellUinfoBean that carries one user's
 * avatar, nickname, id and type. The nested object stays null until setDell_uinfo is called, so
 * callers must check it before reading its fields.
 */
package com.galmeto.base.bean;

public class DownMicBean {

    private String status;
    private DellUinfoBean dell_uinfo;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DellUinfoBean getDell_uinfo() {
        return dell_uinfo;
    }

    public void setDell_uinfo(DellUinfoBean dell_uinfo) {
        this.dell_uinfo = dell_uinfo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Here dell_uid is an int, whereas CameraFriendBean keeps dell_uid as a string, so values
     * moving between the two need conversion.
     */
    public static class DellUinfoBean {

        private String avatar;
        private String nickname;
        private int dell_uid;
        private String type;

        public DellUinfoBean() {
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getDell_uid() {
            return dell_uid;
        }

        public void setDell_uid(int dell_uid) {
            this.dell_uid = dell_uid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
