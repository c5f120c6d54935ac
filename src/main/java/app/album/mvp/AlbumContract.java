/*
 * Empty interface that AlbumPresenter implements; it declares no methods.
 */
package app.album.mvp;

public interface AlbumContract {
}
