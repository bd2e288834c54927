/*
 * Plain holder for one top-of-screen notification. It keeps the message as a CharSequence so
 * styled text passes through unchanged, a type code matched against the constants below, and an
 * order value.
 */
package com.galmeto.danmaku.model;

public class TopNotifyBean {


    CharSequence msg;

    int type;

    /**
     * Starts at 2 unless setOrder changes it. type has no initializer and reads 0, which matches
     * none of the constants 1 to 11.
     */
    int order = 2;

    public final static int BIG_GIFT = 1;
    public final static int GET_PRIZE = 2;
    public final static int CATCH_GIFT = 3;
    public final static int SAN_GUO = 4;
    public final static int DIG_COIN = 5;
    public final static int TS_REWARD = 6;
    public final static int LUCK_GAME = 7;
    public final static int FORTIFIE = 8;
    public final static int GET_PRIZE_BIG = 9;
    public final static int FLOWER = 10;

    public final static int DRAW_DAILY = 11;


    public CharSequence getMsg() {
        return msg;
    }

    public int getOrder() {
        return order;
    }

    public int getType() {
        return type;
    }

    public void setMsg(CharSequence msg) {
        this.msg = msg;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setType(int type) {
        this.type = type;
    }
}
