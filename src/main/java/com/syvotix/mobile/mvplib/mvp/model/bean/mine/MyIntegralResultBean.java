/*
 * Carries one nested Body of ten int counters, each with a getter and setter that read or replace
 * it unchanged. No value is derived or validated here. Every counter starts at 0 until it is set,
 * so a missing value and a real zero look the same to callers.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.mine;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

public class MyIntegralResultBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    /**
     * Nested and static, so it can be built without an outer MyIntegralResultBean. getBody()
     * returns null until setBody() runs.
     */
    public static class BodyBean {

        /**
         * Each getter and setter name copies its field name, underscore included; for example,
         * getVideo_progress matches video_progress. Renaming a field therefore means renaming its
         * two accessors as well.
         */
        public int today_sigin;
        public int continuous;
        public int cumulative;
        /**
         * Held as an int, so it cannot store a fraction. A value such as 2.5 must be rounded by
         * whoever sets it.
         */
        public int video_progress;
        /**
         * Stored as a plain int like the other counters, and nothing here links it to them or
         * derives it from them.
         */
        public int data;
        public int integral;
        public int thumbup_video;
        public int comments_video;
        public int study_video;
        public int share_video;

        public int getToday_sigin() {
            return today_sigin;
        }

        public void setToday_sigin(int today_sigin) {
            this.today_sigin = today_sigin;
        }

        public int getContinuous() {
            return continuous;
        }

        public void setContinuous(int continuous) {
            this.continuous = continuous;
        }

        public int getCumulative() {
            return cumulative;
        }

        public void setCumulative(int cumulative) {
            this.cumulative = cumulative;
        }

        public int getVideo_progress() {
            return video_progress;
        }

        public void setVideo_progress(int video_progress) {
            this.video_progress = video_progress;
        }

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public int getThumbup_video() {
            return thumbup_video;
        }

        public void setThumbup_video(int thumbup_video) {
            this.thumbup_video = thumbup_video;
        }

        public int getComments_video() {
            return comments_video;
        }

        public void setComments_video(int comments_video) {
            this.comments_video = comments_video;
        }

        public int getStudy_video() {
            return study_video;
        }

        public void setStudy_video(int study_video) {
            this.study_video = study_video;
        }

        public int getShare_video() {
            return share_video;
        }

        public void setShare_video(int share_video) {
            this.share_video = share_video;
        }
    }
}
