/*
 * Holds one video entry together with its own copies of an album name, poster and description, as
 * plain Serializable data listed in AlbumDetail's VideoModel. It is not Parcelable, so unlike
 * Video and Album it cannot be put into a Parcel as it stands. Each accessor only reads or assigns
 * its field.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.media.base;

import java.io.Serializable;

/**
 * Description：专辑详情归属的专辑实体类
 */

public class AlbumInfo implements Serializable {

    /**
     * The first eleven fields match Video's first eleven by name and type. The two classes share
     * no supertype, so moving values between them means copying field by field, and a change to
     * one class leaves the other untouched.
     */
    public int VideoID;
    public int AlbumID;
    public String VideoName;
    public int Episode;
    public int Playback;
    public int LikeCount;
    public int CommentCount;
    public int ShareCount;
    public int IsLike;
    public String VideoPoster;
    public String VideoUrl;
    /**
     * These album-level strings are stored on each entry as plain fields rather than through a
     * reference to an Album object, so entries from one album each carry their own copy.
     */
    public String AlbumDesc;
    public String AlbumName;
    public String AlbumPoster;

    public int getVideoID() {
        return VideoID;
    }

    public void setVideoID(int VideoID) {
        this.VideoID = VideoID;
    }

    public int getAlbumID() {
        return AlbumID;
    }

    public void setAlbumID(int AlbumID) {
        this.AlbumID = AlbumID;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String VideoName) {
        this.VideoName = VideoName;
    }

    public int getEpisode() {
        return Episode;
    }

    public void setEpisode(int Episode) {
        this.Episode = Episode;
    }

    public int getPlayback() {
        return Playback;
    }

    public void setPlayback(int Playback) {
        this.Playback = Playback;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int LikeCount) {
        this.LikeCount = LikeCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int CommentCount) {
        this.CommentCount = CommentCount;
    }

    public int getShareCount() {
        return ShareCount;
    }

    /**
     * The parameter differs from the field only in case; because Java names are case-sensitive,
     * the plain assignment still targets the field.
     */
    public void setShareCount(int shareCount) {
        ShareCount = shareCount;
    }

    public int getIsLike() {
        return IsLike;
    }

    /**
     * Parameter IsLikes assigns field IsLike; the extra letter has no effect on behaviour.
     */
    public void setIsLike(int IsLikes) {
        this.IsLike = IsLikes;
    }

    public String getVideoPoster() {
        return VideoPoster;
    }

    public void setVideoPoster(String VideoPoster) {
        this.VideoPoster = VideoPoster;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public String getAlbumDesc() {
        return AlbumDesc;
    }

    public void setAlbumDesc(String AlbumDesc) {
        this.AlbumDesc = AlbumDesc;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public void setAlbumName(String AlbumName) {
        this.AlbumName = AlbumName;
    }

    public String getAlbumPoster() {
        return AlbumPoster;
    }

    public void setAlbumPoster(String AlbumPoster) {
        this.AlbumPoster = AlbumPoster;
    }


    /**
     * Lists all fourteen fields in declaration order; string values appear in single quotes, so a
     * null shows as 'null'.
     */
    @Override
    public String toString() {
        return "AlbumInfo{" +
                "VideoID=" + VideoID +
                ", AlbumID=" + AlbumID +
                ", VideoName='" + VideoName + '\'' +
                ", Episode=" + Episode +
                ", Playback=" + Playback +
                ", LikeCount=" + LikeCount +
                ", CommentCount=" + CommentCount +
                ", ShareCount=" + ShareCount +
                ", IsLike=" + IsLike +
                ", VideoPoster='" + VideoPoster + '\'' +
                ", VideoUrl='" + VideoUrl + '\'' +
                ", AlbumDesc='" + AlbumDesc + '\'' +
                ", AlbumName='" + AlbumName + '\'' +
                ", AlbumPoster='" + AlbumPoster + '\'' +
                '}';
    }
}
