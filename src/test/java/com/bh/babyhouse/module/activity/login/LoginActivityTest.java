/*
 * Robolectric tests cover the login screen's sign-in, registration and password-reset forms, the
 * WeChat and QQ buttons, and leaving without signing in. Before each test a server is started and
 * the launcher opened. Tapping the fourth bottom-menu item while signed out leads to
 * LoginActivity, which is kept in login. Helpers type into that screen, read the toast a view
 * gives, or find a user row by phone in the server's users table. Checks compare toasts, the next
 * activity, the userId and token saved in PreferencesHelper, and the server's rows.
 */
package com.bh.babyhouse.module.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.module.activity.MainActivity;
import com.bh.babyhouse.module.activity.WebViewActivity;
import com.bh.babyhouse.weiget.BottomMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import apistub.ApiServer;

/** Sign-in, registration, password reset, WeChat and QQ sign-in, browsing without sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ApiServer server;
    /**
     * Set in start for every test; type and toast act on it.
     */
    private LoginActivity login;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        // the Me tab of the launcher sends a signed-out user to the login screen
        Activity main = AppRun.launch().get();
        AppRun.settle();
        // Child 3 of the bottom menu is the Me tab. With no user signed in it starts
        // LoginActivity.
        AppRun.click(((BottomMenu) main.findViewById(R.id.bottom_menu)).getChildAt(3));
        login = AppRun.next(LoginActivity.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    private void type(int id, String text) {
        AppRun.type(login, id, text);
    }

    private String toast(int id) throws Exception {
        // Hands the view with this id to AppRun.toast. The tests call it on buttons and compare
        // the result with the expected toast text.
        return AppRun.toast(login.findViewById(id));
    }

    /**
     * Scans users in order and returns the first row with that phone. It returns null when none
     * exists, which registerFormChecks relies on to show that no account was made.
     */
    private Map<String, Object> user(String phone) {
        for (Map<String, Object> u : server.table("users")) {
            if (phone.equals(u.get("phone"))) return u;
        }
        return null;
    }

    @Test
    public void signInWithPhoneAndPassword() throws Exception {
        type(R.id.input_login_mobile, "13800000001");
        type(R.id.input_login_pwd, "abc123");
        login.findViewById(R.id.login_btn).performClick();
        // Sign-in completes asynchronously; the screen finishing marks success.
        AppRun.idleUntil(login::isFinishing);
        AppRun.next(MainActivity.class);
        // The saved userId and token must be those of the server's row for that phone.
        assertEquals("100001", PreferencesHelper.find("userId", ""));
        assertEquals(user("13800000001").get("token"), PreferencesHelper.find("token", ""));
    }

    @Test
    public void signInFormChecksAndServerRefusal() throws Exception {
        // Each fix moves the check on to the next rule: empty phone, malformed phone, empty
        // password, a two-character password under the 6-character minimum, then the wrong
        // password refused by the server.
        assertEquals("请输入手机号！", toast(R.id.login_btn));
        type(R.id.input_login_mobile, "12345");
        assertEquals("请输入正确手机号！", toast(R.id.login_btn));
        type(R.id.input_login_mobile, "13800000001");
        assertEquals("请输入密码！", toast(R.id.login_btn));
        type(R.id.input_login_pwd, "ab");
        assertEquals("密码限制6~18位字母和数字", toast(R.id.login_btn));
        type(R.id.input_login_pwd, "abc999");
        assertEquals("账号或密码错误", toast(R.id.login_btn));
        // A refused sign-in saves no token, so find returns its default empty string.
        assertEquals("", PreferencesHelper.find("token", ""));
    }

    @Test
    public void registerWithSmsCodeThenSignedIn() throws Exception {
        AppRun.click(login.findViewById(R.id.tab_reg));
        type(R.id.input_reg_mobile, "13900000009");
        // The server keeps the code sent to each phone, and smsCode reads it back for the next
        // field.
        assertEquals("发送成功", toast(R.id.send_code));
        type(R.id.input_reg_checkcode, server.smsCode("13900000009"));
        type(R.id.input_reg_password, "pass123");
        // The referrer id ends up as rec_id on the new user's row.
        type(R.id.invi_id, "100001");
        ((CheckBox) login.findViewById(R.id.agree_checkbox)).setChecked(true);
        login.findViewById(R.id.reg_btn).performClick();
        AppRun.idleUntil(login::isFinishing);
        AppRun.next(MainActivity.class);
        Map<String, Object> u = user("13900000009");
        assertEquals("100001", u.get("rec_id"));
        assertEquals(u.get("id"), PreferencesHelper.find("userId", ""));
        assertEquals(u.get("token"), PreferencesHelper.find("token", ""));
    }

    @Test
    public void registerFormChecksAndAgreementLinks() throws Exception {
        AppRun.click(login.findViewById(R.id.tab_reg));
        type(R.id.input_reg_mobile, "13900000009");
        type(R.id.input_reg_password, "pass123");
        // The checks run in order: code missing, agreement unchecked, a five-digit referrer id,
        // then a code never requested.
        assertEquals("请输入验证码！", toast(R.id.reg_btn));
        type(R.id.input_reg_checkcode, "000000");
        assertEquals("请同意注册协议！", toast(R.id.reg_btn));
        ((CheckBox) login.findViewById(R.id.agree_checkbox)).setChecked(true);
        type(R.id.invi_id, "12345");
        assertEquals("推荐人ID必须6位数字", toast(R.id.reg_btn));
        type(R.id.invi_id, "100001");
        assertEquals("请先获取验证码", toast(R.id.reg_btn));
        // No form check passed all the way, so no user row was created.
        assertNull(user("13900000009"));
        // the privacy policy link of the form opens the in-app browser
        TextView tv = login.findViewById(R.id.tv_private);
        ((Spanned) tv.getText()).getSpans(0, 19, ClickableSpan.class)[0].onClick(tv);
        assertEquals("隐私协议", AppRun.next(WebViewActivity.class).getIntent().getStringExtra("title"));
    }

    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        AppRun.click(login.findViewById(R.id.btn_forgot_pwd));
        PasswordManagerActivity reset = AppRun.next(PasswordManagerActivity.class);
        // Pressing reset with an empty phone stops at the phone prompt.
        assertEquals("请输入手机号！", AppRun.toast(reset.findViewById(R.id.btn)));
        AppRun.type(reset, R.id.input_mobile, "13800000002");
        assertEquals("发送成功", AppRun.toast(reset.findViewById(R.id.send_code)));
        AppRun.type(reset, R.id.input_verify_code, server.smsCode("13800000002"));
        AppRun.type(reset, R.id.input_pwd, "newpass1");
        assertEquals("密码重置成功", AppRun.toast(reset.findViewById(R.id.btn)));
        // A successful reset finishes the screen.
        assertTrue(reset.isFinishing());
        // The new password is written to that user's row as typed.
        assertEquals("newpass1", user("13800000002").get("password"));
    }

    @Test
    public void wechatAndQqSignInLeaveTheUserSignedOut() throws Exception {
        // No WeChat client exists on the test device, and the QQ button ends in its not-signed-in
        // toast.
        assertEquals("您的设备未安装微信客户端", toast(R.id.wechat_login));
        assertEquals("QQ未登录", toast(R.id.qq_login));
        assertEquals("", PreferencesHelper.find("token", ""));
        // Neither button saves a token or starts another activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void browseWithoutSignIn() throws Exception {
        // This button returns to MainActivity and finishes the login screen without signing in.
        AppRun.click(login.findViewById(R.id.btn_gyg));
        AppRun.next(MainActivity.class);
        assertTrue(login.isFinishing());
    }
}
