package com.mobile.myeye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.codec.DataDecoder;
import com.lib.DemoAccount;
import com.lib.FunSDK;
import com.mobile.myeye.config2.AppState;
import com.mobile.myeye.utils.PrefsHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the app in Robolectric the way a user and Android would: starts the launcher activity
 * (or a screen with the intent its caller gives), taps views found by visible text or id name,
 * starts the activities and services the app starts, finishes activities and hands their results
 * back. Used by the start command (AppLauncher) and by the tests.
 */
public final class AppDriver {

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final List<Service> services = new ArrayList<>();
    private int shots;

    /**
     * Puts the stand-in's devices back to the demo account's data file, forgets what an earlier
     * test left behind (listeners, app state, cached preferences) and logs in again, as a fresh
     * start of the app does.
     */
    public static void freshStart() {
        ReflectionHelpers.setStaticField(com.lib.DemoStore.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(PrefsHelper.class, "instance", null);
        AppState.instance = null;
        AppState.getInstance().setConnectMode(1);
        AppState.getInstance().isSdkReady = true;
        MyEyeApplication.getInstance().login(DemoAccount.USER, DemoAccount.PASSWORD);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value the stand-in keeps under the device's config name, read by an SDK get. */
    public static Object stored(String sn, String name) {
        final String[] reply = new String[1];
        int id = FunSDK.RegUser((msg, content) -> {
            reply[0] = msg.arg1 < 0 ? null : DataDecoder.bytesToString(content.pData);
            return 0;
        });
        FunSDK.DevGetConfigByJson(id, sn, name, 1024, -1, 5000, 0);
        shadowOf(Looper.getMainLooper()).idle();
        FunSDK.UnRegUser(id);
        return reply[0] == null ? null : JSON.parseObject(reply[0]).get(name);
    }

    /** The stand-in account's entry for the device (sn, name, type, user, password, online), or null. */
    public static JSONObject demoDevice(String sn) {
        Object store = ReflectionHelpers.callStaticMethod(com.lib.DemoStore.class, "get");
        JSONArray devices = ReflectionHelpers.getField(store, "devices");
        for (int i = 0; i < devices.size(); i++) {
            if (sn.equals(devices.getJSONObject(i).getString("sn"))) {
                return devices.getJSONObject(i);
            }
        }
        return null;
    }

    /** Starts the launcher activity of the manifest, as the home screen does. */
    public static AppDriver start() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        return open(launch);
    }

    /** Starts one screen with the intent its caller builds. */
    public static AppDriver open(Intent intent) {
        showStatusBar();
        AppDriver driver = new AppDriver();
        driver.launch(intent, -1);
        driver.settle();
        return driver;
    }

    /**
     * Gives windows a 24dp status bar at the top, as a phone has (the host has none by default):
     * screens that draw under a see-through status bar get its inset. Robolectric 4.18 keeps the
     * switch in its package-private SystemUi.
     */
    private static void showStatusBar() {
        try {
            Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
            Object ui = ReflectionHelpers.callStaticMethod(systemUi, "systemUiForDefaultDisplay");
            Object standard = ReflectionHelpers.getStaticField(systemUi, "STANDARD_STATUS_BAR");
            ReflectionHelpers.callInstanceMethod(ui, "setStatusBarBehavior", ReflectionHelpers.ClassParameter.from(
                    Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"), standard));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T activity(Class<T> type) {
        Activity top = activity();
        if (!type.isInstance(top)) {
            throw new AssertionError("top activity is " + (top == null ? "none" : top.getClass().getName())
                    + ", not " + type.getName());
        }
        return (T) top;
    }

    public List<Service> services() {
        return services;
    }

    /** Taps the view with this visible text or id name; "back" presses Back. */
    public AppDriver tap(String target) {
        if ("back".equals(target)) {
            return back();
        }
        if (target.startsWith("long:")) {
            return longPress(target.substring(5));
        }
        if (target.startsWith("at:")) {
            String[] xy = target.substring(3).split("x");
            return tapAt(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        }
        click(view(target));
        return settle();
    }

    /**
     * Taps the point (x, y) of the screen's PNG: the topmost window there gets a touch down and up;
     * an item of a list there is clicked as a tap by its text clicks it (a touch would start the
     * list's scroll animation, which only ends while the host's clock runs).
     */
    public AppDriver tapAt(float x, float y) {
        List<View> roots = windows();
        Collections.reverse(roots);
        for (View root : roots) {
            int[] at = origin(root);
            if (root.isShown() && x >= at[0] && y >= at[1] && x < at[0] + root.getWidth() && y < at[1] + root.getHeight()) {
                View v = viewAt(root, (int) x - at[0], (int) y - at[1]);
                for (View item = v; item != null; item = parentView(item)) {
                    if (item.getParent() instanceof AdapterView) {
                        return tap(v);
                    }
                }
                long now = SystemClock.uptimeMillis();
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent event = MotionEvent.obtain(now, now, action, x - at[0], y - at[1], 0);
                    root.dispatchTouchEvent(event);
                    event.recycle();
                }
                return settle();
            }
        }
        throw new AssertionError("no window at " + x + "x" + y);
    }

    public AppDriver longPress(String target) {
        return longPress(view(target));
    }

    /** Taps this view (or the item or clickable parent it lies in). */
    public AppDriver tap(View v) {
        click(v);
        return settle();
    }

    public AppDriver longPress(View v) {
        for (View child = v; child != null; child = parentView(child)) {
            ViewParent parent = child.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int pos = list.getPositionForView(child);
                if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, child, pos, list.getItemIdAtPosition(pos));
                    return settle();
                }
            }
            if (child.isLongClickable()) {
                child.performLongClick();
                return settle();
            }
        }
        v.performLongClick();
        return settle();
    }

    /** Presses Back: the key goes to the topmost window (a dialog or popup, else the activity). */
    public AppDriver back() {
        View top = activity().getWindow().getDecorView();
        for (View root : windows()) {
            if (root.isShown()) {
                top = root;
            }
        }
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle();
    }

    /** Types into the EditText with this id name (or hint/text). */
    public AppDriver type(String target, String text) {
        ((EditText) view(target)).setText(text);
        return settle();
    }

    /** Runs what is due on the main looper for a second of app time, following started screens. */
    public AppDriver settle() {
        return advance(1000);
    }

    public AppDriver advance(long millis) {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        return this;
    }

    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Activity top = activity();
            if (top == null) {
                return;
            }
            IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
            if (started != null) {
                shadowOf(top).getNextStartedActivity();
                stack.get(stack.size() - 1).controller.pause().stop();
                top.getWindow().getDecorView().setVisibility(View.INVISIBLE);
                launch(started.intent, started.requestCode);
                changed = true;
                continue;
            }
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                startService(service);
                changed = true;
                continue;
            }
            if (top.isFinishing() && stack.size() > 0) {
                finishTop();
                changed = true;
            }
        }
    }

    private void finishTop() {
        Entry done = stack.remove(stack.size() - 1);
        Activity finished = done.controller.get();
        int code = shadowOf(finished).getResultCode();
        Intent data = shadowOf(finished).getResultIntent();
        done.controller.pause().stop().destroy();
        if (stack.isEmpty()) {
            return;
        }
        Entry below = stack.get(stack.size() - 1);
        if (done.requestCode >= 0) {
            shadowOf(below.controller.get()).receiveResult(done.intent, code, data);
        }
        below.controller.restart().resume();
        below.controller.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(new Entry(controller, intent, requestCode));
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity class " + intent.getComponent(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        // As on a device, the service gets a copy of the intent's extras, and a running service
        // gets the next start command itself.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        intent.setExtrasClassLoader(AppDriver.class.getClassLoader());
        for (Service running : services) {
            if (running.getClass().getName().equals(intent.getComponent().getClassName())) {
                running.onStartCommand(intent, 0, services.size() + 1);
                return;
            }
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            services.add(Robolectric.buildService(type, intent).create().startCommand(0, services.size() + 1).get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no service class " + intent.getComponent(), e);
        }
    }

    private static void click(View v) {
        for (View child = v; child != null; child = parentView(child)) {
            if (child.isClickable() || child.hasOnClickListeners()) {
                child.performClick();
                return;
            }
            ViewParent parent = child.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int pos = list.getPositionForView(child);
                list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        v.performClick();
    }

    private static View parentView(View v) {
        return v.getParent() instanceof View ? (View) v.getParent() : null;
    }

    /** The shown view with this text (exact, then contained) or id name, topmost window first. */
    public View view(String target) {
        View v = find(target);
        if (v == null) {
            throw new AssertionError("no view \"" + target + "\" on " + activity().getClass().getSimpleName()
                    + "; texts: " + texts());
        }
        return v;
    }

    public View find(String target) {
        List<View> roots = windows();
        Collections.reverse(roots);
        for (int exact = 1; exact >= 0; exact--) {
            for (View root : roots) {
                View v = byText(root, target, exact == 1);
                if (v != null) {
                    return v;
                }
            }
        }
        String name = target.startsWith("id/") ? target.substring(3) : target;
        int id = activity().getResources().getIdentifier(name, "id", activity().getPackageName());
        if (id == 0) {
            id = activity().getResources().getIdentifier(name, "id", "android");
        }
        if (id != 0) {
            for (View root : roots) {
                View v = byId(root, id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View byText(View v, String text, boolean exact) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView) {
            String s = String.valueOf(((TextView) v).getText()).trim();
            if (exact ? s.equals(text) : (!s.isEmpty() && s.contains(text))) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = byText(g.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View byId(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = byId(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts of every window, bottom to top. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : windows()) {
            collect(root, out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            String s = String.valueOf(((TextView) v).getText()).trim();
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Every window's root view (activity, dialogs, popups), bottom to top. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The deepest shown view at (x, y) of v. */
    private static View viewAt(View v, int x, int y) {
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = ((ViewGroup) v).getChildAt(i);
            Rect hit = new Rect();
            child.getHitRect(hit);
            if (child.isShown() && hit.contains(x + v.getScrollX(), y + v.getScrollY())) {
                return viewAt(child, x + v.getScrollX() - child.getLeft(), y + v.getScrollY() - child.getTop());
            }
        }
        return v;
    }

    /** Where a window's root lies on the PNG: its place on screen, else (a dialog reports 0, 0) centred. */
    private int[] origin(View root) {
        View base = activity().getWindow().getDecorView();
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        if (root != base && at[0] == 0 && at[1] == 0) {
            at[0] = (Math.max(base.getWidth(), 1) - root.getWidth()) / 2;
            at[1] = (Math.max(base.getHeight(), 1) - root.getHeight()) / 2;
        }
        return at;
    }

    /** Draws every window onto one PNG under target/screens; the file is returned. */
    public File screenshot(String name) {
        List<View> roots = windows();
        View base = activity().getWindow().getDecorView();
        int w = Math.max(base.getWidth(), 1), h = Math.max(base.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
                continue;
            }
            int save = canvas.save();
            int[] at = origin(root);
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name.replaceAll("[^A-Za-z0-9_.-]", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
