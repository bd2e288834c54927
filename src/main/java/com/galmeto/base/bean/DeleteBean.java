/*
 * Carries one comment_num value as a string, with a plain getter and setter.
 */
package com.galmeto.base.bean;

public class DeleteBean {
    private String comment_num;

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

}
