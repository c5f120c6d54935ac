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
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.PopupBannerBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.update.UpdateInfo;

import app.config.ConfigManager;
import app.mvp.openclass.OpenClassView;
import app.presenter.update.UpdatePresenter;
import app.update.view.UpdateView;
import app.user.UserUtils;
import app.util.Logger2;
import mvp.presenter.openclass.PopupBannerPresenter;
import ui.dialog.AdBannerDialog;
import ui.dialog.PrivacyPolicyDialog;
import ui.dialog.SevenDaysSendFreeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: pages the app's areas with a bar of tabs to switch them. On opening it checks for
 * an update and a popup banner, asks once for the privacy policy and offers the free gift to a
 * logged-out user.
 */
public class MainActivity extends BaseActivity implements UpdateView, OpenClassView {

    public final List<Fragment> pages = new ArrayList<>();
    public ViewPager viewPager;
    public RadioGroup tabs;
    public UpdatePresenter updatePresenter = new UpdatePresenter(this);
    public PopupBannerPresenter popupBannerPresenter = new PopupBannerPresenter();
    public UpdateInfo updateInfo;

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
        updatePresenter.checkUpdate();
        popupBannerPresenter.attachView(this);
        popupBannerPresenter.loadPopupBanner();
        if (!ConfigManager.getInstance().getBoolean("privacyAgreed", false)) {
            PrivacyPolicyDialog privacyDialog = new PrivacyPolicyDialog(this);
            privacyDialog.setOnDismissListener(dialog -> {
                ConfigManager.getInstance().putBoolean("privacyAgreed", privacyDialog.isAgreed());
                offerFreeGift();
            });
            privacyDialog.show();
        } else {
            offerFreeGift();
        }
    }

    private void offerFreeGift() {
        if (!UserUtils.isLoggedIn()) {
            new SevenDaysSendFreeDialog(this).show();
        }
    }

    @Override
    public void onDestroy() {
        updatePresenter.detachView();
        popupBannerPresenter.detachView();
        super.onDestroy();
    }

    /** The app has no update screen yet: the offer is kept for whoever shows it. */
    @Override
    public void showUpdate(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    @Override
    public void showErrorMessage(String error) {
        Logger2.debug("popup banner: " + error);
    }

    @Override
    public void showPopupBanner(PopupBannerBean bannerBean) {
        if (bannerBean.getBody() != null && bannerBean.getBody().getBanner_list() != null
                && !bannerBean.getBody().getBanner_list().isEmpty()) {
            new AdBannerDialog(this, bannerBean.getBody().getBanner_list().get(0)).show();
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
