/*
 * Callbacks a presenter uses to report the result of an album page load.
 */
package app.album.mvp;

import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Album;

import java.util.List;

public interface AlbumView2 {
    void loadSuccess(List<Album> albumList);
    void loadFailed();
}
