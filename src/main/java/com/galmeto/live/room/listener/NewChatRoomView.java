/*
 * Declares the callbacks a chat-room list screen receives: loading and error states, new and total
 * counts, the model list with a type and a selected model, short messages, empty-view toggling and
 * lifecycle hooks whose names end in 2.
 */
package com.galmeto.live.room.listener;

import com.galmeto.base.bean.LiveModel;

import java.util.List;

public interface NewChatRoomView {

    void showLoading();

    void updateCount(int newCount, int totalCount);

    void showError(String error);

    /**
     * The final modifier on type only binds inside an implementing method and places no rule on
     * callers.
     */
    void showModelList(List<LiveModel> list, final int type, LiveModel selectedModel);

    void hideLoading();

    void showToast(String msg);

    void clearList();

    void showNotice(String notice);

    void onRefresh();

    void showWarning(String tip);

    void onEmpty();

    void showHint(String s);

    void showEmptyView();

    void hideEmptyView();

    void onResume2();


    void onPause2();


    void onStart2();


    void onStop2();


    void onDestroyView();


}
