/*
 * Stand-in for the HuanXin help-desk SDK: reads help-desk data carried by a message.
 */
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

/** Help-desk reading of messages. */
public final class MessageHelper {

    private MessageHelper() {
    }

    /** The agent of a received message, or null if it carries no agent nickname nor avatar. */
    public static AgentInfo getAgentInfo(Message message) {
        if (message == null || message.direct() != Message.Direct.RECEIVE) {
            return null;
        }
        String nickname = message.getStringAttribute(Message.ATTR_AGENT_NICKNAME, null);
        String avatar = message.getStringAttribute(Message.ATTR_AGENT_AVATAR, null);
        if (nickname == null && avatar == null) {
            return null;
        }
        return new AgentInfo(nickname, avatar);
    }
}
