/*
 * Builds and shows a popup with two tabs, one for course documents and one for media, each an
 * expandable list fed by its own adapter and topped by time, type and name sort headers.
 * initPopupView inflates and wires the views once, and showPopup creates a fresh PopupWindow
 * around that same content view on every call. showPopup also loads the lists from
 * WhiteBoradConfig and applies a descending time sort. Each column keeps an int sort state: a
 * click toggles it between 1 and 2 and resets the other two columns to 1. Photo actions and
 * dismissal are forwarded to an OnPopupActionListener.
 */
package app.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmeno.bean.ShareDoc;
import com.talmeno.manage.WhiteBoradConfig;
import com.talmeno.tools.ScreenScale;
import com.talmeno.utils.SortFileUtil;
import com.zalnotra.R;
import com.velmeren.room.TKRoomManager;

import app.ui.adapter.DocAdapter;
import app.ui.adapter.MediaAdapter;
import app.room.state.FeatureFlags;

import util.ui.MotionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课件库弹出框
 */
public class CourseDocPopup implements View.OnClickListener {

    /**
     * Tells the sort helpers which adapter receives the sorted lists; any value other than DOC is
     * treated as MEDIA.
     */
    private static final int DOC = 0;
    private static final int MEDIA = 1;

    private LinearLayout courseLibraryTab;//课件库tab
    private LinearLayout mediaTab;//媒体库tab

    private TextView courseLibraryNameText;//课件库名
    private TextView mediaNameText;//媒体库名

    private View courseLibraryPoint;//课件库标记点
    private View mediaPoint;//媒体库标记点

    private LinearLayout courseListLayout;//课件库列表
    private LinearLayout mediaListLayout;//媒体库列表

    private ExpandableListView courseListView;//course列表
    private ExpandableListView mediaListView;//媒体库列表
    private DocAdapter docAdapter;
    private MediaAdapter mediaAdapter;

    private TextView courseTimeSortText, courseTypeSortText, courseNameSortText;//课件排序方式
    private ImageView courseTimeSortArrow, courseTypeSortArrow, courseNameSortArrow;//课件排序方式箭头

    private TextView mediaTimeSortText, mediaTypeSortText, mediaNameSortText;//媒体库排序方式
    private ImageView mediaTimeSortArrow, mediaTypeSortArrow, mediaNameSortArrow;//媒体库排序方式箭头

    private Activity activity;
    private PopupWindow popupWindow;
    private View contentView;
    private OnPopupActionListener listener;

    /**
     * Written by the touch interceptor in showPopup and holds whether the latest touch on the
     * popup fell within the anchor view.
     */
    private boolean touchInside;

    //media时间,类型,名字排序状态
    private int mediaTimeSortState = 0;//0:不排序 1:升序 2:降序
    /**
     * Type and name start at 1, so their first click takes the state-1 branch. Time starts at 0
     * and is set to 2 by switchTab(false) when the media tab opens.
     */
    private int mediaTypeSortState = 1;
    private int mediaNameSortState = 1;

    /**
     * Hidden in initPopupView when the current user's role is 4 or 2.
     */
    private LinearLayout tempLayout ;

    /**
     * The adapters are created here rather than with the views, so getDocAdapter and
     * getMediaAdapter are usable before initPopupView has run.
     */
    public CourseDocPopup(Activity activity) {
        this.activity = activity;
        docAdapter = new DocAdapter(activity);
        mediaAdapter = new MediaAdapter(activity);
    }

    /**
     * 弹出框操作监听
     */
    public interface OnPopupActionListener {
        void onTakePhoto();

        void onChoosePhoto();

        /**
         * Invoked from the PopupWindow dismiss listener, both for dismissPopup and for a touch
         * outside the popup.
         */
        void onPopupDismissed();
    }

