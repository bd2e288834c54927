/*
 * Lists the states a red envelope can be in, each tied to an integer code, and turns a stored code
 * back into its constant.
 */
package com.galmeto.module.redenvelopes;

public enum RedEnvelopesStatus {
    /**
     * 可领取状态
     */
    New(0),

    /**
     * 已领取
     */
    Opened(1),

    /**
     * 已领完
     */
    RevOver(2),

    /**
     * 已过期
     */
    Overdue(3);
    private int value;

    RedEnvelopesStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Codes 0 to 3 map to their matching constants; any other code gives Opened.
     */
    public static RedEnvelopesStatus fromValue(int status) {
        switch (status) {
            case 0:
                return RedEnvelopesStatus.New;
            case 1:
                return RedEnvelopesStatus.Opened;
            case 2:
                return RedEnvelopesStatus.RevOver;
            case 3:
                return RedEnvelopesStatus.Overdue;

            default:
                return Opened;
        }
    }
}
