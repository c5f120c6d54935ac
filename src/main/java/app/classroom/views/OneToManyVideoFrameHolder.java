/*
 * Builds one video tile for a one-to-many class. The constructor inflates the tile layout from the
 * given activity and keeps references to its badges, name label, gift counter and background.
 * Plain fields carry per-tile state that callers read and set: label, position, rank, order and
 * several flags. The holder only stores this state; changing a flag does not touch any view.
 */
package app.classroom.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.ui.view.AutoFitTextView;
import com.zalnotra.ui.view.VolumeView;

import org.tkwebrtc.SurfaceViewRenderer;

public class OneToManyVideoFrameHolder {
    public RelativeLayout rootLayout;

    public RelativeLayout videoLabelLayout;

    public RelativeLayout groupLayout;

    public SurfaceViewRenderer videoRenderer;
    public ImageView videoBackIcon;
    public ImageView videoBackBg;
    public ImageView micIcon;
    public VolumeView volumeView;
    public ImageView penIcon;

    public RelativeLayout penBackgroundLayout;

    public ImageView handUpIcon;
    public ImageView gifIcon;
    public FrameLayout giftLayout;

    /**
     * Starts as an empty string, and getLabel returns it as is, so an unlabelled tile reports ""
     * rather than null.
     */
    public String label = "";

    public AutoFitTextView nameText;
    public AutoFitTextView giftNumText;
    public LinearLayout nameLabelLayout;

    /**
     * -1 until a caller assigns a position; rank and order below start at -1 the same way.
     */
    public int position = -1;

    public RelativeLayout backgroundLayout;

    public TextView homeText;

    public View chooseSelectedView;

    public boolean hidden = false;
    public boolean pinned = false;
    public boolean highlighted = false;

    public int rank = -1;
    public int order = -1;
    public boolean active = false;

    public boolean visible = true;

    public OneToManyVideoFrameHolder(Activity activity) {
        super();
        initView(activity);
    }

    /**
     * Final, so a subclass cannot override the method the constructor runs. Inflating with a null
     * parent leaves rootLayout detached and ignores its root layout_ attributes, so the caller
     * attaches it to a container with its own layout params.
     */
    public final void initView(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.tk_item_video_frame_one_to_many, null);

        videoLabelLayout = rootLayout.findViewById(R.id.rel_video_label);
        groupLayout = rootLayout.findViewById(R.id.rel_group);

        videoBackIcon = rootLayout.findViewById(R.id.img_video_back);
        videoBackBg = rootLayout.findViewById(R.id.bg_video_back);
        micIcon = rootLayout.findViewById(R.id.img_mic);
        volumeView = rootLayout.findViewById(R.id.volume);
        penIcon = rootLayout.findViewById(R.id.img_pen);
        penBackgroundLayout = rootLayout.findViewById(R.id.bg_img_pen);
        handUpIcon = rootLayout.findViewById(R.id.img_hand_up);

        nameText = rootLayout.findViewById(R.id.txt_name);
        giftLayout = rootLayout.findViewById(R.id.lin_gift);
        gifIcon = rootLayout.findViewById(R.id.icon_gif);
        giftNumText = rootLayout.findViewById(R.id.txt_gift_num);
        nameLabelLayout = rootLayout.findViewById(R.id.lin_name_label);
        chooseSelectedView = rootLayout.findViewById(R.id.view_choose_selected);

        backgroundLayout = rootLayout.findViewById(R.id.re_background);
        homeText = rootLayout.findViewById(R.id.tv_home);
    }

    public String getLabel() {
        return label;
    }

    /**
     * Only records the flag; rootLayout's real visibility is set elsewhere.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
