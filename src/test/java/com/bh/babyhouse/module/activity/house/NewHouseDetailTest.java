/*
 * Walks the new-house flow from the Index tab's featured list through an estate, its buildings and
 * a unit's houses, against a stub API server started fresh for each test. The helpers chain
 * openEstate, openBuilding and unit, so most tests begin on the first house of unit 1 in 西溪花园's
 * first building. Tests check both the screen text and the server's tables, reading or changing
 * rows through server.table to see what a tap stored or to change what the next request answers.
 * Results between screens are delivered by hand with receiveResult, and toasts and dialogs are
 * read through Robolectric shadows.
 */
package com.bh.babyhouse.module.activity.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.AgentData;
import com.bh.babyhouse.helper.NavigationHelper;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.module.activity.MainActivity;
import com.bh.babyhouse.module.activity.agent.HouseAgentActivity;
import com.bh.babyhouse.module.activity.agent.MyAgentDetailActivity;
import com.bh.babyhouse.module.activity.base.ImgPreviewActivity;
import com.bh.babyhouse.module.activity.base.MapSearchActivity;
import com.bh.babyhouse.module.activity.pay.PayHandselActivity;
import com.bh.babyhouse.module.fragment.house.HouseFragment;
import com.bh.babyhouse.module.fragment.main.NewHouseFragment;
import com.bh.babyhouse.weiget.editext.LimitScrollEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;
import cn.bingoogolapple.bgabanner.BGABanner;
import io.rong.imkit.activity.ConversationActivity;

