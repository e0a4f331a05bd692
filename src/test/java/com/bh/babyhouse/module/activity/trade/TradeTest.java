/*
 * Robolectric tests for a buyer's deposits and trades: the deposit and trade lists reached from
 * the Me tab, their detail screens, paying a deposit and uploading a payment proof. Before each
 * test a fresh ApiServer starts and user 100002 signs in, and the server is stopped after the
 * test. Navigation is layered: firstSecondHandTrade() leads to openTrade(), which openPay() and
 * openProof() build on, and each check then reads the server's orders, appointment or uploads
 * tables. Screens opened for a result are answered by receiveResult with a prepared intent instead
 * of running a camera or album.
 */
package com.bh.babyhouse.module.activity.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseDetails;
import com.bh.babyhouse.module.activity.house.DongDetailActivity;
import com.bh.babyhouse.module.activity.house.SecondHouseDetailActivity;
import com.bh.babyhouse.module.activity.house.UpdateLicenseActivity;
import com.bh.babyhouse.module.activity.pay.PayHandselActivity;
import com.bh.babyhouse.module.fragment.trade.NewHandselFragment;
import com.bh.babyhouse.module.fragment.trade.SecondTradeFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;

/** Deposits and trades: my deposits and trades, their details, paying a deposit, the payment proof. */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        AppRun.signIn(server, "100002");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Compares through String.valueOf, so a row matches whether its id is stored as text or as a
     * number; with no match the error names the id.
     */
    private static Map<String, Object> row(List<Map<String, Object>> table, String id) {
        for (Map<String, Object> r : table) {
            if (id.equals(String.valueOf(r.get("id")))) {
                return r;
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static View firstDeposit() throws Exception {
        HandselManagerActivity deposits = AppRun.fromMe(R.id.tv_order, HandselManagerActivity.class);
        // Row 1 of the new-deposit fragment's list is the first deposit.
        return AppRun.row(AppRun.fragment(deposits, NewHandselFragment.class).getView().findViewById(R.id.lv), 1);
    }

    /** The second-hand tab of my trades, its first row. */
    private static View firstSecondHandTrade() throws Exception {
        TradeManagerActivity trades = AppRun.fromMe(R.id.tv_trade_manager, TradeManagerActivity.class);
        // Tab 1 is the second tab, second-hand trades; settling lets that fragment load before its
        // list is read.
        AppRun.click(((SmartTabLayout) trades.findViewById(R.id.smartTabLayout)).getTabAt(1));
        AppRun.settle();
        return AppRun.row(AppRun.fragment(trades, SecondTradeFragment.class).getView().findViewById(R.id.lv), 1);
    }

    private static TradeDetailActivity openTrade() throws Exception {
        AppRun.click(firstSecondHandTrade());
        return AppRun.next(TradeDetailActivity.class);
    }

    private static PayHandselActivity openPay() throws Exception {
        AppRun.click(openTrade().findViewById(R.id.btn_pay));
        return AppRun.next(PayHandselActivity.class);
    }

    private UpdateLicenseActivity openProof() throws Exception {
        // The trade is paid only by test code: the stand-in's stored row.
        row(server.table("appointment"), "2").put("cliente_status", "1");
        TradeDetailActivity trade = openTrade();
        assertEquals(View.VISIBLE, trade.findViewById(R.id.ll_complete_btn).getVisibility());
        AppRun.click(trade.findViewById(R.id.tv_complete));
        return AppRun.next(UpdateLicenseActivity.class);
    }

    /** Taps the add tile and picks "拍照" (0) or "从相册选择" (1) in the chooser. */
    private static ShadowActivity.IntentForResult choose(Activity activity, int which) {
        GridView grid = activity.findViewById(R.id.gv);
        // Builds position 0's tile through the adapter with no recycled view, so the tile need not
        // be on screen, and taps its add button.
        AppRun.click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.add_img));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        // Returns the start for a result that the chosen entry caused, so callers can check its
        // intent and answer it.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void payDepositWithAlipayStaysUnpaid() throws Exception {
        PayHandselActivity pay = openPay();
        assertEquals("钱江湾", AppRun.text(pay, R.id.tv_title));
        assertEquals("10000", AppRun.text(pay, R.id.tv_price));
        AppRun.click(pay.findViewById(R.id.pay_alipay));
        ((CheckBox) pay.findViewById(R.id.cb)).setChecked(true);
        AppRun.click(pay.findViewById(R.id.btn_confirm));
        // Waits until the failure toast appears, since the payment answer arrives after the click.
        AppRun.idleUntil(() -> "支付失败".equals(AppRun.toast()));
        List<Map<String, Object>> orders = server.table("orders");
        // The newest order is the one this payment created: a deposit of type earnest for house 19
        // with status 0.
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("earnest", order.get("type"));
        assertEquals("19", order.get("house_id"));
        assertEquals("0", order.get("status"));
        // A failed payment leaves the pay screen open.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void payDepositFormChecks() throws Exception {
        PayHandselActivity pay = openPay();
        // The order count taken before both refusals must be unchanged at the end, so neither
        // refusal creates an order.
        int orders = server.table("orders").size();
        AppRun.click(pay.findViewById(R.id.btn_confirm));
        // The agreement check comes first, before any payment method is looked at.
        assertEquals("请同意定金协议", AppRun.toast());
        ((CheckBox) pay.findViewById(R.id.cb)).setChecked(true);
        AppRun.click(pay.findViewById(R.id.pay_yinlian));
        AppRun.click(pay.findViewById(R.id.btn_confirm));
        assertEquals("银联支付未开通，请选择其他支付", AppRun.toast());
        assertEquals(orders, server.table("orders").size());
    }

    @Test
    public void myDepositsListAndOpenOne() throws Exception {
        View row = firstDeposit();
        assertEquals("西溪花园", AppRun.text(row, R.id.tv_title));
        assertEquals("首付86", AppRun.text(row, R.id.tv_pay));
        AppRun.click(row);
        // The row click starts the detail with the row's HouseDetails as the serializable "data"
        // extra.
        HouseDetails data = (HouseDetails) AppRun.nextIntent(HandselDetailActivity.class).getSerializableExtra("data");
        assertEquals("1", data.getId());
    }

    @Test
    public void depositDetailShowsPaidOrderAndCancels() throws Exception {
        AppRun.click(firstDeposit());
        HandselDetailActivity detail = AppRun.next(HandselDetailActivity.class);
        assertEquals("20251009120000000006", AppRun.text(detail, R.id.tv_number));
        assertEquals("￥ 20000", AppRun.text(detail, R.id.tv_price));
        // The paid deposit hides its pay buttons.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_pay_btn).getVisibility());
        AppRun.click(detail.findViewById(R.id.ll_house_click));
        // The house card of a deposit opens the building detail screen.
        AppRun.nextIntent(DongDetailActivity.class);
        AppRun.click(detail.findViewById(R.id.tv_cancel_complete));
        AppRun.idleUntil(() -> "退款申请已提交".equals(AppRun.toast()));
        // Cancelling a paid deposit sets order 1's refund_status to 1.
        assertEquals("1", row(server.table("orders"), "1").get("refund_status"));
    }

    @Test
    public void leavingADepositOrTradeDetailReleasesItsCloseReceiver() throws Exception {
        AppRun.click(firstDeposit());
        // A fresh detail is built from the intent the row click started and taken through every
        // lifecycle step to destroy; the trade detail below is handled the same way.
        Robolectric.buildActivity(HandselDetailActivity.class, AppRun.nextIntent(HandselDetailActivity.class)).setup().pause().stop().destroy();
        AppRun.click(firstSecondHandTrade());
        Robolectric.buildActivity(TradeDetailActivity.class, AppRun.nextIntent(TradeDetailActivity.class)).setup().pause().stop().destroy();
        AppRun.settle();
        // After both are destroyed, nothing on the application still listens for the "close_trans"
        // broadcast.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("close_trans")));
    }

    @Test
    public void myTradesListAndOpenOne() throws Exception {
        View row = firstSecondHandTrade();
        assertEquals("钱江湾", AppRun.text(row, R.id.tv_title));
        AppRun.click(row);
        HouseDetails data = (HouseDetails) AppRun.nextIntent(TradeDetailActivity.class).getSerializableExtra("data");
        assertEquals("2", data.getId());
    }

    @Test
    public void tradeDetailShowsUnpaidTradeAndCancels() throws Exception {
        TradeDetailActivity trade = openTrade();
        assertEquals("20251009120000000005", AppRun.text(trade, R.id.tv_number));
        assertEquals("￥ 10000", AppRun.text(trade, R.id.tv_price));
        // An unpaid trade shows its pay buttons, unlike the paid deposit above.
        assertEquals(View.VISIBLE, trade.findViewById(R.id.ll_pay_btn).getVisibility());
        AppRun.click(trade.findViewById(R.id.tv_cancel_pay));
        AppRun.idleUntil(() -> "交易已取消".equals(AppRun.toast()));
        // Cancelling sets the appointment's cliente_status to 5.
        assertEquals("5", row(server.table("appointment"), "2").get("cliente_status"));
    }

    @Test
    public void secondHandTradeHouseCardOpensItsHouse() throws Exception {
        AppRun.click(openTrade().findViewById(R.id.ll_house_click));
        SecondHouseDetailActivity house = AppRun.next(SecondHouseDetailActivity.class);
        assertEquals("钱江湾 2室2厅 业主自售", AppRun.text(house, R.id.tv_name));
    }

    @Test
    public void uploadPaymentProofFromAlbum() throws Exception {
        UpdateLicenseActivity proof = openProof();
        assertEquals("钱江湾", AppRun.text(proof, R.id.tv_title));
        AppRun.click(proof.findViewById(R.id.btn_submit));
        assertEquals("请上传付款凭证", AppRun.toast());
        ShadowActivity.IntentForResult album = choose(proof, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        shadowOf(proof).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(AppRun.picture("proof.png"))));
        // Runs the looper a second forward so the upload messages come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.idleUntil(() -> server.table("uploads").size() == 1);
        AppRun.settle();
        AppRun.click(proof.findViewById(R.id.btn_submit));
        AppRun.idleUntil(proof::isFinishing);
        assertEquals("提交成功，等待确认", AppRun.toast());
        String proofs = String.valueOf(row(server.table("appointment"), "2").get("customer_submission_pay_img"));
        // The submitted proof field must hold the path the server gave the single upload.
        assertTrue(proofs, proofs.contains(String.valueOf(server.table("uploads").get(0).get("path"))));
    }

    @Test
    public void uploadPaymentProofFromCamera() throws Exception {
        UpdateLicenseActivity proof = openProof();
        ShadowActivity.IntentForResult camera = choose(proof, 0);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes where the file provider's uri points: "camera" is the app's external files dir.
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                output.getPath().substring("/camera/".length()));
        Files.copy(AppRun.picture("photo.png").toPath(), photo.toPath());
        // No data intent is returned, because the picture is already where the output uri points.
        shadowOf(proof).receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.idleUntil(() -> server.table("uploads").size() == 1);
    }
}
