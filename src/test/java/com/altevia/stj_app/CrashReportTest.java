/*
 * Simulates a main-thread crash and follows the app's crash path. The default uncaught-exception
 * handler finishes the activities, kills the process and starts ErrorDefaultErrorActivity. That
 * screen sends the crash details to the stub's error route and then restarts MainActivity in a
 * cleared task. The tests vary CrashRoutes so the report succeeds, fails or is refused, and in
 * each case the restart must still happen.
 */
package com.altevia.stj_app;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.altevia.lib_http.config.GlobalConfig;
import com.altevia.stj_app.views.ErrorDefaultErrorActivity;
import com.altevia.stj_app.views.MainActivity;
import com.altevia.stub.CrashRoutes;
import com.altevia.stub.StubServer;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void crashOpensErrorScreenThatReportsTheDetailsAndRestartsTheApp() {
        StubServer server = TestSupport.server();
        ActivityController<ErrorDefaultErrorActivity> error = crash("余额读取失败");
        // The error screen finishes once its report attempt is done, so awaiting that puts the
        // checks after it.
        TestSupport.await(() -> error.get().isFinishing());

        assertEquals(1, CrashRoutes.reports.size());
        String details = CrashRoutes.reports.get(0);
        // The details begin with the build version line and include the exception's class and
        // message.
        assertTrue(details, details.startsWith("Build version: 1.0.0"));
        assertTrue(details, details.contains("java.lang.IllegalStateException: 余额读取失败"));
        RecordedRequest report = server.requests().stream()
                .filter(r -> r.getPath().equals("/o2o/lrh/common/android/error")).findFirst().get();
        // The report carries the configured channel as its clientType header.
        assertEquals(GlobalConfig.CLIENT_APP_UMENG_CHANNEL, report.getHeader("clientType"));
        assertRestarted(error);
    }

    @Test
    public void failedReportStillRestartsTheApp() {
        TestSupport.server();
        // With down set, no report is recorded, yet the restart must still follow.
        CrashRoutes.down = true;
        ActivityController<ErrorDefaultErrorActivity> error = crash("余额读取失败");
        TestSupport.await(() -> error.get().isFinishing());

        assertTrue(CrashRoutes.reports.isEmpty());
        assertRestarted(error);
    }

    @Test
    public void refusedReportStillRestartsTheApp() {
        TestSupport.server();
        CrashRoutes.refusing = true;
        ActivityController<ErrorDefaultErrorActivity> error = crash("余额读取失败");
        TestSupport.await(() -> error.get().isFinishing());
        assertRestarted(error);
    }

    /**
     * Crashes the main thread under MainActivity and, as the device would, hands the exception to
     * the default handler and then starts the activity that handler asked for (in the new process).
     */
    private static ActivityController<ErrorDefaultErrorActivity> crash(String message) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Clears earlier starts so the next started intent read below is the one the handler asked
        // for.
        shadowOf(app).clearNextStartedActivities();
        new Handler(Looper.getMainLooper()).post(() -> {
            throw new IllegalStateException(message);
        });
        try {
            // Idling runs the posted task, and its exception is rethrown here; reaching fail means
            // no crash happened.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the main thread did not crash");
        } catch (IllegalStateException e) {
            // Hands the exception to the installed default handler for the main thread, as the
            // runtime would.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(), e);
        }
        assertTrue(main.get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Clears the kill record so the wasKilled check in assertRestarted proves a second kill,
        // by the error screen.
        ShadowProcess.clearKilledProcesses();
        main.pause().stop().destroy();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorDefaultErrorActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ErrorDefaultErrorActivity.class, started).setup();
    }

    private static void assertRestarted(ActivityController<ErrorDefaultErrorActivity> error) {
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The flags are masked so other flags may be set too; only FLAG_ACTIVITY_CLEAR_TASK is
        // required.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        error.pause().stop().destroy();
    }
}
