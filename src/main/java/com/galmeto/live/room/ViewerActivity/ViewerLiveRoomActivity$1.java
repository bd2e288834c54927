package com.galmeto.live.room.ViewerActivity;

import com.galmeto.live.room.dialog.CustomDialog;

import java.util.Random;

/**
 * Confirm handler: drops the current room from the list and jumps to a random remaining position.
 */
class ViewerLiveRoomActivity$1 implements CustomDialog.OnClickListener {
    final ViewerLiveRoomActivity this$0;
    
    ViewerLiveRoomActivity$1(ViewerLiveRoomActivity  this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onCancel() {
    }
    
    
    @Override
    public void onSure() {
        this.this$0.liveList.remove(this.this$0.currentIndex);
        this.this$0.pagerAdapter.setRoomList(this.this$0.liveList);
        // nextInt needs a positive bound, so the list needs at least one room left after the
        // removal. Any remaining index may be picked.
        int randomIndex = new Random().nextInt(this.this$0.liveList.size());
        this.this$0.viewPager.switchToPosition(randomIndex);
    }
}
