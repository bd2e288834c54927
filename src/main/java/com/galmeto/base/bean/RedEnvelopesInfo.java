package com.galmeto.base.bean;

import java.io.Serializable;

/**
 * A group red envelope as sent: it goes whole into a RedEnvelopesMessage's JSON and back through
 * an Intent as a Serializable. The ids and the sender default to "" because they are sent on
 * as request parameters.
 */
public class RedEnvelopesInfo implements Serializable {

    public String groupRedId = "";
    public String groupId = "";
    public String sender = "";
    public String avatar;
    public String nickname;
    public String sendWord;
}
