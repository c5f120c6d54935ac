/*
 * Sets one startup order for activities: density adaptation, a content-transition request,
 * inflating getLayoutId(), ButterKnife binding, 500 ms fades, then initView and initData.
 * EasyPermissions turns permission results into onPermissionsGranted and onPermissionsDenied
 * calls. Those two share grantedPermissions, so names saved on grant are left out of the deny
 * message. onDestroy unbinds the views and empties that list.
 */
package com.syvotix.mobile.mvplib.base;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.DensityAdapter;
import app.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base activity. It inflates getLayoutId(), binds views with ButterKnife, applies fade transitions
 * and sends runtime permission results through EasyPermissions. Subclasses supply the layout,
 * initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {


    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    public Unbinder unbinder;
    /**
     * Names from the latest onPermissionsGranted call; onPermissionsDenied skips them and then
     * clears the list.
     */
    public List<String> grantedPermissions = new ArrayList<>();

    /**
     * 设置转场动画
     */
    public void setTransitions(Transition enterTransition, Transition exitTransition, Transition reenterTransition) {
        getWindow().setEnterTransition(enterTransition); // 设置activity初次打开的动画
        getWindow().setExitTransition(exitTransition); // 设置activity结束时的动画
        getWindow().setReenterTransition(reenterTransition); // 设置activity再次打开时的动画
    }

    /**
     * Starts cls with bundle (if any) in its extras.
     *
     * @param withTransition start with the scene transition, so the window fades set here play
     */
    public static void start(Activity activity, Class<? extends Activity> cls, Bundle bundle, boolean withTransition) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // With null options the platform's default activity animation plays instead of the window
        // fades.
        activity.startActivity(intent, withTransition ? ActivityOptions.makeSceneTransitionAnimation(activity).toBundle() : null);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Logger2.warn("获取成功的权限" + perms);
        grantedPermissions.clear();
        grantedPermissions.addAll(perms);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        initInjector();
        // Feature requests must come before setContentView; here it also runs before
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // A subclass can replace these fades by calling setTransitions again in initView, which
        // runs later.
        setTransitions(new Fade().setDuration(500), new Fade().setDuration(500), new Fade().setDuration(500));

        // Runs after binding, so bound view fields are already filled; initData follows it.
        initView();

        initData();
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        grantedPermissions.clear();
        super.onDestroy();
    }

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Runs first in onCreate, before the layout is inflated; an override that does not call super
     * drops the density step.
     */
    public void initInjector() {
        // 适配屏幕密度
        DensityAdapter.adaptWidth(this, getApplication());
    }

    public abstract int getLayoutId();

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Logger2.warn("onPermissionsDenied的权限" + perms);
        StringBuffer permissions = new StringBuffer();
        for (String permission : perms) {
            if (grantedPermissions.contains(permission))
                continue;
            permissions.append(permission).append("\n");
        }

        // Any appended name lifts the length above two (android.permission.CAMERA plus a newline
        // is 26 characters). With nothing appended it stays 0 and no message is shown.
        if (permissions.length() > 2) {
            // 去掉末尾的换行符
            permissions.replace(permissions.length() - 1, permissions.length(), "");
            // Tests the full perms list, not the filtered text; only a permanent denial shows the
            // toast and the dialog offering the app's settings.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                Toast.makeText(this, "已拒绝权限" + permissions + "并不再询问", Toast.LENGTH_SHORT).show();
                AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
                builder.setRationale("此功能需要" + permissions + "权限，否则无法正常使用，是否打开设置");
                builder.setNegativeButton("否");
                builder.setPositiveButton("是");
                builder.build().show();
            }
        }
        // Cleared after every deny callback so old grants don't filter a later request.
        grantedPermissions.clear();
    }

}
