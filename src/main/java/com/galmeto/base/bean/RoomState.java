/*
 * Holds two string values, showGrowfund and showNewAdorable, and a boolean isNewAdorable, each
 * only stored and returned.
 */
package com.galmeto.base.bean;

public class RoomState {

    private String showGrowfund;
    private String showNewAdorable;
    private boolean isNewAdorable;

    public String getShowGrowfund() {
        return showGrowfund;
    }

    public String getShowNewAdorable() {
        return showNewAdorable;
    }

    /**
     * Named isIsNewAdorable because the field already starts with is; it returns the stored
     * boolean, which is false until set.
     */
    public boolean isIsNewAdorable() {
        return isNewAdorable;
    }

    public void setIsNewAdorable(boolean isNewAdorable) {
        this.isNewAdorable = isNewAdorable;
    }

    public void setShowGrowfund(String showGrowfund) {
        this.showGrowfund = showGrowfund;
    }

    public void setShowNewAdorable(String showNewAdorable) {
        this.showNewAdorable = showNewAdorable;
    }
}
