/*
 * Builds one video tile for the many-participant layout. initView inflates the tile, prepares its
 * SurfaceViewRenderer and keeps references to the retract control, badges, name label, gift
 * counter and background. Renderer setup depends on a static EglBase that the first holder creates
 * and every later holder reuses, so all tiles render through the same EGL base context. label
 * starts as an empty string rather than null.
 */
package app.classroom.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.ui.view.AutoFitTextView;
import com.zalnotra.ui.view.VolumeView;

import org.tkwebrtc.EglBase;
import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SurfaceViewRenderer;

public class VideoFrameHolder {
    public LinearLayout rootLayout;
    public LinearLayout retractLayout;
    public String label;
    public ImageView retractIcon;
    public SurfaceViewRenderer videoRenderer;
    public ImageView videoBackIcon;
    public ImageView videoBackBg;
    public ImageView micIcon;
    public VolumeView volumeView;
    public ImageView penIcon;
    public ImageView handUpIcon;
    public ImageView gifIcon;
    public FrameLayout giftLayout;
    public AutoFitTextView nameText;
    public AutoFitTextView giftNumText;
    public LinearLayout nameLabelLayout;

    public RelativeLayout groupLayout;

    public RelativeLayout backgroundLayout;

    public TextView homeText;

    /**
     * Static and created lazily on the first initView. After that it persists for the rest of the
     * process and is shared by every instance.
     */
    private static EglBase sharedEglBase;

    public VideoFrameHolder(Activity activity) {
        super();
        label = "";
        initView(activity);
    }

    /**
     * Final, so a subclass cannot override the method the constructor runs. The null parent leaves
     * rootLayout detached and drops its root layout_ attributes, so the caller adds it to a
     * container with its own params.
     */
    public final void initView(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        rootLayout = (LinearLayout) inflater.inflate(
                R.layout.tk_item_video_frame_many, null);

        retractLayout = rootLayout
                .findViewById(R.id.ll_retract);
        retractIcon = rootLayout
                .findViewById(R.id.iv_retract);

        videoRenderer = (SurfaceViewRenderer) rootLayout
                .findViewById(R.id.sf_video);
        // All holders share one EglBase, so the tiles use a single EGL context.
        if (sharedEglBase == null) {
            sharedEglBase = EglBase.create();
        }
        // Passing null as the events argument registers no renderer listener, so this tile
        // receives no first-frame or resolution callbacks.
        videoRenderer.init(sharedEglBase.getEglBaseContext(), null);
        // Lets this surface draw above other SurfaceViews in the same window, such as a larger
        // video surface behind the tiles.
        videoRenderer.setZOrderMediaOverlay(true);
        // Aspect-fit keeps the whole frame visible and leaves empty bars when the tile's shape
        // differs from the video's.
        videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);

        RelativeLayout videoLabelLayout = (RelativeLayout) rootLayout.findViewById(R.id.rel_video_label);
        groupLayout = rootLayout.findViewById(R.id.rel_group);
        videoBackIcon = (ImageView) rootLayout
                .findViewById(R.id.img_video_back);
        videoBackBg = (ImageView) rootLayout
                .findViewById(R.id.bg_video_back);
        micIcon = (ImageView) rootLayout
                .findViewById(R.id.img_mic);
        volumeView = (VolumeView) rootLayout
                .findViewById(R.id.volume);
        penIcon = (ImageView) rootLayout
                .findViewById(R.id.img_pen);
        handUpIcon = (ImageView) rootLayout
                .findViewById(R.id.img_hand_up);

        nameText = (AutoFitTextView) rootLayout
                .findViewById(R.id.txt_name);
        giftLayout = (FrameLayout) rootLayout
                .findViewById(R.id.lin_gift);
        gifIcon = rootLayout
                .findViewById(R.id.icon_gif);
        giftNumText = (AutoFitTextView) rootLayout
                .findViewById(R.id.txt_gift_num);
        nameLabelLayout = (LinearLayout) rootLayout
                .findViewById(R.id.lin_name_label);
        rootLayout
                .findViewById(R.id.view_choose_selected);

        backgroundLayout = rootLayout.findViewById(R.id.re_background);
        homeText = rootLayout.findViewById(R.id.tv_home);
    }
}
