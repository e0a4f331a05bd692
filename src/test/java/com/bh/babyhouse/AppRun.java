package com.bh.babyhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import apistub.ApiServer;

import com.bh.babyhouse.config.Key;
import com.bh.babyhouse.helper.PreferencesHelper;

/** Test helpers: the API stand-in, the app's start, waiting for replies, reading and drawing the screen. */
public final class AppRun {
    private AppRun() {
    }

    /** Starts the API stand-in on a free port of 127.0.0.1 and points the app at it. */
    public static ApiServer startServer() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("api.host", "127.0.0.1:" + server.port());
        return server;
    }

    /** Starts the activity that the manifest's MAIN/LAUNCHER intent names, as the host does. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher intent in the manifest", intent);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    public static void idleUntil(BooleanSupplier condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Lets the requests in flight complete: idles until the main looper stays empty for a while. */
    public static void settle() throws Exception {
        for (int quiet = 0, i = 0; quiet < 20 && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            Thread.sleep(10);
        }
    }

    /** The texts of the shown TextViews under the view, in order. */
    public static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** Signs a seeded user in as LoginActivity leaves it: the user id and a token the stand-in holds. */
    public static void signIn(ApiServer server, String userId) {
        for (Map<String, Object> u : server.table("users")) {
            if (userId.equals(String.valueOf(u.get("id")))) {
                u.put("token", "token" + userId);
                PreferencesHelper.save(Key.KEY_USER_ID, userId);
                PreferencesHelper.save(Key.KEY_TOKEN, "token" + userId);
                return;
            }
        }
        throw new AssertionError("no user " + userId);
    }

    /** The screen the app started last, checked to be cls, created and shown as the host does. */
    public static <T extends Activity> T started(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The shown texts of the activity's window, joined by '|'. */
    public static String screen(Activity activity) throws Exception {
        settle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        List<String> out = new java.util.ArrayList<>();
        texts(root, out);
        return String.join("|", out);
    }

    /** Taps the launcher's bottom tab (0 首页, 1 酒店, 2 消息, 3 我的) and answers the view of the page it shows. */
    public static View tab(Activity main, int tab) throws Exception {
        ViewGroup menu = main.findViewById(com.bh.babyhouse.R.id.bottom_menu);
        menu.getChildAt(tab).performClick();
        screen(main);
        Class<?>[] pages = {com.bh.babyhouse.module.fragment.main.IndexFragment.class,
                com.bh.babyhouse.module.fragment.main.HotelFragment.class,
                com.bh.babyhouse.module.fragment.main.MessageFragment.class,
                com.bh.babyhouse.module.fragment.main.MeFragment.class};
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (pages[tab].isInstance(f) && !f.isHidden()) return f.getView();
        }
        throw new AssertionError("tab " + tab + " shows no page");
    }

    /** Taps the view as a user does, then idles: ButterKnife ignores further taps until the main looper has run. */
    public static void click(View view) {
        assertTrue("cannot tap", view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Robolectric draws only when asked, and scrolls end inside draw(): draw, idle, draw again.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idle();
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        File out = new File("target", name);
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
