/*
 * Opening loads the album detail. Its answer fills the episode grid, then either plays episode 0
 * for a logged-out user or fetches the user's history; success, failure or an unknown episode in
 * that history each lead to play. play is the single way to start an episode: it applies the VIP
 * rule, saves the old episode's position, moves the selection and records the new episode.
 * Records, always of type 1, are sent only for logged-in users. The menu and intro open through
 * one FragmentSwitcher, which onBackPressed asks first.
 */
package com.syvotix.mobile.media;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotix.mobile.baseui.player.StandardVideoView;
import com.syvotix.mobile.media.api.MediaConstants;
import com.syvotix.mobile.media.api.presenter.AddRecordContract;
import com.syvotix.mobile.media.api.presenter.AddRecordPresenterImpl;
import com.syvotix.mobile.media.api.presenter.AlbumDetailContract;
import com.syvotix.mobile.media.api.presenter.AlbumDetailPresenterImpl;
import com.syvotix.mobile.media.api.presenter.VideoHistoryContract;
import com.syvotix.mobile.media.api.presenter.VideoHistoryPresenterImpl;
import com.syvotix.mobile.media.fragment.IntroduceFragment;
import com.syvotix.mobile.media.fragment.MainMenuFragment;
import com.syvotix.mobile.media.widget.VideoItemView;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.AlbumDetail;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.AlbumInfo;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.Video;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.base.VideoHistory;

import app.menu.fragment.FragmentSwitcher;
import app.user.UserUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑播放页：albumId 选专辑，play_type 为来源（1 发现，2 专辑，3 观看历史）。
 * Plays the last played episode of the album when the user has one, else the first.
 */
