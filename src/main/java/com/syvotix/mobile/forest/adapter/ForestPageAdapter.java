/*
 * Backs a pager with a list of BaseFragment instances added through addFragment. The stored
 * instance is returned for each position, and its tab title comes from that fragment's getTitle.
 * The constructor's behavior flag means only the page on screen is resumed.
 */
package com.syvotix.mobile.forest.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syvotix.mobile.forest.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ForestPageAdapter extends FragmentStatePagerAdapter {

    public List<BaseFragment> fragments = new ArrayList<>();

    public ForestPageAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(BaseFragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // getItem returns the stored instance, so the title comes from the same fragment shown at
        // that position.
        Fragment fragment = getItem(position);
        BaseFragment baseFragment = (BaseFragment) fragment;
        return baseFragment.getTitle();
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }
}
