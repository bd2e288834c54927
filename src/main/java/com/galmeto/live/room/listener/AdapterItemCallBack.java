package com.galmeto.live.room.listener;

/** A tap on one item of a list dialog: the item. */
public interface AdapterItemCallBack {
    void onItemClick(String item);
}
