/*
 * Exercises the app's web view screens under Robolectric against StubServer: CommonWebViewActivity
 * pages, LargeLoanWebViewAvtivity, the member tab and the home layout. A page is started through
 * its static start method, and next() runs the intent it queued as a real activity. Calls from the
 * page script are made through KCJSBridge.callNative, and results are read from the shadow web
 * view's last loaded URL and last evaluated JavaScript, from queued intents and from toasts.
 * tearDown closes opened controllers newest first and resets the static fields pages set, which
 * would otherwise carry into the next test.
 */
package com.altevia.stj_app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import com.alipay.sdk.app.PayTask;
import com.altevia.lib_common.config.AppData;
import com.altevia.lib_common.util.WBH5FaceVerifySDK;
import com.altevia.stj_app.kerkee.callbackJS.*;
import com.altevia.stj_app.kerkee.utils.Userutils;
import com.altevia.stj_app.modes.quota.LargeLoanEntity;
import com.altevia.stj_app.presenter.quota.LoanEntityHolder;
import com.altevia.stj_app.views.*;
import com.altevia.stj_app.views.login.LoginActivity;
import com.altevia.stj_app.views.mine.MyBillActivity;
import com.altevia.stj_app.views.quota.*;
import com.altevia.stj_app.widget.QuotaStartItemLayout;
import com.altevia.stub.*;
import com.kercer.kerkee.browser.KCJSBridge;
import com.kercer.kerkee.webview.*;
import com.luck.picture.lib.config.PictureConfig;
import com.megvii.livenesslib.LivenessBus;

import org.greenrobot.eventbus.*;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.*;
import java.lang.reflect.Field;
import java.util.*;

