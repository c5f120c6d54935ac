/*
 * Base activity for room screens: it ties the activity lifecycle to a TKRoomManager session and
 * turns NotificationCenter messages into hook methods. onCreate keeps the screen on, attaches the
 * user cache and registers two broadcast receivers. onStart subscribes to the message ids,
 * restores voice sending and takes a wake lock, and onStop drops the subscription and releases the
 * lock. didReceivedNotification moves to the UI thread, unpacks each message's arguments by
 * position and calls the matching hook, most of which are empty for subclasses to fill.
 * initWhiteboard builds the drawing pad and its tool popups, dismissPopups closes them, and
 * onDestroy resets the shared singletons the screen used.
 */
package com.zalnotra.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talmeno.common.JSWhitePadInterface;
import com.talmeno.common.PaintPad;
import com.talmeno.common.ToolsFormType;
import com.talmeno.common.ToolsPenType;
import com.talmeno.common.ToolsType;
import com.talmeno.interfaces.EditTextInputControl;
import com.talmeno.manage.ProLoadingDoc;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.manage.WBSession;
import com.talmeno.manage.WhiteBoradConfig;
import com.talmeno.manage.WhiteBoradManager;
import com.talmeno.utils.NotificationCenter;
import com.talmeno.utils.PPTRemarkUtil;
import com.zalnotra.message.BroadcastReceiverLanguage;
import com.zalnotra.message.BroadcastReceiverMgr;
import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TkVideoStatsReport;
import com.zalnotra.R;

import app.room.state.AppServices;
import app.room.state.ConfigManager;
import app.room.state.FeatureFlags;
import app.room.state.MediaStateManager;
import app.room.state.RoomPagingState;
import app.room.state.RoomSession;
import com.live.room.RoomClient;
import com.live.room.RoomUserCache;
import app.room.RoomUsersCache;
import app.room.state.SignalRouter;
import app.room.popup.PopupHelper;
import classroom.tools.popup.PenPopup;
import classroom.tools.popup.ShapePopup;
import classroom.tools.popup.ToolsPopup;
import app.classroom.views.ClassroomViewHolder;
import app.room.popup.ToolsPopupManager;
import app.room.ui.ResourceUtil;
import app.room.ui.UiHelper;
import app.room.ui.WindowUtil;
import app.room.helper.TimeUtil;
import app.layout.CourseDocPopup;
import app.layout.FloatViewDragger;
import app.layout.MemberListPopup;
import app.room.layout.ProgressListener;
import app.room.layout.RoomLayoutManager;
import app.room.layout.ScreenLayoutManager;
import app.room.layout.TurntableController;

import java.util.ArrayList;
import java.util.Map;

/**
 * Implements the NotificationCenter delegate so the center can call didReceivedNotification for
 * every id that onStart subscribes.
 */
public class TKBaseActivity extends FragmentActivity implements NotificationCenter.NotificationCenterDelegate {
	/**
	 * Set to true in onCreate when the device is a pad or has a notch; it is never set back to
	 * false here.
	 */
	public Boolean isLowPowerDevice = false;
	/**
	 * Set to this activity in onCreate, so it is null until then.
	 */
	public Context appContext;
	public int activityIndex;
	public int maxRetryCount = 4;
	public int minRetryCount = 3;
	public BroadcastReceiverMgr mgrReceiver;
	public TurntableController videoHelper;
	public MemberListPopup whiteboardHelper;
	public CourseDocPopup chatPopupHelper;
	/**
	 * This and secondPopup are only dismissed here, in dismissPopups, and only when a subclass has
	 * set them.
	 */
	public PopupWindow firstPopup;
	public PopupWindow secondPopup;
	public int screenWidth;
	public int screenHeight;
	public BroadcastReceiverLanguage languageReceiver;
	/**
	 * Built once per instance from the external storage root, so the value is fixed at
	 * construction time.
	 */
	public final String screenshotDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Talk/Screenshots/";
	public int defaultMode = 1;
	public PowerManager powerManager;
	/**
	 * Created in onCreate, acquired in onStart and released in onStop, so the lock is held only
	 * while the activity is started.
	 */
	public PowerManager.WakeLock wakeLock;
	public AudioManager audioManager;
	public int statusBarHeight;
	/**
	 * Zero means the display has not been measured yet; onWindowFocusChanged measures once and
	 * then stores the width here so it does not measure again.
	 */
	public int lastWidth;
	public int menuOffset;
	public int menuWidth;
	public PaintPad paintPad;
	public PenPopup penPopup;
	public ShapePopup shapePopup;
	public TextView boardText;

