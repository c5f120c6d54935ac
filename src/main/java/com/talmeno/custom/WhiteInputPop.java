/*
 * Shows a popup input line at the screen bottom for whiteboard text. Every keystroke is passed to
 * the listener through textChange. The send button passes non-empty text through ShowText and
 * always closes the popup. showBoardPopupWindow swaps in the listener for this use before the
 * popup appears.
 */
package com.talmeno.custom;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talmeno.interfaces.OnSendClickListener;
import com.zalnotra.R;

/** The input line at the bottom of the screen where whiteboard text is typed. */
public class WhiteInputPop {
    public PopupWindow chat_input_popup;
    public EditText inputText;
    private final Activity activity;
    private OnSendClickListener listener;

    public WhiteInputPop(Activity activity) {
        this.activity = activity;
        // Inflated with no parent because the PopupWindow hosts the view.
        View view = LayoutInflater.from(activity).inflate(R.layout.tk_layout_white_input, null);
        inputText = view.findViewById(R.id.et_white_input);
        view.findViewById(R.id.btn_white_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputText.getText().toString();
                // Empty text is not forwarded, but the dismiss below still runs.
                if (!TextUtils.isEmpty(text) && listener != null) {
                    listener.ShowText(text);
                }
                chat_input_popup.dismiss();
            }
        });
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // Runs per edit, so an on-board text box can follow the typing live.
                    listener.textChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The last argument makes the popup focusable, so the EditText can take the keyboard.
        chat_input_popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Resizing keeps the input line above the soft keyboard.
        chat_input_popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** isBoard: typing on the whiteboard (as opposed to chat). */
    public void showBoardPopupWindow(View parent, boolean isBoard, OnSendClickListener listener) {
        // The listener is replaced before the clear below, so the new listener gets textChange("")
        // from the reset.
        this.listener = listener;
        inputText.setText("");
        chat_input_popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
