/*
 * Defines the payload a BaseMediaBean carries for the cartoon, education and school tabs, whose
 * onSuccess callbacks receive a HomeData. Its fields are the page's sections: a banner list, a
 * recommended album set, a newest video set and a full album set. Any of them may be null, and the
 * fragment builders check each one before use.
 */
package com.syvotix.mobile.forest.bean;

import com.syvotix.mobile.forest.bean.base.Banner;
import com.syvotix.mobile.forest.bean.base.ForestAlbumSet;
import com.syvotix.mobile.forest.bean.base.VideoSet;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.BaseMediaBean;

import java.io.Serializable;
import java.util.List;

public class ForestCommonBean extends BaseMediaBean<ForestCommonBean.HomeData> {

    /**
     * Fields are public and keep their capitalized names; each getter or setter only reads or
     * writes one field, and the banner list is passed through as given.
     */
    public static class HomeData implements Serializable {
        public ForestAlbumSet Top;
        public VideoSet Newly;
        public ForestAlbumSet Total;
        public List<Banner> TabList;

        public VideoSet getNewly() {
            return Newly;
        }

        public List<Banner> getTabList() {
            return TabList;
        }

        public ForestAlbumSet getTop() {
            return Top;
        }

        public ForestAlbumSet getTotal() {
            return Total;
        }

        public void setNewly(VideoSet newly) {
            Newly = newly;
        }

        public void setTabList(List<Banner> tabList) {
            TabList = tabList;
        }

        public void setTop(ForestAlbumSet top) {
            Top = top;
        }

        public void setTotal(ForestAlbumSet total) {
            Total = total;
        }

        @Override
        public String toString() {
            // Built by string concatenation, so a null section prints as null instead of throwing;
            // the fragments log this string before building their items.
            return "HomeData" + "{" +
                    "Top=" + Top +
                    ", Newly=" + Newly +
                    ", Total=" + Total +
                    ", TabList=" + TabList +
                    '}';
        }
    }
}
