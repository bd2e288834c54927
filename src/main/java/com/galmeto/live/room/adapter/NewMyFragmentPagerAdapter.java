/*
 * Pages through a caller-supplied list of fragments with a FragmentStatePagerAdapter, but keeps
 * them alive by hiding them when they leave the pager window and showing them when they return.
 * instantiateItem lets the base adapter find or create the fragment and then shows it.
 * getItemPosition reports POSITION_NONE, so every notifyDataSetChanged makes the pager
 * reinstantiate all pages.
 */
package com.galmeto.live.room.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 按前后顺序，根据传入的Fragment数组放入Adapter中
 */

public class NewMyFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;

    public NewMyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.fragmentManager = fm;
    }

    /**
     * Hides the fragment instead of destroying it, so pages keep their state while off screen; the
     * superclass removal runs only when the fragment no longer sits at this position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // indexOf returns -1 when the fragment is no longer in the list, which also sends it to
        // the superclass removal.
        if (fragments.indexOf(fragment) != position) {
            super.destroyItem(container, position, object);
            return;
        }
        // commitAllowingStateLoss lets the hide run even after the host's state has been saved.
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // An index past the end of the list returns null instead of throwing.
        if (fragments.size() > i) {
            fragment = fragments.get(i);
            if (null != fragment) {
                return fragment;
            }
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return super.isViewFromObject(arg0, arg1);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


}
