/*
 * Pairs an int type with a reply count. The constructor takes type first, then replyCount, and
 * both fields are package-visible besides having getters and setters.
 */
package com.galmeto.base.bean;

public class CommentType {
    int replyCount;
    int type;

    public CommentType(int type, int replyCount) {
        this.type = type;
        this.replyCount = replyCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getType() {
        return type;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
