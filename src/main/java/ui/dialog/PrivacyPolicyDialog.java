/*
 * Holds the user until the service and privacy terms are accepted. The dialog cannot be cancelled
 * by back press or by a touch outside it, and only the agree button dismisses it. The read button
 * opens the terms page through the web route with a title. The decline button only shows a toast
 * and leaves the dialog up. isAgreed reports true only after agree was tapped.
 */
package ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvotix.mobile.childrenglish.R;
import com.alibaba.android.arouter.launcher.ARouter;

import app.mvp.base.BaseCenterDialog;
import app.util.ChannelUtils;
import app.util.ToastUtils;

/**
 *
 * 隐私条款确认弹窗
 */
public class PrivacyPolicyDialog extends BaseCenterDialog implements View.OnClickListener
{
    public TextView readButton;
    public TextView notUseButton;
    public TextView agreeButton;
    public TextView titleView;
    public TextView topView;

    /**
     * Set to true only by the agree button and never reset, so it stays true for the life of this
     * instance.
     */
    public boolean agreed = false;
    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy_policy;
    }

    public Context context;

    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initWindow(Context context)
    {
        super.initWindow(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        readButton = findViewById(R.id.btn_read);
        agreeButton = findViewById(R.id.btn_agree);
        notUseButton = findViewById(R.id.btn_not_use);
        titleView = findViewById(com.syvotix.mobile.media.R.id.tv_title);
        topView = findViewById(R.id.tv_top);
        Spannable bottomTxt;
        // The channel check picks an alternate set of title, top and bottom strings. Each branch
        // colors a different range of the bottom text.
        if (ChannelUtils.isMeizu())
        {
            titleView.setText(context.getString(R.string.service_and_privacy_policy_title_for_mei_zu));
            topView.setText(context.getString(R.string.service_and_privacy_policy_top_for_mei_zu));
            String bottom = context.getString(R.string.service_and_privacy_policy_bottom_for_mei_zu);
            bottomTxt = new SpannableString(bottom);
            // Colors the characters at indexes 4 through 9, six in all. The bottom string must be
            // at least 10 characters long, or setSpan throws IndexOutOfBoundsException.
            bottomTxt.setSpan(new ForegroundColorSpan(Color.rgb(18, 205, 220)), 4, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        else
        {
            titleView.setText(context.getString(R.string.service_and_privacy_policy_title));
            topView.setText(context.getString(R.string.service_and_privacy_policy_top));
            String bottom = context.getString(R.string.service_and_privacy_policy_bottom);
            bottomTxt = new SpannableString(bottom);
            // Applies the same color to indexes 4 through 12, nine characters, so this resource
            // must be at least 13 characters long.
            bottomTxt.setSpan(new ForegroundColorSpan(Color.rgb(18, 205, 220)), 4, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        readButton.setText(bottomTxt);

        bindListeners();
    }

    public final void bindListeners()
    {
        readButton.setOnClickListener(this);
        notUseButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);

    }

    public boolean isAgreed() {
        return agreed;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // The three checks are separate ifs, but the ids differ, so at most one branch runs per
        // click.
        if (id == R.id.btn_read)
        { // 查看用户隐私

            ARouter.getInstance().build("/media/web")
                    .withString("url", "https://www.app-site.example/xcx/agree.html")
                    .withString("webTitle","服务及隐私政策")
                    .navigation();
        }

        if (id == R.id.btn_agree)
        { // 同意
            agreed = true;
            dismiss();
        }

        if (id == R.id.btn_not_use)
        { // 不使用产品
            ToastUtils.showShortToast(context,"不同意将无法体验本产品的服务");
        }
    }


}
