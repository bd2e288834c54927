/*
 * Holds one entry with a free flag, name, num, seed_image and shop_id; every value except is_free
 * is a string and is only stored and returned.
 */
package com.galmeto.base.bean;

public class SeedLisetBean {

    private boolean is_free;
    private String name;
    private String num;
    private String seed_image;
    private String shop_id;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getSeed_image() {
        return seed_image;
    }

    public String getShop_id() {
        return shop_id;
    }

    /**
     * Named isIs_free after the field; it returns false when the value was never set.
     */
    public boolean isIs_free() {
        return is_free;
    }

    public void setIs_free(boolean is_free) {
        this.is_free = is_free;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSeed_image(String seed_image) {
        this.seed_image = seed_image;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
