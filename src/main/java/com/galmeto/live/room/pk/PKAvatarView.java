/*
 * Shows up to three AvatarView slots in a row and maps a list of PK avatar beans onto them.
 * setAvatars fills the slots, mirroring the outer two when reversed is true, and keeps the first
 * bean as avatarBean. onClick passes the clicked slot's bean to the CallBack listener.
 * playEntranceAnimation animates the slot that holds the list's first item, so it depends on
 * reversed as set by the latest setAvatars call.
 */
package com.galmeto.live.room.pk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galmeto.base.bean.PKAvatarBean;
import com.galmeto.live.R;

import java.util.List;

/**
 * pk观众头像view
 */
public class PKAvatarView extends LinearLayout  implements View.OnClickListener {
    Context context;
    AvatarView firstAvatar;
    AvatarView secondAvatar;
    AvatarView thirdAvatar;
    PKAvatarBean avatarBean;
    boolean reversed;//头像顺序反转

    PKAvatarView.CallBack listener;

    public interface CallBack {
        void onAvatarClick(PKAvatarBean bean);
    }

    //普通
    public PKAvatarView(Context context) {
        super(context);
        initView(context);
    }

    public PKAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PKAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * One listener serves all three slots, and onClick tells them apart by reference.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pk_avatar_view, this);
        firstAvatar = findViewById(R.id.avatarView1);
        secondAvatar = findViewById(R.id.avatarView2);
        thirdAvatar = findViewById(R.id.avatarView3);
        firstAvatar.setOnClickListener(this);
        secondAvatar.setOnClickListener(this);
        thirdAvatar.setOnClickListener(this);
    }

    /**
     * Only images and icons are reset; each slot keeps its bean, and this view keeps avatarBean
     * and reversed.
     */
    public void resetAvatars() {
        firstAvatar.resetView();
        secondAvatar.resetView();
        thirdAvatar.resetView();
    }


    /**
     * A null list returns before anything changes, but an empty list still stores reversed.
     * Example: beans A, B, C with reversed true give first=C, second=B, third=A; with two beans
     * and reversed false, first=A, second=B, and the third slot keeps whatever it held before.
     */
    public void setAvatars(List<PKAvatarBean> avatars, boolean reversed) {
        if(avatars ==null) return;
        this.reversed = reversed;
        if (avatars == null || avatars.isEmpty()) {
            return;
        }
        avatarBean = avatars.get(0);
        int number = avatars.size();
        if(number>=1){
            if(reversed){
                thirdAvatar.setAvatarBean(avatars.get(0));
            }else{
                firstAvatar.setAvatarBean(avatars.get(0));
            }
        }
        if(number>=2){
            // The middle slot takes index 1 in both orders.
            secondAvatar.setAvatarBean(avatars.get(1));
        }
        if(number>=3){
            if(reversed){
                firstAvatar.setAvatarBean(avatars.get(2));
            }else{
                thirdAvatar.setAvatarBean(avatars.get(2));
            }
        }
    }

    public PKAvatarBean getAvatarBean() {
        return avatarBean;
    }

    public void setListener(CallBack listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A click is ignored when no listener is set or when the slot has never received a bean.
        if(v == firstAvatar){
            if(listener !=null && firstAvatar.getAvatarBean()!=null ){
                listener.onAvatarClick(firstAvatar.getAvatarBean());
            }
        }else if(v==secondAvatar){
            if(listener !=null && secondAvatar.getAvatarBean()!=null){
                listener.onAvatarClick(secondAvatar.getAvatarBean());
            }
        }else if(v==thirdAvatar){
            if(listener !=null && thirdAvatar.getAvatarBean()!=null){
                listener.onAvatarClick(thirdAvatar.getAvatarBean());
            }
        }
    }

    /**
     * Animates the slot that received list index 0: the third when reversed, the first otherwise.
     * The callback goes straight to that slot and may be null.
     */
    public void playEntranceAnimation(AvatarView.Callback entranceCallback) {
        if(reversed){
            thirdAvatar.playEntranceAnimation(entranceCallback);
        }else{
            firstAvatar.playEntranceAnimation(entranceCallback);
        }
    }
}
