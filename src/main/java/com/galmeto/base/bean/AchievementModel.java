/*
 * Serializable data model for achievements: a MedalsItemsBean wrapping a list of ItemsBean
 * entries, the onuse and onuse_vip_level strings, and a VipHonorBean. Every nested class also
 * implements Serializable, because Java serialization throws NotSerializableException on any
 * reachable object whose class does not.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field changes that value, and bytes written before the change then fail
 * to read back with InvalidClassException.
 */
public class AchievementModel implements Serializable {

    private MedalsItemsBean medalsItems;
    /**
     * onuse and onuse_vip_level are plain strings, and no code here links them to the medal list
     * or the VIP honor.
     */
    private String onuse;
    private String onuse_vip_level;
    private VipHonorBean vipHonor;

    public MedalsItemsBean getMedalsItems() {
        return medalsItems;
    }

    public String getOnuse() {
        return onuse;
    }

    public String getOnuse_vip_level() {
        return onuse_vip_level;
    }

    public VipHonorBean getVipHonor() {
        return vipHonor;
    }

    public void setMedalsItems(MedalsItemsBean medalsItems) {
        this.medalsItems = medalsItems;
    }

    public void setOnuse(String onuse) {
        this.onuse = onuse;
    }

    public void setOnuse_vip_level(String onuse_vip_level) {
        this.onuse_vip_level = onuse_vip_level;
    }

    public void setVipHonor(VipHonorBean vipHonor) {
        this.vipHonor = vipHonor;
    }

    /**
     * Wraps the medal list. items stays null until setItems is called, and the list is stored and
     * returned by reference, not copied.
     */
    public static class MedalsItemsBean implements Serializable {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One medal entry. Every value here is a string, including process, so any numeric use
         * needs parsing by the caller.
         */
        public static class ItemsBean implements Serializable {

            private String desctxt;
            private String field;
            private String img;
            private String medals;
            private String new_category;
            private String process;
            private String onimg;

            /**
             * Starts false for each new entry, and setOnWeared is the only method here that
             * changes it. As a non-transient field, it is serialized along with the strings.
             */
            private boolean isOnWeared = false;

            public String getDesctxt() {
                return desctxt;
            }

            public String getField() {
                return field;
            }

            public String getImg() {
                return img;
            }

            public String getMedals() {
                return medals;
            }

            public String getNew_category() {
                return new_category;
            }

            public String getProcess() {
                return process;
            }

            public String getOnimg() {
                return onimg;
            }

            public boolean isOnWeared() {
                return isOnWeared;
            }

            public void setDesctxt(String desctxt) {
                this.desctxt = desctxt;
            }

            public void setField(String field) {
                this.field = field;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setMedals(String medals) {
                this.medals = medals;
            }

            public void setNew_category(String new_category) {
                this.new_category = new_category;
            }

            public void setProcess(String process) {
                this.process = process;
            }

            public void setOnimg(String onimg) {
                this.onimg = onimg;
            }

            public void setOnWeared(boolean onWeared) {
                isOnWeared = onWeared;
            }
        }
    }

    /**
     * VIP honor details. base_recharge and quarterly_price are ints that default to 0 when unset;
     * the rest, including level and expire_time, are strings.
     */
    public static class VipHonorBean implements Serializable {

        private int base_recharge;
        private String expire_time;
        private String field;
        private String onimg;
        private String level;
        private String img;
        private String next;
        /**
         * quarterly_price is an int while expire_time and next stay text, so callers handle prices
         * and times differently.
         */
        private int quarterly_price;
        private String honor;
        private String keep;

        public int getBase_recharge() {
            return base_recharge;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getField() {
            return field;
        }

        public String getOnimg() {
            return onimg;
        }

        public String getLevel() {
            return level;
        }

        public String getImg() {
            return img;
        }

        public String getNext() {
            return next;
        }

        public int getQuarterly_price() {
            return quarterly_price;
        }

        public String getHonor() {
            return honor;
        }

        public String getKeep() {
            return keep;
        }

        public void setBase_recharge(int base_recharge) {
            this.base_recharge = base_recharge;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setOnimg(String onimg) {
            this.onimg = onimg;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setNext(String next) {
            this.next = next;
        }

        public void setQuarterly_price(int quarterly_price) {
            this.quarterly_price = quarterly_price;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }

        public void setKeep(String keep) {
            this.keep = keep;
        }
    }
}
