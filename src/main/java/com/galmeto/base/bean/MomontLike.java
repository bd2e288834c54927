/*
 * Holds addHeat as a string and addcoin as an int: addcoin reads 0 and addHeat reads null until
 * they are set.
 */
package com.galmeto.base.bean;

public class MomontLike {
    private String addHeat;
    private int addcoin;

    public String getAddHeat() {
        return this.addHeat;
    }

    public int getAddcoin() {
        return this.addcoin;
    }

    public void setAddHeat(String addHeat) {
        this.addHeat = addHeat;
    }

    public void setAddcoin(int addcoin) {
        this.addcoin = addcoin;
    }
}
