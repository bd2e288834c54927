/*
 * Models a three-level tree of plain mutable beans. The outer object holds a completion text, a
 * share image, a first-entry flag and a list of ListBean entries. Each entry holds ids and counts
 * as Strings, a tri-state Boolean is_unlock and one PlantInfoBean, which in turn holds int timing
 * values plus texts. There is no logic, so nothing keeps counts within limits or timers in step,
 * and every nested reference, including the list, is null until set.
 */
package com.galmeto.base.bean;

import java.util.List;

public class FlowerFieldListBean {

    private String complete;
    private String shareImage;

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    /**
     * The field is isFirstEntry but its accessors are isFirstEntry/setFirstEntry, so the JavaBeans
     * property is firstEntry.
     */
    private boolean isFirstEntry;
    private List<ListBean> list;

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public boolean isFirstEntry() {
        return isFirstEntry;
    }

    public void setFirstEntry(boolean firstEntry) {
        isFirstEntry = firstEntry;
    }

    /**
     * Returns the stored list, not a copy, and null when never set, so callers must check before
     * iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String hanada_id;
        /**
         * Counts are Strings, so comparing invite_num with max_invite_num needs Integer.parseInt
         * first: compared as text, "10".compareTo("9") is negative, ranking 10 below 9.
         */
        private String invite_num;
        private String max_invite_num;
        private String status;
        private String uid;
        /**
         * A Boolean wrapper, so it has three states; when it is null, unboxing it as in if
         * (entry.getIs_unlock()) throws NullPointerException.
         */
        private Boolean is_unlock;
        private PlantInfoBean plantInfo;

        public String getHanada_id() {
            return hanada_id;
        }

        public void setHanada_id(String hanada_id) {
            this.hanada_id = hanada_id;
        }

        public String getInvite_num() {
            return invite_num;
        }

        public void setInvite_num(String invite_num) {
            this.invite_num = invite_num;
        }

        public String getMax_invite_num() {
            return max_invite_num;
        }

        public void setMax_invite_num(String max_invite_num) {
            this.max_invite_num = max_invite_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public PlantInfoBean getPlantInfo() {
            return plantInfo;
        }

        public void setPlantInfo(PlantInfoBean plantInfo) {
            this.plantInfo = plantInfo;
        }

        public Boolean getIs_unlock() {
            return is_unlock;
        }

        public void setIs_unlock(Boolean is_unlock) {
            this.is_unlock = is_unlock;
        }

        public static class PlantInfoBean {

            /**
             * The int fields default to 0 and accept any value; countdown and ripeTime are set
             * independently and nothing ties one to the other.
             */
            private int countdown;
            private int deaily_minus;
            private String image;
            private String name;
            private String plant_log_id;
            private int ripeTime;
            private String shop_id;

            public int getCountdown() {
                return countdown;
            }

            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }

            public int getDeaily_minus() {
                return deaily_minus;
            }

            public void setDeaily_minus(int deaily_minus) {
                this.deaily_minus = deaily_minus;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPlant_log_id() {
                return plant_log_id;
            }

            public void setPlant_log_id(String plant_log_id) {
                this.plant_log_id = plant_log_id;
            }

            public int getRipeTime() {
                return ripeTime;
            }

            public void setRipeTime(int ripeTime) {
                this.ripeTime = ripeTime;
            }

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }
        }
    }
}
