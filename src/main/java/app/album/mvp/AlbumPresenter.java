/*
 * Fetches one page of a user's albums over the network and hands the result to an AlbumView2.
 * loadAlbums encrypts the user id, picks the history endpoint for type 0 or the favorite endpoint
 * for type 1, and enqueues an asynchronous Retrofit call. The callback then reports either
 * loadSuccess with the album list or loadFailed. The view field is shared with those callbacks:
 * detachView nulls it, and every callback checks for null first, so results arriving after
 * detaching are dropped.
 */
package app.album.mvp;

import com.syvotix.mobile.mvplib.mvp.model.bean.media.MediaCommonAlbumsBean;

import app.network2.ApiClient;
import app.util.CryptoUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlbumPresenter implements AlbumContract {

    /**
     * Set by the constructor and cleared by detachView; callbacks read it when the response
     * arrives, not when the request starts.
     */
    public AlbumView2 view;


    public AlbumPresenter(AlbumView2 view){
        this.view = view;
    }

    /**
     * Any type other than 0 or 1 starts no request and never calls the view.
     */
    public void loadAlbums(int type,int uid, int pageNo, int pageSize){
        String encryptedUid = CryptoUtils.encrypt(String.valueOf(uid));
        if (type == 0){
            ApiClient.getInstance().getApi().getHistory(encryptedUid,pageNo,pageSize).enqueue(new Callback<MediaCommonAlbumsBean>() {
                @Override
                public void onResponse(Call<MediaCommonAlbumsBean> call, Response<MediaCommonAlbumsBean> response) {
                    MediaCommonAlbumsBean body = response.body();

                    if (view != null){
                        // In the history branch, a nonzero error code also counts as failure, even
                        // when a list is present.
                        if (body == null || body.getErrorCode() != 0 || body.getBody() == null || body.getBody().getAlbumList() == null){
                            view.loadFailed();
                        }else {
                            view.loadSuccess(body.getBody().getAlbumList());
                        }
                    }
                }

                // Network or parsing errors end up here and are reported the same way as an
                // unusable response.
                @Override
                public void onFailure(Call<MediaCommonAlbumsBean> call, Throwable t) {
                    if (view != null){
                        view.loadFailed();
                    }
                }
            });
        }else if(type == 1){
            ApiClient.getInstance().getApi().getFavorite(encryptedUid,pageNo,pageSize).enqueue(new Callback<MediaCommonAlbumsBean>() {
                @Override
                public void onResponse(Call<MediaCommonAlbumsBean> call, Response<MediaCommonAlbumsBean> response) {
                    MediaCommonAlbumsBean body = response.body();

                    if (view != null){
                        // In the favorite branch, failure means only a missing body or album list;
                        // the error code is not read.
                        if (body == null || body.getBody() == null || body.getBody().getAlbumList() == null){
                            view.loadFailed();
                        }else {
                            view.loadSuccess(body.getBody().getAlbumList());
                        }
                    }
                }

                @Override
                public void onFailure(Call<MediaCommonAlbumsBean> call, Throwable t) {
                    if (view != null){
                        view.loadFailed();
                    }
                }
            });
        }
    }

    public void detachView(){
        view = null;
    }
}
