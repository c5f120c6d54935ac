/*
 * Keeps one shared popup menu of classroom tools: answer, turntable, turntable video, timer, rush
 * and whiteboard rows, each a layout paired with a check box. Callers get the single instance from
 * getInstance and give it an Activity through setContext, which inflates the view. They then call
 * show with an anchor; show returns early until setContext has run. Tapping a row checks and
 * disables it, starts the tool through ToolsActionManager, TurntableController or a room message,
 * and closes the popup. The lock and unlock methods set the same state from outside, and feature
 * flags and the room type decide which rows appear.
 */
package classroom.tools.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talmeno.tools.ScreenScale;
import com.zalnotra.R;
import com.velmeren.room.TKRoomManager;

import classroom.tools.action.ToolsActionManager;
import app.room.layout.TurntableController;
import app.room.state.ConfigManager;
import app.room.state.FeatureFlags;
import classroom.tools.widget.window.ToolsPopupWindow;
import util.ui.ToastUtil;
import app.room.helper.UserPropertyCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ToolsPopup implements android.view.View.OnClickListener {

    /**
     * release sets this to null, so the next getInstance builds a new object. The old object keeps
     * its views and window.
     */
    public static ToolsPopup instance = null;
    public PopupWindow popupWindow;
    public Context context;
    public View rootView;
    public ImageView arrowImage;

    public LinearLayout answerLayout, turntableLayout, turntableVideoLayout, timerLayout, rushLayout, whiteboardLayout;
    /**
     * Each check box pairs with the layout at the same position in the line above. The code keeps
     * them in step: a checked box goes with a disabled box and row.
     */
    public CheckBox answerCheck, turntableCheck, turntableVideoCheck, timerCheck, rushCheck, whiteboardCheck;

    /**
     * synchronized makes the null check and the creation one step for concurrent callers. A new
     * instance has no context and no views until setContext is called.
     */
    public synchronized static ToolsPopup getInstance() {
        if (instance == null)
            instance = new ToolsPopup();

        return instance;
    }

    /**
     * Each call inflates a new view and builds a new window, replacing those from any earlier
     * call.
     */
    public void setContext(Activity context) {
        this.context = context;
        initView();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void initView() {

        // Without a context nothing is built and all view fields stay null. The null checks in the
        // lock methods and the rootView check in show handle that state.
        if (context == null)
            return;

        rootView = LayoutInflater.from(context).inflate(R.layout.tk_layout_tools_pop, null);
        // Scaling happens before the measure below, which sets the window width.
        ScreenScale.scaleView(rootView, "AllActionUtils");

        arrowImage = (ImageView) rootView.findViewById(R.id.up_arr);
        answerLayout = (LinearLayout) rootView.findViewById(R.id.ll_tools_datiqi);
        turntableLayout = (LinearLayout) rootView.findViewById(R.id.ll_tools_zhuanpan);
        turntableVideoLayout = (LinearLayout) rootView.findViewById(R.id.ll_tools_zhuanpan_video);
        timerLayout = (LinearLayout) rootView.findViewById(R.id.ll_tools_jishiqi);
        rushLayout = (LinearLayout) rootView.findViewById(R.id.ll_tools_qiangda);
        whiteboardLayout = (LinearLayout) rootView.findViewById(R.id.ll_tools_xiaobaiban);

        answerLayout.setOnClickListener(this);
        turntableLayout.setOnClickListener(this);
        turntableVideoLayout.setOnClickListener(this);
        timerLayout.setOnClickListener(this);
        rushLayout.setOnClickListener(this);
        whiteboardLayout.setOnClickListener(this);

        answerCheck = (CheckBox) rootView.findViewById(R.id.cb_tools_datiqi);
        turntableCheck = (CheckBox) rootView.findViewById(R.id.cb_tools_zhuanpan);
        turntableVideoCheck = (CheckBox) rootView.findViewById(R.id.cb_tools_zhuanpan_video);
        timerCheck = (CheckBox) rootView.findViewById(R.id.cb_tools_jishiqi);
        rushCheck = (CheckBox) rootView.findViewById(R.id.cb_tools_qiangda);
        whiteboardCheck = (CheckBox) rootView.findViewById(R.id.cb_tools_xiaobaiban);

        // The window width is fixed to the content's natural width, measured with an UNSPECIFIED
        // spec.
        popupWindow = new ToolsPopupWindow(context);
        rootView.measure(0, 0);
        popupWindow.setWidth(rootView.getMeasuredWidth());
        popupWindow.setContentView(rootView);
        // With a background set and outside touches enabled, PopupWindow can close itself on a tap
        // outside. Not being focusable leaves key input with the screen behind.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);

        // Rush is hidden for room type 0 and again when its flag is off, so it shows only when
        // both allow it. The turntable video row is not decided here; show decides it each time.
        if (ConfigManager.getInstance().getRoomType() == 0)
            rushLayout.setVisibility(View.GONE);

        if (!FeatureFlags.isAnswerEnabled())
            answerLayout.setVisibility(View.GONE);

        if (!FeatureFlags.isTurntableEnabled())
            turntableLayout.setVisibility(View.GONE);

        if (!FeatureFlags.isTimerEnabled())
            timerLayout.setVisibility(View.GONE);

        if (!FeatureFlags.isRushEnabled())
            rushLayout.setVisibility(View.GONE);

        if (!FeatureFlags.isWhiteboardEnabled())
            whiteboardLayout.setVisibility(View.GONE);
    }

    public void release() {
        instance = null;
    }

    /**
     * Puts the row in its in-use state: box checked, box and row disabled. It does nothing if the
     * box is already checked, so repeated calls are harmless, and the null check covers calls made
     * before setContext. Every other lock method follows the same steps for its own row.
     */
    public void lockAnswer() {
        if (answerCheck != null && !answerCheck.isChecked()) {
            answerCheck.setChecked(true);
            answerCheck.setEnabled(false);
            answerLayout.setEnabled(false);
        }
    }

    /**
     * Undoes lockAnswer only when the box is checked, re-enabling box and row. Every other unlock
     * method does the same for its row.
     */
    public void unlockAnswer() {
        if (answerCheck != null && answerCheck.isChecked()) {
            answerCheck.setChecked(false);
            answerCheck.setEnabled(true);
            answerLayout.setEnabled(true);
        }
    }

    public void lockTurntable() {
        if (turntableCheck != null && !turntableCheck.isChecked()) {
            turntableCheck.setChecked(true);
            turntableCheck.setEnabled(false);
            turntableLayout.setEnabled(false);
        }
    }

    public void unlockTurntable() {
        if (turntableCheck != null && turntableCheck.isChecked()) {
            turntableCheck.setChecked(false);
            turntableCheck.setEnabled(true);
            turntableLayout.setEnabled(true);
        }
    }

    public void lockTurntableVideo() {
        if (turntableVideoCheck != null && !turntableVideoCheck.isChecked()) {
            turntableVideoCheck.setChecked(true);
            turntableVideoCheck.setEnabled(false);
            turntableVideoLayout.setEnabled(false);
        }
    }

    public void unlockTurntableVideo() {
        if (turntableVideoCheck != null && turntableVideoCheck.isChecked()) {
            turntableVideoCheck.setChecked(false);
            turntableVideoCheck.setEnabled(true);
            turntableVideoLayout.setEnabled(true);
        }
    }

    public void lockRush() {
        if (rushCheck != null && !rushCheck.isChecked()) {
            rushCheck.setChecked(true);
            rushCheck.setEnabled(false);
            rushLayout.setEnabled(false);
        }
    }

    public void unlockRush() {
        if (rushCheck != null && rushCheck.isChecked()) {
            rushCheck.setChecked(false);
            rushCheck.setEnabled(true);
            rushLayout.setEnabled(true);
        }
    }

    public void lockTimer() {
        if (timerCheck != null && !timerCheck.isChecked()) {
            timerCheck.setChecked(true);
            timerCheck.setEnabled(false);
            timerLayout.setEnabled(false);
        }
    }

    public void unlockTimer() {
        if (timerCheck != null && timerCheck.isChecked()) {
            timerCheck.setChecked(false);
            timerCheck.setEnabled(true);
            timerLayout.setEnabled(true);
        }
    }

    public void lockWhiteboard() {
        if (whiteboardCheck != null && !whiteboardCheck.isChecked()) {
            whiteboardCheck.setChecked(true);
            whiteboardCheck.setEnabled(false);
            whiteboardLayout.setEnabled(false);
        }
    }

    public void unlockWhiteboard() {
        if (whiteboardCheck != null && whiteboardCheck.isChecked()) {
            whiteboardCheck.setChecked(false);
            whiteboardCheck.setEnabled(true);
            whiteboardLayout.setEnabled(true);
        }
    }


    @Override
    public void onClick(View v) {

        // Dispatches on the tapped row's id. Every branch except the video one first puts its row
        // in the locked state, then starts the tool.
        int id = v.getId();
        if (id == R.id.ll_tools_datiqi) {
            answerCheck.setChecked(true);
            answerCheck.setEnabled(false);
            answerLayout.setEnabled(false);
            ToolsActionManager.getInstance().startAnswer();
        } else if (id == R.id.ll_tools_zhuanpan) {
            turntableCheck.setChecked(true);
            turntableCheck.setEnabled(false);
            turntableLayout.setEnabled(false);
            TurntableController.getInstance().show(true, true);
        } else if (id == R.id.ll_tools_zhuanpan_video) {
            // Only a user with role 0 gets past this check. For any other role the branch does
            // nothing and the popup just closes.
            if (TKRoomManager.getInstance().getMySelf().role == 0) {

                // Two name lists are checked; if either is non-empty, the start is blocked.
                String userNames = UserPropertyCache.getNamesBelowLevel(2);
                String names = UserPropertyCache.getLowConsumeNames();

                if (!userNames.equals("") || !names.equals("")) {
                    // The first list is used when both are non-empty. Its final character is cut
                    // off before it goes into the message, so a one-character list becomes empty.
                    String toastContent = !userNames.equals("") ? context.getString(R.string.tk_lotteryvideo_err1, userNames.substring(0, userNames.length() - 1)) :
                            context.getString(R.string.tk_lotteryvideo_err2, names.substring(0, names.length() - 1));

                    ToastUtil.showToast(context, toastContent);
                    // Returns before dismiss, so the popup stays open after the toast.
                    return;
                }

                if (TKRoomManager.getInstance().getMySelf().role == 0) {
                    turntableVideoCheck.setChecked(true);
                    turntableVideoCheck.setEnabled(false);
                    turntableVideoLayout.setEnabled(false);
                    // The message body is the JSON object {"isStart":false}, published under
                    // "videoDisk" to "__all"; the other pubMsg arguments are passed as written.
                    Map<String, Object> params = new HashMap<>();
                    params.put("isStart", false);
                    JSONObject msgData = new JSONObject(params);
                    TKRoomManager.getInstance().pubMsg("videoDisk", "videoDisk", "__all", msgData.toString(), true, "ClassBegin", "");
                }
            }

        } else if (id == R.id.ll_tools_jishiqi) {
            timerCheck.setChecked(true);
            timerCheck.setEnabled(false);
            timerLayout.setEnabled(false);
            ToolsActionManager.getInstance().startTimer();
        } else if (id == R.id.ll_tools_qiangda) {
            rushCheck.setChecked(true);
            rushCheck.setEnabled(false);
            rushLayout.setEnabled(false);
            ToolsActionManager.getInstance().startRush();
        } else if (id == R.id.ll_tools_xiaobaiban) {
            whiteboardCheck.setChecked(true);
            whiteboardCheck.setEnabled(false);
            whiteboardLayout.setEnabled(false);
            ToolsActionManager.getInstance().startWhiteboard();
        }


        // Closes after every handled tap except the blocked turntable-video case.
        dismiss();
    }

    /**
     * Requires setContext to have run, otherwise it returns silently. If only the window is
     * missing, initView rebuilds it and also inflates a new rootView, and that new view is the one
     * measured next.
     */
    public void show(View view) {

        if (rootView == null)
            return;

        if (popupWindow == null) {
            initView();
        }

        // Measured again so the width used for the arrow and the x offset is current.
        rootView.measure(0, 0);

        // The video row shows only when its flag is on, the room type is not 0 and both name lists
        // are empty. Otherwise it is hidden, and each show re-evaluates this. The same lists block
        // the start in onClick.
        if (FeatureFlags.isTurntableVideoEnabled() && ConfigManager.getInstance().getRoomType() != 0 && UserPropertyCache.getNamesBelowLevel(2).equals("") &&
                UserPropertyCache.getLowConsumeNames().equals("")) {
            if (turntableVideoCheck == null || turntableVideoLayout.getVisibility() == View.GONE) {
                turntableVideoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            turntableVideoLayout.setVisibility(View.GONE);
        }

        // The anchor's position within the window; index 0 holds x.
        int[] main_location = new int[2];
        view.getLocationInWindow(main_location);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrowImage.getLayoutParams();
        int centreX = main_location[0] + view.getWidth() / 2;

        // near the right screen edge the arrow is shifted so it still points at the anchor
        if (ScreenScale.getScreenWidth() - centreX < rootView.getMeasuredWidth() / 2) {
            // This simplifies to anchorX + anchorWidth / 4 + popupWidth - screenWidth. That is an
            // offset from x = screenWidth - popupWidth, where a popup flush with the right edge
            // begins. Example: screen 1000, popup 400, anchor at 900 and 80 wide. The centre 940
            // leaves 60 < 200, so the margin is 900 + 20 + 400 - 1000 = 320, and the arrow sits at
            // 920, a quarter of the way across the anchor.
            params.setMargins(rootView.getMeasuredWidth() / 2 + main_location[0] +
                    view.getWidth() / 4 - (ScreenScale.getScreenWidth() - rootView.getMeasuredWidth() + rootView.getMeasuredWidth() / 2), 0, 0, 0);
        } else {
            // Away from the edge the popup is centered on the anchor, so a centered arrow already
            // points at it.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        arrowImage.setLayoutParams(params);

        // Centers the popup under the anchor: for an anchor 80 wide and a popup 400 wide, x = 40 -
        // 200 = -160.
        int x = view.getWidth() / 2 - rootView.getMeasuredWidth() / 2;

        if (popupWindow != null)
            popupWindow.showAsDropDown(view, x, 0, Gravity.BOTTOM);
    }

    /**
     * Checks isShowing, so calling this on a hidden or never-shown popup does nothing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }
}
