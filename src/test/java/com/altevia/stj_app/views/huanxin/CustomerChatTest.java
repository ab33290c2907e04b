/*
 * Robolectric tests for the customer-chat flow, run against the shared ChatClient and
 * AppData.INSTANCE singletons. LoginHuanXinActivity registers or logs the current account into the
 * chat client, then starts CustomerOnlineActivity with its chat extras and finishes, or it shows a
 * toast and finishes without starting anything. CustomerOnlineActivity hosts a ChatFragment that
 * lists and sends the conversation's messages. The helpers start() and openChat() build the login
 * screen and return the intent it started, and chat() opens that intent. Every controller built is
 * recorded, so tearDown can destroy it and reset the client and the account id before the next
 * test.
 */
package com.altevia.stj_app.views.huanxin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altevia.lib_common.config.AppData;
import com.altevia.stj_app.R;
import com.altevia.stj_app.TestSupport;
import com.altevia.stj_app.views.mine.CustomerOnlineActivity;
import com.altevia.stub.StubServer;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerChatTest {
    /**
     * Holds every controller built here, in order, so tearDown can end each activity; tests that
     * recreate a screen take the last entry.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        // ChatClient.getInstance() hands out the same client in every test, so a session left over
        // from an earlier test would otherwise let the login screen skip registering.
        ChatClient.getInstance().logout();
        AppData.INSTANCE.setLoginHuanXin(false);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // Runs the Android lifecycle in order, so each screen gets the same teardown it would
            // get on a device.
            c.pause().stop().destroy();
        }
        ChatClient.getInstance().logout();
        // The tests that set the account id on AppData directly, rather than through start(), rely
        // on this reset.
        AppData.INSTANCE.setUserAccountId(null);
    }

    @Test
    public void registersLogsInAndOpensChatWithItsExtras() {
        Intent chat = openChat("hx1001", "13800001001");
        assertEquals(CustomerOnlineActivity.class.getName(), chat.getComponent().getClassName());
        assertFalse(chat.getStringExtra("extra_service_im_number").isEmpty());
        assertEquals("客服组", chat.getStringExtra("extra_queue_name"));
        assertEquals("山桃街客服", chat.getStringExtra("extra_title_name"));
        assertEquals("13800001001", chat.getStringExtra("extra_visitor_phone"));
        // The bundle passes on the img_selected extra that start() put on the login intent (0);
        // the default of -1 shows the key is missing.
        assertEquals(0, chat.getBundleExtra("extra_bundle").getInt("img_selected", -1));
        // The account id becomes the chat client's user name.
        assertEquals("hx1001", ChatClient.getInstance().currentUserName());
        assertTrue(AppData.INSTANCE.isLoginHuanXin());

        // a user registered before (203) goes straight to login
        ChatClient.getInstance().logout();
        assertEquals(CustomerOnlineActivity.class.getName(), openChat("hx1001", "13800001001").getComponent().getClassName());
        assertEquals("hx1001", ChatClient.getInstance().currentUserName());
    }

    @Test
    public void loggedInBeforeOpensChatAtOnce() {
        // The session is made directly on the client, so the login screen finds it already logged
        // in.
        ChatClient.getInstance().register("hx2001", "123456", null);
        ChatClient.getInstance().login("hx2001", "123456", null);
        // no account id: a register would be refused, so the chat opens without one
        Intent chat = openChat(null, "13800002001");
        assertEquals(CustomerOnlineActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(AppData.INSTANCE.isLoginHuanXin());
    }

    @Test
    public void refusedRegisterOrLoginToastsAndCloses() {
        // empty user name: the SDK refuses with 205
        LoginHuanXinActivity screen = start(null);
        // The toast text shows which refusal was handled.
        assertClosedWith(screen, "用户名不合法");

        // registered elsewhere with another password: login fails
        ChatClient.getInstance().register("hx3001", "other", null);
        screen = start("hx3001");
        assertClosedWith(screen, "联系客服失败");
        // A failed login must leave no session behind.
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
    }

    /** Holds the register callback, as the SDK does until its server answers. */
    @Implements(ChatClient.class)
    public static class PendingRegister {
        /**
         * Static so the test can reach the callback the screen passed; each new screen's register
         * call overwrites it.
         */
        static Callback callback;

        @Implementation
        protected void register(String username, String password, Callback callback) {
            PendingRegister.callback = callback;
        }
    }

    @Test
    @Config(shadows = PendingRegister.class, instrumentedPackages = "com.hyphenate.chat")
    public void registerErrorCodesToastTheirMessageAndClose() {
        // Each pair is an error code and the toast text expected for it.
        String[][] cases = {{"2", "网络连接不可用，请检查网络"}, {"202", "无开放注册权限"}, {"500", "注册失败!"}};
        for (String[] c : cases) {
            LoginHuanXinActivity screen = start("hx4001");
            // Register is still pending, so the screen must not have closed yet.
            assertFalse(screen.isFinishing());
            PendingRegister.callback.onError(Integer.parseInt(c[0]), "refused");
            assertClosedWith(screen, c[1]);
        }
    }

    @Test
    public void profileProviderShowsAgentForReceivedMessagesAndDefaultAvatarOtherwise() {
        StubServer server = TestSupport.server();
        Intent intent = openChat("hx5001", "13800005001");
        String number = intent.getStringExtra("extra_service_im_number");
        String avatarPath = "/kefu/avatar/5001.png";
        // A received message with a nick and an avatar URL without a scheme, pointing at the stub
        // server.
        save(Message.createReceivedTextMessage("您好", number, "小美", "//127.0.0.1:" + StubServer.PORT + avatarPath));
        // A received message with neither a nick nor an avatar, for the fallback case.
        save(Message.createReceivedTextMessage("排队中", number, null, null));
        ChatClient.getInstance().chatManager().sendMessage(Message.createTxtSendMessage("在吗", number));

        ListView list = chat(intent).findViewById(R.id.chat_list);
        // The three messages saved or sent above are the list's last three rows, in that order.
        int last = list.getAdapter().getCount() - 1;
        View agent = list.getAdapter().getView(last - 2, null, list);
        View service = list.getAdapter().getView(last - 1, null, list);
        View mine = list.getAdapter().getView(last, null, list);
        assertEquals("小美", ((TextView) agent.findViewById(R.id.chat_nick)).getText().toString());
        // The agent row's avatar is loaded from the stub server, so the test waits until that path
        // has been requested.
        TestSupport.await(() -> server.requests().stream()
                .anyMatch(r -> avatarPath.equals(r.getRequestUrl().encodedPath())));
        // Without a nick, the row shows the service IM number.
        assertEquals(number, ((TextView) service.findViewById(R.id.chat_nick)).getText().toString());
        assertDefaultAvatar(service);
        assertDefaultAvatar(mine);
    }

    @Test
    public void chatPageHostsOneFragmentListsAndSendsTypedText() {
        Intent intent = openChat("hx6001", "13800006001");
        Conversation conversation = ChatClient.getInstance().chatManager()
                .getConversation(intent.getStringExtra("extra_service_im_number"));
        CustomerOnlineActivity page = chat(intent);
        // One ChatFragment, not two, proves the page did not add a second fragment on top of the
        // first.
        assertEquals(1, chatFragments(page));
        ListView list = page.findViewById(R.id.chat_list);
        assertEquals(conversation.getAllMessages().size(), list.getAdapter().getCount());

        EditText input = page.findViewById(R.id.chat_input);
        input.setText("我要还款");
        // Sending goes through the fragment's send button and uses the input's text.
        page.findViewById(R.id.chat_send).performClick();
        // The newest message in the conversation is the one just sent.
        Message sent = conversation.getAllMessages().get(conversation.getAllMessages().size() - 1);
        assertEquals("我要还款", sent.getText());
        assertEquals(Message.Status.SUCCESS, sent.status());
        // The input is cleared once the message is sent.
        assertEquals("", input.getText().toString());
        assertEquals(conversation.getAllMessages().size(), list.getAdapter().getCount());

        // chat() added this screen's controller last.
        ActivityController<?> controller = controllers.get(controllers.size() - 1);
        // Recreating simulates a configuration change; the counts below check that the restored
        // page still has a single fragment and the full list.
        controller.recreate();
        page = (CustomerOnlineActivity) controller.get();
        assertEquals(1, chatFragments(page));
        list = page.findViewById(R.id.chat_list);
        assertEquals(conversation.getAllMessages().size(), list.getAdapter().getCount());
    }

    @Test
    public void newIntentForAnotherNumberReopensAndBackReachesFragmentFirst() {
        Intent intent = openChat("hx7001", "13800007001");
        // Opens the chat intent directly, to keep the controller for newIntent.
        ActivityController<CustomerOnlineActivity> controller = Robolectric.buildActivity(CustomerOnlineActivity.class, intent).setup();
        controllers.add(controller);
        CustomerOnlineActivity page = controller.get();

        // A new intent for the same number keeps the page and starts nothing.
        controller.newIntent(new Intent(intent));
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());

        Intent other = new Intent(intent).putExtra("extra_service_im_number", "kefu-other");
        // A new intent for another number closes this page and starts a fresh one carrying that
        // number.
        controller.newIntent(other);
        assertTrue(page.isFinishing());
        assertEquals("kefu-other", shadowOf(page).getNextStartedActivity().getStringExtra("extra_service_im_number"));

        CustomerOnlineActivity again = chat(intent);
        EditText input = again.findViewById(R.id.chat_input);
        assertTrue(input.requestFocus());
        // A single back press both takes focus from the input and finishes the page.
        again.onBackPressed();
        assertFalse(input.hasFocus());
        assertTrue(again.isFinishing());
    }

    @Test
    public void chatScreensOwnStartLogsInAndOpensTheChatWithItsExtras() throws Exception {
        // Set here because the chat screen's own start() is used, not the helper that sets the id.
        AppData.INSTANCE.setUserAccountId("hx8001");
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        controllers.add(host);
        // start() runs from a plain host activity; the screen it launches is then built by class
        // name, because the test does not fix which class that is.
        CustomerOnlineActivity.start(host.get());
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        controllers.add(screen);
        // That screen in turn starts a chat page, which must host one ChatFragment.
        assertEquals(1, chatFragments(chat(shadowOf(screen.get()).getNextStartedActivity())));
    }

    /** Starts LoginHuanXinActivity as MessageActivity and MineFragment do. */
    private LoginHuanXinActivity start(String accountId) {
        // The account id set here is the user name the login screen registers or logs in with.
        AppData.INSTANCE.setUserAccountId(accountId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginHuanXinActivity.class)
                .putExtra("img_selected", 0).putExtra("message_to", 2);
        ActivityController<LoginHuanXinActivity> controller = Robolectric.buildActivity(LoginHuanXinActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Runs LoginHuanXinActivity to its end and returns the chat intent it started. */
    private Intent openChat(String accountId, String loginName) {
        // The login name is passed on as the extra_visitor_phone extra.
        AppData.INSTANCE.setLoginName(loginName);
        LoginHuanXinActivity screen = start(accountId);
        // openChat expects the screen to have finished by the time setup returns, with the chat
        // intent already started.
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    private CustomerOnlineActivity chat(Intent intent) {
        ActivityController<CustomerOnlineActivity> controller = Robolectric.buildActivity(CustomerOnlineActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static void save(Message message) {
        ChatClient.getInstance().chatManager().saveMessage(message);
    }

    /**
     * Counts ChatFragment instances among the page's fragments, so a duplicate added on recreate
     * would show as 2.
     */
    private static int chatFragments(CustomerOnlineActivity page) {
        int count = 0;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            count += f instanceof ChatFragment ? 1 : 0;
        }
        return count;
    }

    /**
     * A refusal must finish the screen, show the given toast and start no chat page.
     */
    private static void assertClosedWith(LoginHuanXinActivity screen, String toast) {
        assertTrue(screen.isFinishing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static void assertDefaultAvatar(View row) {
        Drawable avatar = ((ImageView) row.findViewById(R.id.chat_avatar)).getDrawable();
        // Different Drawable instances loaded from the same resource share their constant state,
        // so comparing those states checks the resource.
        assertSame(row.getContext().getDrawable(R.mipmap.icon_huanxin_kefu).getConstantState(), avatar.getConstantState());
    }
}
