/*
 * Collects a feedback type and a text and submits them for the current user through
 * FeedbackPresenter, which answers through the PayView callback showPayResult. The type starts at
 * 0 with the optimisation label, and a choice in FeedbackTypeDialog changes the type and its label
 * together. The presenter is attached in initView, before any click can submit, and is detached in
 * onDestroy.
 */
package com.syvotix.mobile.mine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvotix.mobile.mine.R;
import com.syvotix.mobile.mvplib.base.BaseActivity;

import app.mine.dialog.FeedbackSuccessDialog;
import app.mine.dialog.FeedbackTypeDialog;
import app.mine.presenter.impl.FeedbackPresenter;
import app.mvp.mine.PayView;
import app.user.UserUtils;
import app.util.ToastUtils;

/**
 * 意见反馈: a type from FeedbackTypeDialog (0 optimisation, 1 bug, 2 other) and a text.
 */
public class FeedbackActivity extends BaseActivity implements PayView, View.OnClickListener {

    public FeedbackPresenter presenter = new FeedbackPresenter();
    public TextView typeText;
    public EditText contentEdit;
    /**
     * Holds the index picked in FeedbackTypeDialog and sends it unchanged as the type, so the
     * default 0 must match the label that initView sets.
     */
    public int feedbackType = 0;

    public static void start(Activity activity, Bundle bundle, boolean withTransition) {
        start(activity, FeedbackActivity.class, bundle, withTransition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.mine_qq_feedback));
        typeText = findViewById(R.id.tv_feedback_type);
        contentEdit = findViewById(R.id.et_content);
        typeText.setText(getString(R.string.mine_feedback_type) + "：" + getString(R.string.mine_suggestion_on_optimization));
        typeText.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        presenter.attachView(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.tv_feedback_type) {
            FeedbackTypeDialog dialog = new FeedbackTypeDialog(this);
            // The dialog hands back the chosen position and its label. The position becomes the
            // type, and the label replaces the text after the colon; for example, position 1 sends
            // type 1 and shows the bug label.
            dialog.setListener((position, data) -> {
                feedbackType = position;
                typeText.setText(getString(R.string.mine_feedback_type) + "：" + data);
            });
            dialog.show();
        } else if (v.getId() == R.id.btn_submit) {
            // The text is trimmed before it is sent, so text made only of spaces goes out as an
            // empty string. The uid is sent as text, and the last argument is always empty.
            presenter.submitFeedback(String.valueOf(UserUtils.getUid()), feedbackType, contentEdit.getText().toString().trim(), "");
        }
    }

    @Override
    public void showPayResult(boolean success, String msg) {
        // On success the text box is emptied and a dialog confirms, while the chosen type stays;
        // on failure the presenter's message is shown and the text is kept for another try.
        if (success) {
            contentEdit.setText("");
            new FeedbackSuccessDialog(this).show();
        } else {
            ToastUtils.showShortToast(this, msg);
        }
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
