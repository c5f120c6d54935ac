// Stand-in for the aigestudio WheelPicker (not served by Maven Central): shows the current item; a tap turns the wheel one item on.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends TextView {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List data = new ArrayList();
    private int currentItemPosition;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (!data.isEmpty()) {
                // This stub always wraps around, so three items go 0, 1, 2, 0 as taps arrive. The
                // aigestudio wheel wraps only when it is set to be cyclic.
                currentItemPosition = (currentItemPosition + 1) % data.size();
                show();
                if (listener != null) {
                    listener.onItemSelected(this, data.get(currentItemPosition), currentItemPosition);
                }
            }
        });
    }

    public void setData(List data) {
        this.data = data;
        currentItemPosition = 0;
        show();
    }

    public List getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void show() {
        setText(data.isEmpty() ? "" : String.valueOf(data.get(currentItemPosition)));
    }
}
