/*
 * Screen that lists either recently played or favourite albums, chosen by the history_type intent
 * extra. onCreate wires up the views, the list and the adapter. Each onResume or pull-to-refresh
 * calls loadData, which creates the AlbumPresenter on first use and asks it for albums. The
 * presenter answers through loadSuccess or loadFailed, which stop the refresh spinner and switch
 * between the list, an empty hint and an error hint. Tapping a row opens the media screen for that
 * album.
 */
package com.syvotix.mobile.mine.history;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvotix.mobile.mine.R;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Album;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import app.album.mvp.AlbumPresenter;
import app.album.mvp.AlbumView2;
import app.user.UserUtils;
import app.util.DensityAdapter;
import app.util.DensityUtils;

import java.util.List;

@Route(path = "/mine/history")
public class HistoryFavouriteActivity extends AppCompatActivity implements AlbumView2, AlbumVerticalListAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout swipeRefreshLayout;

    public RecyclerView recyclerView;

    public AlbumVerticalListAdapter adapter;

    public TextView titleView;

    // 空值或错误提示
    public View errorHint;
    public View emptyHint;

    public ImageView emptyImage;

    public TextView emptyText;

    public AlbumPresenter presenter;

    // 0，最近播放，1，我的收藏
    public int historyType;

    @Override
    public void onItemClick(View itemView, int position, Album album) {
        ARouter.getInstance().build("/media/main")
                .withInt("albumId", album.getAlbumID())
                .withInt("play_type", 3)
                .navigation();
    }

    @Override
    public void loadFailed() {
        // The list is emptied on failure so that stale rows are not shown under the error hint.
        adapter.clear();
        swipeRefreshLayout.setRefreshing(false);
        emptyHint.setVisibility(View.INVISIBLE);
        errorHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadSuccess(List<Album> albums) {
        // 成功返回
        swipeRefreshLayout.setRefreshing(false);
        errorHint.setVisibility(View.INVISIBLE);
        // An empty result picks its image and text by historyType; for a value other than 0 or 1,
        // the hint is shown with whatever content it already held.
        if (albums.isEmpty()) {
            adapter.clear();
            emptyHint.setVisibility(View.VISIBLE);
            if (historyType == 0) {
                emptyImage.setImageResource(R.drawable.no_history);
                emptyText.setText("还没有观看视频，快去看视频吧～");
            } else if (historyType == 1) {
                emptyImage.setImageResource(R.drawable.no_favourite);
                emptyText.setText("还没有收藏，快去收藏吧～");
            }
        } else {
            emptyHint.setVisibility(View.INVISIBLE);
            adapter.setAlbums(albums);
        }
    }

    /**
     * Takes a View without implementing a listener interface here; only the back button is
     * handled, which closes the screen, and other views are ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        DensityAdapter.adaptWidth(this, getApplication());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        titleView = findViewById(R.id.title);

        errorHint = findViewById(R.id.error_hint);
        emptyHint = findViewById(R.id.empty_hint);
        emptyImage = findViewById(R.id.empty_image);
        emptyText = findViewById(R.id.empty_text);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Four dp above and below each row gives eight dp between neighbouring rows.
                outRect.top = DensityUtils.dp2px(4.0F);
                outRect.bottom = DensityUtils.dp2px(4.0F);
            }
        });
        adapter = new AlbumVerticalListAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, fetches the list again whenever the
        // screen comes back to the front.
        loadData();
    }

    public final void loadData() {
        // The presenter and historyType are set once per activity instance and later calls reuse
        // them, so the screen type cannot change after the first load.
        if (presenter == null) {
            presenter = new AlbumPresenter(this);
            historyType = getIntent().getIntExtra("history_type", 0);
        }
        // The two branches differ only in the title and the first loadAlbums argument; any other
        // historyType leaves the title unset, requests nothing and starts no spinner.
        if (historyType == 0) {
            titleView.setText("最近播放");
            presenter.loadAlbums(0, UserUtils.getUid(), 0, 50);
            swipeRefreshLayout.setRefreshing(true);
        } else if (historyType == 1){
            titleView.setText("我的收藏");
            presenter.loadAlbums(1, UserUtils.getUid(), 0, 50);
            swipeRefreshLayout.setRefreshing(true);
        }
    }
}
