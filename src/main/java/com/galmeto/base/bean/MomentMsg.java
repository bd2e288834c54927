/*
 * Holds one interaction notice about a moment as string fields filled through setters, and turns
 * its posi code into display text. getShowMsg builds a full sentence with nickname in front.
 * getShowMsgHtmlnoNick builds the text without the name: for codes 3 and 5 it passes the stored
 * comments through, and for code 4 it returns an HTML font fragment naming grab_name. Both methods
 * return an empty string for any code other than 1 to 5.
 */
package com.galmeto.base.bean;

public class MomentMsg {
    private String authid;
    private String avatar;
    private String comments;
    private String content;
    private String grab_id;
    private String grab_name;
    private String grab_nb;
    private String id;
    private String init_time;
    private String is_read;
    private String mine_type;
    private String nickname;
    private String ouid;
    /**
     * Starts as an empty string so the equals checks in both display methods have a receiver
     * before setPosi is called; the empty code matches no case, so both methods give an empty
     * string.
     */
    private String posi = "";
    private String time_desc;
    private String type;
    private String uid;

    public String getAuthid() {
        return this.authid;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getComments() {
        return this.comments;
    }

    public String getContent() {
        return this.content;
    }

    public String getGrab_id() {
        return this.grab_id;
    }

    public String getGrab_name() {
        return this.grab_name;
    }

    public String getGrab_nb() {
        return this.grab_nb;
    }

    public String getId() {
        return this.id;
    }

    public String getInit_time() {
        return this.init_time;
    }

    public String getIs_read() {
        return this.is_read;
    }

    public String getMine_type() {
        return this.mine_type;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getOuid() {
        return this.ouid;
    }

    public String getPosi() {
        return this.posi;
    }

    /**
     * Maps posi to a Chinese sentence with nickname in front: 1 liked your comment, 2 liked your
     * work, 3 commented on your work, 4 tipped your work, 5 replied to you. For example, nickname
     * "Ann" with posi "3" gives "Ann评论了你的作品". A null nickname is concatenated as the text null.
     */
    public String getShowMsg() {
        if (this.posi.equals("1")) {
            return this.nickname + "赞了你的评论";
        } else if (this.posi.equals("2")) {
            return this.nickname + "赞了你的作品";
        } else if (this.posi.equals("3")) {
            return this.nickname + "评论了你的作品";
        } else if (this.posi.equals("4")) {
            return this.nickname + "打赏了你的作品";
        } else {
            return this.posi.equals("5") ? this.nickname + "回复了你" : "";
        }
    }

    /**
     * Unlike getShowMsg, codes 3 and 5 share one branch and return comments exactly as stored, so
     * the result can be null if comments was never set.
     */
    public String getShowMsgHtmlnoNick() {
        if (this.posi.equals("1")) {
            return "赞了你的评论";
        }
        if (this.posi.equals("2")) {
            return "赞了你的作品";
        }
        if (this.posi.equals("3") || this.posi.equals("5")) {
            return this.comments;
        }
        if (this.posi.equals("4")) {
            // Built for an HTML-capable text view: grab_name goes in unescaped, so any markup
            // inside it becomes part of the fragment. The count shown is the fixed text 1, not
            // grab_nb.
            return "送了" + " <font color='#F3455B'>" + " 1个" + this.grab_name + "</font>" + " 给你";
        }
        return "";
    }

    public String getTime_desc() {
        return this.time_desc;
    }

    public String getType() {
        return this.type;
    }

    public String getUid() {
        return this.uid;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGrab_id(String grab_id) {
        this.grab_id = grab_id;
    }

    public void setGrab_name(String grab_name) {
        this.grab_name = grab_name;
    }

    public void setGrab_nb(String grab_nb) {
        this.grab_nb = grab_nb;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInit_time(String init_time) {
        this.init_time = init_time;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public void setMine_type(String mine_type) {
        this.mine_type = mine_type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public void setPosi(String posi) {
        this.posi = posi;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
