/*
 * Shows four full-screen introduction images in a swipeable pager with four indicator dots, and
 * reveals the guide button only on the last image. initView builds the ImageViews before initData
 * attaches the adapter that hands them to the pager, and each page change updates the button and
 * the dots. Pressing the button opens the main screen for a logged-in user or the login screen
 * otherwise, then finishes this screen.
 */
package com.syvotix.mobile.childrenglish.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvotix.mobile.childrenglish.R;
import com.syvotix.mobile.mvplib.base.BaseActivity;

import app.user.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.iv_indicator_1)
    public ImageView ivIndicator1;
    @BindView(R.id.iv_indicator_2)
    public ImageView ivIndicator2;
    @BindView(R.id.iv_indicator_3)
    public ImageView ivIndicator3;
    @BindView(R.id.iv_indicator_4)
    public ImageView ivIndicator4;
    @BindView(R.id.btn_guide)
    public TextView btnGuide;

    /**
     * One ImageView per guide image; its size sets the page count, and its last index decides when
     * the button appears.
     */
    public List<ImageView> guideImages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode, so a swipe reveals them only
     * briefly.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(option);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 21 and above the window goes fullscreen and the status bar colour is set to 0,
        // which is fully transparent.
        if (Build.VERSION.SDK_INT >= 21){
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setStatusBarColor(0);
        }
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.btn_guide})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_guide) {
            if (UserUtils.isLoggedIn()) {   //如果已经登录过  进入主页
                MainActivity.startMainActivity(this);
            } else{//未登录 进入登录页

                Bundle bundle = new Bundle();
                // The login screen receives a fromGuideActivity flag set to true; the false
                // argument is passed straight through to LoginActivity.start.
                bundle.putBoolean("fromGuideActivity",true);
                LoginActivity.start(this,bundle,false);
            }
            // Runs on both paths, so this screen closes once the next one has been started.
            finish();
        }
    }

    @Override
    public void initView() {
        guideImages = new ArrayList<>();
        // The array order is the page order; updateIndicators handles exactly four dots, so
        // changing the number of images also needs a matching change there.
        int[] iamges = {R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03, R.drawable.guide_04};
        for (int ig : iamges) {
            ImageView guideImage = new ImageView(this);
            guideImage.setImageResource(ig);
            guideImages.add(guideImage);
        }
    }

    @Override
    public void initData() {
        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(guidePagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // The first dot is marked directly here instead of waiting for a page-change callback.
        updateIndicators(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The button shows only on the last page, position 3 with four images; INVISIBLE elsewhere
        // keeps its space in the layout so nothing shifts.
        if (position == guideImages.size() - 1) {
            btnGuide.setVisibility(View.VISIBLE);
        } else {
            btnGuide.setVisibility(View.INVISIBLE);
        }
        updateIndicators(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * At most one dot gets the selected shape; a position outside 0 to 3 leaves all four with the
     * normal shape.
     */
    public final void updateIndicators(int position) {
        ivIndicator1.setBackgroundResource(position == 0 ? R.drawable.guide_indicator_selected_shape : R.drawable.guide_indicator_normal_shape);
        ivIndicator2.setBackgroundResource(position == 1 ? R.drawable.guide_indicator_selected_shape : R.drawable.guide_indicator_normal_shape);
        ivIndicator3.setBackgroundResource(position == 2 ? R.drawable.guide_indicator_selected_shape : R.drawable.guide_indicator_normal_shape);
        ivIndicator4.setBackgroundResource(position == 3 ? R.drawable.guide_indicator_selected_shape : R.drawable.guide_indicator_normal_shape);
    }

    /**
     * Pages reuse the same ImageView instances built in initView; each is added in
     * instantiateItem and removed in destroyItem, so a view has only one parent at a time.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so a plain identity check
            // matches them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView guideImage = guideImages.get(position);
            guideImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(guideImage);
            return guideImage;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
