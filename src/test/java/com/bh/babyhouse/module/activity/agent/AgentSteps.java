package com.bh.babyhouse.module.activity.agent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.UserData;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.http.HttpCallBack;
import com.bh.babyhouse.http.ReqUtil;
import com.bh.babyhouse.module.fragment.main.MeFragment;
import com.bh.babyhouse.weiget.BottomMenu;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import apistub.ApiServer;

/** What the agent tests share: a fresh stand-in, sign in, the Me tab, following a started screen, finding rows. */
abstract class AgentSteps {
    ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in and opens the agent's (or company's) home from the Me tab's grid. */
    static Activity agentHome(String phone) throws Exception {
        signIn(phone);
        Activity main = meTab();
        tapMeGrid(main, 7);
        AppRun.settle();
        return follow(main).get();
    }

    /** The screen one of the home's links opens. */
    static Activity fromAgentHome(String phone, int link) throws Exception {
        Activity home = agentHome(phone);
        tap(home, link);
        return follow(home).get();
    }

    /** Signs in through the app's login request and stores the reply as LoginActivity does. */
    static void signIn(String phone) throws Exception {
        // ButterKnife lets one tap through until the main looper runs again; a test that ended
        // right after a tap leaves that static gate shut for the next test
        Field gate = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        gate.setAccessible(true);
        gate.setBoolean(null, true);
        ReqUtil.api_Login(phone, "abc123", "", "", "", "", "", new HttpCallBack<UserData>() {
            @Override
            public void success(UserData result) {
                UserInfoData data = result.getUser();
                PreferencesHelper.save("userId", data.getId());
                PreferencesHelper.save("token", result.getToken());
                PreferencesHelper.save("share_url", result.getShare_url());
                PreferencesHelper.save("user", data);
            }
        });
        AppRun.idleUntil(() -> !PreferencesHelper.find("token", "").isEmpty());
    }

    /** Starts the app and opens its Me tab; returns the launcher. */
    static Activity meTab() throws Exception {
        Activity main = AppRun.launch().get();
        AppRun.settle();
        ((BottomMenu) main.findViewById(R.id.bottom_menu)).getChildAt(3).performClick();
        AppRun.settle();
        return main;
    }

    /** The Me tab's page (the home page has views of the same ids). */
    static View me(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** Taps cell i of the Me tab's function grid. */
    static void tapMeGrid(Activity main, int i) {
        AdapterView<?> grid = me(main).findViewById(R.id.gv);
        grid.getAdapter().getView(i, null, grid).performClick();
    }

    /** Builds the screen the activity started last (as the system would) and lets it load. */
    static ActivityController<? extends Activity> follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return build(intent);
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> build(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        AppRun.settle();
        return controller;
    }

    static String startedClass(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        AppRun.texts(root, out);
        return out;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Page i of a tab pager, shown. */
    static Fragment page(Activity activity, int i) throws Exception {
        ViewPager vp = activity.findViewById(R.id.vp);
        vp.setCurrentItem(i);
        AppRun.settle();
        return ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(i);
    }

    /** The laid-out row of the list that shows the text (waits for the list's answer). */
    static View row(RecyclerView list, String text) throws Exception {
        View[] found = new View[1];
        try {
            AppRun.idleUntil(() -> (found[0] = shownRow(list, text)) != null);
        } catch (AssertionError e) {
            fail(text + " not in " + texts(list));
        }
        return found[0];
    }

    static View shownRow(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the view and lets the main looper run (ButterKnife takes one tap a loop). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Clicks the shown view whose text is exactly this. */
    static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " not shown", v);
        tap(v);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Map<String, Object> row(ApiServer server, String table, String id) {
        for (Map<String, Object> r : server.table(table)) {
            if (id.equals(String.valueOf(r.get("id")))) {
                return r;
            }
        }
        fail(table + " " + id + " missing");
        return null;
    }
}
