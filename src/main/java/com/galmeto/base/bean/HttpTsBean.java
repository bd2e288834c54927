/*
 * Wraps one nested DataBean of four string values, each with a plain getter and setter, so a
 * reader reaches them through getData().
 */
package com.galmeto.base.bean;

public class HttpTsBean {

    /**
     * Null until set, so calls such as getData().getTL() throw NullPointerException on an object
     * whose data was never filled.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String TL;
        private String TX;
        private String TB;
        private String TF;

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

        public void setTB(String value) {
            TB = value;
        }

        public void setTF(String value) {
            TF = value;
        }

        public void setTL(String value) {
            TL = value;
        }

        public void setTX(String value) {
            TX = value;
        }
    }
}
