/*
 * Stand-in backend (see StubServer): login, profile and coupons.
 */
package com.altevia.stub;

public class AccountRoutes {

    static void register(StubServer s) {
    }
}
