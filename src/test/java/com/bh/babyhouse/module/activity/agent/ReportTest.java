/*
 * Tests of an agent's client reports and houses: the clients list with one tab per report stage,
 * the report screen at each stage with its proof uploads, and reporting a client for a house. Each
 * test either sets appointment row 1 to a stage before the screen loads, or waits for the server
 * to move that row to the next stage. Proof pictures go through the grid's add tile, a source
 * dialog and an album result that the test fills with small PNG files it writes to the cache.
 * Uploads wait on the main looper and are counted in the server's uploads table, and each refused
 * submit is checked by its toast.
 */
package com.bh.babyhouse.module.activity.agent;

import static com.bh.babyhouse.module.activity.agent.AgentSteps.click;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.follow;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.page;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.row;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.tap;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.HouseDetails;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The agent's clients, a report's progress, the agent's houses and reporting a client. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AgentSteps {
    /** Clients tab i, row of 李娜, its status button: the report screen. */
    private Activity reportOf(Activity clients, int tab) throws Exception {
        // The tab index picks the report stage; the status button on the client's row opens the
        // report screen, which follow builds and settles.
        RecyclerView list = page(clients, tab).getView().findViewById(R.id.lv);
        tap(row(list, "李娜").findViewById(R.id.tv_baobei));
        return follow(clients).get();
    }

    /** Picks pictures through the proof grid's add tile and the album, as a user does. */
    private void pickProofs(Activity report, int grid, String... names) throws Exception {
        GridView gv = report.findViewById(grid);
        // Position 0 of a fresh proof grid holds the add tile; tapping it opens the picture-source
        // dialog.
        tap(gv.getAdapter().getView(0, null, gv).findViewById(R.id.add_img));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the source dialog starts the album for a result, and its intent is kept here
        // so the reply can be matched to it.
        ShadowActivity.IntentForResult album = shadowOf(report).getNextStartedActivityForResult();
        ArrayList<String> files = new ArrayList<>();
        for (String name : names) {
            File f = new File(report.getCacheDir(), name + ".png");
            // Each picture is a real 48x48 PNG written to disk with ImageIO, so every path handed
            // back points to a readable image.
            ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", f);
            files.add(f.getPath());
        }
        // selectItems is the extra the screen reads the chosen paths from.
        shadowOf(report).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", files));
        uploadsDue();
    }

    /** The screen queues each upload for uptime 1000 ms; the test clock starts below that. */
    private static void uploadsDue() {
        // Moving the main looper forward one second runs the uploads queued for uptime 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private int uploads() {
        // Each finished upload adds one row to the server's uploads table, so the size counts
        // finished uploads.
        return server.table("uploads").size();
    }

    @Test
    public void companyClientsListDealsAndOpenTheirReport() throws Exception {
        Activity clients = fromAgentHome("13800000003", R.id.tv_client);
        // Tab 2 lists completed deals, so the report screen shows its completion section.
        Activity report = reportOf(clients, 2);
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll_complete).getVisibility());
        assertTrue(texts(report).contains("成交详情"));
        // The name is set with three trailing spaces, so the exact compare must keep them.
        assertEquals("李娜   ", ((TextView) report.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void reportedClientGetsViewingProofsAndOnlyTheKeptOnesAreSent() throws Exception {
        // The test holds the server's own row map, so it sees later changes the server makes to
        // that row.
        Map<String, Object> appointment = AgentSteps.row(server, "appointment", "1");
        appointment.put("status", "2"); // reported (the report job is its own test)
        Activity report = reportOf(fromAgentHome("13800000001", R.id.tv_client), 0);
        assertTrue(texts(report).contains("带看"));
        tap(report, R.id.tv_pay);
        // Submitting before any viewing proof is picked is refused with a toast.
        assertEquals("请上传带看凭证", ShadowToast.getTextOfLatestToast());

        pickProofs(report, R.id.gv_img_look, "a", "b");
        // Two picked pictures make two uploads.
        AppRun.idleUntil(() -> uploads() == 2);
        AppRun.settle(); // the screen has the replies
        GridView gv = report.findViewById(R.id.gv_img_look);
        // Deleting the picture at grid position 2 queues one more upload; the submit below must
        // send only the path of that third upload.
        tap(gv.getAdapter().getView(2, null, gv).findViewById(R.id.img_del_1));
        uploadsDue();
        AppRun.idleUntil(() -> uploads() == 3);
        AppRun.settle();
        tap(report, R.id.tv_pay);
        AppRun.idleUntil(() -> "3".equals(appointment.get("status")));
        // voucher_img is a JSON array string of the kept paths; here it holds one entry, the path
        // of uploads row 2.
        assertEquals("[\"" + server.table("uploads").get(2).get("path") + "\"]", appointment.get("voucher_img"));
        // The screen finishes only after the submit's reply, so the test polls for it.
        AppRun.idleUntil(report::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewedClientDealNeedsProofsAndPrice() throws Exception {
        Map<String, Object> appointment = AgentSteps.row(server, "appointment", "1");
        // Status 3 is the stage on tab 1, where a deal needs a payment proof and a price.
        appointment.put("status", "3");
        Activity report = reportOf(fromAgentHome("13800000001", R.id.tv_client), 1);
        tap(report, R.id.tv_pay);
        assertEquals("请上传付款凭证", ShadowToast.getTextOfLatestToast());
        // backing out of the album leaves the add tile in the grid
        GridView proofs = report.findViewById(R.id.gv_img_complete);
        tap(proofs.getAdapter().getView(0, null, proofs).findViewById(R.id.add_img));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // A cancelled album result with no data must leave the add tile as the grid's only item.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, proofs.getAdapter().getCount());
        pickProofs(report, R.id.gv_img_complete, "pay");
        AppRun.idleUntil(() -> uploads() == 1);
        AppRun.settle();
        tap(report, R.id.tv_pay);
        assertEquals("请输入成交价格", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.tv_complete_price)).setText("280");
        tap(report, R.id.tv_pay);
        // With a proof and a price the submit moves the appointment to status 4 and stores the
        // price as the typed string.
        AppRun.idleUntil(() -> "4".equals(appointment.get("status")));
        assertEquals("280", appointment.get("conferma_pay_price"));
    }

    @Test
    public void agentHousesListBothKindsAndOpenReporting() throws Exception {
        Activity resources = fromAgentHome("13800000001", R.id.tv_resources);
        RecyclerView second = page(resources, 1).getView().findViewById(R.id.lv);
        // Page 1's list must show the floor row before page 0 is checked.
        row(second, "5/18层");
        RecyclerView fresh = page(resources, 0).getView().findViewById(R.id.lv);
        View house = row(fresh, "1幢1单元3层");
        // A house with nobody left to report on hides its report button.
        assertEquals(View.GONE, row(fresh, "1幢1单元8层").findViewById(R.id.tv_baobei).getVisibility());
        tap(house.findViewById(R.id.tv_baobei));
        Intent report = shadowOf(resources).getNextStartedActivity();
        assertEquals(BaobeiDetailActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets house 1's HouseDetails as a serializable extra.
        assertEquals("1", ((HouseDetails) report.getSerializableExtra("data")).getHouse_id());
    }

    @Test
    public void reportingAClientNeedsClientAndTimeAndRefreshesTheHouses() throws Exception {
        Activity resources = fromAgentHome("13800000001", R.id.tv_resources);
        RecyclerView fresh = page(resources, 0).getView().findViewById(R.id.lv);
        tap(row(fresh, "1幢1单元3层").findViewById(R.id.tv_baobei));
        // The controller is kept so the test can later take the report screen through destroy.
        ActivityController<? extends Activity> controller = follow(resources);
        Activity baobei = controller.get();
        assertTrue(texts(baobei).contains("西溪花园"));
        tap(baobei, R.id.btn);
        // Reporting with no client chosen is refused first.
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());

        tap(baobei, R.id.tv_client_nickname);
        ShadowActivity.IntentForResult choose = shadowOf(baobei).getNextStartedActivityForResult();
        // The client chooser is built from its pending intent, and item 0 must be the one client.
        Activity chooser = AgentSteps.build(choose.intent).get();
        ListView list = chooser.findViewById(R.id.lv);
        assertEquals("李娜", ((com.bh.babyhouse.bean.ClientData) list.getAdapter().getItem(0)).getCliente_name());
        // Clicking item 0 sets the chooser's result, which is then handed back to the report
        // screen by hand.
        list.performItemClick(null, 0, 0);
        shadowOf(baobei).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The chosen client's phone fills the report form.
        assertEquals("13800000002", ((TextView) baobei.findViewById(R.id.tv_client_phone)).getText().toString());
        tap(baobei, R.id.btn);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

        tap(baobei, R.id.tv_time);
        // Confirming the date dialog with its default value sets the time.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        tap(baobei, R.id.btn);
        Map<String, Object> appointment = AgentSteps.row(server, "appointment", "1");
        // Status 2 is the reported stage, the same value the viewing-proof test sets by hand.
        AppRun.idleUntil(() -> "2".equals(appointment.get("status")));
        AppRun.idleUntil(baobei::isFinishing);
        assertEquals("报备成功", ShadowToast.getTextOfLatestToast());
        // Finishing does not take the screen through its lifecycle here, so the controller drives
        // it to destroy.
        controller.pause().stop().destroy();
        // the broadcast reloads the houses: nobody is left to report on this one
        AppRun.idleUntil(() -> AgentSteps.shownRow(fresh, "1幢1单元3层").findViewById(R.id.tv_baobei).getVisibility() == View.GONE);
        List<String> shown = texts(resources);
        // The house stays listed; only its report button changes.
        assertTrue(shown.toString(), shown.contains("1幢1单元3层"));
    }
}
