/*
 * Pages through a list of prebuilt RecyclerViews. It adds the same instance to the container when
 * a page is created and removes it when the page is destroyed. Because the view itself is returned
 * as the page object, isViewFromObject compares by identity.
 */
package com.galmeto.live.room.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ViewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {


    private List<RecyclerView> views;

    public ViewPagerAdapter(List<RecyclerView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list is treated as having no pages.
        if (views == null) {
            return 0;
        }
        return views.size();
    }

        @Override
        public boolean isViewFromObject (View arg0, Object arg1){
            return arg0 == arg1;
        }


        @Override
        public void destroyItem (ViewGroup container,int position, Object object){
            container.removeView(views.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem (@NonNull ViewGroup container,int position){
            container.addView(views.get(position));
            return views.get(position);
        }
    }
