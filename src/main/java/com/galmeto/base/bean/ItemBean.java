package com.galmeto.base.bean;

/**
 * One entry of an ItemPup drop-down: an id and the text shown.
 */
public class ItemBean {

    private int id;
    private String name;

    public ItemBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
