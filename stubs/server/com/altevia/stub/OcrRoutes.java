/*
 * Stand-in backend (see StubServer): the ID-card OCR upload.
 */
package com.altevia.stub;

public class OcrRoutes {

    static void register(StubServer s) {
    }
}
