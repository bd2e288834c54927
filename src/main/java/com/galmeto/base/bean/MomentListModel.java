/*
 * Wraps one batch of MomentModel items: list, a separate top item and a last_id string. Nothing
 * here ties top to list, or last_id to any element of list.
 */
package com.galmeto.base.bean;

import java.util.List;

public class MomentListModel {

    private String last_id;
    private MomentModel top;
    private List<MomentModel> list;

    public String getLast_id() {
        return last_id;
    }

    public List<MomentModel> getList() {
        return list;
    }

    public MomentModel getTop() {
        return top;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public void setList(List<MomentModel> list) {
        this.list = list;
    }

    public void setTop(MomentModel top) {
        this.top = top;
    }
}
