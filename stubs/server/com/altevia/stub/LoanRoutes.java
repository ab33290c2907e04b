/*
 * Stand-in backend (see StubServer): the user's loan state, the loan agreement and the address
 * of the loan site.
 */
package com.altevia.stub;

public class LoanRoutes {

    static void register(StubServer s) {
        s.on("GET", "/o2o/lrh/small/apply/indexInfo_ddq", request -> {
            StubServer.Account caller = s.caller(request);
            return caller == null ? StubServer.notLoggedIn() : StubServer.ok(caller.loan);
        });
        s.on("GET", "/o2o/lrh/small/apply/loginDDQ", request -> {
            StubServer.Account caller = s.caller(request);
            return caller == null ? StubServer.notLoggedIn()
                    : StubServer.ok(request.getRequestUrl().resolve("/ddq/index?accountId=" + caller.accountId).toString());
        });
        s.on("GET", "/o2o/lrh/small/apply/isAgree", request -> {
            StubServer.Account caller = s.caller(request);
            return caller == null ? StubServer.notLoggedIn() : StubServer.ok(caller.agreed);
        });
        s.on("GET", "/o2o/lrh/small/apply/agree", request -> {
            StubServer.Account caller = s.caller(request);
            if (caller == null) {
                return StubServer.notLoggedIn();
            }
            caller.agreed = true;
            return StubServer.ok(null);
        });
    }
}
