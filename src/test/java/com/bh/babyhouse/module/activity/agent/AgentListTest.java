/*
 * Tests of the client-side agent screens: the signed-in client's agent list reached from the Me
 * tab, an agent's page with its two house lists, and choosing an agent for a viewing order through
 * a screen that returns a result. myAgents chains signIn, meTab and follow, so each test starts on
 * a list whose request has already answered. Results between screens are passed by hand: the test
 * builds the started activity from its pending intent and feeds that activity's result code and
 * intent back to the caller.
 */
package com.bh.babyhouse.module.activity.agent;

import static com.bh.babyhouse.module.activity.agent.AgentSteps.follow;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.page;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.row;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.signIn;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.startedClass;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.tap;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.helper.NavigationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A client's agents, an agent's page and choosing an agent for a viewing. */
@RunWith(RobolectricTestRunner.class)
public class AgentListTest extends AgentSteps {
    /** The client's agents, opened from the Me tab. */
    private Activity myAgents() throws Exception {
        // Signing in as the client account is what puts the agent link on the Me tab; me() is
        // needed because the home page has views with the same ids.
        signIn("13800000002");
        Activity main = AgentSteps.meTab();
        tap(AgentSteps.me(main).findViewById(R.id.tv_agent));
        return follow(main).get();
    }

    @Test
    public void myAgentsListThemAndCallAfterConfirming() throws Exception {
        // Blanking one agent's external number in the server's join table before the list loads
        // sends that row's phone icon down the empty-number branch.
        AgentSteps.row(server, "broker_people_join", "2").put("external_number", "");
        Activity agents = myAgents();
        RecyclerView rv = agents.findViewById(R.id.rv);
        tap(row(rv, "王磊").findViewById(R.id.img_phone));
        assertEquals("该经纪人手机号为空", ShadowToast.getTextOfLatestToast());
        tap(row(rv, "张强").findViewById(R.id.img_phone));
        // Tapping the phone icon only opens a confirmation dialog; the dial intent starts only
        // after its positive button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(agents).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number comes from the tapped agent's server record, not from the login
        // phone.
        assertEquals("tel:A0001", dial.getDataString());
    }

    @Test
    public void agentPageShowsTheAgentAndTheirHouses() throws Exception {
        Activity agents = myAgents();
        tap(row(agents.findViewById(R.id.rv), "张强"));
        Activity agent = follow(agents).get();
        assertTrue(texts(agent).containsAll(java.util.List.of("张强", "杭州安居房产经纪有限公司")));
        // Page 1's list must show the floor row, and a row on page 0 opens the village detail
        // screen.
        row(page(agent, 1).getView().findViewById(R.id.lv), "5/18层");
        tap(row(page(agent, 0).getView().findViewById(R.id.lv), "1幢1单元3层"));
        assertEquals("VillageDetailActivity", startedClass(agent));
        tap(agent, R.id.tv_call);
        // The page's call link dials the same number as the list's phone icon, with no
        // confirmation step in between.
        assertEquals("tel:A0001", shadowOf(agent).getNextStartedActivity().getDataString());
    }

    @Test
    public void viewingOrderTakesTheChosenAgent() throws Exception {
        signIn("13800000002");
        Activity main = AppRun.launch().get();
        // The order screen for house 1 is started through the navigation helper, so follow(main)
        // reads the intent queued on the launcher.
        NavigationHelper.getInstance().goHouseOrder("1");
        Activity order = follow(main).get();
        tap(order, R.id.tv_agent);
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        // 1001 is the request code for choosing an agent; the picker's result must come back under
        // the same intent.
        assertEquals(1001, pick.requestCode);
        Activity agents = AgentSteps.build(pick.intent).get();
        tap(row(agents.findViewById(R.id.rv), "张强"));
        // Choosing a row sets a result and finishes the picker straight away.
        assertTrue(agents.isFinishing());
        // Robolectric does not deliver results between activities, so the picker's code and intent
        // are handed to the order screen here.
        shadowOf(order).receiveResult(pick.intent, shadowOf(agents).getResultCode(), shadowOf(agents).getResultIntent());
        assertEquals("张强", ((TextView) order.findViewById(R.id.tv_agent)).getText().toString());
    }
}
