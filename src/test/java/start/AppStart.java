package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.android.printspooler.plugin.PrinterCardPlugin;
import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.draverio.DraveRioSystemService;
import com.vivo.upnpserver.connectcenter.ConnectCenterService;
import com.vivo.connbase.support.DualConnectProvider;
import com.vivo.handoff.settings.HandoffSettingsProvider;
import com.vivo.vdfs.service.VDFSService;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.vdfs.service.DeviceTable;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start. On a phone, Android is the host that starts the app; here Robolectric is. This does the
 * host's part and no more: the phone's services (the stand-ins of stubs/) are there before the app
 * starts, the real ConnectCenterApp starts, an activity is launched through its real lifecycle, and
 * the screen is printed (and drawn to target/screen.png). Typed lines stand in for the finger:
 * {@code tap TEXT|ID}, {@code pull}, {@code network on|off}, {@code bluetooth on|off}, {@code back}, {@code print},
 * {@code quit}.
 *
 * <p>Arguments (README): {@code [Activity] [key=value ...]}; the activity is MainActivity unless
 * named (simple name or full class name); values true/false and whole numbers are passed as
 * boolean and int extras, the rest as strings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final String PLUGIN_PACKAGE = "com.android.printspooler";
    private static final String UPNP_PACKAGE = "com.vivo.upnpserver";
    /** The Java property that sets the phone's ROM version, as the ROM gives it ("rom_16.0"). */
    public static final String ROM_PROPERTY = "connectcenter.rom";
    private static final String PLUGIN_ACTION = "com.vivo.connbase.connectcenter.action.PLUGIN_DEVICE_CARD";
    /**
     * A simple activity name is looked up in these packages in order, and the first one that has
     * the class wins.
     */
    private static final String[] ACTIVITY_PACKAGES = {"com.vivo.connect.center.", "com.vivo.connect.center.ui.",
            "com.vivo.tipshelper.ui."};

    public static void main(String[] args) {
        System.setProperty("start.args", String.join(" ", args));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // This makes the PixelCopy in draw go through the hardware renderer.
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware");
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the start test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The phone's services are running before any app starts: registered first, then the app's own onCreate. */
    public static class HostedApp extends ConnectCenterApp {
        @Override
        public void onCreate() {
            // The services go in before super.onCreate, so that the app's binds and lookups during
            // its own onCreate find them.
            registerServices(this);
            super.onCreate();
        }
    }

    static void registerServices(Application app) {
        // The ROM of the phones the app is for: one where the cards' light effects are supported.
        org.robolectric.shadows.ShadowSystemProperties.override("ro.vivo.rom.version", System.getProperty(ROM_PROPERTY, "rom_16.0"));
        Bundle version = new Bundle();
        version.putInt(VDFSService.VERSION_META_DATA, 17);
        install(app, VDFSService.PACKAGE, version, 1);
        Intent bind = new Intent(VDFSService.ACTION);
        bind.setComponent(new ComponentName(VDFSService.PACKAGE, VDFSService.class.getName()));
        // Component and package are both set so that the bind intent matches the one registered
        // with the shadow.
        bind.setPackage(VDFSService.PACKAGE);
        // The app receives the service's own onBind binder when it binds.
        bindTo(app, bind, Robolectric.buildService(VDFSService.class, bind).create().get().onBind(bind));

        // The casting server's package: DeviceControlManager.isAuthorized casts only when it is installed.
        install(app, UPNP_PACKAGE, null, 1);
        Intent upnp = new Intent();
        upnp.setClassName(UPNP_PACKAGE, ConnectCenterService.class.getName());
        bindTo(app, upnp, Robolectric.buildService(ConnectCenterService.class, upnp).create().get().onBind(upnp));
        // The casting server runs in its own process, as on a phone.
        android.app.ActivityManager am = (android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // The list is copied and then extended, so the processes already running stay listed.
        List<android.app.ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(am.getRunningAppProcesses());
        processes.add(new android.app.ActivityManager.RunningAppProcessInfo(UPNP_PACKAGE, 0, null));
        shadowOf(am).setProcesses(processes);

        // The phone's apps that the device table lists (the earphone app among them): installed at their
        // version, with the names and icons that they give the services they own.
        JsonObject table;
        // The table comes from the DeviceTable.PROPERTY file, or DeviceTable.DEFAULT_FILE if
        // unset; an unreadable file stops the start.
        try (java.io.Reader reader = new java.io.FileReader(System.getProperty(DeviceTable.PROPERTY, DeviceTable.DEFAULT_FILE),
                java.nio.charset.StandardCharsets.UTF_8)) {
            table = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // A table without "apps" installs nothing.
        for (JsonElement element : table.has("apps") ? table.getAsJsonArray("apps") : new JsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            String packageName = entry.get("packageName").getAsString();
            // Only absent packages are installed, so one installed above keeps its meta-data; the
            // version defaults to 1.
            try {
                app.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                install(app, packageName, null, entry.has("version") ? entry.get("version").getAsInt() : 1);
            }
            // Resources are registered for every entry, whether it was installed now or before.
            org.robolectric.shadows.ShadowPackageManager.resources.put(packageName, new AppResources(app.getResources(),
                    entry.getAsJsonObject("strings"), entry.getAsJsonObject("icons")));
        }

        // The device-link app answers whether this phone connects to iPhones, as the table's "local" says.
        JsonObject local = table.has("local") ? table.getAsJsonObject("local") : new JsonObject();
        // A true supportIosConnect stores 1; false or absent stores 0.
        android.provider.Settings.Global.putInt(app.getContentResolver(), DualConnectProvider.SETTING,
                local.has("supportIosConnect") && local.get("supportIosConnect").getAsBoolean() ? 1 : 0);
        Robolectric.setupContentProvider(DualConnectProvider.class, DualConnectProvider.AUTHORITY);

        addSystemService("draverio", new DraveRioSystemService(java.util.Set.of(2024)));
        Robolectric.setupContentProvider(HandoffSettingsProvider.class, HandoffSettingsProvider.AUTHORITY);

        install(app, PLUGIN_PACKAGE, null, 1);
        ComponentName plugin = new ComponentName(PLUGIN_PACKAGE, PrinterCardPlugin.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(plugin);
        // Queries for PLUGIN_ACTION find the plugin service only through this filter.
        shadowOf(app.getPackageManager()).addIntentFilterForService(plugin, new IntentFilter(PLUGIN_ACTION));
    }

    /** The Bluetooth state the phone has announced last. */
    private static boolean bluetoothOn;

    /** Turns the phone's Bluetooth on or off; the app hears of it by the adapter's broadcast, as on a phone. */
    public static void setBluetooth(Application app, boolean on) {
        // The state is recorded before the broadcast, so settle compares against the new state.
        bluetoothOn = on;
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        app.sendBroadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(
                android.bluetooth.BluetoothAdapter.EXTRA_STATE, on ? android.bluetooth.BluetoothAdapter.STATE_ON
                        : android.bluetooth.BluetoothAdapter.STATE_OFF));
    }

    /** The phone's network at the start: "off" for none (the start's {@code network on} brings it). */
    public static final String NETWORK_PROPERTY = "connectcenter.network";
    private static android.net.NetworkInfo network;

    /** Switches the phone's network on or off; the network callbacks hear of it as on a phone. */
    public static void setNetwork(Application app, boolean on) {
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        // The first active network is kept so that "network on" can bring it back after it has
        // been set to null.
        if (network == null) {
            network = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
        // The callbacks get a new Network of the same type on every switch.
        android.net.Network active = org.robolectric.shadows.ShadowNetwork.newInstance(network.getType());
        for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (on) {
                callback.onAvailable(active);
            } else {
                callback.onLost(active);
            }
        }
    }

    /**
     * A system service that ServiceManager.getService finds. Robolectric's ServiceManager ignores
     * addService and answers from its own table, so the stand-in becomes that table's binder.
     */
    private static void addSystemService(String name, android.os.Binder binder) {
        org.robolectric.shadows.ShadowServiceManager.addBinderService(name, android.os.IInterface.class, () -> binder);
        java.util.Map<?, ?> services = org.robolectric.util.ReflectionHelpers.getStaticField(
                org.robolectric.shadows.ShadowServiceManager.class, "binderServices");
        // The cached binder is set, so lookups hand out this very binder object.
        org.robolectric.util.ReflectionHelpers.setField(services.get(name), "cachedBinder", binder);
    }

    /** Installs a package as a phone has it: its version in both the package info and the application info. */
    private static void install(Application app, String packageName, Bundle metaData, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(version);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = metaData;
        info.applicationInfo.setVersionCode(version); // both fields: the package manager hands out copies made from longVersionCode
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Another app's resources as the package manager hands them out: the strings and icons (one solid
     * shape each: "oval", "rectangle" or "rounded") that the device table gives for the app, by id.
     */
    static final class AppResources extends android.content.res.Resources {
        private final JsonObject strings;
        private final JsonObject icons;

        AppResources(android.content.res.Resources base, JsonObject strings, JsonObject icons) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
            // A missing section acts as empty, and every lookup in it then throws
            // NotFoundException.
            this.strings = strings == null ? new JsonObject() : strings;
            this.icons = icons == null ? new JsonObject() : icons;
        }

        @Override
        public CharSequence getText(int id) {
            // The table's keys are resource ids written as decimal strings.
            if (!strings.has(String.valueOf(id))) {
                throw new NotFoundException("String resource ID #0x" + Integer.toHexString(id));
            }
            return strings.get(String.valueOf(id)).getAsString();
        }

        @Override
        public String getString(int id) {
            return getText(id).toString();
        }

        @Override
        public android.graphics.drawable.Drawable getDrawable(int id, Theme theme) {
            if (!icons.has(String.valueOf(id))) {
                throw new NotFoundException("Drawable resource ID #0x" + Integer.toHexString(id));
            }
            String shape = icons.get(String.valueOf(id)).getAsString();
            android.graphics.drawable.GradientDrawable icon = new android.graphics.drawable.GradientDrawable();
            // Any shape other than "oval" draws as a rectangle, and "rounded" gets corners a
            // quarter of the size.
            icon.setShape(shape.equals("oval") ? android.graphics.drawable.GradientDrawable.OVAL
                    : android.graphics.drawable.GradientDrawable.RECTANGLE);
            // The icon is 24 dp square: at xxhdpi (density 3) that is 72 px, with an 18 px corner
            // for "rounded".
            int size = Math.round(24 * getDisplayMetrics().density);
            icon.setCornerRadius(shape.equals("rounded") ? size / 4f : 0);
            icon.setColor(0xFF5F6368);
            icon.setSize(size, size);
            return icon;
        }
    }

    private static void bindTo(Application app, Intent intent, IBinder binder) {
        // The shadow answers bindService for this intent with the given component and binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    /**
     * The activity stack, top first; when it is empty, the app has closed.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // An empty argument line gives one empty string, which the loop skips.
        String[] args = System.getProperty("start.args", "").trim().split("\\s+");
        org.robolectric.shadows.ShadowLog.stream = new java.io.PrintStream("target/app.log");
        String name = "MainActivity";
        List<String> extras = new ArrayList<>();
        for (String arg : args) {
            // An argument with "=" is an extra; any other names the activity, and the last one
            // wins.
            if (arg.contains("=")) {
                extras.add(arg);
            } else if (!arg.isEmpty()) {
                name = arg;
            }
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), activityClass(name));
        for (String extra : extras) {
            // The split is at the first "=", so a value may itself contain "=".
            String key = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        // The phone of the start has Bluetooth on (Wi-Fi is on too), and its network unless the
        // setting says otherwise.
        setBluetooth(org.robolectric.RuntimeEnvironment.getApplication(), true);
        // Only the exact value "off" starts the phone without a network.
        if ("off".equals(System.getProperty(NETWORK_PROPERTY))) {
            setNetwork(org.robolectric.RuntimeEnvironment.getApplication(), false);
        }
        // As on a phone's cold start, the first activity starts before the service connections
        // that the app asked for arrive.
        launch(intent);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reading stops at the end of input or when no screen is left.
        for (String line; (line = in.readLine()) != null && !screens.isEmpty(); ) {
            line = line.trim();
            String command = line.split("\\s+", 2)[0];
            // The target is the rest of the line, trimmed: "tap Add device" gives "Add device".
            String target = line.length() > command.length() ? line.substring(command.length()).trim() : "";
            if (command.equals("quit")) {
                break;
            } else if (command.equals("tap")) {
                View view = find(target);
                if (view == null) {
                    System.out.println("no view shows \"" + target + "\"");
                    // When no view is found, nothing is settled or printed.
                    continue;
                }
                tap(view);
            } else if (command.equals("pull")) {
                pull();
            } else if (command.equals("network") && (target.equals("on") || target.equals("off"))) {
                setNetwork(org.robolectric.RuntimeEnvironment.getApplication(), target.equals("on"));
            } else if (command.equals("bluetooth") && (target.equals("on") || target.equals("off"))) {
                setBluetooth(org.robolectric.RuntimeEnvironment.getApplication(), target.equals("on"));
            } else if (command.equals("back")) {
                back();
            } else if (!command.equals("print")) {
                System.out.println("commands: tap TEXT|ID, pull, network on|off, bluetooth on|off, back, print, quit");
                continue;
            }
            // Settling comes first so that posted work, such as starting activities, is done
            // before follow looks for it.
            settle();
            follow();
            if (screens.isEmpty()) {
                System.out.println("the app closed");
                break;
            }
            show();
        }
        // Activities still open are destroyed top first.
        while (!screens.isEmpty()) {
            screens.pop().pause().stop().destroy();
        }
    }

    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        // A name with a dot is taken as a full class name.
        if (name.contains(".")) {
            return Class.forName(name).asSubclass(Activity.class);
        }
        for (String pkg : ACTIVITY_PACKAGES) {
            try {
                // Only ClassNotFoundException moves on to the next package; a class that is not an
                // activity throws ClassCastException.
                return Class.forName(pkg + name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so follow launches only intents that have
        // one.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== launch " + cls.getSimpleName() + " " + intent.getExtras());
        // setup runs the whole lifecycle up to resumed and visible, and the new activity goes on
        // top of the stack.
        screens.push(Robolectric.buildActivity(cls, intent).setup());
        settle();
    }

    /** Activities that the app started are launched the way Android does; finished ones close. */
    private void follow() throws ClassNotFoundException {
        // Finished activities are destroyed top first, and the one beneath is restarted and
        // resumed, as when returning to it.
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
            screens.pop().pause().stop().destroy();
            if (!screens.isEmpty()) {
                screens.peek().restart().resume();
            }
        }
        // At most five launches per command, so activities that start each other cannot loop
        // forever.
        for (int i = 0; i < 5 && !screens.isEmpty(); i++) {
            Intent next = shadowOf(screens.peek().get()).getNextStartedActivity();
            if (next == null) {
                // Activities started from the application context are picked up too.
                next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                return;
            }
            // An intent with no component, or one for another package, is logged and not launched,
            // and the loop goes on to the next one.
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(
                    org.robolectric.RuntimeEnvironment.getApplication().getPackageName())) {
                System.out.println("handed to another app: " + next);
                continue;
            }
            // The covered activity is paused and stopped before the new one is set up.
            screens.peek().pause().stop();
            launch(next);
        }
    }

    /** Runs the main looper, and the clock, until the screen settles. */
    private static void settle() {
        // 20 rounds give about 5 s of looper time (20 × 250 ms) in about 0.5 s of real time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The phone's Bluetooth announces a switch that the app made (Robolectric's adapter does not).
            if (android.bluetooth.BluetoothAdapter.getDefaultAdapter().isEnabled() != bluetoothOn) {
                setBluetooth(org.robolectric.RuntimeEnvironment.getApplication(), !bluetoothOn);
            }
            try {
                // The real sleep gives other threads time to post to the main looper.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /**
     * A finger's tap at the view's centre: scrolled into sight first, then pressed and released
     * through its window, with the looper run between as the finger rests, so that the window hands
     * the touch to the views under it (press states, touch listeners, press effects, then the click).
     */
    private static void tap(View view) {
        // true scrolls at once, without an animation, so the location read next is final.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates, which the root view's dispatch takes.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        System.out.println("tap " + describe(view));
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(press);
        press.recycle();
        // The press is held past the tap timeout, plus one 16 ms frame, so the press state shows
        // before the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getTapTimeout() + 16));
        // The same down time ties the release to the press as one gesture.
        MotionEvent release = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(release);
        release.recycle();
    }

    private void pull() {
        // The first view whose class name contains "Refresh" is used, else the first RecyclerView.
        View list = first(root(), "Refresh");
        if (list == null) {
            list = first(root(), "RecyclerView");
        }
        if (list == null) {
            System.out.println("nothing to pull");
            return;
        }
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // The drag starts 40 px below the list's top and moves 20 steps of 30 px, 16 ms apart; the
        // release at +600 is the last step (20 × 30).
        float y = at[1] + 40;
        View decor = screens.peek().get().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 600, 0));
        System.out.println("pulled " + describe(list));
    }

    /**
     * The phone's back key: down and up to the newest window that takes keys (its flags lack
     * FLAG_NOT_FOCUSABLE), as the phone hands keys to the focused window.
     */
    private static void back() {
        List<View> windows = windows();
        // The newest window is tried first.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags
                    & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return;
            }
        }
    }

    private View root() {
        return screens.peek().get().getWindow().getDecorView();
    }

    /** The windows on screen, the activity's and its dialogs' and popups', newest last. */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            // mViews is private, so it is read by reflection; it holds the root view of each added
            // window, in the order they were added.
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> out = new ArrayList<>();
            for (View view : (List<View>) views.get(WindowManagerGlobal.getInstance())) {
                if (view.isShown()) {
                    out.add(view);
                }
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private View find(String target) {
        List<View> roots = windows();
        // Newer windows are searched first, so a dialog's match wins over the activity below;
        // within a window, an id match wins over text.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            View byId = withId(root, target);
            if (byId != null) {
                return byId;
            }
            View byText = withText(root, target);
            if (byText != null) {
                return byText;
            }
        }
        return null;
    }

    private static View withId(View view, String name) {
        if (!view.isShown()) {
            return null;
        }
        // Views with no id are skipped, and an id with no resource name gives null, which never
        // equals the target.
        if (view.getId() != View.NO_ID && name.equals(entryName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withId(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String entryName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Text matches ignoring case and the spaces around it; a content description must match
        // exactly.
        if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (text.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View first(View view, String classPart) {
        if (!view.isShown()) {
            return null;
        }
        // Any part of the simple class name matches.
        if (view.getClass().getSimpleName().contains(classPart)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), classPart);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show() {
        Activity activity = screens.peek().get();
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            print(root, 0, texts);
        }
        System.out.println("== visible texts: " + texts);
        draw(activity);
    }

    private static void print(View view, int depth, List<String> texts) {
        // A view faded out to nothing (a removed card after its animation) is not seen.
        if (!view.isShown() || view.getAlpha() == 0) {
            return;
        }
        System.out.println("  ".repeat(depth) + describe(view));
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1, texts);
            }
        }
    }

    private static String describe(View view) {
        StringBuilder line = new StringBuilder(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource name prints in hex.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        line.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.isClickable()) {
            line.append(" clickable");
        }
        return line.toString();
    }

    private static void draw(Activity activity) {
        try {
            View decor = activity.getWindow().getDecorView();
            List<View> windows = windows();
            // At least 1×1 px, since createBitmap rejects a zero size, which a window that has not
            // been laid out has.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                    Bitmap.Config.ARGB_8888);
            // The screen's view animations (a layout's fade-in) move on only as the screen draws
            // frames, each at its frame's time: draw them, a frame at a time, to their end.
            Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            // At most 300 frames of 16 ms, about 4.8 s of animation, after which drawing stops
            // even if an animation runs on.
            for (int frame = 0; frame < 300; frame++) {
                boolean running = false;
                for (View window : windows) {
                    Object info = attachInfo.get(window);
                    Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
                    drawingTime.setAccessible(true);
                    // Each frame's animation step is taken at the current clock.
                    drawingTime.setLong(info, SystemClock.uptimeMillis());
                    window.draw(new Canvas(bitmap));
                    running |= animating(window);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                if (!running) {
                    break;
                }
            }
            // The frames above only moved the animations along; the final picture starts from a
            // clear bitmap.
            bitmap.eraseColor(0);
            // Drawn as the phone's screen is, through the hardware renderer: effects that need a
            // hardware canvas (the cards' light) show too.
            int[] copied = {-1};
            PixelCopy.request(activity.getWindow(), bitmap, result -> copied[0] = result,
                    new Handler(Looper.getMainLooper()));
            // The copy's result arrives on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            // If the copy fails, the decor is drawn in software, without hardware-only effects.
            if (copied[0] != PixelCopy.SUCCESS) {
                decor.draw(new Canvas(bitmap));
            }
            // The windows over the activity (dialogs, sheets, popups), each where the window
            // manager puts it, over the dim that it asks for.
            Canvas screen = new Canvas(bitmap);
            // Only windows added after the activity's decor are drawn over it; if the decor is
            // absent, indexOf gives -1 and every window is drawn.
            for (View window : stacked(windows.subList(windows.indexOf(decor) + 1, windows.size()))) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // dimAmount runs from 0 to 1, the float alpha Color.argb takes: 0.6 gives a
                    // 60% black.
                    screen.drawColor(Color.argb(params.dimAmount, 0, 0, 0));
                }
                Rect at = new Rect();
                // Gravity 0 is taken as top-start, and params.x and params.y offset the window
                // from that edge.
                Gravity.apply(params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity,
                        window.getWidth(), window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        params.x, params.y, at);
                // save and restore keep one window's translation from carrying over to the next.
                screen.save();
                screen.translate(at.left, at.top);
                window.draw(screen);
                screen.restore();
            }
            File out = new File("target/screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("== drawn to " + out.getPath());
        } catch (Throwable e) {
            System.out.println("== no picture on this machine: " + e);
        }
    }

    /**
     * The windows in the order the screen stacks them: each window's panels and popups (its
     * sub-windows) right over it, under the windows opened after it.
     */
    private static List<View> stacked(List<View> windows) {
        List<View> out = new ArrayList<>();
        List<View> subs = new ArrayList<>();
        for (View window : windows) {
            // Types from FIRST_SUB_WINDOW to LAST_SUB_WINDOW are sub-windows; the rest keep their
            // order in out.
            int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
            (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? subs : out).add(window);
        }
        for (View sub : subs) {
            // A sub-window's token is its parent window's token.
            IBinder token = ((WindowManager.LayoutParams) sub.getLayoutParams()).token;
            int at = 0;
            for (int i = 0; i < out.size(); i++) {
                // The last window holding the token is taken; if none holds it, the sub goes to 0,
                // the bottom.
                if (out.get(i).getWindowToken() == token) {
                    at = i + 1;
                }
            }
            // Subs already placed over the same parent are skipped, so later ones go above: with
            // the parent at 0, A goes to 1 and B to 2.
            while (at < out.size() && subs.contains(out.get(at))) {
                at++;
            }
            out.add(at, sub);
        }
        return out;
    }

    /** Whether a view of the tree plays a view animation that has not ended. */
    private static boolean animating(View view) {
        // An animation that has not ended, including one that has not yet started, counts as
        // running.
        if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (animating(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
