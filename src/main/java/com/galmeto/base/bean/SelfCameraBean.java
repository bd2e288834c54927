/*
 * Wraps a single is_self boolean, false until setIs_self is called.
 */
package com.galmeto.base.bean;

public class SelfCameraBean {

    private boolean is_self;

    public boolean isIs_self() {
        return is_self;
    }

    public void setIs_self(boolean is_self) {
        this.is_self = is_self;
    }
}
