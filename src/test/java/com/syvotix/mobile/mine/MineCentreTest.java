/*
 * Robolectric tests of the personal centre. MainActivity hosts MineFragment in R.id.container,
 * while the settings, personal data and account screens are built directly. Every test reseeds the
 * backend, picks a user by storing only a uid, and uses await to run the main looper until the
 * backend's answers reach the views. The expected texts follow the seeded users: 1 is VIP until
 * 2099-12-31, 2 has no VIP, and 3 expired on 2020-01-01. Navigation and feedback are read from
 * Robolectric's recorded starts, latest toast and latest dialog.
 */
package com.syvotix.mobile.mine;

import static com.syvotix.mobile.mine.MineTests.await;
import static com.syvotix.mobile.mine.MineTests.freshStart;
import static com.syvotix.mobile.mine.MineTests.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvotix.mobile.mine.ui.activity.PersonalDataActivity;
import com.syvotix.mobile.mine.ui.activity.SettingActivity;
import com.syvotix.mobile.mine.wechataccount.WechatAccountActivity;
import com.syvotix.mobile.mine.ui.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import app.config.ConfigManager;
import app.mine.dialog.ExitLoginDialog;
import app.user.UserUtils;

@RunWith(RobolectricTestRunner.class)
public class MineCentreTest {

    @Before
    public void setUp() {
        freshStart();
    }

    private MineFragment startMine() {
        // Builds MainActivity through resume and casts whatever sits in the container. The cast
        // throws if another fragment is there, and a missing fragment comes back as null.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return (MineFragment) f;
    }

    /**
     * The hint line is the main signal of login and VIP state that the tests wait on.
     */
    private static String hint(MineFragment f) {
        return f.hintText.getText().toString();
    }

    // The module launcher shows the personal centre; logged out it asks to log in.
    @Test
    public void launcherShowsLoggedOutHeader() {
        // No uid is stored, so the header shows the logged-out texts without waiting for any call,
        // and the renew button stays invisible.
        MineFragment f = startMine();
        assertEquals("点击头像登录", f.usernameText.getText().toString());
        assertEquals("登录解锁更多精彩内容和权益", hint(f));
        assertEquals(View.INVISIBLE, f.continueBuyVipButton.getVisibility());
    }

    // The header follows the user the backend returns: VIP until a date, no VIP, expired.
    @Test
    public void headerShowsVipNoVipAndExpired() {
        loginAs(1);
        MineFragment f = startMine();
        // The header is filled asynchronously, so the test waits on the prefix before comparing
        // the full text with the seeded expiry date.
        await(() -> hint(f).startsWith("您已是会员"));
        assertEquals("您已是会员，有效期至2099-12-31", hint(f));
        assertEquals("Lily", f.usernameText.getText().toString());
        assertEquals(View.VISIBLE, f.vipImage.getVisibility());

        loginAs(2);
        // Changing the uid alone does not refresh the fragment, so onResume is called directly to
        // reload for the new user.
        f.onResume();
        await(() -> hint(f).equals("您还不是VIP，请先购买会员"));
        assertEquals(View.INVISIBLE, f.vipImage.getVisibility());

        loginAs(3);
        f.onResume();
        await(() -> hint(f).equals("您的会员已于2020-01-01到期"));
        assertEquals(View.VISIBLE, f.continueBuyVipButton.getVisibility());
    }

    // The fragment keeps its presenter for life: with a new view it still refreshes.
    @Test
    public void refreshAfterViewRecreated() {
        loginAs(2);
        MineFragment f = startMine();
        await(() -> hint(f).equals("您还不是VIP，请先购买会员"));
        // Detach destroys the fragment's view and attach builds a new one. Because the uid changes
        // in between, the hint only turns to VIP if the reload reaches the new view through the
        // kept presenter.
        f.getParentFragmentManager().beginTransaction().detach(f).commitNow();
        loginAs(1);
        f.getParentFragmentManager().beginTransaction().attach(f).commitNow();
        await(() -> hint(f).startsWith("您已是会员"));
    }

    // Each entry opens its screen (logged in).
    @Test
    public void buttonsOpenTheirScreens() {
        loginAs(2);
        MineFragment f = startMine();
        // ids and screens are parallel arrays: index i pairs a click target with the class-name
        // suffix it must start. An entry added to one array needs its partner in the other.
        int[] ids = {R.id.rl_vip_buy, R.id.rl_qq_feedback, R.id.rl_invite, R.id.rl_vip_conversion, R.id.btn_sign_in,
                R.id.rl_setting, R.id.iv_portrait, R.id.rl_attention};
        String[] screens = {"VipBuyActivity", "FeedbackActivity", "InviteGetVipActivity", "VipConversionActivity",
                "IntegralTaskActivity", "SettingActivity", "PersonalDataActivity", "WechatAccountActivity"};
        for (int i = 0; i < ids.length; i++) {
            f.getView().findViewById(ids[i]).performClick();
            // Consuming the start each round means every iteration checks only its own click. A
            // click that starts nothing gives null here and fails with a NullPointerException.
            Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
            // The screen name is the assertion message, so a failure names the entry that went
            // wrong.
            assertTrue(screens[i], next.getComponent().getClassName().endsWith(screens[i]));
        }
    }

