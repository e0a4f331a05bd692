/*
 * Drives the broker application from the Me tab against an ApiServer that each test starts and
 * stops. Each test creates and signs in a fresh real-name-checked user, then fills
 * AgentIntoActivity and checks the rows the server stored and the screen that opens next. apply()
 * is the shared successful path: it picks pictures, answers the sex dialog and the area result,
 * and fills the company and estate through pickFromList. verifiedUser, pickFromList and search are
 * package-level statics that the other join tests reuse. apply() expects verifiedUser to have
 * signed in a user already.
 */
package com.bh.babyhouse.module.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.module.activity.agent.AgentIntoActivity;
import com.bh.babyhouse.module.activity.agent.CompanysActivity;
import com.bh.babyhouse.module.activity.base.AreaActivity;
import com.bh.babyhouse.module.activity.pay.PayActivity;
import com.bh.babyhouse.module.activity.pay.PayingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import apistub.ApiServer;

/** A broker applies from the Me tab, picking the company and the estate from their lists. */
@RunWith(RobolectricTestRunner.class)
public class BrokerJoinTest {
    /**
     * Replaced for every test, so table contents never carry over between tests.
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

    /** A new user who passed the real-name check and has applied for nothing. */
    static String verifiedUser(ApiServer server, String phone) {
        Map<String, Object> user = server.createUser(phone, "abc123");
        // "3" on the row createUser returns is the value these tests use for a user who has passed
        // the real-name check.
        user.put("is_real_auth", "3");
        // The id is turned into a String so it can be passed to signIn and compared with the
        // user_id column as text.
        String id = String.valueOf(user.get("id"));
        AppRun.signIn(server, id);
        return id;
    }

    /** Opens the picker the view starts, waits for its rows, taps one and hands the pick back. */
    static void pickFromList(Activity form, int opener, Class<? extends Activity> picker, int rows, int row) throws Exception {
        // The tap has to come first: startedIntent can only find the intent after the form has
        // launched the picker, and the picker is built with that same intent so its extras match.
        AppRun.tap(form, opener);
        Intent started = AppRun.startedIntent(picker.getName());
        Activity list = Robolectric.buildActivity(picker, started).setup().get();
        ListView lv = list.findViewById(R.id.lv);
        // The list fills asynchronously, so the wait is on the exact count, for example 2
        // companies or 4 estates; this also makes sure the requested row index exists before it is
        // tapped.
        AppRun.idleUntil(() -> lv.getCount() == rows);
        AppRun.tap(AppRun.row(list, lv, row));
        // Hands the picker's result back to the form against the intent it was started with, as a
        // real return from the picker would.
        AppRun.returnResult(form, started, list);
    }

    /** From the Me tab: fills the broker form and sends it; returns the join fee screen it opens. */
    private PayActivity apply() throws Exception {
        // Me cell 7 is the broker entry; for a user who has applied for nothing it opens the
        // application form.
        AppRun.tapMeCell(7);
        AgentIntoActivity form = AppRun.started(AgentIntoActivity.class);
        File picture = AppRun.picture("agent");
        AppRun.pickPicture(form, form.findViewById(R.id.ll_header), picture);
        // The second picture goes to the add button of the first grid cell, which is the
        // qualification picture, not the header.
        AppRun.pickPicture(form, AppRun.row(form, form.findViewById(R.id.gv), 0).findViewById(R.id.add_img), picture);
        // Each picked picture is uploaded at once, so the wait for 2 upload rows ensures both
        // paths exist before the form is sent.
        AppRun.idleUntil(() -> server.table("uploads").size() == 2);
        ((EditText) form.findViewById(R.id.et_realname)).setText("孙悦");
        ((EditText) form.findViewById(R.id.et_phone)).setText("B0077");
        AppRun.tap(form, R.id.tv_sex);
        // The dialog's tv2 choice is stored as sex "1", which the first test asserts.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv2));
        AppRun.tap(form, R.id.tv_area);
        // The area screen is not run; its result, a city name under "data", is fed straight in,
        // and the application then stores area_attr_id "1".
        shadowOf(form).receiveResult(AppRun.startedIntent(AreaActivity.class.getName()), Activity.RESULT_OK,
                new Intent().putExtra("data", "杭州市"));
        // Row 1 of the 2 companies is the one stored as broker_company_join_id "2", whose name is
        // asserted below.
        pickFromList(form, R.id.tv_company, CompanysActivity.class, 2, 1);
        pickFromList(form, R.id.tv_village, VillagesActivity.class, 4, 0);
        assertEquals("钱塘置业顾问有限公司", AppRun.text(form, R.id.tv_company));
        assertEquals("西溪花园", AppRun.text(form, R.id.tv_village));
        ((CheckBox) form.findViewById(R.id.cb)).setChecked(true);
        AppRun.tap(form, R.id.btn_next);
        // The form finishes only after the server accepts the application, and only then is the
        // fee screen started.
        AppRun.idleUntil(form::isFinishing);
        return AppRun.started(PayActivity.class);
    }

