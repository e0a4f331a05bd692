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
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.config.Key;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.module.fragment.main.MeFragment;
import com.bh.babyhouse.weiget.BottomMenu;
import android.net.Uri;
import android.view.View.MeasureSpec;

import androidx.appcompat.app.AlertDialog;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;



import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;


/** Test helpers: the API stand-in, the app's start, waiting for replies, reading and drawing the screen. */
public final class AppRun {
    private AppRun() {
    }

    /** Starts the API stand-in on a free port of 127.0.0.1 and points the app at it. */
    public static ApiServer startServer() throws Exception {
        // ButterKnife lets one click through until a main-looper task enables clicks again; a test that
        // ended right after a click had that task dropped with its looper, so enable clicks here.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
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

    /** Taps tab index of the launcher's bottom menu (0 Index, 1 Hotel, 2 Message, 3 Me) and returns the page it shows. */
    public static View openTab(FragmentActivity activity, int index) throws Exception {
        ViewGroup menu = activity.findViewById(R.id.bottom_menu);
        menu.getChildAt(index).performClick();
        settle();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.isAdded() && !page.isHidden()) {
                return page.getView();
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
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

    /** Signs a seeded user in as LoginActivity leaves it: the app keeps userId and token, the stand-in's row the token. */
    public static void signIn(ApiServer server, String userId) {
        String token = "token" + userId;
        for (Map<String, Object> user : server.table("users")) {
            if (userId.equals(String.valueOf(user.get("id")))) {
                user.put("token", token);
            }
        }
        PreferencesHelper.save(Key.KEY_USER_ID, userId);
        PreferencesHelper.save(Key.KEY_TOKEN, token);
    }

    /** The first shown TextView under the view whose text is exactly the text, or null. */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text as a user does: the nearest view from it upwards that takes clicks, or its list row. */
    public static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull("\"" + text + "\" is not shown", view);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            click(view);
            return;
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and runs what the click posted (ButterKnife lets the next click through only then). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view that opens the city list (AreaActivity) and hands the city back as that screen does ("data"). */
    public static void pickCity(Activity activity, View opener, String city) throws Exception {
        click(opener);
        Intent area = started(activity);
        assertEquals("com.bh.babyhouse.module.activity.base.AreaActivity", area.getComponent().getClassName());
        shadowOf(activity).receiveResult(area, Activity.RESULT_OK, new Intent().putExtra("data", city));
        settle();
    }

    /** The intent the app started last (null if none), consuming all started intents. */
    public static Intent started(Activity activity) {
        Intent last = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).clearNextStartedActivities();
        return last;
    }

    /** The class name of the activity the app started last (null if none), consuming all started intents. */
    public static String startedClass(Activity activity) {
        Intent last = started(activity);
        return last == null || last.getComponent() == null ? null : last.getComponent().getClassName();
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

    /** The next Intent the app started; it must name cls. */
    public static Intent nextIntent(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
