/*
 * Pairs a GuardWeek payload with the group_id string it belongs to. Both are Serializable, so the
 * pair can be stored or passed whole.
 */
package com.galmeto.base.bean;

import java.io.Serializable;

public class GuardWeekIm implements Serializable {
    private GuardWeek contents;
    private String group_id;

    public GuardWeek getContents() {
        return contents;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setContents(GuardWeek contents) {
        this.contents = contents;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
