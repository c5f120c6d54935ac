/*
 * Holds the label and icon views of one share row, looked up once from the item layout, so
 * ShareAdapter can set the platform name, the icon background and the click handler on bind.
 */
package com.syvotix.mobile.commonlib.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.commonlib.R;

public class ShareHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView iconView;

    public ShareHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_platform);
        iconView = itemView.findViewById(R.id.btn_share);
    }
}
