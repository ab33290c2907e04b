/*
 * Stand-in backend (see StubServer): the app's switches and a user's member state.
 */
package com.altevia.stub;

import com.google.gson.JsonObject;

public class CoreRoutes {

    static void register(StubServer s) {
        s.on("POST", "/o2o/lrh/common/appShelves", request -> s.ok(s.switches));
        s.on("GET", "/o2o/lrh/small/apply/isMemberCheck/*", request -> {
            StubServer.Account caller = s.caller(request);
            String path = request.getRequestUrl().encodedPath();
            if (caller == null || !path.endsWith("/" + caller.accountId)) {
                return StubServer.notLoggedIn();
            }
            JsonObject member = new JsonObject();
            member.addProperty("memberStatus", caller.memberStatus);
            member.addProperty("memberLevel", caller.memberLevel);
            member.addProperty("validityDate", caller.validityDate);
            return StubServer.ok(member);
        });
    }
}
