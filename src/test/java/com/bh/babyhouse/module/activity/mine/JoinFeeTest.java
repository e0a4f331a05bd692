/*
 * Covers the join fee after an application: paying, the answers of each payment method, cancelling
 * a paid order, and a broker's renewal. openOrder stores a hotel application waiting for its fee,
 * plus the matching unpaid order, in a fresh ApiServer, then opens that order from the join hub.
 * payScreen goes from the order to PayActivity and passes the agreement check. wechatAnswers
 * delivers a payment response straight to WXPayEntryActivity. The application field keeps the
 * stored row so tests can see the server change its status.
 */
package com.bh.babyhouse.module.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.module.activity.agent.AgentDetailActivity;
import com.bh.babyhouse.module.activity.agent.ContinutePayActivity;
import com.bh.babyhouse.module.activity.pay.PayActivity;
import com.bh.babyhouse.module.activity.pay.PayingActivity;
import com.bh.babyhouse.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;

/** The join order, its fee (Alipay answers unpaid, no WeChat app here), renewal. */
@RunWith(RobolectricTestRunner.class)
public class JoinFeeTest {
    private ApiServer server;
    /**
     * Set by openOrder; stays null in the renewal test, which never calls it.
     */
    private Map<String, Object> application;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A stored row of the stand-in, from field/value pairs. */
    static Map<String, Object> row(String... fieldsAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        // Pairs are read while i + 1 < length, so a trailing key with no value is dropped; with 3
        // arguments only the first pair is stored.
        for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) row.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
        return row;
    }

    /** A hotel application waiting for its fee; the hub's hotel tile opens its order. */
    PayingActivity openOrder() throws Exception {
        String uid = BrokerJoinTest.verifiedUser(server, "13900000099");
        // Status "1" with is_pay "1" is the waiting-for-fee state; order_sn and id tie this row to
        // the order row added next.
        application = row("id", "5", "user_id", uid, "company_name", "滨江江景民宿", "address", "杭州市滨江区闻涛路9号",
                "nickname", "钱亮", "phone", "0571-88880002", "status", "1", "is_pay", "1",
                "order_sn", "20260101120000123456", "price", "3000", "add_time", "1760000000");
        server.table("hotel_join").add(application);
        // The order's join_id "5" points back at the application, and status "0" marks it unpaid.
        server.table("orders").add(row("id", "9", "order_sn", "20260101120000123456", "user_id", uid, "type", "join",
                "join_type", "hotel", "join_id", "5", "status", "0", "amount", "3000"));
        SettledActivity settled = SettledTest.openSettled();
        // Because this user has a hotel application waiting for its fee, the hotel tile opens the
        // order rather than the form.
        AppRun.tap(settled, R.id.fl_hotel);
        AppRun.settle();
        return AppRun.started(PayingActivity.class);
    }

    /** From the order: 去支付 opens the fee screen; the guarantee agreement is ticked. */
    PayActivity payScreen(PayingActivity order) throws Exception {
        AppRun.tap(order, R.id.tv_pay);
        // The order screen closes when it hands over to the fee screen.
        assertTrue(order.isFinishing());
        PayActivity pay = AppRun.started(PayActivity.class);
        assertEquals("3000", AppRun.text(pay, R.id.tv_price));
        AppRun.tap(pay, R.id.btn_confirm);
        // Confirming before ticking the agreement is refused with this toast.
        assertEquals("请同意担保协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) pay.findViewById(R.id.cb)).setChecked(true);
        return pay;
    }

    /** What the WeChat app would hand to the app's pay result screen (there is no WeChat app here). */
    static void wechatAnswers(int errCode) throws Exception {
        // Built on its own, because no real WeChat app can call back in this environment.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // In the WeChat SDK, errCode 0 is success and -2 is a user cancel; either way the screen
        // handles the code and then finishes.
        result.onResp(resp);
        AppRun.settle();
        assertTrue(result.isFinishing());
    }

    @Test
    public void joinOrderIsPaidByAlipayWhichAnswersUnpaid() throws Exception {
        PayingActivity order = openOrder();
        assertEquals("订单编号：20260101120000123456", AppRun.text(order, R.id.tv_number));
        assertEquals("滨江江景民宿", AppRun.text(order, R.id.tv_company));
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.tv_cancel).getVisibility());
        PayActivity pay = payScreen(order);
        AppRun.tap(pay, R.id.pay_yinlian);
        AppRun.tap(pay, R.id.btn_confirm);
        // UnionPay is refused on the device before any request is sent.
        assertEquals("银联支付未开通，请选择其他支付", ShadowToast.getTextOfLatestToast());
        AppRun.tap(pay, R.id.pay_alipay);
        AppRun.tap(pay, R.id.btn_confirm);
        // The Alipay answer arrives asynchronously, so the test waits for its toast.
        AppRun.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> orders = server.table("orders");
        Map<String, Object> fee = orders.get(orders.size() - 1);
        assertEquals("20260101120000123456", fee.get("order_sn"));
        assertEquals("Alipay", fee.get("payment_code"));
        // The order keeps status "0" but records Alipay as its payment code; the application stays
        // at status "1".
        assertEquals("0", fee.get("status"));
        assertEquals("1", application.get("status"));
        // After an unpaid answer the fee screen stays open, so another method can be tried.
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void wechatResultReachesThePayScreenAndThePaidOrderCanBeCancelled() throws Exception {
        PayActivity pay = payScreen(openOrder());
        // With no method chosen, confirm goes the WeChat way, which here reports that the client
        // is not installed.
        AppRun.tap(pay, R.id.btn_confirm);
        AppRun.idleUntil(() -> "您的设备未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        wechatAnswers(-2);
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        wechatAnswers(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Only the success answer closes the fee screen and starts the order screen.
        assertTrue(pay.isFinishing());
        PayingActivity order = AppRun.started(PayingActivity.class);
        assertEquals("订单编号：20260101120000123456", AppRun.text(order, R.id.tv_number));
        // Once paid, the order offers cancel.
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_cancel).getVisibility());
        AppRun.tap(order, R.id.tv_cancel);
        AppRun.idleUntil(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling sets the seeded application's status to "0".
        assertEquals("0", application.get("status"));
    }

    @Test
    public void approvedBrokerRenewsAndAlipayAnswersUnpaid() throws Exception {
        // User 100001 is a broker whom Me cell 7 takes to the broker detail screen rather than to
        // the form.
        AppRun.signIn(server, "100001");
        AppRun.tapMeCell(7);
        AgentDetailActivity agent = AppRun.started(AgentDetailActivity.class);
        AppRun.tap(agent, R.id.tv_renew);
        ContinutePayActivity renew = AppRun.started(ContinutePayActivity.class);
        AppRun.tap(renew, R.id.btn_confirm);
        assertEquals("请同意担保协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) renew.findViewById(R.id.cb)).setChecked(true);
        AppRun.tap(renew, R.id.pay_alipay);
        AppRun.tap(renew, R.id.btn_confirm);
        AppRun.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> orders = server.table("orders");
        Map<String, Object> fee = orders.get(orders.size() - 1);
        assertEquals("renew", fee.get("type"));
        // A renewal creates an order of type "renew" for 300.
        assertEquals("300", fee.get("amount"));
        assertTrue(!renew.isFinishing());
    }
}
