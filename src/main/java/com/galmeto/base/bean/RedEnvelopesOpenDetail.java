package com.galmeto.base.bean;

import java.util.List;

/**
 * Who sent a group red envelope, how much of it is claimed and by whom (redList).
 */
public class RedEnvelopesOpenDetail {

    private String avatar;
    private String nickname;
    private String send_word;
    /** True when the current user claimed a part; self_get_amount is that part. */
    private boolean self_geted;
    private String self_get_amount;
    private int receive_num;
    private int total_num;
    /** Text of how long the envelope took to empty. */
    private String use_total_time;
    private List<RedEnvelopesOpenResult> redList;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSend_word() {
        return send_word;
    }

    public boolean getSelf_geted() {
        return self_geted;
    }

    public String getSelf_get_amount() {
        return self_get_amount;
    }

    public int getReceive_num() {
        return receive_num;
    }

    public int getTotal_num() {
        return total_num;
    }

    public String getUse_total_time() {
        return use_total_time;
    }

    public List<RedEnvelopesOpenResult> getRedList() {
        return redList;
    }
}
