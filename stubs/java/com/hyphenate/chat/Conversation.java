/*
 * Stand-in for the HuanXin help-desk SDK: one conversation with a service number, in memory.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** The messages exchanged with one service number, oldest first. */
public class Conversation {

    /** The service account a conversation is with, known once it has sent a message. */
    public static class OfficialAccount {
        private final String name;

        OfficialAccount(String name) {
            this.name = name;
        }

        /** The account name (the sender of the first received message). */
        public String getName() {
            return name;
        }
    }

    private final String id;
    private final List<Message> messages = new ArrayList<>();
    private OfficialAccount officialAccount;

    Conversation(String id) {
        this.id = id;
    }

    /** The conversation id (the service number). */
    public String conversationId() {
        return id;
    }

    /** The service account, or null while nothing has been received. */
    public synchronized OfficialAccount officialAccount() {
        return officialAccount;
    }

    /** A copy of all messages, oldest first. */
    public synchronized List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void addMessage(Message message) {
        messages.add(message);
        if (officialAccount == null && message.direct() == Message.Direct.RECEIVE) {
            officialAccount = new OfficialAccount(message.from());
        }
    }
}
