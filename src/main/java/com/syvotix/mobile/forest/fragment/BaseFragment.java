/*
 * Tracks load state for each fragment so that onResume requests data only until a load succeeds.
 * Subclasses implement loadData and report back through onLoadSuccess or onLoadFailed. A success
 * sets loaded and increments loadCount. A failure clears loaded, so the next resume tries again.
 */
package com.syvotix.mobile.forest.fragment;

import androidx.fragment.app.Fragment;

/**
 * 通过当前活跃Fragment触发数据加载
 */
public abstract class BaseFragment extends Fragment {

    public int loadCount = 0;    //页面加载数量
    public boolean loaded = false;
    public String title;     //页面标题
    public abstract void loadData();
    public abstract void releaseData();

    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitle() {
        return title;
    }
    public void onLoadFailed() {
        loaded = false;
    }
    public void onLoadSuccess() {
        loaded = true;
        loadCount++;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        loaded = false;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) loadData();
    }
}
