/*
 * Shows the room's user list in a popup anchored at the bottom-right of a view, with paging in
 * blocks of 15 users. The page number and the total page count live only in two text views.
 * updateUserCount writes the total, and the arrow clicks write the current page and ask the room
 * manager for that page's index range. updatePageButtons reads both texts back to enable or grey
 * out the arrows. The window is built once in showPopup and only re-shown on later calls, and the
 * caller's DismissCallback hears when it closes.
 */
package app.layout;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmeno.tools.ScreenScale;
import com.zalnotra.R;
import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;

import app.adapter.MemberListAdapter;
import app.room.RoomConfig;
import app.room.state.RoomPagingState;
import app.room.RoomUsersCache;
import util.ui.MotionUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberListPopup implements View.OnClickListener {
    public PopupWindow popupWindow;
    public MemberListAdapter adapter;
    public ArrayList<RoomUser> users;
    public Activity activity;
    public ListView userListView;
    public boolean touchInside;
    public TextView titleText;
    public DismissCallback callback;

    public TextView totalPageText;

    public TextView pageNumberText;

    public ImageView leftArrow;
    public ImageView rightArrow;

    /**
     * The list is handed to the adapter at construction, before any popup view exists.
     */
    public MemberListPopup(Activity activity, ArrayList<RoomUser> users) {
        this.activity = activity;
        this.users = users;
        this.adapter = new MemberListAdapter(activity, this.users);
    }

    public MemberListAdapter getAdapter() {
        return adapter;
    }

    public boolean isPopupShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Reads the page numbers back from the texts, so it does nothing until showPopup has found the
     * views and both texts hold a value; text that is not a number makes Integer.parseInt throw
     * NumberFormatException. Left is disabled on page 1 or lower. Right is disabled when there is
     * a single page or the current page equals the total, e.g. page 3 of 3.
     */
    public final void updatePageButtons() {
        if (pageNumberText == null || leftArrow == null || rightArrow == null || totalPageText == null)
            return;
        String currentPageText = pageNumberText.getText().toString();
        if (TextUtils.isEmpty(currentPageText)) {
            return;
        }
        int currentPage = Integer.parseInt(currentPageText);
        String totalPageString = totalPageText.getText().toString();
        if (TextUtils.isEmpty(totalPageString)) {
            return;
        }
        int totalPage = Integer.parseInt(totalPageString);
        if (currentPage <= 1) {
            leftArrow.setClickable(false);
            leftArrow.setImageResource(R.drawable.tk_munber_common_icon_left_dis);
        } else {
            leftArrow.setClickable(true);
            leftArrow.setImageResource(R.drawable.tk_munber_common_icon_left);
        }
        if (totalPage == 1) {
            rightArrow.setClickable(false);
            rightArrow.setImageResource(R.drawable.tk_munber_common_icon_right_dis);
        } else {
            if (currentPage == totalPage) {
                rightArrow.setClickable(false);
                rightArrow.setImageResource(R.drawable.tk_munber_common_icon_right_dis);
            } else {
                rightArrow.setClickable(true);
                rightArrow.setImageResource(R.drawable.tk_munber_common_icon_right);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A close click before showPopup has built the window does nothing.
        if (v.getId() == R.id.iv_popup_close) {
            if (popupWindow != null) {
                popupWindow.dismiss();
                if (callback != null)
                    callback.onPopupDismissed();
            }
        } else if (v.getId() == R.id.im_to_left){
            String currentPageText = pageNumberText.getText().toString();
            if (TextUtils.isEmpty(currentPageText)) {
                return;
            }
            int currentPage = Integer.parseInt(currentPageText);
            if (currentPage <= 1) {
                return;
            }
            // Requests the previous page as an inclusive range of 15 indices: from page 3,
            // startIndex is 15 and endIndex is 29, which is page 2. The range is stored in
            // RoomPagingState before the request, which asks for roles 1 and 2 sorted ascending by
            // ts and role.
            int[] role = {1, 2};
            int startIndex = (currentPage - 2) * 15;
            int endIndex = ((currentPage - 1) * 15) - 1;
            RoomPagingState.startIndex = startIndex;
            RoomPagingState.endIndex = endIndex;
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("ts", "asc");
            properties.put("role", "asc");
            TKRoomManager.getInstance().getRoomUsers(role, startIndex, endIndex, null, properties);
            // The shown page number changes right after the request is sent, then the arrows are
            // refreshed from the new text.
            pageNumberText.setText(String.valueOf(currentPage - 1));
            updatePageButtons();
        } else if (v.getId() == R.id.im_to_right){
            // There is no upper-bound check in this branch; on the last page updatePageButtons has
            // already made the right arrow unclickable.
            String currentPageText = pageNumberText.getText().toString();
            if (TextUtils.isEmpty(currentPageText)) {
                return;
            }
            int currentPage = Integer.parseInt(currentPageText);
            int[] role = {1, 2};
            // From page 1 the next range is indices 15 to 29, i.e. page 2.
            int startIndex = (currentPage) * 15;
            int endIndex = ((currentPage + 1) * 15) - 1;
            RoomPagingState.startIndex = startIndex;
            RoomPagingState.endIndex = endIndex;
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("ts", "asc");
            properties.put("role", "asc");
            TKRoomManager.getInstance().getRoomUsers(role, startIndex, endIndex, null, properties);
            pageNumberText.setText(String.valueOf(currentPage + 1));
            updatePageButtons();
        }
    }

    public void setCallback(DismissCallback callback) {
        this.callback = callback;
    }

    /**
     * On later calls the existing window is only shown again, so the views, listeners and title
     * from the first call stay as they were.
     */
    public void showPopup(View view, final View touchView, int width, int height) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            return;
        }
        View viewPopup = LayoutInflater.from(activity).inflate(R.layout.tk_layout_member_list_popupwindow, null);
        ScreenScale.scaleView(viewPopup, "MemberListAdapter");
        titleText = viewPopup.findViewById(R.id.tv_popup_title);
        TextView tvRemove = viewPopup.findViewById(R.id.tv_remove);
        // The remove label keeps its space even when RoomConfig hides it.
        tvRemove.setVisibility(RoomConfig.isRemoveHidden() ? View.INVISIBLE : View.VISIBLE);
        userListView = viewPopup.findViewById(R.id.lv_student_name_data);
        LinearLayout tabLayout = viewPopup.findViewById(R.id.ll_student_member_tab);

        //分页
        pageNumberText = viewPopup.findViewById(R.id.et_number);
        leftArrow = viewPopup.findViewById(R.id.im_to_left);
        rightArrow = viewPopup.findViewById(R.id.im_to_right);
        totalPageText = viewPopup.findViewById(R.id.tv_number_total);
        // When the user's own role is 4, the member tab row is hidden.
        if (TKRoomManager.getInstance().getMySelf().role == 4) {
            tabLayout.setVisibility(View.INVISIBLE);
        }

        viewPopup.findViewById(R.id.iv_popup_close).setOnClickListener(this);

        viewPopup.findViewById(R.id.im_to_left).setOnClickListener(this);
        viewPopup.findViewById(R.id.im_to_right).setOnClickListener(this);

        // The page total and arrow states are set from the cached user list size before the window
        // exists; the title set here is replaced below by one built from this popup's own list
        // size.
        updateUserCount(RoomUsersCache.userList.size());
        updatePageButtons();
        popupWindow = new PopupWindow(width, height);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setContentView(viewPopup);
        userListView.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window never takes focus but reacts to outside touches, so a touch outside closes it
        // and fires the dismiss listener.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null)
                    callback.onPopupDismissed();
            }
        });
        // Remember whether the touch hit touchView; the event is never consumed
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchInside = MotionUtils.isTouchInside(event, touchView);
                return false;
            }
        });
        titleText.setText(activity.getString(R.string.userlist) + "（" + users.size() + "）");
        popupWindow.setAnimationStyle(R.style.three_popup_animation);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * The total page count is the count divided by 15, rounded up: 30 users give 2 pages and 31
     * give 3. A count of 0 leaves the previous total unchanged.
     */
    public void updateUserCount(int count) {
        if (titleText != null) {
            titleText.setText(activity.getString(R.string.userlist) + "（" + count + "）");
        }
        if (totalPageText != null && count != 0) {
            int totalPage;
            if (count % 15 == 0)
                totalPage = count / 15;
            else
                totalPage = (count / 15) + 1;
            totalPageText.setText("" + totalPage);
        }
        if (rightArrow != null) {
            updatePageButtons();
        }
    }

    /**
     * Implemented by the popup's owner to learn that the popup closed, either through the close
     * button or through the window's dismiss listener.
     */
    public static interface DismissCallback {
        void onPopupDismissed();
    }
}
