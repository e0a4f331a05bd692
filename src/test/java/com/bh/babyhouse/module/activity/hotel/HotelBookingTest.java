/*
 * Drives the Hotel tab's screens under Robolectric against an ApiServer stub. start() creates a
 * fresh user, saves its id and token to preferences, launches the main screen and taps bottom-menu
 * child 1 to show the Hotel tab. Helpers build on one another: openHotel waits for a named hotel
 * and opens its detail, openRoom goes on to a named room and waits for its price, and reserve
 * fills the reservation and returns the payment screen. Taps on ButterKnife-bound views go through
 * tap(), which idles the main looper after each click. Assertions read both the screens and the
 * stub's tables, with orders narrowed to this user by myOrders.
 */
package com.bh.babyhouse.module.activity.hotel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HotelData;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.module.activity.MainActivity;
import com.bh.babyhouse.module.activity.WebViewActivity;
import com.bh.babyhouse.module.activity.base.HotelSearchActivity;
import com.bh.babyhouse.module.activity.order.OrderManagerActivity;
import com.bh.babyhouse.module.activity.pay.PayHotelActivity;
import com.bh.babyhouse.weiget.BottomMenu;
import com.obvavio.expandtab.ExpandPopTabView;
import com.zhouyou.recyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;

/** Business districts ("hotels") and their rooms from the Hotel tab: detail, favourite, reservation,
 * payment (unpaid here) and its result, the hotel search and the hotel keyword search. */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {
    private ApiServer server;
    /**
     * Controller of the launched main activity, kept so main() can reach the same screen after
     * setup.
     */
    private ActivityController<? extends Activity> start;
    /**
     * Kept as text. Rows are compared through String.valueOf, so a numeric and a string user_id
     * match alike.
     */
    private String userId;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        Map<String, Object> user = server.createUser("13900000055", "abc123");
        userId = String.valueOf(user.get("id"));
        // signed in as LoginActivity leaves it
        PreferencesHelper.save("userId", userId);
        PreferencesHelper.save("token", String.valueOf(user.get("token")));
        start = AppRun.launch();
        AppRun.settle();
        // Child 1 of the bottom menu brings up the page that hotelTab() later finds by its "hotel"
        // tag.
        BottomMenu menu = start.get().findViewById(R.id.bottom_menu);
        menu.getChildAt(1).performClick();
        AppRun.settle();
    }

    @After
    public void stop() {
        // runs what the last taps posted (ButterKnife takes no tap until its posted re-enable has run)
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private MainActivity main() {
        return (MainActivity) start.get();
    }

    /** The Hotel tab's page (the Index tab's page holds views with the same ids). */
    private View hotelTab() {
        // Looking in this fragment's own view keeps findViewById from hitting the Index page's
        // view with the same id first.
        return main().getSupportFragmentManager().findFragmentByTag("hotel").getView();
    }

    /** Taps the shown text (a dialog's button). */
    private static void clickText(View root, String text) {
        // Every text under root is gathered before deciding where to go.
        List<String> shown = new ArrayList<>();
        AppRun.texts(root, shown);
        // A TextView ends the search only when it shows exactly this one text. A TextView showing
        // other text falls through to the AssertionError.
        if (root instanceof TextView && shown.equals(asList(text))) {
            root.performClick();
            return;
        }
        // Descends into the first child whose subtree holds the text. If two buttons both show
        // "确定", the earlier child wins.
        if (root instanceof ViewGroup && shown.contains(text)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                List<String> inChild = new ArrayList<>();
                AppRun.texts(((ViewGroup) root).getChildAt(i), inChild);
                if (inChild.contains(text)) {
                    clickText(((ViewGroup) root).getChildAt(i), text);
                    return;
                }
            }
        }
        throw new AssertionError("no " + text);
    }

    /** A tap on a ButterKnife-bound view, then what it posted. */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs whatever the click posted, including ButterKnife's re-enable, so the next
        // tap in the same test gets through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private HotelDetialActivity openHotel(String name) throws Exception {
        XRecyclerView hotels = hotelTab().findViewById(R.id.rv);
        // The list is filled asynchronously, so the test waits until the name shows up; AppRun.row
        // then finds the row by that text.
        AppRun.idleUntil(() -> AppRun.column(hotels, R.id.tv_title).contains(name));
        AppRun.row(hotels, name).performClick();
        return AppRun.next(main(), HotelDetialActivity.class);
    }

    private HotelHouseDetailActivity openRoom(String hotel, String room) throws Exception {
        HotelDetialActivity detail = openHotel(hotel);
        XRecyclerView rooms = detail.findViewById(R.id.rv);
        AppRun.idleUntil(() -> AppRun.column(rooms, R.id.tv_title).contains(room));
        AppRun.row(rooms, room).performClick();
        HotelHouseDetailActivity screen = AppRun.next(detail, HotelHouseDetailActivity.class);
        // The price begins with ￥ only once the room's details have arrived, so callers get a
        // screen that is filled in.
        AppRun.idleUntil(() -> text(screen, R.id.tv_price).startsWith("￥"));
        return screen;
    }

    /** Fills the reservation of a room (one night from tomorrow) and goes on to its payment. */
    private PayHotelActivity reserve(HotelHouseDetailActivity room) throws Exception {
        tap(room, R.id.tv_reserve);
        ReserveRoomActivity form = AppRun.next(room, ReserveRoomActivity.class);
        ((EditText) form.findViewById(R.id.user_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13912345678");
        tap(form, R.id.tv_time);
        // The date dialog is accepted as it comes up, without picking dates.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        tap(form, R.id.tv_reserve);
        // Handing over to payment finishes the reservation form.
        assertTrue(form.isFinishing());
        return AppRun.next(form, PayHotelActivity.class);
    }

    private List<Map<String, Object>> myOrders() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : server.table("orders")) {
            // String.valueOf makes the comparison hold whether the stub keeps user_id as a number
            // or a string; rows of other users are left out.
            if (userId.equals(String.valueOf(o.get("user_id")))) {
                out.add(o);
            }
        }
        return out;
    }

    @Test
    public void hotelShowsItsRoomsAndOpensOnlyARoomThatIsNotFull() throws Exception {
        // Room id 2 is given no inventory before the hotel opens. It is still listed, but tapping
        // it only shows 客房已满.
        for (Map<String, Object> room : server.table("hotel_room")) {
            if ("2".equals(room.get("id"))) {
                room.put("inventory", 0);
            }
        }
        HotelDetialActivity detail = openHotel("西湖国宾商务酒店");
        XRecyclerView rooms = detail.findViewById(R.id.rv);
        AppRun.idleUntil(() -> AppRun.column(rooms, R.id.tv_title).size() == 2);
        assertEquals(asList("豪华大床房", "商务双床房"), AppRun.column(rooms, R.id.tv_title));
        assertEquals("西湖国宾商务酒店", text(detail, R.id.tv_name));
        assertEquals("杭州市西湖区杨公堤18号", text(detail, R.id.tv_address));
        // Pulling down refreshes the list; once the refresh is done the same 2 rooms are listed
        // again.
        AppRun.pullDown(rooms);
        assertTrue(rooms.isRefreshing());
        AppRun.idleUntil(() -> !rooms.isRefreshing());
        assertEquals(2, AppRun.column(rooms, R.id.tv_title).size());

        // The phone tap starts ACTION_DIAL with a tel: URI built from the hotel's number.
        detail.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88880001", dial.getDataString());

        AppRun.row(rooms, "商务双床房").performClick();
        assertEquals("客房已满", ShadowToast.getTextOfLatestToast());
        // A null next intent shows the full room started no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
        AppRun.row(rooms, "豪华大床房").performClick();
        HotelHouseDetailActivity room = AppRun.next(detail, HotelHouseDetailActivity.class);
        AppRun.idleUntil(() -> text(room, R.id.tv_price).equals("￥398"));
    }

    @Test
    public void roomDetailShowsTheRoomAndItsFavouriteIsStored() throws Exception {
        HotelHouseDetailActivity room = openRoom("西湖国宾商务酒店", "商务双床房");
        assertEquals("西湖国宾商务酒店", text(room, R.id.tvTitle));
        assertEquals("￥458", text(room, R.id.tv_price));
        assertEquals("空调、电视、冰箱", text(room, R.id.tv_facilities));
        assertEquals("不可取消", text(room, R.id.tv_cancel));
        assertEquals("订单确认后不可取消", text(room, R.id.tv_cancel_type));
        List<String> labels = new ArrayList<>();
        AppRun.texts(room.findViewById(R.id.gv), labels);
        assertTrue(labels.toString(), labels.containsAll(asList("面积", "35㎡", "床型", "双床1.2米", "可住人数", "2人")));

        CheckBox collect = room.findViewById(R.id.img_collect);
        assertFalse(collect.isChecked());
        // The first tap stores a favourite row for this user with type "3" and gid "2", this
        // room's id. The second tap removes every row of this user from that table.
        tap(room, R.id.img_collect);
        AppRun.idleUntil(() -> server.table("preoccupazioni").stream()
                .anyMatch(f -> userId.equals(String.valueOf(f.get("user_id"))) && "3".equals(f.get("type")) && "2".equals(f.get("gid"))));
        tap(room, R.id.img_collect);
        AppRun.idleUntil(() -> server.table("preoccupazioni").stream()
                .noneMatch(f -> userId.equals(String.valueOf(f.get("user_id")))));
    }

    @Test
    public void reservationChecksItsFormAndGoesOnToPayment() throws Exception {
        HotelHouseDetailActivity room = openRoom("西湖国宾商务酒店", "豪华大床房");
        tap(room, R.id.tv_reserve);
        ReserveRoomActivity form = AppRun.next(room, ReserveRoomActivity.class);
        // The expected text is formatted at run time with the app's TimeUtil from the same
        // timestamp string, so the test does not hard-code a clock time.
        assertEquals("入住当天时间前" + com.bh.babyhouse.utils.TimeUtil.getTimeStamptoDateMonth("1760064800", "HH:mm") + "可取消",
                text(form, R.id.tv_cancel));
        EditText name = form.findViewById(R.id.user_name);
        EditText phone = form.findViewById(R.id.et_phone);
        // Each row holds a name, a phone number and the toast expected. The checks run in this
        // order: name, phone present, phone format ("123" fails it), then stay dates.
        String[][] cases = {{"", "", "请输入姓名"}, {"张三", "", "请输入手机号码"}, {"张三", "123", "请输入正确手机号！"},
                {"张三", "13912345678", "请选择入住时间"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            phone.setText(c[1]);
            tap(form, R.id.tv_reserve);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        }
        tap(form, R.id.tv_time);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The chosen stay shows as a yyyy-MM-dd至yyyy-MM-dd range.
        assertTrue(text(form, R.id.tv_time).matches("\\d{4}-\\d{2}-\\d{2}至\\d{4}-\\d{2}-\\d{2}"));
        // One night at ￥398 gives a total of 398.00, written with two decimals.
        assertEquals("398.00", text(form, R.id.tv_pay_price));
        assertEquals("共1晚", text(form, R.id.tv_night));
        ((EditText) form.findViewById(R.id.et_content)).setText("晚到");
        tap(form, R.id.tv_reserve);
        assertTrue(form.isFinishing());
        PayHotelActivity pay = AppRun.next(form, PayHotelActivity.class);
        assertEquals("398.00", text(pay, R.id.tv_price));
        assertTrue(text(pay, R.id.tv_time), text(pay, R.id.tv_time).contains(")至"));
    }

    @Test
    public void paymentStaysUnpaidAndAPaidBookingShowsItsResult() throws Exception {
        HotelHouseDetailActivity room = openRoom("滨江江景民宿", "江景大床房");
        PayHotelActivity pay = reserve(room);
        tap(pay, R.id.btn_confirm);
        // Until the agreement box is checked, confirm only shows a toast.
        assertEquals("请同意担保协议", ShadowToast.getTextOfLatestToast());
        tap(pay, R.id.tv_agreement);
        // The agreement screen is started asynchronously, so the test waits until an intent is
        // queued before taking it.
        AppRun.idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent agreement = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("担保协议", agreement.getStringExtra("title"));
        ((CheckBox) pay.findViewById(R.id.cb)).setChecked(true);
        tap(pay, R.id.pay_yinlian);
        tap(pay, R.id.btn_confirm);
        assertEquals("银联支付未开通，请选择其他支付", ShadowToast.getTextOfLatestToast());

        // Alipay answers unpaid: the order stays, unpaid; paying again pays the same order
        tap(pay, R.id.pay_alipay);
        // Both Alipay attempts fail, yet myOrders still holds one row, so the second attempt
        // reuses the first order.
        for (int i = 0; i < 2; i++) {
            tap(pay, R.id.btn_confirm);
            AppRun.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(1, myOrders().size());
        Map<String, Object> order = myOrders().get(0);
        // The stored order carries the room id "3", the guest's name and phone, and the amount as
        // a string.
        assertEquals(asList("hotel", "0", "3", "张三", "13912345678", "288"), asList(order.get("type"), order.get("status"),
                order.get("room_id"), order.get("name"), order.get("phone"), order.get("amount")));
        assertFalse(pay.isFinishing());
        // no WeChat app here
        tap(pay, R.id.pay_wechat);
        tap(pay, R.id.btn_confirm);
        // With no WeChat client on the device, the request ends in a toast and no new order is
        // written.
        AppRun.idleUntil(() -> "您的设备未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, myOrders().size());

        // test code stands in for WeChat: the order is paid (and is not paid twice) and its broadcast comes
        order.put("status", "1");
        // Once the stored order is paid, confirming again is refused with 订单已支付或已取消, so it is not
        // paid twice.
        tap(pay, R.id.btn_confirm);
        AppRun.idleUntil(() -> "订单已支付或已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The broadcast goes through the application context; the payment screen answers it by
        // finishing and opening HotelPayCompleteActivity.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PayHotelActivity.PAY_ACTION));
        AppRun.idleUntil(pay::isFinishing);
        HotelPayCompleteActivity done = AppRun.next(pay, HotelPayCompleteActivity.class);
        List<String> shown = new ArrayList<>();
        AppRun.texts(done.getWindow().getDecorView(), shown);
        // The result screen shows the hotel name, phone and address, and the order_sn of the
        // stored order.
        assertTrue(shown.toString(), shown.containsAll(asList("酒店名称： 滨江江景民宿", "订单编号： " + order.get("order_sn"),
                "酒店电话： 0571-88880002", "酒店地址： 杭州市滨江区闻涛路9号")));
        tap(done, R.id.tv_check_order);
        Intent orders = shadowOf(done).getNextStartedActivity();
        assertEquals(OrderManagerActivity.class.getName(), orders.getComponent().getClassName());
        // Checking the order opens OrderManagerActivity with position 1.
        assertEquals(1, orders.getIntExtra("position", -1));
        tap(done, R.id.tv_back_index);
        // Going back to the index also finishes the room screen opened earlier.
        assertTrue(room.isFinishing());
        Intent back = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Masking with FLAG_ACTIVITY_CLEAR_TOP checks that flag alone, whatever other flags are
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void paymentShowsTheRoomsFreeCancellation() throws Exception {
        HotelHouseDetailActivity room = openRoom("滨江江景民宿", "江景大床房");
        assertEquals("免费取消", text(room, R.id.tv_cancel));
        // The payment screen repeats the room's tv_cancel_type text.
        assertEquals(text(room, R.id.tv_cancel_type), text(reserve(room), R.id.tv_cancel));
    }

    @Test
    public void searchHotelsByRegionSortTypeAndKeyword() throws Exception {
        // btn_save on the Hotel tab opens the hotel search.
        hotelTab().findViewById(R.id.btn_save).performClick();
        SearchHotelctivity search = AppRun.next(main(), SearchHotelctivity.class);
        XRecyclerView rv = search.findViewById(R.id.rv);
        ExpandPopTabView tabs = search.findViewById(R.id.expandtab_view);
        // Loading is done once both filter tabs exist and three hotels are listed. Scrolling to
        // the end then waits for load-more to finish.
        AppRun.idleUntil(() -> tabs.getChildCount() == 2 && AppRun.column(rv, R.id.tv_title).size() == 3);
        AppRun.scrollToEnd(rv);
        AppRun.idleUntil(() -> !rv.isLoadingMore());

        tabs.getChildAt(0).performClick();
        ViewGroup region = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView provinces = region.findViewById(R.id.one_listView);
        // Picking the province 浙江省 narrows the list to 2 hotels.
        AppRun.row(provinces, "浙江省").performClick();
        AppRun.idleUntil(() -> AppRun.column(rv, R.id.tv_title).size() == 2);
        tabs.getChildAt(1).performClick();
        ViewGroup sort = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppRun.row(sort.findViewById(R.id.widget_pop_one_list), "按照最低排序").performClick();
        // With this sort option, 滨江江景民宿 comes before 西湖国宾商务酒店.
        AppRun.idleUntil(() -> AppRun.column(rv, R.id.tv_title).equals(asList("滨江江景民宿", "西湖国宾商务酒店")));

        tap(search, R.id.tv_shaixuan);
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 picks the second type in the dialog, which leaves one hotel. Searching 西湖
        // with that type still set empties the list, which shows the filters combine.
        types.getListView().performItemClick(null, 1, 1);
        AppRun.idleUntil(() -> AppRun.column(rv, R.id.tv_title).equals(asList("滨江江景民宿")));
        AppRun.search(search, "西湖");
        AppRun.idleUntil(() -> AppRun.column(rv, R.id.tv_title).isEmpty());
        tap(search, R.id.tv_shaixuan);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AppRun.idleUntil(() -> AppRun.column(rv, R.id.tv_title).equals(asList("西湖国宾商务酒店")));

        AppRun.row(rv, "西湖国宾商务酒店").performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(HotelDetialActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the whole list item as a Serializable "data" extra; its id is
        // the string "1".
        assertEquals("1", ((HotelData.HotelList.HotelListData) detail.getSerializableExtra("data")).getId());
    }

    @Test
    public void hotelKeywordSearchFromTheSearchFieldLeadsToTheHotelSearch() throws Exception {
        hotelTab().findViewById(R.id.layout_et).performClick();
        HotelSearchActivity words = AppRun.next(main(), HotelSearchActivity.class);
        ListView list = words.findViewById(R.id.lv);
        // The keyword screen opens with 4 entries, and typing 钱江 narrows them to 钱江湾.
        AppRun.idleUntil(() -> AppRun.column(list, R.id.tv_title).size() == 4);
        AppRun.search(words, "钱江");
        AppRun.idleUntil(() -> AppRun.column(list, R.id.tv_title).equals(asList("钱江湾")));
        AppRun.row(list, "钱江湾").performClick();
        assertEquals(SearchHotelctivity.class.getName(),
                shadowOf(words).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedHotelKeywordIsShownAndSearchedInTheHotelSearch() throws Exception {
        // Hotel row 1 gets an address containing 钱江湾, so the keyword search in SearchHotelctivity
        // matches 滨江江景民宿.
        server.table("hotel").get(1).put("address", "杭州市滨江区钱江湾9号");
        hotelTab().findViewById(R.id.layout_et).performClick();
        HotelSearchActivity words = AppRun.next(main(), HotelSearchActivity.class);
        ListView list = words.findViewById(R.id.lv);
        AppRun.search(words, "钱江");
        AppRun.idleUntil(() -> AppRun.column(list, R.id.tv_title).equals(asList("钱江湾")));
        AppRun.row(list, "钱江湾").performClick();
        SearchHotelctivity search = AppRun.next(words, SearchHotelctivity.class);
        // The picked keyword is placed in the hotel search's text field, and the list is searched
        // with it.
        assertEquals("钱江湾", AppRun.text(search, R.id.et_search));
        XRecyclerView rv = search.findViewById(R.id.rv);
        AppRun.idleUntil(() -> AppRun.column(rv, R.id.tv_title).equals(asList("滨江江景民宿")));
    }
}
