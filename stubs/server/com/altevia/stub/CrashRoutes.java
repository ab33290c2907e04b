/*
 * Stand-in backend (see StubServer): crash reports, kept in memory for the tests to read.
 */
package com.altevia.stub;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;

public class CrashRoutes {
    /** The details of each crash reported, oldest first. */
    public static final List<String> reports = new CopyOnWriteArrayList<>();
    /** While true the report service is out of order and answers 503. */
    public static volatile boolean down;
    /** While true the report service answers that it did not take the report. */
    public static volatile boolean refusing;

    static void register(StubServer s) {
        s.onReset(() -> {
            reports.clear();
            down = false;
            refusing = false;
        });
        s.on("POST", "/o2o/lrh/common/android/error", request -> {
            if (down) {
                return new MockResponse().setResponseCode(503);
            }
            if (refusing) {
                return StubServer.fail(500, "上报失败");
            }
            reports.add(StubServer.body(request).get("msg").getAsString());
            return StubServer.ok(null);
        });
    }
}
