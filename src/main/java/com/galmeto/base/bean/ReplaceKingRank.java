/*
 * Holds two lists of strings, newKing and removeKing; the setters keep the list passed in, so
 * later changes to that list show through the getters.
 */
package com.galmeto.base.bean;

import java.util.List;

/**
 * 功能描述:轉讓王位
 */
public class ReplaceKingRank {

    private List<String> newKing;
    private List<String> removeKing;

    public List<String> getNewKing() {
        return newKing;
    }

    public List<String> getRemoveKing() {
        return removeKing;
    }

    public void setNewKing(List<String> newKing) {
        this.newKing = newKing;
    }

    public void setRemoveKing(List<String> removeKing) {
        this.removeKing = removeKing;
    }
}
