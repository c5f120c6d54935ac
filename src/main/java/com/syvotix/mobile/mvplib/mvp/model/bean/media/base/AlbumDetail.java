/*
 * Groups an album's detail payload: VideoModel holds AlbumInfo entries and VideoList holds Video
 * entries, and either list stays null until set.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.media.base;

import java.io.Serializable;
import java.util.List;

/**
 * Description：专辑详情实体类
 */
public class AlbumDetail implements Serializable {
    public List<AlbumInfo> VideoModel;
    public List<Video> VideoList;

    public List<Video> getVideoList() {
        return VideoList;
    }

    public void setVideoList(List<Video> VideoList) {
        this.VideoList = VideoList;
    }

    public List<AlbumInfo> getVideoModel() {
        return VideoModel;
    }

    public void setVideoModel(List<AlbumInfo> VideoModel) {
        this.VideoModel = VideoModel;
    }

    /**
     * Prints both lists through each element's own toString, and prints null for a list never set.
     */
    @Override
    public String toString() {
        return "AlbumDetail{" +
                "VideoModel=" + VideoModel +
                ", VideoList=" + VideoList +
                '}';
    }
}
