/*
 * Covers the hotel orders reached from the Me tab: the tab lists, an order's detail, cancelling,
 * paying again and the verification QR code. orders launches the app, taps an icon in the Me tab's
 * order grid and returns the order manager on that tab. open taps a row on the shown page and
 * returns its detail. order finds a row in the stub server's orders table, so tests can check what
 * an action changed. Every test signs in user 100002 against a fresh server.
 */
package com.bh.babyhouse.module.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.RoomUpdate;
import com.bh.babyhouse.module.activity.hotel.HotelHouseDetailActivity;
import com.bh.babyhouse.module.activity.pay.PayHotelActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.zhouyou.recyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import apistub.ApiServer;

/** The hotel orders of the Me tab, their detail, cancelling, paying again and the verification code. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        AppRun.signIn(server, "100002");
    }

    @After
    public void stop() throws Exception {
        AppRun.settle(); // lets ButterKnife re-enable clicks after a test's last click
        server.stop();
    }

    /** Me tab -> order grid icon tab -> OrderManagerActivity on that tab, its list loaded. */
    private OrderManagerActivity orders(int tab) throws Exception {
        // Tab 3 of the launched home screen is the Me tab, and the grid child index picks the tab
        // the order manager opens on.
        View me = AppRun.tab(AppRun.launch().get(), 3);
        ((android.view.ViewGroup) me.findViewById(R.id.gv_order)).getChildAt(tab).performClick();
        OrderManagerActivity manager = AppRun.started(OrderManagerActivity.class);
        // Rendering the screen here makes the list draw its rows before open reads them.
        AppRun.screen(manager);
        return manager;
    }

    /** Taps order row i of the shown tab and opens its detail. */
    private OrderDetailActivity open(OrderManagerActivity manager, int i) throws Exception {
        ViewPager vp = manager.findViewById(R.id.vp);
        // The list lives in the view of the fragment the pager is showing, so it is looked up
        // through the adapter for the current page.
        View page = ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(vp.getCurrentItem()).getView();
        XRecyclerView lv = page.findViewById(R.id.lv);
        // Adapter position i + 1 skips the list's header slot, so i counts orders from 0.
        lv.findViewHolderForAdapterPosition(i + 1).itemView.performClick();
        OrderDetailActivity detail = AppRun.started(OrderDetailActivity.class);
        AppRun.screen(detail);
        return detail;
    }

    private Map<String, Object> order(String id) {
        // A missing id fails the test with that id as the message, rather than returning null.
        for (Map<String, Object> o : server.table("orders")) if (id.equals(o.get("id"))) return o;
        throw new AssertionError(id);
    }

    @Test
    public void eachTabListsItsOrdersAndARowOpensItsDetail() throws Exception {
        OrderManagerActivity manager = orders(0);
        String shown = AppRun.screen(manager);
        // The rendered text keeps adjacent fields joined by "|", so each check matches several
        // fields in their shown order.
        assertTrue(shown, shown.contains("滨江江景民宿|待付款|江景大床房"));
        assertFalse(shown, shown.contains("外滩精品酒店"));

        ((ViewPager) manager.findViewById(R.id.vp)).setCurrentItem(3);
        shown = AppRun.screen(manager);
        assertTrue(shown, shown.contains("外滩精品酒店"));
        OrderDetailActivity detail = open(manager, 0);
        shown = AppRun.screen(detail);
        assertTrue(shown, shown.contains("订单编号:20251010090000000103"));
        assertTrue(shown, shown.contains("取消时间"));
    }

    @Test
    public void detailShowsTheOrderAndItsRoomOpens() throws Exception {
        OrderDetailActivity detail = open(orders(2), 0);
        String shown = AppRun.screen(detail);
        assertTrue(shown, shown.contains("西湖国宾商务酒店|商务双床房|2025-09-30~2025-10-01"));
        assertTrue(shown, shown.contains("李娜|联系电话|13800000002"));
        assertTrue(shown, shown.contains("458"));
        assertTrue(shown, shown.contains("核销时间|2025-09-30"));

        detail.findViewById(R.id.ll).performClick();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HotelHouseDetailActivity.class.getName(), room.getComponent().getClassName());
    }

    @Test
    public void cancellingAnUnpaidOrderCancelsItAndAPaidOneAsksARefund() throws Exception {
        OrderDetailActivity detail = open(orders(0), 0);
        detail.findViewById(R.id.tv_cancel).performClick();
        AppRun.idleUntil(detail::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // Status "-1" in the table marks the unpaid order as cancelled.
        assertEquals("-1", order("101").get("status"));

        detail = open(orders(1), 0);
        // A paid order shows the verification block, and its cancel button asks for a refund
        // instead of cancelling outright.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_hexiao).getVisibility());
        detail.findViewById(R.id.btn_order_cancel).performClick();
        AppRun.idleUntil(detail::isFinishing);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order("2").get("refund_status"));
    }

    @Test
    public void payingAnUnpaidOrderHandsItToThePayment() throws Exception {
        OrderDetailActivity detail = open(orders(0), 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pay).getVisibility());
        detail.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayHotelActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen receives the order as a serialized RoomUpdate under "data", and the
        // order number, price and guest name must carry over.
        RoomUpdate data = (RoomUpdate) pay.getSerializableExtra("data");
        assertEquals("20251010090000000101", data.getOrder_from());
        assertEquals("576", data.getPrice());
        assertEquals("李娜", data.getFull());
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's density: the 80 px logo then covers as little of the code as on a phone
    public void verificationShowsTheOrderQrCodeAndClosesTheDetail() throws Exception {
        OrderDetailActivity detail = open(orders(1), 0);
        detail.findViewById(R.id.tv_hexiao).performClick();
        HexiaoActivity hexiao = AppRun.started(HexiaoActivity.class);
        assertTrue(AppRun.screen(hexiao).contains("订单编号：20251009120000000007"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) hexiao.findViewById(R.id.img_scode)).getDrawable()).getBitmap();
        // The drawn code is read back pixel by pixel and decoded with ZXing, which proves the
        // image encodes the order number and is not only a picture.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("20251009120000000007", content);

        // Completing verification must finish both the code screen and the detail screen behind
        // it.
        hexiao.findViewById(R.id.tv_complete).performClick();
        AppRun.settle();
        assertTrue(hexiao.isFinishing());
        assertTrue(detail.isFinishing());
    }
}
