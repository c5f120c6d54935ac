/*
 * Side panel that shows the current album's title and introduction from the fragment arguments, a
 * favourite toggle, and a three-column grid of recommended albums. Four presenters take part: the
 * base presenter fetches recommendations until one load succeeds, while the other three add,
 * cancel and query the favourite record for albumId and report back through the matching success
 * and failure callbacks. Each resume requests recommendations if none have loaded yet and then
 * queries the favourite state again, so the button reflects changes made elsewhere, such as a
 * login. albumId comes from setAlbumId and survives recreation through the saved state.
 */
package com.syvotix.mobile.media.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.media.R;
import com.syvotix.mobile.media.adapter.AlbumListAdapter;
import com.syvotix.mobile.media.api.presenter.AddRecordContract;
import com.syvotix.mobile.media.api.presenter.AddRecordPresenterImpl;
import com.syvotix.mobile.media.api.presenter.CancelRecordContract;
import com.syvotix.mobile.media.api.presenter.CancelRecordPresenterImpl;
import com.syvotix.mobile.media.api.presenter.IsFavoriteContract;
import com.syvotix.mobile.media.api.presenter.IsFavoritePresenterImpl;
import com.syvotix.mobile.media.api.presenter.RecommendContract;
import com.syvotix.mobile.media.api.presenter.RecommendPresenterImpl;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Album;
import com.alibaba.android.arouter.launcher.ARouter;

import app.menu.fragment.FragmentSwitcher;
import app.user.UserUtils;
import app.util.DensityUtils;
import app.util.Logger;
import app.util.Logger2;
import app.util.ToastUtils;

import java.util.List;

/**
 * 故事介绍+推荐故事
 */
public class IntroduceFragment extends BaseMenuFragment implements
        AlbumListAdapter.AlbumItemClickListener,
        RecommendContract.View,
        AddRecordContract.View,
        CancelRecordContract.View,
        IsFavoriteContract.View {

    public RecyclerView recyclerView;
    public AlbumListAdapter adapter;
    public View favouriteButton;
    public TextView favouriteText;
    public ImageView favouriteIcon;

    /**
     * Mirrors the state last confirmed by a callback and decides whether a tap adds or cancels the
     * favourite.
     */
    public boolean favourite = false;
    /**
     * Set through setAlbumId before showing; when it is never set, 0 is sent in every favourite
     * request.
     */
    public int albumId;
    public AddRecordPresenterImpl addPresenter;
    public CancelRecordPresenterImpl cancelPresenter;
    public IsFavoritePresenterImpl isFavoritePresenter;

    public static IntroduceFragment newInstance(FragmentSwitcher callback) {
        IntroduceFragment fragment = new IntroduceFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * Fetches recommendations through the base presenter; the result arrives in loadSuccess or
     * loadFailed.
     */
    @Override
    public void loadData() {
        ((RecommendPresenterImpl) presenter).getRecommend();
    }

    @Override
    public void loadFailed() {
        super.loadFailed();
        ToastUtils.showShortToast(getContext(), getResources().getString(R.string.load_data_failed));
    }

    @Override
    public void loadSuccess(List<Album> albums) {
        markLoaded();
        adapter.setAlbums(albums);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("albumId", albumId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            albumId = savedInstanceState.getInt("albumId", albumId);
        }
        // The base field holds the recommendation presenter so that the base class releases it;
        // the other three are released in onDestroyView below.
        presenter = new RecommendPresenterImpl(this);
        addPresenter = new AddRecordPresenterImpl(this);
        cancelPresenter = new CancelRecordPresenterImpl(this);
        isFavoritePresenter = new IsFavoritePresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu_intro, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The base class has already released the recommendation presenter; these three are
        // released only here.
        addPresenter.release();
        cancelPresenter.release();
        isFavoritePresenter.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super, so any pending recommendation load is issued first; the favourite
        // state is queried on every resume, not only the first.
        checkFavourite();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        favouriteButton = view.findViewById(R.id.btn_favorite);
        favouriteText = view.findViewById(R.id.favourite_text);
        favouriteIcon = view.findViewById(R.id.icon_favourite);

        TextView titleText = view.findViewById(R.id.title);
        TextView introText = view.findViewById(R.id.intro);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Title and introduction come only from the argument keys title and introduce; without
            // arguments both keep the text from the layout.
            titleText.setText(bundle.getString("title"));
            introText.setText(bundle.getString("introduce"));
            // The selected state is what lets a TextView with marquee ellipsizing scroll.
            titleText.setSelected(true);
        }

        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request depends on the locally known state: true cancels and false adds; the
                // label and icon change only when the success callback arrives.
                if (UserUtils.isLoggedIn()) {
                    if (favourite) cancelPresenter.cancelRecord(UserUtils.getUid(),albumId);
                    else addPresenter.addRecord(UserUtils.getUid(),0,albumId,0,2);
                } else {
                    // When logged out, shows a hint and opens login; onResume queries the
                    // favourite state again on return.
                    ToastUtils.showShortToast(getContext(), getResources().getString(R.string.hint_login));
                    ARouter.getInstance().build("/app/login").navigation();
                }
            }
        });

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtils.dp2px(21f);
                outRect.right = DensityUtils.dp2px(21f);
            }
        });
        recyclerView.setHasFixedSize(true);
        adapter = new AlbumListAdapter();
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    /**
     * Updates the field, the icon's selected state and the label together; it needs the views
     * found in onViewCreated, so it must not run before the view exists.
     */
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
        this.favouriteIcon.setSelected(this.favourite);
        if (this.favourite)
            this.favouriteText.setText(getResources().getString(R.string.cancel_favourite));
        else
            this.favouriteText.setText(getResources().getString(R.string.add_favourite));
    }

    @Override
    public void onItemClick(View view, int position, Album album) {
        int albumId = album.getAlbumID();
        // Passes the tapped album's id to the player route, then finishes the activity hosting the
        // menu.
        ARouter.getInstance().build("/media/main").withInt("play_type",2).withInt("albumId", albumId).navigation();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void addSuccess() {
        ToastUtils.showShortToast(getContext(), getResources().getString(R.string.favourite_success));
        // After an add succeeds the state becomes true, so the next tap cancels; a failure leaves
        // the state and the label unchanged.
        setFavourite(true);
    }

    @Override
    public void addFailed() {
        ToastUtils.showShortToast(getContext(), getResources().getString(R.string.favourite_failed));
    }

    @Override
    public void cancelSuccess() {
        ToastUtils.showShortToast(getContext(), getResources().getString(R.string.cancel_favourite_success));
        setFavourite(false);
    }

    @Override
    public void cancelFailed() {
        ToastUtils.showShortToast(getContext(), getResources().getString(R.string.cancel_favourite_failed));
    }

    public void checkFavourite(){
        // The null check covers calls made before onCreate creates the presenter; logged-out users
        // are not queried, so the button keeps its last state.
        if (isFavoritePresenter != null && UserUtils.isLoggedIn()) {
            isFavoritePresenter.checkUserFavorite(UserUtils.getUid(), albumId);
        }
    }

    @Override
    public void checkUserFavoriteFailed() {
        Logger.error("查询用户收藏信息失败");
    }

    @Override
    public void checkUserFavoriteSuccess(boolean isFavorite) {
        Logger2.debug("---------" + isFavorite);
        // The server answer overrides the local state; for example, false for a favourite removed
        // elsewhere switches the label back to the add text.
        setFavourite(isFavorite);
    }
}