    /**
     * Inflates and wires all views. It returns early only once showPopup has created a window, so
     * until then every call inflates the layout anew.
     */
    public void initPopupView() {
        if (popupWindow != null) {
            return;
        }

        View view = LayoutInflater.from(activity).inflate(R.layout.tk_layout_course_popupwindow, null);
        ScreenScale.scaleView(view, "CoursePopupWindowUtils");//缩放

        courseLibraryTab = view.findViewById(R.id.ll_course_library);
        mediaTab = view.findViewById(R.id.ll_media);
        courseLibraryNameText = view.findViewById(R.id.tv_courselibrary_name);
        mediaNameText = view.findViewById(R.id.tv_media_name);
        courseLibraryPoint = view.findViewById(R.id.view_courselibrary_point);
        mediaPoint = view.findViewById(R.id.view_media_point);

        courseLibraryNameText.setText(R.string.doclist);
        courseLibraryTab.setOnClickListener(this);
        mediaTab.setOnClickListener(this);

        courseListLayout = view.findViewById(R.id.ll_course_list);
        mediaListLayout = view.findViewById(R.id.ll_media_list);
        tempLayout = view.findViewById(R.id.ll_temp);

        //初始化课件列表title的布局
        final LinearLayout courseSortLayout = view.findViewById(R.id.popup_file_title_layout);
        // These lookups are scoped to the course header because the media header reuses the same
        // ids. A lookup from the root view would return whichever match comes first.
        courseTimeSortArrow = courseSortLayout.findViewById(R.id.iv_time_sort);
        courseTypeSortArrow = courseSortLayout.findViewById(R.id.iv_type_sort);
        courseNameSortArrow = courseSortLayout.findViewById(R.id.iv_name_sort);
        courseTimeSortText = courseSortLayout.findViewById(R.id.txt_time_sort);
        courseTypeSortText = courseSortLayout.findViewById(R.id.txt_type_sort);
        courseNameSortText = courseSortLayout.findViewById(R.id.txt_name_sort);

        LinearLayout courseTimeBtn = courseSortLayout.findViewById(R.id.ll_time_sort);
        LinearLayout courseTypeBtn = courseSortLayout.findViewById(R.id.ll_type_sort);
        LinearLayout courseNameBtn = courseSortLayout.findViewById(R.id.ll_name_sort);

        //课件列表排序事件
        //课件_时间状态
        //0:不排序 1:升序 2:降序
        courseTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state toggles between 1 and 2. State 1 sorts with false and shows the down
                // arrow; state 2 sorts with true and shows the up arrow. For example, after
                // showPopup sets state 2, the next click sorts with true, shows the up arrow and
                // stores 1. State 0 only restyles the headers.
                switch (courseTimeSortState) {
                    case 0:
                        break;
                    case 1:
                        sortByTime(false, docAdapter.getFileList(), docAdapter.getAdminFileList(), DOC);
                        courseTimeSortArrow.setImageResource(R.drawable.tk_arrange_down);
                        courseTimeSortState = 2;
                        break;
                    case 2:
                        sortByTime(true, docAdapter.getFileList(), docAdapter.getAdminFileList(), DOC);
                        courseTimeSortArrow.setImageResource(R.drawable.tk_arrange_up);
                        courseTimeSortState = 1;
                        break;
                }
                // Resetting the other columns to 1 makes their next click start from the state-1
                // branch, whatever they showed before.
                courseTypeSortState_ = 1;
                courseNameSortState_ = 1;
                // The active header gets the selected text style, while the other two turn plain
                // white and lose their arrows.
                courseTimeSortText.setTextAppearance(activity, R.style.course_sort_select);
                courseTypeSortText.setTextColor(Color.WHITE);
                courseNameSortText.setTextColor(Color.WHITE);
                courseNameSortArrow.setImageResource(R.drawable.tk_arrange_none);
                courseTypeSortArrow.setImageResource(R.drawable.tk_arrange_none);
            }
        });

        //课件_类型状态
        //0:不排序 1:升序 2:降序
        courseTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type, state 1 passes true with the down arrow and state 2 passes false with
                // the up arrow, the reverse of the flag pairing used by the time column.
                switch (courseTypeSortState_) {
                    case 0:
                        break;
                    case 1:
                        sortByType(true, docAdapter.getFileList(), docAdapter.getAdminFileList(), DOC);
                        courseTypeSortArrow.setImageResource(R.drawable.tk_arrange_down);
                        courseTypeSortState_ = 2;
                        break;
                    case 2:
                        sortByType(false, docAdapter.getFileList(), docAdapter.getAdminFileList(), DOC);
                        courseTypeSortArrow.setImageResource(R.drawable.tk_arrange_up);
                        courseTypeSortState_ = 1;
                        break;
                }
                courseTimeSortState = 1;
                courseNameSortState_ = 1;
                courseTimeSortText.setTextColor(Color.WHITE);
                courseTypeSortText.setTextAppearance(activity, R.style.course_sort_select);
                courseNameSortText.setTextColor(Color.WHITE);
                courseNameSortArrow.setImageResource(R.drawable.tk_arrange_none);
                courseTimeSortArrow.setImageResource(R.drawable.tk_arrange_none);
            }
        });

        //课件列表名字排序状态
        //0:不排序 1:升序 2:降序
        courseNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the type column: state 1 sorts with true and shows the down
                // arrow, state 2 sorts with false and shows the up arrow.
                switch (courseNameSortState_) {
                    case 0:
                        break;
                    case 1:
                        sortByName(true, docAdapter.getFileList(), docAdapter.getAdminFileList(), DOC);
                        courseNameSortArrow.setImageResource(R.drawable.tk_arrange_down);
                        courseNameSortState_ = 2;
                        break;
                    case 2:
                        sortByName(false, docAdapter.getFileList(), docAdapter.getAdminFileList(), DOC);
                        courseNameSortArrow.setImageResource(R.drawable.tk_arrange_up);
                        courseNameSortState_ = 1;
                        break;
                }
                courseTimeSortState = 1;
                courseTypeSortState_ = 1;
                courseTimeSortText.setTextColor(Color.WHITE);
                courseTypeSortText.setTextColor(Color.WHITE);
                courseNameSortText.setTextAppearance(activity, R.style.course_sort_select);
                courseTimeSortArrow.setImageResource(R.drawable.tk_arrange_none);
                courseTypeSortArrow.setImageResource(R.drawable.tk_arrange_none);
            }
        });

        //初始化媒体列表title的布局
        final LinearLayout mediaSortLayout = view.findViewById(R.id.popup_media_title_layout);
        mediaTimeSortArrow = mediaSortLayout.findViewById(R.id.iv_time_sort);
        mediaTypeSortArrow = mediaSortLayout.findViewById(R.id.iv_type_sort);
        mediaNameSortArrow = mediaSortLayout.findViewById(R.id.iv_name_sort);
        LinearLayout mediaTimeBtn = mediaSortLayout.findViewById(R.id.ll_time_sort);
        LinearLayout mediaTypeBtn = mediaSortLayout.findViewById(R.id.ll_type_sort);
        LinearLayout mediaNameBtn = mediaSortLayout.findViewById(R.id.ll_name_sort);
        // Only the media header hides its own ll_temp child. The course side uses the tempLayout
        // field and the role check at the end of this method.
        mediaSortLayout.findViewById(R.id.ll_temp).setVisibility(View.INVISIBLE);

        mediaTimeSortText = mediaSortLayout.findViewById(R.id.txt_time_sort);
        mediaTypeSortText = mediaSortLayout.findViewById(R.id.txt_type_sort);
        mediaNameSortText = mediaSortLayout.findViewById(R.id.txt_name_sort);

        //媒体列表排序事件
        //媒体列表时间排序状态
        //0:不排序 1:升序 2:降序
        mediaTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays 0 until switchTab(false) sets it to 2, so a click before that only
                // restyles the headers.
                switch (mediaTimeSortState) {
                    case 0:
                        break;
                    case 1:
                        sortByTime(false, mediaAdapter.getFileList(), mediaAdapter.getAdminFileList(), MEDIA);
                        mediaTimeSortArrow.setImageResource(R.drawable.tk_arrange_down);
                        mediaTimeSortState = 2;
                        break;
                    case 2:
                        sortByTime(true, mediaAdapter.getFileList(), mediaAdapter.getAdminFileList(), MEDIA);
                        mediaTimeSortArrow.setImageResource(R.drawable.tk_arrange_up);
                        mediaTimeSortState = 1;
                        break;
                }
                mediaTypeSortState = 1;
                mediaNameSortState = 1;
                mediaNameSortArrow.setImageResource(R.drawable.tk_arrange_none);
                mediaTypeSortArrow.setImageResource(R.drawable.tk_arrange_none);
                mediaTimeSortText.setTextAppearance(activity, R.style.course_sort_select);
                mediaTypeSortText.setTextColor(Color.WHITE);
                mediaNameSortText.setTextColor(Color.WHITE);
            }
        });

        //媒体列表类型排序状态
        //0:不排序 1:升序 2:降序
        mediaTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 1/2 toggle and flag pairing as the course type column, applied to the media
                // adapter.
                switch (mediaTypeSortState) {
                    case 0:
                        break;
                    case 1:
                        sortByType(true, mediaAdapter.getFileList(), mediaAdapter.getAdminFileList(), MEDIA);
                        mediaTypeSortArrow.setImageResource(R.drawable.tk_arrange_down);
                        mediaTypeSortState = 2;
                        break;
                    case 2:
                        sortByType(false, mediaAdapter.getFileList(), mediaAdapter.getAdminFileList(), MEDIA);
                        mediaTypeSortArrow.setImageResource(R.drawable.tk_arrange_up);
                        mediaTypeSortState = 1;
                        break;
                }
                mediaTimeSortState = 1;
                mediaNameSortState = 1;
                mediaNameSortArrow.setImageResource(R.drawable.tk_arrange_none);
                mediaTimeSortArrow.setImageResource(R.drawable.tk_arrange_none);
                mediaTimeSortText.setTextColor(Color.WHITE);
                mediaTypeSortText.setTextAppearance(activity, R.style.course_sort_select);
                mediaNameSortText.setTextColor(Color.WHITE);
            }
        });

        //媒体列表名字排序状态
        //0:不排序 1:升序 2:降序
        mediaNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 1/2 toggle as the course name column, with the sorted lists going to
                // mediaAdapter.
                switch (mediaNameSortState) {
                    case 0:
                        break;
                    case 1:
                        sortByName(true, mediaAdapter.getFileList(), mediaAdapter.getAdminFileList(), MEDIA);
                        mediaNameSortArrow.setImageResource(R.drawable.tk_arrange_down);
                        mediaNameSortState = 2;
                        break;
                    case 2:
                        sortByName(false, mediaAdapter.getFileList(), mediaAdapter.getAdminFileList(), MEDIA);
                        mediaNameSortArrow.setImageResource(R.drawable.tk_arrange_up);
                        mediaNameSortState = 1;
                        break;
                }
                mediaTimeSortState = 1;
                mediaTypeSortState = 1;
                mediaTimeSortArrow.setImageResource(R.drawable.tk_arrange_none);
                mediaTypeSortArrow.setImageResource(R.drawable.tk_arrange_none);
                mediaTimeSortText.setTextColor(Color.WHITE);
                mediaTypeSortText.setTextColor(Color.WHITE);
                mediaNameSortText.setTextAppearance(activity, R.style.course_sort_select);
            }
        });


        //初始化课件和媒体列表
        courseListView = view.findViewById(R.id.lv_course_data);
        mediaListView = view.findViewById(R.id.lv_media_data);

        //拍照和相册
        View upLayout = view.findViewById(R.id.popup_take_photo);
        View removeLayout = view.findViewById(R.id.popup_choose_photo);
        // Both photo entries route to this class's onClick, which forwards them to the listener if
        // one is set.
        upLayout.setOnClickListener(this);
        removeLayout.setOnClickListener(this);

        // Selects the course tab by default. That branch of switchTab changes only styles and
        // visibility, not sort state.
        switchTab(true);
        // Kept so that showPopup can place the same inflated hierarchy into each new PopupWindow.
        contentView = view;

        // The role is read from TKRoomManager's own-user record. Role 2 also hides the media tab,
        // so that tab cannot call switchTab(false) for such users.
        if(TKRoomManager.getInstance().getMySelf().role == 4 ||TKRoomManager.getInstance().getMySelf().role == 2 ){
            tempLayout.setVisibility(View.GONE);
        }
        if(TKRoomManager.getInstance().getMySelf().role == 2 ){
            mediaTab.setVisibility(View.GONE);
        }
    }

    /**
     * 设置监听
     */
    public void setListener(OnPopupActionListener listener) {
        this.listener = listener;
    }

    /**
     * 获取DocAdapter
     */
    public DocAdapter getDocAdapter() {
        return docAdapter;
    }

    /**
     * 获取MediaAdapter
     */
    public MediaAdapter getMediaAdapter() {
        return mediaAdapter;
    }

    /**
     * 显示弹出框
     */
    public void showPopup(View parentView, final View anchorView, int width, int height) {
        // Lazily builds the views on first show. contentView is null only if inflation never
        // completed.
        if (popupWindow == null) {
            initPopupView();
        }

        if (contentView == null) {
            return;
        }

        // A new window with the requested size is made on every call; only the content view
        // carries over.
        popupWindow = new PopupWindow(width, height);
        popupWindow.setContentView(contentView);

        // Adapters are reattached on each show because the list views persist across windows.
        courseListView.setAdapter(docAdapter);
        mediaListView.setAdapter(mediaAdapter);

        // Class mode loads both class and admin lists. Otherwise the admin side gets an empty
        // list, and group 0 of each list view is expanded after the data is set.
        if (FeatureFlags.isClassMode()) {
            docAdapter.setFileLists(WhiteBoradConfig.getsInstance().getClassDocList(),
                    WhiteBoradConfig.getsInstance().getAdminDocList());

            mediaAdapter.setFileLists(WhiteBoradConfig.getsInstance().getClassMediaList(),
                    WhiteBoradConfig.getsInstance().getAdminmMediaList());
        } else {
            docAdapter.setFileLists(WhiteBoradConfig.getsInstance().getDocList(),new ArrayList<>());
            mediaAdapter.setFileLists(WhiteBoradConfig.getsInstance().getMediaList(),new ArrayList<>());
            courseListView.expandGroup(0);
            mediaListView.expandGroup(0);
        }

        //按时间排序
        sortByTime(false, docAdapter.getFileList(), docAdapter.getAdminFileList(), 0);
        sortByTime(false, mediaAdapter.getFileList(), mediaAdapter.getAdminFileList(), 1);

        //排序标记——初始为时间降序
        courseTimeSortText.setTextAppearance(activity, R.style.course_sort_select);

        //箭头初始化
        courseTimeSortArrow.setImageResource(R.drawable.tk_arrange_down);
        courseNameSortArrow.setImageResource(R.drawable.tk_arrange_none);
        courseTypeSortArrow.setImageResource(R.drawable.tk_arrange_none);
        courseTimeSortState = 2;

        //点击外部关闭
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onPopupDismissed();
                }
            }
        });
        // Returning false lets every touch continue to the popup's normal handling; the
        // interceptor only records the anchor hit test.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchInside = MotionUtils.isTouchInside(event, anchorView);
                return false;
            }
        });

        // Both adapters receive the current window, which is replaced on every show.
        docAdapter.setPopupWindow(popupWindow);
        mediaAdapter.setPopupWindow(popupWindow);

        popupWindow.setAnimationStyle(R.style.three_popup_animation);
        // Placed at the bottom-right of the parent view's window with no offset. anchorView is
        // used only for the touch test.
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.popup_take_photo) {//拍照
            if (listener != null) {
                listener.onTakePhoto();
            }
        } else if (v.getId() == R.id.popup_choose_photo) {//相册
            if (listener != null) {
                listener.onChoosePhoto();
            }
        } else if (v.getId() == R.id.ll_course_library) {
            switchTab(true);
        } else if (v.getId() == R.id.ll_media) {
            switchTab(false);
        }
    }

    /**
     * 排序方式——年代(中间三组参数：排序方式(1:时间、2:类型、3:名称)，升/降序，列表)
     */
    private void sortByTime(Boolean b, List<ShareDoc> list, List<ShareDoc> adminlist, int type) {
        list = SortFileUtil.getInstance().toSort(1, b, list, true);
        adminlist = SortFileUtil.getInstance().toSort(1, b, adminlist, false);
        if (type == DOC) {
            docAdapter.setFileLists(list, adminlist);
        } else {
            mediaAdapter.setFileLists(list, adminlist);
        }
    }

    /**
     * 排序方式——类型（参数：list)
     */
    private void sortByType(Boolean b, List<ShareDoc> list, List<ShareDoc> adminlist, int type) {
        list = SortFileUtil.getInstance().toSort(2, b, list, true);
        adminlist = SortFileUtil.getInstance().toSort(2, b, adminlist, false);
        if (type == DOC) {
            docAdapter.setFileLists(list, adminlist);
        } else {
            mediaAdapter.setFileLists(list, adminlist);
        }
    }

    //课件列表时间排序状态
    //0:不排序 1:升序 2:降序
    private int courseTimeSortState = 0;
    //课件列表类型排序状态
    //0:不排序 1:升序 2:降序
    private int courseTypeSortState_ = 1;
    //课件列表名字排序状态
    //0:不排序 1:升序 2:降序
    private int courseNameSortState_ = 1;

    /**
     * 排序方式——名称
     */
    private void sortByName(Boolean b, List<ShareDoc> list, List<ShareDoc> adminlist, int type) {
        list = SortFileUtil.getInstance().toSort(3, b, list, true);
        adminlist = SortFileUtil.getInstance().toSort(3, b, adminlist, false);
        if (type == DOC) {
            docAdapter.setFileLists(list, adminlist);
        } else {
            mediaAdapter.setFileLists(list, adminlist);
        }
    }

    /**
     * 关闭弹出框
     */
    public void dismissPopup() {
        // Null-safe: does nothing before the first showPopup. Otherwise the dismiss listener fires
        // and calls onPopupDismissed.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 更换面板
     */
    public void switchTab(boolean isEnvironment) {
        if (isEnvironment) {//课件库
            courseLibraryTab.setBackgroundResource(R.drawable.tk_selector_library_default);
            courseLibraryPoint.setBackgroundResource(R.drawable.tk_shape_popou_course_point_select);
            courseLibraryPoint.setVisibility(View.VISIBLE);
            courseLibraryNameText.setTextAppearance(activity, R.style.three_color_chose_number);

            mediaTab.setBackgroundResource(R.drawable.tk_selector_library_select);
            mediaPoint.setBackgroundResource(R.drawable.tk_shape_popou_course_point_default);
            mediaPoint.setVisibility(View.GONE);
            mediaNameText.setTextAppearance(activity, R.style.course_white);

            courseListLayout.setVisibility(View.VISIBLE);
            mediaListLayout.setVisibility(View.GONE);
        } else {//媒体库
            mediaTab.setBackgroundResource(R.drawable.tk_selector_library_default);
            mediaPoint.setBackgroundResource(R.drawable.tk_shape_popou_course_point_select);
            mediaPoint.setVisibility(View.VISIBLE);
            mediaNameText.setTextAppearance(activity, R.style.three_color_chose_number);

            courseLibraryTab.setBackgroundResource(R.drawable.tk_selector_library_select);
            courseLibraryPoint.setBackgroundResource(R.drawable.tk_shape_popou_course_point_default);
            courseLibraryPoint.setVisibility(View.GONE);
            courseLibraryNameText.setTextAppearance(activity, R.style.course_white);

            courseListLayout.setVisibility(View.GONE);
            mediaListLayout.setVisibility(View.VISIBLE);

            //初始化媒体库排序标记
            sortByTime(false, mediaAdapter.getFileList(), mediaAdapter.getAdminFileList(), 1);

            mediaTimeSortArrow.setImageResource(R.drawable.tk_arrange_down);
            mediaNameSortArrow.setImageResource(R.drawable.tk_arrange_none);
            mediaTypeSortArrow.setImageResource(R.drawable.tk_arrange_none);
            mediaTimeSortState = 2;

            mediaTimeSortText.setTextAppearance(activity, R.style.course_sort_select);
            mediaTypeSortText.setTextColor(Color.WHITE);
            mediaNameSortText.setTextColor(Color.WHITE);
        }
    }

}
