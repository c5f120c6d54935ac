/*
 * Holds a list of banner entries under Body.banner_list, each with an id, title, channel, image
 * values, a link, content, an app id, an association type and three int settings. Fields use
 * lower-case names with underscores, and their accessors follow them, such as getImg_order for
 * img_order. Nothing here parses or checks values: href and img are plain strings, and the int
 * fields stay 0 until set.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.openclass;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

import java.util.List;

public class PopupBannerBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class BodyBean {
        /**
         * May be null or empty, so a caller that shows a popup must check both before reading the
         * first entry.
         */
        public List<BannerListBean> banner_list;

        public List<BannerListBean> getBanner_list() {
            return banner_list;
        }

        public void setBanner_list(List<BannerListBean> banner_list) {
            this.banner_list = banner_list;
        }

        public static class BannerListBean {

            public int aid;
            public String title;
            public int channelid;
            public String img;
            /**
             * Held as a String, not a number, so sorting banners by it as text puts "10" before
             * "2".
             */
            public String img_order;
            public String href;
            public String content;
            public String appid;
            /**
             * Held as a String while the neighbouring settings are ints, so comparing it with a
             * number needs parsing first.
             */
            public String association_types;
            public int click_number;
            /**
             * Held as an int with no unit fixed in this class, so the code that reads it decides
             * what the unit means.
             */
            public int stop_time;
            /**
             * Held as an int rather than a boolean, and the getter returns it unchanged, so how to
             * read zero and nonzero values is left to the caller.
             */
            public int islogin;

            public int getAid() {
                return aid;
            }

            public void setAid(int aid) {
                this.aid = aid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getChannelid() {
                return channelid;
            }

            public void setChannelid(int channelid) {
                this.channelid = channelid;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getImg_order() {
                return img_order;
            }

            public void setImg_order(String img_order) {
                this.img_order = img_order;
            }

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAssociation_types() {
                return association_types;
            }

            public void setAssociation_types(String association_types) {
                this.association_types = association_types;
            }

            public int getClick_number() {
                return click_number;
            }

            public void setClick_number(int click_number) {
                this.click_number = click_number;
            }

            public int getStop_time() {
                return stop_time;
            }

            public void setStop_time(int stop_time) {
                this.stop_time = stop_time;
            }

            public int getIslogin() {
                return islogin;
            }

            public void setIslogin(int islogin) {
                this.islogin = islogin;
            }
        }
    }
}
