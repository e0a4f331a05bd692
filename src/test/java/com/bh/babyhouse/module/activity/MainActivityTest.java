/*
 * Starts the API server for each test, launches the app and checks the bottom menu of
 * MainActivity. There are four tab entries, and Index is shown first. Clicking each entry shows
 * exactly one matching tab page with a visible view. The `shown` helper finds the page on display
 * and fails if two are shown at once.
 */
package com.bh.babyhouse.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.module.fragment.main.HotelFragment;
import com.bh.babyhouse.module.fragment.main.IndexFragment;
import com.bh.babyhouse.module.fragment.main.MeFragment;
import com.bh.babyhouse.module.fragment.main.MessageFragment;
import com.bh.babyhouse.weiget.BottomMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apistub.ApiServer;

/** The start: the launcher shows the four tabs, and each tab shows its page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the one added, unhidden tab page, or null if none is shown. Other fragments in the
     * manager are ignored.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // only the four tab pages count
            boolean tab = f instanceof IndexFragment || f instanceof HotelFragment
                    || f instanceof MessageFragment || f instanceof MeFragment;
            if (tab && f.isAdded() && !f.isHidden()) {
                // Showing a page must hide the one before it, or this fails.
                assertTrue("two pages shown", visible == null);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void launcherShowsFourTabsAndEachTabItsPage() throws Exception {
        try (ActivityController<? extends Activity> controller = AppRun.launch()) {
            MainActivity activity = (MainActivity) controller.get();
            AppRun.settle();
            BottomMenu menu = activity.findViewById(R.id.bottom_menu);
            // One child per tab: Index, Hotel, Message and Me, in that order.
            assertEquals(4, menu.getChildCount());
            assertEquals("首页", ((TextView) menu.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
            assertTrue(shown(activity) instanceof IndexFragment);

            Class<?>[] pages = {IndexFragment.class, HotelFragment.class, MessageFragment.class, MeFragment.class};
            // Going from the last tab back to the first means the first click leaves the initial
            // Index page. The final click, on Index, proves it can be shown again after being
            // hidden.
            for (int i = 3; i >= 0; i--) {
                menu.getChildAt(i).performClick();
                // Settling after each click lets the fragment transaction run before `shown` is
                // checked.
                AppRun.settle();
                assertEquals(pages[i], shown(activity).getClass());
                // Beyond the fragment not being hidden, its root view must be VISIBLE.
                assertEquals(View.VISIBLE, shown(activity).getView().getVisibility());
            }
        }
    }
}
