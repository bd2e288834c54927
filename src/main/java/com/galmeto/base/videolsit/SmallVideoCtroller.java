/*
 * Draws the overlay for one small video item: a cover image, a loading progress bar and a centre
 * start button, and maps player callbacks onto their visibility. attach binds a player and creates
 * a CtrollerProgresser over the progress bar; detach drops the player and restores the cover.
 * Play-state changes toggle the start button and hide the cover once state 5 arrives. click lets
 * the host pause or resume on taps, while convet loads the cover bitmap for a PlayAble
 * independently of the player.
 */
package com.galmeto.base.videolsit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrinor.player.video.CoverImgView;
import com.fenrinor.player.video.IVideoPlayer;
import com.fenrinor.player.video.contronller.IController;
import com.quararen.imageloader.ImageLoadListener;
import com.quararen.imageloader.ImageLoader;
import com.quararen.imageloader.config.DiskCacheStrategy;
import com.galmeto.base.R;
import com.galmeto.base.bean.PlayAble;

import org.jetbrains.annotations.NotNull;

/**
 * 小视频 交互
 */
public class SmallVideoCtroller extends FrameLayout implements IController {

    private ProgressBar loading;
    private CoverImgView cover;
    private CtrollerProgresser ctrollerProgresser;
    private IVideoPlayer videoPlayer;
    private View flCover;
    private View center_start;


    public SmallVideoCtroller(@NonNull Context context) {
        super(context);
        init();
    }

    public SmallVideoCtroller(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmallVideoCtroller(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // Inflated without attaching, so the root's children can be looked up before it is added
        // explicitly below.
        View controller = LayoutInflater.from(getContext()).inflate(R.layout.layout_small_video_croller, this, false);
        flCover = controller.findViewById(R.id.flCover);
        center_start = controller.findViewById(R.id.center_start);

        this.addView(controller);
        loading = controller.findViewById(R.id.loading);
        cover = controller.findViewById(R.id.ivCover);

        center_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before attach or after detach do nothing. Otherwise a() is called only when
                // h() returns true.
                if (videoPlayer == null)
                    return;
                if (videoPlayer.h()) {
                    videoPlayer.a();
                }
            }
        });

        loading.setProgress(0);
        cover.a(0.15f);
    }

    @Override
    public void attach(@NotNull IVideoPlayer mediaPlayer) {
        this.videoPlayer = mediaPlayer;
        // Each attach replaces any earlier progresser, so it always wraps the current player.
        ctrollerProgresser = new CtrollerProgresser(loading, videoPlayer);
    }

    public boolean click() {
        // Returns true when the tap was handled. Pausing a playing video shows the start button;
        // otherwise a() runs when h() is true. With no player it returns false.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
            center_start.setVisibility(VISIBLE);
            return true;
        } else if (videoPlayer != null && videoPlayer.h()) {
            videoPlayer.a();
            return true;
        }
        return false;

    }

    public void convet(PlayAble playAble) {


        ImageLoader.with(getContext())
                .a(DiskCacheStrategy.ALL)
                .e(playAble.getVideoCover().toString())
                .asBitmap(new ImageLoadListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // The bitmap size is passed to the cover before the image is set. On
                        // failure the cover keeps whatever it showed before.
                        cover.a(bitmap.getWidth(), bitmap.getHeight());
                        cover.setImageBitmap(bitmap);
                        Log.d("SmallVideoCtroller", "bitmap.getWidth()" + bitmap.getWidth() + "  " + bitmap.getHeight());

                    }

                    @Override
                    public void onFail(Throwable e) {


                    }
                });


    }


    @Override
    public void detach() {
        // Returns the overlay to its idle look: cover layers shown, start button and loading bar
        // hidden.
        this.videoPlayer = null;
        cover.setVisibility(VISIBLE);
        center_start.setVisibility(GONE);
        flCover.setVisibility(VISIBLE);
        loading.setVisibility(GONE);
    }

    @Override
    @SuppressLint("NewApi")
    public void onPlayStateChanged(int playState) {
        // State 6 shows the start button, and every other state hides it.
        switch (playState) {
            case 6:
                center_start.setVisibility(VISIBLE);
                break;
            default:
                center_start.setVisibility(GONE);
        }
        if (playState == 5) {
            loading.setVisibility(VISIBLE);
            cover.setVisibility(GONE);
            flCover.setVisibility(GONE);
        }
        if (this.ctrollerProgresser != null) {
            // The progresser exists only after attach, so states reported before then skip the
            // progress check.
            this.ctrollerProgresser.checkProgress();
        }
    }

    @Override
    public void onPlayModeChanged(int playMode) {
    }

    @NotNull
    @Override
    public View getView() {
        return this;
    }


    @Override
    public void reset() {
        center_start.setVisibility(GONE);
    }
}
