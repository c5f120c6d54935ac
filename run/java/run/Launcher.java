/*
 * Plays a scripted user against the app: run() builds the first screen, then hands each step to
 * act(), which finds views through find() and shown() over the top screen's windows() and drives
 * them with clicks, keys or touch events. After each step settle() runs the main looper in ticks;
 * each tick calls follow() to push screens the top one started, pop finished ones and return their
 * results, then draws a frame that mirror() copies into live virtual displays. follow() records an
 * outside request that answer() later clears, and the projection proxy flips projecting, which
 * gates mirror().
 */
package run;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.syvotix.mobile.childrenglish.ui.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric from GuideActivity (or the manifest activity named by the system
 * property "start") and takes the user's steps from the system property "steps" (separated by
 * ';'): click:ID[#N], tap:TEXT, longclick:ID, type:ID=TEXT, swipe:ID (a pager's next page),
 * pull:ID, more:ID, draw:ID, back, allow, deny, wifi:on|off, wait:MS.
 * After each step it prints the screen (with its dialog and popup windows) and the files the app
 * wrote to external storage; after the last it saves a PNG (property "png").
 * It starts the backend stand-in on loopback first and points the app at it, and opens a room on
 * the room-server stand-in for each seeded open class. Screens go through their lifecycle as on a
 * device: a covered screen is paused and stopped, and restarted with its result when the top one
 * finishes. An intent for outside the app (a permission request, a chooser, a consent) is printed
 * and waits for allow / deny; an accepted screen-capture consent hands a projection token, and each
 * frame drawn is also drawn into the virtual displays made through it, as a device mirrors its screen.
 * Not a test: the build's test run leaves it out (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Launcher.DeviceActivity.class, Launcher.DeviceVirtualDisplay.class})
public class Launcher {
    /** Back as on a device: Activity.onBackPressed ends in the screen's own finish(), which Robolectric's shadow skips. */
    @Implements(Activity.class)
    public static class DeviceActivity extends ShadowActivity {
        @Implementation
        protected void onBackPressed() {
            // Marks the real activity finishing; follow() pops it on the next settle tick and
            // hands its result to the screen beneath.
            realActivity.finish();
        }
    }

    /** Keeps each virtual display made, so that frames can be drawn into its surface. */
    @Implements(VirtualDisplay.class)
    public static class DeviceVirtualDisplay {
        /**
         * Entries are only added, so released displays stay listed; mirror() skips those with a
         * null token or an invalid surface.
         */
        static final List<DeviceVirtualDisplay> made = new ArrayList<>();
        /**
         * Filled by Robolectric with the display this shadow belongs to, whose surface mirror()
         * draws into.
         */
        @RealObject
        VirtualDisplay display;

        /**
         * Robolectric makes one shadow per VirtualDisplay, so every display the app creates is
         * recorded as it is built.
         */
        public DeviceVirtualDisplay() {
            made.add(this);
        }
    }

    // The app's screens with the visible one on top. run() seeds it, follow() pops only while more
    // than one remains, and removeIf never removes the top, so it never empties.
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The request each screen was started with, to hand its result to the screen beneath. */
    private final Map<ActivityController<? extends Activity>, IntentForResult> requests = new HashMap<>();
    /** A request to outside the app waiting for allow / deny, and the screen that made it. */
    private IntentForResult outside;
    private Activity outsideFrom;
    // One network for the whole run: a wifi step changes only its capabilities, so callbacks see
    // the same network switch transport rather than a new network appear.
    private final Network network = ShadowNetwork.newInstance(1);
    /** Whether a screen-capture projection handed out is started and not yet stopped. */
    private boolean projecting;
    // Paths already reported, so print() lists each file once, after the step that wrote it.
    private final Set<String> files = new HashSet<>();

    @Test
    public void run() throws Exception {
        // Started before any activity is built, so the first screen's setup can already reach it.
        backend.BackendServer.startForApp();
        com.velmeren.room.RoomServer.loadOpenClasses("stubs/backend/seed.json");
        network(true); // a device starts on Wi-Fi; the app's network callback hears its current network
        String start = System.getProperty("start", GuideActivity.class.getName());
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), start);
        // Checked before Class.forName, so a class that exists but is not declared as an activity
        // in the manifest is refused here.
        if (intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()) == null) {
            throw new IllegalArgumentException(start + " is not an activity of the manifest");
        }
        // setup() takes the screen through create, start, resume and visible, as a launch does.
        stack.push(Robolectric.buildActivity(Class.forName(start).asSubclass(Activity.class), intent).setup());
        settle(300);
        print("start");
        // An unset property gives one empty step, and doubled or trailing ';' give empty ones; all
        // are skipped below. Example: "click:ok;;back" runs click:ok, then back.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            act(step);
            settle(300);
            print(step);
        }
        save(System.getProperty("png", "target/screen.png"));
    }

    /** The top screen's topmost dialog still showing, or null. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            // A dialog's context can wrap its activity, so base contexts are unwrapped until an
            // Activity or a context that is no wrapper is reached.
            Context owner = dialog.getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
            // Dismissed dialogs, dialogs without a window and those owned by covered screens are
            // skipped.
            if (dialog.isShowing() && dialog.getWindow() != null && owner == top()) return dialog;
        }
        return null;
    }

    /**
     * The top screen's windows from the bottom up: the screen, its dialog, then the popup windows
     * showing over them (a popup's token is the window token of the window it shows over).
     */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        windows.add(top().getWindow().getDecorView());
        if (dialog() != null) windows.add(dialog().getWindow().getDecorView());
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            boolean popup = params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && params.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
            // A popup is kept only when its token belongs to a window already listed. The list
            // grows during the scan, so a popup over another popup is kept only if
            // getWindowViews() lists it after its parent.
            if (popup && isShown(view) && windows.stream().anyMatch(window -> window.getWindowToken() == params.token)) windows.add(view);
        }
        return windows;
    }

    /** The top screen's window: its dialog's when one shows. */
    private View window() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void act(String step) throws Exception {
        // Only the first ':' splits verb from argument, so "tap:a:b" taps the text "a:b"; a step
        // with no ':' such as "back" is a bare verb with an empty argument.
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        switch (verb) {
            case "click":
                tap(find(arg));
                break;
            case "tap":
                // Whole text, exact match, searched topmost window first, so a dialog's button is
                // tapped before the same text on the screen beneath.
                List<View> texts = shown(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(arg));
                if (texts.isEmpty()) throw new IllegalArgumentException("no text " + arg + " on " + top().getClass().getSimpleName());
                tap(texts.get(0));
                break;
            case "longclick":
                find(arg).performLongClick();
                break;
            // Splits at the first '=', so "type:name=a=b" sets the text "a=b"; setText notifies
            // the view's text watchers.
            case "type":
                ((TextView) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
                break;
            case "swipe":
                ViewPager pager = (ViewPager) find(arg);
                // Jumps to the next page with no scroll animation; on the last page the pager
                // clamps the index and stays.
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                break;
            case "pull":
                View layout = find(arg);
                // A downward drag along the view's middle, from 10% to 90% of its height.
                drag(layout, 0.5f, 0.1f, 0.5f, 0.9f);
                break;
            case "more":
                RecyclerView list = (RecyclerView) find(arg);
                // Jumps to the last item first, so the upward drag that follows starts at the
                // list's end once layout has settled.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                settle(100);
                drag(list, 0.5f, 0.9f, 0.5f, 0.1f);
                break;
            case "draw":
                drag(find(arg), 0.2f, 0.3f, 0.8f, 0.7f);
                break;
            case "back":
                // Sent to the dialog's window when one shows, so Back reaches the dialog before
                // the screen. Both down and up go out because Back acts on the up of a tracked
                // down.
                View window = window();
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "allow":
            case "deny":
                answer(verb.equals("allow"));
                break;
            case "wifi":
                network(arg.equals("on"));
                break;
            case "wait":
                // Milliseconds, rounded up to settle's 50 ms ticks: wait:120 runs 3 ticks, 150 ms
                // of looper time.
                settle(Long.parseLong(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Clicks the view, or as a finger on it does, its nearest clickable parent. */
    private static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        // Climbs past views that are not clickable, such as a label inside a clickable row; with
        // none clickable, the click lands on the root view.
        view.performClick();
    }

    /** ID or ID#N: the Nth shown view with that id name (for ID alone, one not shown when none is). */
    private View find(String idName) {
        String[] parts = idName.split("#");
        // Resolved in the top screen's package; an unknown name gives 0.
        int id = top().getResources().getIdentifier(parts[0], "id", top().getPackageName());
        // N counts from 1 in topmost-window-first order: list#2 is the second shown match.
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        List<View> found = shown(v -> v.getId() == id);
        if (found.size() >= n) return found.get(n - 1);
        // With too few shown, only a plain ID falls back to a view that is not shown, looked up in
        // the top window (the dialog's when one shows) and then in the screen; ID#N with N above 1
        // fails.
        View view = n == 1 ? window().findViewById(id) : null;
        if (view == null && n == 1) view = top().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getSimpleName());
        return view;
    }

    /** The shown views that match, in the top screen's topmost window first. */
    private List<View> shown(Predicate<View> match) {
        List<View> found = new ArrayList<>();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) collect(windows.get(i), match, found);
        return found;
    }

    private static void collect(View view, Predicate<View> match, List<View> found) {
        // A hidden view's subtree is skipped whole, since none of its children can show.
        if (!isShown(view)) return;
        if (match.test(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), match, found);
        }
    }

    private static boolean isShown(View view) {
        // isShown checks visibility up the parent chain; getGlobalVisibleRect is false for a view
        // clipped away entirely, so one scrolled out of sight does not count as shown.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** One finger moving across the view, from and to fractions of its size, sent to its window. */
    private void drag(View view, float fromX, float fromY, float toX, float toY) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        int steps = 12;
        // 14 events: a DOWN at the start, 12 MOVEs stepping evenly, then an UP; f stops at 1, so
        // the last MOVE and the UP share the end point. For pull on a 1000-px-tall view at window
        // y 0: DOWN at y 100, sixth MOVE at 500, UP at 900.
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, steps) / (float) steps;
            float x = at[0] + view.getWidth() * (fromX + (toX - fromX) * f);
            float y = at[1] + view.getHeight() * (fromY + (toY - fromY) * f);
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            // Advances the clock 16 ms per event, about one frame, so event times spread out as a
            // real drag's do.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Answers the waiting outside request as a user answers the system prompt: a permission request
     * with its permissions granted or refused, anything else accepted (with no data of the system's
     * own, such as a screen-capture token) or cancelled.
     */
    private void answer(boolean allow) {
        if (outside == null) throw new IllegalStateException("no request waits for an answer");
        int result = allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        Intent data = allow ? new Intent() : null;
        MediaProjectionManager projections = RuntimeEnvironment.getApplication().getSystemService(MediaProjectionManager.class);
        // filterEquals compares action, data, type, class and categories but not extras, so it
        // matches the consent intent the app started.
        if (allow && outside.intent.filterEquals(projections.createScreenCaptureIntent())) {
            data.putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, projectionToken());
        }
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(outside.intent.getAction())) {
            String[] names = outside.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] grants = new int[names.length];
            Arrays.fill(grants, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // The app's permission state changes too, so later permission checks agree with the
            // answer.
            if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
            result = Activity.RESULT_OK; // the prompt itself answers; refusals are in its grants
            data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants);
        }
        IntentForResult request = outside;
        outside = null;
        // Delivered to the screen that made the request, which need not be on top now.
        shadowOf(outsideFrom).receiveResult(request.intent, result, data);
    }

    /** The capture token of an accepted consent: a binder answering the projection's start and stop. */
    private IBinder projectionToken() {
        Binder token = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    // start and stop flip projecting, which gates mirror(); any other projection
                    // method throws with its name, so an unanswered call shows up at once.
                    switch (method.getName()) {
                        case "start":
                            projecting = true;
                            return null;
                        case "stop":
                            projecting = false;
                            return null;
                        case "asBinder":
                            return token;
                        case "hashCode":
                            // Identity-based, because calling hashCode or equals on the proxy
                            // itself would loop back into this handler.
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "projection token";
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        // With the interface attached, queryLocalInterface on the token returns the proxy, so
        // IMediaProjection.Stub.asInterface gives it back in-process instead of wrapping a remote
        // stub.
        token.attachInterface(projection, IMediaProjection.Stub.DESCRIPTOR);
        return token;
    }

    /** The device's network becomes Wi-Fi or mobile data; the registered network callbacks hear it. */
    private void network(boolean wifi) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setNetworkCapabilities(network, capabilities);
        // Each registered callback is called directly on this thread with the same network, so a
        // Wi-Fi to mobile switch arrives only as changed capabilities.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }

    /** Runs the main looper for ms of clock time, letting background work finish, and follows started and finished activities. */
    private void settle(long ms) throws InterruptedException {
        // Each tick runs 50 ms of looper time, sleeps 20 ms of real time so background threads can
        // post back, follows screen changes, then draws a frame; settle(300) is 6 ticks, and 0
        // runs none.
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            follow();
            Bitmap frame = draw(); // a frame, as a device draws: scrolls and animations that run in draw go on
            mirror(frame);
            frame.recycle();
        }
    }

    /** Draws the frame into the surface of each virtual display not yet released, while a projection runs. */
    private void mirror(Bitmap frame) {
        if (!projecting) return;
        for (DeviceVirtualDisplay made : DeviceVirtualDisplay.made) {
            Surface surface = made.display.getSurface();
            // A released display has a null token; an invalid surface has no buffer to draw into.
            if (made.display.getToken() == null || surface == null || !surface.isValid()) continue;
            Canvas canvas = surface.lockHardwareCanvas();
            canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            surface.unlockCanvasAndPost(canvas);
        }
    }

    private void follow() {
        // Takes one recorded start per tick from the top screen's shadow; any further starts wait
        // for later ticks.
        IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
        if (next != null) {
            ComponentName target = next.intent.resolveActivity(top().getPackageManager());
            // An intent that resolves to nothing or to another package counts as outside the app.
            if (target == null || !target.getPackageName().equals(top().getPackageName())) {
                // A negative request code means a plain startActivity, which is only printed and
                // waits for nothing.
                System.out.println("== started outside the app: " + next.intent + (next.requestCode >= 0 ? " (waits for allow / deny)" : ""));
                if (next.requestCode >= 0) {
                    outside = next;
                    outsideFrom = top();
                }
            } else {
                try {
                    Class<? extends Activity> type = Class.forName(target.getClassName()).asSubclass(Activity.class);
                    // The covered screen pauses before the new one is set up and stops after it,
                    // the order a device uses.
                    ActivityController<? extends Activity> covered = stack.peek().pause();
                    stack.push(Robolectric.buildActivity(type, next.intent).setup());
                    requests.put(stack.peek(), next);
                    covered.stop();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        ActivityController<? extends Activity> finished = null;
        // Pops finishing screens from the top, several in one tick if a chain finished, but never
        // the last; finished ends as the lowest one popped, whose result belongs to the screen now
        // on top.
        while (stack.size() > 1 && top().isFinishing()) {
            finished = stack.pop().pause().stop().destroy();
        }
        // Screens that finished beneath the top one (a guide that opened the next screen) go too.
        stack.removeIf(controller -> controller != stack.peek() && controller.get().isFinishing());
        if (finished != null) {
            // The uncovered screen restarts, gets the result, then resumes: the onRestart and
            // onStart, onActivityResult, onResume order of a device.
            stack.peek().restart();
            IntentForResult request = requests.remove(finished);
            if (request != null && request.requestCode >= 0) {
                shadowOf(top()).receiveResult(request.intent, shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
            }
            stack.peek().resume();
        }
    }

    private void print(String step) {
        // Shows as finishing when the last screen on the stack has finished and so cannot be
        // popped.
        System.out.println("== after " + step + ": " + top().getClass().getName() + (top().isFinishing() ? " (finishing)" : ""));
        dump(top().getWindow().getDecorView(), "  ");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  dialog " + dialog.getClass().getName());
            dump(dialog.getWindow().getDecorView(), "    ");
        }
        List<View> windows = windows();
        // windows() lists the screen, then the dialog if one shows, then popups, so popups start
        // at index 2 with a dialog and at 1 without.
        for (View popup : windows.subList(dialog != null ? 2 : 1, windows.size())) {
            System.out.println("  popup");
            dump(popup, "    ");
        }
        // Only the top level of external storage: a file in a subfolder shows up as that folder,
        // once.
        File[] written = Environment.getExternalStorageDirectory().listFiles();
        for (File file : written == null ? new File[0] : written) {
            if (files.add(file.getPath())) System.out.println("  file written: " + file);
        }
        // The latest toast is printed after every step until a newer one replaces it.
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
    }

    private void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        // Only ids of the app's own resource package (top byte 0x7f) get names; framework ids such
        // as android:id/content are left out.
        String name = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        // A view with no id name and no text prints nothing and adds no indent, so plain wrappers
        // collapse and their children line up under the nearest printed ancestor.
        boolean shown = name != null || (text != null && !text.isEmpty());
        if (shown) {
            System.out.println(indent + view.getClass().getSimpleName() + (name == null ? "" : " #" + name) + (text == null ? "" : " \"" + text + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), shown ? indent + "  " : indent);
        }
    }

    /** The top screen with its dialog and popup windows drawn as one frame, each window where its gravity and offsets place it. */
    private Bitmap draw() {
        View decor = top().getWindow().getDecorView();
        // At least 1×1, since createBitmap rejects zero sizes, as before the first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            Rect at = new Rect();
            // Places each window by its gravity and x/y offsets, resolving start and end by layout
            // direction; a 400×300 window with CENTER gravity in a 1080×1920 frame lands at (340,
            // 810).
            Gravity.apply(Gravity.getAbsoluteGravity(params.gravity, window.getLayoutDirection()), window.getWidth(), window.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    private void save(String path) throws Exception {
        // The path's directory must already exist, as FileOutputStream does not create it; PNG
        // ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream(path)) {
            draw().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved to " + path);
    }
}
