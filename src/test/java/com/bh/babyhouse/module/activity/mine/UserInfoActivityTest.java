/*
 * Covers the profile screen and each editor it opens, for user 100002. Every test starts from a
 * loaded profile and works on the user's row held in me. Editors are driven with the typing and
 * tapping helpers, and their toasts are checked. What each editor saved is then read back from me,
 * and where it shows, from the profile screen itself. The address tests go through chooseArea,
 * which walks address screen, area chooser and back, passing the chooser's result by hand because
 * Robolectric does not deliver results between activities built on their own.
 */
package com.bh.babyhouse.module.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.module.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import apistub.ApiServer;

/** The profile and what it edits (avatar, nickname, sex, passwords, phone, address). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private ApiServer server;
    /**
     * Row 1 of users is the signed-in user 100002; tests change it to play a backend edit and read
     * it to see what a screen saved.
     */
    private Map<String, Object> me;
    private UserInfoActivity info;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        AppRun.signIn(server, "100002");
        me = server.table("users").get(1);
        info = AppRun.fromMe(R.id.tv_change, UserInfoActivity.class);
        // Waiting for the nickname makes sure the profile reply has been bound before any test
        // reads the screen.
        AppRun.idleUntil(() -> AppRun.text(info, R.id.user_name).equals("李娜"));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void profileShowsTheUserAndReloadsOnRefresh() throws Exception {
        assertEquals("女", AppRun.text(info, R.id.tv_sex));
        assertEquals("13800000002", AppRun.text(info, R.id.tv_phone));
        assertEquals("浙江省 杭州市 西湖区", AppRun.text(info, R.id.tv_address));
        me.put("nickname", "娜娜");
        // This broadcast action makes the profile screen load again from the server, so the
        // nickname edited in the table shows up afterwards.
        info.sendBroadcast(new Intent("refresh_user_info"));
        AppRun.idleUntil(() -> AppRun.text(info, R.id.user_name).equals("娜娜"));
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndACancelledShotUploadsNothing() throws Exception {
        AppRun.click(info.findViewById(R.id.ll_header));
        AppRun.pickFromAlbum(info);
        // The album pick is uploaded and stored as the user's avatar path; waiting on that path
        // shows the whole upload finished.
        AppRun.idleUntil(() -> String.valueOf(me.get("avatars")).startsWith("/uploads/head_portrait/"));
        // Settling before the count lets any late second upload land, so the check would see it.
        AppRun.settle();
        assertEquals(1, server.table("uploads").size());
        AppRun.click(info.findViewById(R.id.ll_header));
        // A cancelled result with null data is fed back for the request choosePhoto returns; the
        // screen must upload nothing, so the table keeps only the album upload.
        shadowOf(info).receiveResult(AppRun.choosePhoto(info, 0), Activity.RESULT_CANCELED, null);
        AppRun.settle();
        assertEquals(1, server.table("uploads").size());
    }

    @Test
    public void nicknameDialogSavesTheNameAndRefusesAnEmptyOne() throws Exception {
        AppRun.click(info.findViewById(R.id.user_name));
        // The first dialog is confirmed with the field empty and must refuse it; a fresh dialog is
        // then opened for the real edit.
        assertEquals("请输入昵称", AppRun.toast(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure)));
        AppRun.click(info.findViewById(R.id.user_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("输入昵称", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ((TextView) dialog.findViewById(R.id.et_name)).setText("小李");
        assertEquals("修改成功", AppRun.toast(dialog.findViewById(R.id.btn_sure)));
        AppRun.idleUntil(() -> AppRun.text(info, R.id.user_name).equals("小李"));
        assertEquals("小李", me.get("nickname"));
    }

    @Test
    public void sexDialogSavesTheChoice() throws Exception {
        AppRun.click(info.findViewById(R.id.tv_sex));
        // Choosing tv2 must store sex "1" and show its label on the profile.
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv2));
        AppRun.idleUntil(() -> AppRun.text(info, R.id.tv_sex).equals("男"));
        assertEquals("1", me.get("sex"));
    }

    @Test
    public void loginPasswordChangeSignsOut() throws Exception {
        AppRun.click(info.findViewById(R.id.tv_login_password));
        SetLoginPswActivity psw = AppRun.next(SetLoginPswActivity.class);
        AppRun.type(psw, R.id.input_init, "abc123");
        AppRun.type(psw, R.id.input_new, "xyz789");
        AppRun.type(psw, R.id.input_new_sure, "xyz789");
        assertEquals("密码修改成功", AppRun.toast(psw.findViewById(R.id.btn_save)));
        // A successful change signs the user out: the login screen starts and the token is
        // cleared.
        AppRun.next(LoginActivity.class);
        assertEquals("", PreferencesHelper.find("token", ""));
        assertEquals("xyz789", me.get("password"));
    }

    @Test
    public void loginPasswordFormChecks() throws Exception {
        AppRun.click(info.findViewById(R.id.tv_login_password));
        SetLoginPswActivity psw = AppRun.next(SetLoginPswActivity.class);
        // The form checks old, new and confirm in that order, then whether the two new entries
        // match; each step fills just the field the last toast named.
        assertEquals("请输入原密码", AppRun.toast(psw.findViewById(R.id.btn_save)));
        AppRun.type(psw, R.id.input_init, "wrong1");
        assertEquals("请输入新密码", AppRun.toast(psw.findViewById(R.id.btn_save)));
        AppRun.type(psw, R.id.input_new, "xyz789");
        assertEquals("请确认新密码", AppRun.toast(psw.findViewById(R.id.btn_save)));
        AppRun.type(psw, R.id.input_new_sure, "xyz780");
        assertEquals("新密码与确认新密码不一致", AppRun.toast(psw.findViewById(R.id.btn_save)));
        AppRun.type(psw, R.id.input_new_sure, "xyz789");
        // The old password typed is wrong1 while the stored one is abc123, so only the server can
        // refuse it; the stored password stays unchanged.
        assertEquals("原密码错误", AppRun.toast(psw.findViewById(R.id.btn_save)));
        assertEquals("abc123", me.get("password"));
    }

    @Test
    public void phoneChangeNeedsBothCodes() throws Exception {
        AppRun.click(info.findViewById(R.id.tv_phone));
        ChangePhoneActivity change = AppRun.next(ChangePhoneActivity.class);
        assertEquals("13800000002", AppRun.text(change, R.id.tv_phone));
        assertEquals("输入原手机接收到的验证码", AppRun.toast(change.findViewById(R.id.btn_save)));
        assertEquals("发送成功", AppRun.toast(change.findViewById(R.id.send_code)));
        // smsCode reads the code the stub issued for that number, so the test needs no fixed code.
        AppRun.type(change, R.id.input_verify_code, server.smsCode("13800000002"));
        AppRun.type(change, R.id.et_phone, "13900000005");
        assertEquals("发送成功", AppRun.toast(change.findViewById(R.id.send_code_new)));
        AppRun.type(change, R.id.input_verify_code_new, server.smsCode("13900000005"));
        // A plain click is used because this result is seen through the profile refreshing and the
        // screen finishing, not through a toast.
        change.findViewById(R.id.btn_save).performClick();
        AppRun.idleUntil(() -> AppRun.text(info, R.id.tv_phone).equals("13900000005"));
        assertTrue(change.isFinishing());
        assertEquals("13900000005", me.get("phone"));
    }

    @Test
    public void withdrawalPasswordFormChecksThenSaves() throws Exception {
        AppRun.click(info.findViewById(R.id.tv_tixian_psw));
        TixianPswActivity tixian = AppRun.next(TixianPswActivity.class);
        // The withdrawal form checks the code first, then the password, the confirmation and
        // whether they match; saving writes extract_pwd and finishes the screen.
        assertEquals("请输入验证码", AppRun.toast(tixian.findViewById(R.id.btn_save)));
        assertEquals("发送成功", AppRun.toast(tixian.findViewById(R.id.send_code)));
        AppRun.type(tixian, R.id.input_verify_code, server.smsCode("13800000002"));
        assertEquals("请输入提现密码", AppRun.toast(tixian.findViewById(R.id.btn_save)));
        AppRun.type(tixian, R.id.input_pwd, "654321");
        assertEquals("请确认提现密码", AppRun.toast(tixian.findViewById(R.id.btn_save)));
        AppRun.type(tixian, R.id.input_sure_pwd, "654320");
        assertEquals("提现密码与确认提现密码不一致", AppRun.toast(tixian.findViewById(R.id.btn_save)));
        AppRun.type(tixian, R.id.input_sure_pwd, "654321");
        assertEquals("提现密码设置成功", AppRun.toast(tixian.findViewById(R.id.btn_save)));
        assertTrue(tixian.isFinishing());
        assertEquals("654321", me.get("extract_pwd"));
    }

    /** Profile → 收货地址 → the area chooser: taps the rows (column 0-2, row) in turn, confirms, and shows the address screen. */
    private SettingAddressActivity chooseArea(int... picks) throws Exception {
        AppRun.click(info.findViewById(R.id.tv_address));
        SettingAddressActivity address = AppRun.next(SettingAddressActivity.class);
        AppRun.idleUntil(() -> AppRun.text(address, R.id.tv_detail).equals("文三路100号"));
        AppRun.click(address.findViewById(R.id.tv_address));
        ShadowActivity.IntentForResult request = shadowOf(address).getNextStartedActivityForResult();
        // The address screen must start the chooser for a result with request code 1010, and the
        // result is later fed back on that same request.
        assertEquals(1010, request.requestCode);
        AreaChooseActivity area = Robolectric.buildActivity(AreaChooseActivity.class, request.intent).setup().get();
        int[] columns = {R.id.one_listView, R.id.two_listView, R.id.three_listView};
        for (int i = 0; i < picks.length; i += 2) {
            ListView lv = area.findViewById(columns[picks[i]]);
            AppRun.idleUntil(() -> lv.getAdapter().getCount() > 0);
            AppRun.click(lv.getAdapter().getView(picks[i + 1], null, lv));
        }
        AppRun.click(area.findViewById(R.id.tv_more));
        // Robolectric does not pass results between activities built on their own, so the
        // chooser's result code and intent are delivered to the address screen by hand.
        shadowOf(address).receiveResult(request.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        return address;
    }

    @Test
    public void addressFromTheAreaChooserAndTheTypedDetailAreSaved() throws Exception {
        SettingAddressActivity address = chooseArea(0, 0, 1, 0, 2, 1);
        assertEquals("浙江省 杭州市 滨江区", AppRun.text(address, R.id.tv_address));
        AppRun.type(address, R.id.tv_detail, "江南大道1号");
        assertEquals("修改成功", AppRun.toast(address.findViewById(R.id.btn_save)));
        assertEquals("滨江区", me.get("area"));
        assertEquals("江南大道1号", me.get("address"));
        AppRun.idleUntil(() -> AppRun.text(info, R.id.tv_address).equals("浙江省 杭州市 滨江区"));
    }

    @Test
    public void anotherProvinceDropsTheCityAndDistrictChosenBefore() throws Exception {
        // 浙江省 / 宁波市 / 海曙区, then 上海市
        SettingAddressActivity address = chooseArea(0, 0, 1, 1, 2, 1, 0, 1);
        assertEquals("上海市", AppRun.text(address, R.id.tv_address).trim());
    }
}
