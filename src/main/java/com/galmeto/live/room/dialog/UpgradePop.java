/*
 * Shows a level-up popup with the current user's circular avatar over a frame-by-frame animation,
 * then closes itself. show loads the avatar and posts AnimationRunnable on the animation view,
 * which sets the next drawable from frameResIds every 50 ms. It stops once the index reaches the
 * last slot, and stopping dismisses the popup. The views used by show and dismiss are the ones
 * createContentView looks up, and dismiss removes pending runs, so closing early halts the
 * animation.
 */
package com.galmeto.live.room.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.live.R;

public class UpgradePop extends BasePopup {

    private int frameIndex;
    /**
     * Delay between frames in milliseconds, also used before the first frame.
     */
    final int frameDelay = 50;
    /**
     * Holds 50 entries, indices 0 to 49.
     */
    private int[] frameResIds = new int[]{
            R.drawable.upgrade1, R.drawable.upgrade2, R.drawable.upgrade3, R.drawable.upgrade4, R.drawable.upgrade5, R.drawable.upgrade6,
            R.drawable.upgrade7, R.drawable.upgrade8, R.drawable.upgrade9, R.drawable.upgrade10, R.drawable.upgrade11, R.drawable.upgrade12,
            R.drawable.upgrade13, R.drawable.upgrade14, R.drawable.upgrade15, R.drawable.upgrade16, R.drawable.upgrade17, R.drawable.upgrade18,
            R.drawable.upgrade19, R.drawable.upgrade20, R.drawable.upgrade21, R.drawable.upgrade22, R.drawable.upgrade23, R.drawable.upgrade24,
            R.drawable.upgrade25, R.drawable.upgrade26, R.drawable.upgrade27, R.drawable.upgrade28, R.drawable.upgrade29, R.drawable.upgrade30,
            R.drawable.upgrade31, R.drawable.upgrade32, R.drawable.upgrade33, R.drawable.upgrade34, R.drawable.upgrade35, R.drawable.upgrade36,
            R.drawable.upgrade37, R.drawable.upgrade38, R.drawable.upgrade39, R.drawable.upgrade40, R.drawable.upgrade41, R.drawable.upgrade42,
            R.drawable.upgrade43, R.drawable.upgrade44, R.drawable.upgrade45, R.drawable.upgrade46, R.drawable.upgrade47, R.drawable.upgrade48,
            R.drawable.upgrade49, R.drawable.level_now
    };

    private ImageView animView;
    private ImageView avatarView;
    AnimationRunnable animRunnable = new AnimationRunnable();

    class AnimationRunnable implements Runnable {
        @Override
        public void run() {
            if (frameResIds == null)
                return;
            // The post-increment shows the current frame and then advances the index.
            animView.setImageResource(frameResIds[frameIndex++]);
            // After the run that displays index 48, frameIndex becomes 49, which is length - 1, so
            // the animation ends. At 50 ms per step this is 49 frames, the last one about 2450 ms
            // after startAnimation.
            if (frameIndex == frameResIds.length - 1) {
                stopAnimation();
            } else {
                // Reposting this same runnable keeps a single chain of callbacks, which
                // removeCallbacks can cancel in one call.
                animView.postDelayed(this, frameDelay);
            }

        }
    }

    View contentView2;

    public UpgradePop(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels a chain that is still pending when the popup is closed before the last frame.
        animView.removeCallbacks(animRunnable);
    }

    private void startAnimation() {
        // Resets the index so that each show replays from the first frame.
        frameIndex = 0;
        animView.postDelayed(animRunnable, frameDelay);
    }

    @Override
    public View createContentView() {
        LayoutInflater layoutInflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView2 = layoutInflator.inflate(R.layout.upgrade_pop, null);
        avatarView = (ImageView) contentView2.findViewById(R.id.ivUserAvatar);
        animView = (ImageView) contentView2.findViewById(R.id.ivAnim);
        return contentView2;
    }

    public void stopAnimation() {
        frameIndex = 0;
        animView.removeCallbacks(animRunnable);
        // Ends the animation by closing the popup; dismiss removes callbacks again, which has no
        // further effect.
        dismiss();
    }


    @Override
    public void show(Activity activity) {
        super.show(activity);
        // Uses the logged-in user's avatar, cropped to a circle by Glide's CircleCrop.
        ImageLoader.with(contentView2).e(UserInfoManager.INSTANCE.getUserInfo().getAvatar()).a(new CircleCrop()).into(avatarView);
        startAnimation();
    }
}
