/*
 * Drives the app's house-browsing screens through Robolectric against a local stub API server,
 * checking what each list shows after taps, searches, pulls and filter picks. Each test gets a
 * fresh ApiServer and a launched main screen in @Before, and reaches its own screen from there
 * through AppRun helpers. @After drains the main looper before stopping the server. Most
 * assertions read text columns by view id, so they check row counts and the order of distinct
 * estate titles, with expected numbers coming from the server's data. Drop-down tabs and the
 * filter panel are read as the latest PopupWindow Robolectric recorded, so each helper opens its
 * pop-up right before reading it.
 */
package com.bh.babyhouse.module.activity.house;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.CurrentLocation;
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.module.activity.LocationActivity;
import com.bh.babyhouse.module.activity.MainActivity;
import com.bh.babyhouse.module.activity.base.AreaActivity;
import com.bh.babyhouse.module.activity.base.HouseSearchActivity;
import com.bh.babyhouse.module.fragment.main.IndexFragment;
import com.bh.babyhouse.module.fragment.main.NewHouseFragment;
import com.bh.babyhouse.module.fragment.main.SecondHouseFragment;
import com.bh.babyhouse.weiget.BottomMenu;
import com.obvavio.expandtab.ExpandPopTabView;
import com.zhouyou.recyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import apistub.ApiServer;

/** The house search lists and their filters, the featured lists of the Index tab, the city picker, the
 * house keyword search and the location screen, each reached from the start. */
@RunWith(RobolectricTestRunner.class)
public class HouseListsTest {
    private ApiServer server;
    /**
     * Controller of the launched start screen; main() casts its activity to MainActivity.
     */
    private ActivityController<? extends Activity> start;

    @Before
    public void start() throws Exception {
        // The server is started before the launch so the launched screen's first requests have
        // something to answer them.
        server = AppRun.startServer();
        start = AppRun.launch();
        AppRun.settle();
    }

    @After
    public void stop() {
        // runs what the last taps posted (ButterKnife takes no tap until its posted re-enable has run)
        shadowOf(android.os.Looper.getMainLooper()).idle();
        server.stop();
    }

    private MainActivity main() {
        return (MainActivity) start.get();
    }

    /**
     * Looks up, through AppRun, the fragment of this class inside the main screen, so tests can
     * read the Index tab's embedded lists without opening a new screen.
     */
    private <T extends Fragment> T page(Class<T> cls) {
        return AppRun.fragment(main(), cls);
    }

    /**
     * Taps the Index grid cell labelled icon, then returns the screen of class cls that the tap
     * started.
     */
    private <T extends Activity> T openFromIndex(String icon, Class<T> cls) {
        AppRun.row(main().findViewById(R.id.gv), icon).performClick();
        return AppRun.next(main(), cls);
    }

