/*
 * A screen, routed at /mine/wechatAccount, that shows an account code image with buttons to copy
 * an account name and to go back. A long press on the image, once the storage permissions are
 * held, asks the system for screen capture with request code 1. onActivityResult passes that
 * result to ScreenShot, whose callback saves the Bitmap as a JPEG on external storage and tells
 * the media scanner about it. Storage permissions are requested when the screen opens, and their
 * results are forwarded to EasyPermissions.
 */
package com.syvotix.mobile.mine.wechataccount;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.syvotix.mobile.mine.R;
import com.alibaba.android.arouter.facade.annotation.Route;

import app.screenshot.ScreenShot;
import app.util.DensityAdapter;
import app.util.Logger;
import app.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/mine/wechatAccount")
public class WechatAccountActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Both are created on the first copy click and reused afterwards.
     */
    public ClipboardManager clipboardManager;
    public ClipData clipData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and before the layout is inflated.
        DensityAdapter.adaptWidth(this,this.getApplication());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_account);

        ((TextView) findViewById(R.id.title)).setText("关注公众号");
        ((ImageView) findViewById(R.id.account_code)).setOnLongClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_copy).setOnClickListener(this);

        // Asks only when either storage permission is missing; while either is missing, the long
        // press below does nothing.
        if (!EasyPermissions.hasPermissions(this,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})) {
            EasyPermissions.requestPermissions(this, "当前页面需要存储截图权限，否则可能无法正常使用", 1,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions needs the raw result passed on to process the request it made.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 matches the screen-capture request started in onLongClick; the result code and data
        // are handed to ScreenShot as they arrive.
        if (requestCode == 1) {
            try {
                new ScreenShot(this, resultCode, data, new ScreenShot.ScreenShotListener() {
                    @Override
                    public void onCaptured(Bitmap bitmap) {
                        FileOutputStream fos = null;
                        try {
                            Calendar calendar = Calendar.getInstance();
                            // Calendar.MONTH counts from zero, hence the +1, so March gives 3. The
                            // fields are concatenated without padding, so single-digit values take
                            // one character.
                            String date = "" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH)+1) + calendar.get(Calendar.DAY_OF_MONTH) + "_" +
                                    calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) + calendar.get(Calendar.SECOND);
                            File fileImage = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/screenShot_" + date + ".jpg");
                            fos = new FileOutputStream(fileImage);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            // 插入图库
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(fileImage);
                            intent.setData(uri);
                            WechatAccountActivity.this.sendBroadcast(intent);
                            ToastUtils.showShortToast(WechatAccountActivity.this, "截图成功");
                        } catch (Exception e) {
                            // Any failure while writing is only printed, and no toast is shown
                            // from this path, but the stream is still closed in finally.
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).startCapture();
            } catch (Exception e) {
                // Reached when building ScreenShot or starting the capture throws; the user is
                // told to use the system screenshot instead.
                Logger.error(e.getMessage());
                ToastUtils.showShortToast(this, "截图失败，请使用系统方式截屏");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_copy) {
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            }
            if (clipData == null) {
                clipData = ClipData.newPlainText("公众号", "示例课堂");
            }

            // Places the plain-text clip, labelled 公众号, on the system clipboard, replacing
            // whatever was there.
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.showShortToast(this, "复制成功");

        } else if (i == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int i = v.getId();
        if (i == R.id.account_code) {
            // Both storage permissions and API 21 or later, where MediaProjection exists, are
            // required; otherwise the long press does nothing.
            if (EasyPermissions.hasPermissions(this,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                // Request code 1 routes the user's answer to onActivityResult.
                startActivityForResult(projectionManager.createScreenCaptureIntent(), 1);
            }
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
