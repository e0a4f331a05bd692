package com.bh.babyhouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import apistub.ApiServer;
import com.bh.babyhouse.config.Key;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.module.fragment.main.MeFragment;
import com.bh.babyhouse.weiget.BottomMenu;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // FileProvider keeps the roots it read in a static cache, but each test has its own files dir
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ApiServer server = ApiServer.start(0);
        System.setProperty("api.host", "127.0.0.1:" + server.port());
        return server;
    }

    /** Points the app at a port of 127.0.0.1 where nothing listens, so its requests fail as with no network. */
    public static void offline() throws Exception {
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("api.host", "127.0.0.1:" + closed.getLocalPort());
        }
    }

    /** Points the app at the stand-in again. */
    public static void online(ApiServer server) {
        System.setProperty("api.host", "127.0.0.1:" + server.port());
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
        long deadline = System.currentTimeMillis() + 30_000;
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

    /** Starts the activity the app last started (it must be a cls) from its Intent, and lets its requests complete. */
    public static <T extends Activity> T next(Class<T> cls) throws Exception {
        T activity = Robolectric.buildActivity(cls, nextIntent(cls)).setup().get();
        settle();
        return activity;
    }

    /** The row at an adapter position after a layout pass (an XRecyclerView's first row is position 1). */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView;
    }

    /** The screen that the activity started last (it must be of class cls), created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A small picture in the app's cache, as the gallery or the camera leaves one. */
    public static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }

    /** The activity's first fragment of the class (a tab, a pager page). */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        T found = fragment(((FragmentActivity) activity).getSupportFragmentManager(), cls);
        if (found == null) {
            throw new AssertionError("no " + cls.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), cls) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** From the start: the Me tab, a tap on its entry with the given id, and the screen that opens (a cls). */
    public static <T extends Activity> T fromMe(int entry, Class<T> cls) throws Exception {
        Activity main = launch().get();
        settle();
        click(((BottomMenu) main.findViewById(R.id.bottom_menu)).getChildAt(3));
        settle();
        click(fragment(main, MeFragment.class).getView().findViewById(entry));
        return next(cls);
    }

    /** The texts shown on the activity's screen, in order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new java.util.ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** Starts the app, taps the first row of the list R.id.lv of the launcher's page of that class, and shows what it opens. */
    public static <T extends Activity> T openFirstRow(Class<? extends Fragment> page, Class<T> screen) throws Exception {
        FragmentActivity main = (FragmentActivity) launch().get();
        settle();
        click(row(fragment(main, page).getView().findViewById(com.bh.babyhouse.R.id.lv), 1));
        T opened = next(main, screen);
        settle();
        return opened;
    }

    /** Lays a list out on a screen tall enough for all its rows, so each row it holds is shown. */
    public static List<View> rows(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of the views with this id in the rows of a list, row by row. */
    public static List<String> column(ViewGroup list, int id) {
        List<String> out = new java.util.ArrayList<>();
        for (View row : rows(list)) {
            View v = row.findViewById(id);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The row of a list that shows this text. */
    public static View row(ViewGroup list, String text) {
        for (View row : rows(list)) {
            List<String> shown = new java.util.ArrayList<>();
            texts(row, shown);
            if (shown.contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Scrolls a list to its last row in a short window and lets it stop there (a load-more list asks for more). */
    public static void scrollToEnd(androidx.recyclerview.widget.RecyclerView list) {
        for (int i = 0; i < 2; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 300);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        list.onScrollStateChanged(androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Drags a list down from its top by a long way and lets go (a pull-to-refresh list refreshes). */
    public static void pullDown(View list) {
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        float[] ys = {10, 600, 1500, 1500};
        for (int i = 0; i < actions.length; i++) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            list.onTouchEvent(e);
            e.recycle();
        }
    }

    /** Types into the title bar's search field and presses the keyboard's search key. */
    public static void search(Activity screen, String keyword) {
        TextView field = screen.findViewById(R.id.et_search);
        field.setText(keyword);
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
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

    /** Taps the view and waits for the toast it leads to (a check of the form, or the stand-in's answer). */
    public static String toast(View view) throws Exception {
        ShadowToast.reset();
        click(view);
        idleUntil(() -> toast() != null);
        settle();
        return toast();
    }

    /** Types into the screen's text field. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Picks an item of the photo chooser that CommonActivity.showivDialog shows (0 camera, 1 album) and returns
     *  the request the screen then started, to answer with shadowOf(activity).receiveResult. */
    public static Intent choosePhoto(Activity activity, int which) throws Exception {
        android.widget.ListView items =
                ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        settle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Chooses the album in the photo chooser, and the gallery answers with a picture. */
    public static void pickFromAlbum(Activity activity) throws Exception {
        Intent request = choosePhoto(activity, 1);
        File file = picture("album" + System.nanoTime() + ".png");
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        settle();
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
}
