/*
 * Entry panel of the side menu with four entries. History and favourites open a
 * HistoryFavouriteFragment of type 0 or 1 through the same FragmentSwitcher, vip opens the
 * membership route, and the last entry opens a web page whose address carries the channel code. It
 * has nothing to load, and the history, favourite and vip entries send logged-out users to the
 * login screen instead.
 */
package com.syvotix.mobile.media.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotix.mobile.media.R;
import com.alibaba.android.arouter.launcher.ARouter;

import app.menu.fragment.FragmentSwitcher;
import app.user.UserUtils;
import app.util.ChannelUtils;

/**
 * 菜单首页
 */
public class MainMenuFragment extends BaseMenuFragment implements View.OnClickListener {

    public static MainMenuFragment newInstance(FragmentSwitcher callback) {
        MainMenuFragment f = new MainMenuFragment();
        f.setCallback(callback);
        return f;
    }

    /**
     * Left empty, and loaded is never marked, so each resume calls it again at no cost.
     */
    @Override
    public void loadData() {
        //no data
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.history) {
            if (UserUtils.isLoggedIn()) {
                BaseMenuFragment fragment = HistoryFavouriteFragment.newInstance(0, callback);
                // The child panel takes over this panel's close listener, so closing the child
                // notifies the same receiver.
                fragment.setCloseListener(getCloseListener());
                callback.showFragment(getActivity(), fragment);
            } else {
                ARouter.getInstance().build("/app/login").navigation();
            }
        } else if (v.getId() == R.id.favourite) {
            if (UserUtils.isLoggedIn()) {
                BaseMenuFragment fragment = HistoryFavouriteFragment.newInstance(1, callback);
                fragment.setCloseListener(getCloseListener());
                callback.showFragment(getActivity(), fragment);
            } else {
                ARouter.getInstance().build("/app/login").navigation();
            }
        } else if (v.getId() == R.id.vip) {
            if (UserUtils.isLoggedIn()) {
                ARouter.getInstance().build("/mine/vip").navigation();
            } else {
                // Unlike the history and favourite branches, this one passes needToGoVip as true
                // to the login route.
                ARouter.getInstance().build("/app/login").withBoolean("needToGoVip", true).navigation();
            }
        } else if (v.getId() == R.id.school_h5) {
            // The channel code is appended as the value of the search query parameter.
            ARouter.getInstance().build("/media/web").withString("url", "https://www.school.example/xcx/childrenTG-C1.htm?search="+ ChannelUtils.getChannelCode()).navigation();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View history = view.findViewById(R.id.history);
        View favourite = view.findViewById(R.id.favourite);
        View vip = view.findViewById(R.id.vip);
        View schoolH5 = view.findViewById(R.id.school_h5);

        // One listener serves all four views and picks the action by view id in onClick.
        history.setOnClickListener(this);
        favourite.setOnClickListener(this);
        vip.setOnClickListener(this);
        schoolH5.setOnClickListener(this);
    }

}
