/*
 * Holds a ChipBean, a coin string and an ischipin flag; ChipBean in turn wraps a list of CoinBean
 * entries, each with total and user strings. The toString methods chain, so printing a SanguoBean
 * prints its chip, which prints its coin list, which prints each CoinBean through the list's own
 * toString.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.List;

public class SanguoBean {

    private ChipBean chip;
    private String coin;
    private boolean ischipin;

    public ChipBean getChip() {
        return chip;
    }

    public String getCoin() {
        return coin;
    }

    public boolean isIschipin() {
        return ischipin;
    }

    public void setChip(ChipBean chip) {
        this.chip = chip;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setIschipin(boolean ischipin) {
        this.ischipin = ischipin;
    }

    @Override
    public String toString() {
        return "SanguoBean{" +
                "chip=" + chip +
                ", coin='" + coin + '\'' +
                '}';
    }

    /**
     * Serializable, as is CoinBean, so a chip can go through Java serialization as long as the
     * list it holds is itself a serializable list type.
     */
    public static class ChipBean implements Serializable {
        @Override
        public String toString() {
            return "ChipBean{" +
                    "coin=" + coin +
                    '}';
        }

        /**
         * Stays null until set, and the toString above then prints coin=null.
         */
        private List<CoinBean> coin;

        public List<CoinBean> getCoin() {
            return coin;
        }

        public void setCoin(List<CoinBean> coin) {
            this.coin = coin;
        }

        public static class CoinBean implements Serializable {
            @Override
            public String toString() {
                return "CoinBean{" +
                        "total='" + total + '\'' +
                        ", user='" + user + '\'' +
                        '}';
            }

            private String total;
            private String user;

            public String getTotal() {
                return total;
            }

            public String getUser() {
                return user;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public void setUser(String user) {
                this.user = user;
            }
        }
    }
}
