/*
 * Shows either the user's watch history or favourites as a three-column grid of albums inside the
 * side menu. The type is set through newInstance before showing and kept across recreation through
 * the saved state bundle; onCreate restores it and creates the presenter that the base class later
 * releases. On resume the base class calls loadData, the presenter answers through loadSuccess or
 * loadFailed, and a tap on an album opens the player for that album and finishes the current
 * activity.
 */
package com.syvotix.mobile.media.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.media.R;
import com.syvotix.mobile.media.adapter.AlbumListAdapter;
import com.syvotix.mobile.media.api.presenter.HistoryFavoriteContract;
import com.syvotix.mobile.media.api.presenter.HistoryFavoritePresenterImpl;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Album;
import com.alibaba.android.arouter.launcher.ARouter;

import app.menu.fragment.FragmentSwitcher;
import app.user.UserUtils;
import app.util.DensityUtils;
import app.util.ToastUtils;

import java.util.List;

/**
 * 观看历史、收藏
 */
public class HistoryFavouriteFragment extends BaseMenuFragment implements HistoryFavoriteContract.View, AlbumListAdapter.AlbumItemClickListener {

    /**
     * 0 selects history and 1 favourites; any other value leaves the title unset and makes
     * loadData request nothing.
     */
    public int type;
    public TextView titleView;
    public RecyclerView recyclerView;
    public AlbumListAdapter adapter;
    /** Set once this menu opened the login screen, so coming back without logging in doesn't open it again. */
    public boolean loginOpened;

    /**
     * @param type 0 : history 1 : favourite
     */
    public static HistoryFavouriteFragment newInstance(int type, FragmentSwitcher callback) {
        HistoryFavouriteFragment fragment = new HistoryFavouriteFragment();
        fragment.setType(type);
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * Both branches request the first page (offset 0, 50 items), so at most 50 albums are shown.
     * When logged out, opens the login screen once and leaves loaded false, so the resume after a
     * login loads.
     */
    @Override
    public void loadData() {
        if (UserUtils.isLoggedIn()) {
            // The first argument passed to the presenter equals type, so each branch requests its
            // own list.
            if (type == 0) {
                ((HistoryFavoritePresenterImpl) presenter).getHistoryFavourite(0,
                        UserUtils.getUid(), 0, 50);
            } else if (type == 1) {
                ((HistoryFavoritePresenterImpl) presenter).getHistoryFavourite(1,
                        UserUtils.getUid(), 0, 50);
            }
        } else if (!loginOpened) {
            // Set before navigating, so a resume while the login screen is pending, or after it is
            // left without logging in, does not open it again.
            loginOpened = true;
            ARouter.getInstance().build("/app/login").navigation();
        }
    }

    @Override
    public void loadFailed() {
        super.loadFailed();
        // The base call also clears loaded, so the next resume retries.
        ToastUtils.showShortToast(getContext(), getResources().getString(R.string.load_data_failed));
    }

    @Override
    public void loadSuccess(List<Album> albums) {
        // Marking loaded first stops later resumes from refetching; the list shown is then
        // replaced by the returned albums.
        markLoaded();
        adapter.setAlbums(albums);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the current field value when the key is absent.
            type = savedInstanceState.getInt("type", type);
        }
        // Created here, before the view exists, so loadData in the first onResume finds it.
        presenter = new HistoryFavoritePresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.title);
        if (type == 0) {
            titleView.setText(getResources().getString(R.string.frag_history));
        } else if (type == 1) {
            titleView.setText(getResources().getString(R.string.frag_favourite));
        }

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 21 dp below and to the right of every cell, including cells in the last
                // column.
                outRect.bottom = DensityUtils.dp2px(21f);
                outRect.right = DensityUtils.dp2px(21f);
            }
        });
        recyclerView.setHasFixedSize(true);
        adapter = new AlbumListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    public void setType(int type) {
        this.type = type;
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
}