/** New houses: an estate from the Index tab, its buildings, a unit's houses and what a house offers. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseDetailTest {
    /**
     * Recreated for each test; no screen is launched here, and each test opens its own path.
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

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        AppRun.texts(view, out);
        return out;
    }

    /** Index tab -> "精选新房" first row (西溪花园). */
    private static VillageDetailActivity openEstate() throws Exception {
        // AppRun.openFirstRow starts from the Index tab, taps the first row of the
        // NewHouseFragment list and returns the VillageDetailActivity that tap started.
        return AppRun.openFirstRow(NewHouseFragment.class, VillageDetailActivity.class);
    }

    /** ... -> its first building (1幢), showing unit 1 with its first house (301室). */
    private HouseFragment openBuilding(VillageDetailActivity estate) throws Exception {
        // Row 1 of the estate's building grid is 1幢; settle runs the building screen's loading
        // before the first unit tab is looked up.
        AppRun.click(AppRun.row(estate.findViewById(R.id.gv_dong), 1));
        DongDetailActivity building = AppRun.next(estate, DongDetailActivity.class);
        AppRun.settle();
        return unit(building, 0);
    }

    private static HouseFragment unit(DongDetailActivity building, int tab) {
        ViewPager vp = building.findViewById(R.id.vp);
        // After switching to the page, the loop picks the HouseFragment whose "data" argument is
        // the unit number tab + 1 (tab 0 gives "1"), because other pages' fragments may also be
        // alive with views.
        vp.setCurrentItem(tab);
        for (Fragment f : building.getSupportFragmentManager().getFragments()) {
            if (f instanceof HouseFragment && f.getView() != null
                    && f.getArguments().getString("data").equals(String.valueOf(tab + 1))) {
                return (HouseFragment) f;
            }
        }
        // Thrown as an AssertionError so a missing unit fails the test like an assert.
        throw new AssertionError("no unit tab " + tab);
    }

    private HouseFragment openHouse() throws Exception {
        return openBuilding(openEstate());
    }

    private static void click(Fragment f, int id) {
        AppRun.click(f.getView().findViewById(id));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the TextView of a shown dialog that reads the text. */
    private static void clickText(View root, String text) {
        // Goes depth-first over the view tree and clicks every TextView that reads exactly the
        // text, not just the first one.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            AppRun.click(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * Opens 西溪花园 and checks its details, a label tap and the item count of its recyclerview.
     */
    @Test
    public void estateShowsItsDetailsLabelsPicturesAndBuildings() throws Exception {
        VillageDetailActivity estate = openEstate();
        List<String> shown = AppRun.texts(estate);
        assertTrue(shown.toString(), shown.containsAll(List.of("西溪花园", "32000/㎡", "杭州市西湖区文二西路88号",
                "已售：0", "当前库存：4", "建筑年代", "2018年", "物业公司", "绿城物业", "1幢", "2幢")));
        GridView labels = estate.findViewById(R.id.gv);
        // The sixth label's view is built straight from the grid adapter and clicked; the tap
        // toasts that label's value, 绿城物业.
        AppRun.click(labels.getAdapter().getView(5, null, labels));
        assertEquals("绿城物业", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((RecyclerView) estate.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    /**
     * Checks the building's unit tabs, the first house's details, a switch to the other house of
     * the unit, and the second unit's tab.
     */
    @Test
    public void buildingShowsItsUnitsAndAUnitItsHouses() throws Exception {
        HouseFragment unit = openHouse();
        DongDetailActivity building = (DongDetailActivity) unit.getActivity();
        assertTrue(AppRun.texts(building).containsAll(List.of("1幢", "1单元", "2单元")));
        View page = unit.getView();
        assertEquals("所属小区：西溪花园", text(page, R.id.tv_area));
        assertEquals("西溪花园新房，南，89㎡，户型方正。", text(page, R.id.tv_house_intro));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(List.of("3层", "8层", "285", "2室2厅1卫", "张强", "用户评论（2）",
                "小区环境安静，物业负责。")));
        assertEquals(3, ((BGABanner) page.findViewById(R.id.vp_advert)).getItemCount());

        // the other house of the unit
        AppRun.click(AppRun.row(page.findViewById(R.id.gv_top), 2).findViewById(R.id.tv_title));
        // Waits on the intro because the second house loads after the tap; 128㎡ marks that house,
        // which has no comments.
        AppRun.idleUntil(() -> text(page, R.id.tv_house_intro).contains("128㎡"));
        assertEquals("用户评论（0）", text(page, R.id.tv_comment_count));

        // the second unit's tab
        HouseFragment second = unit(building, 1);
        AppRun.idleUntil(() -> text(second.getView(), R.id.tv_house_intro).contains("南北"));
        // Opening the building stored its id under "dong_id".
        assertEquals("1", PreferencesHelper.find("dong_id", ""));
    }

    // the next house shows the comments, agents and pictures of its own answer, none where it has none
    @Test
    public void nextHouseShowsNoneOfTheLastHousesCommentsAgentsOrPictures() throws Exception {
        // The tables change only after the first house has shown: row 1 of house gets no pictures
        // and every agent join gets status "0". The second house's page must then clear its
        // comment list, agent list and banner instead of keeping the first house's.
        View page = openHouse().getView();
        server.table("house").get(1).put("house_img_json", "[]");
        server.table("broker_people_join").forEach(agent -> agent.put("status", "0"));
        AppRun.click(AppRun.row(page.findViewById(R.id.gv_top), 2).findViewById(R.id.tv_title));
        AppRun.idleUntil(() -> text(page, R.id.tv_house_intro).contains("128㎡"));
        assertEquals(List.of(), AppRun.column(page.findViewById(R.id.lv), R.id.tv_content));
        assertEquals(List.of(), AppRun.column(page.findViewById(R.id.lv_agent), R.id.user_name));
        assertEquals(0, ((BGABanner) page.findViewById(R.id.vp_advert)).getItemCount());
    }

    // a building the server does not know closes with its message
    @Test
    public void unknownBuildingClosesWithTheServerMessage() throws Exception {
        // The main screen is launched directly because the building is opened through
        // NavigationHelper, not through a tap.
        MainActivity main = (MainActivity) AppRun.launch().get();
        com.bh.babyhouse.bean.Village village = new com.bh.babyhouse.bean.Village();
        village.setId("99");
        village.setTitle("99幢");
        // Id 99 asks the server for a building it does not have; the screen is expected to finish
        // on its own and toast the server's message.
        NavigationHelper.getInstance().goDongDetail(village);
        DongDetailActivity building = AppRun.next(main, DongDetailActivity.class);
        AppRun.idleUntil(building::isFinishing);
        assertEquals("楼栋不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensTheShareSheet() throws Exception {
        HouseFragment unit = openHouse();
        // tv_more belongs to the building screen, not to the unit fragment.
        AppRun.click(unit.getActivity().findViewById(R.id.tv_more));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        AppRun.click(sheet.findViewById(R.id.share_wechat));
        // No WeChat client is installed under Robolectric, so the share button toasts instead of
        // sharing.
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteIsStoredAndCancelled() throws Exception {
        // Signs in user 100002 so the follow is stored under that user.
        AppRun.signIn(server, "100002");
        HouseFragment unit = openHouse();
        CheckBox collect = unit.getView().findViewById(R.id.img_collect);
        assertFalse(collect.isChecked());
        AppRun.click(collect);
        // A follow of house 1 is a preoccupazioni row with type "1" and gid "1"; the second tap
        // must remove it, whatever user the row had.
        AppRun.idleUntil(() -> server.table("preoccupazioni").stream()
                .anyMatch(f -> "1".equals(f.get("type")) && "1".equals(f.get("gid")) && "100002".equals(f.get("user_id"))));
        AppRun.click(collect);
        AppRun.idleUntil(() -> server.table("preoccupazioni").stream()
                .noneMatch(f -> "1".equals(f.get("type")) && "1".equals(f.get("gid"))));
    }

    // only a signed-in user can follow
    @Test
    public void favouriteWithoutSignInShowsTheRefusal() throws Exception {
        HouseFragment unit = openHouse();
        // The table size is read before the tap, so the check holds however many rows the table
        // starts with.
        int follows = server.table("preoccupazioni").size();
        click(unit, R.id.img_collect);
        AppRun.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(follows, server.table("preoccupazioni").size());
    }

    /**
     * Row 1 of lv_agent is the agent 张强; the row itself, its message icon and its phone icon each
     * start a different screen.
     */
    @Test
    public void agentRowOpensTheAgentMessageOpensAChatPhoneDials() throws Exception {
        HouseFragment unit = openHouse();
        Activity building = unit.getActivity();
        View agent = AppRun.row(unit.getView().findViewById(R.id.lv_agent), 1);
        AppRun.click(agent);
        MyAgentDetailActivity detail = AppRun.next(building, MyAgentDetailActivity.class);
        assertEquals("张强", ((AgentData) detail.getIntent().getSerializableExtra("data")).getNickname());

        AppRun.click(agent.findViewById(R.id.img_message));
        Intent chat = shadowOf(building).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat targets the agent's user id 100001 and marks the conversation with status
        // "house".
        assertEquals("100001", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        assertEquals("house", chat.getStringExtra("status"));

        AppRun.click(agent.findViewById(R.id.img_phone));
        Intent dial = shadowOf(building).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills the dialer with the agent's number, tel:A0001.
        assertEquals("tel:A0001", dial.getDataString());
    }

    @Test
    public void commentIsStoredAndShownOnTheHouse() throws Exception {
        AppRun.signIn(server, "100002");
        HouseFragment unit = openHouse();
        click(unit, R.id.btn_comment);
        SendCommentActivity send = AppRun.next(unit.getActivity(), SendCommentActivity.class);
        // An empty comment is refused with a toast.
        AppRun.click(send.findViewById(R.id.btn_submit));
        assertEquals("请输入点评内容", ShadowToast.getTextOfLatestToast());

        ((LimitScrollEditText) send.findViewById(R.id.et_comment)).getContent().setText("楼层合适，视野开阔");
        AppRun.click(send.findViewById(R.id.btn_submit));
        AppRun.idleUntil(send::isFinishing);
        // Index 3 is the row this submit added; house 1 had 2 comments, so the count then reads
        // 用户评论（3）.
        Map<String, Object> stored = server.table("house_commento").get(3);
        assertEquals("楼层合适，视野开阔", stored.get("content"));
        assertEquals("1", stored.get("house_id"));
        AppRun.idleUntil(() -> "用户评论（3）".equals(text(unit.getView(), R.id.tv_comment_count)));
        assertTrue(texts(unit.getView()).contains("楼层合适，视野开阔"));
    }

    @Test
    public void allCommentsListsTheHouseComments() throws Exception {
        HouseFragment unit = openHouse();
        click(unit, R.id.tv_comment_more);
        AllCommentActivity all = AppRun.next(unit.getActivity(), AllCommentActivity.class);
        AppRun.settle();
        RecyclerView rv = all.findViewById(R.id.rv);
        // Rows 1 and 2 hold house 1's two comments, in this order.
        assertEquals("小区环境安静，物业负责。", text(AppRun.row(rv, 1), R.id.tv_content));
        assertEquals("户型很好，采光不错。", text(AppRun.row(rv, 2), R.id.tv_content));
    }

    /**
     * Signs in, fills the booking form, picks an agent through the agent screen and a time through
     * its dialog, then checks the stored appointment row.
     */
    @Test
    public void bookingIsStoredWithTheChosenAgentAndTime() throws Exception {
        AppRun.signIn(server, "100002");
        HouseFragment unit = openHouse();
        AppRun.idleUntil(() -> texts(unit.getView()).contains("张强"));
        click(unit, R.id.tv_house_order);
        HouseOrderActivity order = AppRun.next(unit.getActivity(), HouseOrderActivity.class);
        ((EditText) order.findViewById(R.id.et_name)).setText("李娜");
        ((EditText) order.findViewById(R.id.et_phone)).setText("13800000002");
        AppRun.click(order.findViewById(R.id.rb_female));

        AppRun.click(order.findViewById(R.id.tv_agent));
        // Peeked before AppRun.next so the agent picker's result can be handed to the form by hand
        // below.
        Intent pick = shadowOf(order).peekNextStartedActivity();
        HouseAgentActivity agents = AppRun.next(order, HouseAgentActivity.class);
        AppRun.settle();
        // Row 1 is 张强; the tap sets the picker's result, which receiveResult passes to the form.
        AppRun.click(AppRun.row(agents.findViewById(R.id.rv), 1));
        shadowOf(order).receiveResult(pick, shadowOf(agents).getResultCode(), shadowOf(agents).getResultIntent());
        assertEquals("张强", text(order.getWindow().getDecorView(), R.id.tv_agent));

        AppRun.click(order.findViewById(R.id.tv_time));
        // The time dialog is confirmed with its 确定 button, and only a non-empty time field is
        // checked.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(text(order.getWindow().getDecorView(), R.id.tv_time).isEmpty());

        AppRun.click(order.findViewById(R.id.btn));
        AppRun.idleUntil(order::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // Index 2 is the row this booking added; rb_female is stored as sex "2" and the chosen
        // agent as broker user 100001.
        Map<String, Object> stored = server.table("appointment").get(2);
        assertEquals(List.of("1", "100002", "李娜", "13800000002", "2", "100001"), List.of(stored.get("house_id"),
                stored.get("user_id"), stored.get("cliente_name"), stored.get("cliente_phone"), stored.get("sex"),
                stored.get("broker_people_uid")));
    }

    // without a paid deposit, and each missing field of the form in turn
    @Test
    public void bookingNeedsADepositAndEveryField() throws Exception {
        HouseFragment unit = openHouse();
        click(unit, R.id.tv_house_order);
        // Before sign-in the order button toasts 请先支付定金; the form is then opened directly through
        // NavigationHelper after signing in.
        assertEquals("请先支付定金", ShadowToast.getTextOfLatestToast());

        AppRun.signIn(server, "100002");
        NavigationHelper.getInstance().goHouseOrder("1");
        HouseOrderActivity order = AppRun.next(unit.getActivity(), HouseOrderActivity.class);
        String[] expected = {order.getString(R.string.et_name), order.getString(R.string.et_phone),
                order.getString(R.string.choose_sex), order.getString(R.string.choose_agent)};
        Runnable[] fill = {() -> ((EditText) order.findViewById(R.id.et_name)).setText("李娜"),
                () -> ((EditText) order.findViewById(R.id.et_phone)).setText("13800000002"),
                () -> AppRun.click(order.findViewById(R.id.rb_man)), () -> { }};
        // Each round taps submit with one more field filled than the round before. Round 0 expects
        // the name prompt, round 1 the phone prompt, round 2 the sex prompt and round 3 the agent
        // prompt; the last fill does nothing because no agent is ever chosen.
        for (int i = 0; i < expected.length; i++) {
            AppRun.click(order.findViewById(R.id.btn));
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
            fill[i].run();
        }
        // Still two rows, so none of the four submits stored a booking.
        assertEquals(2, server.table("appointment").size());
    }

    /**
     * From one house, opens the deposit, more-details, map and picture-preview screens and checks
     * what each one receives.
     */
    @Test
    public void houseOpensDepositMoreDetailsMapAndPictures() throws Exception {
        HouseFragment unit = openHouse();
        Activity building = unit.getActivity();
        click(unit, R.id.tv_house_pay);
        PayHandselActivity pay = AppRun.next(building, PayHandselActivity.class);
        // The deposit screen receives the house id "1" under "id".
        assertEquals("1", pay.getIntent().getStringExtra("id"));

        click(unit, R.id.tv_house_more);
        MoreHouseDetailsActivity more = AppRun.next(building, MoreHouseDetailsActivity.class);
        AppRun.settle();
        assertTrue(AppRun.texts(more).containsAll(List.of("2室2厅1卫", "89㎡", "南", "70", "住宅", "商品房", "开发商", "地铁、学校、商场")));

        click(unit, R.id.fl_location);
        // The map is started for a result with request code 1200.
        assertEquals(1200, shadowOf(building).peekNextStartedActivityForResult().requestCode);
        MapSearchActivity map = AppRun.next(building, MapSearchActivity.class);
        // 30.2784 is the house latitude passed to the map, compared within 1e-9.
        assertEquals(30.2784, map.getIntent().getDoubleExtra("latitude", 0), 1e-9);

        BGABanner banner = unit.getView().findViewById(R.id.vp_advert);
        AppRun.click(banner.getItemView(0));
        ImgPreviewActivity preview = AppRun.next(building, ImgPreviewActivity.class);
        ViewPager pager = preview.findViewById(R.id.rv_preview_zf);
        // The first banner item opens the preview on a single picture, the house's first image.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("/uploads/seed/house1.png", preview.getIntent().getStringArrayListExtra("imgUrls").get(0));
    }
}
