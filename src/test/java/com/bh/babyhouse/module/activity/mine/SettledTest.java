/*
 * Opens the join hub through cell 6 of the Me tab and checks which screen each tile starts,
 * depending on the signed-in user's rows in the stub server's tables. A user with no verified real
 * name must see exactly one tip, and confirming it sends them to verification and closes the hub.
 * Each test gets its own server, so rows added in one test stay in that test.
 */
package com.bh.babyhouse.module.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.module.activity.agent.AgentDetailActivity;
import com.bh.babyhouse.module.activity.hotel.HotelJoinActivity;
import com.bh.babyhouse.module.activity.hotel.HotelJoinDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import apistub.ApiServer;

/** The Me tab's "join" cell opens the hub, whose tiles route by the application's status. */
@RunWith(RobolectricTestRunner.class)
public class SettledTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    static SettledActivity openSettled() throws Exception {
        // Tapping the cell records a start; started turns that start into a built activity.
        AppRun.tapMeCell(6);
        return AppRun.started(SettledActivity.class);
    }

    /** The alert dialogs showing (the real-name tip is one). */
    static int tips() {
        // Counts only AlertDialogs still showing, so dismissed tips and other dialog types are
        // left out; 0 means no tip was raised, and 2 would mean it was raised twice.
        int n = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog && d.isShowing()) n++;
        return n;
    }

    @Test
    public void tilesOpenTheFormOrTheApprovedScreen() throws Exception {
        AppRun.signIn(server, "100001");
        SettledActivity settled = openSettled();
        // User 100001 is verified, so the hub opens with no tip.
        assertEquals(0, tips());
        // an approved broker sees the broker's page, a user without a hotel application the form
        AppRun.tap(settled, R.id.fl_agent);
        AppRun.settle();
        AppRun.startedIntent(AgentDetailActivity.class.getName());
        AppRun.tap(settled, R.id.fl_hotel);
        AppRun.settle();
        AppRun.startedIntent(HotelJoinActivity.class.getName());
    }

    @Test
    public void approvedHotelShowsTheManagementLinks() throws Exception {
        AppRun.signIn(server, "100001");
        // An application row for this user with status "3" is what sends the hotel tile to the
        // approved details screen instead of the form.
        server.table("hotel_join").add(JoinFeeTest.row("id", "7", "user_id", "100001", "company_name", "西湖国宾商务酒店", "status", "3"));
        AppRun.tap(openSettled(), R.id.fl_hotel);
        AppRun.settle();
        HotelJoinDetailsActivity details = AppRun.started(HotelJoinDetailsActivity.class);
        AppRun.tap(details, R.id.tv_copy_link);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.joinhost.example/Madmin/Index", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AppRun.tap(details, R.id.tv_download_app);
        AppRun.startedIntent(Intent.ACTION_VIEW);
    }

    @Test
    public void userWithoutRealNameIsSentToVerifyOnce() throws Exception {
        AppRun.signIn(server, "100002");
        SettledActivity settled = openSettled();
        // Exactly one tip is required; a count of 2 would catch the tip being raised a second time
        // on the same open.
        assertEquals(1, tips());
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        AppRun.tap(tip.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.startedIntent(IdentifyActivity.class.getName());
        assertTrue(settled.isFinishing());
    }
}
