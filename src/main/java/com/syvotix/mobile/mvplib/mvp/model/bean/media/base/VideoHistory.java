/*
 * Holds one playback record: album and video ids, an episode number, a progress int, a creation
 * time string and the video's name, poster and URL. It is the single VideoModel inside
 * VideoHistoryWrapper and is Serializable only. Its accessors do nothing but read or assign
 * fields, and it has no toString of its own.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.media.base;

import java.io.Serializable;

/**
 * Description：视频播放记录 实体
 */

public class VideoHistory implements Serializable {

    public int AlbumID;
    /**
     * Kept as a string; no parsing or format check happens here.
     */
    public String CreateTime;
    public int PlayProgress;
    /**
     * Named differently from Video's Episode and VideoUrl (here VideoEpisode and VideoURL), so
     * code copying between the two by matching names will miss these fields.
     */
    public int VideoEpisode;
    public int VideoID;
    public String VideoName;
    public String VideoPoster;
    public String VideoURL;

    public int getAlbumID() {
        return AlbumID;
    }

    public void setAlbumID(int AlbumID) {
        this.AlbumID = AlbumID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getPlayProgress() {
        return PlayProgress;
    }

    public void setPlayProgress(int PlayProgress) {
        this.PlayProgress = PlayProgress;
    }

    public int getVideoEpisode() {
        return VideoEpisode;
    }

    public void setVideoEpisode(int VideoEpisode) {
        this.VideoEpisode = VideoEpisode;
    }

    public int getVideoID() {
        return VideoID;
    }

    public void setVideoID(int VideoID) {
        this.VideoID = VideoID;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String VideoName) {
        this.VideoName = VideoName;
    }

    public String getVideoPoster() {
        return VideoPoster;
    }

    public void setVideoPoster(String VideoPoster) {
        this.VideoPoster = VideoPoster;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String VideoURL) {
        this.VideoURL = VideoURL;
    }
}
