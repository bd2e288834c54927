/*
 * Implements every NewChatRoomView callback with an empty body, so a caller holding this object
 * can invoke any loading, list, message, empty-view or lifecycle method without any effect.
 */
package com.galmeto.live.room.impl;

import com.galmeto.base.bean.LiveModel;
import com.galmeto.live.room.listener.NewChatRoomView;

import java.util.List;

/**
 * Any of these methods can be called in any order, with null strings or a null list, because no
 * body reads its arguments.
 */
public class NewChatRoomViewImpl implements NewChatRoomView {
    @Override
    public void showLoading() {

    }

    @Override
    public void updateCount(int newCount, int totalCount) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showModelList(List<LiveModel> modelList, int type, LiveModel firstModel) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void clearList() {

    }

    @Override
    public void showNotice(String notice) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showWarning(String tip) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void showHint(String s) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void onResume2() {

    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onStop2() {

    }

    @Override
    public void onDestroyView() {

    }
}
