package com.ralvotra.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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
        while (System.currentTimeMillis() < end) {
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
        ((android.widget.CheckBox) login.findViewById(com.talbevia.live.R.id.cbAgree)).setChecked(true);
        login.findViewById(com.talbevia.live.R.id.btnPhone).performClick();
        Activity page = runUntil(login, com.galmeto.biz.login.LoginByPhoneActivity.class);
        ((TextView) page.findViewById(com.talbevia.live.R.id.etUserId)).setText(account);
        ((TextView) page.findViewById(com.talbevia.live.R.id.etPassWord)).setText(password);
        page.findViewById(com.talbevia.live.R.id.btn_login).performClick();
        return runFor(page, 1500);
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
     * Taps a view as a user does: only one that is on screen, laid out to a size a finger can hit,
     * and showing a word, an image or a shape (itself or a child).
     */
    public static void tap(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !showsSomething(view)) {
            throw new AssertionError("a user cannot see " + view + " to tap it");
        }
        view.performClick();
    }

    /** Taps a view as a user does, once the screen showing it is laid out. */
    public static void tapShown(View view) {
        Await.untilDrawn(() -> view.isShown() && view.getWidth() > 0);
        tap(view);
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
