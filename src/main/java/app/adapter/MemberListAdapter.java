/*
 * Backs a list widget with a list of room users, inflating one row layout per position and filling
 * in each user's nickname and a role label. setUsers swaps in the whole list and asks the list to
 * redraw; positions serve as item ids.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmeren.room.RoomUser;
import com.zalnotra.R;

import java.util.ArrayList;

/** Rows of the member list: name and role of each user on the page. */
public class MemberListAdapter extends BaseAdapter {
    private final Activity activity;
    private ArrayList<RoomUser> users;

    public MemberListAdapter(Activity activity, ArrayList<RoomUser> users) {
        this.activity = activity;
        // A null list becomes empty, so getCount works before any page arrives.
        this.users = users == null ? new ArrayList<RoomUser>() : users;
    }

    /** Shows another page of users. */
    public void setUsers(ArrayList<RoomUser> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public RoomUser getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list has no recycled view to reuse; attachToRoot
            // false lets the list attach it itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.tk_item_member_list, parent, false);
        }
        // Role 1 shows the assistant label; every other role value shows the student label.
        RoomUser user = users.get(position);
        ((TextView) convertView.findViewById(R.id.tv_member_name)).setText(user.nickName);
        ((TextView) convertView.findViewById(R.id.tv_member_role)).setText(
                user.role == 1 ? R.string.tk_role_assistant : R.string.tk_role_student);
        return convertView;
    }
}
