/*
 * Declares the media service's form-encoded POST endpoints as Retrofit calls. They cover album
 * recommendation, paged album detail, per-user favourites, play history and play records.
 * RequestManager builds the implementation of this interface, and the presenters enqueue the Call
 * objects it returns.
 */
package com.syvotix.mobile.media.api;

import com.syvotix.mobile.mvplib.mvp.model.bean.media.MediaAddRecordBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.MediaCommonAlbumsBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.MediaVideoHistoryBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.AlbumDetailBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * 获取推荐
     */
    @FormUrlEncoded
    @POST("api/AppChildEnglish/GetRandAlbumInfo")
    Call<MediaCommonAlbumsBean> getRecommend(@FieldMap Map<String, String> map);

    /**
     * 查询用户是否收藏了专辑
     */
    @FormUrlEncoded
    @POST("api/AppChildEnglish/IsAddAlbumRecordbyUID")
    Call<IsFavouriteResult> checkUserFavorite(@Field("UID") String uId, @Field("AlbumId") int albumId);

    /**
     * 专辑详情列表
     *
     * @param albumId   专辑id
     * @param pageIndex 第几页
     * @param pageSize  每页条数
     */
    @FormUrlEncoded
    @POST("api/AppChildEnglish/GetForestVideoDetail")
    Call<AlbumDetailBean> getAlbumDetail(@Field("AlbumID") int albumId, @Field("PageIndex") int pageIndex,
                                         @Field("PageSize") int pageSize);

    /**
     * 添加播放记录
     */
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AddVideosRecord")
    Call<MediaAddRecordBean> addVideosRecord(@Field("uId") String uId, @Field("VideoID") int videoId,
                                             @Field("AlbumID") int albumId, @Field("PlayProgress") int playProgress,
                                             @Field("Type") int type);

    /**
     * 查询专辑最近播放的一集
     */
    @FormUrlEncoded
    @POST("api/AppChildEnglish/GetOneVideoLatelyPlay")
    Call<MediaVideoHistoryBean> getVideoHistory(@Field("uId") String uId, @Field("AlbumID") int albumId);

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("api/AppChildEnglish/GetAlbumPageListByUserID")
    Call<MediaCommonAlbumsBean> getFavorite(@Field("uId") String uId, @Field("PageIndex") int pageIndex,
                                            @Field("PageSize") int pageSize);

    /**
     * 历史播放记录
     */
    @FormUrlEncoded
    @POST("api/AppChildEnglish/GetLatelyPlayAlbumPageListByUserID")
    Call<MediaCommonAlbumsBean> getHistory(@Field("uId") String uId, @Field("PageIndex") int pageIndex,
                                           @Field("PageSize") int pageSize);

    // 取消收藏
    @FormUrlEncoded
    @POST("api/AppChildEnglish/CancelFavoriteReocrd")
    Call<MediaAddRecordBean> cancelFavoriteRecord(@Field("uId") String uId, @Field("AlbumID") int albumId);
}
