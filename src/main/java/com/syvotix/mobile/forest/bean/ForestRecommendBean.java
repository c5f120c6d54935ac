/*
 * Holds the data for a recommendation page that has more sections than ForestCommonBean.HomeData.
 * Besides the banner list, the top albums and the newest videos, it carries five further album
 * sets but no Total set. Recommend is the payload type given to BaseMediaBean. Its fields are
 * public, and each getter or setter reads or writes one field directly with no null handling, so a
 * missing section stays null.
 */
package com.syvotix.mobile.forest.bean;

import com.syvotix.mobile.forest.bean.base.Banner;
import com.syvotix.mobile.forest.bean.base.ForestAlbumSet;
import com.syvotix.mobile.forest.bean.base.VideoSet;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.BaseMediaBean;

import java.io.Serializable;
import java.util.List;

public class ForestRecommendBean extends BaseMediaBean<ForestRecommendBean.Recommend>{
    /**
     * Serializable also needs every stored field value to be serializable; Banner, ForestAlbumSet
     * and VideoSet each implement it.
     */
    public static class Recommend implements Serializable{
        public List<Banner> TabList;
        public ForestAlbumSet Top;
        public VideoSet Newly;
        public ForestAlbumSet VIP;
        public ForestAlbumSet Englishsong;
        public ForestAlbumSet EarlyEnlightenment;
        public ForestAlbumSet Englishanimation;
        public ForestAlbumSet Primaryschoolforeignteachers;


        public ForestAlbumSet getEarlyEnlightenment() {
            return EarlyEnlightenment;
        }

        public ForestAlbumSet getEnglishanimation() {
            return Englishanimation;
        }

        public ForestAlbumSet getEnglishsong() {
            return Englishsong;
        }

        public VideoSet getNewly() {
            return Newly;
        }

        public ForestAlbumSet getPrimaryschoolforeignteachers() {
            return Primaryschoolforeignteachers;
        }

        public List<Banner> getTabList() {
            return TabList;
        }

        public ForestAlbumSet getTop() {
            return Top;
        }

        public ForestAlbumSet getVIP() {
            return VIP;
        }

        public void setEarlyEnlightenment(ForestAlbumSet earlyEnlightenment) {
            EarlyEnlightenment = earlyEnlightenment;
        }

        public void setEnglishanimation(ForestAlbumSet englishanimation) {
            Englishanimation = englishanimation;
        }

        public void setEnglishsong(ForestAlbumSet englishsong) {
            Englishsong = englishsong;
        }

        public void setNewly(VideoSet newly) {
            Newly = newly;
        }

        public void setPrimaryschoolforeignteachers(ForestAlbumSet primaryschoolforeignteachers) {
            Primaryschoolforeignteachers = primaryschoolforeignteachers;
        }

        public void setTabList(List<Banner> tabList) {
            TabList = tabList;
        }

        public void setTop(ForestAlbumSet top) {
            Top = top;
        }

        /**
         * The parameter has the same name as the field, so this. is needed here, unlike the other
         * setters, whose lowercase parameters differ from the fields.
         */
        public void setVIP(ForestAlbumSet VIP) {
            this.VIP = VIP;
        }

        @Override
        public String toString() {
            // The label printed is ForestData rather than the class name, and TabList is printed
            // last although it is declared first.
            return "ForestData" + "{" +
                    "Top=" + Top +
                    ", Newly=" + Newly +
                    ", VIP=" + VIP +
                    ", Englishsong=" + Englishsong +
                    ", EarlyEnlightenment=" + EarlyEnlightenment +
                    ", Englishanimation=" + Englishanimation +
                    ", Primaryschoolforeignteachers=" + Primaryschoolforeignteachers +
                    ", TabList=" + TabList +
                    '}';
        }
    }
}
