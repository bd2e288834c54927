/*
 * Pairs a list of any item type T with a last_id string, so one generic holder serves lists of
 * different element types.
 */
package com.galmeto.base.bean;

import java.util.List;

public class LastIdModel<T> {

    private String last_id;
    private List<T> list;

    public String getLast_id() {
        return last_id;
    }

    public List<T> getList() {
        return list;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public void setList(List<T> list) {
        this.list = list;
    }


}
