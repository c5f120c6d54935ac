/*
 * Robolectric tests of the VIP purchase, points, VIP code, feedback and invite screens, each built
 * directly against the seeded backend with a uid set by loginAs. Whether a payment app is present
 * is controlled by registering package names with the shadow package manager. buy passes the
 * parent check by clicking the option whose text equals rightAnswer, which leaves the pay dialog
 * as the latest dialog. Outcomes are read from toasts, dialogs, adapters, and the requests
 * recorded in WXAPIFactory.sentRequests.
 */
package com.syvotix.mobile.mine;

import static com.syvotix.mobile.mine.MineTests.await;
import static com.syvotix.mobile.mine.MineTests.freshStart;
import static com.syvotix.mobile.mine.MineTests.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.syvotix.mobile.mine.ui.activity.FeedbackActivity;
import com.syvotix.mobile.mine.ui.activity.IntegralTaskActivity;
import com.syvotix.mobile.mine.ui.activity.InviteGetVipActivity;
import com.syvotix.mobile.mine.ui.activity.VipBuyActivity;
import com.syvotix.mobile.mine.ui.activity.VipConversionActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.braroto.ParentValidationDialog;
import app.mine.dialog.FeedbackTypeDialog;

@RunWith(RobolectricTestRunner.class)
public class MineVipTest {

    @Before
    public void setUp() {
        freshStart();
    }

    /**
     * Registers only a package name, which is enough for checks on whether that package is
     * installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Robolectric returns null before any toast, so callers write "text".equals(toast()) and get
     * false instead of an exception.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Buys the selected package: the parent answers the check, then the pay dialog opens. */
    private static void buy(VipBuyActivity activity) {
        activity.findViewById(R.id.btn_buy).performClick();
        ParentValidationDialog check = (ParentValidationDialog) ShadowDialog.getLatestDialog();
        // Clicks the first option whose text equals rightAnswer. If no option matches, nothing is
        // clicked and the isAnswered assertion fails.
        for (int id : check.answerIds) {
            TextView answer = check.findViewById(id);
            if (answer.getText().toString().equals(String.valueOf(check.rightAnswer))) {
                answer.performClick();
                break;
            }
        }
        assertTrue(check.isAnswered());
        // Idles so that the pay dialog opened after the answer is showing when the caller reads
        // the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static VipBuyActivity startVipBuy() {
        VipBuyActivity activity = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
        // Both the three packages and the VIP state text come from the backend, so the wait covers
        // both answers.
        await(() -> activity.menuAdapter.getData().size() == 3 && activity.vipStateText.length() > 0);
        return activity;
    }

    // Packages are listed, Alipay is asked, the billing stand-in answers unpaid and the user stays without VIP.
    @Test
    public void alipayPurchaseStaysUnpaid() {
        loginAs(2);
        install("com.eg.android.AlipayGphone");
        VipBuyActivity activity = startVipBuy();
        assertTrue(activity.menuAdapter.getData().get(0).isSelect());
        buy(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ali_pay).performClick();
        await(() -> "支付未完成".equals(toast()));
        // onResume is called directly to reload the VIP state after the unfinished payment.
        activity.onResume();
        await(() -> activity.vipStateText.getText().toString().equals("您还不是VIP，请先购买会员"));
    }

    // Without the payment app only a hint shows; WeChat gets the order the backend made.
    @Test
    public void payAppMissingOrWechatOrder() {
        loginAs(2);
        VipBuyActivity activity = startVipBuy();
        buy(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ali_pay).performClick();
        // With no payment package installed, the toast appears synchronously, without await.
        assertEquals("您还没有安装支付宝，请先安装", toast());

        install("com.tencent.mm");
        // Clearing the recorded requests makes index 0 the request sent for this order.
        WXAPIFactory.sentRequests.clear();
        buy(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_pay).performClick();
        await(() -> !WXAPIFactory.sentRequests.isEmpty());
        assertTrue(((PayReq) WXAPIFactory.sentRequests.get(0)).prepayId.startsWith("prepay-"));
    }

