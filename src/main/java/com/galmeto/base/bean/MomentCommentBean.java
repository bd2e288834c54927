/*
 * Pairs a comment count with a list of CommentBean. comment_num is set on its own, and nothing
 * here keeps it equal to list.size().
 */
package com.galmeto.base.bean;

import java.util.List;

public class MomentCommentBean {
    private int comment_num;
    private List<CommentBean> list;

    public int getComment_num() {
        return comment_num;
    }

    public List<CommentBean> getList() {
        return list;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }
}
