/*
 * Holds five balance figures as strings with plain accessors and is Serializable. Every field
 * stays null until set, so callers handle null and parse the text themselves before doing any
 * arithmetic.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class MyCapitalModel implements Serializable {
    private String cash;
    /**
     * cashOuted and cashout differ only in spelling and case; each accessor pair reads and writes
     * its own field.
     */
    private String cashOuted;
    private String cashout;
    private String coin;
    private String shell;

    public String getCash() {
        return this.cash;
    }

    public String getCashOuted() {
        return this.cashOuted;
    }

    public String getCashout() {
        return this.cashout;
    }

    public String getCoin() {
        return this.coin;
    }

    public String getShell() {
        return this.shell;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setCashOuted(String cashOuted) {
        this.cashOuted = cashOuted;
    }

    public void setCashout(String cashout) {
        this.cashout = cashout;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }
}
