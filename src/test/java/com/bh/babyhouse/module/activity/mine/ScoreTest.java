/*
 * Drives the points screen under Robolectric against a stub API server that is started fresh
 * before each test and stopped after it, so table edits never carry from one test to the next.
 * Each test signs in a fixture user by id and opens the screen with openScore, which returns only
 * once the expected score is shown. The test then taps through the screen and checks toasts,
 * started intents and the server's tables. The exchange flow spans three screens: the points
 * screen starts the exchange screen, which starts the card chooser. The chooser's result is handed
 * back by hand, and the password helper drives the dialog that guards the final submit.
 */
package com.bh.babyhouse.module.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.module.activity.WebViewActivity;
import com.zhouyou.recyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;

/** The points screen from the Me tab, its detail tabs, and exchanging points to a chosen card. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {
    /**
     * Tests read and write its tables directly as the backend's state, both to set up cases and to
     * check what a screen saved.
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

    /** Me tab, cell 0: the points screen, once its score has arrived. */
    static ActivityController<ScoreActivity> openScore(String score) throws Exception {
        // Robolectric only records an activity start, so the intent started by tapping cell 0 is
        // claimed and the points screen is built from it by hand.
        AppRun.tapMeCell(0);
        ActivityController<ScoreActivity> controller = Robolectric.buildActivity(ScoreActivity.class,
                AppRun.startedIntent(ScoreActivity.class.getName())).setup();
        // The score text doubles as the load signal: waiting for it, rather than idling a fixed
        // time, makes sure the network reply has been bound before anything reads the screen.
        AppRun.idleUntil(() -> score.equals(AppRun.text(controller.get(), R.id.tv_current_score)));
        AppRun.settle();
        return controller;
    }

    /**
     * Laying the activity out first makes the list and grid views create their rows; the texts of
     * the whole decor view then come back as one flat list for contains checks.
     */
    static List<String> shown(Activity activity) {
        AppRun.layout(activity);
        List<String> texts = new ArrayList<>();
        AppRun.texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void pointsShowTheTotalsAndBothDetailTabs() throws Exception {
        AppRun.signIn(server, "100001");
        // In the stub data user 100001 holds 1200 points, and the totals and detail rows checked
        // below belong to the same fixture.
        ScoreActivity score = openScore("1200").get();
        List<String> texts = shown(score);
        assertTrue(texts.toString(), texts.contains("3000") && texts.contains("成交奖励") && texts.contains("+2900"));
        assertTrue(texts.contains("邀请好友注册"));
        ((ViewPager) score.findViewById(R.id.vp)).setCurrentItem(1);
        AppRun.settle();
        texts = shown(score);
        assertTrue(texts.toString(), texts.contains("积分兑换") && texts.contains("-500"));
        AppRun.tap(score, R.id.btn_duihuan);
        // Only the start of the exchange screen is checked here; the screen itself is not built.
        AppRun.startedIntent(DuiHuanScoreActivity.class.getName());
    }

    @Test
    public void pointsGridLabelsTheExchangedPointsAsSuch() throws Exception {
        AppRun.signIn(server, "100001");
        ScoreActivity score = openScore("1200").get();
        // Finding the grid cell that holds "500" and then its caption ties the figure to its
        // label, rather than to any 500 elsewhere on screen.
        android.view.View cell = AppRun.row((android.view.ViewGroup) score.findViewById(R.id.gv), "500");
        assertTrue(AppRun.texts(cell).contains("已兑换积分"));
    }

    @Test
    public void exchangeNeedsAWithdrawalPasswordAndSeesOneSetMeanwhile() throws Exception {
        // User 100003 starts without a withdrawal password, so the first tap on exchange is
        // refused.
        AppRun.signIn(server, "100003");
        ActivityController<ScoreActivity> score = openScore("800");
        AppRun.tap(score.get(), R.id.btn_duihuan);
        assertEquals("请先设置提现密码", ShadowToast.getTextOfLatestToast());
        AppRun.startedIntent(TixianPswActivity.class.getName());
        // the password screen stores one; back on the points screen the exchange opens
        for (Map<String, Object> u : server.table("users")) if ("100003".equals(u.get("id"))) u.put("extract_pwd", "654321");
        // Pausing and then resuming runs the activity's resume path, which must pick up the new
        // password; without this cycle the second tap would be refused again.
        score.pause().resume();
        AppRun.settle();
        AppRun.tap(score.get(), R.id.btn_duihuan);
        AppRun.startedIntent(DuiHuanScoreActivity.class.getName());
    }

    @Test
    public void exchangeRulesLinkOpensTheExchangeRules() throws Exception {
        AppRun.signIn(server, "100001");
        AppRun.tap(openScore("1200").get(), R.id.btn_duihuan);
        AppRun.tap(AppRun.started(DuiHuanScoreActivity.class), R.id.tv_agreement);
        // The rules page is started only after a reply, so the test waits until a start is queued
        // before claiming it.
        AppRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("房宝贝积分兑换规则", AppRun.text(AppRun.started(WebViewActivity.class), R.id.tvTitle));
    }

    @Test
    public void userWithoutRealNameIsSentToVerify() throws Exception {
        // User 100002 has no verified real name, so the points screen raises the tip dialog as
        // soon as it opens.
        AppRun.signIn(server, "100002");
        ScoreActivity score = openScore("300").get();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        AppRun.tap(tip.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.startedIntent(IdentifyActivity.class.getName());
        // Confirming the tip both starts verification and finishes the points screen, so the user
        // cannot drop back onto it.
        assertTrue(score.isFinishing());
    }

    /** Types into the app's password dialog and confirms. */
    static void password(String text) {
        // Takes the most recent dialog, so it must be called straight after the tap that opens the
        // password dialog.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(text);
        AppRun.tap(dialog.findViewById(R.id.btn_sure));
    }

    @Test
    public void pointsAreExchangedToTheChosenCardWithThePassword() throws Exception {
        AppRun.signIn(server, "100001");
        AppRun.tap(openScore("1200").get(), R.id.btn_duihuan);
        DuiHuanScoreActivity exchange = AppRun.started(DuiHuanScoreActivity.class);
        assertEquals("10:1", AppRun.text(exchange, R.id.tv_proportion));
        // While inputs are missing, each submit must give a toast naming the first one missing;
        // the steps below fill the inputs one at a time, in the order the screen checks them.
        AppRun.tap(exchange, R.id.btn);
        assertEquals("请选择开户账号", ShadowToast.getTextOfLatestToast());

        AppRun.tap(exchange, R.id.ll_choose_bank);
        android.content.Intent started = AppRun.startedIntent(ChooseBankCardsActivity.class.getName());
        // The chooser is built from the intent the exchange screen started, because Robolectric
        // does not launch it.
        ChooseBankCardsActivity choose = Robolectric.buildActivity(ChooseBankCardsActivity.class, started).setup().get();
        AppRun.idleUntil(() -> shown(choose).contains("中国建设银行"));
        XRecyclerView rv = choose.findViewById(R.id.rv);
        // The row tapped is the card whose id, 1, ends up in the cash-out row checked at the end.
        AppRun.tap(rv.getChildAt(1));
        // Hands the chooser's result back to the exchange screen, as the platform would through
        // onActivityResult.
        AppRun.returnResult(exchange, started, choose);
        assertEquals("6217001210001234567", AppRun.text(exchange, R.id.tv_bank_number));

        AppRun.tap(exchange, R.id.btn);
        assertEquals("请输入兑换数量", ShadowToast.getTextOfLatestToast());
        // This fills the amount with the whole balance, which is why the cash-out row records 1200
        // points and the user's score drops to 0.
        AppRun.tap(exchange, R.id.tv_all);
        AppRun.tap(exchange, R.id.btn);
        assertEquals("请同意《房宝贝积分兑换规则》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) exchange.findViewById(R.id.cb)).setChecked(true);
        AppRun.tap(exchange, R.id.btn);
        // An empty password is refused on the device with an immediate toast; a wrong one is
        // refused by the server, so that toast arrives later and has to be waited for.
        password("");
        assertEquals("请输入提现密码", ShadowToast.getTextOfLatestToast());
        AppRun.tap(exchange, R.id.btn);
        password("000000");
        AppRun.idleUntil(() -> "提现密码错误".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.tap(exchange, R.id.btn);
        password("123456");
        AppRun.idleUntil(exchange::isFinishing);
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        // Row 0 of the cash-out table is read as the request this test just submitted.
        Map<String, Object> cashOut = server.table("estratto").get(0);
        assertEquals("1200", cashOut.get("points"));
        assertEquals("1", cashOut.get("bank_card_id"));
        // Row 0 of users is the signed-in user 100001.
        assertEquals("0", server.table("users").get(0).get("score"));
    }
}
