/*
 * Data holder grouping a talk_status string, a SelfBean named self, a list of TalkListBean under
 * uinfo, and a list of ActivityBean. Neither this class nor its nested classes implement
 * Serializable or Parcelable.
 */
package com.galmeto.base.bean;

import java.util.List;

public class AllTaskBean {

    private String talk_status;
    private SelfBean self;
    /**
     * Despite its name, uinfo holds TalkListBean items. Each list is null until its setter runs.
     */
    private List<TalkListBean> uinfo;
    private List<ActivityBean> activity;

    public String getTalk_status() {
        return talk_status;
    }

    public SelfBean getSelf() {
        return self;
    }

    public List<TalkListBean> getUinfo() {
        return uinfo;
    }

    public List<ActivityBean> getActivity() {
        return activity;
    }

    public void setTalk_status(String talk_status) {
        this.talk_status = talk_status;
    }

    public void setSelf(SelfBean self) {
        this.self = self;
    }

    public void setUinfo(List<TalkListBean> uinfo) {
        this.uinfo = uinfo;
    }

    public void setActivity(List<ActivityBean> activity) {
        this.activity = activity;
    }

    /**
     * rank is an int and reads 0 when unset; uid, nickname and avatar are strings.
     */
    public static class SelfBean {

        private String uid;
        private String nickname;
        private String avatar;
        private int rank;

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getRank() {
            return rank;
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

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    /**
     * Pairs a type string with a uid string. Because type is text, any check on it is a string
     * comparison.
     */
    public static class ActivityBean {

        private String type;
        private String uid;

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }


}
