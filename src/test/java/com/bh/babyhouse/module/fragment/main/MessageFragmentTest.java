/*
 * Robolectric tests for the Message tab, tab 2 of MainActivity, run against a stub API server.
 * openMessageTab launches the app after a test has seeded the server, and the badge checked here
 * is the unread counter on the third item of the bottom menu. The tests cover notice counts
 * falling as notices are read, the badge limit, and the chat list the RongIM kit fills in.
 */
package com.bh.babyhouse.module.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.module.activity.MainActivity;
import com.bh.babyhouse.module.activity.message.OfficerMessageActivity;
import com.bh.babyhouse.module.activity.message.SystemMessageActivity;
import com.bh.babyhouse.weiget.BottomMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apistub.ApiServer;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.ConversationActivity;
import io.rong.imlib.model.Conversation;

/** The Message tab: notice counts, reading them, and the chat list. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private ApiServer server;
    private ActivityController<? extends Activity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        // controller is set only by openMessageTab, so every test must open the tab before
        // teardown runs.
        controller.close();
        server.stop();
    }

    private View openMessageTab() throws Exception {
        controller = AppRun.launch();
        activity = (MainActivity) controller.get();
        AppRun.settle();
        return AppRun.openTab(activity, 2);
    }

    @Test
    public void readingNoticesClearsTheirCountsAndTheBadge() throws Exception {
        AppRun.signIn(server, "100002");
        View page = openMessageTab();
        TextView badge = ((BottomMenu) activity.findViewById(R.id.bottom_menu)).getChildAt(2).findViewById(R.id.unread_msg_number);
        TextView system = page.findViewById(R.id.tv_system_msg_count);
        TextView officer = page.findViewById(R.id.tv_officer_msg_count);
        // User 100002's seed data is expected to give two system and two officer notices, and the
        // badge shows their total of 4.
        assertEquals("4", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", system.getText().toString());
        assertEquals("2", officer.getText().toString());

        AppRun.click(page.findViewById(R.id.fl_system));
        assertEquals(SystemMessageActivity.class.getName(), AppRun.startedClass(activity));
        // Opening the system list must record both system notices as read on the server; the test
        // waits for the two rows, then settles so the counts on screen update.
        AppRun.idleUntil(() -> server.table("notice_read").size() == 2);
        AppRun.settle();
        assertEquals(View.GONE, system.getVisibility());
        // The system count is hidden and the badge falls to the remaining 2.
        assertEquals("2", badge.getText().toString());

        AppRun.click(page.findViewById(R.id.fl_officer));
        assertEquals(OfficerMessageActivity.class.getName(), AppRun.startedClass(activity));
        AppRun.idleUntil(() -> server.table("notice_read").size() == 4);
        AppRun.settle();
        assertEquals(View.GONE, officer.getVisibility());
        // At zero unread the badge is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void badgeShows999PlusForMoreThan999Notices() throws Exception {
        // Adds 1200 type-1 notices with an empty user_id; no one is signed in, and the count must
        // still reach the badge, which caps its text at "999+".
        for (int i = 0; i < 1200; i++) {
            server.table("notice").add(java.util.Map.of("id", "b" + i, "type", "1", "user_id", "", "add_time", "1760000000"));
        }
        openMessageTab();
        TextView badge = ((BottomMenu) activity.findViewById(R.id.bottom_menu)).getChildAt(2).findViewById(R.id.unread_msg_number);
        assertEquals("999+", badge.getText().toString());
    }

    @Test
    public void chatListShowsTheConversationsAndOpensOne() throws Exception {
        View page = openMessageTab();
        // an agent's chat button starts a conversation (MyAgentActivity), then the user comes back to the list
        RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, "100001", "张强");
        // Discards the conversation screen that startConversation opened, so the tap on the list
        // below is read on its own.
        AppRun.started(activity);
        // Pausing and resuming stands in for the user coming back, which must make the list show
        // the new conversation.
        controller.pause().resume();
        AppRun.settle();

        assertTrue(AppRun.texts(page).contains("张强"));
        AppRun.tap(page, "张强");
        Intent chat = AppRun.started(activity);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen must receive the other user's id as its target.
        assertEquals("100001", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
    }
}
