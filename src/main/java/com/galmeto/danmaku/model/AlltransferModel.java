/*
 * Serializable record for a transfer notice: sender avatar, nickname, level, uid and level image
 * resource, plus a nested bean holding the live flag and the text to show. Unlike the other
 * models, level and uid are ints here, so they read 0 until set. The strings and the nested bean
 * start as null.
 */
package com.galmeto.danmaku.model;

import java.io.Serializable;

public class AlltransferModel implements Serializable {

    private String avatar;
    private String nickname;
    /**
     * Null until setContents is called, so callers must set it before reading its fields.
     */
    private ContentsBean contents;
    private int level;
    private int uid;

    private int levelImgResource;

    public String getAvatar() {
        return avatar;
    }

    public ContentsBean getContents() {
        return contents;
    }

    public int getLevel() {
        return level;
    }

    public int getLevelImgResource() {
        return levelImgResource;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContents(ContentsBean contents) {
        this.contents = contents;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelImgResource(int levelImgResource) {
        this.levelImgResource = levelImgResource;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Static and Serializable so it is written out along with its outer model. Both of its string
     * fields start as null.
     */
    public static class ContentsBean implements Serializable {
        /***
         * living 房间是否在直播
         * show_msg 展示的内容*/
        private String living;

        public String getLiving() {
            return living;
        }


        /**
         * Declared after its getter, which Java allows. Like living, it has no default.
         */
        private String show_msg;

        public String getShow_msg() {
            return show_msg;
        }

        public void setLiving(String living) {
            this.living = living;
        }

        public void setShow_msg(String show_msg) {
            this.show_msg = show_msg;
        }
    }
}
