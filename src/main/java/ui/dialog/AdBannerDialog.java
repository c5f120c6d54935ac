/*
 * Shows a full-width popup banner. Tapping its image navigates through ARouter according to the
 * banner's association type, and its cancel button dismisses it. The views are looked up and the
 * listeners bound in initWindow, and onClick tells the two views apart by resource id. Type "2"
 * opens the web route with href as the url. Type "3" parses href as an integer album id and opens
 * the main route with play_type 2. Any other type does nothing.
 */
package ui.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.syvotix.mobile.media.R;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.PopupBannerBean;
import com.alibaba.android.arouter.launcher.ARouter;

import app.image.ImageLoader;
import app.mvp.base.BaseCenterDialog;
import app.util.Logger;

/**
 *
 * 弹窗广告
 */
public class AdBannerDialog extends BaseCenterDialog implements View.OnClickListener
{
    public ImageView closeButton;
    public ImageView contentImage;
    public PopupBannerBean.BodyBean.BannerListBean banner;
    public String associationType;

    @Override
    public int getLayoutId() {
        return com.syvotix.mobile.childrenglish.R.layout.dialog_advertising;
    }

    public AdBannerDialog(@NonNull Context context, PopupBannerBean.BodyBean.BannerListBean banner) {
        super(context);
        this.banner = banner;
        ImageLoader.loadUrl(banner.getImg(), contentImage);
    }

    public final void jumpToTarget(PopupBannerBean.BodyBean.BannerListBean banner)
    {
        associationType = banner.getAssociation_types();
        String id = banner.getHref();
        Logger.debug("associationTypes =" + associationType);
        // associationType must be non-null here. An empty or unknown type falls through both
        // branches without navigating, and the dialog stays open.
        if (associationType.equals("2"))
        { // 跳转h5
            ARouter.getInstance().build("/media/web").withString("url", id).navigation();
        }
        else if (associationType.equals("3"))
        { // 跳转专辑
            try {
                // Integer.valueOf throws for a non-numeric or out-of-range href such as "12a". The
                // catch only logs it, so no navigation happens.
                ARouter.getInstance().build("/media/main").withInt("albumId", Integer.valueOf(id))
                        .withInt("play_type", 2)
                        .navigation();
            } catch (NumberFormatException ex) {
                Logger.error("后台专辑id上传错误:" + ex.getMessage());
            }
        }
    }

    public final void bindListeners()
    {
        closeButton.setOnClickListener(this);
        contentImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.btn_cancel)
        {
            dismiss();
        }
        else if (id == com.syvotix.mobile.childrenglish.R.id.iv_content)
        {
            jumpToTarget(banner);
        }
    }

    @Override
    public void initWindow(Context context)
    {
        super.initWindow(context);
        Window window = getWindow();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the width to the full screen width in pixels; the height is left unchanged.
        lp.width = (int) (dm.widthPixels);
        window.setAttributes(lp);

        closeButton = findViewById(R.id.btn_cancel);
        contentImage = findViewById(com.syvotix.mobile.childrenglish.R.id.iv_content);

        bindListeners();
    }
}
