/*
 * Pairs an album count with the album list; the count is stored separately, and nothing here keeps
 * it equal to the list's size.
 */
package com.syvotix.mobile.forest.bean.base;

import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Album;

import java.io.Serializable;
import java.util.List;

public class ForestAlbumSet implements Serializable {

    public int AlbumTotal;
    public List<Album> AlbumList;

    public List<Album> getAlbumList() {
        return AlbumList;
    }

    public int getAlbumTotal() {
        return AlbumTotal;
    }

    public void setAlbumList(List<Album> albumList) {
        AlbumList = albumList;
    }

    public void setAlbumTotal(int albumTotal) {
        AlbumTotal = albumTotal;
    }

    @Override
    public String toString() {
        // Concatenation prints a null AlbumList as null instead of throwing, so partial data can
        // still be logged.
        return "ForestAlbumSet" + "{" +
                "AlbumTotal=" + AlbumTotal +
                ", AlbumList=" + AlbumList +
                '}';
    }
}
