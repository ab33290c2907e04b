/*
 * Stand-in for the HuanXin help-desk SDK: the skill-group queue a chat is routed to.
 */
package com.hyphenate.helpdesk.model;

/** A queue named by its skill group. */
public class QueueIdentityInfo {
    private final String queueName;

    QueueIdentityInfo(String queueName) {
        this.queueName = queueName;
    }

    /** The skill group name. */
    public String getQueueName() {
        return queueName;
    }
}
