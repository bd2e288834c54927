/*
 * Holds three top-level strings plus a FreeTimesBean that carries a second set of strings under
 * the same three names. Both classes are Serializable with no declared serialVersionUID, so
 * changing their fields changes the computed version and breaks loading of earlier serialized
 * data.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class UsepropConfigModel implements Serializable {
    private String transfer;
    private String broadcast;
    private String barrage;
    /**
     * Null until setFreeTimes is called; getFreeTimes returns it unchecked, and serialization
     * writes it as null or as the nested object it holds.
     */
    private FreeTimesBean freeTimes;

    public String getBarrage() {
        return barrage;
    }

    public String getBroadcast() {
        return broadcast;
    }

    public FreeTimesBean getFreeTimes() {
        return freeTimes;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setBarrage(String barrage) {
        this.barrage = barrage;
    }

    public void setBroadcast(String broadcast) {
        this.broadcast = broadcast;
    }

    public void setFreeTimes(FreeTimesBean freeTimes) {
        this.freeTimes = freeTimes;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    /**
     * Serializable, so it is serialized along with a parent that holds a non-null freeTimes.
     */
    public static class FreeTimesBean implements Serializable {
        /**
         * These fields share names with the outer fields but are separate, so setting transfer
         * here leaves the outer transfer unchanged.
         */
        private String transfer;
        private String broadcast;
        private String barrage;

        public String getBarrage() {
            return barrage;
        }

        public String getBroadcast() {
            return broadcast;
        }

        public String getTransfer() {
            return transfer;
        }

        public void setBarrage(String barrage) {
            this.barrage = barrage;
        }

        public void setBroadcast(String broadcast) {
            this.broadcast = broadcast;
        }

        public void setTransfer(String transfer) {
            this.transfer = transfer;
        }
    }
}
