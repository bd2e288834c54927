/*
 * Groups membership data into one Serializable object graph: the user's current vip and honor
 * records, the tier catalogue in viphonor, and three standalone strings. Every nested type also
 * implements Serializable, which Java serialization needs in order to write the whole graph. All
 * values are strings, including fields named level, price and expire_time. Callers must therefore
 * parse them before comparing or computing with them.
 */
package com.galmeto.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 会员proto
 */
public class ViphonorModel implements Serializable {

    /**
     * This current-member record has the same four string fields as the honor record below, but it
     * is a separate class.
     */
    private VipBeanX vip;
    private ViphonorBean viphonor;
    /**
     * HonorBeanX matches VipBeanX field for field, yet the two are distinct types, so neither can
     * be assigned to the other.
     */
    private HonorBeanX honor;
    private String rechargeMoney;
    private String next;//是否可以领取。
    private String keep;//是否会连续发放

    public HonorBeanX getHonor() {
        return honor;
    }

    public String getKeep() {
        return keep;
    }

    public String getNext() {
        return next;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public VipBeanX getVip() {
        return vip;
    }

    public ViphonorBean getViphonor() {
        return viphonor;
    }

    public void setHonor(HonorBeanX honor) {
        this.honor = honor;
    }

    public void setKeep(String keep) {
        this.keep = keep;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public void setVip(VipBeanX vip) {
        this.vip = vip;
    }

    public void setViphonor(ViphonorBean viphonor) {
        this.viphonor = viphonor;
    }

    /**
     * vip_level is declared first and the other three fields come after the accessors; where a
     * field sits in the source does not change how the getters and setters behave.
     */
    public static class HonorBeanX implements Serializable {

        private String vip_level;

        public String getExpire_time() {
            return expire_time;
        }

        public String getHonor() {
            return honor;
        }

        public String getMore_money() {
            return more_money;
        }

        public String getVip_level() {
            return vip_level;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }

        public void setMore_money(String more_money) {
            this.more_money = more_money;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }

        private String expire_time;
        private String honor;
        private String more_money;

    }

    /**
     * Same four string fields and accessors as HonorBeanX, with every field declared before the
     * methods.
     */
    public static class VipBeanX implements Serializable {

        private String vip_level;
        private String expire_time;
        private String honor;
        private String more_money;

        public String getExpire_time() {
            return expire_time;
        }

        public String getHonor() {
            return honor;
        }

        public String getMore_money() {
            return more_money;
        }

        public String getVip_level() {
            return vip_level;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }

        public void setMore_money(String more_money) {
            this.more_money = more_money;
        }

        public void setVip_level(String vip_level) {
            this.vip_level = vip_level;
        }
    }

    /**
     * The getters return the stored lists directly, and the setters keep the caller's list
     * instances without copying them, so changes made on either side are shared.
     */
    public static class ViphonorBean implements Serializable {
        /**
         * Inside this class, VipBean resolves to the nested ViphonorBean.VipBean, not to
         * UserInfo.VipBean from the same package.
         */
        private List<VipBean> vip;
        private List<HonorBean> honor;

        public List<HonorBean> getHonor() {
            return honor;
        }

        public List<VipBean> getVip() {
            return vip;
        }

        public void setHonor(List<HonorBean> honor) {
            this.honor = honor;
        }

        public void setVip(List<VipBean> vip) {
            this.vip = vip;
        }

        /**
         * One honor entry made entirely of strings: level, two image strings, base_recharge,
         * more_recharge and honor.
         */
        public static class HonorBean implements Serializable {

            private String level;
            private String img;
            private String onimg;
            private String base_recharge;
            private String more_recharge;
            private String honor;

            public String getBase_recharge() {
                return base_recharge;
            }

            public String getHonor() {
                return honor;
            }

            public String getImg() {
                return img;
            }

            public String getLevel() {
                return level;
            }

            public String getMore_recharge() {
                return more_recharge;
            }

            public String getOnimg() {
                return onimg;
            }

            public void setBase_recharge(String base_recharge) {
                this.base_recharge = base_recharge;
            }

            public void setHonor(String honor) {
                this.honor = honor;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setMore_recharge(String more_recharge) {
                this.more_recharge = more_recharge;
            }

            public void setOnimg(String onimg) {
                this.onimg = onimg;
            }
        }

        /**
         * Shares level, img, onimg and honor with HonorBean and adds three price strings for the
         * annual, semi-annual and quarterly terms.
         */
        public static class VipBean implements Serializable {

            private String level;
            private String img;
            private String onimg;
            /**
             * The prices are strings, so any sorting or arithmetic on them needs parsing first.
             */
            private String annually_price;
            private String semi_annually_price;
            private String quarterly_price;
            private String honor;

            public String getAnnually_price() {
                return annually_price;
            }

            public String getHonor() {
                return honor;
            }

            public String getImg() {
                return img;
            }

            public String getLevel() {
                return level;
            }

            public String getOnimg() {
                return onimg;
            }

            public String getQuarterly_price() {
                return quarterly_price;
            }

            public String getSemi_annually_price() {
                return semi_annually_price;
            }

            public void setAnnually_price(String annually_price) {
                this.annually_price = annually_price;
            }

            public void setHonor(String honor) {
                this.honor = honor;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setOnimg(String onimg) {
                this.onimg = onimg;
            }

            public void setQuarterly_price(String quarterly_price) {
                this.quarterly_price = quarterly_price;
            }

            public void setSemi_annually_price(String semi_annually_price) {
                this.semi_annually_price = semi_annually_price;
            }
        }
    }
}
