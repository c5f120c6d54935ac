/*
 * A bottom sheet that shows ShareAdapter as one horizontal row and records shares through
 * SharePresenter. When the adapter's platform check passes, it calls onComplete here. onComplete
 * sends the user id stored under "uid", the videoId and the shared url to the presenter. The
 * presenter's showDetail callback closes the sheet. The presenter is attached in onStart and
 * detached in onStop.
 */
package com.syvotix.mobile.commonlib.share;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.commonlib.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.action.ActionCallback;
import app.explore.presenter.SharePresenter;
import app.mvp.explore.ExploreDetailView;
import app.util.Logger2;
import app.config.ConfigManager;

public class ShareBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener, ExploreDetailView, ActionCallback {

    public ShareAdapter adapter;
    public TextView cancelButton;
    public RecyclerView recyclerView;

    public float slideOffset = 0;
    public int videoId;
    public SharePresenter presenter = new SharePresenter();

    public int albumId, episode;
    public String imagePath;
    public String wechatTitle;

    @Override
    public void onComplete() {
        int userId = ConfigManager.getInstance().getInt("uid");
        presenter.recordShare(userId, videoId, ShareAdapter.shareUrl);
    }

    @Override
    public void showDetail() {
        dismiss();
    }

    public ShareBottomSheetDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        initView(context);
    }

    /**
     * initView runs a second time after the fields are set. The adapter built during this(context)
     * saw albumId and episode as 0 and the strings as null; the rebuilt adapter gets the real
     * values for the Wechat share.
     */
    public ShareBottomSheetDialog(@NonNull Context context, int videoId, int albumId, int episode, String imagePath, String wechatTitle) {
        this(context);
        this.videoId = videoId;
        this.albumId = albumId;
        this.episode = episode;
        this.imagePath = imagePath;
        this.wechatTitle = wechatTitle;
        Logger2.debug("========== >> albumId == " + albumId + " , episode == " + episode);
        initView(context);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is routed here.
        if (v.getId() == R.id.btn_cancel)
            dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    public void show() {
        super.show();
        // Resetting this keeps an offset left from an earlier drag from triggering the dismiss
        // check.
        slideOffset = 0;
    }

    public final void initView(Context context) {
        View bottomSheet = View.inflate(context, R.layout.dialog_share_bottomsheet, null);
        setContentView(bottomSheet);
        setCanceledOnTouchOutside(true);
        recyclerView = bottomSheet.findViewById(R.id.rv);
        adapter = new ShareAdapter(context, albumId, episode, imagePath, wechatTitle);
        // A horizontal LinearLayoutManager puts all six targets in a single scrollable row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        cancelButton = bottomSheet.findViewById(R.id.btn_cancel);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomSheet.getParent());
        // A peek height equal to the screen height lets the collapsed sheet show its whole
        // content.
        behavior.setPeekHeight(getScreenHeight(context));
        setBehaviorCallback(behavior);
    }

    public final void setBehaviorCallback(BottomSheetBehavior behavior) {
        adapter.setShareListener(this);
        cancelButton.setOnClickListener(this);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A swipe that would hide the sheet snaps it back to collapsed. A drag that starts
                // after the sheet slid to -0.28 or lower, for example -0.4, dismisses it.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING && slideOffset <= -0.28) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                ShareBottomSheetDialog.this.slideOffset = slideOffset;
            }
        });
    }

    public final int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
