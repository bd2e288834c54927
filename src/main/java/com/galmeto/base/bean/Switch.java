package com.galmeto.base.bean;

/**
 * A server-side on/off switch.
 */
public class Switch {

    private boolean switchs;

    public boolean isSwitchs() {
        return switchs;
    }
}
