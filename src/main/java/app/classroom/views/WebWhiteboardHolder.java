/*
 * Binds the web-whiteboard classroom screen. The constructor stores the root and runs initViews,
 * which first fills every shared field through the base class. It then finds the web area,
 * whiteboard container, menu, video switch controls and download progress view from the same root.
 */
package app.classroom.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talmeno.viewUi.DownloadProgressView;
import com.zalnotra.R;

public class WebWhiteboardHolder extends ClassroomViewHolder {
    public RelativeLayout whiteboardContainerLayout;
    public ImageView videoChangeIcon;
    public RelativeLayout webLayout;
    public RelativeLayout videoChangeLayout;
    public RelativeLayout menuLayout;
    public DownloadProgressView downloadProgressView;

    /**
     * rootView must be set before initViews, because both this override and the base lookups
     * search from it.
     */
    public WebWhiteboardHolder(View root) {
        super();
        rootView = root;
        initViews();
    }

    @Override
    public void initViews() {
        super.initViews();
        webLayout = (RelativeLayout) rootView.findViewById(R.id.rl_web);
        whiteboardContainerLayout = (RelativeLayout) rootView
                .findViewById(R.id.ll_wb_container);
        menuLayout = (RelativeLayout) rootView.findViewById(R.id.lin_menu);
        videoChangeLayout = (RelativeLayout) rootView
                .findViewById(R.id.rel_video_change);
        videoChangeIcon = (ImageView) rootView
                .findViewById(R.id.iv_video_change);
        downloadProgressView = (DownloadProgressView) rootView
                .findViewById(R.id.fl_downloadprogress);
        FrameLayout wbProtogenesisLayout = (FrameLayout) rootView
                .findViewById(R.id.wb_protogenesis);
    }
}
