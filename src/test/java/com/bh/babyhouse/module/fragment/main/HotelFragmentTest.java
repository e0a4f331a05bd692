/*
 * Robolectric tests for the main screen's hotel tab: its district list and banner, changing the
 * city, the search entry points, and paging the list. Before each test a fresh ApiServer starts,
 * the main screen is launched, tab 1 is opened and the starts recorded so far are cleared, so each
 * check only sees starts caused by the test. loadTwoPages() adds districts to the server's hotel
 * table so one city fills two pages. The launch controller is kept for pausing and resuming and is
 * closed after each test.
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

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HotelData;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.module.activity.MainActivity;
import com.bh.babyhouse.module.activity.base.ImgPreviewActivity;
import com.bh.babyhouse.module.activity.hotel.HotelDetialActivity;
import com.bh.babyhouse.module.activity.base.HotelSearchActivity;
import com.bh.babyhouse.module.activity.hotel.SearchHotelctivity;
import com.zhouyou.recyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;
import cn.bingoogolapple.bgabanner.BGABanner;

/** The Hotel tab: the districts of the city, changing the city, and search. */
@RunWith(RobolectricTestRunner.class)
public class HotelFragmentTest {
    private ApiServer server;
    /**
     * Kept so stop() can close the launched screen and a test can pause and resume it.
     */
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;
    private View page;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        controller = AppRun.launch();
        activity = (MainActivity) controller.get();
        AppRun.settle();
        page = AppRun.openTab(activity, 1);
        // Clears the starts made while launching so startedClass() sees only what the test's taps
        // start.
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void stop() {
        controller.close();
        server.stop();
    }

    @Test
    public void listsTheDistrictsAndOpensOne() throws Exception {
        assertTrue(AppRun.texts(page).contains("西湖国宾商务酒店"));
        assertTrue(AppRun.texts(page).contains("￥398起"));
        BGABanner banner = page.findViewById(R.id.vp_advert);
        assertEquals(2, banner.getItemCount());
        // Tapping the second banner item opens the image preview.
        banner.getItemView(1).performClick();
        assertEquals(ImgPreviewActivity.class.getName(), AppRun.startedClass(activity));

        AppRun.tap(page, "滨江江景民宿");
        Intent detail = AppRun.started(activity);
        assertEquals(HotelDetialActivity.class.getName(), detail.getComponent().getClassName());
        // The hotel detail gets the tapped row's data, here the item with id "2".
        assertEquals("2", ((HotelData.HotelList.HotelListData) detail.getSerializableExtra("data")).getId());
    }

    @Test
    public void pickedCityIsShownSavedAndItsDistrictsListed() throws Exception {
        AppRun.pickCity(activity, page.findViewById(R.id.tv_location), "上海市");
        assertEquals("上海市", ((TextView) page.findViewById(R.id.tv_location)).getText().toString());
        // The picked city is also saved under the "city" preference.
        assertEquals("上海市", PreferencesHelper.find("city", ""));
        assertTrue(AppRun.texts(page).contains("外滩精品酒店"));
        assertFalse(AppRun.texts(page).contains("西湖国宾商务酒店"));
    }

    @Test
    public void searchFieldAndButtonOpenHotelSearch() throws Exception {
        AppRun.click(page.findViewById(R.id.layout_et));
        assertEquals(HotelSearchActivity.class.getName(), AppRun.startedClass(activity));
        AppRun.click(page.findViewById(R.id.btn_save));
        assertEquals(SearchHotelctivity.class.getName(), AppRun.startedClass(activity));
    }

    /** With 11 more districts in 杭州市 (14 in all): pulls the list down (page 1), then scrolls to its end (page 2). */
    private XRecyclerView loadTwoPages() throws Exception {
        // Adds ids 4 to 14, which is 11 rows, to the three 杭州市 rows already present.
        for (int i = 4; i <= 14; i++) {
            server.table("hotel").add(new HashMap<>(Map.of("id", "" + i, "name", "商圈" + i, "city", "杭州市")));
        }
        XRecyclerView rv = page.findViewById(R.id.rv);
        AppRun.pullDown(rv);
        // The pull-down fills 10 rows, one page, and the scroll to the end asks for the rest.
        AppRun.idleUntil(() -> AppRun.column(rv, R.id.tv_title).size() == 10);
        AppRun.scrollToEnd(rv);
        AppRun.idleUntil(() -> !rv.isLoadingMore());
        return rv;
    }

    @Test
    public void loadMoreAddsTheSecondPageToTheFirst() throws Exception {
        // 10 rows from page 1 plus 4 from page 2 make 14.
        assertEquals(14, AppRun.column(loadTwoPages(), R.id.tv_title).size());
    }

    @Test
    public void comingBackAfterLoadMoreListsThePagesFromTheFirst() throws Exception {
        loadTwoPages();
        controller.pause().resume();
        AppRun.settle();
        // After a pause and resume the list holds only the first page of 10 again, not all 14.
        assertEquals(10, AppRun.column(page.findViewById(R.id.rv), R.id.tv_title).size());
    }

    @Test
    public void pickedCityAfterLoadMoreListsOnlyItsOwnFirstPage() throws Exception {
        XRecyclerView rv = loadTwoPages();
        AppRun.pickCity(activity, page.findViewById(R.id.tv_location), "上海市");
        // 上海市 has a single district, and 宁波市 has none, so its list is empty rather than still
        // showing earlier rows.
        assertEquals(List.of("外滩精品酒店"), AppRun.column(rv, R.id.tv_title));
        AppRun.pickCity(activity, page.findViewById(R.id.tv_location), "宁波市");
        assertEquals(List.of(), AppRun.column(rv, R.id.tv_title));
    }
}
