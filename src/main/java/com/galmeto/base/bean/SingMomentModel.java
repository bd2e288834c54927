/*
 * Wraps one list of MomentModel items, kept as given and null until set.
 */
package com.galmeto.base.bean;

import java.util.List;

public class SingMomentModel {
    private List<MomentModel> list;

    public List<MomentModel> getList() {
        return list;
    }

    public void setList(List<MomentModel> list) {
        this.list = list;
    }
}
