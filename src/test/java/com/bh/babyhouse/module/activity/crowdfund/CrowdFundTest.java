/*
 * Drives the group-buy screens under Robolectric against an ApiServer stub, started before each
 * test and stopped after it, and checks both what the screens show and the rows the stub stores.
 * The private open* helpers build on one another: openList taps the index icon, openDetail opens
 * row 1 of that list, openTake confirms the detail, openProject goes through the project list to
 * its row 1, and openPay confirms the project. Each helper returns the activity it expects
 * AppRun.next to give for the screen just started. addVoucher answers the image picker with one
 * picture, so the join and audit forms get past their voucher check. Tests that submit anything
 * sign in first, so the stub stores the rows under that user id.
 */
package com.bh.babyhouse.module.activity.crowdfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.app.GroupVarManager;
import com.bh.babyhouse.bean.SubjectDetail;
import com.bh.babyhouse.module.activity.WebViewActivity;
import com.bh.babyhouse.module.fragment.main.IndexFragment;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import apistub.ApiServer;

/** Group-buys: browse, detail, join, originate (project, earnest money, audit) and my group-buys. */
@RunWith(RobolectricTestRunner.class)
public class CrowdFundTest {
    /**
     * Set in start() and stopped in stop(); tests read its tables to see what the app sent.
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

    /**
     * Gives the row a submission has just appended. On an empty table the index is -1, and
     * List.get throws IndexOutOfBoundsException.
     */
    private static Map<String, Object> last(List<Map<String, Object>> table) {
        return table.get(table.size() - 1);
    }

    /** Index icon 2 "众筹出售" opens the open group-buys. */
    private static CrowdFundingActivtiy openList() throws Exception {
        Activity main = AppRun.launch().get();
        AppRun.settle();
        GridView icons = AppRun.fragment(main, IndexFragment.class).getView().findViewById(R.id.gv);
        // Asks the adapter to build the view for position 2 (the third icon) and clicks it,
        // instead of looking for the child already on screen.
        AppRun.click(icons.getAdapter().getView(2, null, icons));
        return AppRun.next(CrowdFundingActivtiy.class);
    }

    private static CrowdFundingDetailAcitivity openDetail() throws Exception {
        CrowdFundingActivtiy list = openList();
        // Row 1 is the group-buy with id 1, as browseOpenGroupBuysAndOpenOne checks through the
        // intent extra.
        AppRun.click(AppRun.row(list.findViewById(R.id.recyclerview), 1).findViewById(R.id.ll_item));
        return AppRun.next(CrowdFundingDetailAcitivity.class);
    }

    private static TakeCrowdFundActivity openTake() throws Exception {
        AppRun.click(openDetail().findViewById(R.id.btn_confirm));
        return AppRun.next(TakeCrowdFundActivity.class);
    }

    private static SubjectDetailActivity openProject() throws Exception {
        AppRun.click(openTake().findViewById(R.id.btn_next));
        CrowdFundActivtiy projects = AppRun.next(CrowdFundActivtiy.class);
        AppRun.click(AppRun.row(projects.findViewById(R.id.recyclerview), 1).findViewById(R.id.ll_item));
        return AppRun.next(SubjectDetailActivity.class);
    }

    private static CrowdFundingFrontMoneyPayActivity openPay() throws Exception {
        AppRun.click(openProject().findViewById(R.id.btn_confirm));
        return AppRun.next(CrowdFundingFrontMoneyPayActivity.class);
    }

