/*
 * Stand-in for the HuanXin help-desk SDK: a text chat message.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/** A text message, sent by the user or received from the service (with agent attributes). */
public class Message {

    /** Who wrote the message: the user (SEND) or the service (RECEIVE). */
    public enum Direct { SEND, RECEIVE }

    /** Delivery state of a message. */
    public enum Status { CREATE, SUCCESS, FAIL }

    /** Attribute key of the replying agent's nickname. */
    public static final String ATTR_AGENT_NICKNAME = "agent_nickname";
    /** Attribute key of the replying agent's avatar URL. */
    public static final String ATTR_AGENT_AVATAR = "agent_avatar";

    private final Direct direct;
    private final String from;
    private final String to;
    private final String text;
    private final long msgTime = System.currentTimeMillis();
    private final Map<String, String> attributes = new HashMap<>();
    private Status status = Status.CREATE;

    private Message(Direct direct, String from, String to, String text) {
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.text = text;
    }

    /** A text message from the logged-in user to a service number. */
    public static Message createTxtSendMessage(String text, String toUser) {
        return new Message(Direct.SEND, ChatClient.getInstance().currentUserName(), toUser, text);
    }

    /**
     * A text message received from a service number, written by an agent with this nickname and
     * avatar URL (either may be null). Store it with ChatManager.saveMessage.
     */
    public static Message createReceivedTextMessage(String text, String from, String agentNickname,
                                                    String agentAvatar) {
        Message message = new Message(Direct.RECEIVE, from,
                ChatClient.getInstance().currentUserName(), text);
        message.setAttribute(ATTR_AGENT_NICKNAME, agentNickname);
        message.setAttribute(ATTR_AGENT_AVATAR, agentAvatar);
        return message;
    }

    /** SEND or RECEIVE. */
    public Direct direct() {
        return direct;
    }

    /** The sender's name. */
    public String from() {
        return from;
    }

    /** The receiver's name. */
    public String to() {
        return to;
    }

    /** The text of the body. */
    public String getText() {
        return text;
    }

    /** Creation time in milliseconds. */
    public long getMsgTime() {
        return msgTime;
    }

    /** The delivery state. */
    public synchronized Status status() {
        return status;
    }

    synchronized void setStatus(Status status) {
        this.status = status;
    }

    /** The id of the conversation: the receiver for sent messages, the sender for received ones. */
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    /** Sets a string attribute (a null value removes it). */
    public synchronized void setAttribute(String key, String value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, value);
        }
    }

    /** Returns a string attribute, or the default when absent. */
    public synchronized String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value != null ? value : defaultValue;
    }
}
