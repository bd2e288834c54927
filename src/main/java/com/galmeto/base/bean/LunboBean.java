/*
 * Plain holder for three boolean flags and two string values, with one getter and one setter per
 * field and no logic between them.
 */
package com.galmeto.base.bean;

public class LunboBean {

    private boolean isBuyYiYuan;
    private boolean isNewAdorable;
    private boolean isShowDailyDraw;
    /**
     * showNewAdorable and showGrowfund are Strings, not booleans, so callers get their text rather
     * than a true or false value.
     */
    private String showNewAdorable;
    private String showGrowfund;


    public String getShowGrowfund() {
        return showGrowfund;
    }

    public String getShowNewAdorable() {
        return showNewAdorable;
    }

    public boolean isIsBuyYiYuan() {
        return isBuyYiYuan;
    }

    public boolean isIsShowDailyDraw() {
        return isShowDailyDraw;
    }

    /**
     * Unlike the other two flags, this getter and its setter drop the Is from the field name:
     * isNewAdorable and setNewAdorable.
     */
    public boolean isNewAdorable() {
        return isNewAdorable;
    }

    public void setIsBuyYiYuan(boolean isBuyYiYuan) {
        this.isBuyYiYuan = isBuyYiYuan;
    }

    public void setIsShowDailyDraw(boolean isShowDailyDraw) {
        this.isShowDailyDraw = isShowDailyDraw;
    }

    public void setNewAdorable(boolean newAdorable) {
        isNewAdorable = newAdorable;
    }

    public void setShowGrowfund(String showGrowfund) {
        this.showGrowfund = showGrowfund;
    }

    public void setShowNewAdorable(String showNewAdorable) {
        this.showNewAdorable = showNewAdorable;
    }
}
