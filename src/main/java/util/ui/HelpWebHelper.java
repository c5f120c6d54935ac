/*
 * Sets up a help web view: it sizes the view and its close button, exposes a JavaScript bridge,
 * and loads the configured help URL. When the page finishes loading, layout settings and the
 * current user's info are pushed in by calling the page's window.setLayout and window.setInfo
 * functions. An SSL error opens a dialog in which the user decides whether loading goes on.
 */
package util.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnotra.R;
import com.zalnotra.ui.view.X5HelpWebView;
import com.velmeren.room.TKRoomManager;
import com.tencent.smtt.sdk.WebView;

import com.talmeno.common.JSWhitePadInterface;
import app.room.state.ConfigManager;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpWebHelper {

    public static void setupHelpView(final Activity activity, final X5HelpWebView webView, final View closeBtn, JSWhitePadInterface.Callback helpListener) {

        // JavaScript must be on for the bridge and the javascript: calls below to work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(0x00000000);
        webView.setClickView(closeBtn);

        // Both casts need the close button and the web view to sit in a RelativeLayout, or a
        // ClassCastException is thrown.
        RelativeLayout.LayoutParams temLayoutParams = (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();
        temLayoutParams.height = InputUtils.dpToPx(activity, 50);
        temLayoutParams.width = InputUtils.dpToPx(activity, 50);
        temLayoutParams.setMargins(0, 0, InputUtils.dpToPx(activity, 46), 0);
        closeBtn.setLayoutParams(temLayoutParams);

        RelativeLayout.LayoutParams overWidth = 
                (RelativeLayout.LayoutParams) webView.getLayoutParams();
        overWidth.width = InputUtils.dpToPx(activity, 300);
        webView.setLayoutParams(overWidth);
        // The callback is given to the shared bridge before the bridge is exposed, so calls from
        // the page can reach helpListener.
        JSWhitePadInterface.getInstance().setCallback(helpListener);
        // Page script reaches the bridge under this global name.
        webView.addJavascriptInterface(JSWhitePadInterface.getInstance(), "JSWhitePadInterface");

        webView.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // setInfo carries the room serial, own peer id, nickname and role. pixelJson
                // carries the 50 by 50 button size and the help and loading labels.
                JSONObject setInfo = new JSONObject();
                JSONObject pixelJson = new JSONObject();
                JSONObject textObject= new JSONObject();

                try {
                    setInfo.put("serial", TKRoomManager.getInstance().getRoomProperties().optString("serial"));
                    setInfo.put("id", TKRoomManager.getInstance().getMySelf().peerId);
                    setInfo.put("nickname", TKRoomManager.getInstance().getMySelf().nickName);
                    setInfo.put("role", TKRoomManager.getInstance().getMySelf().role);
                    pixelJson.put("width", 50);
                    pixelJson.put("height", 50);
                    textObject.put("help", "求助1");
                    textObject.put("loading", activity.getString(R.string.help_loading));
                    pixelJson.put("text", textObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Layout is sent before user info.
                webView.loadUrl("javascript:window.setLayout(" + pixelJson.toString() + ")");
                webView.loadUrl("javascript:window.setInfo(" + setInfo.toString() + ")");
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getResources()
                        .getString(R.string.ssl_fail));
                builder.setPositiveButton(
                        activity.getResources().getString(R.string.ssl_continue),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                handler.proceed();
                            }
                        });
                builder.setNegativeButton(
                        activity.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                handler.cancel();
                            }
                        });

                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {

                        // Only the release of the back key is handled: it cancels the load and
                        // closes the dialog. Other keys and key presses fall through to default
                        // handling.
                        if (event.getAction() != KeyEvent.ACTION_UP)
                            return false;
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // The load comes last, so the client above is already installed when page events fire.
        webView.loadUrl(ConfigManager.getInstance().getHelpUrl());
    }
}
