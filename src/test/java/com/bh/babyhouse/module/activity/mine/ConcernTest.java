/*
 * Tests the favourites screen (ConcernActivity), reached from the index tab's grid by user 100002,
 * against a fresh ApiServer. favourites() opens the screen on one tab. list() and row() reach the
 * RecyclerView inside the current ViewPager page, and shown() flattens a view's texts with "|".
 * follows() reads the signed-in user's rows of one type from the "preoccupazioni" table, so a
 * removal is checked both on the server and in the list. As the tests pair them, types "1", "2"
 * and "3" belong to the new house, second-hand and hotel room tabs.
 */
package com.bh.babyhouse.module.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HotelHouseData;
import com.bh.babyhouse.bean.HouseData;
import com.bh.babyhouse.bean.Village;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.module.activity.house.DongDetailActivity;
import com.bh.babyhouse.module.activity.house.SecondHouseDetailActivity;
import com.bh.babyhouse.module.activity.hotel.HotelHouseDetailActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;

/** The favourites screen and its three tabs: list, open, remove. */
@RunWith(RobolectricTestRunner.class)
public class ConcernTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        AppRun.signIn(server, "100002");
    }

    @After
    public void stop() throws Exception {
        // Settles first so requests still in flight finish before the server goes away.
        AppRun.settle();
        server.stop();
    }

    /** Index tab icon 6 (我的关注) -> ConcernActivity on the given tab. */
    private ConcernActivity favourites(int tab) throws Exception {
        View index = AppRun.tab(AppRun.launch().get(), 0);
        // Child 6 of the index grid is the favourites icon.
        AppRun.click(((ViewGroup) index.findViewById(R.id.gv)).getChildAt(6));
        ConcernActivity concern = AppRun.started(ConcernActivity.class);
        ((ViewPager) concern.findViewById(R.id.vp)).setCurrentItem(tab);
        AppRun.screen(concern);
        return concern;
    }

    private static RecyclerView list(ConcernActivity concern) {
        ViewPager vp = concern.findViewById(R.id.vp);
        // getPage returns the fragment for the current item; its getView() is only non-null after
        // the page has been created, which favourites() arranges by rendering.
        return ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(vp.getCurrentItem()).getView().findViewById(R.id.lv);
    }

    /** Row i of the shown tab (the list's position 0 is its refresh header). */
    private static View row(ConcernActivity concern, int i) {
        // Adds 1 to skip the refresh header. findViewHolderForAdapterPosition only returns rows
        // that are laid out, so only visible rows can be reached.
        return list(concern).findViewHolderForAdapterPosition(i + 1).itemView;
    }

    private static String shown(View view) {
        List<String> out = new ArrayList<>();
        AppRun.texts(view, out);
        // Joining with "|" lets an assertion match several texts in order, such as the tab strip
        // "新房|二手房|酒店/民宿".
        return String.join("|", out);
    }

    private List<String> follows(String type) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> f : server.table("preoccupazioni")) {
            // Matches both the type and this user, and collects each gid as the followed item's
            // id.
            if (type.equals(f.get("type")) && "100002".equals(f.get("user_id"))) out.add((String) f.get("gid"));
        }
        return out;
    }

    @Test
    public void favouritesShowTheirThreeTabs() throws Exception {
        String shown = AppRun.screen(favourites(0));
        assertTrue(shown, shown.contains("我的关注|新房|二手房|酒店/民宿"));
    }

    @Test
    public void favouriteNewHousesOpenTheirBuildingAndAreRemoved() throws Exception {
        ConcernActivity concern = favourites(0);
        assertTrue(shown(row(concern, 0)), shown(row(concern, 0)).contains("西溪花园 1幢1单元 801室"));
        AppRun.click(row(concern, 0));
        // Tapping a row starts an activity, which the application shadow records instead of
        // launching.
        Intent dong = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DongDetailActivity.class.getName(), dong.getComponent().getClassName());
        Village village = (Village) dong.getSerializableExtra("data");
        assertEquals("1|1幢", village.getId() + "|" + village.getTitle());

        AppRun.click(row(concern, 0).findViewById(R.id.tv_concern));
        // Waits for both effects: the server row gone and the adapter's count dropping to 2.
        AppRun.idleUntil(() -> follows("1").isEmpty() && list(concern).getAdapter().getItemCount() == 2);
    }

    @Test
    public void aSecondHandHouseFollowedOnItsDetailIsListedOpensAndIsRemoved() throws Exception {
        AppRun.tab(AppRun.launch().get(), 0);
        HouseData house = new HouseData();
        house.setId("18");
        // Only id 18 is set; the detail screen loads the rest itself.
        NavigationHelper.getInstance().goSecondHouseDetail(house);
        SecondHouseDetailActivity detail = AppRun.started(SecondHouseDetailActivity.class);
        AppRun.screen(detail);
        AppRun.click(detail.findViewById(R.id.img_collect));
        // The follow is posted asynchronously, so the test waits until a type "2" row for gid 18
        // exists.
        AppRun.idleUntil(() -> follows("2").contains("18"));

        ConcernActivity concern = favourites(1);
        String rows = shown(list(concern));
        assertTrue(rows, rows.contains("西溪花园 3室2厅 满五唯一"));
        assertTrue(rows, rows.contains("西溪花园 2室2厅 满五唯一"));
        assertTrue(rows, rows.contains("2室 2厅 1卫"));
        // itemCount - 3 points at the last data row: row() adds 1 for the header, which leaves one
        // trailing item; with a count of 5, last is 2 and the position clicked is 3.
        int last = list(concern).getAdapter().getItemCount() - 3;
        AppRun.click(row(concern, last));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SecondHouseDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("18", ((HouseData) open.getSerializableExtra("data")).getId());

        // Removes the first listed second-hand house; one follow remains and the adapter count
        // falls to 3.
        AppRun.click(row(concern, 0).findViewById(R.id.tv_concern));
        AppRun.idleUntil(() -> follows("2").size() == 1 && list(concern).getAdapter().getItemCount() == 3);
        assertFalse(shown(list(concern)), shown(list(concern)).contains("2室2厅 满五唯一"));
    }

    @Test
    public void favouriteRoomsOpenTheRoomAndAreRemoved() throws Exception {
        ConcernActivity concern = favourites(2);
        assertTrue(shown(row(concern, 0)), shown(row(concern, 0)).contains("滨江江景民宿 江景大床房"));
        AppRun.click(row(concern, 0));
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HotelHouseDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("3", ((HotelHouseData) room.getSerializableExtra("data")).getId());

        AppRun.click(row(concern, 0).findViewById(R.id.tv_concern));
        AppRun.idleUntil(() -> follows("3").isEmpty() && list(concern).getAdapter().getItemCount() == 2);
    }
}
