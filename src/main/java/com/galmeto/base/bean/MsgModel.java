/*
 * Holds one chat message and the sender details shown with it, as public string fields that start
 * empty plus a membership flag. Callers pick the constructor that matches the data they have. The
 * forms range from a two-field level-and-text version to ones that add whisper, mention or gift
 * fields, and MsgMode can overwrite the core fields later. Constructors that take a UserInfo turn
 * its manager flag into fixed descriptive text. The class is Serializable, and all its fields are
 * strings or a boolean.
 */
package com.galmeto.base.bean;

import com.galmeto.base.helper.UserInfoManager;

import java.io.Serializable;

public class MsgModel implements Serializable {
    /**
     * Every string field starts empty rather than null, so any field a constructor leaves alone
     * still reads as empty text.
     */
    public String adorable = "";
    public String atString = "";
    /**
     * diceNum, honuor, n_Followuid and n_SendUid are set by no constructor or by MsgMode, only
     * through their setters or direct field access.
     */
    public String diceNum = "";
    public String enterRoom = "";
    public String giftName = "";
    public String giftUrl = "";
    public String guardName = "";
    public String honuor = "";
    public boolean isMember = false;
    public String isManagerStr = "";
    public String level = "";
    public String n_Followuid = "";
    public String n_SendUid = "";
    public String n_loveMsg = "";
    public String normal_Msg = "";
    public String onuse_2 = "";
    public String sendToName = "";
    public String uid = "";
    public String vipLevel = "";
    public String vip_2 = "";
    public String whisperToId = "";
    public String whisper_cmd = "";

    /**
     * Leaves every string empty and isMember false.
     */
    public MsgModel() {
    }

    /**
     * An ordinary void method, not a constructor, that overwrites ten fields on an existing
     * instance. It reads vipLevel from the user held by UserInfoManager rather than from a
     * parameter, so that user info, its vip object and its level must be available when it runs.
     * Fields it does not touch keep their values.
     */
    public void MsgMode(String level, String normal_Msg, String enterRoom, String uid, String vip_2, String onuse_2, String adorable, String n_loveMsg, String guardName, boolean isMember) {
        this.level = level;
        this.vipLevel = UserInfoManager.INSTANCE.getUserInfo().getVip().getLevel();
        this.normal_Msg = normal_Msg;
        this.enterRoom = enterRoom;
        this.uid = uid;
        this.vip_2 = vip_2;
        this.onuse_2 = onuse_2;
        this.adorable = adorable;
        this.n_loveMsg = n_loveMsg;
        this.guardName = guardName;
        this.isMember = isMember;
    }

    public String getAdorable() {
        return this.adorable;
    }

    public String getAtString() {
        return this.atString;
    }

    public String getDiceNum() {
        return this.diceNum;
    }

    public String getEnterRoom() {
        return this.enterRoom;
    }

    public String getGiftName() {
        return this.giftName;
    }

    public String getGiftUrl() {
        return this.giftUrl;
    }

    public String getGuardName() {
        return this.guardName;
    }

    public String getHonuor() {
        return this.honuor;
    }

    public String getIsManagerStr() {
        return this.isManagerStr;
    }

    public boolean getIsMember() {
        return this.isMember;
    }

    public String getLevel() {
        return this.level;
    }

    public String getN_Followuid() {
        return this.n_Followuid;
    }

    public String getN_SendUid() {
        return this.n_SendUid;
    }

    public String getN_loveMsg() {
        return this.n_loveMsg;
    }

    public String getNormal_Msg() {
        return this.normal_Msg;
    }

    public String getOnuse_2() {
        return this.onuse_2;
    }

    public String getSendToName() {
        return this.sendToName;
    }

    public String getUid() {
        return this.uid;
    }

    public String getVipLevel() {
        return this.vipLevel;
    }

    public String getVip_2() {
        return this.vip_2;
    }

    public String getWhisperToId() {
        return this.whisperToId;
    }

    public String getWhisper_cmd() {
        return this.whisper_cmd;
    }

    public void setAdorable(String adorable) {
        this.adorable = adorable;
    }

    public void setAtString(String atString) {
        this.atString = atString;
    }

    public void setDiceNum(String diceNum) {
        this.diceNum = diceNum;
    }

