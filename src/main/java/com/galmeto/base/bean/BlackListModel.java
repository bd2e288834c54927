/*
 * Serializable holder with inx and seq ints plus a list of ListBean, each holding uid, nickname,
 * avatar, sex and level. ListBean implements Serializable too, which Java serialization needs for
 * every element reachable through list.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.List;

public class BlackListModel implements Serializable {

    /**
     * inx and seq are ints and read 0 when never set; no code here relates them to the list size.
     */
    private int inx;
    private int seq;
    private List<ListBean> list;

    public int getInx() {
        return inx;
    }

    public int getSeq() {
        return seq;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setInx(int inx) {
        this.inx = inx;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * sex is a string and level an int; neither is checked against any range here.
     */
    public static class ListBean implements Serializable{

        private String uid;
        private String nickname;
        private String avatar;
        private int level;
        private String sex;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getLevel() {
            return level;
        }

        public String getSex() {
            return sex;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
