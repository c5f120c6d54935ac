/*
 * Wraps the list of Album objects carried as Body by MediaCommonAlbumsBean; the list stays null
 * until set.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.media.base;

import java.io.Serializable;
import java.util.List;

/**
 * Description：音频库Body的集合
 */

public class MediaAlbumSet implements Serializable {

    public List<Album> AlbumList;


    public List<Album> getAlbumList() {
        return AlbumList;
    }

    public void setAlbumList(List<Album> AlbumList) {
        this.AlbumList = AlbumList;
    }

    /**
     * Prints each Album through Album.toString.
     */
    @Override
    public String toString() {
        return "MediaAlbumSet{" +
                "AlbumList=" + AlbumList +
                '}';
    }

}
