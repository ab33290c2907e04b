package com.altevia.stj_app;

import android.os.Looper;
import android.view.ViewGroup;

import com.altevia.lib_common.config.AppData;
import com.altevia.stj_app.views.MainActivity;
import com.altevia.stj_app.views.quota.fragment.ScheduleHomeFragment;
import com.altevia.stj_app.widget.HomeWebViewLayout;
import com.altevia.stub.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the stand-in server and waiting for the app's requests.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** The stand-in server with nothing in it. */
    public static StubServer server() {
        StubServer server = StubServer.get();
        server.reset();
        return server;
    }

    /** Logs the mobile in on the server and stores the login as the app does after login. */
    public static StubServer.Account login(String mobile) {
        StubServer.Account account = StubServer.get().login(StubServer.get().account(mobile));
        AppData.INSTANCE.setLoginToken(account.token);
        AppData.INSTANCE.setUserAccountId(account.accountId);
        AppData.INSTANCE.setLoginName(mobile);
        return account;
    }

    /** The address that the main screen's tab 0 loads. */
    public static String homePage(MainActivity main) {
        ViewGroup container = main.getSupportFragmentManager().getFragments().stream()
                .filter(ScheduleHomeFragment.class::isInstance).findFirst().get().getView().findViewById(R.id.web_container);
        return shadowOf(((HomeWebViewLayout) container.getChildAt(0)).getmKCWebView()).getLastLoadedUrl();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            looper.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