import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * A page on the StubServer host; assertLocationOnlyForOwnSite treats this same origin as the
     * app's own site.
     */
    private static final String PAGE = "http://127.0.0.1:18080/webview/#/notice";
    /**
     * Extra under which a permission request lists its names; answerPermissions reads it and sends
     * it back with the results.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * Every controller opened through open(), in start order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private StubServer server;

    /**
     * Starts each test on an empty server.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        AppData.INSTANCE.setShowPrivacyDialog();
    }

    @After
    public void tearDown() {
        // Closes the newest activity first, so a page is destroyed before the screen that opened
        // it.
        while (!opened.isEmpty()) {
            closeLast();
        }
        // Puts back static state that tests change: auth controller, loan holder, large-loan
        // toolbar flag and the Userutils fields.
        AppData.INSTANCE.setAuthController(0);
        LoanEntityHolder.holder = null;
        LargeLoanWebViewAvtivity.setShowToolbar(false);
        Userutils.ISGOTOHOME = false;
        Userutils.ONREFRESH_CALLBACK_NAME = "";
        Userutils.loanActivity = null;
    }

    /**
     * setup() runs create, start and resume; the controller goes on opened so tearDown closes it.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Removes the newest controller and takes it through pause, stop and destroy.
     */
    private void closeLast() {
        opened.remove(opened.size() - 1).pause().stop().destroy();
    }

    private MainActivity main() {
        // With a null intent Robolectric builds a default one for MainActivity.
        return open(MainActivity.class, null);
    }

    /** The intent of the activity started next (by any screen). */
    private static Intent started() {
        // Removes the next intent from the application's queue; null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> cls) {
        assertEquals(cls.getName(), started().getComponent().getClassName());
    }

    /**
     * Robolectric only records started intents, so this loads the class the next intent names and
     * runs it with that intent.
     */
    private Activity next() throws Exception {
        Intent intent = started();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private Activity page(Activity from) throws Exception {
        // Empty title, so the page shows no toolbar, as the plain-page test checks.
        CommonWebViewActivity.start(from, "", PAGE);
        return next();
    }

    private Activity largeLoan(boolean notify) throws Exception {
        // Static flag read by the page when it starts; tearDown sets it back to false.
        LargeLoanWebViewAvtivity.setShowToolbar(true);
        LargeLoanWebViewAvtivity.start(main(), PAGE, notify);
        return next();
    }

    private static KCWebView web(View view) {
        // Depth-first search in child order; returns the first KCWebView found, or null when the
        // tree has none.
        KCWebView found = view instanceof KCWebView ? (KCWebView) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = web(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    private static KCWebView web(Activity page) {
        return web(page.getWindow().getDecorView());
    }

    private static String url(KCWebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    private static String js(KCWebView view) {
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    /** The one string the page's function {@code fn} is called with, read as the page's script reads it. */
    private static String arg(String js, String fn) throws Exception {
        // The call must have the form fn(...); its inside is read by JSONTokener as one literal
        // with nothing after it, so two arguments or trailing text fail. E.g. checkRoute with the
        // /it's route yields the URL with its apostrophe, and escaped quotes in onPaste come back
        // unescaped.
        assertTrue(js, js.startsWith(fn + "(") && js.endsWith(")"));
        JSONTokener literal = new JSONTokener(js.substring(fn.length() + 1, js.length() - 1));
        String value = (String) literal.nextValue();
        assertFalse(js, literal.more());
        return value;
    }

    private static void call(KCWebView view, String object, String method, Object... args) {
        // Calls the named native method as the page script would through the bridge.
        KCJSBridge.callNative(view, object, method, args);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int toolbar(Activity page) {
        return page.findViewById(R.id.toolbar).getVisibility();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Answers the system's permission request the page started. */
    private static void answerPermissions(Activity page, int result) {
        // The permission request shows up as an activity started for result; every requested name
        // gets the same result, and the reply repeats the names so the page can match them to the
        // results.
        IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra(NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Sleeps past the window in which gotoPath ignores another call; without it a test's gotoPath
     * call would be dropped.
     */
    private static void waitThrottle() throws InterruptedException {
        Thread.sleep(510);
    }

    @Test
    public void commonPageOpensWithTitleClearsCacheAndStepsBackThenCloses() throws Exception {
        File data = RuntimeEnvironment.getApplication().getFilesDir().getParentFile();
        // mkdirs returns true only when it creates the directory, so this also fails if the
        // directories already exist.
        assertTrue(new File(data, "app_webview/Cache").mkdirs() && new File(data, "cache/web").mkdirs());
        CommonWebViewActivity.start(main(), true, "活动", PAGE);
        Activity page = next();
        assertEquals("活动", text(page, R.id.toolbar_title));
        assertEquals(View.VISIBLE, toolbar(page));
        ShadowWebView web = shadowOf(web(page));
        assertEquals(PAGE, web.getLastLoadedUrl());
        // Both parent directories are gone, not only their Cache and web children.
        assertFalse(new File(data, "app_webview").exists() || new File(data, "cache").exists());

        // The apostrophe checks that the route reaches checkRoute quoted as one literal.
        web.pushEntryToHistory(PAGE + "/it's");
        web.pushEntryToHistory(PAGE + "/detail");
        // With two entries, going back once lands on the /it's entry, which checkRoute receives.
        page.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(PAGE + "/it's", arg(web.getLastEvaluatedJavascript(), "checkRoute"));
        assertFalse(page.isFinishing());

        Activity plain = page(page);
        assertEquals(View.GONE, toolbar(plain));
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void titlesGoToTheirOwnPage() throws Exception {
        Activity page = page(main());
        CommonWebViewActivity.start(page, true, "活动", PAGE);
        Activity titled = next();
        shadowOf(web(page)).getWebChromeClient().onReceivedTitle(web(page), "通知");
        // Joined so a single assert shows both titles.
        assertEquals("通知 活动", text(page, R.id.toolbar_title) + " " + text(titled, R.id.toolbar_title));

        LargeLoanWebViewAvtivity.startWithTitle(main(), PAGE, false, "借款进度");
        Activity loan = next();
        assertEquals("借款进度", text(loan, R.id.toolbar_title));
        closeLast();
        LargeLoanWebViewAvtivity.start(main(), PAGE, false);
        loan = next();
        assertEquals(View.GONE, toolbar(loan));
        shadowOf(web(loan)).getWebChromeClient().onReceivedTitle(web(loan), "借款");
        assertEquals("借款", text(loan, R.id.toolbar_title));
    }

    @Test
    public void videoFileChooserGoesToCameraAndBackToPage() throws Exception {
        Activity page = page(main());
        Uri[] received = new Uri[1];
        ((KCWebChromeClient) shadowOf(web(page)).getWebChromeClient()).openFileChooser(uri -> received[0] = uri, "video/*", "user");
        IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        assertEquals(WBH5FaceVerifySDK.VIDEO_REQUEST, camera.requestCode);
        Uri video = Uri.parse("file:///sdcard/DCIM/face.mp4");
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(video));
        assertEquals(video, received[0]);

        ((KCWebChromeClient) shadowOf(web(page)).getWebChromeClient()).openFileChooser(uri -> received[0] = uri, "image/*", "");
        // received[0] still held the video URI, so null shows the image chooser answered the
        // callback itself.
        assertNull(received[0]);
        WebChromeClient.FileChooserParams image = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        KCWebView loan = web(largeLoan(false));
        assertFalse(shadowOf(loan).getWebChromeClient().onShowFileChooser(loan, uris -> { }, image));
    }

    /**
     * Counts LargeLoanEntity events; public and static so EventBus can call it.
     */
    public static class LoanEvents {
        int received;

        @Subscribe
        public void onLoan(LargeLoanEntity entity) {
            received++;
        }
    }

    @Test
    public void largeLoanPageFollowsCloseEventHistoryAndHeadAndNotifiesOnClose() throws Exception {
        LoanEvents events = new LoanEvents();
        EventBus.getDefault().register(events);
        Activity page = largeLoan(true);
        KCWebView view = web(page);
        View finish = page.findViewById(R.id.finish_button);
        assertEquals(PAGE, url(view));
        call(view, "user", "hideHead");
        assertEquals(View.GONE, toolbar(page));
        assertEquals(View.GONE, finish.getVisibility());
        call(view, "user", "showHead");
        call(view, "user", "setTitle", "借款进度");
        assertEquals(View.VISIBLE, toolbar(page));
        assertEquals("借款进度", text(page, R.id.toolbar_title));

        call(view, "user", "closeEvent", "H5");
        finish.performClick();
        // With closeEvent H5 the finish button runs the page's script instead of closing.
        assertEquals("javascript:goBackClick('')", url(view));
        page.onBackPressed();
        call(view, "user", "closeEvent", "");
        shadowOf(view).pushEntryToHistory(PAGE + "/it's");
        shadowOf(view).pushEntryToHistory(PAGE + "/2");
        page.onBackPressed();
        // After closeEvent with an empty value back uses history again: one goBack and checkRoute
        // with the /it's entry.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertEquals(PAGE + "/it's", arg(js(view), "checkRoute"));
        assertFalse(page.isFinishing());
        finish.performClick();
        assertTrue(page.isFinishing());
        closeLast();
        // One event after closing the page started with notify true.
        assertEquals(1, events.received);

        Activity again = largeLoan(false);
        // After callAndroidNativeHome, back must close the page.
        call(web(again), "user", "callAndroidNativeHome", "home");
        again.onBackPressed();
        assertTrue(again.isFinishing());
        closeLast();
        Activity later = largeLoan(false);
        shadowOf(web(later)).pushEntryToHistory(PAGE);
        shadowOf(web(later)).pushEntryToHistory(PAGE + "/2");
        later.onBackPressed();
        assertFalse(later.isFinishing());
        EventBus.getDefault().unregister(events);
        // Neither page started with notify false posted an event, so the count stays at one.
        assertEquals(1, events.received);
    }

    /** Clicks the main screen's tab; the tab's fragment. */
    private static Fragment tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(index).performClick();
        // Returns the fragment in main_container that is not hidden after the click, or null when
        // there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.main_container) {
                return f;
            }
        }
        return null;
    }

    private static boolean selected(MainActivity main, int index) {
        return ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(index).isSelected();
    }

    @Test
    public void memberTabLoadsItsPageRefreshesAndAnswersNativeObjects() throws Exception {
        MainActivity main = main();
        Fragment member = tab(main, 3);
        KCWebView view = web(member.getView());
        assertEquals(CommonWebViewActivity.PageType.MEMBER_URL, url(view));
        call(view, "user", "onRefresh", "reloadVip");
        // mListener is private in SwipeRefreshLayout; calling it runs what a pull gesture would.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(member.getView().findViewById(R.id.refresh_layout))).onRefresh();
        assertEquals("javascript:reloadVip()", url(view));

        MemberCenterJavaScriptObject vip = (MemberCenterJavaScriptObject) shadowOf(view).getJavascriptInterface("Native");
        MemberCenterAndroidJavaScriptObject app = (MemberCenterAndroidJavaScriptObject) shadowOf(view).getJavascriptInterface("Android");
        // applyAmount selects tab 2.
        vip.applyAmount();
        assertTrue(selected(main, 2));
        vip.openNewWebView(PAGE);
        Activity page = next();
        assertEquals(PAGE, url(web(page)));
        vip.closeWebView();
        assertTrue(page.isFinishing());
        tab(main, 0);
        // gotoPage home must select tab 2 again after tab 0 was chosen.
        app.gotoPage("home");
        assertTrue(selected(main, 2));
        app.gotoPage("open", PAGE + "/gift");
        page = next();
        assertEquals(PAGE + "/gift", url(web(page)));
        app.action("close");
        assertTrue(page.isFinishing());
        // gotoPage login must clear a stored login and also finish MainActivity.
        TestSupport.login("13800000005");
        app.gotoPage("login");
        assertStarted(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", AppData.INSTANCE.getLoginToken());

        StubServer.Account account = TestSupport.login("13800000006");
        // authController from the server switches is stored once MainActivity has loaded them; the
        // member tab built afterwards uses the account's member address.
        server.switches.addProperty("authController", 1);
        MainActivity again = main();
        TestSupport.await(() -> AppData.INSTANCE.getAuthController() == 1);
        View served = tab(again, 3).getView();
        TestSupport.await(() -> web(served) != null);
        assertEquals("http://127.0.0.1:18080/weiya/member?accountId=" + account.accountId, url(web(served)));
    }

    /** Asks the page's chrome client for the location from its own site and from another one. */
    private static void assertLocationOnlyForOwnSite(KCWebView view) {
        List<String> answers = new ArrayList<>();
        for (String origin : new String[]{"http://127.0.0.1:18080/", "https://example.com/"}) {
            shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin,
                    (o, allow, retain) -> answers.add(o + " " + allow + " " + retain));
        }
        assertEquals(Arrays.asList("http://127.0.0.1:18080/ true false", "https://example.com/ false false"), answers);
    }

    @Test
    public void pagesKeepOtherSitesOutsideTheirBridgeAndLocation() throws Exception {
        KCWebView view = web(tab(main(), 3).getView());
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.shouldOverrideUrlLoading(view, PAGE + "/gift");
        assertEquals(PAGE + "/gift", url(view));
        client.shouldOverrideUrlLoading(view, "https://example.com/");
        assertEquals(PAGE + "/gift", url(view));
        assertEquals("https://example.com/", started().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(view).getDownloadListener().onDownloadStart("blob:" + PAGE, "", "", "application/pdf", 1);
        assertLocationOnlyForOwnSite(view);
        assertLocationOnlyForOwnSite(web(page(main())));
        assertLocationOnlyForOwnSite(web(largeLoan(false)));
    }

    @Test
    public void applyNowFollowsLoanStateAndNativeParamsCarryIt() throws Exception {
        StubServer.Account account = TestSupport.login("13800000001");
        account.loan.addProperty("homeType", 2);
        account.loan.addProperty("orderStatus", 1);
        server.switches.addProperty("authController", 1);
        server.switches.addProperty("isShowBill", "1");
        server.switches.addProperty("forceCharge", true);
        KCWebView view = web(page(main()));
        // Waits until the switches are stored before the page acts on them.
        TestSupport.await(AppData.INSTANCE::isForceCharge);
        waitThrottle();
        call(view, "user", "gotoPath", "applyNow", "");
        TestSupport.await(() -> LoanEntityHolder.holder != null);
        assertStarted(LoanActivity.class);
        call(view, "user", "getNativeParams", "onParams");
        JSONObject params = new JSONObject(arg(js(view), "onParams"));
        // Joined into one string so a single assert shows all five fields.
        assertEquals(account.token + " 1 2 2 " + QuotaStartItemLayout.ROLE_STATUS_role, params.getString("token") + " "
                + params.getString("isShowLoan") + " " + params.getString("vivoEnterNum") + " " + params.getInt("homeType")
                + " " + params.getInt("fromType"));

        account.loan.addProperty("orderStatus", 2);
        waitThrottle();
        call(view, "user", "gotoPath", "applyNow", "");
        // Waits for the holder to show the new status, since the fetch answers on another thread.
        TestSupport.await(() -> LoanEntityHolder.holder.getOrderStatus() == 2);
        Activity force = next();
        assertEquals(CommonWebViewActivity.PageType.FORCE_CHARGE, url(web(force)));
        assertEquals(View.GONE, toolbar(force));
    }

    @Test
    public void gotoPathOpensPagesOncePerClickWindow() throws Exception {
        KCWebView view = web(page(main()));
        waitThrottle();
        call(view, "user", "gotoPath", PAGE + "/goods", "market");
        call(view, "user", "gotoPath", PAGE + "/other", "");
        Activity market = next();
        assertNull(started());
        assertTrue(CommonWebViewActivity.isFromMarket);
        assertEquals(PAGE + "/goods", url(web(market)));
        for (String path : new String[]{"/payvip", "/service-center"}) {
            waitThrottle();
            call(view, "user", "gotoPath", PAGE + path, "");
            assertEquals(PAGE + path, url(web(next())));
        }
    }

    @Test
    public void pageCallsSwitchTabsUseClipboardAndLeave() throws Exception {
        MainActivity main = main();
        Activity page = page(main);
        KCWebView view = web(page);
        call(view, "console", "log", "页面已加载");
        assertEquals("页面已加载", ShadowLog.getLogsForTag("contetn").get(0).msg);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "STJ'888\""));
        call(view, "user", "clipBoardContent", "onPaste");
        // The clipboard answer is posted to the main looper, so it must be idled before reading
        // the script.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("STJ'888\"", arg(js(view), "onPaste"));
        call(view, "user", "clearBoardContent");
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        call(view, "user", "goHome", "tq");
        assertTrue(selected(main, 1) && page.isFinishing());
        page = page(main);
        // An empty WeakReference rather than null for Userutils.loanActivity; tearDown sets it
        // back to null.
        Userutils.loanActivity = new java.lang.ref.WeakReference<>(null);
        call(web(page), "user", "goNativeHome", "sc");
        assertTrue(selected(main, 0) && page.isFinishing());

        page = page(main);
        call(web(page), "user", "openHuanxinChat");
        // Chat from the page passes message_to 2, as the mine tab's chat entry does.
        assertEquals(2, started().getIntExtra("message_to", 0));
        call(web(page), "user", "goToBill");
        assertStarted(MyBillActivity.class);
        assertTrue(page.isFinishing());

        page = page(main);
        Activity second = page(page);
        call(web(second), "user", "compulsoryGoToHome");
        assertTrue(page.isFinishing() && second.isFinishing());
        assertFalse(main.isFinishing());
        call(web(second), "user", "killApp");
        assertTrue(main.isFinishing());
        TestSupport.login("13800000002");
        call(web(second), "user", "toLogin");
        assertStarted(LoginActivity.class);
        assertEquals("", AppData.INSTANCE.getLoginToken());
    }

    @Test
    public void taobaoOpensTheAppOrTheMarketAndAlipayPaysOrFails() throws Exception {
        Activity page = largeLoan(false);
        KCWebView view = web(page);
        call(view, "user", "openTaobaoSDK", "detail", "1", "https://item.taobao.com/item.htm?id=1");
        assertEquals("您未安装淘宝，请下载安装！", toast());
        assertEquals("market://details?id=com.taobao.taobao", started().getDataString());
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(taobao);
        call(view, "user", "openTaobaoSDK", "coupon", "https://uland.taobao.com/coupon?id=2", "券");
        Intent app = started();
        assertEquals("com.taobao.taobao https://uland.taobao.com/coupon?id=2", app.getPackage() + " " + app.getDataString());

        call(view, "user", "goAlipay", "order=1", PAGE + "/paid");
        TestSupport.await(() -> "支付失败".equals(toast()));
        PayTask.setNextResultForTest("9000");
        call(view, "user", "goAlipay", "order=1", PAGE + "/paid");
        TestSupport.await(() -> (PAGE + "/paid").equals(url(view)));
        assertEquals(View.GONE, toolbar(page));
    }

    @Test
    public void openCameraAsksPermissionThenPicksShootsOrDetects() throws Exception {
        Activity page = largeLoan(false);
        KCWebView view = web(page);
        call(view, "device", "openCamera", "onPhoto", "zm", false);
        answerPermissions(page, PERMISSION_DENIED);
        assertTrue(toast().startsWith("身份认证需要授权相机和存储权限"));
        call(view, "device", "openCamera", "onPhoto", "zm", false);
        answerPermissions(page, PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_GET_CONTENT, choose(page, R.id.pickPhotoBtn).intent.getAction());
        call(view, "device", "openCamera", "onPhoto", "zm0", false);
        answerPermissions(page, PERMISSION_GRANTED);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        // peek leaves the queue as it is; the entry after the capture request is not a second
        // capture.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(page).peekNextStartedActivityForResult().intent.getAction());

        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call(view, "device", "openCamera", "onCard", "bank", false);
        IntentForResult camera = choose(page, R.id.takePhotoBtn);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        // The regex accepts one quoted base64 argument, line breaks included.
        TestSupport.await(() -> String.valueOf(js(view)).matches("onCard\\(\"[A-Za-z0-9+/=\\s]+\"\\)"));
        call(view, "device", "openCamera", "onFace", "ht", false);
        assertTrue(LivenessBus.deliverResultForTest(new LivenessBus.Result("1000", "delta", "face")));
        shadowOf(Looper.getMainLooper()).idle();
        // The arguments come in reverse order of the Result values: third, second, first.
        assertEquals("onFace(\"face\",\"delta\",\"1000\" )", js(view));
        call(view, "device", "openCamera", "onCard", "fm", true);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.takePhotoBtn).performClick();
        assertEquals("OCR key refused: no licence", toast());
    }

    @Test
    public void nativeLoadingShowsOnEachPage() throws Exception {
        for (int i = 0; i < 2; i++) {
            KCWebView view = web(page(main()));
            int shown = ShadowDialog.getShownDialogs().size();
            call(view, "user", "showNativeLoding");
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            Dialog loading = ShadowDialog.getLatestDialog();
            call(view, "user", "hideNativeLoding");
            assertFalse(loading.isShowing());
            closeLast();
            closeLast();
        }
    }

    /** Clicks the button of the photo popup; the picker or camera it started. */
    private static IntentForResult choose(Activity page, int button) {
        // The popup must be showing before the click and dismissed after it; both buttons start
        // with CHOOSE_REQUEST.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        assertFalse(popup.isShowing());
        IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, started.requestCode);
        return started;
    }

    private static void longPress(KCWebView view, String image) {
        // Fakes a long press on an image at this URL; the listener must consume it, and item 0 of
        // the dialog it shows is clicked.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        assertTrue(shadowOf(view).getOnLongClickListener().onLongClick(view));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    @Test
    public void longPressedImageIsSavedWhenAllowedAndFound() throws Exception {
        Activity page = page(main());
        KCWebView view = web(page);
        String image = WebRoutes.publishImage("poster", 40, 30, 0xff8800);
        longPress(view, image);
        answerPermissions(page, PERMISSION_DENIED);
        assertEquals("存储权限授权失败，请重试", toast());

        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        longPress(view, image);
        TestSupport.await(() -> toast().startsWith("图片已存储到"));
        // The prefix 图片已存储到 is six characters, so substring(6) is the saved path, which must be a
        // non-empty file.
        assertTrue(new File(toast().substring(6)).length() > 0);
        longPress(view, image.replace("poster", "removed"));
        TestSupport.await(() -> "存储失败".equals(toast()));
    }

    @Test
    public void homeLayoutLoadsItsPageAndOpensOtherLinksAsFromHome() throws Exception {
        // The home layout sits in main_container and loads the template URL with its placeholders
        // filled for a logged-out user: tokenkey empty, isVipkey and daykey 0.
        KCWebView view = web(main().findViewById(R.id.main_container));
        String home = CommonWebViewActivity.pages.templateUrl.replace("tokenkey", "").replace("isVipkey", "0")
                .replace("daykey", "0");
        assertEquals(home, url(view));
        // The home view must deny file URLs universal access and never allow mixed content.
        assertFalse(view.getSettings().getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // A link from home leaves the home URL in place and opens in a new page marked as from
        // home; closing that page clears the mark.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, PAGE);
        assertEquals(home, url(view));
        assertEquals(PAGE, url(web(next())));
        assertTrue(CommonWebViewActivity.isFromHomePage());
        closeLast();
        assertFalse(CommonWebViewActivity.isFromHomePage());
    }
}