    public void setEnterRoom(String enterRoom) {
        this.enterRoom = enterRoom;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public void setGuardName(String guardName) {
        this.guardName = guardName;
    }

    public void setHonuor(String honuor) {
        this.honuor = honuor;
    }

    public void setIsManagerStr(String isManagerStr) {
        this.isManagerStr = isManagerStr;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setN_Followuid(String n_Followuid) {
        this.n_Followuid = n_Followuid;
    }

    public void setN_SendUid(String n_SendUid) {
        this.n_SendUid = n_SendUid;
    }

    public void setN_loveMsg(String n_loveMsg) {
        this.n_loveMsg = n_loveMsg;
    }

    public void setNormal_Msg(String normal_Msg) {
        this.normal_Msg = normal_Msg;
    }

    public void setOnuse_2(String onuse_2) {
        this.onuse_2 = onuse_2;
    }

    public void setSendToName(String sendToName) {
        this.sendToName = sendToName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVip_2(String vip_2) {
        this.vip_2 = vip_2;
    }

    public void setWhisperToId(String whisperToId) {
        this.whisperToId = whisperToId;
    }

    public void setWhisper_cmd(String whisper_cmd) {
        this.whisper_cmd = whisper_cmd;
    }

    /**
     * Sets only level and normal_Msg; every other field stays empty and isMember stays false.
     */
    public MsgModel(String level, String normal_Msg) {
        this.level = level;
        this.normal_Msg = normal_Msg;
    }

    /**
     * info must be non-null because isManager is called on it, and the result is stored as text
     * rather than as a boolean. isMember stays false, and the gift and whisper fields stay empty.
     */
    public MsgModel(String level, String vipLevel, String normal_Msg, UserInfo info, String uid, String vip_2, String onuse_2, String adorable, String guardName) {
        this.level = level;
        this.vipLevel = vipLevel;
        this.normal_Msg = normal_Msg;
        // A UserInfo whose isManager returns true gives 是超管 (is super admin); any other gives 不是超管
        // (not super admin).
        if (info.isManager()) {
            this.isManagerStr = "是超管";
        } else {
            this.isManagerStr = "不是超管";
        }
        this.uid = uid;
        this.vip_2 = vip_2;
        this.onuse_2 = onuse_2;
        this.adorable = adorable;
        this.guardName = guardName;
    }

    /**
     * Same as the nine-argument form, plus isMember.
     */
    public MsgModel(String level, String vipLevel, String normal_Msg, UserInfo info, String uid, String vip_2, String onuse_2, String adorable, String guardName, boolean isMember) {
        this.level = level;
        this.vipLevel = vipLevel;
        this.normal_Msg = normal_Msg;
        if (info.isManager()) {
            this.isManagerStr = "是超管";
        } else {
            this.isManagerStr = "不是超管";
        }
        this.uid = uid;
        this.vip_2 = vip_2;
        this.onuse_2 = onuse_2;
        this.adorable = adorable;
        this.guardName = guardName;
        this.isMember = isMember;
    }

    /**
     * Adds the whisper command, the whisper target id, the name sent to and the at string to the
     * fields of the ten-argument form; giftName and giftUrl stay empty.
     */
    public MsgModel(String level, String vipLevel, String normal_Msg, UserInfo info, String uid, String vip_2, String onuse_2, String adorable, String guardName, String whisper_cmd, String whisperToId, String sendToName, String atString, boolean isMember) {
        this.level = level;
        this.vipLevel = vipLevel;
        this.normal_Msg = normal_Msg;
        if (info.isManager()) {
            this.isManagerStr = "是超管";
        } else {
            this.isManagerStr = "不是超管";
        }
        this.uid = uid;
        this.vip_2 = vip_2;
        this.onuse_2 = onuse_2;
        this.adorable = adorable;
        this.guardName = guardName;
        this.whisper_cmd = whisper_cmd;
        this.whisperToId = whisperToId;
        this.sendToName = sendToName;
        this.atString = atString;
        this.isMember = isMember;
    }

    /**
     * Takes giftName and giftUrl between adorable and guardName, so its argument order differs
     * from the other forms. isMember stays false and the whisper and mention fields stay empty.
     */
    public MsgModel(String level, String vipLevel, String normal_Msg, UserInfo info, String uid, String vip_2, String onuse_2, String adorable, String giftName, String giftUrl, String guardName) {
        this.level = level;
        this.vipLevel = vipLevel;
        this.normal_Msg = normal_Msg;
        if (info.isManager()) {
            this.isManagerStr = "是超管";
        } else {
            this.isManagerStr = "不是超管";
        }
        this.uid = uid;
        this.vip_2 = vip_2;
        this.onuse_2 = onuse_2;
        this.adorable = adorable;
        this.giftName = giftName;
        this.giftUrl = giftUrl;
        this.guardName = guardName;
    }
}
