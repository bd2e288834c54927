/*
 * Holds two ints, stage and time. Both read 0 until set, and neither is range-checked.
 */
package com.galmeto.base.bean;

public class PKStateBean {
    private int stage;
    private int time;

    public int getStage() {
        return stage;
    }

    public int getTime() {
        return time;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
