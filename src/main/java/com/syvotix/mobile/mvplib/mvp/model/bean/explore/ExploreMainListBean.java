/*
 * Holds the explore feed: BaseBean's status fields plus a Body whose ExploreList carries one
 * ExploreListBean per video. Each entry has ids, names, a poster string, an episode number,
 * playback, like, comment and share counts, a URL and an int IsLike. The classes only store
 * values. Getters and setters read and write the public fields directly, so either path changes
 * the same state.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.explore;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

import java.util.List;

public class ExploreMainListBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class BodyBean {
        /**
         * Null until set, so callers iterating it need to handle that.
         */
        public List<ExploreListBean> ExploreList;

        public List<ExploreListBean> getExploreList() {
            return ExploreList;
        }

        public void setExploreList(List<ExploreListBean> ExploreList) {
            this.ExploreList = ExploreList;
        }

        public static class ExploreListBean {

            /**
             * VideoID and AlbumID are ints while the count fields below are long, so counts past
             * Integer.MAX_VALUE (2147483647) fit.
             */
            public int VideoID;
            public String VideoName;
            public String VideoPoster;
            public int AlbumID;
            public String AlbumDesc;
            public int Episode;
            /**
             * Playback and the three counts are plain values; nothing here increments them, so a
             * change on screen needs a setter call.
             */
            public long Playback;
            public long LikeCount;
            public long CommentCount;
            public long ShareCount;
            /**
             * Spelled ViodeoUrl; the getter and setter share that spelling, and renaming the field
             * changes the key Gson writes in toString.
             */
            public String ViodeoUrl;
            /**
             * An int rather than a boolean; this class gives its values no meaning, so toString
             * writes it as a number.
             */
            public int IsLike;

            public String getAlbumDesc() {
                return AlbumDesc;
            }

            public int getAlbumID() {
                return AlbumID;
            }

            public long getCommentCount() {
                return CommentCount;
            }

            public int getEpisode() {
                return Episode;
            }

            public int getIsLike() {
                return IsLike;
            }

            public long getLikeCount() {
                return LikeCount;
            }

            public long getPlayback() {
                return Playback;
            }

            public long getShareCount() {
                return ShareCount;
            }

            public int getVideoID() {
                return VideoID;
            }

            public String getVideoName() {
                return VideoName;
            }

            public String getVideoPoster() {
                return VideoPoster;
            }

            public String getViodeoUrl() {
                return ViodeoUrl;
            }

            public void setAlbumDesc(String AlbumDesc) {
                this.AlbumDesc = AlbumDesc;
            }

            public void setAlbumID(int AlbumID) {
                this.AlbumID = AlbumID;
            }

            public void setCommentCount(long CommentCount) {
                this.CommentCount = CommentCount;
            }

            public void setEpisode(int Episode) {
                this.Episode = Episode;
            }

            public void setIsLike(int IsLike) {
                this.IsLike = IsLike;
            }

            public void setLikeCount(long LikeCount) {
                this.LikeCount = LikeCount;
            }

            public void setPlayback(long Playback) {
                this.Playback = Playback;
            }

            public void setShareCount(long ShareCount) {
                this.ShareCount = ShareCount;
            }

            public void setVideoID(int VideoID) {
                this.VideoID = VideoID;
            }

            public void setVideoName(String VideoName) {
                this.VideoName = VideoName;
            }

            public void setVideoPoster(String VideoPoster) {
                this.VideoPoster = VideoPoster;
            }

            public void setViodeoUrl(String ViodeoUrl) {
                this.ViodeoUrl = ViodeoUrl;
            }
        }
    }
}
