/*
 * Tests the real-name check screen (IdentifyActivity) for user 100002 against a fresh ApiServer.
 * open() goes through bottom menu item 3 and the Me grid's cell 5, then waits until the button
 * shows the expected label. The same helper therefore checks which state loaded: new, under review
 * or rejected. submit() taps that button and returns the toast it raises. The tests walk the
 * validation order, check the stored identity row, and resubmit a rejected row.
 */
package com.bh.babyhouse.module.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.module.fragment.main.MeFragment;
import com.bh.babyhouse.weiget.BottomMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import apistub.ApiServer;

/** The real-name check, opened from the Me tab's grid. */
@RunWith(RobolectricTestRunner.class)
public class IdentifyActivityTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        AppRun.signIn(server, "100002");
    }

    @After
    public void stop() {
        server.stop();
    }

    private IdentifyActivity open(String button) throws Exception {
        Activity main = AppRun.launch().get();
        // Lets the main screen finish its start-up loads before the bottom menu is clicked.
        AppRun.settle();
        AppRun.click(((BottomMenu) main.findViewById(R.id.bottom_menu)).getChildAt(3));
        GridView gv = AppRun.fragment(main, MeFragment.class).getView().findViewById(R.id.gv);
        // Clicks a cell view built from the grid's adapter for position 5, not a laid-out child.
        AppRun.click(gv.getAdapter().getView(5, null, gv));
        IdentifyActivity identify = AppRun.next(IdentifyActivity.class);
        // The label arrives after the identity status loads, so waiting on it also waits for that
        // load.
        AppRun.idleUntil(() -> button.equals(AppRun.text(identify, R.id.btn)));
        return identify;
    }

    private String submit(Activity identify) throws Exception {
        return AppRun.toast(identify.findViewById(R.id.btn));
    }

    @Test
    public void formChecksThenSubmissionIsUnderReview() throws Exception {
        IdentifyActivity identify = open("提交审核");
        assertEquals("请输入姓名", submit(identify));
        AppRun.type(identify, R.id.et_name, "李娜");
        assertEquals("请输入身份证号", submit(identify));
        AppRun.type(identify, R.id.et_identity, "330106199001011234");
        assertEquals("请上传身份证正面", submit(identify));
        AppRun.click(identify.findViewById(R.id.ll_front));
        AppRun.pickFromAlbum(identify);
        // Each album pick uploads at once; the upload count tells when it has landed.
        AppRun.idleUntil(() -> server.table("uploads").size() == 1);
        assertEquals("请上传身份证反面", submit(identify));
        AppRun.click(identify.findViewById(R.id.ll_back));
        AppRun.pickFromAlbum(identify);
        AppRun.idleUntil(() -> server.table("uploads").size() == 2);
        // a cancelled shot of the front leaves the front as it was
        AppRun.click(identify.findViewById(R.id.ll_front));
        // choosePhoto gives the intent of the chooser's first option. Its cancelled result with
        // null data must leave the front untouched, so the upload count stays at 2.
        shadowOf(identify).receiveResult(AppRun.choosePhoto(identify, 0), Activity.RESULT_CANCELED, null);
        AppRun.settle();
        assertEquals(2, server.table("uploads").size());
        assertEquals("提交成功，请等待审核", submit(identify));
        assertTrue(identify.isFinishing());
        Map<String, Object> row = server.table("identity").get(server.table("identity").size() - 1);
        assertEquals("1", row.get("status"));
        // The front comes from the first upload and the back from the second, in the order they
        // were picked.
        assertEquals(server.table("uploads").get(0).get("path"), row.get("identity_card_positive"));
        assertEquals(server.table("uploads").get(1).get("path"), row.get("identity_card_back_noodles"));
        // Reopening the screen now shows the under-review state, and its button only raises a
        // toast.
        assertEquals("正在审核...", submit(open("正在审核")));
    }

    @Test
    public void rejectedCheckShowsTheReasonAndIsResubmittedWithTheStoredPhotos() throws Exception {
        // A rejected row (status "2" with a reason) is stored before the screen opens, so the
        // screen loads it.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", "9");
        row.put("user_id", "100002");
        row.put("identity_card_full", "李娜");
        row.put("identity_card_number", "330106199001011234");
        row.put("identity_card_positive", "/uploads/front/f.png");
        row.put("identity_card_back_noodles", "/uploads/back/b.png");
        row.put("status", "2");
        row.put("reject_info", "照片不清晰");
        server.table("identity").add(row);
        IdentifyActivity identify = open("重新提交审核");
        // The rejection reason appears as the hint of the dialog's field.
        assertEquals("照片不清晰", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).getHint().toString());
        assertEquals("提交成功，请等待审核", submit(identify));
        // The assertion is on the inserted map itself, so it passes only if resubmission updates
        // that row instead of adding a new one.
        assertEquals("1", row.get("status"));
        // The stored photo path is kept; nothing is uploaded again.
        assertEquals("/uploads/front/f.png", row.get("identity_card_positive"));
    }
}
