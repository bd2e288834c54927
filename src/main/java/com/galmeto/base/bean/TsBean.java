/*
 * Wraps a single nested TsTicketBean of four strings. getTsTicket returns null until setTsTicket
 * is called, so callers must check it before reading the inner values.
 */
package com.galmeto.base.bean;

public class TsBean {

    private TsTicketBean tsTicket;

    public TsTicketBean getTsTicket() {
        return tsTicket;
    }

    public void setTsTicket(TsTicketBean tsTicket) {
        this.tsTicket = tsTicket;
    }

    /**
     * Static nested class, so it can be created without a TsBean instance; it only stores the four
     * strings passed to its setters.
     */
    public static class TsTicketBean {
        private String TB;
        private String TF;
        private String TL;
        private String TX;

        public String getTB() {
            return TB;
        }

        public String getTF() {
            return TF;
        }

        public String getTL() {
            return TL;
        }

        public String getTX() {
            return TX;
        }

        public void setTB(String tb) {
            this.TB = tb;
        }

        public void setTF(String tf) {
            this.TF = tf;
        }

        public void setTL(String tl) {
            this.TL = tl;
        }

        public void setTX(String tx) {
            this.TX = tx;
        }
    }
}
