package com.galmeto.base.bean;

import java.io.Serializable;

/**
 * Coins got from opening a room red packet ("0" when none). Passed to the result dialog as a
 * Serializable argument.
 */
public class RoomRedpackOpenResult implements Serializable {

    private String coin = "";

    public String getCoin() {
        return coin;
    }
}
