/*
 * Describes one item with an id, a name, three image strings, a description and several
 * quantity-like values, as a flat mutable bean with no logic. Only price is numeric; gain_num,
 * max_num, growing, is_free and priceDec are Strings, so callers must parse or compare them as
 * text and handle null. priceDec is stored apart from price, and nothing here keeps the two
 * consistent.
 */
package com.galmeto.base.bean;

public class FlowerShopBean {

    private String id;
    private String name;
    private String image;
    private String seed_image;
    private String big_image;
    private String describe;
    private String gain_num;
    /**
     * An int that reads 0 when unset, so an unset price cannot be told apart from a price of 0.
     */
    private int price;
    private String grab_id;
    private String growing;
    private String max_num;
    private String priceDec;
    /**
     * Text despite the is_ prefix, hence getIs_free rather than an is getter; callers compare it
     * as text and must allow for null.
     */
    private String is_free;

    public String getIs_free() {
        return is_free;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSeed_image() {
        return seed_image;
    }

    public void setSeed_image(String seed_image) {
        this.seed_image = seed_image;
    }

    public String getBig_image() {
        return big_image;
    }

    public void setBig_image(String big_image) {
        this.big_image = big_image;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getGain_num() {
        return gain_num;
    }

    public void setGain_num(String gain_num) {
        this.gain_num = gain_num;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getGrab_id() {
        return grab_id;
    }

    public void setGrab_id(String grab_id) {
        this.grab_id = grab_id;
    }

    public String getGrowing() {
        return growing;
    }

    public void setGrowing(String growing) {
        this.growing = growing;
    }

    public String getMax_num() {
        return max_num;
    }

    public void setMax_num(String max_num) {
        this.max_num = max_num;
    }

    public String getPriceDec() {
        return priceDec;
    }

    public void setPriceDec(String priceDec) {
        this.priceDec = priceDec;
    }
}
