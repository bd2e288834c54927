/*
 * Serializable chat-bullet record with public fields that can be written directly or through
 * getters and setters. It adds a copy constructor and two builder methods that each create and
 * return a fresh entity. The builders are instance methods and leave the object they are called on
 * untouched, so an instance is needed just to call them.
 */
package com.galmeto.danmaku.model;

import com.galmeto.base.bean.UserInfo;

import java.io.Serializable;

/**
 * @Description: 弹幕数据
 */

public class DanmakuEntity implements Serializable {

    public String userId;
    public String nickName;
    public String headPic;
    public String msg;
    public String level;

    /**
     * Both builders set this to the string "false". The no-arg and copy constructors leave it
     * null.
     */
    public String location;

    /**
     * 弹幕类型
     */
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * An int, so it is 0 unless one of the builders or the setter fills it.
     */
    public int levelImgResource;

    public DanmakuEntity() {
    }

    /**
     * Copies every field except location, which stays null in the copy. A null argument throws
     * NullPointerException on the first field read.
     */
    public DanmakuEntity(DanmakuEntity entity) {
        this.userId = entity.userId;
        this.nickName = entity.nickName;
        this.headPic = entity.headPic;
        this.msg = entity.msg;
        this.level = entity.level;
        this.type = entity.type;
        this.levelImgResource = entity.levelImgResource;
    }

    /**
     * Fills levelImgResource but not level, which stays null in the result. The receiver's own
     * fields are neither read nor changed.
     */
    public DanmakuEntity Danmaku(String headPic, int levelImgResource, String nickName, String userId, String msg, int type) {
        DanmakuEntity danmakuEntity = new DanmakuEntity();
        danmakuEntity.headPic = headPic;
        danmakuEntity.levelImgResource = levelImgResource;
        danmakuEntity.msg = msg;
        danmakuEntity.nickName = nickName;
        danmakuEntity.userId = userId;
        danmakuEntity.location = "false";
        danmakuEntity.type = type;
        return danmakuEntity;
    }

    /**
     * Fills level from the user's level as text but leaves levelImgResource at 0, the reverse of
     * the other builder. Passing a null UserInfo throws NullPointerException at the first getter
     * call.
     */
    public DanmakuEntity Danmaku(UserInfo useinfo, String msg, int type) {
        DanmakuEntity danmakuEntity = new DanmakuEntity();
        danmakuEntity.headPic = useinfo.getAvatar();
        // String.valueOf turns the returned level into text, so level 5 becomes "5".
        danmakuEntity.level = String.valueOf(useinfo.getLevel());
        danmakuEntity.msg = msg;
        danmakuEntity.nickName = useinfo.getNickname();
        danmakuEntity.userId = useinfo.getUid();
        danmakuEntity.location = "false";
        danmakuEntity.type = type;
        return danmakuEntity;
    }

    public int getLevelImgResource() {
        return levelImgResource;
    }

    public void setLevelImgResource(int levelImgResource) {
        this.levelImgResource = levelImgResource;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Lists every field except levelImgResource.
     */
    @Override
    public String toString() {
        return "DanmakuEntity{" +
                "userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headPic='" + headPic + '\'' +
                ", msg='" + msg + '\'' +
                ", level='" + level + '\'' +
                ", location='" + location + '\'' +
                ", type=" + type +
                '}';
    }
}
