/*
 * Holds an editable user profile: id, nickname, avatar, sign, sex, age, a voice clip with its
 * duration string, a VIP level string, a nested LevelBean, a count of remaining edits, three check
 * flags and a last_guards_month string. Every member is a plain getter or setter with no defaults.
 * Until set, strings and the LevelBean are null, numbers are 0 and flags are false.
 */
package com.galmeto.base.bean;

public class EditInfoBean {

    private int id;
    private String nickname;
    private String avatar;
    private String sign;
    private String sex;
    private String voice;
    private String age;
    /**
     * level is an object, not a number. getLevel returns null unless setLevel was called, so check
     * it before calling getLevel().getLev().
     */
    private LevelBean level;
    private String vip_level;
    /**
     * Nothing here stops remain_edit_num from going below zero or limits its range.
     */
    private int remain_edit_num;
    /**
     * is_check, voice_check and nickname_check are three separate flags; none is derived from
     * another or from the fields whose names they share.
     */
    private boolean is_check;
    private boolean voice_check;
    private boolean nickname_check;
    /**
     * voice_time is a string, so any duration arithmetic needs parsing first.
     */
    private String voice_time;
    private String last_guards_month;

    public EditInfoBean() {
    }

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public String getLast_guards_month() {
        return last_guards_month;
    }

    public LevelBean getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRemain_edit_num() {
        return remain_edit_num;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getVoice() {
        return voice;
    }

    public String getVoice_time() {
        return voice_time;
    }

    public boolean isIs_check() {
        return is_check;
    }

    public boolean isNickname_check() {
        return nickname_check;
    }

    public boolean isVoice_check() {
        return voice_check;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }

    public void setLast_guards_month(String last_guards_month) {
        this.last_guards_month = last_guards_month;
    }

    public void setLevel(LevelBean level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNickname_check(boolean nickname_check) {
        this.nickname_check = nickname_check;
    }

    public void setRemain_edit_num(int remain_edit_num) {
        this.remain_edit_num = remain_edit_num;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setVoice_check(boolean voice_check) {
        this.voice_check = voice_check;
    }

    public void setVoice_time(String voice_time) {
        this.voice_time = voice_time;
    }

    public static class LevelBean {
        /**
         * lev : 4
         * exp : 1120
         * nextexp : 2240
         */

        private int lev;
        /**
         * Nothing enforces exp below nextexp or derives one value from the other. With the sample
         * values, a caller computing progress would get 1120 of 2240, half way through lev 4.
         */
        private int exp;
        private int nextexp;

        public int getExp() {
            return exp;
        }

        public int getLev() {
            return lev;
        }

        public int getNextexp() {
            return nextexp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public void setLev(int lev) {
            this.lev = lev;
        }

        public void setNextexp(int nextexp) {
            this.nextexp = nextexp;
        }
    }
}