    /** Opens a drop-down tab and returns what its pop-up shows. */
    private static ViewGroup tab(ExpandPopTabView tabs, int index) {
        // Clicking a tab child opens its pop-up, and the latest recorded PopupWindow is taken as
        // that pop-up, so the read must directly follow the click.
        tabs.getChildAt(index).performClick();
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void pick(ViewGroup popup, int listId, String text) throws Exception {
        // Waits until the option text is in the list, because a level can still be filling when
        // the pop-up opens or the level above it changes, as with cities after a province pick.
        ListView list = popup.findViewById(listId);
        AppRun.idleUntil(() -> AppRun.column(list, R.id.widget_pop_item_text).contains(text));
        AppRun.row(list, text).performClick();
    }

    /** Taps an option chip of the filter panel. */
    private static TextView chip(ViewGroup panel, String option) {
        // Scans each section row of the panel; only rows holding a chip grid (R.id.gv) are
        // searched, and the first grid that lists the option wins.
        for (View row : AppRun.rows(panel.findViewById(R.id.listview))) {
            AdapterView<?> grid = row.findViewById(R.id.gv);
            if (grid != null && AppRun.column(grid, R.id.tv_title).contains(option)) {
                View chip = AppRun.row(grid, option);
                // performItemClick goes through the grid's OnItemClickListener, which is the path
                // a chip tap takes, with the chip's child index as its position; a plain
                // performClick on the chip view would not reach that listener.
                grid.performItemClick(chip, grid.indexOfChild(chip), 0);
                return chip.findViewById(R.id.tv_title);
            }
        }
        // Thrown as an AssertionError so a missing option fails the test the same way an assert
        // does.
        throw new AssertionError("no option " + option);
    }

    /** A tap on the row opens the estate's detail (VillageDetailActivity) by its id. */
    private static void assertOpensEstate(Activity screen, View row, String estateId) {
        row.performClick();
        // getNextStartedActivity removes the intent it returns, so each call checks only the
        // screen started by the tap just made.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(VillageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(estateId, detail.getStringExtra("area_attr_id"));
    }

    /** True when the list shows this many rows (one per house) and, in order, the estates of these houses. */
    private static boolean shows(XRecyclerView rv, int rows, String... estates) {
        List<String> titles = AppRun.column(rv, R.id.tv_title);
        // The row count counts houses, and the LinkedHashSet keeps each estate title once, in
        // first-appearance order. For example, titles [西溪花园, 西溪花园, 钱江湾] have size 3 and estates
        // [西溪花园, 钱江湾], so shows(rv, 3, "西溪花园", "钱江湾") holds but the reversed order does not.
        return titles.size() == rows && new ArrayList<>(new LinkedHashSet<>(titles)).equals(asList(estates));
    }

    private static List<String> texts(View view) {
        // Collects every text that AppRun.texts finds under the view, in the order it visits them;
        // here it reads the drop-down tab labels.
        List<String> out = new ArrayList<>();
        AppRun.texts(view, out);
        return out;
    }

    /**
     * Opens 新房 from the Index grid, then checks the first page, the two drop-down tabs, a
     * pull-to-refresh, a load-more and a row tap.
     */
    @Test
    public void newHousesListPullAndLoadMoreAndOpenAnEstate() throws Exception {
        NewHouseActivity screen = openFromIndex("新房", NewHouseActivity.class);
        XRecyclerView rv = screen.findViewById(R.id.rv);
        // one row per house, ten a page: the first page holds the houses of the first three estates
        AppRun.idleUntil(() -> shows(rv, 10, "西溪花园", "钱江湾", "陆家嘴公寓"));
        assertEquals("2室2厅1卫", AppRun.column(rv, R.id.tv_shi).get(0));
        ExpandPopTabView tabs = screen.findViewById(R.id.expandtab_view);
        AppRun.idleUntil(() -> tabs.getChildCount() == 2);
        assertEquals(asList("位置区域", "小区均价"), texts(tabs));

        AppRun.pullDown(rv);
        // Checked before idling: the pull must put the list into refreshing at once, and only the
        // idle lets the reload finish.
        assertTrue(rv.isRefreshing());
        AppRun.idleUntil(() -> !rv.isRefreshing());
        assertTrue("a refresh replaces the first page", shows(rv, 10, "西溪花园", "钱江湾", "陆家嘴公寓"));
        AppRun.scrollToEnd(rv);
        assertTrue(rv.isLoadingMore());
        AppRun.idleUntil(() -> !rv.isLoadingMore());
        // 16 rows means page two added 6 houses, bringing 金陵新城 in after the three estates already
        // shown.
        assertTrue("load-more adds the second page", shows(rv, 16, "西溪花园", "钱江湾", "陆家嘴公寓", "金陵新城"));

        // 钱江湾 is expected to open with estate id "2".
        assertOpensEstate(screen, AppRun.row(rv, "钱江湾"), "2");
    }

    @Test
    public void aFailedLoadMoreEndsAndTheNextOneBringsTheSamePage() throws Exception {
        NewHouseActivity screen = openFromIndex("新房", NewHouseActivity.class);
        XRecyclerView rv = screen.findViewById(R.id.rv);
        AppRun.idleUntil(() -> AppRun.column(rv, R.id.tv_title).size() == 10);
        // With the network off the load-more request fails, and the wait only needs the list to
        // leave its loading-more state.
        AppRun.offline();
        AppRun.scrollToEnd(rv);
        AppRun.idleUntil(() -> !rv.isLoadingMore());
        AppRun.online(server);
        // The retry must end at exactly 16 rows, the size after page two, so the failed attempt
        // neither moved the paging on nor appended rows.
        AppRun.scrollToEnd(rv);
        AppRun.idleUntil(() -> shows(rv, 16, "西溪花园", "钱江湾", "陆家嘴公寓", "金陵新城"));
    }

    @Test
    public void newHousesFilterByKeywordRegionPriceAndPanel() throws Exception {
        NewHouseActivity screen = openFromIndex("新房", NewHouseActivity.class);
        XRecyclerView rv = screen.findViewById(R.id.rv);
        ExpandPopTabView tabs = screen.findViewById(R.id.expandtab_view);
        AppRun.idleUntil(() -> tabs.getChildCount() == 2 && AppRun.column(rv, R.id.tv_title).size() == 10);
        // after a load-more, a new filter starts again from the first page
        AppRun.scrollToEnd(rv);
        // Reaching 16 rows puts the list past page one, so the filters below are seen to restart
        // from the first page.
        AppRun.idleUntil(() -> AppRun.column(rv, R.id.tv_title).size() == 16);

        // The keyword 西溪 leaves 西溪花园's 4 houses, and clearing it with "" brings the 10-row first
        // page back.
        AppRun.search(screen, "西溪");
        AppRun.idleUntil(() -> shows(rv, 4, "西溪花园"));
        AppRun.search(screen, "");
        AppRun.idleUntil(() -> AppRun.column(rv, R.id.tv_title).size() == 10);

        ViewGroup region = tab(tabs, 0);
        // A province alone already filters the list (8 rows, two estates); the city and district
        // then narrow it to 钱江湾's 4 houses, and the tab takes the district's name.
        pick(region, R.id.one_listView, "浙江省");
        AppRun.idleUntil(() -> shows(rv, 8, "西溪花园", "钱江湾"));
        pick(region, R.id.two_listView, "杭州市");
        pick(region, R.id.three_listView, "滨江区");
        AppRun.idleUntil(() -> shows(rv, 4, "钱江湾"));
        assertEquals("滨江区", ((TextView) tabs.getChildAt(0)).getText().toString());
        // another province drops the city and district picked before
        region = tab(tabs, 0);
        pick(region, R.id.one_listView, "上海市");
        AppRun.idleUntil(() -> shows(rv, 4, "陆家嘴公寓"));
        // 不限 on the province level clears the region and restores the unfiltered first page.
        pick(region, R.id.one_listView, "不限");
        AppRun.idleUntil(() -> shows(rv, 10, "西溪花园", "钱江湾", "陆家嘴公寓"));

        // 12 houses match; the first page leaves out the estate above the range
        pick(tab(tabs, 1), R.id.widget_pop_one_list, "3-5万");
        // With the region back at 不限, 陆家嘴公寓 drops out, and the other three estates fill the 10-row
        // first page of the 12 matches.
        AppRun.idleUntil(() -> shows(rv, 10, "西溪花园", "钱江湾", "金陵新城"));

        screen.findViewById(R.id.tv_shaixuan).performClick();
        // The chip is tapped on one opening of the panel and sure on the next, so the choice has
        // to persist across openings for the list to empty.
        chip((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "商铺");
        AppRun.settle();
        screen.findViewById(R.id.tv_shaixuan).performClick();
        ViewGroup panel = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        panel.findViewById(R.id.sure).performClick();
        // Together with the 3-5万 price that is still set, the 商铺 chip matches no house.
        AppRun.idleUntil(() -> AppRun.column(rv, R.id.tv_title).isEmpty());
        AppRun.settle();
        screen.findViewById(R.id.tv_shaixuan).performClick();
        panel = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Cancel is expected to clear the panel's chip choices.
        panel.findViewById(R.id.cancel).performClick();
        // Row index 3 of the panel is taken as the section holding 商铺; the test expects its text
        // colour to be color_D1D1D1 after cancel.
        View grid = AppRun.rows(panel.findViewById(R.id.listview)).get(3).findViewById(R.id.gv);
        TextView shop = AppRun.row((ViewGroup) grid, "商铺").findViewById(R.id.tv_title);
        assertEquals(ContextCompat.getColor(screen, R.color.color_D1D1D1), shop.getCurrentTextColor());
    }

    /**
     * Opens 二手房, whose filter bar has a third tab for layout, then combines the layout and
     * total-price filters before opening a house.
     */
    @Test
    public void secondHandHousesFilterByLayoutAndTotalPriceAndOpenAHouse() throws Exception {
        SecondHouseActivity screen = openFromIndex("二手房", SecondHouseActivity.class);
        XRecyclerView rv = screen.findViewById(R.id.rv);
        ExpandPopTabView tabs = screen.findViewById(R.id.expandtab_view);
        AppRun.idleUntil(() -> tabs.getChildCount() == 3 && AppRun.column(rv, R.id.tv_title).size() == 8);
        assertEquals(asList("位置区域", "总价", "户型"), texts(tabs));

        pick(tab(tabs, 2), R.id.widget_pop_one_list, "三室");
        // 三室 alone leaves 4 of the 8 houses.
        AppRun.idleUntil(() -> AppRun.column(rv, R.id.tv_title).size() == 4);
        // the layout stays chosen when a total price is picked
        pick(tab(tabs, 1), R.id.widget_pop_one_list, "200-400万");
        // Both filters together leave exactly two houses, checked by title and in order.
        AppRun.idleUntil(() -> AppRun.column(rv, R.id.tv_title).equals(asList("西溪花园", "金陵新城")));

        AppRun.row(rv, "金陵新城").performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SecondHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second-hand detail receives the whole house as a serializable HouseData extra;
        // 金陵新城's row carries id "24".
        assertEquals("24", ((HouseData) detail.getSerializableExtra("data")).getId());
    }

    /** Opens the filter panel (筛选) and returns what it shows. */
    private static ViewGroup panel(Activity screen) {
        // Each call clicks 筛选 again and returns whatever pop-up was shown last.
        screen.findViewById(R.id.tv_shaixuan).performClick();
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Combines the keyword with a panel chip, then expects cancel followed by sure on one opening
     * to remove the chip filter but keep the keyword.
     */
    @Test
    public void newHousesPanelClearedByCancelShowsAllHousesAgain() throws Exception {
        NewHouseActivity screen = openFromIndex("新房", NewHouseActivity.class);
        XRecyclerView rv = screen.findViewById(R.id.rv);
        ExpandPopTabView tabs = screen.findViewById(R.id.expandtab_view);
        AppRun.idleUntil(() -> tabs.getChildCount() == 2);
        AppRun.search(screen, "西溪");
        AppRun.idleUntil(() -> shows(rv, 4, "西溪花园"));
        chip(panel(screen), "120㎡以上");
        AppRun.settle();
        panel(screen).findViewById(R.id.sure).performClick();
        // 120㎡以上 keeps 2 of 西溪花园's 4 houses.
        AppRun.idleUntil(() -> shows(rv, 2, "西溪花园"));
        ViewGroup panel = panel(screen);
        // Cancel and then sure on the same opening bring back the keyword's 4 houses.
        panel.findViewById(R.id.cancel).performClick();
        panel.findViewById(R.id.sure).performClick();
        AppRun.idleUntil(() -> shows(rv, 4, "西溪花园"));
    }

    @Test
    public void secondHandTotalPriceCanBeSetBackToAny() throws Exception {
        SecondHouseActivity screen = openFromIndex("二手房", SecondHouseActivity.class);
        XRecyclerView rv = screen.findViewById(R.id.rv);
        ExpandPopTabView tabs = screen.findViewById(R.id.expandtab_view);
        AppRun.idleUntil(() -> tabs.getChildCount() == 3 && AppRun.column(rv, R.id.tv_title).size() == 8);
        // 200-400万 leaves 5 of the 8 second-hand houses, and 不限 on the same tab must bring all 8
        // back.
        pick(tab(tabs, 1), R.id.widget_pop_one_list, "200-400万");
        AppRun.idleUntil(() -> AppRun.column(rv, R.id.tv_title).size() == 5);
        pick(tab(tabs, 1), R.id.widget_pop_one_list, "不限");
        AppRun.idleUntil(() -> AppRun.column(rv, R.id.tv_title).size() == 8);
    }

    /**
     * The Index tab embeds both featured lists; their rows open detail screens, and a city picked
     * through the back button reloads both lists for that city.
     */
    @Test
    public void featuredListsOpenTheirRowsAndReloadForTheCityPickedOnIndex() throws Exception {
        XRecyclerView newHouses = page(NewHouseFragment.class).getView().findViewById(R.id.lv);
        XRecyclerView secondHouses = page(SecondHouseFragment.class).getView().findViewById(R.id.lv);
        AppRun.idleUntil(() -> shows(newHouses, 10, "西溪花园", "钱江湾", "陆家嘴公寓")
                && AppRun.column(secondHouses, R.id.tv_title).size() == 8);
        assertOpensEstate(main(), AppRun.row(newHouses, "陆家嘴公寓"), "3");
        AppRun.row(secondHouses, "钱江湾").performClick();
        assertEquals(SecondHouseDetailActivity.class.getName(),
                shadowOf(main()).getNextStartedActivity().getComponent().getClassName());

        page(IndexFragment.class).getView().findViewById(R.id.tv_back).performClick();
        // Peeked rather than taken, before AppRun.next, so the request intent is still at hand
        // when the picker's result is delivered.
        Intent request = shadowOf(main()).peekNextStartedActivity();
        AreaActivity area = AppRun.next(main(), AreaActivity.class);
        XRecyclerView hot = area.findViewById(R.id.rv_hot_city);
        AppRun.idleUntil(() -> AppRun.column(hot, R.id.tv_name).contains("南京市"));
        AppRun.row(hot, "南京市").performClick();
        assertTrue(area.isFinishing());
        // Robolectric does not deliver a finished screen's result by itself, so receiveResult
        // passes the picker's code and intent to the main screen.
        shadowOf(main()).receiveResult(request, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());

        // 南京市 holds only 金陵新城, with 4 new houses and 2 second-hand ones.
        AppRun.idleUntil(() -> shows(newHouses, 4, "金陵新城") && shows(secondHouses, 2, "金陵新城"));
        assertEquals("南京市", ((TextView) page(IndexFragment.class).getView().findViewById(R.id.tv_back)).getText().toString());
    }

    /**
     * Uses the tv_location field on the second bottom-menu item's page to open the city picker,
     * whose city list sits below a hot-city header.
     */
    @Test
    public void cityPickerGroupsByLetterAndReturnsAHotCityToTheHotelTab() throws Exception {
        BottomMenu menu = main().findViewById(R.id.bottom_menu);
        // Child 1 is the second menu item; settle runs the switch before tv_location is looked up.
        menu.getChildAt(1).performClick();
        AppRun.settle();
        TextView location = main().findViewById(R.id.tv_location);
        location.performClick();
        Intent request = shadowOf(main()).peekNextStartedActivity();
        AreaActivity area = AppRun.next(main(), AreaActivity.class);
        ListView cities = area.findViewById(R.id.rv);
        AppRun.idleUntil(() -> AppRun.column(cities, R.id.tvName).size() == 5);
        assertEquals(asList("杭州市", "宁波市", "南京市", "上海市", "苏州市"), AppRun.column(cities, R.id.tvName));
        XRecyclerView hot = area.findViewById(R.id.rv_hot_city);
        assertEquals(asList("杭州市", "上海市", "南京市"), AppRun.column(hot, R.id.tv_name));

        // the letter bar: the letter shows and the list goes to its first city, past the hot-city header
        View bar = area.findViewById(R.id.slideBar);
        // The bar gets an explicit 40 by 2600 frame so the y of each touch falls inside it and
        // maps onto a letter.
        bar.layout(0, 0, 40, 2600);
        touch(bar, android.view.MotionEvent.ACTION_DOWN, 1850);
        assertEquals("S", ((TextView) area.findViewById(R.id.tvLetter)).getText().toString());
        assertEquals(View.VISIBLE, area.findViewById(R.id.tvLetter).getVisibility());
        // Position 4 is 上海市, the first S city at index 3 of the city list, plus 1 for the hot-city
        // header row above it.
        assertEquals(3 + 1, shadowOf(cities).getSmoothScrolledPosition());
        touch(bar, android.view.MotionEvent.ACTION_MOVE, 50);
        assertEquals("A", ((TextView) area.findViewById(R.id.tvLetter)).getText().toString());
        // No city starts with A, so the letter still shows but the scroll position stays at 4.
        assertEquals("a letter without cities stays", 4, shadowOf(cities).getSmoothScrolledPosition());

        AppRun.search(area, "杭州");
        // Searching 杭州 here is only checked through its toast echoing the query.
        assertEquals("杭州", ShadowToast.getTextOfLatestToast());

        // Row 5 counts the header row, so it is the fifth city, 苏州市.
        AppRun.rows(cities).get(5).performClick();
        assertTrue(area.isFinishing());
        assertEquals("苏州市", shadowOf(area).getResultIntent().getStringExtra("data"));
        shadowOf(main()).receiveResult(request, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("苏州市", location.getText().toString());
        // The picked city is also stored under the "city" preference.
        assertEquals("苏州市", PreferencesHelper.find("city", ""));
    }

    private static void touch(View bar, int action, float y) {
        // downTime and eventTime are 0, x is fixed at 10 inside the 40-wide bar and there is no
        // meta state; the event is recycled after dispatch because obtain takes it from a pool.
        android.view.MotionEvent e = android.view.MotionEvent.obtain(0, 0, action, 10, y, 0);
        bar.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void houseKeywordSearchFromTheIndexSearchBoxOpensAnEstate() throws Exception {
        // The Index search box opens the keyword search screen, which shows 4 rows before any
        // query.
        page(IndexFragment.class).getView().findViewById(R.id.et_search).performClick();
        HouseSearchActivity screen = AppRun.next(main(), HouseSearchActivity.class);
        ListView list = screen.findViewById(R.id.lv);
        AppRun.idleUntil(() -> AppRun.column(list, R.id.tv_title).size() == 4);
        AppRun.search(screen, "无此楼盘");
        // A keyword with no match shows the no_data view.
        AppRun.idleUntil(() -> screen.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        AppRun.search(screen, "钱江");
        // 钱江 matches only 钱江湾, and its address confirms which estate it is.
        AppRun.idleUntil(() -> AppRun.column(list, R.id.tv_title).equals(asList("钱江湾")));
        assertEquals(asList("杭州市滨江区江南大道66号"), AppRun.column(list, R.id.tv_address));
        assertOpensEstate(screen, AppRun.row(list, "钱江湾"), "2");
    }

    @Test
    public void locationButtonLocatesFirstAndThenReturnsTheLocatedCity() throws Exception {
        // Opens the city picker from the Index back button; with nothing located yet, its locate
        // button must start the location screen instead of returning.
        page(IndexFragment.class).getView().findViewById(R.id.tv_back).performClick();
        AreaActivity area = AppRun.next(main(), AreaActivity.class);
        TextView button = area.findViewById(R.id.btn_local);
        assertEquals("定位城市", button.getText().toString());
        button.performClick();
        assertTrue("nothing located yet: the button does not return", !area.isFinishing());
        Intent request = shadowOf(area).peekNextStartedActivity();
        LocationActivity locate = AppRun.next(area, LocationActivity.class);
        // no location device here: the screen says so and has nothing to return
        AppRun.idleUntil(() -> ((TextView) locate.findViewById(R.id.tv_address)).getText().toString().startsWith("定位失败"));
        // Confirming without a located place only toasts and keeps the screen open.
        locate.findViewById(R.id.btn_confirm).performClick();
        assertEquals("定位失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(!locate.isFinishing());

        // a location screen that located a place hands it back (test code stands in for the device)
        CurrentLocation found = new CurrentLocation();
        found.setProvince("浙江省");
        found.setCity("杭州市");
        // The CurrentLocation reaches the picker as RESULT_OK data under "location", and the
        // picker shows its city on the button.
        shadowOf(area).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("location", found));
        assertEquals("杭州市", button.getText().toString());
        // With a city on the button, a tap finishes the picker and returns that city under "data".
        button.performClick();
        assertTrue(area.isFinishing());
        assertEquals("杭州市", shadowOf(area).getResultIntent().getStringExtra("data"));
    }
}
