/*
 * Holds an int is_new_pk value and a nested PkInfoBean with level, level_name, new_jump and score;
 * the outer bean only stores the nested one, so getPkInfo returns null until setPkInfo is called.
 */
package com.galmeto.base.bean;

public class RoomInfoBean {

    /**
     * Kept as an int rather than a boolean, so any value the source sends is kept as it is.
     */
    private int is_new_pk;
    private PkInfoBean pkInfo;

    public int getIs_new_pk() {
        return is_new_pk;
    }

    public PkInfoBean getPkInfo() {
        return pkInfo;
    }

    public void setIs_new_pk(int is_new_pk) {
        this.is_new_pk = is_new_pk;
    }

    public void setPkInfo(PkInfoBean pkInfo) {
        this.pkInfo = pkInfo;
    }

    public static class PkInfoBean {

        private int level;
        private String level_name;
        private String new_jump;
        /**
         * A long, so scores beyond the int range still fit.
         */
        private long score;

        public int getLevel() {
            return level;
        }

        public String getLevel_name() {
            return level_name;
        }

        public String getNew_jump() {
            return new_jump;
        }

        public long getScore() {
            return score;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public void setNew_jump(String new_jump) {
            this.new_jump = new_jump;
        }

        public void setScore(long score) {
            this.score = score;
        }
    }
}
