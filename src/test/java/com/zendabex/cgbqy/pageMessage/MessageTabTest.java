/*
 * Robolectric tests for the message tab of MainActivity, backed by the test AppServer for system
 * notices and InMemoryIM for chat. Seeded server actions appear as notices in MChatFragment's
 * list. The tests check the order, the red unread dots, loading older notices by pulling, and
 * which screen each kind of notice opens. Other tests cover the conversation list and a chat, the
 * unread badge, and a push notification opening the tab in a running app and after a restart. The
 * helpers task, notices, data and dot seed a task and read the notice list and its row views.
 */
package com.zendabex.cgbqy.pageMessage;

import static com.zendabex.cgbqy.AppTestSupport.callsEnded;
import static com.zendabex.cgbqy.AppTestSupport.logInNewUser;
import static com.zendabex.cgbqy.AppTestSupport.pull;
import static com.zendabex.cgbqy.AppTestSupport.server;
import static com.zendabex.cgbqy.AppTestSupport.waitUntil;
import static com.zendabex.cgbqy.AppTestSupport.click;
import static com.zendabex.cgbqy.CoreSupport.find;
import static com.zendabex.cgbqy.CoreSupport.main;
import static com.zendabex.cgbqy.CoreSupport.settle;
import static com.zendabex.cgbqy.CoreSupport.tap;
import static com.zendabex.cgbqy.CoreSupport.texts;
import static com.zendabex.cgbqy.CoreSupport.fragment;
import static com.zendabex.cgbqy.CoreSupport.imLogIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.imsdk.v2.InMemoryIM;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.zendabex.cgbqy.CoreSupport;
import com.zendabex.cgbqy.MainActivity;
import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.base.UserInfo;
import com.zendabex.cgbqy.pageMessage.activity.ChatOneActivity;
import com.zendabex.cgbqy.pageMessage.adapter.SysChatAdapter;
import com.zendabex.cgbqy.pageMessage.bean.SysBean;
import com.zendabex.cgbqy.pageMessage.fragment.MChatFragment;
import com.zendabex.cgbqy.pageMessage.fragment.MListFragment;
import com.zendabex.cgbqy.server.AppServer;
import com.zendabex.cgbqy.ui.fragment.MainFragment;
import com.zendabex.cgbqy.ui.fragment.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The message tab: system notices and what they refer to, conversations and chat, the unread badge, a push. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MessageTabTest {
    /**
     * Each test gets a new instance, so these are read again for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppServer server = server();

    @Test
    public void systemNoticesShowNewestLastWithUnreadDotsAndPullingLoadsOlderOnes() {
        String uid = logInNewUser(app, true);
        String task = task(uid, "理货员");
        // Each sign-up to the seeded task produces one notice, twelve in all.
        for (int i = 1; i <= 12; i++) server.signUp(server.addWorker(String.format("工人%02d", i), "1350000000" + i % 10), task);
        MainActivity main = main();
        click(main, R.id.home_3);
        RecyclerView list = notices(main);
        // The first page holds 10 of the 12 notices, newest last, so it runs from 工人03 to 工人12.
        waitUntil(() -> data(list).size() == 10);
        assertEquals("工人03报名了理货员", data(list).get(0).getContent());
        assertEquals("工人12报名了理货员", data(list).get(9).getContent());
        settle();
        // settle lets the rows bind, so the newest row's unread dot can be read.
        assertEquals(View.VISIBLE, dot(list, 9));

        list.scrollToPosition(0);
        settle();
        // Pulling down at the top loads the two older notices, which go to the start of the list.
        pull((View) list.getParent(), true);
        waitUntil(() -> data(list).size() == 12);
        assertEquals("工人01报名了理货员", data(list).get(0).getContent());

        server.signUp(server.addWorker("工人13", "13500000013"), task);
        click(main, R.id.home_1);
        // Leaving the tab and coming back reloads the first page: 工人04 through 工人13.
        click(main, R.id.home_3);
        waitUntil(() -> data(list).size() == 10 && data(list).get(9).getContent().startsWith("工人13"));
        settle();
        assertEquals(View.VISIBLE, dot(list, 9));
        // Position 8 is 工人12, already shown once, so only the new last notice carries a dot.
        assertEquals(View.GONE, dot(list, 8));
    }

    @Test
    public void eachKindOfNoticeOpensWhatItRefersTo() {
        String uid = logInNewUser(app, true);
        server.userRecord(uid).put("status", "1");
        server.approveCertification(uid);
        String task = task(uid, "理货员");
        server.signUp(server.addWorker("工人甲", "13500000001"), task);
        String labor = server.seed("labor", uid, "w_name", "保洁员");
        server.signUp(server.addWorker("工人乙", "13500000002"), labor);
        // The salary and taxation records are reviewed and rejected with a reason; like the other
        // seeded actions, each adds one notice.
        server.review(server.seed("salary", uid, "status", "0", "money", "100.00", "rows", new ArrayList<>()), false, "资料不全");
        server.review(server.seed("taxation", uid, "status", "0", "money", "100", "tax", "3"), false, "资料不全");
        String recruit = server.seed("recruit", uid, "w_name", "司机");
        server.signUp(server.addWorker("工人丙", "13500000003"), recruit);
        server.userRecord(uid).put("enter_status", "0");
        server.rejectEnterprise(uid, "执照不清晰");

        MainActivity main = main();
        click(main, R.id.home_3);
        RecyclerView list = notices(main);
        // Seven server actions give seven notices, which are checked in list order against the
        // types and screens arrays.
        waitUntil(() -> data(list).size() == 7);
        settle();
        String[] types = {"0", "1", "2", "3", "5", "6", "7"};
        String[] screens = {null, "WorkManagerActivity", "LaborDetailsActivity", "PublishHistoryActivity",
                "PublishHistoryActivity", "WorkDetailsActivity", "EnterpriseCertificationActivity"};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], data(list).get(i).getType());
            View button = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.bt_ck);
            // A type-0 notice has no view button, so nothing is opened for it.
            if (screens[i] == null) {
                assertEquals(View.GONE, button.getVisibility());
                continue;
            }
            click(button);
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertTrue(screens[i], opened.getComponent().getClassName().endsWith("." + screens[i]));
            switch (types[i]) {
                // The extras carry the record that was seeded: task ids as ints, the labor id as a
                // string, and a fixed type number for the two history screens.
                case "1": assertEquals(Integer.parseInt(task), opened.getIntExtra("taskid", 0)); break;
                case "2": assertEquals(labor, opened.getStringExtra("id")); break;
                case "3": assertEquals(2, opened.getIntExtra("type", 0)); break;
                case "5": assertEquals(3, opened.getIntExtra("type", 0)); break;
                case "6": assertEquals(Integer.parseInt(recruit), opened.getIntExtra("taskid", 0)); break;
                default: break;
            }
        }
    }

    @Test
    public void seeTheConversationsOpenOneAndChatWithThePerson() {
        // imLogIn returns the user's chat id, and the other party is that id with a "u" in front.
        String self = imLogIn(logInNewUser(app, false));
        String other = "u" + self;
        // The message is sent before the main screen exists, so the list has to load it rather
        // than receive it live.
        InMemoryIM.send(other, self, "你好，我想报名");
        MainActivity main = main();
        click(main, R.id.home_3);
        tap(main, "聊天消息");
        ConversationLayout conversations = fragment(main, MListFragment.class).getView().findViewById(R.id.conversation_layout);
        assertEquals("你好，我想报名", ((TextView) find(conversations, "你好，我想报名", false)).getText().toString());
        // Opening the first conversation starts ChatOneActivity, which CoreSupport.next builds
        // from that intent.
        click(conversations.getConversationList().getChildAt(0));

        ChatOneActivity chat = CoreSupport.next(main, ChatOneActivity.class);
        View messages = chat.findViewById(android.R.id.list);
        assertEquals("[你好，我想报名]", texts(messages).toString());
        ((TextView) chat.findViewById(android.R.id.input)).setText("明天上午来面试");
        click(chat.findViewById(android.R.id.button1));
        // Index 1 is the reply, after the first message at index 0.
        assertEquals("明天上午来面试", InMemoryIM.between(other, self).get(1).text);
        InMemoryIM.send(other, self, "好的，准时到");
        settle();
        // A message that arrives while the chat is open is appended after settle.
        assertEquals("[你好，我想报名, 明天上午来面试, 好的，准时到]", texts(messages).toString());
    }

    @Test
    public void theMessageTabsBadgeCountsUnreadChatMessages() {
        String self = imLogIn(logInNewUser(app, false));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView badge = main.findViewById(R.id.tv_index_num);
        assertEquals(View.GONE, badge.getVisibility());
        // Three unread messages show the badge with the count 3.
        for (int i = 0; i < 3; i++) InMemoryIM.send("u" + self, self, "消息" + i);
        settle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        for (int i = 3; i < 101; i++) InMemoryIM.send("u" + self, self, "消息" + i);
        settle();
        // With 101 unread, the badge shows an ellipsis instead of the number.
        assertEquals("…", badge.getText().toString());

        // a closed main screen no longer follows the count
        controller.pause().stop().destroy();
        // Marking the conversation read after destroy leaves the badge as it was.
        InMemoryIM.markRead(self, "u" + self);
        settle();
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void openingAPushNotificationOpensTheMessageTab() {
        String task = task(logInNewUser(app, true), "理货员");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_view);
        // MessageReceiver.ACTION_NOTIFICATION_OPENED is what the push SDK broadcasts when the user
        // opens a notification.
        Intent notification = new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED)
                .putExtra("title", "任务审核通过").putExtra("summary", "您发布的任务已通过审核").putExtra("extraMap", "{}");
        for (int push = 1; push <= 2; push++) {
            server.signUp(server.addWorker("工人" + push, "1350000000" + push), task);
            app.sendBroadcast(notification);
            settle();
            // The receiver starts an activity whose intent carries msg "1"; newIntent hands that
            // intent to the running main screen.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals("1", opened.getStringExtra("msg"));
            controller.newIntent(opened);
            settle();
            assertEquals(R.id.home_3, tabs.getSelectedItemId());
            assertNotNull(fragment(main, MessageFragment.class).getView());
            // each push (the second one while the tab is already shown) loads the notices once, the new one with them
            RecyclerView list = notices(main);
            waitUntil(() -> callsEnded());
            // One sign-up per push, so the list holds 1 notice after the first push and 2 after
            // the second.
            assertEquals(push, data(list).size());
        }

        // opened after the app was closed: a new process, the login only in the stored prefs
        controller.pause().stop().destroy();
        // Clearing the in-memory login leaves only the stored prefs for the new main screen to log
        // in from.
        UserInfo.UID = UserInfo.USER_TOKEN = "";
        server.signUp(server.addWorker("工人3", "13500000003"), task);
        app.sendBroadcast(notification);
        settle();
        MainActivity started = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(R.id.home_3, ((BottomNavigationView) started.findViewById(R.id.bottom_view)).getSelectedItemId());
        waitUntil(() -> callsEnded());
        // All three sign-ups so far appear as notices.
        assertEquals(3, data(notices(started)).size());
        // Switching back to the home tab still works after a start from a push.
        click(started, R.id.home_1);
        assertNotNull(fragment(started, MainFragment.class).getView());
    }

    private String task(String uid, String name) {
        return server.seed("task", uid, "task_name", name, "number", "5", "province", "4", "city", "42", "district", "422", "site", "一号仓");
    }


    /**
     * MChatFragment holds the system notice list that the tab shows.
     */
    private static RecyclerView notices(MainActivity main) {
        return fragment(main, MChatFragment.class).getView().findViewById(R.id.recycler);
    }

    private static List<SysBean> data(RecyclerView list) {
        return ((SysChatAdapter) list.getAdapter()).getData();
    }

    /**
     * Returns the visibility of the red dot on the row at that adapter position; the row must
     * already be laid out.
     */
    private static int dot(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.view_red).getVisibility();
    }
}
