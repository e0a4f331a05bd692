/*
 * Robolectric tests for the Index tab of MainActivity, run against a stub API server that each
 * test starts fresh and stops afterwards. Setup launches the app, lets it settle, takes the view
 * of the fragment tagged "index", and clears the activity starts Robolectric recorded during
 * launch. Each test then taps a view or a piece of text and checks the next started intent (its
 * component and extras), the text on the page, a saved preference, or which main fragment is
 * hidden.
 */
package com.bh.babyhouse.module.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.module.activity.ArticleListActivity;
import com.bh.babyhouse.module.activity.MainActivity;
import com.bh.babyhouse.module.activity.WebViewActivity;
import com.bh.babyhouse.module.activity.base.HouseSearchActivity;
import com.bh.babyhouse.module.activity.base.ImgPreviewActivity;
import com.bh.babyhouse.module.activity.crowdfund.CrowdFundingActivtiy;
import com.bh.babyhouse.module.activity.house.NewHouseActivity;
import com.bh.babyhouse.module.activity.house.SecondHouseActivity;
import com.bh.babyhouse.module.activity.house.SecondHouseDetailActivity;
import com.bh.babyhouse.module.activity.house.VillageDetailActivity;
import com.bh.babyhouse.module.activity.message.OfficerMessageActivity;
import com.bh.babyhouse.module.activity.mine.ConcernActivity;
import com.bh.babyhouse.module.activity.owner.SendHouseActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apistub.ApiServer;
import cn.bingoogolapple.bgabanner.BGABanner;

/** The Index tab: city, header, icon grid, search and the featured house lists. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
    private ApiServer server;
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;
    private View page;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        controller = AppRun.launch();
        activity = (MainActivity) controller.get();
        // Settling first matters: the fragment tagged "index" must exist and have its view
        // created, or the getView call below fails with a NullPointerException.
        AppRun.settle();
        page = activity.getSupportFragmentManager().findFragmentByTag("index").getView();
        // Drops every start queued during launch, so the first intent a test reads comes from its
        // own tap.
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void stop() {
        controller.close();
        server.stop();
    }

    @Test
    public void pickedCityIsShownSavedAndReloadsTheFeaturedHouses() throws Exception {
        // Besides the label and the "city" preference, the assertions expect the featured list to
        // hold 金陵新城 and no longer 西溪花园, so picking a city must make the fragment fetch its houses
        // again.
        AppRun.pickCity(activity, page.findViewById(R.id.tv_back), "南京市");
        assertEquals("南京市", ((TextView) page.findViewById(R.id.tv_back)).getText().toString());
        assertEquals("南京市", PreferencesHelper.find("city", ""));
        assertTrue(AppRun.texts(page).contains("金陵新城"));
        assertFalse(AppRun.texts(page).contains("西溪花园"));
    }

    @Test
    public void headerShowsTheServersBannerArticlesAndNotices() throws Exception {
        BGABanner banner = page.findViewById(R.id.vp_advert);
        // The server's seed data is expected to give exactly three banner items.
        assertEquals(3, banner.getItemCount());
        banner.getItemView(0).performClick();
        Intent preview = AppRun.started(activity);
        assertEquals(ImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The first image URL is expected as the server's relative path, with no host in front of
        // it.
        assertEquals("/uploads/seed/banner1.png", preview.getStringArrayListExtra("imgUrls").get(0));

        View articles = page.findViewById(R.id.gv1);
        ((android.view.ViewGroup) articles).getChildAt(1).performClick();
        Intent browser = AppRun.started(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.api-host.example/abs/2", browser.getDataString());

        ViewFlipper notices = page.findViewById(R.id.vf);
        // The first page of the flipper is expected to carry two notice titles.
        List<String> titles = AppRun.texts(notices.getChildAt(0));
        assertEquals(2, titles.size());
        assertTrue(titles.contains("杭州发布新一轮人才购房政策"));
        // A click on the flipper itself, not on a title, opens the article list.
        notices.performClick();
        assertEquals(ArticleListActivity.class.getName(), AppRun.startedClass(activity));
    }

    @Test
    public void eachIconOpensItsScreen() throws Exception {
        String[] labels = activity.getResources().getStringArray(R.array.index_labels);
        // screens runs in parallel with index_labels; the null at index 4 marks the icon that
        // switches tabs instead of starting a screen, so the loop skips it and it is checked after
        // the loop. If index_labels had more than eight entries, screens[i] would throw.
        Class<?>[] screens = {NewHouseActivity.class, SecondHouseActivity.class, CrowdFundingActivtiy.class,
                SendHouseActivity.class, null, OfficerMessageActivity.class, ConcernActivity.class, WebViewActivity.class};
        for (int i = 0; i < labels.length; i++) {
            if (screens[i] != null) {
                AppRun.tap(page, labels[i]);
                Intent started = AppRun.started(activity);
                assertEquals(labels[i], screens[i].getName(), started.getComponent().getClassName());
                // Index 7 is the WebViewActivity entry, which must also carry the page address in
                // its "links" extra.
                if (i == 7) {
                    assertEquals("http://www.fangdaijisuanqi.net/", started.getStringExtra("links"));
                }
            }
        }
        AppRun.tap(page, labels[4]);
        AppRun.settle();
        // The fifth icon must hide the index fragment and show the one tagged "hotel"; the settle
        // before this lets the fragment transaction finish.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("index").isHidden());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("hotel").isHidden());
    }

    @Test
    public void searchBoxOpensHouseSearch() throws Exception {
        AppRun.click(page.findViewById(R.id.et_search));
        assertEquals(HouseSearchActivity.class.getName(), AppRun.startedClass(activity));
        // Both the search field and the layout around it must open house search.
        AppRun.click(page.findViewById(R.id.layout_et));
        assertEquals(HouseSearchActivity.class.getName(), AppRun.startedClass(activity));
    }

    @Test
    public void featuredListsShowHousesAndOpenThem() throws Exception {
        assertTrue(AppRun.texts(page).contains("2室2厅1卫"));
        // Guards against a room count the server left out being printed as the word null.
        assertFalse(AppRun.texts(page).contains("null室null厅null卫"));
        AppRun.tap(page, "西溪花园");
        Intent estate = AppRun.started(activity);
        assertEquals(VillageDetailActivity.class.getName(), estate.getComponent().getClassName());
        // The estate id is checked as the string "1" in the area_attr_id extra.
        assertEquals("1", estate.getStringExtra("area_attr_id"));

        // Tapping this heading switches the featured list to second-hand houses, so the listing
        // title tapped next can be found.
        AppRun.tap(page, "精选二手房");
        AppRun.tap(page, "西溪花园 2室2厅 满五唯一");
        assertEquals(SecondHouseDetailActivity.class.getName(), AppRun.startedClass(activity));
    }
}
