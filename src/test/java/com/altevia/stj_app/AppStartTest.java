/*
 * Starts MainActivity under Robolectric against the stub server and checks the start-up path. This
 * covers the privacy dialog, found by its tag until consent is stored; the exit on declining; the
 * storage of the server's switches into AppData; and the member check, which runs only when logged
 * in. Activities opened through start are collected in started and torn down after each test.
 * tearDown also resets the static member info and auth switch so one test's start-up state does
 * not carry into the next.
 */
package com.altevia.stj_app;

import android.app.Activity;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.View;

import com.altevia.lib_common.config.AppData;
import com.altevia.stj_app.modes.mine.MemberCheck;
import com.altevia.stj_app.views.CommonWebViewActivity;
import com.altevia.stj_app.views.MainActivity;
import com.altevia.stj_app.widget.PrivacyDialogFrgment;
import com.altevia.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        MainActivity.memberInfo = new MemberCheck();
        AppData.INSTANCE.setAuthController(0);
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller;
    }

    private static Fragment privacyDialog(ActivityController<MainActivity> controller) {
        // Looks the dialog up by the tag it is shown with; null means it was not shown.
        return controller.get().getSupportFragmentManager().findFragmentByTag("PrivacyDialogFrgment");
    }

    @Test
    public void firstStartShowsPrivacyDialogAndAgreeingStoresConsent() {
        TestSupport.server();
        // Built outside start because it is destroyed halfway through the test. Adding it to
        // started would destroy it a second time in tearDown.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment dialog = privacyDialog(controller);
        assertTrue(dialog instanceof PrivacyDialogFrgment);
        dialog.getView().findViewById(R.id.ib_ok).performClick();
        // Agreeing leaves getShowPrivacyDialog true. The next start then finds no dialog and shows
        // the tabs.
        assertTrue(AppData.INSTANCE.getShowPrivacyDialog());
        controller.pause().stop().destroy();

        ActivityController<MainActivity> again = start(MainActivity.class);
        assertNull(privacyDialog(again));
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.main_tabs).getVisibility());
    }

    @Test
    public void decliningPrivacyFinishesEveryActivityAndExits() {
        TestSupport.server();
        // A plain activity started first shows that declining finishes activities beyond
        // MainActivity itself before the process is killed.
        Activity earlier = start(Activity.class).get();
        ActivityController<MainActivity> controller = start(MainActivity.class);
        privacyDialog(controller).getView().findViewById(R.id.ib_no).performClick();
        assertTrue(earlier.isFinishing());
        assertTrue(controller.get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(AppData.INSTANCE.getShowPrivacyDialog());
    }

    @Test
    public void privacyDialogSurvivesRotationAndDecliningStillExits() {
        TestSupport.server();
        ActivityController<MainActivity> controller = start(MainActivity.class);
        // recreate rebuilds the activity as a rotation does. The dialog must be found again by tag
        // on the new instance and must still close it.
        controller.recreate();
        privacyDialog(controller).getView().findViewById(R.id.ib_no).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void startStoresTheServerSwitchesAndAsksNoMemberStateLoggedOut() {
        StubServer server = TestSupport.server();
        server.switches.addProperty("authController", 1);
        server.switches.addProperty("isShowHome", "1");
        server.switches.addProperty("isShowBill", "2");
        server.switches.addProperty("forceCharge", true);
        // Marks consent up front so no privacy dialog stands in the way of the start-up requests.
        AppData.INSTANCE.setShowPrivacyDialog();
        start(MainActivity.class);
        // Start-up fetches the switches off the test thread, so authController is awaited before
        // any value is read.
        TestSupport.await(() -> AppData.INSTANCE.getAuthController() == 1);
        assertEquals("1", AppData.INSTANCE.getIsShowHome());
        assertEquals("2", AppData.INSTANCE.getIsShowBill());
        assertTrue(AppData.INSTANCE.isForceCharge());
        // When logged out, start-up must not ask for member state: no recorded path may contain
        // isMemberCheck.
        assertTrue(server.requests().stream().noneMatch(r -> r.getPath().contains("isMemberCheck")));
    }

    @Test
    public void loggedInStartLoadsMemberInfoFromTheServerAndTab0CarriesIt() {
        TestSupport.server();
        StubServer.Account account = TestSupport.login("13800000001");
        account.memberStatus = 2;
        account.memberLevel = 3;
        AppData.INSTANCE.setShowPrivacyDialog();
        ActivityController<MainActivity> controller = start(MainActivity.class);
        TestSupport.await(() -> MainActivity.memberInfo.getMemberStatus() == 2);
        assertEquals(3, MainActivity.memberInfo.getMemberLevel());
        // The expected home page: with token tk, the template's tokenkey, isVipkey and daykey
        // become tk, 2 and 0.
        String home = CommonWebViewActivity.pages.templateUrl.replace("tokenkey", account.token)
                .replace("isVipkey", "2").replace("daykey", "0");
        TestSupport.await(() -> home.equals(TestSupport.homePage(controller.get())));

        // a return with the same login and member state checks again and keeps tab 0's page
        List<Fragment> tabs = controller.get().getSupportFragmentManager().getFragments();
        // Clearing the static info and awaiting status 2 again proves that pause and resume
        // triggered a new check. The unchanged fragment list shows tab 0 was not rebuilt.
        MainActivity.memberInfo = new MemberCheck();
        controller.pause().resume();
        TestSupport.await(() -> MainActivity.memberInfo.getMemberStatus() == 2);
        assertEquals(tabs, controller.get().getSupportFragmentManager().getFragments());
    }
}
