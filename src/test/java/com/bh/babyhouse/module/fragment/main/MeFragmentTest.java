/*
 * Robolectric tests for the Me tab, tab 3 of MainActivity, run against a stub API server. Unlike
 * the Index test, setup only starts the server, and each test launches the app itself through
 * openMeTab; that lets a test sign a user in or edit server tables before the app first loads.
 * Screens are checked through the next started intent, and the helper opens() waits for starts
 * that depend on a server reply.
 */
package com.bh.babyhouse.module.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.module.activity.MainActivity;
import com.bh.babyhouse.module.activity.agent.AgentCompanyActivity;
import com.bh.babyhouse.module.activity.agent.AgentDetailActivity;
import com.bh.babyhouse.module.activity.agent.CompanyDetailsActivity;
import com.bh.babyhouse.module.activity.agent.MyAgentActivity;
import com.bh.babyhouse.module.activity.base.ImgPreviewActivity;
import com.bh.babyhouse.module.activity.crowdfund.CrowdFundingManagerActivity;
import com.bh.babyhouse.module.activity.login.LoginActivity;
import com.bh.babyhouse.module.activity.mine.CompanyCenterActivity;
import com.bh.babyhouse.module.activity.mine.ConcernActivity;
import com.bh.babyhouse.module.activity.mine.GroupActivity;
import com.bh.babyhouse.module.activity.mine.IdentifyActivity;
import com.bh.babyhouse.module.activity.mine.InviteActivity;
import com.bh.babyhouse.module.activity.mine.RecordsActivity;
import com.bh.babyhouse.module.activity.mine.ScoreActivity;
import com.bh.babyhouse.module.activity.mine.SettingActivity;
import com.bh.babyhouse.module.activity.mine.SettledActivity;
import com.bh.babyhouse.module.activity.mine.UserInfoActivity;
import com.bh.babyhouse.module.activity.order.OrderManagerActivity;
import com.bh.babyhouse.module.activity.owner.OwnerCenterActivity;
import com.bh.babyhouse.module.activity.pay.PayingActivity;
import com.bh.babyhouse.module.activity.trade.HandselManagerActivity;
import com.bh.babyhouse.module.activity.trade.TradeManagerActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** The Me tab: sign-in, the profile, the function grid with the join routing, orders and links. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private ApiServer server;
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Only the server starts here; controller stays null until openMeTab runs, so every test
        // must call openMeTab or the close in teardown throws.
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        controller.close();
        server.stop();
    }

    private View openMeTab() throws Exception {
        controller = AppRun.launch();
        activity = (MainActivity) controller.get();
        AppRun.settle();
        // Reads and discards one start left over from launch, so the next read belongs to the Me
        // tab.
        AppRun.started(activity);
        return AppRun.openTab(activity, 3);
    }

    /** Taps the text and waits for the screen it opens (the join routing asks the server first). */
    private Intent opens(View page, String text) throws Exception {
        AppRun.tap(page, text);
        // Polls with peek, which leaves the intent recorded, so started() below still reads it.
        AppRun.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return AppRun.started(activity);
    }

    @Test
    public void signedOutUserIsSentToSignIn() throws Exception {
        openMeTab();
        // With no signIn, opening the tab alone must start the login screen, with "login" in the
        // "show" extra.
        Intent login = AppRun.started(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("login", login.getStringExtra("show"));
    }

    @Test
    public void profileShowsTheSignedInUserAndItsLinks() throws Exception {
        AppRun.signIn(server, "100001");
        View page = openMeTab();
        // The name is shown with the prefix "HI. ".
        assertEquals("HI. 张强", ((TextView) page.findViewById(R.id.user_name)).getText().toString());
        TextView team = page.findViewById(R.id.tv_company);
        assertEquals(View.VISIBLE, team.getVisibility());
        assertEquals("西湖战队", team.getText().toString());

        // Tapping the avatar previews its image; the URL is the server's relative path.
        AppRun.click(page.findViewById(R.id.user_header));
        Intent preview = AppRun.started(activity);
        assertEquals(ImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("/uploads/seed/avatar100001.png", preview.getStringArrayListExtra("imgUrls").get(0));
        AppRun.click(page.findViewById(R.id.tv_change));
        assertEquals(UserInfoActivity.class.getName(), AppRun.startedClass(activity));
        AppRun.click(page.findViewById(R.id.tv_more));
        assertEquals(SettingActivity.class.getName(), AppRun.startedClass(activity));
    }

    @Test
    public void rejectedSignInShowsTheServersMessageAndTheEmptyNameReloads() throws Exception {
        AppRun.signIn(server, "100001");
        // Changing the stored token on the server's first user row makes the app's saved token
        // stale, so loading the profile is rejected.
        server.table("users").get(0).put("token", "signed-in-elsewhere");
        View page = openMeTab();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        TextView name = page.findViewById(R.id.user_name);
        // After the rejection the name stays empty instead of keeping an old value.
        assertEquals("", name.getText().toString());

        AppRun.signIn(server, "100001");
        // Signing in again and then tapping the empty name must reload the profile; idleUntil
        // waits for the name to fill in, because the reload finishes asynchronously.
        AppRun.click(name);
        AppRun.idleUntil(() -> name.getText().length() > 0);
        assertEquals("HI. 张强", name.getText().toString());
    }

    @Test
    public void eachFunctionOpensItsScreen() throws Exception {
        AppRun.signIn(server, "100001");
        View page = openMeTab();
        String[] labels = activity.getResources().getStringArray(R.array.me_labels);
        // screens runs in parallel with me_labels and holds no null, so each label must open its
        // own screen; opens() is used for all of them because some routes ask the server first.
        Class<?>[] screens = {ScoreActivity.class, GroupActivity.class, ConcernActivity.class, InviteActivity.class,
                OwnerCenterActivity.class, IdentifyActivity.class, SettledActivity.class, AgentDetailActivity.class};
        for (int i = 0; i < labels.length; i++) {
            // The label is passed as the assertion message, so a failure names the entry that
            // broke.
            assertEquals(labels[i], screens[i].getName(), opens(page, labels[i]).getComponent().getClassName());
        }
    }

    @Test
    public void brokerJoinFollowsTheCompanyApplicationStatus() throws Exception {
        // the company flag comes from the server's copy of the user (no cached user here)
        AppRun.signIn(server, "100003");
        View page = openMeTab();
        // With the seeded application for user 100003, the first tap opens the company details.
        assertEquals(CompanyDetailsActivity.class.getName(), opens(page, "经纪入驻").getComponent().getClassName());

        // The test edits this row in place and expects the next tap to reflect it, which relies on
        // every tap asking the server again instead of using a cached answer.
        Map<String, Object> application = server.table("broker_company_join").get(0);
        application.put("status", "1");
        application.put("is_pay", "0");
        Intent paying = opens(page, "经纪入驻");
        // With status "1" and is_pay "0", the tap must go to payment, with the page title in
        // "show" and the pay flag passed on unchanged as "0".
        assertEquals(PayingActivity.class.getName(), paying.getComponent().getClassName());
        assertEquals("经纪公司入驻", paying.getStringExtra("show"));
        assertEquals("0", paying.getStringExtra("isPay"));

        application.put("status", "0");
        // With status "0", the same tap leads to the company application screen.
        assertEquals(AgentCompanyActivity.class.getName(), opens(page, "经纪入驻").getComponent().getClassName());
    }

    @Test
    public void ordersAndLinksOpenTheirScreens() throws Exception {
        AppRun.signIn(server, "100001");
        View page = openMeTab();
        String[] labels = activity.getResources().getStringArray(R.array.order_labels);
        for (int i = 0; i < labels.length; i++) {
            AppRun.tap(page, labels[i]);
            Intent orders = AppRun.started(activity);
            assertEquals(OrderManagerActivity.class.getName(), orders.getComponent().getClassName());
            // Each order label must pass its own index as "position"; the default of -1 makes a
            // missing extra fail the check.
            assertEquals(i, orders.getIntExtra("position", -1));
        }
        // links and screens run in parallel. tv_company is the same view that shows the team name
        // in the profile test, and here a click on it must open the company center.
        int[] links = {R.id.tv_agent, R.id.tv_company, R.id.tv_trade_manager, R.id.tv_crownd, R.id.tv_order, R.id.tv_read_record};
        Class<?>[] screens = {MyAgentActivity.class, CompanyCenterActivity.class, TradeManagerActivity.class,
                CrowdFundingManagerActivity.class, HandselManagerActivity.class, RecordsActivity.class};
        for (int i = 0; i < links.length; i++) {
            AppRun.click(page.findViewById(links[i]));
            Intent started = AppRun.started(activity);
            assertNotNull(started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
