/*
 * Robolectric tests drive the second-hand house detail screen and the map place picker against an
 * ApiServer that is started before each test and stopped after it. Each test opens a screen
 * through AppRun and clicks views by resource id. It then checks the texts shown, the activity
 * started next, or rows in the server's tables. The detail tests reach house 17 through the first
 * row of the SecondHouseFragment list. The picker test goes through the house-source form and
 * hands the picked place back to that form directly.
 */
package com.bh.babyhouse.module.activity.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;


import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.module.activity.MainActivity;
import com.bh.babyhouse.module.activity.base.ImgPreviewActivity;
import com.bh.babyhouse.module.activity.base.MapChooseActivity;
import com.bh.babyhouse.module.activity.base.VideoPreviewActivity;
import com.bh.babyhouse.module.activity.owner.SendHouseSourceActivity;
import com.bh.babyhouse.module.fragment.main.SecondHouseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import apistub.ApiServer;
import cn.bingoogolapple.bgabanner.BGABanner;

/** Second-hand houses: the detail from the Index tab, its pictures and video, and the map point picker. */
@RunWith(RobolectricTestRunner.class)
public class SecondHouseDetailTest {
    /**
     * Assigned in start and stopped in stop, so each test works against a server started for it.
     * An edit to a table row, such as video_json below, is made inside that one test.
     */
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Index tab -> "精选二手房" first row (house 17). */
    private static SecondHouseDetailActivity openSecondHand() throws Exception {
        // The assertions below on house 17's texts and its picture paths depend on the list's
        // first row being that house.
        return AppRun.openFirstRow(SecondHouseFragment.class, SecondHouseDetailActivity.class);
    }

    @Test
    public void buttonsThatNeedTheHouseWaitUntilItHasLoaded() throws Exception {
        AppRun.signIn(server, "100002");
        FragmentActivity main = (FragmentActivity) AppRun.launch().get();
        AppRun.settle();
        // Called after settle, so the main list has already loaded its rows, but before the row is
        // clicked, so the detail opens without its house loaded.
        AppRun.offline();
        AppRun.click(AppRun.row(AppRun.fragment(main, SecondHouseFragment.class).getView().findViewById(R.id.lv), 1));
        SecondHouseDetailActivity detail = AppRun.next(main, SecondHouseDetailActivity.class);
        AppRun.settle();
        CheckBox collect = detail.findViewById(R.id.img_collect);
        boolean followed = collect.isChecked();
        AppRun.click(collect);
        // Clicking before the house has loaded must not toggle the follow, so the box keeps the
        // state it had.
        assertEquals(followed, collect.isChecked());
        AppRun.click(detail.findViewById(R.id.tv_house_order));
        // The order button must not start any activity either.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void secondHandDetailShowsTheHouseAndItsFollow() throws Exception {
        AppRun.signIn(server, "100002");
        SecondHouseDetailActivity detail = openSecondHand();
        List<String> shown = AppRun.texts(detail);
        // containsAll checks only presence, not order. The whole list is the failure message, so a
        // failure prints every text found.
        assertTrue(shown.toString(), shown.containsAll(List.of("西溪花园 2室2厅 满五唯一", "231", "所属小区：西溪花园",
                "杭州市西湖区文二西路88号", "张强", "用户评论（1）", "价格合理，交通方便。", "满五")));
        CheckBox collect = detail.findViewById(R.id.img_collect);
        // User 100002 already follows house 17 in the server's data, so the box starts checked.
        assertTrue(collect.isChecked());
        AppRun.click(collect);
        // The click unfollows. The test waits until the preoccupazioni table has no row with gid
        // 17.
        AppRun.idleUntil(() -> server.table("preoccupazioni").stream().noneMatch(f -> "17".equals(f.get("gid"))));

        AppRun.click(detail.findViewById(R.id.tv_house_order));
        // For this user, ordering is refused with a toast asking for the deposit first, and no
        // screen opens.
        assertEquals("请先支付定金", ShadowToast.getTextOfLatestToast());
        AppRun.click(detail.findViewById(R.id.btn_comment));
        // The comment screen receives the house id as the string extra house_id.
        assertEquals("17", AppRun.next(detail, SendCommentActivity.class).getIntent().getStringExtra("house_id"));
        AppRun.click(detail.findViewById(R.id.tv_comment_more));
        AppRun.next(detail, AllCommentActivity.class);
        AppRun.click(detail.findViewById(R.id.tv_house_more));
        AppRun.next(detail, MoreHouseDetailsActivity.class);
    }