    /** Taps the picker's add tile and answers the gallery screen with one picture. */
    private static void addVoucher(Activity activity) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The add tile is the adapter's last item, so its index is itemCount - 1. With no picture
        // yet that is 0.
        AppRun.click(AppRun.row(grid, grid.getAdapter().getItemCount() - 1));
        // The tap must have started ImageGridActivity for a result. Taking the intent here lets
        // receiveResult answer that same request.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = AppRun.picture("voucher.png").getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // RESULT_CODE_ITEMS together with the EXTRA_RESULT_ITEMS list is how ImagePicker returns a
        // pick. Delivering it runs the activity's onActivityResult.
        shadowOf(activity).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        // One picture plus the add tile gives 2 items.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    /** Me tab "众筹管理" -> my group-buys, first tab (in progress). */
    private static RecyclerView openMine() throws Exception {
        Activity mine = AppRun.fromMe(R.id.tv_crownd, CrowdFundingManagerActivity.class);
        // The manager screen shows its list inside CrowdFundingManagerFragment, so the
        // RecyclerView is looked up in the fragment's view.
        return AppRun.fragment(mine, CrowdFundingManagerFragment.class).getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void browseOpenGroupBuysAndOpenOne() throws Exception {
        CrowdFundingActivtiy list = openList();
        View row = AppRun.row(list.findViewById(R.id.recyclerview), 1);
        assertEquals("西溪花园", AppRun.text(row, R.id.tv_house_name));
        assertEquals("首付86", AppRun.text(row, R.id.tv_down_pay));
        assertEquals("2室2厅1卫", AppRun.text(row, R.id.tv_house_title));
        AppRun.click(row.findViewById(R.id.ll_item));
        // The detail screen gets the group-buy id as an int extra; 1 matches row 1.
        assertEquals(1, AppRun.nextIntent(CrowdFundingDetailAcitivity.class).getIntExtra("id", 0));
    }

    @Test
    public void groupBuyDetailShowsOriginatorAndParticipants() throws Exception {
        CrowdFundingDetailAcitivity detail = openDetail();
        assertEquals("西溪花园 1幢1单元 301室", AppRun.text(detail, R.id.tv_title));
        assertEquals("王磊", AppRun.text(detail, R.id.tv_name));
        // Joined over maximum: 2 of 6. The join form shows the same counts split in two, as "2"
        // and "/6".
        assertEquals("参与人数（2/6）", AppRun.text(detail, R.id.tv_count));
        RecyclerView users = detail.findViewById(R.id.recycler_view);
        assertEquals("赵敏", AppRun.text(AppRun.row(users, 1), R.id.tv_name));
        AppRun.click(detail.findViewById(R.id.btn_confirm));
        assertEquals(1, AppRun.nextIntent(TakeCrowdFundActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void joinGroupBuyWithVoucher() throws Exception {
        AppRun.signIn(server, "100002");
        TakeCrowdFundActivity take = openTake();
        assertEquals("2", AppRun.text(take, R.id.tv_rate));
        assertEquals("/6", AppRun.text(take, R.id.tv_max));
        assertEquals("卡号：6222021202000123456", AppRun.text(take, R.id.tv_card));
        addVoucher(take);
        ((CheckBox) take.findViewById(R.id.cb_check)).setChecked(true);
        AppRun.click(take.findViewById(R.id.btn_confirm));
        // The join is sent asynchronously, so the test waits for the form to finish itself.
        // Finishing also closes the detail screen through its static instance field and sets
        // GroupVarManager's isJoinCrowdFundingSucceed to 1.
        AppRun.idleUntil(take::isFinishing);
        assertEquals("提交成功，请等待审核", AppRun.toast());
        assertTrue(CrowdFundingDetailAcitivity.instance.isFinishing());
        assertEquals(1, GroupVarManager.getInstance().isJoinCrowdFundingSucceed);
        Map<String, Object> joined = last(server.table("crowd_funding_join"));
        assertEquals("100002", joined.get("user_id"));
        // The stored img path lies under /uploads/CrowdFunding/, which shows the picked picture
        // was uploaded before the join row was written.
        assertTrue(String.valueOf(joined.get("img")).contains("/uploads/CrowdFunding/"));
    }

    @Test
    public void joinFormChecksAndServerRefusal() throws Exception {
        AppRun.signIn(server, "100004");
        TakeCrowdFundActivity take = openTake();
        View confirm = take.findViewById(R.id.btn_confirm);
        // The form checks in a fixed order, voucher first and the agreement checkbox second. Each
        // failed check only shows a toast.
        AppRun.click(confirm);
        assertEquals("请上传支付凭证", AppRun.toast());
        addVoucher(take);
        AppRun.click(confirm);
        assertEquals("请同意免责协议和还款协议", AppRun.toast());
        ((CheckBox) take.findViewById(R.id.cb_check)).setChecked(true);
        AppRun.click(confirm);
        // This user has already joined, so the server refuses. The form stays open and the join
        // table is expected to stay at 3 rows.
        AppRun.idleUntil(() -> "您已参与该众筹".equals(AppRun.toast()));
        assertFalse(take.isFinishing());
        assertEquals(3, server.table("crowd_funding_join").size());
    }

    @Test
    public void originateListsProjectsAndOpensOne() throws Exception {
        // btn_next on the join form leads to the project list, where a new group-buy is
        // originated.
        AppRun.click(openTake().findViewById(R.id.btn_next));
        CrowdFundActivtiy projects = AppRun.next(CrowdFundActivtiy.class);
        RecyclerView list = projects.findViewById(R.id.recyclerview);
        assertEquals("陆家嘴公寓", AppRun.text(AppRun.row(list, 2), R.id.tv_house_name));
        AppRun.click(AppRun.row(list, 1).findViewById(R.id.ll_item));
        Intent intent = AppRun.nextIntent(SubjectDetailActivity.class);
        assertEquals(1, intent.getIntExtra("id", 0));
        // Besides the project id, the intent carries join_crowd_funding_id 1, the group-buy the
        // flow started from.
        assertEquals(1, intent.getIntExtra("join_crowd_funding_id", 0));
    }

    @Test
    public void projectDetailShowsEarnestMoney() throws Exception {
        SubjectDetailActivity project = openProject();
        assertEquals("¥ 5000", AppRun.text(project, R.id.tv_front_money));
        assertEquals("6人拼团购买，首付均摊，平台担保资金安全。", AppRun.text(project, R.id.tv_info));
        AppRun.click(project.findViewById(R.id.btn_confirm));
        // The pay screen gets the whole SubjectDetail as a Serializable "data" extra, with both
        // ids carried over.
        SubjectDetail data = (SubjectDetail) AppRun.nextIntent(CrowdFundingFrontMoneyPayActivity.class).getSerializableExtra("data");
        assertEquals(1, data.getId());
        assertEquals(1, data.getJoin_crowd_funding_id());
    }

    @Test
    public void payEarnestMoneyWithAlipayStaysUnpaid() throws Exception {
        AppRun.signIn(server, "100002");
        CrowdFundingFrontMoneyPayActivity pay = openPay();
        assertEquals("5000", AppRun.text(pay, R.id.tv_front_money));
        AppRun.click(pay.findViewById(R.id.pay_alipay));
        ((CheckBox) pay.findViewById(R.id.cb)).setChecked(true);
        AppRun.click(pay.findViewById(R.id.btn_confirm));
        // The Alipay attempt ends with 支付失败. The order row is still stored with status "0" and
        // payment_code Alipay, and the screen stays open for another try.
        AppRun.idleUntil(() -> "支付失败".equals(AppRun.toast()));
        Map<String, Object> order = last(server.table("orders"));
        assertEquals("100002", order.get("user_id"));
        assertEquals("crowd_funding", order.get("type"));
        assertEquals("0", order.get("status"));
        assertEquals("Alipay", order.get("payment_code"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void payFormChecksAndAgreement() throws Exception {
        AppRun.signIn(server, "100002");
        CrowdFundingFrontMoneyPayActivity pay = openPay();
        // Counted before any tap, so the final comparison proves the refused UnionPay attempt
        // wrote no order.
        int orders = server.table("orders").size();
        AppRun.click(pay.findViewById(R.id.btn_confirm));
        assertEquals("请同意担保协议", AppRun.toast());
        ((CheckBox) pay.findViewById(R.id.cb)).setChecked(true);
        AppRun.click(pay.findViewById(R.id.pay_yinlian));
        AppRun.click(pay.findViewById(R.id.btn_confirm));
        assertEquals("银联支付未开通，请选择其他支付", AppRun.toast());
        assertEquals(orders, server.table("orders").size());
        AppRun.click(pay.findViewById(R.id.tv_agreement));
        // Runs what the agreement tap posted before the WebViewActivity intent is read.
        AppRun.settle();
        assertEquals("担保协议", AppRun.nextIntent(WebViewActivity.class).getStringExtra("title"));
    }

    @Test
    public void submitForAuditAfterWechatPaid() throws Exception {
        AppRun.signIn(server, "100002");
        CrowdFundingFrontMoneyPayActivity pay = openPay();
        ((CheckBox) pay.findViewById(R.id.cb)).setChecked(true);
        AppRun.click(pay.findViewById(R.id.pay_wechat));
        AppRun.click(pay.findViewById(R.id.btn_confirm));
        AppRun.settle();
        // Paid only by test code: the stored order, and the broadcast WXPayEntryActivity sends on WeChat's answer.
        last(server.table("orders")).put("status", "1");
        // PAY_ACTION is sent from the pay screen's own context. The screen then opens
        // VertifyCommitActivty, which shows the earnest money as 已支付.
        pay.sendBroadcast(new Intent(CrowdFundingFrontMoneyPayActivity.PAY_ACTION));
        AppRun.settle();
        VertifyCommitActivty audit = AppRun.next(VertifyCommitActivty.class);
        assertEquals("已支付", AppRun.text(audit, R.id.tv_front_money));
        assertEquals("姓名：杭州房宝贝网络科技有限公司", AppRun.text(audit, R.id.tv_name));
        View confirm = audit.findViewById(R.id.btn_confirm);
        // The audit form checks the group-buy text, then the voucher, then the agreement. Each
        // failure only shows a toast.
        AppRun.click(confirm);
        assertEquals("请输入拼团详情", AppRun.toast());
        ((TextView) audit.findViewById(R.id.et_content)).setText("六人拼团，欢迎参与");
        AppRun.click(confirm);
        assertEquals("请上传付款凭证", AppRun.toast());
        addVoucher(audit);
        AppRun.click(confirm);
        assertEquals("请同意免责协议和担保协议", AppRun.toast());
        ((CheckBox) audit.findViewById(R.id.cb_check)).setChecked(true);
        AppRun.click(confirm);
        AppRun.idleUntil(audit::isFinishing);
        assertEquals("提交成功，请等待审核", AppRun.toast());
        Map<String, Object> group = last(server.table("join_crowd_funding"));
        assertEquals("100002", group.get("user_id"));
        assertEquals("六人拼团，欢迎参与", group.get("content"));
        // The new group-buy is stored with status "0", waiting for audit.
        assertEquals("0", group.get("status"));
    }

    @Test
    public void myGroupBuysListAndOpenOne() throws Exception {
        AppRun.signIn(server, "100003");
        RecyclerView list = openMine();
        View row = AppRun.row(list, 1);
        assertEquals("西溪花园", AppRun.text(row, R.id.tv_house_name));
        assertEquals("已付定金", AppRun.text(row, R.id.tv_status));
        AppRun.click(row.findViewById(R.id.ll_item));
        Intent intent = AppRun.nextIntent(CrowdFundingManagerDetailAcitivity.class);
        assertEquals(1, intent.getIntExtra("id", 0));
        // The status reaches the detail screen as an int extra, 10 for this group-buy.
        assertEquals(10, intent.getIntExtra("status", 0));
    }

    @Test
    public void manageMyPendingGroupBuyUpdateAndRefund() throws Exception {
        AppRun.signIn(server, "100004");
        // For this user, row 2 is the group-buy with id 2, as the update intent below shows.
        AppRun.click(AppRun.row(openMine(), 2).findViewById(R.id.ll_item));
        CrowdFundingManagerDetailAcitivity detail = AppRun.next(CrowdFundingManagerDetailAcitivity.class);
        assertEquals("陆家嘴公寓", AppRun.text(detail, R.id.tv_house_name));
        assertEquals("参与人数（1/6）", AppRun.text(detail, R.id.tv_count));
        AppRun.click(detail.findViewById(R.id.btn_update));
        assertEquals(2, AppRun.nextIntent(VertifyCommitActivty.class).getIntExtra("id", 0));
        // A refund first asks for confirmation in an AlertDialog; only its positive button
        // submits.
        AppRun.click(detail.findViewById(R.id.btn_confirm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppRun.click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.idleUntil(detail::isFinishing);
        assertEquals("退款申请已提交", AppRun.toast());
        // Index 3 is the fourth order row; the refund sets its refund_status to "1".
        assertEquals("1", server.table("orders").get(3).get("refund_status"));
    }
}
