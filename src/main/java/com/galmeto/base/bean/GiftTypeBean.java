package com.galmeto.base.bean;

/**
 * Gift panel pattern the server selects for the user.
 */
public class GiftTypeBean {

    private int type;

    public int getType() {
        return type;
    }
}
