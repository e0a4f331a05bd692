package com.bh.babyhouse;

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

import android.net.Uri;
import android.view.View.MeasureSpec;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.bh.babyhouse.config.Key;
import com.bh.babyhouse.helper.PreferencesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;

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

    /** Signs a stand-in user in as LoginActivity does: its id and a new token saved in the preferences. */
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

    /** The next Intent the app started for an activity of the class (or the action), skipping others. */
    public static Intent startedIntent(String classOrAction) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (classOrAction.equals(intent.getAction())
                    || intent.getComponent() != null && classOrAction.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + classOrAction);
    }

    /** Builds and shows the activity the app started last for the class, from its real Intent. */
    public static <T extends Activity> T started(Class<T> cls) throws Exception {
        T activity = Robolectric.buildActivity(cls, startedIntent(cls.getName())).setup().get();
        settle();
        return activity;
    }

    /** Runs a measure and layout pass over the activity's window, so lists make their rows. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The shown row of a list or grid at the adapter position (after a layout pass). */
    public static View row(Activity activity, AdapterView<?> list, int position) {
        layout(activity);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " not shown", row);
        return row;
    }

    /** From the launcher: opens the Me tab (the fourth of the bottom menu) and returns the tab's view. */
    public static View openMe() throws Exception {
        androidx.fragment.app.FragmentActivity main = (androidx.fragment.app.FragmentActivity) launch().get();
        settle();
        ViewGroup menu = main.findViewById(R.id.bottom_menu);
        menu.getChildAt(3).performClick();
        settle();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.bh.babyhouse.module.fragment.main.MeFragment) {
                layout(main);
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** Taps cell `position` of the Me tab's function grid. */
    public static void tapMeCell(int position) throws Exception {
        AdapterView<?> grid = openMe().findViewById(R.id.gv);
        tap(grid.getChildAt(position));
        settle();
    }

    /** A small picture file, as the album hands back. */
    public static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }

    /** Taps the view that opens the app's picture chooser, picks the album and hands back the picture. */
    public static void pickPicture(Activity form, View opener, File picture) throws Exception {
        tap(opener);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 1, 1);
        Intent album = startedIntent(Intent.ACTION_GET_CONTENT);
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
    }

    /** Hands the result the picker screen set back to the screen that started it. */
    public static void returnResult(Activity from, Intent started, Activity picker) throws Exception {
        assertTrue("picker did not finish", picker.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
    }

    /** Taps a view as a user does, then idles: ButterKnife lets the next tap through only after that. */
    public static void tap(View view) {
        assertTrue("nothing listens to the tap", view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of the activity with the id. */
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The text of a TextView of the activity. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
