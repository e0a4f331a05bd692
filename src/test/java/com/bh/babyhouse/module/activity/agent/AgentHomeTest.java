/*
 * Robolectric tests that sign in as a broker or as a company account, open the agent home from the
 * Me tab's grid, and check what it shows and which screens its links start. Each test uses the
 * inherited AgentSteps helpers: the @Before starts a fresh test server, and agentHome signs in,
 * opens the Me tab, taps the grid cell and builds the home screen that tap started. tap, follow
 * and startedClass each consume the next started intent from the activity's shadow, so every check
 * reads the intent produced by the tap just before it. The account behind the phone number decides
 * which home class opens.
 */
package com.bh.babyhouse.module.activity.agent;

import static com.bh.babyhouse.module.activity.agent.AgentSteps.follow;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.page;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.row;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.startedClass;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.tap;
import static com.bh.babyhouse.module.activity.agent.AgentSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The broker and company home screens, commission and the company's brokers. */
@RunWith(RobolectricTestRunner.class)
public class AgentHomeTest extends AgentSteps {
    @Test
    public void brokerHomeShowsTheAgentAndOpensItsJobs() throws Exception {
        // This number signs in as a broker, so the broker home opens rather than the company one.
        Activity home = agentHome("13800000001");
        assertEquals(AgentDetailActivity.class, home.getClass());
        assertTrue(texts(home).containsAll(java.util.List.of("张强", "杭州安居房产经纪有限公司")));
        // Only the prefix is compared, so any expiry date whose year begins with 20 passes.
        assertTrue(((TextView) home.findViewById(R.id.tv_time)).getText().toString().startsWith("账户到期时间：20"));

        // links and screens are parallel arrays: entry i of links is tapped and entry i of screens
        // must be the simple name of the started class, so both must keep the same order and
        // length.
        int[] links = {R.id.tv_client, R.id.tv_resources, R.id.tv_brokerage};
        String[] screens = {"ClientsActivity", "HouseResourceActivity", "AgentBrokerageActivity"};
        for (int i = 0; i < links.length; i++) {
            tap(home, links[i]);
            // startedClass pops the intent it reads, so the intent checked on the next pass comes
            // from that pass's tap.
            assertEquals(screens[i], startedClass(home));
        }
        tap(home, R.id.tv_renew);
        Intent renew = shadowOf(home).getNextStartedActivity();
        // A broker renewal passes the broker renew type and its price as string extras; the
        // company test checks the company type.
        assertEquals("broker_people", renew.getStringExtra("renew_type"));
        assertEquals("300", renew.getStringExtra("price"));
    }

    @Test
    public void companyHomeShowsTheCompanyAndListsItsBrokers() throws Exception {
        Activity home = agentHome("13800000003");
        assertEquals(CompanyDetailsActivity.class, home.getClass());
        assertTrue(texts(home).contains("杭州安居房产经纪有限公司"));
        tap(home, R.id.tv_renew);
        assertEquals("brokerage_company", shadowOf(home).getNextStartedActivity().getStringExtra("renew_type"));

        // the company's brokers; a row opens the broker with the chat target set
        tap(home, R.id.tv_agent);
        // follow builds the broker list from the intent the tap queued and settles, so the list's
        // request has answered before rows are searched.
        Activity brokers = follow(home).get();
        RecyclerView rv = brokers.findViewById(R.id.rv);
        // This only asserts that the other broker's row appears; row fails the test if the text
        // never shows.
        row(rv, "王磊");
        tap(row(rv, "张强"));
        Intent detail = shadowOf(brokers).getNextStartedActivity();
        // The short class name can keep a package prefix, so everything up to the last dot is
        // stripped before comparing.
        assertEquals("MyAgentDetailActivity", detail.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The tapped row's AgentData travels as a serializable extra, and its user id ties it to
        // the broker that was tapped.
        assertEquals("100001", ((com.bh.babyhouse.bean.AgentData) detail.getSerializableExtra("data")).getUser_id());
    }

    @Test
    public void exchangeWaitsUntilTheCommissionHasLoaded() throws Exception {
        Activity home = agentHome("13800000001");
        // Requests are cut off before the commission screen opens, so its totals never load, and
        // the button must then start nothing.
        AppRun.offline();
        tap(home, R.id.tv_brokerage);
        Activity brokerage = follow(home).get();
        tap(brokerage, R.id.btn);
        // Null means the tap queued no intent at all.
        assertNull(shadowOf(brokerage).getNextStartedActivity());
    }

    @Test
    public void commissionShowsTotalsAndDetailsAndSendsToExchange() throws Exception {
        Activity brokerage = fromAgentHome("13800000001", R.id.tv_brokerage);
        // The current and withdrawn totals shown are the server's figures for this broker,
        // compared as the exact text set on the views.
        assertEquals("1200", ((TextView) brokerage.findViewById(R.id.tv_current_score)).getText().toString());
        assertEquals("500", ((TextView) brokerage.findViewById(R.id.tv_tixian)).getText().toString());
        // page shows tab 0 and then tab 1 of the pager, and each tab's list must come to hold the
        // named row.
        row((RecyclerView) page(brokerage, 0).getView().findViewById(R.id.lv), "西溪花园成交佣金");
        row((RecyclerView) page(brokerage, 1).getView().findViewById(R.id.lv), "佣金提现");
        tap(brokerage, R.id.btn);
        assertEquals("DuiHuanScoreActivity", startedClass(brokerage));
    }

    @Test
    public void withdrawalWithoutPasswordSendsToSetOne() throws Exception {
        // The company account has no withdrawal password, so the button shows a toast and starts
        // the password screen with the signed-in phone as an extra.
        Activity brokerage = fromAgentHome("13800000003", R.id.tv_brokerage);
        tap(brokerage, R.id.btn);
        assertEquals("请先设置提现密码", ShadowToast.getTextOfLatestToast());
        Intent set = shadowOf(brokerage).getNextStartedActivity();
        assertEquals("TixianPswActivity", set.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("13800000003", set.getStringExtra("phone"));
    }
}
