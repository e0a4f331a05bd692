/*
 * Checks where each entry of the settings screen leads: a dial intent, web pages, the agreement
 * list, sign-out and the app update. Before every test, start signs in user 100002 and opens
 * settings through the Me tab, then waits for the service number, so every test begins on a loaded
 * screen. The update test confirms the update dialog and runs the download service by hand with
 * Robolectric. A file planted first in shared storage must be ignored: the installed file's bytes
 * are compared with those the stub server serves.
 */
package com.bh.babyhouse.module.activity.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.app.version_manager.DownLoadService;
import com.bh.babyhouse.app.version_manager.UpdateAlertDialog;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.module.activity.WebViewActivity;
import com.bh.babyhouse.module.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import apistub.ApiServer;

/** Settings, agreements, the in-app browser, the app update. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private ApiServer server;
    private SettingActivity setting;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        AppRun.signIn(server, "100002");
        setting = AppRun.fromMe(R.id.tv_more, SettingActivity.class);
        // The service number arrives with the settings reply; waiting for it means that request
        // has finished, and the dial test relies on this exact number.
        AppRun.idleUntil(() -> AppRun.text(setting, R.id.tv_kefu_number).equals("400-800-1234"));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Web pages are started only after a network reply, so this waits for a queued start; claiming
     * it earlier would find nothing.
     */
    private WebViewActivity web() throws Exception {
        AppRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppRun.next(WebViewActivity.class);
    }

    @Test
    public void servicePhoneDialsAndInfoPageOpens() throws Exception {
        AppRun.click(setting.findViewById(R.id.ll_kefu));
        Intent dial = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-800-1234"), dial.getData());
        AppRun.click(setting.findViewById(R.id.tv_about));
        WebViewActivity page = web();
        assertEquals("关于我们", AppRun.text(page, R.id.tvTitle));
        // The about page is loaded as HTML data rather than from a URL, so the shadow's last
        // loadDataWithBaseURL call is inspected.
        String html = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("房宝贝"));
    }

    @Test
    public void agreementsListOpensTheAgreementPage() throws Exception {
        AppRun.click(setting.findViewById(R.id.tv_agree));
        AgreementsActivity agreements = AppRun.next(AgreementsActivity.class);
        ListView lv = agreements.findViewById(R.id.lv);
        // The list is filled after a reply, so the click waits until all three items are in the
        // adapter.
        AppRun.idleUntil(() -> lv.getAdapter().getCount() == 3);
        // Position 1 picks the second agreement, whose page is loaded from a URL rather than from
        // data.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        WebViewActivity page = web();
        assertEquals("房宝贝隐私政策", AppRun.text(page, R.id.tvTitle));
        assertEquals("http://www.api-host.example/agreement/privacy",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void logoutSignsOutAndOpensLogin() throws Exception {
        AppRun.click(setting.findViewById(R.id.btn));
        AppRun.next(LoginActivity.class);
        // An empty default means the token is cleared or absent; either way the user counts as
        // signed out.
        assertEquals("", PreferencesHelper.find("token", ""));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        AppRun.click(setting.findViewById(R.id.tv_update_version));
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateAlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本1.0.2：优化看房预约，修复已知问题", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        AppRun.click(dialog.findViewById(R.id.dialog_sure));
        // Confirming the dialog only starts the download service; Robolectric records that intent,
        // and the service is built from it below.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // the device's storage holds the download
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a file that another app left in shared storage under the package's name is not installed
        File planted = new File(Environment.getExternalStorageDirectory(), "Update/BHApp_1.0.2.apk");
        planted.getParentFile().mkdirs();
        // These three bytes differ from the served apk, so if the service installed this file
        // instead of its own download, the final byte comparison fails.
        Files.write(planted.toPath(), new byte[]{1, 2, 3});
        // create and then startCommand with flags 0 and startId 1 run the service's download path
        // as a real start would.
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        AppRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] served;
        // The apk is fetched straight from the stub server to obtain the bytes the install must
        // match.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/uploads/apk/babyhouse_1.0.2.apk").openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            served = out.toByteArray();
        }
        // The install intent's data path must name a file holding exactly the served bytes.
        assertArrayEquals(served, Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    @Test
    public void latestVersionShowsTheVersionPage() throws Exception {
        // Removing every version row whose url is not empty leaves no downloadable update, so
        // tapping update opens the version notes page instead of the dialog.
        server.table("versions").removeIf(v -> !"".equals(v.get("url")));
        AppRun.click(setting.findViewById(R.id.tv_update_version));
        assertEquals("版本说明", AppRun.text(web(), R.id.tvTitle));
    }
}
