package com.galmeto.base.bean;

/**
 * Room message "normal_pkstart". data.again is true when the PK is restarted (a reset).
 */
public class PKStartBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean again;

        public boolean isAgain() {
            return again;
        }
    }
}
