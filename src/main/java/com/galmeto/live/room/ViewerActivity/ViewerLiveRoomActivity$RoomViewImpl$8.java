/*
 * Loads the room fragment for BaseLiveRoomActivity.roomId the first time it runs. Once that
 * fragment is loaded, later runs reload it instead.
 */
package com.galmeto.live.room.ViewerActivity;

import com.galmeto.live.room.BaseLiveRoomActivity;

class ViewerLiveRoomActivity$RoomViewImpl$8 implements Runnable {

    final ViewerLiveRoomActivity.RoomViewImpl this$1;

    ViewerLiveRoomActivity$RoomViewImpl$8(ViewerLiveRoomActivity.RoomViewImpl  this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        if (!this.this$1.activity.roomFragment.isLoaded()) {
            this.this$1.activity.roomFragment.load(BaseLiveRoomActivity.roomId, "", false, true, false, this.this$1.activity.pkShowListener);
        } else {
            this.this$1.activity.roomFragment.reload();
        }
    }
}
