/*
 * Pairs a video count with the video list; the count is a separate field, and nothing here keeps
 * it equal to the list's size.
 */
package com.syvotix.mobile.forest.bean.base;

import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Video;

import java.io.Serializable;
import java.util.List;

public class VideoSet implements Serializable {

    public int VideoTotal;
    public List<Video> VideoList;

    public List<Video> getVideoList() {
        return VideoList;
    }

    public int getVideoTotal() {
        return VideoTotal;
    }

    public void setVideoList(List<Video> videoList) {
        VideoList = videoList;
    }

    public void setVideoTotal(int videoTotal) {
        VideoTotal = videoTotal;
    }

    @Override
    public String toString() {
        // Concatenation prints a null list as null, and prints each element through its own
        // toString.
        return "VideoSet" + "{" +
                "VideoTotal=" + VideoTotal +
                ", VideoList=" + VideoList +
                '}';
    }
}
