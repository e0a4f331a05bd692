/*
 * Tests of the team features opened from the Me tab: the team centre with its score totals, grid
 * and details, the withdrawal-password and real-name checks before exchanging, the two-level
 * referral list, the invite screen's link, QR code, gallery save and copy, and the viewing
 * records. teamCentre signs in, checks that the Me tab shows the team name, taps it and returns
 * the follow controller, so a test can cycle the centre's lifecycle. Server rows are edited in
 * place, before a screen loads or between loads, to steer each branch.
 */
package com.bh.babyhouse.module.activity.agent;

import static com.bh.babyhouse.module.activity.agent.AgentSteps.follow;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.me;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.page;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.row;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.signIn;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.startedClass;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.tap;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.tapMeGrid;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.helper.PreferencesHelper;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Team centre, my team, invite by QR and viewing records, all from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest extends AgentSteps {
    /**
     * The controller is returned rather than the activity, so one test can pause and resume the
     * centre.
     */
    private ActivityController<? extends Activity> teamCentre(String phone) throws Exception {
        signIn(phone);
        Activity main = AgentSteps.meTab();
        TextView team = me(main).findViewById(R.id.tv_company);
        // For these accounts the Me tab's company field shows the team name and is the link to the
        // centre.
        assertEquals("西湖战队", team.getText().toString());
        tap(team);
        return follow(main);
    }

    @Test
    public void teamCentreShowsScoresAndDetailsAndOpensExchange() throws Exception {
        Activity centre = teamCentre("13800000001").get();
        assertTrue(texts(centre).contains("西湖战队"));
        assertEquals("1200", ((TextView) centre.findViewById(R.id.tv_current_score)).getText().toString());
        AdapterView<?> grid = centre.findViewById(R.id.gv);
        // The score grid has four cells, and cell 0 holds the total.
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(texts(grid.getAdapter().getView(0, null, grid)).contains("总积分"));
        // Page 0's details list must come to hold the named reward row.
        row((RecyclerView) page(centre, 0).getView().findViewById(R.id.lv), "团队成员成交奖励");
        tap(centre, R.id.btn);
        assertEquals("DuiHuanScoreActivity", startedClass(centre));
    }

    @Test
    public void teamCentreSendsToSetAPasswordAndSeesItOnReturn() throws Exception {
        ActivityController<? extends Activity> controller = teamCentre("13800000003");
        Activity centre = controller.get();
        tap(centre, R.id.btn);
        assertEquals("请先设置提现密码", ShadowToast.getTextOfLatestToast());
        // The password screen is started while the toast shows.
        assertEquals("TixianPswActivity", startedClass(centre));
        AgentSteps.row(server, "users", "100003").put("extract_pwd", "654321"); // what that screen stores
        // Stopping and resuming the centre stands in for coming back from that screen, and the
        // reload on return must pick up the new password.
        controller.pause().stop().restart().resume();
        AppRun.settle();
        tap(centre, R.id.btn);
        assertEquals("DuiHuanScoreActivity", startedClass(centre));
    }

    @Test
    public void teamCentreAsksUnverifiedUsersToVerify() throws Exception {
        // With the verified flag cleared, the centre shows a dialog on load; confirming it starts
        // verification and finishes the centre.
        AgentSteps.row(server, "users", "100001").put("is_real_auth", "0");
        Activity centre = teamCentre("13800000001").get();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("IdentifyActivity", startedClass(centre));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void myTeamShowsTheTeamAndBothReferralLevels() throws Exception {
        signIn("13800000001");
        Activity main = AgentSteps.meTab();
        tapMeGrid(main, 1);
        Activity group = follow(main).get();
        // The screen must show the team line and the text 1 somewhere.
        assertTrue(texts(group).containsAll(java.util.List.of("所属团队：西湖战队", "1")));
        // The parent section is hidden for this account.
        assertEquals(android.view.View.GONE, group.findViewById(R.id.ll_parent).getVisibility());
        // Page 0 lists the first referral level and page 1 the second.
        row((RecyclerView) page(group, 0).getView().findViewById(R.id.lv), "李娜");
        row((RecyclerView) page(group, 1).getView().findViewById(R.id.lv), "赵敏");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR logo scales the avatar, which the legacy bitmaps cannot
    public void inviteShowsLinkAndQrAndSavesAndCopies() throws Exception {
        signIn("13800000001");
        Activity main = AgentSteps.meTab();
        tapMeGrid(main, 3);
        Activity invite = follow(main).get();
        String link = PreferencesHelper.find("share_url", "");
        // The stored share link carries the user id as rec_id.
        assertTrue(link.endsWith("rec_id=100001"));
        assertEquals(link, ((TextView) invite.findViewById(R.id.tv_link)).getText().toString());
        assertEquals("ID:100001", ((TextView) invite.findViewById(R.id.tv_id)).getText().toString());
        // The QR image is set after the screen loads, so the test polls until the view has a
        // drawable.
        AppRun.idleUntil(() -> ((ImageView) invite.findViewById(R.id.img_scode)).getDrawable() != null);
        // the device's gallery: the first picture inserted into the media store is written here
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Starting insert ids at 0 makes the first inserted picture's URI end in /1, the one the
        // stream is registered for below.
        shadowOf(invite.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(invite.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        tap(invite, R.id.tv_save);
        assertEquals("已保存到系统相册！", ShadowToast.getTextOfLatestToast());
        // Any bytes in the stream show that the picture was written.
        assertTrue(gallery.size() > 0);
        tap(invite, R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        // Copying puts the share link as the first item of the primary clip.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Signs in as 李娜 and opens her viewing records from the Me tab. */
    private static Activity viewingRecords() throws Exception {
        // The viewing records belong to the client account, so it signs in.
        signIn("13800000002");
        Activity main = AgentSteps.meTab();
        tap(me(main).findViewById(R.id.tv_read_record));
        return follow(main).get();
    }

    @Test
    public void viewingRecordsListBothKindsAndOpenThem() throws Exception {
        Activity records = viewingRecords();
        tap(row((RecyclerView) page(records, 0).getView().findViewById(R.id.lv), "1幢1单元3层"));
        // Rows on page 0 open the building detail and rows on page 1 open the second-hand detail.
        assertEquals("DongDetailActivity", startedClass(records));
        tap(row((RecyclerView) page(records, 1).getView().findViewById(R.id.lv), "5/18层"));
        assertEquals("SecondHouseDetailActivity", startedClass(records));
    }

    @Test
    public void secondHandViewingOpensTheHouseItRecords() throws Exception {
        Activity records = viewingRecords();
        tap(row((RecyclerView) page(records, 1).getView().findViewById(R.id.lv), "5/18层"));
        Activity house = follow(records).get();
        // The house screen shows the recorded house, so its title is that house's name and layout.
        assertEquals("钱江湾 2室2厅 业主自售", ((TextView) house.findViewById(R.id.tv_name)).getText().toString());
    }
}