@Route(path = "/media/main")
public class MainActivity extends AppCompatActivity implements AlbumDetailContract.View,
        VideoHistoryContract.View, AddRecordContract.View {

    /**
     * Passed with the single detail request; a history entry whose episode is not in the returned
     * list falls back to episode 0.
     */
    public static final int PAGE_SIZE = 100;

    public StandardVideoView videoView;
    public TextView albumTitle;
    /**
     * Its videos list supplies the episode indexes used by play, saveProgress and history
     * matching.
     */
    public EpisodeAdapter adapter = new EpisodeAdapter();
    public FragmentSwitcher switcher = new FragmentSwitcher();

    public AlbumDetailPresenterImpl detailPresenter = new AlbumDetailPresenterImpl(this);
    public VideoHistoryPresenterImpl historyPresenter = new VideoHistoryPresenterImpl(this);
    public AddRecordPresenterImpl recordPresenter = new AddRecordPresenterImpl(this);

    public int albumId;
    public int playType;
    public AlbumInfo albumInfo;
    /**
     * Index of the episode playing, or -1 until play first succeeds; saveProgress does nothing
     * while it is -1.
     */
    public int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_main);
        albumId = getIntent().getIntExtra("albumId", 0);
        playType = getIntent().getIntExtra("play_type", 0);

        videoView = findViewById(R.id.video_view);
        albumTitle = findViewById(R.id.album_title);
        RecyclerView episodeList = findViewById(R.id.episode_list);
        episodeList.setLayoutManager(new GridLayoutManager(this, 3));
        episodeList.setAdapter(adapter);

        findViewById(R.id.btn_menu).setOnClickListener(v -> {
            MainMenuFragment menu = MainMenuFragment.newInstance(switcher);
            switcher.showFragment(this, menu);
        });
        findViewById(R.id.btn_intro).setOnClickListener(v -> {
            IntroduceFragment intro = IntroduceFragment.newInstance(switcher);
            intro.setAlbumId(albumId);
            // Arguments are set only after the album info has arrived; an earlier tap opens the
            // intro without title or text.
            if (albumInfo != null) {
                Bundle args = new Bundle();
                args.putString("title", albumInfo.getAlbumName());
                args.putString("introduce", albumInfo.getAlbumDesc());
                intro.setArguments(args);
            }
            switcher.showFragment(this, intro);
        });

        detailPresenter.getAlbumDetail(albumId, 0, PAGE_SIZE);
    }

    @Override
    public void loadAlbumDetailSuccess(AlbumDetail data) {
        // The first video model supplies the album title. An empty list leaves the title unchanged
        // and albumInfo null.
        if (!data.getVideoModel().isEmpty()) {
            albumInfo = data.getVideoModel().get(0);
            albumTitle.setText(albumInfo.getAlbumName());
        }
        adapter.setVideos(data.getVideoList());
        if (UserUtils.isLoggedIn()) {
            historyPresenter.getVideoHistory(UserUtils.getUid(), albumId);
        } else {
            // Logged-out users start at episode 0 from the beginning; no history is requested.
            play(0, 0);
        }
    }

    @Override
    public void loadAlbumDetailFailed() {
        ToastUtils.showShortToast(this, getString(R.string.load_data_failed));
    }

    @Override
    public void loadVideoHistorySuccess(VideoHistory data) {
        for (int i = 0; i < adapter.videos.size(); i++) {
            // Matches by video id: if entry 4's id equals the history's, play(4, savedProgress)
            // runs.
            if (adapter.videos.get(i).getVideoID() == data.getVideoID()) {
                play(i, data.getPlayProgress());
                return;
            }
        }
        play(0, 0);
    }

    @Override
    public void loadVideoHistoryFailed() {
        // Nothing played in this album yet.
        play(0, 0);
    }

    /**
     * Plays episode index from progress (ms); a VIP episode past the free ones needs a VIP user.
     */
    public void play(int index, int progress) {
        // An out-of-range index, such as 0 on an empty list, does nothing.
        if (index < 0 || index >= adapter.videos.size()) return;
        Video video = adapter.videos.get(index);
        // Blocked only when all three hold: a VIP episode, a non-VIP user and an episode number
        // past VIPWatchEpisode. With VIPWatchEpisode 3, episode 3 plays and episode 4 is blocked.
        if (video.getIsVIP() == MediaConstants.VIP && !UserUtils.isVip()
                && video.getEpisode() > video.getVIPWatchEpisode()) {
            ToastUtils.showShortToast(this, getString(R.string.media_vip_only));
            // Logged-in users go to the VIP page; others go to login with needToGoVip set.
            if (UserUtils.isLoggedIn()) {
                ARouter.getInstance().build("/mine/vip").navigation();
            } else {
                ARouter.getInstance().build("/app/login").withBoolean("needToGoVip", true).navigation();
            }
            return;
        }
        // Saved before current changes, so the record belongs to the episode being left, at its
        // last position.
        saveProgress();
        current = index;
        adapter.select(index);
        videoView.tvTitle.setText(video.getVideoName());
        videoView.playVideo(video.getVideoUrl());
        // A progress of 0 starts at the beginning without a seek.
        if (progress > 0) videoView.seekTo(progress);
        // Records the new episode at its starting position at once, so history points to it even
        // if the user leaves right away.
        record(video, progress);
    }

    /** Play record (type 1) of the current episode at its position. */
    public void saveProgress() {
        if (current >= 0) {
            record(adapter.videos.get(current), (int) videoView.getCurrentPosition());
        }
    }

    public void record(Video video, int progress) {
        if (UserUtils.isLoggedIn()) {
            recordPresenter.addRecord(UserUtils.getUid(), video.getVideoID(), albumId, progress, 1);
        }
    }

    @Override
    public void addSuccess() {
    }

    @Override
    public void addFailed() {
    }

    @Override
    public void onBackPressed() {
        // An open menu or intro fragment takes the back press first, then full screen is left, and
        // only then does the activity close.
        if (switcher.notifyCurrentFragment()) return;
        if (videoView.isFull()) {
            videoView.back();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoView.onConfigurationChanged(newConfig, videoView.getLayoutParams());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position whenever the screen leaves the foreground, not only when the episode
        // changes.
        saveProgress();
        if (videoView.isPlaying()) videoView.cbPlay.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detailPresenter.release();
        historyPresenter.release();
        recordPresenter.release();
        videoView.release();
    }

    /** 剧集列表 */
    public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<Video> videos = new ArrayList<>();
        public int selected = -1;

        public void setVideos(List<Video> videos) {
            // Keeps the given list itself, so play and history matching see exactly what the
            // detail returned.
            this.videos = videos;
            notifyDataSetChanged();
        }

        public void select(int position) {
            int old = selected;
            selected = position;
            // Rebinds only the old and new rows; -1 means no row was selected before.
            if (old >= 0) notifyItemChanged(old);
            notifyItemChanged(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            VideoItemView view = new VideoItemView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.setOnClickListener(v -> {
                // Reads the position at click time, because the holder may have been bound to
                // another row since creation; NO_POSITION during a pending update ignores the tap.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) play(position, 0);
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VideoItemView view = (VideoItemView) holder.itemView;
            Video video = videos.get(position);
            view.setTitle(video.getVideoName());
            view.setImage(video.getVideoPoster());
            view.setVipState(video.getIsVIP() == MediaConstants.VIP);
            // Set on every bind, so a reused view loses a stale highlight.
            view.setSelected(position == selected);
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }
}
