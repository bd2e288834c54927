/*
 * Holds a single boolean setting with a getter and setter. It defaults to false, so the daily draw
 * counts as hidden until the flag is set to true.
 */
package com.galmeto.base.bean;

public class ConfigBean {

    private boolean isShowDailyDraw;

    /**
     * 是否展示每日抽奖
     * isShowDailyDraw true展示，false不展示
     */
    public boolean isIsShowDailyDraw() {
        return isShowDailyDraw;
    }

    /**
     * 设置是否展示每日抽奖
     *
     * @param isShowDailyDraw true展示，false不展示
     */
    public void setIsShowDailyDraw(boolean isShowDailyDraw) {
        this.isShowDailyDraw = isShowDailyDraw;
    }

}
