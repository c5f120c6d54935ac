/*
 * Checks LoginActivity's password, SMS-code and WeChat sign-in paths against the BackendServer
 * started in setUp, with the activity opened as if coming from the guide screen. type and click
 * drive the form by view id; click idles the looper so queued work runs, and waitFor polls for
 * results that arrive later. wentToMain is the success check: MainActivity must be the next
 * started activity and the login screen must be finishing. backend.lastCode reads the SMS code the
 * server issued for a phone.
 */
package com.syvotix.mobile.childrenglish.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syvotix.mobile.childrenglish.R;
import com.syvotix.mobile.childrenglish.ui.activity.LoginActivity;
import com.syvotix.mobile.childrenglish.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.user.UserUtils;
import backend.BackendServer;
import ui.dialog.SevenDayVipDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    /**
     * Kept so tests can read issued SMS codes.
     */
    private BackendServer backend;
    private LoginActivity activity;

    @Before
    public void setUp() {
        backend = BackendServer.startForApp();
        // Every launch carries the fromGuideActivity extra, so all tests cover the path entered
        // from the guide.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("fromGuideActivity", true);
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Loops for up to 5 s, sleeping 10 ms and idling the main looper each round. It does not fail
     * inside the loop; it ends with a single assertTrue on the condition.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private boolean wentToMain() {
        // peek leaves the intent queued, so wentToMain can be polled repeatedly without consuming
        // it.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName()) && activity.isFinishing();
    }

    // Password login saves the user, shows the 7-day VIP notice once, then goes to Main.
    @Test
    public void passwordLoginShowsVipNoticeOnceThenMain() throws Exception {
        type(R.id.et_phone_number, "13800000001");
        type(R.id.et_pwd, "123456");
        click(R.id.btn_login);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SevenDayVipDialog);
        // The user id and VIP flag are stored before the notice is dismissed.
        assertEquals(1, UserUtils.getUid());
        assertTrue(UserUtils.isVip());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(wentToMain());

        // Calling setUp again builds a fresh LoginActivity. ShadowDialog.reset clears the earlier
        // dialog, so a null latest dialog proves the notice was not shown on the second login.
        setUp();
        ShadowDialog.reset();
        type(R.id.et_phone_number, "13800000001");
        type(R.id.et_pwd, "123456");
        click(R.id.btn_login);
        waitFor(this::wentToMain);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsMessage() throws Exception {
        type(R.id.et_phone_number, "13800000001");
        // With only a phone typed, the empty-password toast appears synchronously, before any
        // request.
        click(R.id.btn_login);
        assertEquals(activity.getString(R.string.pwd_could_not_be_null), ShadowToast.getTextOfLatestToast());
        type(R.id.et_pwd, "wrong");
        click(R.id.btn_login);
        // The server's refusal is awaited as a toast, and no user is stored.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtils.isLoggedIn());
    }

    // WeChat sign-in of an account with no phone, then binding a phone with an SMS code.
    @Test
    public void weChatLoginBindsPhoneThenMain() throws Exception {
        // The WeChat tap ends with the code-login button relabelled as the bind button; that label
        // is the signal that the phone-binding step has begun.
        click(R.id.btn_wechat_login);
        waitFor(() -> activity.getString(R.string.login_bind_btn).equals(((TextView) activity.findViewById(R.id.btn_code_login)).getText().toString()));
        type(R.id.et_phone_number, "13900000009");
        click(R.id.btn_send_code);
        waitFor(() -> backend.lastCode("13900000009") != null);
        type(R.id.et_code, backend.lastCode("13900000009"));
        click(R.id.btn_code_login);
        waitFor(this::wentToMain);
        assertTrue(UserUtils.isLoggedIn());
    }

    @Test
    public void codeLoginWithSmsCode() throws Exception {
        type(R.id.et_phone_number, "13800000002");
        // A made-up code, entered before any was sent, is refused first; only then is a real code
        // requested and used.
        type(R.id.et_code, "000000");
        click(R.id.btn_code_login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        click(R.id.btn_send_code);
        waitFor(() -> backend.lastCode("13800000002") != null);
        type(R.id.et_code, backend.lastCode("13800000002"));
        click(R.id.btn_code_login);
        waitFor(this::wentToMain);
        // The SMS login signs in as uid 2.
        assertEquals(2, UserUtils.getUid());
    }
}