    // Logged out, the entries that need a user toast instead of opening.
    @Test
    public void loggedOutEntriesAskToLogIn() {
        MineFragment f = startMine();
        f.getView().findViewById(R.id.rl_vip_conversion).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        // Either no start at all or a start of some other screen passes; only opening the
        // conversion screen fails.
        assertTrue(next == null || !next.getComponent().getClassName().endsWith("VipConversionActivity"));
    }

    // The red dot follows PushSwitchState.
    @Test
    public void redDotFollowsPushSwitch() {
        MineFragment f = startMine();
        assertEquals(View.INVISIBLE, f.notifyDotImage.getVisibility());
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.event.PushSwitchState(true));
        // Checked directly after post with no looper idle, so it passes only if the subscriber
        // updates the dot during post on this thread.
        assertEquals(View.VISIBLE, f.notifyDotImage.getVisibility());
    }

    // Settings → exit → the user is cleared and the personal centre goes back to logged out.
    @Test
    public void logoutClearsUserAndReloadsMine() {
        loginAs(1);
        MineFragment f = startMine();
        await(() -> hint(f).startsWith("您已是会员"));
        // The settings screen is built while the fragment is still alive, so the logout has to
        // update that existing fragment.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.si_exit_login).performClick();
        // The exit row must show its dialog synchronously, because the latest dialog is read right
        // after the click.
        ExitLoginDialog dialog = (ExitLoginDialog) ShadowDialog.getLatestDialog();
        dialog.exitButton.performClick();
        assertFalse(UserUtils.isLoggedIn());
        // The default of 0 means that a removed key and a key reset to 0 both pass.
        assertEquals(0, ConfigManager.getInstance().getInt("isVip", 0));
        // Read without await, so the fragment must switch back to the logged-out header
        // synchronously during the exit.
        assertEquals("点击头像登录", f.usernameText.getText().toString());
        assertTrue(setting.isFinishing());
    }

    // Continue only closes the dialog; logged out there is no exit row.
    @Test
    public void continueKeepsUserAndLoggedOutHasNoExit() {
        loginAs(1);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.si_exit_login).performClick();
        ExitLoginDialog dialog = (ExitLoginDialog) ShadowDialog.getLatestDialog();
        dialog.continueButton.performClick();
        assertTrue(UserUtils.isLoggedIn());
        assertFalse(dialog.isShowing());

        // Removing the uid logs the user out for the next screen built, whose exit row must then
        // be GONE.
        ConfigManager.getInstance().remove("uid");
        SettingActivity loggedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, loggedOut.findViewById(R.id.si_exit_login).getVisibility());
    }

    // Personal data is saved on the backend and the personal centre shows the new name.
    @Test
    public void personalDataSavesChildInfo() {
        loginAs(2);
        PersonalDataActivity activity = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // The birthday text serves as the sign that user 2's seeded child data has loaded; the
        // same data has the boy button checked.
        await(() -> activity.childBirthdayText.getText().toString().equals("2017-09-10"));
        assertEquals(R.id.rb_boy, activity.childSexGroup.getCheckedRadioButtonId());
        activity.childNameEdit.setText("Max");
        activity.findViewById(R.id.rb_girl).performClick();
        activity.findViewById(R.id.btn_save).performClick();
        await(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Clears the stored name before the new fragment starts, so waiting for Max passes only on
        // a name loaded after the save.
        ConfigManager.getInstance().putString("name", "");
        MineFragment f = startMine();
        await(() -> f.usernameText.getText().toString().equals("Max"));
    }

    // A long press on the code asks for a screen capture; a refused capture says so, a granted one starts; copy copies.
    @Test
    public void wechatAccountScreenshotAndCopy() {
        // Both storage permissions are granted before the activity is built, so they are already
        // held when the long press is handled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        WechatAccountActivity activity = Robolectric.buildActivity(WechatAccountActivity.class).setup().get();
        activity.findViewById(R.id.account_code).performLongClick();
        // The long press asks for the capture with request code 1; answering that intent with
        // RESULT_CANCELED produces the failure toast.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, capture.requestCode);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals("截图失败，请使用系统方式截屏", ShadowToast.getTextOfLatestToast());
        // granted, the capture starts mirroring the screen into a virtual display (the host sends it no frame)
        activity.findViewById(R.id.account_code).performLongClick();
        // A Binder carries a dynamic IMediaProjection proxy under the stub descriptor, so a
        // projection can be built from the result intent. Its methods return true when they return
        // boolean, 0 when they return int, and null otherwise.
        Binder granted = new Binder();
        granted.attachInterface((IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                (p, m, a) -> m.getReturnType() == boolean.class ? true : m.getReturnType() == int.class ? 0 : null), IMediaProjection.Stub.DESCRIPTOR);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, granted));
        // Two displays means the default one plus the virtual display that the started capture
        // created.
        assertEquals(2, activity.getSystemService(DisplayManager.class).getDisplays().length);

        activity.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the account text as the first item of the clipboard's primary clip.
        assertEquals("示例课堂", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
