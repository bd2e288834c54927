/*
 * Holds four remaining balances as strings with plain accessors, each null until set. Nothing here
 * converts them to numbers, so callers parse them before comparing or adding.
 */
package com.galmeto.base.bean;

public class MyWalletModel {
    /**
     * Values are kept exactly as given, including any formatting they arrive with.
     */
    private String coin_remain;
    private String diamond_remain;
    private String shell_remain;
    private String silver_remain;

    public String getCoin_remain() {
        return this.coin_remain;
    }

    public String getDiamond_remain() {
        return this.diamond_remain;
    }

    public String getShell_remain() {
        return this.shell_remain;
    }

    public String getSilver_remain() {
        return this.silver_remain;
    }

    public void setCoin_remain(String coin_remain) {
        this.coin_remain = coin_remain;
    }

    public void setDiamond_remain(String diamond_remain) {
        this.diamond_remain = diamond_remain;
    }

    public void setShell_remain(String shell_remain) {
        this.shell_remain = shell_remain;
    }

    public void setSilver_remain(String silver_remain) {
        this.silver_remain = silver_remain;
    }
}
