package com.ralvotra.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of starting activities: Robolectric records an activity start instead of
 * running it, so this starts each recorded activity as the system would, and lets time pass.
 */
public final class AppHost {
    private static final List<ActivityController<Activity>> STARTED = new ArrayList<>();

    private AppHost() {
    }

    /** Starts the launcher activity as a tap on the app's icon does. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) cls, intent);
            STARTED.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the app run for up to the given time, starting each activity it opens, and returns the
     * activity on top at the end.
     */
    public static Activity runFor(Activity current, long millis) {
        long end = System.currentTimeMillis() + millis;
        // the main looper's clock runs the whole time too, however slow the machine
        for (long idled = 0; idled < millis || System.currentTimeMillis() < end; idled += 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && !current.isFinishing()) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                current = start(next);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** Runs until the top activity is of the given class, or fails after ten seconds. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T runUntil(Activity current, Class<T> cls) {
        long end = System.currentTimeMillis() + 10_000;
        while (!cls.isInstance(current) && System.currentTimeMillis() < end) {
            current = runFor(current, 100);
        }
        if (!cls.isInstance(current)) {
            throw new AssertionError("reached " + current.getClass().getName() + ", not " + cls.getName());
        }
        return (T) current;
    }

    /**
     * Starts the app and logs in with an account and password through its screens, as a user
     * does: agrees to the terms, opens the password login, types both and taps login. Returns the
     * activity on top a moment later.
     */
    public static Activity logIn(String account, String password) {
        Activity login = runUntil(launch(), com.galmeto.biz.login.LoginActivity.class);
        tap(login.findViewById(com.talbevia.live.R.id.cbAgree));
        tap(login.findViewById(com.talbevia.live.R.id.btnPhone));
        Activity page = runUntil(login, com.galmeto.biz.login.LoginByPhoneActivity.class);
        ((TextView) page.findViewById(com.talbevia.live.R.id.etUserId)).setText(account);
        ((TextView) page.findViewById(com.talbevia.live.R.id.etPassWord)).setText(password);
        tap(page.findViewById(com.talbevia.live.R.id.btn_login));
        return runFor(page, 1500);
    }

    /**
     * Logs out as a user does, with the settings page's logout, and leaves the app from the login
     * page it reaches (back there ends every screen), so that logIn starts it anew for another
     * account.
     */
    public static void logOut(Activity from) {
        com.quararen.prouter.PRouter.navigation(from, "/userCenter/setting");
        Activity setting = runUntil(from, com.galmeto.moudule.user.setting.SettingActivity.class);
        tap(setting.findViewById(com.talbevia.live.R.id.llLoginOut));
        runUntil(setting, com.galmeto.biz.login.LoginActivity.class);
        closeAll();
    }

    /** Sends a started activity behind another that opens over it. */
    public static void pause(Activity activity) {
        controllerOf(activity).pause();
    }

    /** Brings a started activity to the front again: the one over it has finished. */
    public static void resume(Activity activity) {
        controllerOf(activity).resume().postResume();
    }

    private static ActivityController<Activity> controllerOf(Activity activity) {
        for (ActivityController<Activity> controller : STARTED) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError(activity + " was not started by AppHost");
    }

    /**
     * Ends a started activity as the system does. One that the manifest runs in a process of its
     * own ends in that process: while it does, Process.myPid() is that process's, not the app's.
     */
    public static void destroy(Activity activity) {
        int appPid = android.os.Process.myPid();
        try {
            if (!activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).processName
                    .equals(activity.getApplicationInfo().processName)) {
                ShadowProcess.setPid(appPid + 1);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // not in the manifest: the app's process
        }
        try {
            controllerOf(activity).destroy();
        } finally {
            ShadowProcess.setPid(appPid);
        }
    }

    /**
     * Ends every activity a test started, newest first, as the system does when the app's task
     * goes: what they left registered with the app's singletons goes with them.
     */
    static void closeAll() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            if (!STARTED.get(i).get().isDestroyed()) {
                destroy(STARTED.get(i).get());
            }
        }
        STARTED.clear();
    }

    /**
     * Taps a view as a finger does: waits, as a user does, until it is shown, laid out and
     * showing something (itself or a child), scrolls it into view as a user would, then presses
     * and releases at its centre through its window's root view, and runs the looper. The touch
     * must reach it (or, where it takes no touch itself, the row holding it): a covered, clipped or
     * off-screen view is missed, and the failure names what took the touch instead.
     */
    public static void tap(View view) {
        try {
            Await.untilDrawn(() -> view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && showsSomething(view));
        } catch (AssertionError e) {
            throw new AssertionError("a user cannot see " + view + " to tap it");
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        float[] centre = {-1, -1};
        try {
            // a page or list still moving comes to rest first: the centre stays where it was
            Await.untilDrawn(() -> {
                float x = centre[0];
                float y = centre[1];
                return centreShown(view, centre) && x == centre[0] && y == centre[1];
            });
        } catch (AssertionError e) {
            throw new AssertionError("the centre of " + view + " is off the screen or clipped");
        }
        float x = centre[0];
        float y = centre[1];
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        View took = touchTarget(root);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // the click runs once the frame the press asked for is drawn
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        if (!reached(view, took)) {
            throw new AssertionError("a touch at the centre of " + view + " reached " + took);
        }
    }

    /** Whether the view's centre (given in its window) lies on the screen, unclipped. */
    private static boolean centreShown(View view, float[] centre) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        centre[0] = at[0] + view.getWidth() / 2f;
        centre[1] = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        Rect visible = new Rect();
        return view.getGlobalVisibleRect(visible) && visible.contains((int) centre[0], (int) centre[1])
                && centre[0] < root.getWidth() && centre[1] < root.getHeight();
    }

    /** The deepest view that took the press under root, or null where none did. */
    private static View touchTarget(View root) {
        View took = null;
        try {
            java.lang.reflect.Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            // an activity may hand the touch to a view of its own first (the room's seats)
            View at = touched(root, first);
            while (at instanceof ViewGroup) {
                Object target = first.get(at);
                if (target == null) {
                    break;
                }
                java.lang.reflect.Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                at = (View) child.get(target);
                took = at;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return took;
    }

    /** The outermost view group under v that took the press, or null where none did. */
    private static View touched(View v, java.lang.reflect.Field first) throws IllegalAccessException {
        if (!(v instanceof ViewGroup)) {
            return null;
        }
        if (first.get(v) != null) {
            return v;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = touched(((ViewGroup) v).getChildAt(i), first);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean reached(View view, View took) {
        return took != null && (within(took, view) || !view.isClickable() && !view.isLongClickable() && within(view, took));
    }

    private static boolean within(View inner, View outer) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getBackground() != null
                || view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts shown on the activity's screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown in a view and its children. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** The texts a toast shows, whether plain or in a view of its own. */
    public static List<String> texts(android.widget.Toast toast) {
        List<String> texts = new ArrayList<>();
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text != null) {
            texts.add(text);
        } else if (toast != null && toast.getView() != null) {
            collect(toast.getView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The view under root showing exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The crash reports the app wrote (CrashHandler's crash/crash-*.txt among its files, as on a
     * phone an uncaught error ends the app), once the requests it sent are answered: a job's run
     * leaves none.
     */
    public static List<String> crashReports() {
        okhttp3.Dispatcher calls = com.quararen.renovace2.Renovace.getClient().dispatcher();
        // answered: none in flight for half a second while the app runs (an answer, or a room
        // message it caused, may lead to another request)
        long[] quietSince = {System.currentTimeMillis()};
        Await.untilDrawn(() -> {
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] > 500;
        });
        String[] reports = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash").list();
        return reports == null ? new ArrayList<>() : java.util.Arrays.asList(reports);
    }

    /** Draws the activity's screen into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
