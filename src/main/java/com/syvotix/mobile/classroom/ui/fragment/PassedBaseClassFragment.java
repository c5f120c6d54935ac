/*
 * Shows a class list with pull-to-refresh, filtered by two panels that slide down from above:
 * class type and difficulty, each tied to a radio button. onViewCreated looks up the views, stores
 * how many children each panel has, hides the panels after the first layout and then binds
 * listeners; the handlers assume all of that has happened. Tapping a label parses its text into
 * tagId or levelId, highlights it, closes its panel and calls onSelectionChanged. A radio tap
 * first reaches onCheckedChanged, which sets checkChangedByUser, and then onClick, which clears
 * it. Each panel counts as open at translationY 0 and closed at minus its own height.
 */
package com.syvotix.mobile.classroom.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.classroom.R;
import com.syvotix.mobile.mvplib.base.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.util.Logger2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class PassedBaseClassFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    public int pageIndex = 0;
    /**
     * Current filter ids. -1 stands for "no limit" and is the initial value; tags map to 1 to 11
     * and levels to 0 to 3 through parseTag and parseLevel.
     */
    public int tagId = -1, levelId = -1;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public RadioGroup radioGroup;
    public RadioButton classTypeRadio, difficultyRadio;
    public RelativeLayout classTypeLayout, difficultyLayout;
    /**
     * Panel child counts, stored in onViewCreated. They bound every loop over the panels, so only
     * children present at that moment get listeners or style resets.
     */
    public int classTypeCount, difficultyCount;
    // Set when the radio group changed its checked button, so the following click does not toggle the panel again
    public boolean checkChangedByUser = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_class;
    }

    /**
     * Wires the refresh layout, the radio group, both radios and the panels' TextView children to
     * this fragment. It uses the view fields, so it may only be called after onViewCreated has
     * assigned them; children that are not TextViews get no listener.
     */
    public final void bindListeners() {

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        radioGroup.setOnCheckedChangeListener(this);
        classTypeRadio.setOnClickListener(this);
        difficultyRadio.setOnClickListener(this);
        for (int i = 0; i < classTypeCount; i++) {
            if (classTypeLayout.getChildAt(i) instanceof TextView) {
                classTypeLayout.getChildAt(i).setOnClickListener(this);
            }
        }

        for (int i = 0; i < difficultyCount; i++) {
            if (difficultyLayout.getChildAt(i) instanceof TextView) {
                difficultyLayout.getChildAt(i).setOnClickListener(this);
            }
        }

    }

    /**
     * Resets each class-type TextView to white text on the normal background. It must run before
     * applySelectedStyle, or the highlight just applied would be wiped.
     */
    public final void resetClassTypeStyles() {
        for (int i = 0; i < classTypeCount; i++) {
            if (classTypeLayout.getChildAt(i) instanceof TextView) {
                ((TextView) classTypeLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
                classTypeLayout.getChildAt(i).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_class_type_normal_bg));
            }
        }
    }

    /**
     * The difficulty-panel counterpart, bounded by difficultyCount.
     */
    public final void resetDifficultyStyles() {
        for (int i = 0; i < difficultyCount; i++) {
            if (difficultyLayout.getChildAt(i) instanceof TextView) {
                ((TextView) difficultyLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
                difficultyLayout.getChildAt(i).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_class_type_normal_bg));
            }
        }
    }

    /**
     * Applies the selected colour and background to the given label. The cast means a non-TextView
     * argument throws ClassCastException.
     */
    public final void applySelectedStyle(View view) {
        ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), R.color.classroom_class_type_item_selected_text_color));
        view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_class_type_selected_bg));
    }

    /**
     * Called when the checked radio changes, which happens ahead of that radio's onClick. Setting
     * checkChangedByUser tells onClick not to toggle, and the newly chosen panel is opened.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Logger2.debug(" ========== >>");
        checkChangedByUser = true;
        if (checkedId == R.id.rb_class_type) {
            // The other panel is closed only from the fully open position; a closed or moving
            // panel is not touched.
            if (difficultyLayout.getTranslationY() == 0) {
                difficultyLayout.animate()
                        .translationY(-difficultyLayout.getHeight())
                        .setDuration(200)
                        .start();
            }

            // The chosen panel is sent to 0 unconditionally, opening it after a switch.
            classTypeLayout.animate()
                    .translationY(0)
                    .setDuration(200)
                    .start();

        }

        if (checkedId == R.id.rb_difficulty_level) {
            if (classTypeLayout.getTranslationY() == 0) {
                classTypeLayout.animate()
                        .translationY(-classTypeLayout.getHeight())
                        .setDuration(200)
                        .start();
            }


            difficultyLayout.animate()
                    .translationY(0)
                    .setDuration(200)
                    .start();

        }
    }

    /**
     * Handles four kinds of clicks, told apart by id: class-type labels, difficulty labels and
     * each radio. A tap on the radio already checked does not change the group, so only the toggle
     * branch for that radio runs.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_no_limit ||
                id == R.id.btn_big_class ||
                id == R.id.btn_film_show ||
                id == R.id.btn_knowledge ||
                id == R.id.btn_test_strategy ||
                id == R.id.btn_business ||
                id == R.id.btn_hot_spot ||
                id == R.id.btn_parent_class ||
                id == R.id.btn_children_songs ||
                id == R.id.btn_painting_english ||
                id == R.id.btn_read ||
                id == R.id.btn_natural_spell) {

            TextView textViewClicked = (TextView) v;

            // If the label text is unknown, parseTag throws here, before any styling, panel
            // movement or onSelectionChanged call.
            parseTag(textViewClicked.getText().toString());

            resetClassTypeStyles();
            applySelectedStyle(v);
            // After a pick the panel slides up, but only when it sits fully open at 0.
            if (classTypeLayout.getTranslationY() == 0) {
                classTypeLayout.animate()
                        .translationY(-classTypeLayout.getHeight())
                        .setDuration(200)
                        .start();
            }
            Logger2.debug(" == >> " + textViewClicked.getText().toString());
            // tagId is already updated at this point, so an overriding onSelectionChanged sees the
            // new value.
            onSelectionChanged();
        }

        if (id == R.id.btn_difficulty_level_no_limit ||
                id == R.id.btn_zero_basis ||
                id == R.id.btn_primary ||
                id == R.id.btn_intermediate ||
                id == R.id.btn_senior) {
            TextView textViewClicked = (TextView) v;
            // For example, a label whose text equals classroom_senior sets levelId to 3, then the
            // difficulty labels are restyled, the panel closes and onSelectionChanged runs.
            parseLevel(textViewClicked.getText().toString());
            resetDifficultyStyles();
            applySelectedStyle(v);
            if (difficultyLayout.getTranslationY() == 0) {
                difficultyLayout.animate()
                        .translationY(-difficultyLayout.getHeight())
                        .setDuration(200)
                        .start();
            }
            onSelectionChanged();
            Logger2.debug(" == >> " + textViewClicked.getText().toString());
        }

        if (id == R.id.rb_class_type) {

            Logger2.debug("rb_class_type.isChecked() == >> " + classTypeRadio.isChecked());
            Logger2.debug("rlClassType == >> " + classTypeLayout.getTranslationY());
            Logger2.debug("rlDifficultyLevel == >> " + difficultyLayout.getTranslationY());
            Logger2.debug("rlClassType.getHeight() == >> " + classTypeLayout.getHeight());

            // onCheckedChanged has already opened the panel when it ran for this same tap, so the
            // toggle happens only for taps that did not change the checked radio.
            if (!checkChangedByUser) {
                // Captured once so that only one branch can act. A value of -height opens the
                // panel, 0 closes it, and anything in between, such as mid-animation, leaves it as
                // is. The int -getHeight() is widened to float before comparing.
                float translationY = classTypeLayout.getTranslationY();
                if (translationY == -classTypeLayout.getHeight()) {
                    classTypeLayout.animate()
                            .translationY(0)
                            .setDuration(200)
                            .start();
                }
                if (translationY == 0) {
                    classTypeLayout.animate()
                            .translationY(-classTypeLayout.getHeight())
                            .setDuration(200)
                            .start();

                }

            }
            // Reset after every radio click, so a later tap on the checked radio is treated as a
            // toggle.
            checkChangedByUser = false;
        }

        if (id == R.id.rb_difficulty_level) {
            Logger2.debug("rbDifficultyLevel.isChecked() == >> " + difficultyRadio.isChecked());
            Logger2.debug("rlClassType == >> " + classTypeLayout.getTranslationY());
            Logger2.debug("rlDifficultyLevel == >> " + difficultyLayout.getTranslationY());
            Logger2.debug("rlDifficultyLevel.getHeight() == >> " + difficultyLayout.getHeight());

            // Same open-or-close rule, using the difficulty panel's own height.
            if (!checkChangedByUser) {
                float translationY = difficultyLayout.getTranslationY();
                if (translationY == -difficultyLayout.getHeight()) {
                    difficultyLayout.animate()
                            .translationY(0)
                            .setDuration(200)
                            .start();
                }
                if (translationY == 0) {
                    difficultyLayout.animate()
                            .translationY(-difficultyLayout.getHeight())
                            .setDuration(200)
                            .start();
                }
            }
            checkChangedByUser = false;
        }
    }

    /**
     * All view fields are assigned here before bindListeners is called, since that method and the
     * handlers rely on them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv);
        // Given only a context, LinearLayoutManager uses a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = view.findViewById(R.id.refresh_layout);

        radioGroup = view.findViewById(R.id.rg);
        classTypeRadio = view.findViewById(R.id.rb_class_type);
        difficultyRadio = view.findViewById(R.id.rb_difficulty_level);

        classTypeLayout = view.findViewById(R.id.rl_class_type);
        difficultyLayout = view.findViewById(R.id.rl_difficulty_level);
        // These counts bound the loops in bindListeners and the reset methods.
        classTypeCount = classTypeLayout.getChildCount();
        difficultyCount = difficultyLayout.getChildCount();

        // Hide both filter panels once the layout has been measured
        classTypeLayout.post(new Runnable() {
            @Override
            public void run() {
                // Heights read 0 until layout has run, which is why this is posted rather than run
                // directly. Assigning translationY hides the panels instantly, without animating.
                classTypeLayout.setTranslationY(-classTypeLayout.getHeight());
                difficultyLayout.setTranslationY(-classTypeLayout.getHeight());
            }
        });

        bindListeners();
    }

    /**
     * Turns a class-type label's text into tagId by matching it against string resources read
     * through the inherited context, so only exact matches count. For example, classroom_film_show
     * gives 10, classroom_read gives 2 and classroom_no_limit gives -1. Unmatched text throws
     * IllegalArgumentException and tagId keeps its old value.
     */
    public final void parseTag(String tagString) {
        if (tagString.equals(context.getString(R.string.classroom_no_limit))) {
            tagId = -1;
        } else if (tagString.equals(context.getString(R.string.classroom_big_class))) {
            tagId = 11;
        } else if (tagString.equals(context.getString(R.string.classroom_film_show))) {
            tagId = 10;
        } else if (tagString.equals(context.getString(R.string.classroom_knowledge))) {
            tagId = 9;
        } else if (tagString.equals(context.getString(R.string.classroom_test_strategy))) {
            tagId = 8;
        } else if (tagString.equals(context.getString(R.string.classroom_business))) {
            tagId = 7;
        } else if (tagString.equals(context.getString(R.string.classroom_hot_spot))) {
            tagId = 6;
        } else if (tagString.equals(context.getString(R.string.classroom_parent_class))) {
            tagId = 5;
        } else if (tagString.equals(context.getString(R.string.classroom_children_songs))) {
            tagId = 4;
        } else if (tagString.equals(context.getString(R.string.classroom_painting_english))) {
            tagId = 3;
        } else if (tagString.equals(context.getString(R.string.classroom_read))) {
            tagId = 2;
        } else if (tagString.equals(context.getString(R.string.classroom_natural_spell))) {
            tagId = 1;
        } else {
            throw new IllegalArgumentException("传入tagString参数不正确");
        }

        Logger2.debug("tagId = " + tagId);
    }

    /**
     * Called after every filter choice and empty here. It is public and not final, so a subclass
     * may override it to reload data using tagId and levelId.
     */
    public void onSelectionChanged() {

    }

    /**
     * Turns difficulty label text into levelId. The no-limit string shared with parseTag gives -1,
     * and zero basis through senior give 0 to 3. Other text throws IllegalArgumentException
     * without changing levelId.
     */
    public final void parseLevel(String levelString) {
        if (levelString.equals(context.getString(R.string.classroom_no_limit))) {
            levelId = -1;
        } else if (levelString.equals(context.getString(R.string.classroom_zero_basis))) {
            levelId = 0;
        } else if (levelString.equals(context.getString(R.string.classroom_primary))) {
            levelId = 1;
        } else if (levelString.equals(context.getString(R.string.classroom_intermediate))) {
            levelId = 2;
        } else if (levelString.equals(context.getString(R.string.classroom_senior))) {
            levelId = 3;
        } else {
            throw new IllegalArgumentException("传入levelString参数不正确");
        }

        Logger2.debug("levelId = " + levelId);
    }

    /**
     * Refresh callback, hooked up in bindListeners; it has no body at this level.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Load-more callback, hooked up in bindListeners and likewise empty.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
