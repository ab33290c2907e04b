/*
 * Stand-in backend (see StubServer): the H5 pages' addresses.
 */
package com.altevia.stub;

public class WebRoutes {

    static void register(StubServer s) {
    }
}