    @Test
    public void brokerApplicationIsStoredAndGoesToTheJoinFee() throws Exception {
        String uid = verifiedUser(server, "13900000077");
        PayActivity pay = apply();
        // The broker join fee shown is 300.
        assertEquals("300", AppRun.text(pay, R.id.tv_price));
        // Index 2 because the table already holds two rows before the test runs (the last test
        // still counts 2 after every refusal), so the new application is the third row.
        Map<String, Object> application = server.table("broker_people_join").get(2);
        assertEquals(uid, application.get("user_id"));
        // A new application is stored with status "1".
        assertEquals("1", application.get("status"));
        assertEquals("孙悦", application.get("nickname"));
        assertEquals("1", application.get("sex"));
        assertEquals("2", application.get("broker_company_join_id"));
        assertEquals("1", application.get("area_attr_id"));
        // The grid picture and the header picture land under different upload folders, so each
        // column is checked by its own prefix.
        assertTrue(String.valueOf(application.get("broker_people_img")).startsWith("/uploads/file/"));
        assertTrue(String.valueOf(application.get("head_portrait")).startsWith("/uploads/head_portrait/"));
    }

    @Test
    public void pendingApplicationIsChargedTheFeeItShows() throws Exception {
        verifiedUser(server, "13900000076");
        apply();
        // On a second visit the same Me cell opens PayingActivity instead of the form, because the
        // application is now waiting for its fee.
        AppRun.tapMeCell(7);
        PayingActivity order = AppRun.started(PayingActivity.class);
        List<Map<String, Object>> orders = server.table("orders");
        // The last orders row is the one the application created, and its amount must be the price
        // that screen shows.
        assertEquals(orders.get(orders.size() - 1).get("amount"), AppRun.text(order, R.id.tv_price));
    }

    /** Types into the picker's title search and runs the keyboard's search action. */
    static void search(Activity picker, String keyword) {
        EditText et = picker.findViewById(R.id.et_search);
        et.setText(keyword);
        // Runs the search action as the keyboard would, so the picker's editor-action listener
        // does the search without a button press.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void companyAndEstatePickersSearchByKeyword() throws Exception {
        verifiedUser(server, "13900000078");
        // The pickers are built directly with no intent; they still load their full lists on
        // start.
        CompanysActivity companys = Robolectric.buildActivity(CompanysActivity.class).setup().get();
        ListView lv = companys.findViewById(R.id.lv);
        AppRun.idleUntil(() -> lv.getCount() == 2);
        search(companys, "钱塘");
        // The keyword narrows 2 companies to 1, and an unknown keyword below empties the list
        // instead of leaving the last results.
        AppRun.idleUntil(() -> lv.getCount() == 1);
        assertEquals("钱塘置业顾问有限公司", ((android.widget.TextView) AppRun.row(companys, lv, 0).findViewById(R.id.tv_title)).getText().toString());
        search(companys, "没有这家");
        AppRun.idleUntil(() -> lv.getCount() == 0);

        VillagesActivity villages = Robolectric.buildActivity(VillagesActivity.class).setup().get();
        ListView estates = villages.findViewById(R.id.lv);
        AppRun.idleUntil(() -> estates.getCount() == 4);
        // Of the 4 estates only one matches this keyword.
        search(villages, "上海");
        AppRun.idleUntil(() -> estates.getCount() == 1);
        assertEquals("陆家嘴公寓", ((android.widget.TextView) AppRun.row(villages, estates, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void brokerFormAsksForEachMissingItemInTurn() throws Exception {
        verifiedUser(server, "13900000079");
        AppRun.tapMeCell(7);
        AgentIntoActivity form = AppRun.started(AgentIntoActivity.class);
        // Each tap of next shows only the first unmet requirement. The order is header, name,
        // phone, sex, area, company, estate, qualification picture, then agreement, so each step
        // satisfies one check and expects the next.
        AppRun.tap(form, R.id.btn_next);
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        AppRun.pickPicture(form, form.findViewById(R.id.ll_header), AppRun.picture("agent"));
        AppRun.idleUntil(() -> server.table("uploads").size() == 1);
        AppRun.tap(form, R.id.btn_next);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_realname)).setText("孙悦");
        AppRun.tap(form, R.id.btn_next);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("B0079");
        AppRun.tap(form, R.id.btn_next);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        AppRun.tap(form, R.id.tv_sex);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv3));
        AppRun.tap(form, R.id.btn_next);
        assertEquals("请选择所属区域", ShadowToast.getTextOfLatestToast());
        ((android.widget.TextView) form.findViewById(R.id.tv_area)).setText("杭州市");
        AppRun.tap(form, R.id.btn_next);
        assertEquals("请选择公司", ShadowToast.getTextOfLatestToast());
        pickFromList(form, R.id.tv_company, CompanysActivity.class, 2, 0);
        AppRun.tap(form, R.id.btn_next);
        assertEquals("请选择小区", ShadowToast.getTextOfLatestToast());
        pickFromList(form, R.id.tv_village, VillagesActivity.class, 4, 1);
        AppRun.tap(form, R.id.btn_next);
        assertEquals("请上传资格证", ShadowToast.getTextOfLatestToast());
        AppRun.pickPicture(form, AppRun.row(form, form.findViewById(R.id.gv), 0).findViewById(R.id.add_img), AppRun.picture("card"));
        AppRun.idleUntil(() -> server.table("uploads").size() == 2);
        AppRun.tap(form, R.id.btn_next);
        assertEquals("请同意入驻协议", ShadowToast.getTextOfLatestToast());
        // Every attempt was refused, so the table still holds only its two earlier rows.
        assertEquals(2, server.table("broker_people_join").size());
    }
}
