/*
 * Adds viewer-side actions to the room contract: leaving, welcome, refresh, follow prompt.
 */
package com.galmeto.live.room.listener;

public interface ViewerActivityInterface extends BaseRoomInterface {

    void onLeaveRoom();

    void showWelcome();

    void refreshRoom();

    void showFollowGuide();
}