    @Test
    public void bannerPreviewsPicturesAndPlaysTheVideo() throws Exception {
        // Gives house 17 one video by editing its server row in place before the screen opens. Two
        // pictures plus the video make the three banner items, with the video last at index 2.
        for (Map<String, Object> h : server.table("house")) {
            if ("17".equals(h.get("id"))) {
                h.put("video_json", "[\"/uploads/seed/tour17.mp4\"]");
            }
        }
        SecondHouseDetailActivity detail = openSecondHand();
        BGABanner banner = detail.findViewById(R.id.vp_advert);
        assertEquals(3, banner.getItemCount());
        banner.setCurrentItem(1);
        AppRun.click(banner.getItemView(1));
        ImgPreviewActivity preview = AppRun.next(detail, ImgPreviewActivity.class);
        // The first imgUrls entry is house17_b.png, the picture at index 1 that was clicked, not
        // the one at index 0.
        assertEquals("/uploads/seed/house17_b.png", preview.getIntent().getStringArrayListExtra("imgUrls").get(0));

        banner.setCurrentItem(2);
        AppRun.click(banner.getItemView(2));
        VideoPreviewActivity video = AppRun.next(detail, VideoPreviewActivity.class);
        VideoView view = video.findViewById(R.id.vedio);
        // The played path is the relative video_json path prefixed with the local server's base
        // URL and its port.
        assertEquals("http://127.0.0.1:" + server.port() + "/uploads/seed/tour17.mp4", shadowOf(view).getVideoPath());
        video.onBackPressed();
        // Back on the video preview finishes it.
        assertTrue(video.isFinishing());
    }

    // no location device and no place search here; the place comes back as the map screen hands it
    @Test
    public void mapChooserReturnsThePickedPlace() throws Exception {
        AppRun.signIn(server, "100004");
        MainActivity main = (MainActivity) AppRun.launch().get();
        NavigationHelper.getInstance().goSendHouseSource();
        SendHouseSourceActivity form = AppRun.next(main, SendHouseSourceActivity.class);
        AppRun.click(form.findViewById(R.id.tv_village_name));
        // peek leaves the start queued for AppRun.next. receiveResult later needs this same intent
        // to route the result back to the form.
        Intent pick = shadowOf(form).peekNextStartedActivityForResult().intent;
        // The form asks for the place with request code 1200.
        assertEquals(1200, shadowOf(form).peekNextStartedActivityForResult().requestCode);
        MapChooseActivity choose = AppRun.next(form, MapChooseActivity.class);
        TextView noData = choose.findViewById(R.id.no_data);
        // With no location available, the chooser fills no_data with the location-failed prompt
        // and shows it.
        AppRun.idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("定位失败，请输入地点搜索", noData.getText().toString());
        EditText search = choose.getTitleDelegate().getSearch();
        search.setText("西溪花园");
        // Searching the name finds no place here, and the same no_data view reports that.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.idleUntil(() -> "没有找到地点".contentEquals(noData.getText()));

        // A PoiItem under the extra key map, as the chooser returns it. Its title goes to the
        // village name field and its snippet to the address field.
        Intent place = new Intent().putExtra("map", new PoiItem("p1", new LatLonPoint(30.2784, 120.0836), "西溪花园", "文二西路88号"));
        // Delivered as RESULT_OK against the kept intent, so the form handles it as the answer to
        // request 1200.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, place);
        assertEquals("西溪花园", ((TextView) form.findViewById(R.id.tv_village_name)).getText().toString());
        assertEquals("文二西路88号", ((TextView) form.findViewById(R.id.tv_village_address)).getText().toString());
    }
}
