/*
 * The constructor inflates the bar into itself and routes the send button to send. send trims the
 * text, refuses blank input with a toast, and hands the rest to layoutListener, then clears the
 * field and hides the keyboard. hideKeyboard also fires onKeyBoardHide, and bindInputLayout makes
 * a touch on a list call it.
 */
package com.syvotix.mobile.commonlib.comment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.mobile.commonlib.R;

import app.prefs.listener.OnConfirmListener;
import app.util.ToastUtils;

/**
 * Comment input bar: a text field and a send button. Blank text is refused; a touch on the bound
 * list closes the keyboard.
 */
public class ChatInputLayout extends LinearLayout {

    /**
     * Receives only trimmed, non-blank text.
     */
    public interface LayoutListener {
        void onSend(String message);
    }

    private EditText etInput;
    private LayoutListener layoutListener;
    private OnConfirmListener onKeyBoardHide;

    public ChatInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_chat_input, this);
        etInput = findViewById(R.id.et_input);
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    public void setLayoutListener(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public void setOnKeyBoardHide(OnConfirmListener onKeyBoardHide) {
        this.onKeyBoardHide = onKeyBoardHide;
    }

    public void bindInputLayout(Activity activity, RecyclerView list) {
        // Replaces any touch listener the list already had.
        list.setOnTouchListener((v, event) -> {
            // Only the first touch of a gesture hides the keyboard. Returning false lets the list
            // still scroll and handle the touch.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard();
            }
            return false;
        });
    }

    private void send() {
        // Trimming sends "  hi " as "hi" and turns all-space input into an empty string, which the
        // check below refuses.
        String message = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showShortToast(getContext(), getContext().getString(R.string.comment_could_not_be_null));
            return;
        }
        // Without a listener the message is dropped, but the field is still cleared.
        if (layoutListener != null) {
            layoutListener.onSend(message);
        }
        etInput.setText("");
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        etInput.clearFocus();
        // Fires on every hide, including list touches when no keyboard was open.
        if (onKeyBoardHide != null) {
            onKeyBoardHide.onConfirm();
        }
    }
}
