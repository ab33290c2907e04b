/*
 * Stand-in backend (see StubServer): crash reports.
 */
package com.altevia.stub;

public class CrashRoutes {

    static void register(StubServer s) {
    }
}
