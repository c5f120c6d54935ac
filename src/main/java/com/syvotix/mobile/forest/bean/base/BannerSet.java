/*
 * Plain holder whose getter returns the stored list itself; banners stays null until setBanners is
 * called.
 */
package com.syvotix.mobile.forest.bean.base;

import java.util.List;

/**
 * The banners of one tab, shown as one list item (the banner row).
 */
public class BannerSet {

    public List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }
}
