/*
 * Shows a course list with pull-to-refresh above two slide-down filter panels, one for class type
 * and one for difficulty, each opened by a radio button. onViewCreated finds the views, records
 * each panel's child count, hides both panels once layout has run and then calls bindListeners,
 * which every handler depends on. Tapping a filter label goes through onClick, which maps the
 * label text to tagId or levelId, restyles the labels, closes the panel and calls
 * onSelectionChanged. onCheckedChanged and onClick share checkChangedByUser, so a radio tap
 * switches panels once instead of switching and then toggling. A panel's state is read only from
 * its translationY: 0 means shown and minus its height means hidden.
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

public class BaseClassFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    public int pageIndex = 0;
    /**
     * Selected filter ids. -1 is the "no limit" choice and the starting value; parseTag sets tagId
     * to a value from 1 to 11 and parseLevel sets levelId to a value from 0 to 3.
     */
    public int tagId = -1, levelId = -1;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public RadioGroup radioGroup;
    public RadioButton classTypeRadio, difficultyRadio;
    public RelativeLayout classTypeLayout, difficultyLayout;
    /**
     * Child counts of the two panels, taken once in onViewCreated. The binding and reset loops
     * only visit indices below these counts, so children added later are not reached.
     */
    public int classTypeCount, difficultyCount;
    // Set when the radio group changed its checked button, so the following click does not toggle the panel again
    public boolean checkChangedByUser = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_class;
    }

    /**
     * Registers this fragment as the refresh, load-more, checked-change and click listener. It
     * dereferences the view fields, so it must run after onViewCreated has found them. Only
     * TextView children of each panel get a click listener; other children are skipped.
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
     * Puts every TextView in the class-type panel back to white text on the normal background.
     * onClick calls this before applySelectedStyle, so only the tapped label ends up highlighted.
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
     * The same reset for the difficulty panel, bounded by difficultyCount.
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
     * Highlights one label with the selected text colour and background. The view is cast to
     * TextView, so any other view type throws ClassCastException.
     */
    public final void applySelectedStyle(View view) {
        ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), R.color.classroom_class_type_item_selected_text_color));
        view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_class_type_selected_bg));
    }

    /**
     * For a tap, this runs before the radio's own onClick. It sets checkChangedByUser so that
     * onClick skips its toggle, and then opens the panel for the new choice.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Logger2.debug(" ========== >>");
        checkChangedByUser = true;
        if (checkedId == R.id.rb_class_type) {
            // The other panel is hidden only if it is fully shown at 0. A panel that is already
            // hidden, or is partway through an animation, is left alone.
            if (difficultyLayout.getTranslationY() == 0) {
                difficultyLayout.animate()
                        .translationY(-difficultyLayout.getHeight())
                        .setDuration(200)
                        .start();
            }

            // The chosen panel is always animated to 0, so switching radios opens it whether it
            // was hidden or not.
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
     * Routes clicks by view id to one of four cases: class-type labels, difficulty labels and the
     * two radio buttons. Tapping the radio that is already checked leaves the group unchanged, so
     * onCheckedChanged does not run and only the toggle branch below acts.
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

            // Parsing comes first. If the text matches no known string, parseTag throws, and the
            // styles, the panel and onSelectionChanged are all left untouched.
            parseTag(textViewClicked.getText().toString());

            resetClassTypeStyles();
            applySelectedStyle(v);
            // Closes the panel after a pick, but only when it is fully open.
            if (classTypeLayout.getTranslationY() == 0) {
                classTypeLayout.animate()
                        .translationY(-classTypeLayout.getHeight())
                        .setDuration(200)
                        .start();
            }
            Logger2.debug(" == >> " + textViewClicked.getText().toString());
            // Called after tagId holds the new value, so an override can read it.
            onSelectionChanged();
        }

        if (id == R.id.btn_difficulty_level_no_limit ||
                id == R.id.btn_zero_basis ||
                id == R.id.btn_primary ||
                id == R.id.btn_intermediate ||
                id == R.id.btn_senior) {
            TextView textViewClicked = (TextView) v;
            // Same flow for difficulty. For example, a label whose text equals classroom_primary
            // sets levelId to 1, highlights that label, closes the panel and calls
            // onSelectionChanged.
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

            // Skipped when onCheckedChanged has just run for this tap, because that call already
            // opened the panel. Otherwise the tap toggles the panel.
            if (!checkChangedByUser) {
                // Read once so both tests see the same value. At -height the panel slides in to 0,
                // and at 0 it slides up by its height. At any value in between, such as during an
                // animation, the tap does nothing. -getHeight() is an int, promoted to float for
                // the comparison.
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
            // Cleared on every radio click, so the next tap on an already checked radio toggles
            // again.
            checkChangedByUser = false;
        }

        if (id == R.id.rb_difficulty_level) {
            Logger2.debug("rbDifficultyLevel.isChecked() == >> " + difficultyRadio.isChecked());
            Logger2.debug("rlClassType == >> " + classTypeLayout.getTranslationY());
            Logger2.debug("rlDifficultyLevel == >> " + difficultyLayout.getTranslationY());
            Logger2.debug("rlDifficultyLevel.getHeight() == >> " + difficultyLayout.getHeight());

            // Same toggle rule, applied to the difficulty panel and its height.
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
     * Finds every view before bindListeners runs, because that method and all the handlers
     * dereference these fields.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv);
        // A LinearLayoutManager built from only a context lays items out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = view.findViewById(R.id.refresh_layout);

        radioGroup = view.findViewById(R.id.rg);
        classTypeRadio = view.findViewById(R.id.rb_class_type);
        difficultyRadio = view.findViewById(R.id.rb_difficulty_level);

        classTypeLayout = view.findViewById(R.id.rl_class_type);
        difficultyLayout = view.findViewById(R.id.rl_difficulty_level);
        classTypeCount = classTypeLayout.getChildCount();
        difficultyCount = difficultyLayout.getChildCount();

        // Hide both filter panels once the layout has been measured
        classTypeLayout.post(new Runnable() {
            @Override
            public void run() {
                // getHeight() is 0 before the first layout pass, so posting this to the view's
                // queue defers it until heights are known. Setting translationY directly hides the
                // panels with no animation.
                classTypeLayout.setTranslationY(-classTypeLayout.getHeight());
                difficultyLayout.setTranslationY(-classTypeLayout.getHeight());
            }
        });

        bindListeners();
    }

    /**
     * Maps a class-type label's displayed text to tagId by comparing it with string resources from
     * the inherited context, so the text must equal the resource exactly. For example,
     * classroom_big_class gives 11, classroom_natural_spell gives 1 and classroom_no_limit gives
     * -1. Any other text throws IllegalArgumentException and leaves tagId at its previous value.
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
     * Runs after each filter pick and does nothing at this level. Because it is public and not
     * final, a subclass can override it to react to the new tagId or levelId.
     */
    public void onSelectionChanged() {

    }

    /**
     * Maps difficulty label text to levelId. classroom_no_limit, the same string parseTag uses,
     * gives -1, and zero basis, primary, intermediate and senior give 0 to 3. Any other text
     * throws IllegalArgumentException and leaves levelId unchanged.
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
     * Pull-to-refresh callback, registered in bindListeners; it does nothing at this level.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Load-more callback, also registered in bindListeners and empty here.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
