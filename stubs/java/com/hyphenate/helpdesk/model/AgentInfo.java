/*
 * Stand-in for the HuanXin help-desk SDK: the agent who wrote a received message.
 */
package com.hyphenate.helpdesk.model;

/** Nickname and avatar URL of a service agent. */
public class AgentInfo {
    private final String nickname;
    private final String avatar;

    public AgentInfo(String nickname, String avatar) {
        this.nickname = nickname;
        this.avatar = avatar;
    }

    /** The agent's nickname, or null. */
    public String getNickname() {
        return nickname;
    }

    /** The agent's avatar URL, or null. */
    public String getAvatar() {
        return avatar;
    }
}
