/*
 * Fragment counterpart of the activity base, without initView or initData. onCreateView inflates
 * getLayoutId() and binds ButterKnife to that view, onDestroyView unbinds it, and onDestroy
 * empties grantedPermissions. Permission results go through EasyPermissions to the same grant and
 * deny handling, where names saved on grant are left out of the deny message.
 */
package com.syvotix.mobile.mvplib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Set in onAttach and null before it; never cleared here.
     */
    public Context context;
    public Unbinder unbinder;
    public List<String> grantedPermissions = new ArrayList<>();

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Logger2.warn("获取成功的权限" + perms);
        grantedPermissions.clear();
        grantedPermissions.addAll(perms);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);

        // Bound to rootView, since the fragment is not a view; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;

    }

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        grantedPermissions.clear();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The view can be destroyed while the fragment lives on, so bindings are dropped here
        // rather than in onDestroy.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Logger2.warn("onPermissionsDenied的权限" + perms);
        StringBuffer permissions = new StringBuffer();
        for (String permission : perms) {
            if (grantedPermissions.contains(permission))
                continue;
            permissions.append(permission).append("\n");
        }

        // Length stays 0 when every denied name was already in grantedPermissions, so no toast or
        // dialog appears.
        if (permissions.length() > 2) {
            // 去掉末尾的换行符
            permissions.replace(permissions.length() - 1, permissions.length(), "");
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                Toast.makeText(this.getContext(), "已拒绝权限" + permissions + "并不再询问", Toast.LENGTH_SHORT).show();
                AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
                builder.setRationale("此功能需要" + permissions + "权限，否则无法正常使用，是否打开设置");
                builder.setNegativeButton("否");
                builder.setPositiveButton("是");
                builder.build().show();
            }
        }
        // Cleared after each deny callback, ready for the next request.
        grantedPermissions.clear();
    }

}
