/*
 * Confirmation handler for leaving the mic queue. On sure, it asks the room repository to remove
 * the current user from the room in BaseLiveRoomActivity.roomId. Cancel does nothing.
 */
package com.galmeto.live.room.ViewerActivity;

import android.annotation.SuppressLint;

import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.toast.ToastUtil;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.room.BaseLiveRoomActivity;
import com.galmeto.live.room.dialog.CustomDialog;

class ViewerLiveRoomActivity$4 implements CustomDialog.OnClickListener {
    final ViewerLiveRoomActivity this$0;

    ViewerLiveRoomActivity$4(ViewerLiveRoomActivity  this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCancel() {
    }

    @Override
    @SuppressLint("CheckResult")
    public void onSure() {
        // Pager scrolling is re-enabled only on success. A failure just shows the error message in
        // a toast.
        ReposityManager.getInstance().getReposity(RoomReposity.class)
                .quitTalk(BaseLiveRoomActivity.roomId, UserInfoManager.INSTANCE.getUserInfo().getUid())
                .subscribe(c -> {
                    this.this$0.viewPager.setScrollEnabled(true);
                    ToastUtil.show(this.this$0, "已退出麦序");
                }, throwable -> {
                    ToastUtil.show(this.this$0, throwable.getMessage());
                });
    }

}
