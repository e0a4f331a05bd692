/*
 * Robolectric tests cover the notice lists, the RongIM chat set-up and the conversation list, each
 * against a server started before the test. Screens are reached through AppRun tabs: 0 is the
 * index, 2 the messages and 3 the Me tab. Tests check screen text or server tables. They read
 * RongIM's private static fields by reflection to see its modules, message templates, connected
 * user and user-info provider. The list helper digs the conversation ListView out of the messages
 * tab.
 */
package com.bh.babyhouse.module.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.bean.UserInfoData;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.module.activity.agent.MyAgentActivity;
import com.bh.babyhouse.module.activity.house.SecondHouseDetailActivity;
import com.bh.babyhouse.module.activity.login.LoginActivity;
import com.bh.babyhouse.module.activity.mine.ConcernActivity;
import com.bh.babyhouse.utils.rongc_utils.BHDefaultExtensionModule;
import com.bh.babyhouse.utils.rongc_utils.provider.BHImageMessageItemProvider;
import com.bh.babyhouse.utils.rongc_utils.provider.BHTextMessageItemProvider;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import apistub.ApiServer;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.ConversationActivity;
import io.rong.imlib.model.Conversation;

/** Notices, the IM connection and set-up, chat from a house, and the folded system conversations. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() throws Exception {
        // Settles pending work while the server is still running, then stops it.
        AppRun.settle();
        server.stop();
    }

    /**
     * Searches depth-first, children in index order. It returns root itself when that is a
     * ListView, else the first ListView found below it, or null.
     */
    private static ListView list(View root) {
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void systemNoticesListAndAreMarkedRead() throws Exception {
        AppRun.signIn(server, "100002");
        View messages = AppRun.tab(AppRun.launch().get(), 2);
        AppRun.click(messages.findViewById(R.id.fl_system));
        SystemMessageActivity notices = AppRun.started(SystemMessageActivity.class);
        String shown = AppRun.screen(notices);
        // The screen text shows a notice's title and body joined by |.
        assertTrue(shown, shown.contains("预约成功|您已成功预约西溪花园看房。"));
        assertTrue(shown, shown.contains("系统维护通知"));
        // The official-only announcement must stay out of the system list.
        assertFalse(shown, shown.contains("平台公告"));
        Set<Object> read = new HashSet<>();
        // Builds the set of user:notice pairs, so duplicate rows collapse. Exactly notices 3 and 4
        // for user 100002 means opening the list marked those read and no others.
        for (Map<String, Object> r : server.table("notice_read")) read.add(r.get("user_id") + ":" + r.get("notice_id"));
        assertEquals(Set.of("100002:3", "100002:4"), read);
    }

    @Test
    public void officialNoticesList() throws Exception {
        View index = AppRun.tab(AppRun.launch().get(), 0);
        // Child 5 of the index tab's grid opens the official notices.
        AppRun.click(((ViewGroup) index.findViewById(R.id.gv)).getChildAt(5));
        String shown = AppRun.screen(AppRun.started(OfficerMessageActivity.class));
        assertTrue(shown, shown.contains("官方公告"));
        assertTrue(shown, shown.contains("春节服务安排|春节期间客服照常在线。"));
        // The system notice must not appear among official ones.
        assertFalse(shown, shown.contains("系统维护通知"));
    }

    @Test
    public void signingInConnectsTheImAndNamesChatPartnersByTheirOwnInfo() throws Exception {
        AppRun.tab(AppRun.launch().get(), 3);
        LoginActivity login = AppRun.started(LoginActivity.class);
        ((TextView) login.findViewById(R.id.input_login_mobile)).setText("13800000002");
        ((TextView) login.findViewById(R.id.input_login_pwd)).setText("abc123");
        // Signs in through the form, so the app's own sign-in path connects the IM.
        AppRun.click(login.findViewById(R.id.login_btn));
        AppRun.idleUntil(login::isFinishing);
        AppRun.settle();
        // the user-info provider is set once the IM connects; it fetches the asked user, not the signed-in one
        assertNull(RongIM.getInstance().getUserInfo("100004"));
        AppRun.idleUntil(() -> RongIM.getInstance().getUserInfo("100004") != null);
        // The name comes from user 100004's own record on the server.
        assertEquals("赵敏", RongIM.getInstance().getUserInfo("100004").getName());
    }

    @Test
    public void startSetsUpTheImWithTheAppsModuleAndTemplates() throws Exception {
        AppRun.launch();
        int defaults = 0;
        boolean own = false;
        // instanceof counts subclasses too. The app's module must be present, and exactly one
        // module may count as a DefaultExtensionModule.
        for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) {
            if (m instanceof DefaultExtensionModule) defaults++;
            own |= m instanceof BHDefaultExtensionModule;
        }
        assertTrue(own);
        assertEquals(1, defaults);
        // sMessageTemplates is private and static. Only the classes of its values are kept, and
        // they must be exactly the app's two providers.
        Field f = RongIM.class.getDeclaredField("sMessageTemplates");
        f.setAccessible(true);
        Set<Class<?>> templates = new HashSet<>();
        for (Object t : ((Map<?, ?>) f.get(null)).values()) templates.add(t.getClass());
        assertEquals(Set.of(BHTextMessageItemProvider.class, BHImageMessageItemProvider.class), templates);
    }

    @Test
    public void consultingAnAgentOpensTheChatAndTheMessageTabListsIt() throws Exception {
        AppRun.signIn(server, "100002");
        Activity main = AppRun.launch().get();
        View me = AppRun.tab(main, 3);
        // Child 2 of the Me tab's grid opens ConcernActivity; page 1 of its pager is then shown.
        AppRun.click(((ViewGroup) me.findViewById(R.id.gv)).getChildAt(2));
        ConcernActivity concern = AppRun.started(ConcernActivity.class);
        ((androidx.viewpager.widget.ViewPager) concern.findViewById(R.id.vp)).setCurrentItem(1);
        // Renders the screen after the page switch, before page 1's list rows are read.
        AppRun.screen(concern);
        androidx.recyclerview.widget.RecyclerView lv = ((com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter)
                ((androidx.viewpager.widget.ViewPager) concern.findViewById(R.id.vp)).getAdapter()).getPage(1).getView().findViewById(R.id.lv);
        AppRun.click(lv.findViewHolderForAdapterPosition(1).itemView);
        SecondHouseDetailActivity house = AppRun.started(SecondHouseDetailActivity.class);
        AppRun.screen(house);
        AppRun.click(house.findViewById(R.id.tv_consult));
        // The next start is read from the application's shadow, not the house activity's.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // Joining target id and title with | checks both in one comparison: user 100001 under the
        // agent's name.
        assertEquals("100001|张强", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID) + "|" + chat.getStringExtra(ConversationActivity.EXTRA_TITLE));
        // A conversation built from that intent shows the partner's name.
        assertTrue(AppRun.screen(Robolectric.buildActivity(ConversationActivity.class, chat).setup().get()).contains("张强"));

        View messages = AppRun.tab(main, 2);
        ListView conversations = list(messages);
        // Row 0 of the messages tab must be a TextView naming the agent just consulted.
        assertEquals("张强", ((TextView) conversations.getAdapter().getView(0, null, conversations)).getText().toString());
    }

    @Test
    public void systemConversationsFoldIntoTheSubConversationList() throws Exception {
        AppRun.signIn(server, "100002");
        Activity main = AppRun.launch().get();
        // the IM cloud brings a system conversation (there is none here: the test starts it)
        RongIM.getInstance().startConversation(main, Conversation.ConversationType.SYSTEM, "notice1", "系统通知");
        // Consumes the conversation start, so the next read below returns the start caused by the
        // row click.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View messages = AppRun.tab(main, 2);
        ListView conversations = list(messages);
        // Stays -1 until a row starts with the SYSTEM type name and " ("; the last such row wins.
        int row = -1;
        for (int i = 0; i < conversations.getAdapter().getCount(); i++) {
            String text = ((TextView) conversations.getAdapter().getView(i, null, conversations)).getText().toString();
            if (text.startsWith(Conversation.ConversationType.SYSTEM.getName() + " (")) row = i;
        }
        conversations.performItemClick(null, row, row);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubConversationListActivtiy.class.getName(),
                main.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        String shown = AppRun.screen(Robolectric.buildActivity(SubConversationListActivtiy.class, open).setup().get());
        assertTrue(shown, shown.contains("系统消息"));
        assertTrue(shown, shown.contains("系统通知"));
    }

    @Test
    public void aSavedSignInConnectsTheImWhenTheAppStartsAgain() throws Exception {
        // signed in as LoginActivity saves it: the user the stand-in answers, with the IM token it hands out
        AppRun.signIn(server, "100002");
        // User 100002's row; get throws if it is missing.
        Map<String, Object> row = server.table("users").stream().filter(u -> "100002".equals(u.get("id"))).findFirst().get();
        // The row gets an IM token before it is saved as the signed-in user.
        row.put("rong_token", "100002@saved");
        // A Gson round trip turns the table row into a UserInfoData with the same fields.
        PreferencesHelper.save("user", new Gson().fromJson(new Gson().toJson(row), UserInfoData.class));
        // the app's process starts again: no IM connection, no user-info provider
        for (String name : new String[]{"sInstance", "sCurrentUserId", "sUserInfoProvider"}) {
            Field f = RongIM.class.getDeclaredField(name);
            f.setAccessible(true);
            // Nulls all three statics, so the next onCreate finds RongIM with no instance, no user
            // and no provider.
            f.set(null, null);
        }
        // Runs the application's start again, which must connect with the saved user's token.
        RuntimeEnvironment.getApplication().onCreate();
        MyAgentActivity agents = AppRun.fromMe(R.id.tv_agent, MyAgentActivity.class);
        Field connected = RongIM.class.getDeclaredField("sCurrentUserId");
        connected.setAccessible(true);
        // sCurrentUserId being 100002 shows that the connection used the saved user.
        assertEquals("100002", connected.get(null));

        // The message icon on row 1 of the agent list starts the chat.
        AppRun.click(AppRun.row((androidx.recyclerview.widget.RecyclerView) agents.findViewById(R.id.rv), 1).findViewById(R.id.img_message));
        Intent chat = shadowOf(agents).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100001", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        // the connected IM names the chat partner by the partner's own info
        assertNull(RongIM.getInstance().getUserInfo("100001"));
        AppRun.idleUntil(() -> RongIM.getInstance().getUserInfo("100001") != null);
        assertEquals("张强", RongIM.getInstance().getUserInfo("100001").getName());
    }
}
