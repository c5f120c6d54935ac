/*
 * Drives the explore video feed inside MainActivity under Robolectric. Each test runs against a
 * BackendServer started in setUp and checks one area: paging and autoplay, likes, sign-in points,
 * the landscape screen, comments, shares or the Wi-Fi toasts. showFeed builds the activity,
 * switches to the explore tab and blocks in await until the adapter has rows. page and item then
 * read the top attached row and its bean from AppFlags.exploreList, the list the feed fills. That
 * list is cleared in setUp and the activity is destroyed in tearDown. Tests that need a signed-in
 * user store a uid in ConfigManager; the others run logged out.
 */
package com.syvotix.mobile.childrenglish.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.syvotix.mobile.childrenglish.holder.ExploreVerticalViewHolder;
import com.syvotix.mobile.childrenglish.ui.activity.ExploreLandscapeActivity;
import com.syvotix.mobile.childrenglish.ui.activity.MainActivity;
import com.syvotix.mobile.childrenglish.ui.activity.LoginActivity;
import com.syvotix.mobile.commonlib.R;
import com.syvotix.mobile.commonlib.comment.CommentBottomSheetDialog;
import com.syvotix.mobile.commonlib.comment.CommentHorizontalBottomSheetDialog;
import com.syvotix.mobile.commonlib.share.ShareBottomSheetDialog;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.CommentDataBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.ExploreMainListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.config.ConfigManager;
import app.mine.dialog.ExitLoginDialog;
import app.user.AppFlags;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {
    /**
     * Kept so tearDown can pause, stop and destroy the activity; it stays null if a test never
     * called showFeed, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> host;
    private MainActivity activity;
    private ExploreFragment feed;

    /**
     * Emptying AppFlags.exploreList here means item() and the share check below only see rows
     * loaded by the current test.
     */
    @Before
    public void setUp() {
        BackendServer.startForApp();
        AppFlags.exploreList.clear();
    }

    /** Destroyed so the feed leaves EventBus and releases its player. */
    @After
    public void tearDown() {
        if (host != null) host.pause().stop().destroy();
    }

    /**
     * The tab click sets the view pager's current item, so the fragment is read from
     * activity.pages at that index. The await returns only once the first page of data is bound.
     */
    private void showFeed() {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        activity = host.get();
        activity.findViewById(R.id.tab_explore).performClick();
        feed = (ExploreFragment) activity.pages.get(activity.viewPager.getCurrentItem());
        await(() -> feed.rv.getAdapter().getItemCount() > 0);
    }

    /**
     * Polls the condition, advancing the main looper 50 ms of virtual time and sleeping 10 ms of
     * real time per round, so work on other threads can progress. It fails once 10 s of wall-clock
     * time pass. Example: a condition that turns true after four rounds costs about 200 ms of
     * looper time and 40 ms of real sleep.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Reads only the first attached child, so after a scroll this is whichever row sits at the
     * top, not necessarily adapter position 0.
     */
    private ExploreVerticalViewHolder page() {
        return (ExploreVerticalViewHolder) feed.rv.getChildViewHolder(feed.rv.getChildAt(0));
    }

    /**
     * Indexes AppFlags.exploreList by the row's adapter position, so it relies on the adapter and
     * that list keeping the same order.
     */
    private ExploreMainListBean.BodyBean.ExploreListBean item() {
        return AppFlags.exploreList.get(page().getAdapterPosition());
    }

    // The feed lists a page, plays the video in view and loads the next page; a logged-out like opens login.
    @Test
    public void feedPagesAutoplaysAndLikeNeedsLogin() {
        showFeed();
        // The first load holds 10 rows; the count reaching 16 after autoLoadMore means the next
        // page added 6.
        assertEquals(10, feed.rv.getAdapter().getItemCount());
        await(() -> page().videoPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING);
        feed.refreshLayout.autoLoadMore();
        await(() -> feed.rv.getAdapter().getItemCount() == 16);

        // No uid is stored, so the like tap starts LoginActivity instead of liking.
        page().btnLike.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    // A logged-in like counts on the server and in the row; a second tap takes it back.
    // The app's network monitor tells the feed of a switch to Wi-Fi and of losing it.
    @Test
    public void wifiChangeReachesTheFeed() {
        showFeed();
        // Every registered NetworkCallback is given a validated Wi-Fi capability set for network
        // 1, as the system would on a network change. Idling the looper afterwards lets the
        // monitor's toast be posted before the check.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), wifi);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已切换为WIFI网络，请放心使用", ShadowToast.getTextOfLatestToast());

        // onLost for the same network 1 turns the state back to non-Wi-Fi, which shows the second
        // toast.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前为非WIFI环境，请注意流量消耗", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Signed in as uid 2, a first tap raises the like count by one in both the bean and tvLike,
     * and a second tap brings it back. Example: 5 likes become 6, then 5 again. Each wait is on
     * getIsLike because the change arrives asynchronously; the counts are only compared after it
     * flips.
     */
    @Test
    public void likeAndUnlike() {
        ConfigManager.getInstance().putInt("uid", 2);
        showFeed();
        long likes = item().getLikeCount();
        page().btnLike.performClick();
        await(() -> item().getIsLike() == 1);
        assertEquals(likes + 1, item().getLikeCount());
        assertEquals(String.valueOf(likes + 1), page().tvLike.getText().toString());
        page().btnLike.performClick();
        await(() -> item().getIsLike() == 0);
        assertEquals(likes, item().getLikeCount());
    }

    // The sign-in badge asks a logged-out user to log in; signed in, the points are saved and the badge goes; logout brings it back.
    @Test
    public void signInForPoints() {
        showFeed();
        // Logged out, the badge shows and its button starts LoginActivity.
        assertEquals(View.VISIBLE, feed.llSignToGetIntegral.getVisibility());
        feed.llSignToGetIntegral.getBtnSign().performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With a uid stored, the same button signs in. The badge turning INVISIBLE marks the end
        // of the request, after which the saved integral must exceed 120.
        ConfigManager.getInstance().putInt("uid", 1);
        feed.llSignToGetIntegral.getBtnSign().performClick();
        await(() -> feed.llSignToGetIntegral.getVisibility() == View.INVISIBLE);
        assertTrue(ConfigManager.getInstance().getInt("integral") > 120);
        // Pressing the exit button of a fresh ExitLoginDialog logs out, and the badge is visible
        // again at once, with no wait.
        new ExitLoginDialog(activity).exitButton.performClick();
        assertEquals(View.VISIBLE, feed.llSignToGetIntegral.getVisibility());
    }

    // The full-screen feed opens at the item in view, lists its comments and hands back its page, item and play position.
    @Test
    public void landscapeReturnsItsPosition() {
        showFeed();
        // Full screen is requested only after playback starts. The fragment starts
        // ExploreLandscapeActivity for a result, and that captured intent is used to build the
        // landscape activity by hand, since Robolectric records started activities without
        // launching them.
        await(() -> page().videoPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING);
        page().videoPlayer.getBtnFull().performClick();
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExploreLandscapeActivity.class.getName(), open.intent.getComponent().getClassName());

        ExploreLandscapeActivity landscape = Robolectric.buildActivity(ExploreLandscapeActivity.class, open.intent).setup().get();
        await(() -> landscape.rv.getChildCount() > 0);
        // Opens the horizontal comment sheet from the first landscape row. The 3-second idle
        // afterwards lets playback advance, so the returned position can reach the 3000 checked
        // below.
        landscape.rv.getChildAt(0).findViewById(R.id.btn_comment).performClick();
        RecyclerView comments = ((CommentHorizontalBottomSheetDialog) ShadowDialog.getLatestDialog()).recyclerView;
        await(() -> comments.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // finish sets the result: pageIndex 1, selectPosition 0, and a play position compared in
        // milliseconds.
        landscape.finish();
        Intent result = shadowOf(landscape).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(landscape).getResultCode());
        assertEquals(1, result.getIntExtra("pageIndex", -1));
        assertEquals(0, result.getIntExtra("selectPosition", -1));
        int position = result.getIntExtra("position", 0);
        assertTrue(position >= 3000);

        // Delivering that result back to MainActivity must make the row's player resume at or
        // beyond the returned position.
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, result);
        await(() -> page().videoPlayer.getCurrentPositionWhenPlaying() >= position);
    }

    /**
     * Waits on the adapter's data rather than its views, so callers that need bound rows wait
     * again, as commentPostsAndBlankIsRefused does.
     */
    private CommentBottomSheetDialog openComments() {
        page().btnComment.performClick();
        CommentBottomSheetDialog sheet = (CommentBottomSheetDialog) ShadowDialog.getLatestDialog();
        await(() -> !sheet.commentAdapter.getData().isEmpty());
        return sheet;
    }

    /**
     * Types into the sheet's input layout and presses send; it does not wait for any reply.
     */
    private void send(CommentBottomSheetDialog sheet, String text) {
        ((EditText) sheet.inputLayout.findViewById(R.id.et_input)).setText(text);
        sheet.inputLayout.findViewById(R.id.btn_send).performClick();
    }

    // The list shows its rows; a posted comment shows in the list; blank text is refused and sends nothing.
    @Test
    public void commentPostsAndBlankIsRefused() {
        // Signed in, the intercept view over the input is GONE. The count is taken after loading,
        // so the +1 checks below are exact.
        ConfigManager.getInstance().putInt("uid", 1);
        showFeed();
        CommentBottomSheetDialog sheet = openComments();
        await(() -> sheet.commentList.getChildCount() > 0);
        assertEquals(View.GONE, sheet.inputIntercept.getVisibility());
        int count = sheet.commentAdapter.getData().size();

        // Text of only spaces counts as blank: the refusal toast appears at once, and the later
        // count + 1 shows nothing was added.
        send(sheet, "   ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        send(sheet, "Great song");
        // The new row is matched by its text among CommentListBean entries, since the adapter data
        // may hold other types. The feed's bean must also gain one comment.
        await(() -> sheet.commentAdapter.getData().stream().anyMatch(c ->
                c instanceof CommentDataBean.BodyBean.CommentListBean
                        && "Great song".equals(((CommentDataBean.BodyBean.CommentListBean) c).getComments())));
        assertEquals(count + 1, sheet.commentAdapter.getData().size());
        assertEquals(count + 1, item().getCommentCount());
    }

    // Logged out, the input is covered and a tap on it opens login.
    @Test
    public void commentInputNeedsLogin() {
        showFeed();
        CommentBottomSheetDialog sheet = openComments();
        // Logged out, the intercept covers the input. The login screen is started through the
        // application, so the next intent is read from the application's shadow.
        assertEquals(View.VISIBLE, sheet.inputIntercept.getVisibility());
        sheet.inputIntercept.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    // Sharing to a platform records the share and closes the sheet; the feed then shows one more share.
    @Test
    public void shareRecordsItself() {
        ConfigManager.getInstance().putInt("uid", 1);
        showFeed();
        // The video id and share count are taken before sharing, so the refreshed list can be
        // checked against them.
        int videoId = item().getVideoID();
        long shares = item().getShareCount();
        page().btnShare.performClick();
        ShareBottomSheetDialog sheet = (ShareBottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView platforms = sheet.recyclerView;
        // Platform row 1 is tapped, so at least two rows must be attached. The sheet closing marks
        // that the share went through.
        await(() -> platforms.getChildCount() > 1);
        platforms.getChildAt(1).findViewById(R.id.btn_share).performClick();
        await(() -> !sheet.isShowing());

        // After refreshData, the first item must be the same video with one more share, which
        // shows the server stored the share.
        feed.refreshData();
        await(() -> AppFlags.exploreList.get(0).getVideoID() == videoId && AppFlags.exploreList.get(0).getShareCount() == shares + 1);
    }
}
