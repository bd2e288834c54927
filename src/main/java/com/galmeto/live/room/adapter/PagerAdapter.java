/*
 * Builds one page per live room: each page inflates view_room_item and loads the room cover into
 * its image with a placeholder. Each page view gets its position as its view id, which lets
 * destroyItem find and remove it later. instantiateItem returns the view itself, so
 * isViewFromObject is an identity check.
 */
package com.galmeto.live.room.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.quararen.imageloader.ImageLoader;
import com.galmeto.base.bean.LiveModel;
import com.galmeto.live.R;

import java.util.ArrayList;

/**
 * Extends the androidx class by its full name because this class reuses the simple name
 * PagerAdapter.
 */
public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private ArrayList<LiveModel> liveList = new ArrayList<>();

    /**
     * A null list leaves the empty default list in place, so getCount never sees null.
     */
    public PagerAdapter(ArrayList<LiveModel> liveList) {
        if (liveList != null) {
            this.liveList = liveList;
        }
    }


    public void setLiveList(ArrayList<LiveModel> liveList) {
        if (liveList != null) {
            this.liveList = liveList;
        }
        // Notifies even when the new list is null, and with POSITION_NONE every page is rebuilt.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return liveList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(container.findViewById(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.view_room_item, null);
        inflate.setId(position);
        ImageView iv = inflate.findViewById(R.id.anchor_img);
        ImageLoader.with(iv.getContext()).e(liveList.get(position).getCover())
                .thumbnail(0.1f)
                .placeholder(R.drawable.live_back)
                .into(iv);
        container.addView(inflate);
        return inflate;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
