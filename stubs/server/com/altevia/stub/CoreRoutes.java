/*
 * Stand-in backend (see StubServer): the app's switches and a user's member state.
 */
package com.altevia.stub;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public class CoreRoutes {

    /** How these endpoints are out of order; only a test's own call sets it, reset clears it. */
    public enum Outage {
        /** answers as usual */
        NONE,
        /** HTTP 500 with the server's error page */
        ERROR,
        /** an HTML page where the JSON envelope belongs */
        PAGE,
        /** reads the request, then closes the connection unanswered */
        DROP
    }

    public static volatile Outage outage = Outage.NONE;

    static void register(StubServer s) {
        s.onReset(() -> outage = Outage.NONE);
        s.on("POST", "/o2o/lrh/common/appShelves", request -> up(request, r -> s.ok(s.switches)));
        s.on("GET", "/o2o/lrh/small/apply/isMemberCheck/*", request -> up(request, r -> {
            StubServer.Account caller = s.caller(r);
            String path = r.getRequestUrl().encodedPath();
            if (caller == null || !path.endsWith("/" + caller.accountId)) {
                return StubServer.notLoggedIn();
            }
            JsonObject member = new JsonObject();
            member.addProperty("memberStatus", caller.memberStatus);
            member.addProperty("memberLevel", caller.memberLevel);
            member.addProperty("validityDate", caller.validityDate);
            return StubServer.ok(member);
        }));
    }

    private static MockResponse up(RecordedRequest request, StubServer.Route route) throws Exception {
        String page = "<html><body><h1>" + (outage == Outage.ERROR ? "500 Internal Server Error" : "维护中")
                + "</h1><p>" + request.getPath() + "</p></body></html>";
        switch (outage) {
            case ERROR:
                return new MockResponse().setResponseCode(500).setHeader("Content-Type", "text/html").setBody(page);
            case PAGE:
                return new MockResponse().setHeader("Content-Type", "text/html").setBody(page);
            case DROP:
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
            default:
                return route.answer(request);
        }
    }
}
