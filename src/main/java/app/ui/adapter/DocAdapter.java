/*
 * Feeds an expandable list from two ShareDoc lists: group 0 is fileList and group 1 is
 * adminFileList. group(int) picks between them for every count, lookup and row. The second group
 * exists only while adminFileList has items. A child tap hands its document to WhiteBoradConfig
 * and then closes the popup given through setPopupWindow, if one was given.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talmeno.bean.ShareDoc;
import com.talmeno.manage.WhiteBoradConfig;
import com.zalnotra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The courseware list: group 0 the class's own files, group 1 the company's; tapping a file puts
 * it on the whiteboard and closes the popup.
 */
public class DocAdapter extends BaseExpandableListAdapter {
    protected final Activity activity;
    /**
     * Both lists start empty and must never be set to null, because getGroupCount and group(int)
     * use them without checks.
     */
    private List<ShareDoc> fileList = new ArrayList<>();
    private List<ShareDoc> adminFileList = new ArrayList<>();
    private PopupWindow popupWindow;

    public DocAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the live list, so callers can change what the adapter shows.
     */
    public List<ShareDoc> getFileList() {
        return fileList;
    }

    public List<ShareDoc> getAdminFileList() {
        return adminFileList;
    }

    /**
     * Keeps the given lists themselves rather than copies; later changes by the caller show after
     * the next notifyDataSetChanged.
     */
    public void setFileLists(List<ShareDoc> fileList, List<ShareDoc> adminFileList) {
        this.fileList = fileList;
        this.adminFileList = adminFileList;
        notifyDataSetChanged();
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    private List<ShareDoc> group(int groupPosition) {
        // Any position other than 0 maps to adminFileList.
        return groupPosition == 0 ? fileList : adminFileList;
    }

    @Override
    public int getGroupCount() {
        // Group 0 is always present, even with no class files; group 1 appears only when company
        // files exist.
        return adminFileList.isEmpty() ? 1 : 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return group(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group(groupPosition);
    }

    @Override
    public ShareDoc getChild(int groupPosition, int childPosition) {
        return group(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions and shift when a list changes, which is why hasStableIds reports
        // false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Group and child rows share one layout and its name TextView.
            convertView = LayoutInflater.from(activity).inflate(R.layout.tk_item_course_doc, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_doc_name)).setText(
                groupPosition == 0 ? R.string.tk_class_files : R.string.tk_company_files);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.tk_item_course_doc, parent, false);
        }
        final ShareDoc doc = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_doc_name)).setText(doc.getFilename());
        // The listener is set on every bind, because a recycled row still holds the previous
        // document's listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhiteBoradConfig.getsInstance().setCurrentFileDoc(doc);
                // Without a popup the document is still set; nothing is closed.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
