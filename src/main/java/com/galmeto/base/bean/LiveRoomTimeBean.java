/*
 * Holds a liver id and a time, both as plain strings, with getters and setters and no parceling or
 * validation.
 */
package com.galmeto.base.bean;

public class LiveRoomTimeBean {
    String time;
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getLiverId() {
        return liverId;
    }
    public void setLiverId(String liverId) {
        this.liverId = liverId;
    }
    /**liverId : 100064,
     * time : 1523363180
     */

    String liverId;

}
