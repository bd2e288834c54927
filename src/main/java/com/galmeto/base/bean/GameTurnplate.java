/*
 * Wraps a single int, turnplate, which reads 0 until set.
 */
package com.galmeto.base.bean;

public class GameTurnplate {

    private int turnplate;

    public int getTurnplate() {
        return turnplate;
    }

    public void setTurnplate(int turnplate) {
        this.turnplate = turnplate;
    }
}
