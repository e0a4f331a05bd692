/*
 * Robolectric tests cover user 100001's bank-card list and the card form, against a server started
 * before each test. card finds a list row by bank name, and save fills the form, taps save and
 * returns the latest toast once the form finishes. The main test adds, edits and deletes cards
 * through these helpers and checks the server's bank_card table, which starts with one card. The
 * other tests check the form's field-by-field prompts and the add action's colour contrast.
 */
package com.bh.babyhouse.module.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import apistub.ApiServer;

/** The card list (Me tab, user info, 银行卡), adding, editing and deleting cards. */
@RunWith(RobolectricTestRunner.class)
public class BankCardsTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The list's row showing the bank, or null. */
    static View card(BankCardsActivity cards, String bank) {
        // Lays the activity out first so the RecyclerView has child views; only attached rows are
        // searched.
        AppRun.layout(cards);
        ViewGroup rv = cards.findViewById(R.id.rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_bank);
            // Rows without a tv_bank view are skipped.
            if (name != null && bank.equals(name.getText().toString())) return rv.getChildAt(i);
        }
        return null;
    }

    /** Fills the card form and saves it; returns the stand-in's message. */
    static String save(AddBankCardActivity form, String bank, String number, String holder, String branch) throws Exception {
        ((EditText) form.findViewById(R.id.tv_name)).setText(bank);
        ((EditText) form.findViewById(R.id.tv_number)).setText(number);
        ((EditText) form.findViewById(R.id.tv_full)).setText(holder);
        ((EditText) form.findViewById(R.id.tv_son)).setText(branch);
        AppRun.tap(form, R.id.btn);
        // save returns only after the form has finished.
        AppRun.idleUntil(form::isFinishing);
        return ShadowToast.getTextOfLatestToast();
    }

    /** User 100001's card list: Me tab, 编辑资料, 银行卡. */
    private BankCardsActivity openCards() throws Exception {
        AppRun.signIn(server, "100001");
        // tv_change on the Me tab opens UserInfoActivity, whose tv_user opens the card list.
        AppRun.tap(AppRun.openMe().findViewById(R.id.tv_change));
        AppRun.tap(AppRun.started(UserInfoActivity.class), R.id.tv_user);
        return AppRun.started(BankCardsActivity.class);
    }

    @Test
    public void cardsAreListedAddedEditedAndDeleted() throws Exception {
        BankCardsActivity cards = openCards();
        // The list loads asynchronously; the one seeded card must appear first.
        AppRun.idleUntil(() -> card(cards, "中国建设银行") != null);

        AppRun.tap(cards, R.id.tv_more);
        assertEquals("添加成功", save(AppRun.started(AddBankCardActivity.class), "招商银行", "6225880011112222", "张强", "杭州分行"));
        AppRun.idleUntil(() -> card(cards, "招商银行") != null);
        // stored is the server's live list, so size and field checks below see later edits and
        // deletes.
        List<Map<String, Object>> stored = server.table("bank_card");
        // Index 1: the new card follows the seeded one.
        assertEquals("6225880011112222", stored.get(1).get("card_number"));

        AppRun.tap(card(cards, "招商银行").findViewById(R.id.tv_edit));
        AddBankCardActivity edit = AppRun.started(AddBankCardActivity.class);
        // The edit form is prefilled from the chosen card.
        assertEquals("6225880011112222", AppRun.text(edit, R.id.tv_number));
        assertEquals("修改成功", save(edit, "招商银行", "6225880011113333", "张强", "西湖支行"));
        // Editing changes row 1 in place, so the count stays 2.
        assertEquals(2, stored.size());
        assertEquals("6225880011113333", stored.get(1).get("card_number"));

        AppRun.tap(card(cards, "中国建设银行").findViewById(R.id.tv_delete));
        // Waits for the delete toast, then for the row to leave the list.
        AppRun.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.idleUntil(() -> card(cards, "中国建设银行") == null);
        assertEquals(1, stored.size());
        assertTrue(card(cards, "招商银行") != null);
    }

    @Test
    public void cardFormAsksForEachFieldInTurn() throws Exception {
        AppRun.signIn(server, "100001");
        AddBankCardActivity form = org.robolectric.Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        // Prompts run in the order the form checks its fields. Pass i taps save with fields 0 to
        // i-1 filled, then fills field i with "x" plus i.
        String[] asks = {"请输入银行卡", "请输入银行卡号", "请输入姓名", "请输入开户支行"};
        int[] fields = {R.id.tv_name, R.id.tv_number, R.id.tv_full, R.id.tv_son};
        for (int i = 0; i < asks.length; i++) {
            AppRun.tap(form, R.id.btn);
            assertEquals(asks[i], ShadowToast.getTextOfLatestToast());
            ((EditText) form.findViewById(fields[i])).setText("x" + i);
        }
        // Save is never tapped after the last field is filled, so the form stays open and the
        // table keeps its one card.
        assertFalse(form.isFinishing());
        assertEquals(1, server.table("bank_card").size());
    }

    @Test
    public void addActionShowsAgainstTheTitleBar() throws Exception {
        BankCardsActivity cards = openCards();
        // The title bar's background must be a ColorDrawable for this cast.
        int bar = ((android.graphics.drawable.ColorDrawable) cards.findViewById(R.id.rl).getBackground()).getColor();
        int add = ((TextView) cards.findViewById(R.id.tv_more)).getCurrentTextColor();
        // The contrast ratio of the add action's text colour against the bar must be at least 3.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(add, bar) >= 3);
    }
}
