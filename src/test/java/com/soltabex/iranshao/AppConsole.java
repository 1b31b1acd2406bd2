/*
 * Drives the app from one JUnit test. run prepares the simulated device, opens the launcher
 * screen, then reads stdin lines, acting on the top screen for each and finishing with settle and
 * show. Activities live in screens as Robolectric controllers, top at the head. open and close
 * move them through the lifecycle, and result returns results recorded in requests. settle
 * advances the main looper by the wall time elapsed, draws frames, follows started and finishing
 * screens and answers permission requests until the app goes quiet. clock keeps the looper's time
 * in step with real time between commands.
 */
package com.soltabex.iranshao;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the backend replacement on 127.0.0.1 and the app under Robolectric,
 * its screen printed and saved as target/screen.png, then typed commands. It stands in for the device
 * and Android's screen handling: a finger, dialogs, menus, swipes, the clock, location, shake, network and media.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AppConsole {

    /**
     * Lets the console start as a plain Java program: JUnit runs the single run test, failure
     * traces are printed, and the exit code is 0 only when it passed.
     */
    public static void main(String[] args) {
        // As surefire runs the tests: Robolectric instruments the android-all jar itself.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        org.junit.runner.Result result = JUnitCore.runClasses(AppConsole.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Printed once at start and again after any unknown command.
     */
    private static final String COMMANDS = "commands: tap ID|TEXT|CLASS, type ID TEXT, key UP|DOWN|LEFT|RIGHT, back, menu ID,"
            + " swipe ID LEFT|RIGHT|UP|DOWN, wait SECONDS, gps LAT LON, shake, network wifi|mobile|off, show, quit";

    /**
     * The back stack, top at the head: open pushes, close removes, and top reads the head.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private BackendServer backend;
    /**
     * Wall time at which the looper was last advanced. pass runs the time elapsed since, so app
     * timers follow real time while the user types.
     */
    private long clock = System.currentTimeMillis();
    /**
     * How many toasts have already been reported, so show prints each new one once. When several
     * came at once, only the latest text is printed.
     */
    private int toasts;
    /** The screens started for a result, with the request that started them. */
    private final Map<Activity, Intent> requests = new HashMap<>();

    @Test
    public void run() throws Exception {
        // Must come before network("wifi") below, which calls backend.isListening.
        backend = BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // The accelerometer gives getDefaultSensor something to return, for the app to register
        // with and for shake to drive.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Location and the GPS provider are both switched on, so the app can ask for updates and
        // gps can deliver them.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        network("wifi");
        // Every media source reports a 1000 ms duration and no preparation delay, so players
        // prepare without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.soltabex.iranshao");
        // The launcher activity's class is found through the package manager from the manifest.
        // get(0) throws if none is declared.
        open(new Intent().setClassName("com.soltabex.iranshao",
                app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name), false);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        System.out.println(COMMANDS);
        for (String line; (line = in.readLine()) != null; ) {
            // The limit 3 keeps the rest of the line whole as the third word, so "type et_msg
            // hello there" gives words[2] = "hello there".
            String[] words = line.trim().split(" ", 3);
            try {
                // Before each command, the time spent typing is run on the looper, so delayed
                // tasks fall due as on a device.
                pass(System.currentTimeMillis() - clock);
                switch (words[0]) {
                    case "quit":
                        backend.stop();
                        return;
                    case "tap":
                        // Takes everything after "tap ", so a text with spaces such as "tap Sign
                        // in" matches. A bare "tap" throws and is printed as an error.
                        tap(find(line.trim().substring(4)));
                        break;
                    case "type":
                        View field = find(words[1]);
                        // A disabled field is left unchanged; "type ID" with no text clears an
                        // enabled one.
                        if (field.isEnabled()) {
                            ((TextView) field).setText(words.length > 2 ? words[2] : "");
                        } else {
                            System.out.println(words[1] + " is off");
                        }
                        break;
                    case "key":
                        // For example, "key left" becomes KEYCODE_DPAD_LEFT.
                        int code = KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + words[1].toUpperCase());
                        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                        break;
                    case "back":
                        List<View> windows = windows();
                        // As on a device, back reaches the topmost dialog first and reaches the
                        // activity only when no dialog is shown.
                        if (windows.size() > 1) {
                            View dialog = windows.get(windows.size() - 1);
                            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                        } else {
                            top().onBackPressed();
                        }
                        break;
                    case "menu":
                        // The word is used as an id resource name in the app's package and then
                        // looked up in a freshly built menu. An unknown name gives id 0 and no
                        // item.
                        MenuItem item = menu().findItem(top().getResources().getIdentifier(words[1], "id", top().getPackageName()));
                        if (item == null) {
                            throw new IllegalArgumentException("no menu item " + words[1]);
                        }
                        top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                        break;
                    case "swipe":
                        swipe(find(words[1]), words[2].toUpperCase());
                        break;
                    case "wait":
                        // Advances one second at a time with a settle after each, so screens that
                        // timers start or finish are followed along the way.
                        for (int second = 0; second < Integer.parseInt(words[1]); second++) {
                            pass(1000);
                            settle();
                        }
                        break;
                    case "gps":
                        Location fix = new Location(LocationManager.GPS_PROVIDER);
                        fix.setLatitude(Double.parseDouble(words[1]));
                        fix.setLongitude(Double.parseDouble(words[2]));
                        // Accuracy, wall time and elapsed realtime are all set, so the location is
                        // complete when handed to listeners.
                        fix.setAccuracy(5);
                        fix.setTime(System.currentTimeMillis());
                        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
                        break;
                    case "shake":
                        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
                        // Six readings, 100 ms apart, alternate +25 and -25 on x and y with 9.8 on
                        // z: a jolt back and forth well above gravity, over 600 ms of app time.
                        for (int i = 0; i < 6; i++) {
                            float force = i % 2 == 0 ? 25 : -25;
                            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                                    .setValues(new float[]{force, force, 9.8f}).build());
                            pass(100);
                        }
                        break;
                    case "network":
                        network(words[1]);
                        break;
                    // Does nothing itself; the settle and show after the switch redraw the screen.
                    case "show":
                        break;
                    default:
                        System.out.println("unknown command: " + words[0] + "\n" + COMMANDS);
                        // continue skips the settle and show for an unknown command.
                        continue;
                }
                settle();
                show();
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        // At end of input the backend is stopped as with quit.
        backend.stop();
    }

    /** Moves the app's clock on, running what falls due. */
    private void pass(long millis) {
        // Reset before idling so the next call measures from now. Negative spans are clamped to
        // zero.
        clock = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, millis)));
    }

    private Activity top() {
        // An empty stack makes peek return null and this throw, so callers check isEmpty first
        // where the stack can have drained.
        return screens.peek().get();
    }

    /** Starts a screen as Android does, following the flags it was started with. */
    private void open(Intent intent, boolean forResult) {
        Class<? extends Activity> screen = activityClass(intent);
        int flags = intent.getFlags();
        // CLEAR_TASK counts only together with NEW_TASK. Every screen is then destroyed without
        // uncovering, so no result or resume runs for them.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!screens.isEmpty()) {
                close(screens.peek(), false);
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && screens.stream().anyMatch(controller -> controller.get().getClass() == screen)) {
            while (top().getClass() != screen) {
                close(screens.peek(), false);
            }
            if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                screens.peek().newIntent(intent);
                settle();
                return;
            }
            close(screens.peek(), false);
        }
        // Lifecycle order as on Android: the covered screen pauses, the new one is created,
        // started and resumed, and only then is the old one stopped.
        ActivityController<? extends Activity> below = screens.peek();
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> created = Robolectric.buildActivity(screen, intent);
        if (forResult) {
            // Recorded before create, so a screen that finishes in onCreate can still return its
            // result.
            requests.put(created.get(), intent);
        }
        if (created.create().get().isFinishing()) {
            // finished in onCreate: Android destroys it at once and the screen below comes back
            created.destroy();
            if (below != null) {
                // The result reaches the screen below before it resumes, as onActivityResult comes
                // before onResume.
                result(created.get(), below);
                below.resume();
            }
        } else {
            // visible attaches the window so the screen lays out and draws. topActivityResumed
            // marks it as the top resumed activity.
            screens.push(created.start().postCreate(null).resume().visible().topActivityResumed(true));
            if (below != null) {
                below.stop();
            }
        }
        // Follows whatever the new screen starts or finishes in its first frames.
        settle();
    }

    /** Takes a screen off the stack; the one below comes back when it was on top and is uncovered. */
    private void close(ActivityController<? extends Activity> screen, boolean uncover) {
        // Only the top screen goes through pause and stop. A screen removed from below was already
        // stopped and is only destroyed.
        boolean onTop = screen == screens.peek();
        screens.remove(screen);
        if (onTop) {
            screen.pause();
            if (uncover && !screens.isEmpty()) {
                // restart brings the uncovered screen from stopped to started. It gets its result,
                // then resumes, and only after that is the closed screen stopped.
                result(screen.get(), screens.peek().restart());
                screens.peek().resume();
            }
            screen.stop();
        }
        screen.destroy();
    }

    /** Hands a finished screen's result to the screen below, when that one started it for a result. */
    private void result(Activity finished, ActivityController<? extends Activity> below) {
        // Removed here, so each request is answered at most once.
        Intent request = requests.remove(finished);
        if (request != null) {
            shadowOf(below.get()).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Needs an explicit component. settle opens only intents that have one and prints the
            // rest.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the network calls finish, answers permission requests, follows screens. */
    private void settle() {
        long start = System.currentTimeMillis();
        // at least as long as a page takes to scroll into place, at most 4 s of busy screens
        for (int quiet = 0; (quiet < 5 || System.currentTimeMillis() < start + 700) && System.currentTimeMillis() < start + 4000; ) {
            // Messages already pending when a pass begins make it busy.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            pass(System.currentTimeMillis() - clock);
            if (!screens.isEmpty()) {
                // A frame each pass lets animations and scrolls progress, since they run while
                // drawing.
                frame();
            }
            try {
                // The real sleep lets background threads, such as network calls, finish and post
                // back to the main looper.
                Thread.sleep(60);
            } catch (InterruptedException e) {
                return;
            }
            // Each started activity is taken off the application's list, so it is handled only
            // once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // the same start as Android logs it for a result: a request code of 0 or more asks for one
            boolean forResult = next != null && !screens.isEmpty() && shadowOf(top()).getNextStartedActivityForResult().requestCode >= 0;
            // Activity.requestPermissions starts an intent with this extra, which is how the
            // permission screen is told apart from the app's own.
            String[] asked = next == null ? null : next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            if (asked != null && !screens.isEmpty()) {
                // Android's permission screen, answered as a user who allows
                shadowOf(top().getApplication()).grantPermissions(asked);
                System.out.println("allowed: " + String.join(", ", asked));
                // new int[asked.length] is all zeros, and 0 is PERMISSION_GRANTED, so every name
                // is answered as allowed.
                shadowOf(top()).receiveResult(next, Activity.RESULT_OK, new Intent().putExtras(next)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
                // Marked busy so the loop waits for the app to react to the grant.
                busy = true;
            } else if (next != null && next.getComponent() != null) {
                // open settles on its own, so this settle returns instead of continuing.
                open(next, forResult);
                return;
            } else if (next != null) {
                // An implicit intent, such as a browser or share request, is printed and dropped.
                System.out.println("outside the app: " + next);
            }
            // A copy is walked because close removes from screens.
            for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
                if (screen.get().isFinishing()) {
                    // Uncovering hands the result back and resumes the screen below.
                    close(screen, true);
                    busy = true;
                }
            }
            if (screens.isEmpty()) {
                System.out.println("the app has closed");
                System.exit(0);
            }
            // Any busy pass resets the count, so five quiet passes must come in a row.
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** The top screen's window, then its dialogs and sheets, the top one last. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        windows.add(top().getWindow().getDecorView());
        // Each window root's context is unwrapped down to its activity, since dialogs wrap it in
        // ContextWrapper layers. Only shown windows of the top screen are kept, besides its own
        // decor view.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context context = root.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == top() && root != windows.get(0) && root.isShown()) {
                windows.add(root);
            }
        }
        return windows;
    }

    private View find(String idOrText) {
        // The same word is tried as an id name and as a text. getIdentifier gives 0 when no such
        // id exists, and id 0 then never matches.
        int id = top().getResources().getIdentifier(idOrText, "id", top().getPackageName());
        List<View> windows = windows();
        // The topmost window is searched first, so a dialog's view is found before one hidden
        // behind it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), id, idOrText);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no view " + idOrText + " on the screen");
    }

    private static View find(View view, int id, String text) {
        if (!onScreen(view)) {
            return null;
        }
        // A view matches by id, by exact label, or by class name when it has neither id nor label:
        // "tap ImageButton" finds an unnamed icon button. The search is depth-first, parent before
        // children.
        if (id != 0 && view.getId() == id || text.contentEquals(label(view))
                || view.getId() <= 0 && label(view).length() == 0 && view.getClass().getSimpleName().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shown and not wholly clipped: pages beside the shown one, a closed drawer, a collapsed bar are not. */
    private static boolean onScreen(View view) {
        // getGlobalVisibleRect returns false when the view is wholly clipped by its parents.
        return view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    private static CharSequence label(View view) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // The text first, then the content description, else "".
        return text != null && text.length() > 0 ? text
                : view.getContentDescription() != null ? view.getContentDescription() : "";
    }

    /** A finger: the nearest clickable view takes the tap, a list row goes to its list, a view that is off takes none. */
    private static void tap(View found) {
        // Climbs from the found view through its parents, so tapping a label inside a clickable
        // row clicks the row. The first clickable view decides, and if it is disabled the tap
        // stops there.
        for (View view = found; ; view = (View) view.getParent()) {
            if (view.isClickable() && !view.isEnabled()) {
                System.out.println(name(view) + " is off");
                return;
            } else if (view.isClickable()) {
                view.performClick();
                return;
            } else if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            } else if (!(view.getParent() instanceof View)) {
                System.out.println("nothing there takes a tap");
                return;
            }
        }
    }

    /** A finger drawn across the view, from one side to the other. */
    private void swipe(View view, String way) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The finger crosses 70% of the view's width or height.
        float across = "LEFT".equals(way) ? -0.7f : "RIGHT".equals(way) ? 0.7f : 0;
        float down = "UP".equals(way) ? -0.7f : "DOWN".equals(way) ? 0.7f : 0;
        if (across == 0 && down == 0) {
            throw new IllegalArgumentException("swipe LEFT, RIGHT, UP or DOWN");
        }
        // The start point lies half the distance before the centre: for LEFT, x starts at 0.85 of
        // the width and ends at 0.15.
        float x = at[0] + view.getWidth() * (0.5f - across / 2), y = at[1] + view.getHeight() * (0.5f - down / 2);
        // A ViewPager's page is remembered, to report a horizontal swipe that left it unchanged.
        int page = view instanceof android.support.v4.view.ViewPager ? ((android.support.v4.view.ViewPager) view).getCurrentItem() : -1;
        // All events share the down time. Ten moves 10 ms apart, each after pass, give a finite
        // speed, and dispatching from the root lets parents intercept as on a device.
        long start = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            pass(10);
            root.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + view.getWidth() * across * step / 10, y + view.getHeight() * down * step / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x + view.getWidth() * across, y + view.getHeight() * down, 0));
        if (page >= 0 && across != 0 && page == ((android.support.v4.view.ViewPager) view).getCurrentItem()) {
            System.out.println(name(view) + " did not move");
        }
    }

    /** The options menu as the screen and its fragments make it. */
    private Menu menu() {
        // A fresh menu on each call: onCreatePanelMenu lets the screen and its fragments add
        // items, and onPreparePanel lets them hide or change them.
        Menu menu = new RoboMenu(top());
        top().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        top().onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    /** Changes the connection and tells the app; offline, the backend can't be reached. */
    private void network(String kind) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        boolean online = !kind.equals("off");
        // A null network info reads as offline; otherwise a connected wifi or mobile network is
        // set.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(!online ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, kind.equals("wifi")
                ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Offline, the backend stops listening, so requests fail as without a connection, and it
        // listens on PORT again when back online.
        if (online != backend.isListening()) {
            if (online) {
                backend.listen(BackendServer.PORT);
            } else {
                backend.stop();
            }
        }
        // The broadcast lets the app's connectivity receivers react.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void show() throws Exception {
        List<View> windows = windows();
        System.out.println("== " + top().getClass().getSimpleName() + " ==");
        print(windows.get(0), "");
        // Only visible items are listed, each by its id name and title.
        for (MenuItem item : items(menu())) {
            System.out.println("menu " + name(top(), item.getItemId()) + " \"" + item.getTitle() + "\"");
        }
        for (View dialog : windows.subList(1, windows.size())) {
            System.out.println("-- dialog --");
            print(dialog, "");
        }
        // Only a change in the total shown count prints a toast.
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Bitmap bitmap = frame();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved target/screen.png)");
    }

    /** Draws the screen and its dialogs as the device does each frame, which also runs their scrolling. */
    private Bitmap frame() {
        List<View> windows = windows();
        View screen = windows.get(0);
        // At least 1×1, as createBitmap rejects a zero width or height before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            canvas.save();
            // Each window is centred on the screen; the screen's own window shifts by 0.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    private static List<MenuItem> items(Menu menu) {
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                items.add(menu.getItem(i));
            }
        }
        return items;
    }

    private static void print(View view, String indent) {
        if (!onScreen(view)) {
            return;
        }
        String id = view.getId() > 0 ? name(view) : "";
        String text = label(view).toString();
        // Views with no id, label or click are not printed, but their children still are, one
        // indent deeper.
        if (!id.isEmpty() || !text.isEmpty() || view.isClickable()) {
            System.out.println(indent + view.getClass().getSimpleName()
                    + (id.isEmpty() ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\"")
                    + (!view.isEnabled() ? " [off]" : view instanceof EditText ? " [field]" : view.isClickable() ? " [tap]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View view) {
        return name(view.getContext(), view.getId());
    }

    private static String name(Context context, int id) {
        try {
            // Ids of 0 or less have no resource name.
            if (id <= 0) {
                return "";
            }
            return context.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
