/*
 * Holds one video entry with ids, episode and count ints, poster and URL strings, and IsVIP and
 * VIPWatchEpisode ints; AlbumDetail lists these in VideoList. It supports both Java serialization
 * and Android Parcelable. writeToParcel flattens the thirteen fields in a fixed order, CREATOR
 * hands a Parcel to the Parcel constructor, and that constructor reads them back in the same
 * order. Any field added or reordered has to change in both places together.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.media.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Description：视频实体类
 */
public class Video implements Serializable, Parcelable {

    /**
     * Ints default to 0 and strings to null when never set, so an unset VideoID reads as 0 with
     * nothing marking it as absent.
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
    public int IsVIP;
    public int VIPWatchEpisode;

    /**
     * The order must mirror writeToParcel exactly. For example, if a new int were written after
     * VideoName but not read here, its value would land in Episode. Episode's value would then
     * land in Playback, and so on down the list.
     */
    public Video(Parcel in) {
        this.VideoID = in.readInt();
        this.AlbumID = in.readInt();
        this.VideoName = in.readString();
        this.Episode = in.readInt();
        this.Playback = in.readInt();
        this.LikeCount = in.readInt();
        this.CommentCount = in.readInt();
        this.ShareCount = in.readInt();
        this.IsLike = in.readInt();
        this.VideoPoster = in.readString();
        this.VideoUrl = in.readString();
        this.IsVIP = in.readInt();
        this.VIPWatchEpisode = in.readInt();
    }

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

    public void setShareCount(int ShareCount) {
        this.ShareCount = ShareCount;
    }

    public int getIsLike() {
        return IsLike;
    }

    /**
     * Lower-camel parameter names here and in setIsVIP still assign the capitalised fields,
     * because the names differ in case.
     */
    public void setIsLike(int isLike) {
        IsLike = isLike;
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

    public int getIsVIP() {
        return IsVIP;
    }

    public void setIsVIP(int isVIP) {
        IsVIP = isVIP;
    }

    public int getVIPWatchEpisode() {
        return VIPWatchEpisode;
    }

    public void setVIPWatchEpisode(int VIPWatchEpisode) {
        this.VIPWatchEpisode = VIPWatchEpisode;
    }

    /**
     * Every field is listed; strings are quoted, so a null poster or URL prints as 'null'.
     */
    @Override
    public String toString() {
        return "Video{" +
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
                ", IsVIP=" + IsVIP +
                ", VIPWatchEpisode=" + VIPWatchEpisode +
                '}';
    }

    /**
     * Zero signals no file descriptors among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes plain ints and strings only, so flags such as PARCELABLE_WRITE_RETURN_VALUE change
     * nothing; null strings are written and later read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(VideoID);
        dest.writeInt(AlbumID);
        dest.writeString(VideoName);
        dest.writeInt(Episode);
        dest.writeInt(Playback);
        dest.writeInt(LikeCount);
        dest.writeInt(CommentCount);
        dest.writeInt(ShareCount);
        dest.writeInt(IsLike);
        dest.writeString(VideoPoster);
        dest.writeString(VideoUrl);
        dest.writeInt(IsVIP);
        dest.writeInt(VIPWatchEpisode);
    }

    /**
     * Must stay public, static and named CREATOR, because Android looks it up by name when
     * unparcelling a Video; newArray's array starts with every slot null.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
