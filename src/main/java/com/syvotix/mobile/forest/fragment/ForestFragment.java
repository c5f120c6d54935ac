/*
 * Builds the top-level tabbed screen. It fills a ViewPager with six child list fragments, links a
 * TabLayout to it and replaces each tab's label with a custom TextView. The selected tab's text is
 * drawn in an accent color and the others in white. The page-change listener repaints all labels
 * whenever the page changes, so the colors follow both swipes and tab taps that switch the page.
 */
package com.syvotix.mobile.forest.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syvotix.mobile.forest.R;
import com.syvotix.mobile.forest.adapter.ForestPageAdapter;
import com.google.android.material.tabs.TabLayout;

import app.util.DensityUtils;

public class ForestFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forest, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a host activity the views are never looked up, so tabLayout and viewPager stay
        // null.
        if (getActivity() == null) return;
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);

        // The child fragment manager ties the pages to this fragment; the order of the addFragment
        // calls is the tab order.
        ForestPageAdapter mAdapter = new ForestPageAdapter(getChildFragmentManager());
        mAdapter.addFragment(RecommendFragment.newInstance(getResources().getString(R.string.tag_recommend)));
        mAdapter.addFragment(CommonSchool.newInstance(getResources().getString(R.string.tag_school)));
        mAdapter.addFragment(CommonSong.newInstance(getResources().getString(R.string.tag_song)));
        mAdapter.addFragment(CommonVip.newInstance(getResources().getString(R.string.tag_vip)));
        mAdapter.addFragment(CommonEducation.newInstance(getResources().getString(R.string.tag_early_edu)));
        mAdapter.addFragment(CommonCartoon.newInstance(getResources().getString(R.string.tag_cartoon)));
        viewPager.setAdapter(mAdapter);
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // destroy another list's view.
        viewPager.setOffscreenPageLimit(mAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager has made one tab per page, so index i matches
        // mAdapter.getPageTitle(i).
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                TextView textView = new TextView(getContext());
                textView.getPaint().setTextSize(DensityUtils.sp2px(16f));
                textView.setText(mAdapter.getPageTitle(i));
                // Page 0 is the one shown first, so its label starts highlighted; onPageSelected
                // handles every later change.
                if (i == 0) {
                    textView.setTextColor(Color.parseColor("#00C2D2"));
                } else {
                    textView.setTextColor(Color.WHITE);
                }
                textView.setGravity(Gravity.CENTER);
                textView.setIncludeFontPadding(false);
                // Font padding is turned off and only bottom padding is added, which lifts the
                // label 5dp inside the tab.
                textView.setPadding(0, 0, 0, DensityUtils.dp2px(5f));
                tab.setCustomView(textView);
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Repaints every custom label instead of tracking the previous selection; tabs
                // without a custom view are skipped.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (tab != null && tab.getCustomView() != null) {
                        TextView textView = (TextView) tab.getCustomView();
                        if (i == position) {
                            textView.setTextColor(Color.parseColor("#00C2D2"));
                            continue;
                        }
                        textView.setTextColor(Color.WHITE);
                    }
                }
            }
        });
    }
}
