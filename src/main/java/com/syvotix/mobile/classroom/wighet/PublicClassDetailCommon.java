/*
 * Builds a compound LinearLayout that shows one class's detail block. Each constructor chains into
 * the three-argument one, which pads the view, inflates a fixed layout into it and caches its text
 * views and round avatar. Callers fill in the content themselves, through either the public fields
 * or the matching getters, which return the same cached references.
 */
package com.syvotix.mobile.classroom.wighet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotix.mobile.classroom.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.DensityUtils;

public class PublicClassDetailCommon extends LinearLayout {
    public TextView tvClassType;
    public TextView tvDifficultyLevel;
    public TextView tvPeopleNum;
    public TextView tvTeacherIntroduce;
    public CircleImageView civ;
    public TextView tvTeacherName;
    public TextView tvTime;
    public TextView tvAlbumIntroduce;
    public TextView tvVideoTitle;

    public PublicClassDetailCommon(Context context) {
        this(context, null);
    }

    public PublicClassDetailCommon(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * super must run first, and initView follows it, so the padding and children exist before any
     * caller can read the fields; defStyleAttr goes only to LinearLayout.
     */
    public PublicClassDetailCommon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Pads 15dp on the left, top and right but 0 at the bottom; dp2px turns each 15dp into
        // pixels for the current screen density.
        setPadding(DensityUtils.dp2px(15), DensityUtils.dp2px(15), DensityUtils.dp2px(15), 0);
        // attachToRoot is true, so the inflated children are added to this layout and the returned
        // view is this layout itself; the lookups below search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.public_class_detail_common, this, true);
        tvVideoTitle = view.findViewById(R.id.tv_video_title);
        // The id tv_introduce feeds the field tvAlbumIntroduce, so the ids and field names do not
        // match one to one; keep each pair together when editing the layout.
        tvAlbumIntroduce = view.findViewById(R.id.tv_introduce);
        tvClassType = view.findViewById(R.id.tv_class_type);
        tvDifficultyLevel = view.findViewById(R.id.tv_difficulty_level);
        tvPeopleNum = view.findViewById(R.id.tv_people_num);
        tvTeacherIntroduce = view.findViewById(R.id.tv_teacher_introduce);
        tvTeacherName = view.findViewById(R.id.tv_teacher_name);
        tvTime = view.findViewById(R.id.tv_time);
        civ = view.findViewById(R.id.civ);
    }

    public TextView getTvDifficultyLevel() {
        return tvDifficultyLevel;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvTeacherName() {
        return tvTeacherName;
    }

    public TextView getTvPeopleNum() {
        return tvPeopleNum;
    }

    public TextView getTvClassType() {
        return tvClassType;
    }

    public TextView getTvTeacherIntroduce() {
        return tvTeacherIntroduce;
    }

    public TextView getTvAlbumIntroduce() {
        return tvAlbumIntroduce;
    }

    public TextView getTvVideoTitle() {
        return tvVideoTitle;
    }

    public CircleImageView getCiv() {
        return civ;
    }
}