    // Points, sign-in once a day, and the points-mall exchange until points run out.
    @Test
    public void signInAndExchangePoints() {
        loginAs(1);
        IntegralTaskActivity activity = Robolectric.buildActivity(IntegralTaskActivity.class).setup().get();
        // Seeded user 1 has 120 points. Signing in adds 10 (120 to 130), one exchange takes 100
        // (130 to 30), and a second exchange with 30 left is refused.
        await(() -> activity.integralText.getText().toString().equals("120"));
        TextView signIn = activity.taskItems[0].getBtnGetIntegral();
        assertEquals("签到", signIn.getText().toString());
        signIn.performClick();
        await(() -> activity.integralText.getText().toString().equals("130"));
        assertEquals("签到成功", toast());
        assertFalse(signIn.isEnabled());

        activity.findViewById(R.id.btn_exchange).performClick();
        await(() -> activity.integralText.getText().toString().equals("30"));
        assertEquals("兑换成功", toast());
        activity.findViewById(R.id.btn_exchange).performClick();
        await(() -> "积分不足".equals(toast()));
    }

    // Task rows: a task not done yet sends the user off to do it.
    @Test
    public void undoneTaskGoesToDoIt() {
        loginAs(2);
        IntegralTaskActivity activity = Robolectric.buildActivity(IntegralTaskActivity.class).setup().get();
        await(() -> activity.integralText.length() > 0);
        // Row 1 is a task user 2 has not done; its button reads as undone and, when clicked,
        // finishes the activity to send the user off.
        TextView like = activity.taskItems[1].getBtnGetIntegral();
        assertEquals("去完成", like.getText().toString());
        like.performClick();
        assertTrue(activity.isFinishing());
    }

    // A VIP code works once and shows in the records; used again it is refused.
    @Test
    public void vipCodeWorksOnce() {
        loginAs(2);
        VipConversionActivity activity = Robolectric.buildActivity(VipConversionActivity.class).setup().get();
        // The same code is entered twice: the first use adds exactly one record, and the second
        // gets the refusal toast.
        activity.codeEdit.setText("VIP7DAYS01");
        activity.findViewById(R.id.btn_conversion).performClick();
        await(() -> activity.recordAdapter.getData().size() == 1);
        assertEquals("兑换成功", toast());

        activity.codeEdit.setText("VIP7DAYS01");
        activity.findViewById(R.id.btn_conversion).performClick();
        await(() -> "已经被兑换过或者兑换码不存在".equals(toast()));
    }

    // A type picked on the wheel and a text are sent; the success dialog confirms.
    @Test
    public void feedbackIsSent() {
        loginAs(2);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.typeText.performClick();
        FeedbackTypeDialog dialog = (FeedbackTypeDialog) ShadowDialog.getLatestDialog();
        // Clicking the wheel and then the sure button must set feedbackType to 1.
        dialog.wheelPicker.performClick();
        dialog.sureButton.performClick();
        assertEquals(1, activity.feedbackType);
        activity.contentEdit.setText("播放卡顿");
        activity.findViewById(R.id.btn_submit).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof app.mine.dialog.FeedbackSuccessDialog);
    }

    // An empty feedback is refused (the server answers Result false) and no success shows.
    @Test
    public void emptyFeedbackIsRefused() {
        loginAs(2);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Submitted with no text entered, the request still goes out and the server's false result
        // produces the failure toast.
        activity.findViewById(R.id.btn_submit).performClick();
        await(() -> "反馈失败".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof app.mine.dialog.FeedbackSuccessDialog);
    }

    // Inviting records the share and opens the share sheet with the invite text.
    @Test
    public void inviteOpensShareSheet() {
        loginAs(2);
        InviteGetVipActivity activity = Robolectric.buildActivity(InviteGetVipActivity.class).setup().get();
        activity.findViewById(R.id.btn_invite).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser whose EXTRA_INTENT holds the send intent carrying the
        // invite text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("邀请好友"));
    }
}
