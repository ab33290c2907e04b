/*
 * Stand-in for the HuanXin help-desk SDK: makes the queue and visitor info passed to a chat.
 */
package com.hyphenate.helpdesk.model;

/** Factory of help-desk content objects. */
public final class ContentFactory {

    private ContentFactory() {
    }

    /** A queue for this skill group. */
    public static QueueIdentityInfo createQueueIdentityInfo(String queueName) {
        return new QueueIdentityInfo(queueName);
    }

    /** Visitor info with this name (may be null). */
    public static VisitorInfo createVisitorInfo(String name) {
        return new VisitorInfo(name);
    }
}
