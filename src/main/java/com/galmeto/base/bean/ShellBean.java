/*
 * Wraps one int shell value, 0 until setShell is called.
 */
package com.galmeto.base.bean;

public class ShellBean {

    private int shell;

    public int getShell() {
        return shell;
    }

    public void setShell(int shell) {
        this.shell = shell;
    }
}
