/*
 * Keeps page fragments in a list filled by addFragment and reads the titles once from a string
 * array. getItem returns the stored instances rather than building new ones.
 */
package com.syvotix.mobile.classroom.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syvotix.mobile.classroom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the classroom screen: open classes, then past classes; titles come from
 * classroom_tab_titles in the same order.
 */
public class ClassroomPageAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();
    public String[] titles;

    public ClassroomPageAdapter(FragmentManager fm, Context context) {
        // Only the page on screen is resumed; the other pages stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        titles = context.getResources().getStringArray(R.array.classroom_tab_titles);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched by position, so the array needs an entry for every added fragment or
        // this throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
