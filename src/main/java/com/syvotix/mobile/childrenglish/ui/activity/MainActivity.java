/*
 * Builds the four-page main screen, then starts its opening work. initView makes one radio tab per
 * page through addPage, so tab order, page order and each tab's index tag line up. initData wires
 * the pager adapter and two listeners that keep tab and page in step, registers with EventBus, and
 * starts the update and banner requests, whose answers arrive in showUpdate and showPopupBanner.
 * The privacy check always runs before the gift offer.
 */
package com.syvotix.mobile.childrenglish.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syvotix.mobile.childrenglish.R;
import com.syvotix.mobile.childrenglish.adapter.MainPagerAdapter;
import com.syvotix.mobile.childrenglish.ui.fragment.ExploreFragment;
import com.syvotix.mobile.classroom.ui.fragment.ClassroomFragment;
import com.syvotix.mobile.forest.fragment.ForestFragment;
import com.syvotix.mobile.mine.ui.fragment.MineFragment;
import com.syvotix.mobile.mvplib.base.BaseActivity;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.PopupBannerBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.update.UpdateInfo;

import app.config.ConfigManager;
import app.event.PushNotifySetting;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: pages the app's areas with a bar of tabs to switch them. On opening it checks for
 * an update and a popup banner, asks once for the privacy policy and offers the free gift to a
 * logged-out user, as it does again on logout.
 */
public class MainActivity extends BaseActivity implements UpdateView, OpenClassView {

    /**
     * Filled only by addPage in initView; initData hands this same list to the pager adapter, so
     * every page must be added before initData runs.
     */
    public final List<Fragment> pages = new ArrayList<>();
    public ViewPager viewPager;
    public RadioGroup tabs;
    /**
     * Built with this activity as its view, so checkUpdate reports back through showUpdate; it is
     * detached in onDestroy.
     */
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
    public void initView() {
        viewPager = findViewById(R.id.main_pager);
        tabs = findViewById(R.id.main_tabs);
        addPage(new ForestFragment(), R.string.main_tab_home, R.id.tab_home);
        addPage(new ExploreFragment(), R.string.main_tab_explore, R.id.tab_explore);
        addPage(new ClassroomFragment(), R.string.main_tab_classroom, R.id.tab_classroom);
        addPage(new MineFragment(), R.string.main_tab_mine, R.id.tab_mine);
    }

    @Override
    public void initData() {
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), pages));
        // With four pages the limit is 4, so every page stays created; Math.max keeps the limit at
        // least 1 when no page was added.
        viewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
        // Each tab's tag is its page index, set in addPage; passing false jumps straight to that
        // page without a smooth scroll.
        tabs.setOnCheckedChangeListener((group, checkedId) ->
                viewPager.setCurrentItem((Integer) group.findViewById(checkedId).getTag(), false));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Assumes the bar holds only the tabs from addPage, in page order, so child i is
                // page i's tab. Checking a tab that is already checked does not fire the group's
                // listener, so the two listeners do not loop.
                tabs.check(tabs.getChildAt(position).getId());
            }
        });
        if (!pages.isEmpty()) {
            tabs.check(tabs.getChildAt(0).getId());
        }
        EventBus.getDefault().register(this);
        updatePresenter.checkUpdate();
        popupBannerPresenter.attachView(this);
        popupBannerPresenter.loadPopupBanner();
        // A missing key reads as false. Because the dismiss handler stores isAgreed, a user who
        // closes the dialog without agreeing sees it again on the next launch.
        if (!ConfigManager.getInstance().getBoolean("privacyAgreed", false)) {
            PrivacyPolicyDialog privacyDialog = new PrivacyPolicyDialog(this);
            privacyDialog.setOnDismissListener(dialog -> {
                ConfigManager.getInstance().putBoolean("privacyAgreed", privacyDialog.isAgreed());
                // Offering the gift from the dismiss handler keeps the gift dialog from opening
                // while the privacy dialog is still up.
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

    /**
     * Runs on the main thread for every PushNotifySetting event, so it can show a dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitLogin(PushNotifySetting setting) {
        offerFreeGift();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in initData; without it EventBus would keep a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
        updatePresenter.detachView();
        popupBannerPresenter.detachView();
        super.onDestroy();
    }

    /** Offers a version newer than the app's own; the button opens its download address. */
    @Override
    public void showUpdate(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        try {
            // Compares the server's VersionCode with the installed versionCode. For example, 12
            // against an installed 11 opens the dialog, while 11 or lower does nothing.
            if (updateInfo != null && updateInfo.VersionCode > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                new AlertDialog.Builder(this).setTitle(updateInfo.VersionName).setMessage(updateInfo.UpdateContent)
                        .setPositiveButton("下载", (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.DownloadUrl))))
                        .show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.debug("update: " + e.getMessage());
        }
    }

    @Override
    public void showErrorMessage(String error) {
        Logger2.debug("popup banner: " + error);
    }

    @Override
    public void showPopupBanner(PopupBannerBean bannerBean) {
        // Shows only the first banner; a missing body, a null list or an empty list shows nothing.
        if (bannerBean.getBody() != null && bannerBean.getBody().getBanner_list() != null
                && !bannerBean.getBody().getBanner_list().isEmpty()) {
            new AdBannerDialog(this, bannerBean.getBody().getBanner_list().get(0)).show();
        }
    }

    private void addPage(Fragment page, int title, int id) {
        RadioButton tab = new RadioButton(this);
        tab.setId(id);
        // The tag is the index this page is about to get: the third call sees two pages already
        // added, so it tags its tab 2.
        tab.setTag(pages.size());
        tab.setButtonDrawable(null);
        tab.setGravity(Gravity.CENTER);
        tab.setBackgroundResource(R.drawable.main_tab_background);
        tab.setText(title);
        // A width of 0 with weight 1 splits the bar's width equally among the tabs.
        tabs.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
        pages.add(page);
    }
}
