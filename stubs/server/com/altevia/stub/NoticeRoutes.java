/*
 * Stand-in backend (see StubServer): the message centre's notices.
 */
package com.altevia.stub;

public class NoticeRoutes {

    static void register(StubServer s) {
    }
}
