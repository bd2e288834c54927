/*
 * Holds an isAnchor flag and one nested MomentBean of seven strings, all as plain accessor pairs.
 * The moment is reached only through getMoment().
 */
package com.galmeto.base.bean;

public class LastMomentBean {

    /**
     * Defaults to false; its accessors are named isIsAnchor and setIsAnchor after the field.
     */
    private boolean isAnchor;
    /**
     * Null until set, so callers of getMoment() must check it before reading any moment field.
     */
    private MomentBean moment;

    public MomentBean getMoment() {
        return moment;
    }

    public boolean isIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    public void setMoment(MomentBean moment) {
        this.moment = moment;
    }

    /**
     * Static nested class, so a MomentBean can be created without a LastMomentBean around it.
     */
    public static class MomentBean {

        private String id;
        private String nickname;
        /**
         * path and content are independent strings; nothing here ties one to the other.
         */
        private String path;
        private String content;
        /**
         * mine_type is kept as the raw string, with no check of its content.
         */
        private String mine_type;
        private String uid;
        private String topic_name;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getMine_type() {
            return mine_type;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPath() {
            return path;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public String getUid() {
            return uid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMine_type(String mine_type) {
            this.mine_type = mine_type;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