	/**
	 * Returns the field rather than the argument, so it gives null for an activity whose onCreate
	 * has not run.
	 */
	public static Context getActivityContext(TKBaseActivity activity) {
		return activity.appContext;
	}

	/**
	 * Empty hook, called for message id 1 after SignalRouter is started and before the join record
	 * is written to preferences.
	 */
	public void initRoomState() {
	}

	/**
	 * Each receiver is non-null only after registerReceivers, so before onCreate there is nothing
	 * to unregister.
	 */
	public final void unregisterReceivers() {
		if (mgrReceiver != null) {
			unregisterReceiver(mgrReceiver);
		}

		if (languageReceiver != null) {
			unregisterReceiver(languageReceiver);
		}
	}

	@Override
	public void didReceivedNotification(final int msgId, final Object... obj) {
		// A null argument array drops the message before any hook runs, so hooks that take no
		// arguments (ids 14, 2, 1, 24, 17) still need a non-null, possibly empty, array.
		if (obj == null) {
			return;
		}

		// Posting to the UI thread lets hooks touch views whatever thread posted the message; the
		// arguments are read only when the Runnable runs.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Arguments are read by position with unchecked casts, so a message whose array is
				// too short or holds other types throws inside the Runnable. Casting an Object to
				// int, long or boolean unboxes it, so a null element throws a
				// NullPointerException. Ids with no case here, such as 9, do nothing.
				switch (msgId) {
					case 14:
						onRoomLeft();
						break;
					case 2:
						onReconnecting();
						break;
					case 1:
						SignalRouter.getInstance().init(appContext);
						SignalRouter.getInstance().start(appContext);
						initRoomState();
						// Saves a join record only when none is stored yet: with an empty "userId"
						// and the local user at role 2, it writes time, peer id, room id and role.
						// A later join keeps the first record, and with any other role nothing is
						// written.
						SharedPreferences roomNumberPre = getSharedPreferences("RoomNuberAndNick", 0);
						SharedPreferences.Editor editor = roomNumberPre.edit();
						String dateTime = roomNumberPre.getString("userId", "");
						if (dateTime.isEmpty()) {
							if (TKRoomManager.getInstance().getMySelf().role == 2) {
								editor.putLong("time", TimeUtil.now());
								editor.putString("userId", TKRoomManager.getInstance().getMySelf().peerId);
								editor.putString("roomId", RoomSession.roomId);
								editor.putInt("role", RoomSession.userRole);
								// commit writes synchronously on the UI thread and its boolean
								// result is ignored.
								editor.commit();
							}
						}
						break;
					case 24:
						onRoomJoined();
						break;
					case 3:
						int counts = (int) obj[0];
						String device = (String) obj[1];
						onDeviceChanged(counts, device);
						break;

					case 4:
						int mode = (int) obj[0];
						onModeChanged(mode);
						break;
					case 5:
						RoomUser user5 = (RoomUser) obj[0];
						Boolean isBool = (Boolean) obj[1];
						onUserAudioChanged(user5, isBool);
						break;
					case 6:
						RoomUser user1 = (RoomUser) obj[0];
						onUserLeft(user1);
						break;
					case 10:
						RoomUser user2 = (RoomUser) obj[0];
						onUserChanged(user2);
						break;
					case 7:
						RoomUser user = (RoomUser) obj[0];
						Map<String, Object> mapPro = (Map<String, Object>) obj[1];
						String inId = (String) obj[2];
						onUserPropertyChanged(user, mapPro, inId);
						break;
					// Messages 11 and 12 skip position 0 and read positions 1 to 4, so their
					// arrays need at least five elements.
					case 11:
						String id4 = (String) obj[1];
						long ts4 = (long) obj[2];
						Object message = obj[3];
						boolean isPublic = (boolean) obj[4];
						onMessageReceived(id4, ts4, message, isPublic);
						break;
					case 13: {
						Object[] msgs = obj;
						String id2 = (String) msgs[0];
						long ts2 = (long) msgs[1];
						boolean isPublicChat = (boolean) msgs[2];
						Map<String, Object> data = (Map<String, Object>) msgs[3];
						onSignalReceived(id2, ts2, isPublicChat, data);
						break;
					}
					case 29: {
						Object[] msgs = obj;
						int number3 = (int) msgs[0];
						String sNoticeStr = (String) msgs[1];
						onNoticeReceived(number3, sNoticeStr);
						break;
					}

					case 8: {
						Object[] msgs = obj;
						String key1 = (String) msgs[0];
						int value = (int) msgs[1];
						onAccreditChanged(key1, value);

						break;
					}
					case 12: {
						Object[] msgs = obj;
						String id7 = (String) msgs[1];
						long ts7 = (long) msgs[2];
						Object what7 = msgs[3];
						boolean isPublic7 = (boolean) msgs[4];
						onPublishStateChanged(id7, what7, isPublic7, ts7);
						break;
					}
					case 28:
						Object[] msgs3 = obj;
						String id = (String) msgs3[0];
						TkVideoStatsReport videoState = (TkVideoStatsReport) msgs3[1];
						onVideoStats(id, videoState);
						break;
					case 18:
						Object[] msgs5 = obj;
						String localKey = (String) msgs5[0];
						int roomType = (int) msgs5[1];
						// Position 2 is read through obj, the same array as msgs5.
						Map<String, Object> roomProperties = (Map<String, Object>) obj[2];
						onRoomEventWithProps(localKey, roomType, roomProperties);
						break;
					case 19:
						Object[] msgs6 = obj;
						String key2 = (String) msgs6[0];
						int value1 = (int) msgs6[1];
						onItemCountChanged(key2, value1);

						break;
					case 20:
						Object[] msgs4 = obj;
						String key4 = (String) msgs4[0];
						int value2 = (int) msgs4[1];
						onCountUpdated(key4, value2);
						break;
					case 21: {
						Object[] msgs2 = obj;
						String text = (String) msgs2[0];
						int value3 = (int) msgs2[1];
						onStatusChanged(text, value3);
						break;
					}

					case 15:
						long systemTime = (long) obj[0];
						onTimeChanged(systemTime);
						break;
					case 16:
						long currentMediaProgress = (long) obj[0];
						long totalMediaLength = (long) obj[1];
						onProgressUpdate(currentMediaProgress, totalMediaLength);
						break;
					case 22:

						int action = (int) obj[0];
						ArrayList<RoomUser> users = (ArrayList<RoomUser>) obj[1];
						onUserListUpdated(action, users);

						break;
					case 23: {
						Object[] objs = obj;
						int imageWidth = (int) objs[0];
						int imageHeight = (int) objs[1];
						onSizeChanged(imageWidth, imageHeight);
						break;
					}
					case 17:
						onRecordingChanged();
						break;
					case 26: {
						Object[] objs = obj;
						String toolType = (String) objs[0];
						int actionType = (int) objs[1];
						onToolChanged(toolType, actionType);
						break;
					}
					case 25: {
						String text = (String) obj[0];
						onTextReceived(text);
						break;
					}
				}
			}
		});
	}

	/**
	 * Empty hook for message 26, which passes the tool type at position 0 and the action at
	 * position 1.
	 */
	public void onToolChanged(String toolType, int actionType) {
	}

	public void onAccreditChanged(String text, int calToken) {

	}

	public void onTextReceived(String text) {
	}

	public void onSizeChanged(int imageWidth, int imageHeight) {
	}

	public void onUserListUpdated(int action, ArrayList<RoomUser> users) {
	}

	public void onTimeChanged(long systemTime) {
	}

	public void onUserChanged(RoomUser user2) {
	}

	public void onUserPropertyChanged(RoomUser user, Map<String, Object> mapPro, String inId) {
	}

	public void onUserAudioChanged(RoomUser user5, boolean isBool) {
	}

	public void onItemCountChanged(String key2, int value1) {
	}

	public void onRoomEventWithProps(String localKey, int roomType, Map<String, Object> roomProperties) {
	}

	public void onMessageReceived(String id, long ts, Object message, boolean isPublic) {
	}

	public void onSignalReceived(String id, long ts, boolean isPublicChat, Map<String, Object> data) {
	}

	public void onVideoStats(String id, TkVideoStatsReport videoState) {
	}

	public void onPublishStateChanged(String id, Object what, boolean isPublic7, long ts7) {
	}

	public void onDeviceChanged(int counts, String device) {
	}

	public void onUserLeft(RoomUser user1) {
	}

	public void onCountUpdated(String key, int value) {
	}

	public void onNoticeReceived(int number, String noticeStr) {
	}

	public void onStatusChanged(String text, int value3) {

	}

	public void onModeChanged(int mode) {
	}

	public void onRoomJoined() {
	}

	public void onRoomLeft() {
	}

	public void onRecordingChanged() {
	}

	public void onReconnecting() {
	}

	/**
	 * Updates the shared tools popup manager first, so an onIndexChanged override sees the page
	 * already selected there.
	 */
	public void onPageSelected(int index) {
		ToolsPopupManager.getInstance().selectPage(index);
		onIndexChanged(index);
	}

	public void onIndexChanged(int index) {

	}

	@SuppressLint("InvalidWakeLockTag")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A non-null state means the system recreated the activity; the room is left and finish is
		// requested, but the rest of onCreate still runs, so receivers and the wake lock are still
		// set up.
		if (savedInstanceState != null) {
			// 由系统重建时退出房间并关闭
			TKRoomManager.getInstance().leaveRoom();
			this.finish();
		}
		// 应用运行时，保持屏幕高亮，不锁屏
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Attached before appContext is set and before the receivers are registered.
		RoomUserCache.getInstance().attach(this);
		appContext = this;
		registerReceivers();
		boolean isPad = WindowUtil.isPad(this);
		boolean isCutoutDevice = WindowUtil.hasNotch(this);
		// The returned height is not stored, so statusBarHeight keeps whatever value it already
		// has.
		WindowUtil.getStatusBarHeight(this);
		if (isPad || isCutoutDevice) {
			isLowPowerDevice = true;
		}

		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// A full wake lock keeps the screen and CPU on; it is only created here and is taken in
		// onStart.
		wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
		//获取AudioManager引用
		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		//调整通话音量
		audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
				50, 0);

	}

	/**
	 * Receivers are unregistered first, then each shared singleton is cleared or reset.
	 * NotificationCenter comes last, after onStop has already removed this observer.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceivers();
		// RoomSession is cleared here and reset again further down.
		RoomSession.getInstance().clear();
		PopupHelper.getInstance().release();
		ToolsPopupManager.getInstance().setShowing(false);
		ToolsPopupManager.getInstance().release();
		ToolsPopup.getInstance().release();
		RoomLayoutManager.getInstance().reset();
		WhiteBoradManager.getInstance().resetInstance();
		WhiteBoradConfig.getsInstance().resetInstance();
		WBSession.getInstance().resetInstance();
		PopupHelper.getInstance().reset();
		ProLoadingDoc.getInstance().resetInstance();
		SharePadMgr.getInstance().resetInstance();
		PPTRemarkUtil.getInstance().resetInstance();
		MediaStateManager.getInstance().reset();
		ConfigManager.getInstance().reset();
		SignalRouter.getInstance().release();
		RoomPagingState.getInstance().reset();
		RoomSession.getInstance().reset();
		ResourceUtil.clear();
		UiHelper.getInstance().reset();
		FloatViewDragger floatViewDragger = FloatViewDragger.getInstance();
		floatViewDragger.clearInstance();
		ScreenLayoutManager.getInstance().reset();
		JSWhitePadInterface.getInstance().resetInstance();
		NotificationCenter.getInstance().resetInstance();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Subscribes one id at a time; onStop removes this observer from all of them at once, so
		// each start and stop cycle subscribes again.
		NotificationCenter.getInstance().addObserver(this, 1);
		NotificationCenter.getInstance().addObserver(this, 2);
		NotificationCenter.getInstance().addObserver(this, 24);
		NotificationCenter.getInstance().addObserver(this, 3);
		NotificationCenter.getInstance().addObserver(this, 4);
		NotificationCenter.getInstance().addObserver(this, 5);
		NotificationCenter.getInstance().addObserver(this, 6);
		NotificationCenter.getInstance().addObserver(this, 7);
		NotificationCenter.getInstance().addObserver(this, 9);
		NotificationCenter.getInstance().addObserver(this, 10);
		NotificationCenter.getInstance().addObserver(this, 11);
		NotificationCenter.getInstance().addObserver(this, 12);
		NotificationCenter.getInstance().addObserver(this, 13);
		NotificationCenter.getInstance().addObserver(this, 14);
		NotificationCenter.getInstance().addObserver(this, 15);
		NotificationCenter.getInstance().addObserver(this, 16);
		NotificationCenter.getInstance().addObserver(this, 17);
		NotificationCenter.getInstance().addObserver(this, 18);
		NotificationCenter.getInstance().addObserver(this, 19);
		NotificationCenter.getInstance().addObserver(this, 20);
		NotificationCenter.getInstance().addObserver(this, 21);
		NotificationCenter.getInstance().addObserver(this, 25);
		NotificationCenter.getInstance().addObserver(this, 26);
		NotificationCenter.getInstance().addObserver(this, 8);
		NotificationCenter.getInstance().addObserver(this, 22);
		NotificationCenter.getInstance().addObserver(this, 23);
		NotificationCenter.getInstance().addObserver(this, 28);
		NotificationCenter.getInstance().addObserver(this, 29);
		// Posted after the observers are added, so messages it produces can reach this activity.
		RoomClient.getInstance().postPendingJoin();
		// Voice sending is turned back on only for a local user whose role is not 4 and whose
		// publishState is 1 or 3; any other state leaves it as it was.
		if (TKRoomManager.getInstance().getMySelf().role != 4) {
			if (TKRoomManager.getInstance().getMySelf().publishState == 1
					|| TKRoomManager.getInstance().getMySelf().publishState == 3) {
				TKRoomManager.getInstance().enableSendMyVoice(true);
			}
		}

		if (RoomUserCache.updateTimeOnStart) {
			TKRoomManager.getInstance().pubMsg("UpdateTime", "UpdateTime", TKRoomManager.getInstance().getMySelf().peerId, null, false, null, null);
		}
		AppServices.init(getApplicationContext());

		// All streams are unmuted first, and other users' audio is then disabled again when the
		// audio feature flag is off.
		TKRoomManager.getInstance().setMuteAllStream(false);

		if (!FeatureFlags.isAudioEnabled()) {
			TKRoomManager.getInstance().enableOtherAudio(false);
		}
		RoomUserCache.getInstance().onActivityStart();

		// Acquired last, after the room setup calls above, and without a timeout, so it stays held
		// until onStop releases it.
		wakeLock.acquire();
	}

	@Override
	public void onStop() {
		super.onStop();
		// WakeLock.release throws a RuntimeException when the lock is not held; catching it stops
		// onStop from crashing so the cache and observer cleanup below still runs.
		try {
			wakeLock.release();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		RoomUserCache.getInstance().onActivityStop();
		NotificationCenter.getInstance().removeObserver(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs only the first time the window gains focus with a nonzero width. For a 1920 px
		// width: menuOffset = (1920/70)*3/8 = 27*3/8 = 10 plus statusBarHeight, and menuWidth =
		// (int)((1920/7*3/4)*0.4) = (int)(205*0.4) = 82. Integer division truncates at each step.
		if (lastWidth == 0) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			screenWidth = displayMetrics.widthPixels; // 屏幕宽度（像素）
			screenHeight = displayMetrics.heightPixels; // 屏幕高度（像素）
			// Gives the drag helper the full display size as its bounds before the menu sizes are
			// computed.
			FloatViewDragger.getInstance().setBounds(screenWidth, screenHeight);
			lastWidth = screenWidth;
			menuOffset = (screenWidth / 70) * 3 / 8 + statusBarHeight;
			menuWidth = (int) ((screenWidth / 7 * 3 / 4) * 0.4);
		}
	}

	/**
	 * Needs initWhiteboard to have run first, because penPopup and shapePopup are used without a
	 * null check.
	 */
	public void dismissPopups() {

		if (firstPopup != null) {
			firstPopup.dismiss();
		}

		if (secondPopup != null) {
			secondPopup.dismiss();
		}

		if (chatPopupHelper != null) {
			chatPopupHelper.dismissPopup();
		}

		if (whiteboardHelper != null) {
			whiteboardHelper.dismissPopup();
		}

		// The video helper is stopped before it is dismissed.
		if (videoHelper != null) {
			videoHelper.stop();
			videoHelper.dismiss();
		}
		ToolsPopup.getInstance().dismiss();
		penPopup.dismiss();
		shapePopup.dismiss();
	}

	/**
	 * Both receivers get the same filter, so each one receives both phone-state and locale
	 * broadcasts. The maximum priority only affects ordered broadcasts.
	 */
	public final void registerReceivers() {
		languageReceiver = new BroadcastReceiverLanguage();
		mgrReceiver = new BroadcastReceiverMgr();
		IntentFilter filter = new IntentFilter();
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		filter.addAction(Intent.ACTION_LOCALE_CHANGED);
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(languageReceiver, filter);
		registerReceiver(mgrReceiver, filter);
	}

	/**
	 * The whiteboard of both room screens: a PaintPad over the page (wb_protogenesis), fed by
	 * SharePadMgr; the tool icons pick its tool and the pen and shape popups set it. Also the
	 * screens' popups and the title bar's back, courseware and tools buttons.
	 */
	public void initWhiteboard(final ClassroomViewHolder holder) {
		// The member popup starts with an empty list and the video helper is a shared instance.
		// Both are kept in fields so dismissPopups can close them.
		whiteboardHelper = new MemberListPopup(this, new ArrayList<RoomUser>());
		chatPopupHelper = new CourseDocPopup(this);
		videoHelper = TurntableController.getInstance();
		ToolsPopup.getInstance().setContext(this);
		SharePadMgr.getInstance().setContext(this);
		FrameLayout board = findViewById(R.id.wb_protogenesis);
		paintPad = new PaintPad(this, null);
		paintPad.setContext(this);
		paintPad.setPadMgr(SharePadMgr.getInstance());
		paintPad.initInputPop(this);
		// The pad fills the board container; boardText is added after it, so the text preview is
		// drawn on top.
		board.addView(paintPad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		boardText = new TextView(this);
		boardText.setVisibility(View.GONE);
		board.addView(boardText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		// Text typing is shown through boardText: it appears empty at the pad's x and y with the
		// size in pixels, follows each change, and is hidden again on removal.
		paintPad.setmEditTextInputControl(new EditTextInputControl() {
			@Override
			public void showTextInput(float x, float y, int textSize, int color) {
				boardText.setX(x);
				boardText.setY(y);
				boardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				boardText.setTextColor(color);
				boardText.setText("");
				boardText.setVisibility(View.VISIBLE);
			}

			@Override
			public void changeTextInput(String text) {
				boardText.setText(text);
			}

			@Override
			public void removeEditText() {
				boardText.setVisibility(View.GONE);
			}
		});
		board.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
									   int oldRight, int oldBottom) {
				// Zero-size layouts, for example while the board is collapsed, are skipped, so the
				// pad always keeps a positive draw size.
				if (right - left > 0 && bottom - top > 0) {
					paintPad.setDrawSize(right - left, bottom - top);
				}
			}
		});
		penPopup = new PenPopup(this, true, true, 0);
		penPopup.setListener(new PenPopup.PenListener() {
			@Override
			public void onLineWidthChanged(int width) {
				paintPad.setmToolsPenProgress(width);
			}

			@Override
			public void onColorChanged(int color) {
				// A pen color also sets the font color, so text typed with the font tool uses the
				// last pen color.
				paintPad.setmToolsPenColor(color);
				paintPad.setmToolsFontColor(color);
			}

			@Override
			public void onPenTypeChanged(ToolsPenType type) {
				paintPad.setmToolsPenType(type);
			}
		});
		shapePopup = new ShapePopup(this);
		shapePopup.setListener(new ShapePopup.ShapeListener() {
			@Override
			public void onFormTypeChanged(ToolsFormType type) {
				paintPad.setmToolsFormType(type);
			}

			@Override
			public void onColorChanged(int color) {
				paintPad.setmToolsFormColor(color);
			}

			@Override
			public void onLineWidthChanged(int width) {
				paintPad.setmToolsFormWidth(width);
			}
		});
		View.OnClickListener tools = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tool icon sets the pad's tool type. Pen and form also open their popups,
				// sized to the tools layout's width, and the other icons leave the room, open the
				// course popup or show the tools popup.
				if (v == holder.defaultToolIcon) {
					paintPad.setToolsType(ToolsType.defaule);
				} else if (v == holder.penToolIcon) {
					paintPad.setToolsType(ToolsType.pen);
					penPopup.show(holder.penToolIcon, holder.toolsIncludeLayout.getWidth(), null);
				} else if (v == holder.fontToolIcon) {
					paintPad.setToolsType(ToolsType.font);
				} else if (v == holder.formToolIcon) {
					paintPad.setToolsType(ToolsType.form);
					shapePopup.show(holder.formToolIcon, holder.toolsIncludeLayout.getWidth());
				} else if (v == holder.eraserToolIcon) {
					paintPad.setToolsType(ToolsType.eraser);
				} else if (v == holder.backIcon) {
					TKRoomManager.getInstance().leaveRoom();
				} else if (v == holder.personMediaListCheck) {
					// Passes half the root width and two thirds of its height; for a 1080 by 1920
					// root that is 540 and 1280.
					chatPopupHelper.showPopup(holder.rootView, holder.personMediaListCheck,
							holder.rootView.getWidth() / 2, holder.rootView.getHeight() * 2 / 3);
				} else if (v == holder.toolCaseCheck) {
					ToolsPopup.getInstance().show(holder.toolCaseCheck);
				}
			}
		};
		// Every listed view shares one listener, which tells the views apart by identity, so a
		// view added to this array also needs a branch above.
		for (View tool : new View[]{holder.defaultToolIcon, holder.penToolIcon, holder.fontToolIcon,
				holder.formToolIcon, holder.eraserToolIcon, holder.backIcon, holder.personMediaListCheck,
				holder.toolCaseCheck}) {
			tool.setOnClickListener(tools);
		}
	}

	/** Both room screens list the teachers and students (roles 1 and 2) in RoomUsersCache, once each. */
	public void cacheUser(RoomUser user) {
		// Users with any other role are never added; a user already in the list is skipped
		// according to List.contains.
		if ((user.role == 1 || user.role == 2) && !RoomUsersCache.userList.contains(user)) {
			RoomUsersCache.userList.add(user);
		}
	}

	/**
	 * Set by whoever shows media progress; it receives message 16 through onProgressUpdate.
	 */
	public ProgressListener progressListener;
	/**
	 * Forwards the current position and total length of message 16 unchanged, and does nothing
	 * while no listener is set.
	 */
	public void onProgressUpdate(long currentMediaProgress, long totalMediaLength) {
		if (progressListener != null)
			progressListener.onProgress(currentMediaProgress, totalMediaLength);
	}
}
