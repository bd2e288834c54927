package com.galmeto.base.bean;

/**
 * Free uses (points) the user has left for a game.
 */
public class MopointsBean {

    private int num;

    public int getNum() {
        return num;
    }
}
