/*
 * A dialog base that sets the subclass's layout from getLayoutId during construction, closes on
 * back press or an outside touch, and sizes its window to wrap its content. The hasShown flag
 * turns repeated show calls into no-ops until dismiss clears it.
 */
package app.mvp.base;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.syvotix.mobile.mvplib.R;

/**
 * 带蒙层能点击半透明外的Dialog
 */
public abstract class BaseCenterDialog extends Dialog {

    public boolean hasShown = false;

    public BaseCenterDialog(@NonNull Context context) {
        this(context, R.style.dialog_center);
    }

    public BaseCenterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        // This runs inside the constructor, so a subclass's getLayoutId must not depend on its own
        // fields, which are not yet initialized at this point.
        initWindow(context);
    }

    public void initWindow(Context context) {
        setContentView(getLayoutId());
        setCancelable(true);//返回键关闭
        setCanceledOnTouchOutside(true);//点击外部关闭
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        hasShown = false;
    }

    @Override
    public void show() {
        if (hasShown) {
            return;
        }
        super.show();
        hasShown = true;
    }

    public abstract int getLayoutId();

}
