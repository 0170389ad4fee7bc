/*
 * Supplies two BatteryCenterFragment pages to a ViewPager, told apart by a current_page argument
 * of 1 or 2. Their tab titles come from string resources through the stored activity. Both
 * constructors build the same pair, and refreshFragments asks both kept pages to redraw through
 * refreshViews.
 */
package com.brivanix.kuaiya.battermanager.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.brivanix.kuaiya.battermanager.fragment.tvc.BatteryCenterFragment;
import com.brivanix.kuaiya.battermanager.receive.BT_Details;
import com.tools.doc.battery.R;

/**
 * Two-page pager backed by BatteryCenterFragment. Both fragments are created once up front and
 * returned on every getItem call; after a recreation the fragment manager's restored pages take
 * their place.
 */
public class TVCPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fixed page count returned by getCount; getItem and getPageTitle handle positions 0 and 1.
     */
    final int pageCount = 2;

    Activity activity;

    /**
     * Page at position 0, created with current_page 1.
     */
    BatteryCenterFragment infoFragment;
    /**
     * Page at position 1, created with current_page 2.
     */
    BatteryCenterFragment timeFragment;

    public TVCPagerAdapter(FragmentManager fm,Activity a) {
        super(fm);
        activity = a;
        infoFragment = new  BatteryCenterFragment(activity);
        Bundle info = new Bundle();
        info.putInt("current_page", 1);
        infoFragment.setArguments(info);

        timeFragment = new  BatteryCenterFragment(activity);
        Bundle time = new Bundle();
        time.putInt("current_page",2);
        timeFragment.setArguments(time);
    }

    /**
     * Same setup as the Activity constructor; BT_Details is assigned to the Activity field, so it
     * is an Activity subclass.
     */
    public TVCPagerAdapter(FragmentManager fm,BT_Details b) {
        super(fm);
        activity = b;
        infoFragment = new  BatteryCenterFragment(activity);
        Bundle info = new Bundle();
        info.putInt("current_page", 1);
        infoFragment.setArguments(info);

        timeFragment = new  BatteryCenterFragment(activity);
        Bundle time = new Bundle();
        time.putInt("current_page",2);
        timeFragment.setArguments(time);
    }


    /**
     * Refreshes whichever fragments instantiateItem last recorded; before either page is
     * instantiated, these are the ones built in the constructor.
     */
    public void refreshFragments() {
        infoFragment.refreshViews();
        timeFragment.refreshViews();
    }
    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0: return infoFragment;
            case 1: return timeFragment;
            // Positions outside 0 and 1 fall back to the first page.
            default: return infoFragment;
        }

    }

    /**
     * The fragment manager hands back the pages it restored without calling getItem, so the
     * pages shown are the ones kept for refreshFragments.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast holds because every page comes from getItem, which returns only
        // BatteryCenterFragment instances.
        BatteryCenterFragment fragment = (BatteryCenterFragment) super.instantiateItem(container, position);
        if (position == 1) timeFragment = fragment; else infoFragment = fragment;
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get an empty title.
        String title ="";
        switch (position) {
            case 0:
                title = activity.getString(R.string.tab_information_title);
                break;
            case 1:
                title = activity.getString(R.string.tab_time_title);
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
