/*
 * A row of up to three circular avatars filled from a list of URLs. After inflation, loadAvatars
 * decides both whether the row is visible and which slots show an image.
 */
package com.talbevia.live.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.talbevia.live.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.quararen.imageloader.ImageLoader;

import java.util.List;

public class LoactionAvatarView extends LinearLayout {
    /**
     * Slots in display order, which loadAvatars fills from list indexes 0, 1 and 2.
     */
    ImageView firstAvatar, secondAvatar, thirdAvatar;
    Context context;

    public LoactionAvatarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LoactionAvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoactionAvatarView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.location_avatar_view, this);
        firstAvatar = findViewById(R.id.avatarView1);
        secondAvatar = findViewById(R.id.avatarView2);
        thirdAvatar = findViewById(R.id.avatarView3);

    }


    public void loadAvatars(List<String> avatars) {

        // With no avatars the whole view is hidden. A later non-empty call makes it
        // visible again.
        if (avatars == null || avatars.isEmpty()) {
            this.setVisibility(GONE);
            return;
        }

        this.setVisibility(VISIBLE);
        // Only the first three URLs are used, so a list of five shows indexes 0 to 2 and ignores
        // the rest. With two URLs, the first and second slots load and the third is cleared.
        int size = avatars.size();


        // The first slot is always requested because the list is non-empty here. Each slot gets
        // default_circle_small and a CircleCrop.
        ImageLoader.with(context)
                .e(avatars.get(0))
                .c(R.drawable.default_circle_small)
                .a(new CircleCrop())
                .into(firstAvatar);

        // Slots without a URL are cleared so they do not show earlier avatars.
        if (size >= 2) {
            ImageLoader.with(context)
                    .e(avatars.get(1))
                    .c(R.drawable.default_circle_small)
                    .a(new CircleCrop())
                    .into(secondAvatar);
        } else {
            // Glide's clear cancels any pending request for the slot, so a slow earlier load
            // cannot fill it after it has been emptied.
            Glide.with(context).clear(secondAvatar);
            secondAvatar.setImageDrawable(null);
        }
        if (size >= 3) {
            ImageLoader.with(context)
                    .e(avatars.get(2))
                    .c(R.drawable.default_circle_small)
                    .a(new CircleCrop())
                    .into(thirdAvatar);
        } else {
            Glide.with(context).clear(thirdAvatar);
            thirdAvatar.setImageDrawable(null);
        }


    }
}
