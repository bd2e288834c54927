package com.galmeto.base.bean;

/**
 * How a friend-room renewal was paid: 1 silver mic, 2 gold mic, 3 coins.
 */
public class RenewalBean {

    private int type;

    public int getType() {
        return type;
    }
}
