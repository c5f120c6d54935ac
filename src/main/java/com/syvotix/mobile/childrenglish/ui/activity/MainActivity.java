package com.syvotix.mobile.childrenglish.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syvotix.mobile.childrenglish.R;
import com.syvotix.mobile.childrenglish.adapter.MainPagerAdapter;
import com.syvotix.mobile.classroom.ui.fragment.ClassroomFragment;
import com.syvotix.mobile.forest.fragment.ForestFragment;
import com.syvotix.mobile.mine.ui.fragment.MineFragment;
import com.syvotix.mobile.mvplib.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: pages the app's areas with a bar of tabs to switch them.
 */
public class MainActivity extends BaseActivity {

    public final List<Fragment> pages = new ArrayList<>();
    public ViewPager viewPager;
    public RadioGroup tabs;

    public static void startMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView2() {
        viewPager = findViewById(R.id.main_pager);
        tabs = findViewById(R.id.main_tabs);
        addPage(new ForestFragment(), R.string.main_tab_home);
        addPage(new ClassroomFragment(), R.string.main_tab_classroom);
        addPage(new MineFragment(), R.string.main_tab_mine);
    }

    @Override
    public void initData() {
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), pages));
        viewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
        tabs.setOnCheckedChangeListener((group, checkedId) ->
                viewPager.setCurrentItem((Integer) group.findViewById(checkedId).getTag()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs.check(tabs.getChildAt(position).getId());
            }
        });
        if (!pages.isEmpty()) {
            tabs.check(tabs.getChildAt(0).getId());
        }
    }

    private void addPage(Fragment page, int title) {
        RadioButton tab = new RadioButton(this);
        tab.setId(View.generateViewId());
        tab.setTag(pages.size());
        tab.setButtonDrawable(null);
        tab.setGravity(Gravity.CENTER);
        tab.setBackgroundResource(R.drawable.main_tab_background);
        tab.setText(title);
        tabs.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
        pages.add(page);
    }
}
