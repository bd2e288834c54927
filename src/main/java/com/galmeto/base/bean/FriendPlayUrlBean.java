/*
 * Adds a single expire_time String to everything ActivityPlayUrlBean holds.
 */
package com.galmeto.base.bean;

public class FriendPlayUrlBean  extends ActivityPlayUrlBean{

    String expire_time;

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }


}
