/*
 * Binds the side-layout classroom screen. The constructor stores the given root and runs
 * initViews. That method first fills every shared field through the base class, then finds the
 * side-specific views from the same root: whiteboard containers, students area, parent layout,
 * download progress and the speak placeholder.
 */
package app.classroom.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talmeno.viewUi.DownloadProgressView;
import com.zalnotra.R;

public class ClassroomSideHolder extends ClassroomViewHolder {
    public RelativeLayout speakPlaceholderLayout;
    public RelativeLayout whiteboardContainerLayout;
    public RelativeLayout whiteboardLayout;
    public RelativeLayout parentLayout;
    public RelativeLayout studentsLayout;
    public DownloadProgressView downloadProgressView;
    public View sideView;
    public View studentView;

    /**
     * rootView must be assigned before initViews runs, because both this override and the base
     * lookups search from it.
     */
    public ClassroomSideHolder(View root) {
        super();
        rootView = root;
        initViews();
    }

    @Override
    public void initViews() {
        // The base lookups run first. A container id missing there throws NullPointerException
        // before any side view is bound.
        super.initViews();
        sideView = rootView.findViewById(R.id.side_view);
        studentsLayout = (RelativeLayout) rootView
                .findViewById(R.id.rel_students);
        studentView = rootView.findViewById(R.id.v_student);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.rel_parent);
        RelativeLayout tkParentLayout = (RelativeLayout) rootView
                .findViewById(R.id.tk_rel_parent);
        whiteboardLayout = (RelativeLayout) rootView.findViewById(R.id.rel_wb);
        whiteboardContainerLayout = (RelativeLayout) rootView
                .findViewById(R.id.rel_wb_container);
        FrameLayout wbProtogenesisLayout = (FrameLayout) rootView
                .findViewById(R.id.wb_protogenesis);
        downloadProgressView = (DownloadProgressView) rootView
                .findViewById(R.id.fl_downloadprogress);
        speakPlaceholderLayout = (RelativeLayout) rootView
                .findViewById(R.id.speak_rl_zhanwei);
    }
}
