/*
 * Drives the app's account screens under Robolectric against StubServer: the mine tab of
 * MainActivity logged out and logged in, login by SMS code and by password, the account page, the
 * coupon packet and the bank card packet. Each test first empties the server through
 * TestSupport.server(), then opens screens through start() so tearDown can close them. It checks
 * views, the intents that clicks queue (read by nextStarted()), toasts, and how many requests the
 * server recorded. Asynchronous answers are waited for with TestSupport.await, which idles the
 * main looper until a condition holds.
 */
package com.altevia.stj_app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevia.lib_common.config.AppData;
import com.altevia.stj_app.modes.MainTeb;
import com.altevia.stj_app.modes.mine.MemberCheck;
import com.altevia.stj_app.modes.mine.MineInfoEntity;
import com.altevia.stj_app.views.CommonWebViewActivity;
import com.altevia.stj_app.views.MainActivity;
import com.altevia.stj_app.views.huanxin.LoginHuanXinActivity;
import com.altevia.stj_app.views.login.LoginActivity;
import com.altevia.stj_app.views.mine.BankCardPacketActivity;
import com.altevia.stj_app.views.mine.CouponPacketActivity;
import com.altevia.stj_app.views.mine.MineFragment;
import com.altevia.stj_app.views.mine.account.AccountActivity;
import com.altevia.stj_app.views.mine.bankcard.BankCardListFragment;
import com.altevia.stj_app.views.msg.MessageActivity;
import com.altevia.stub.AccountRoutes;
import com.altevia.stub.StubServer;
import com.ashlikun.segmentcontrol.SegmentControlInterior;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {
    /**
     * Used as login name and account key; profile tests expect it masked as 138****5678, which
     * keeps the first three and last four digits.
     */
    private static final String MOBILE = "13812345678";
    /**
     * Every controller built by start(), in start order; tearDown walks this list so no activity
     * from one test stays resumed in the next.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Closes every started activity in start order, then resets shared static state.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        // MainActivity.memberInfo is static and tests set it directly or MainActivity swaps in a
        // new one after a check; a fresh MemberCheck keeps a member level from leaking into the
        // next test.
        MainActivity.memberInfo = new MemberCheck();
    }

    /**
     * With no login token every mine entry, the toolbar menu included, must route to
     * LoginActivity, and the tab must not request the profile at all.
     */
    @Test
    public void loggedOutMineTabShowsGuestAndEveryEntryOpensLogin() {
        TestSupport.server();
        View mine = openMineTab();
        assertEquals("尊敬的用户，您好！", text(mine, R.id.me_phone));
        assertEquals("数十项会员权益", text(mine, R.id.txt_memberLevel));
        assertEquals("最高可申请10万会员额度", text(mine, R.id.txt_validityDate));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_open_vip).getVisibility());
        // Each click is checked against the next queued intent, so an entry that starts nothing
        // fails on the null check in nextStarted().
        for (int id : new int[]{R.id.tv_mine_my_card, R.id.tv_mine_coupon, R.id.liv_common_question,
                R.id.liv_online_customer, R.id.liv_zhushu_guwen, R.id.tv_open_vip, R.id.icon_default_photo,
                com.altevia.lib_common.R.id.toolbar_menu}) {
            mine.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // Zero /my/info requests: the profile is fetched only when a token is stored.
        assertEquals(0, requests("/my/info"));
    }

    @Test
    public void loginByCodeNeedsTheCaptchaAndTheSmsCode() {
        TestSupport.server();
        LoginActivity login = start(LoginActivity.class);
        // The captcha image loads asynchronously; lastCaptcha() is read only after it is shown, so
        // it refers to the captcha on screen.
        TestSupport.await(() -> ((ImageView) login.findViewById(R.id.iv_captcha)).getDrawable() != null);
        type(login, R.id.et_phone, MOBILE);
        // Appending a digit makes the captcha wrong, and the server must then issue no SMS code
        // for the number.
        type(login, R.id.et_captcha, AccountRoutes.lastCaptcha() + "1");
        login.findViewById(R.id.tv_get_code).performClick();
        awaitToast("图形验证码错误");
        assertNull(AccountRoutes.smsCode(MOBILE));

        ImageView captcha = login.findViewById(R.id.iv_captcha);
        Drawable shown = captcha.getDrawable();
        // Clicking the image fetches a new captcha; waiting for a different Drawable instance
        // makes sure lastCaptcha() now matches the one shown.
        captcha.performClick();
        TestSupport.await(() -> captcha.getDrawable() != shown);
        type(login, R.id.et_captcha, AccountRoutes.lastCaptcha());
        login.findViewById(R.id.tv_get_code).performClick();
        awaitToast("验证码已发送");
        String code = AccountRoutes.smsCode(MOBILE);
        assertNotNull(code);

        // Rotates the code left and puts at the end a digit that differs from its first one, e.g.
        // 4821 becomes 8219 and 9999 becomes 9990, so the typed code keeps its length but can
        // never match.
        type(login, R.id.et_code, code.substring(1) + (code.charAt(0) == '9' ? '0' : '9'));
        login.findViewById(R.id.btn_login_code).performClick();
        awaitToast("短信验证码错误");
        // A failed code login must leave no token stored and keep the page open.
        assertEquals("", AppData.INSTANCE.getLoginToken());
        assertFalse(login.isFinishing());

        type(login, R.id.et_code, code);
        login.findViewById(R.id.btn_login_code).performClick();
        // A successful login finishes the page; the stored token, account id and name must then
        // match the server's account.
        TestSupport.await(login::isFinishing);
        StubServer.Account account = StubServer.get().accounts.get(MOBILE);
        assertEquals(account.token, AppData.INSTANCE.getLoginToken());
        assertEquals(account.accountId, AppData.INSTANCE.getUserAccountId());
        assertEquals(MOBILE, AppData.INSTANCE.getLoginName());
    }

    /**
     * Reaches login from the open-VIP entry of the mine tab, then checks that after login both the
     * tab and the home page reflect member status 2.
     */
    @Test
    public void loginByPasswordFromTheMineTabChecksThePasswordAndShowsTheMemberState() {
        StubServer.Account account = TestSupport.server().account(MOBILE);
        account.password = "peach2024";
        account.memberStatus = 2;
        View mine = openMineTab();
        mine.findViewById(R.id.tv_open_vip).performClick();
        // Pauses MainActivity so the later resume() runs as when returning from the login page.
        started.get(0).pause();
        // Runs the queued login intent as a real activity, since Robolectric only records started
        // intents.
        LoginActivity login = start(LoginActivity.class, nextStarted());
        type(login, R.id.et_phone, MOBILE);
        type(login, R.id.et_password, "peach2023");
        login.findViewById(R.id.btn_login_password).performClick();
        awaitToast("账号或密码错误");
        assertEquals("", AppData.INSTANCE.getLoginToken());

        type(login, R.id.et_password, "peach2024");
        login.findViewById(R.id.btn_login_password).performClick();
        TestSupport.await(login::isFinishing);
        assertEquals(account.token, AppData.INSTANCE.getLoginToken());
        assertEquals(MOBILE, AppData.INSTANCE.getLoginName());

        started.get(0).resume();
        // After resume the tab must show the level label for status 2 and hide the open-VIP entry.
        TestSupport.await(() -> "金融会员".equals(text(mine, R.id.txt_memberLevel)));
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.tv_open_vip).getVisibility());
        // The home page URL must carry the new token and the member status as isVip=2.
        TestSupport.await(() -> TestSupport.homePage((MainActivity) started.get(0).get()).contains("token=" + account.token + "&isVip=2"));
    }

    /**
     * Checks when the profile is requested: awaitProfileLoads compares the /my/info count with ==,
     * so each expected total below must be reached exactly or the wait times out.
     */
    @Test
    public void loggedInMineTabLoadsProfileOnResumeAndTabSelect() throws Exception {
        TestSupport.server();
        StubServer.Account account = TestSupport.login(MOBILE);
        account.memberStatus = 2;
        account.validityDate = "2027-06-30";
        AccountRoutes.setHeadImage(account, new byte[]{1});
        View mine = openMineTab();
        // The test expects exactly two profile loads after starting MainActivity and selecting the
        // tab.
        awaitProfileLoads(2);
        TestSupport.await(() -> "138****5678".equals(text(mine, R.id.me_phone)));
        assertEquals("金融会员", text(mine, R.id.txt_memberLevel));
        assertEquals("有效期至：2027-06-30", text(mine, R.id.txt_validityDate));
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.tv_open_vip).getVisibility());
        // The avatar controller's string form is expected to contain the headImage path for this
        // account id.
        String avatar = String.valueOf(((SimpleDraweeView) mine.findViewById(R.id.icon_default_photo)).getController());
        assertTrue(avatar, avatar.contains("headImage/" + account.accountId));

        // Leaving tab 4 and selecting it again must reload the profile (load 3), and the label is
        // expected to follow the level now set in the static memberInfo.
        MainActivity.memberInfo.setMemberLevel(1);
        EventBus.getDefault().post(new MainTeb(0));
        EventBus.getDefault().post(new MainTeb(4));
        awaitProfileLoads(3);
        TestSupport.await(() -> "豆豆会员".equals(text(mine, R.id.txt_memberLevel)));

        // With a blank MemberCheck and a real tab click, load 4 must bring back the guest labels
        // and the open-VIP entry.
        MainActivity.memberInfo = new MemberCheck();
        EventBus.getDefault().post(new MainTeb(0));
        ((ViewGroup) started.get(0).get().findViewById(R.id.main_tabs)).getChildAt(4).performClick();
        awaitProfileLoads(4);
        TestSupport.await(() -> "数十项会员权益".equals(text(mine, R.id.txt_memberLevel)));
        assertEquals("最高可申请10万会员额度", text(mine, R.id.txt_validityDate));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_open_vip).getVisibility());

        // The pause and resume must bring the total to six loads, and the label returns to the
        // level for the server's member status 2.
        started.get(0).pause().resume();
        awaitProfileLoads(6);
        TestSupport.await(() -> "金融会员".equals(text(mine, R.id.txt_memberLevel)));
    }

    /**
     * With a logged-in profile each mine entry must start its own page with the extras read below.
     */
    @Test
    public void mineEntriesOpenTheirPages() throws Exception {
        TestSupport.server();
        StubServer.Account account = TestSupport.login(MOBILE);
        // With orderStatus 501 the bill entry opens a web page; with 300, set later, it shows a
        // no-bill toast instead.
        account.loan.addProperty("orderStatus", 501);
        View mine = openMineTab();
        TestSupport.await(() -> "138****5678".equals(text(mine, R.id.me_phone)));
        mine.findViewById(R.id.tv_mine_my_card).performClick();
        assertEquals(BankCardPacketActivity.class.getName(), nextStarted().getComponent().getClassName());
        mine.findViewById(R.id.tv_mine_coupon).performClick();
        assertEquals(CouponPacketActivity.class.getName(), nextStarted().getComponent().getClassName());
        mine.findViewById(R.id.liv_common_question).performClick();
        assertTrue(nextStarted().getStringExtra("url").endsWith("webview/#/helpCenter"));
        mine.findViewById(R.id.liv_online_customer).performClick();
        Intent chat = nextStarted();
        assertEquals(LoginHuanXinActivity.class.getName(), chat.getComponent().getClassName());
        // The chat entry passes message_to 2.
        assertEquals(2, chat.getIntExtra("message_to", 0));
        mine.findViewById(R.id.icon_default_photo).performClick();
        Intent accountPage = nextStarted();
        assertEquals(AccountActivity.class.getName(), accountPage.getComponent().getClassName());
        // The account page receives the loaded profile as a Serializable extra whose name is the
        // login mobile.
        assertEquals(MOBILE, ((MineInfoEntity) accountPage.getSerializableExtra("mineInfo")).getName());
        mine.findViewById(com.altevia.lib_common.R.id.toolbar_menu).performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The bill entry starts its page only after a request answers, so the test waits for an
        // intent to be queued.
        mine.findViewById(R.id.liv_zhushu_guwen).performClick();
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent bill = nextStarted();
        assertTrue(bill.getStringExtra("url").endsWith(":" + StubServer.PORT + "/ddq/index?accountId=" + account.accountId));
        // billMode is a private static flag; reading it proves the page was opened in bill mode,
        // and it is put back to false so it does not carry into other tests.
        java.lang.reflect.Field billMode = CommonWebViewActivity.class.getDeclaredField("billMode");
        billMode.setAccessible(true);
        assertTrue(billMode.getBoolean(null));
        billMode.setBoolean(null, false);

        // Selecting tab 4 reloads the state with status 300; the click below is made only after
        // the latest dialog has closed.
        account.loan.addProperty("orderStatus", 300);
        EventBus.getDefault().post(new MainTeb(4));
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        mine.findViewById(R.id.liv_zhushu_guwen).performClick();
        awaitToast("暂无账单");

        // The open-VIP entry follows memberStatus in the static memberInfo: with the status the
        // profile gave (none set on the server) it opens NO_MEMBERSHIP, with 1
        // INACTIVE_MEMBERSHIP, and with 2 it selects MainActivity's tab 3 instead.
        mine.findViewById(R.id.tv_open_vip).performClick();
        assertEquals(CommonWebViewActivity.PageType.NO_MEMBERSHIP, nextStarted().getStringExtra("url"));
        MainActivity.memberInfo.setMemberStatus(1);
        mine.findViewById(R.id.tv_open_vip).performClick();
        assertEquals(CommonWebViewActivity.PageType.INACTIVE_MEMBERSHIP, nextStarted().getStringExtra("url"));
        MainActivity.memberInfo.setMemberStatus(2);
        mine.findViewById(R.id.tv_open_vip).performClick();
        TestSupport.await(() -> ((ViewGroup) started.get(0).get().findViewById(R.id.main_tabs)).getChildAt(3).isSelected());
    }

    /**
     * The account page is started directly with a profile holding only a name, the same extra the
     * mine tab passes.
     */
    @Test
    public void accountUploadsHeadImageAndUpdatesNickname() throws Exception {
        TestSupport.server();
        StubServer.Account account = TestSupport.login(MOBILE);
        MineInfoEntity info = new Gson().fromJson("{\"name\":\"" + MOBILE + "\"}", MineInfoEntity.class);
        AccountActivity page = start(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("mineInfo", info));
        // The name is shown masked, keeping the first three and last four digits.
        assertEquals("138****5678", text(page.getWindow().getDecorView(), R.id.tv_name));

        page.findViewById(R.id.iv_avatar).performClick();
        // The avatar click starts a picker for result; the test answers it with a file URI of a 64
        // by 64 PNG written to the cache directory.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        File picture = new File(page.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        awaitToast("头像修改成功");
        // The server must have received bytes that decode as an image.
        assertNotNull(ImageIO.read(new java.io.ByteArrayInputStream(AccountRoutes.headImage(account))));

        // Saving with the nickname field empty must be refused on the page: the toast appears and
        // no /alter/ request is sent.
        page.findViewById(R.id.btn_save_nickname).performClick();
        awaitToast("请输入有效的昵称");
        assertEquals(0, requests("/alter/"));
        type(page, R.id.et_nickname, "小桃");
        page.findViewById(R.id.btn_save_nickname).performClick();
        awaitToast("昵称修改成功");
        // A valid nickname reaches the server and replaces the masked name on the page.
        assertEquals("小桃", AccountRoutes.nickname(account));
        assertEquals("小桃", text(page.getWindow().getDecorView(), R.id.tv_name));
    }

    /**
     * Three coupons split by state: unused with expiry five days ahead goes to the unused list,
     * yesterday's expiry to expired, and the used flag puts a coupon in the used list although it
     * has not expired.
     */
    @Test
    public void couponPacketShowsUnusedExpiredAndUsed() {
        TestSupport.server();
        StubServer.Account account = TestSupport.login(MOBILE);
        AccountRoutes.giveCoupon(account, "新人券", "20", LocalDate.now().plusDays(5).toString(), false);
        AccountRoutes.giveCoupon(account, "旧券", "5", LocalDate.now().minusDays(1).toString(), false);
        AccountRoutes.giveCoupon(account, "免息券", "10", LocalDate.now().plusDays(1).toString(), true);
        CouponPacketActivity page = start(CouponPacketActivity.class);
        // Waits only for the unused list; the other two lists are read right after, so they must
        // be filled by the same response.
        TestSupport.await(() -> ((ViewGroup) page.findViewById(R.id.unused_list)).getChildCount() > 0);
        // Each row's text begins with the name, two spaces and the amount after the ¥ sign.
        assertTrue(row(page.findViewById(R.id.unused_list), 0).startsWith("新人券  ¥20"));
        assertTrue(row(page.findViewById(R.id.expired_list), 0).startsWith("旧券  ¥5"));
        assertTrue(row(page.findViewById(R.id.used_list), 0).startsWith("免息券  ¥10"));
    }

    /**
     * With no card on the server, the packet has one segment and one BankCardListFragment whose
     * first row is the empty-state text; clicking the segment keeps page 0 and the segment index
     * in step with the pager.
     */
    @Test
    public void bankCardPacketPagerFollowsSegmentControl() {
        TestSupport.server();
        TestSupport.login(MOBILE);
        BankCardPacketActivity page = start(BankCardPacketActivity.class);
        ViewPager pager = page.findViewById(R.id.view_pager);
        SegmentControlInterior segments = page.findViewById(R.id.segment_control);
        Fragment card = page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(card instanceof BankCardListFragment);
        assertEquals("暂无银行卡", row(card.getView(), 0));
        assertEquals(1, segments.getChildCount());
        assertEquals("银行卡", row(segments, 0));
        assertTrue(segments.getChildAt(0).isSelected());
        segments.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(pager.getCurrentItem(), segments.getCurrentIndex());
    }

    /**
     * Starts MainActivity, waits for its member check when logged in, selects tab 4 and returns
     * the MineFragment's root view.
     */
    private View openMineTab() {
        AppData.INSTANCE.setShowPrivacyDialog();
        // The old reference lets the wait below notice, by identity, when MainActivity has put a
        // new MemberCheck in the static field.
        MemberCheck before = MainActivity.memberInfo;
        MainActivity main = start(MainActivity.class);
        // With no token no check is made, so waiting would only time out.
        if (!AppData.INSTANCE.getLoginToken().isEmpty()) {
            TestSupport.await(() -> MainActivity.memberInfo != before);
        }
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(4).performClick();
        // The first MineFragment among the attached fragments supplies the view; finding none is
        // an assertion failure.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    private <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is kept in
     * started so tearDown closes it.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Removes and returns the next intent any activity started through the application; null means
     * the click started nothing, which fails here.
     */
    private static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the list's index-th row. */
    private static String row(View list, int index) {
        // Each row must itself be a TextView placed directly in the list; a wrapped row would
        // throw ClassCastException.
        View row = ((ViewGroup) list).getChildAt(index);
        return ((TextView) row).getText().toString();
    }

    /**
     * Compares with the latest toast only, so an earlier toast with this text does not satisfy the
     * wait once a newer one is shown.
     */
    private static void awaitToast(String text) {
        TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Exact match, not at least n: one surplus load makes this time out.
     */
    private static void awaitProfileLoads(int n) {
        TestSupport.await(() -> requests("/my/info") == n);
    }

    /**
     * Counts every request StubServer recorded whose path contains pathPart, e.g. any path with
     * /alter/ counts for the nickname check.
     */
    private static int requests(String pathPart) {
        int n = 0;
        for (okhttp3.mockwebserver.RecordedRequest r : StubServer.get().requests()) {
            n += r.getPath().contains(pathPart) ? 1 : 0;
        }
        return n;
    }
}
