/*
 * Hosts a tabbed classroom page: a ViewPager holding two class-list fragments, linked to a
 * TabLayout, and it loads the skin the first time the fragment resumes.
 */
package com.syvotix.mobile.classroom.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.syvotix.mobile.classroom.R;
import com.syvotix.mobile.classroom.adapter.ClassroomPageAdapter;
import com.syvotix.mobile.mvplib.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;

import app.util.Logger2;

import skin.support.SkinCompatManager;

public class ClassroomFragment extends BaseFragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * True until the first onResume has loaded the skin. The flag belongs to each instance, so a
     * recreated fragment loads the skin again.
     */
    public boolean needsSkinLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classroom;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(" ==== >>");
        // Loads the skin through the manager using the application, then turns off the manager's
        // all-activity skin setting.
        if (needsSkinLoad) {
            SkinCompatManager.withoutActivity(getActivity().getApplication())
                    .loadSkin();
            SkinCompatManager.getInstance().setSkinAllActivityEnable(false);
            needsSkinLoad = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);

        // The child fragment manager holds the pages, so they belong to this fragment rather than
        // to the activity.
        ClassroomPageAdapter classroomPageAdapter = new ClassroomPageAdapter(getChildFragmentManager(), getContext());

        classroomPageAdapter.addFragment(PublicClassFragment.newInstance());
        classroomPageAdapter.addFragment(PassedPublicClassFragment.newInstance());
        viewPager.setAdapter(classroomPageAdapter);
        // The limit equals the page count, two here, so both pages stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(classroomPageAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
    }
}
