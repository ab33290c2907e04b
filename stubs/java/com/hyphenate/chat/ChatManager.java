/*
 * Stand-in for the HuanXin help-desk SDK: keeps conversations (id to messages) in memory.
 */
package com.hyphenate.chat;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the conversations and sends and stores messages. */
public class ChatManager {

    /** Told of messages received (saved with direction RECEIVE), on the saving thread. */
    public interface MessageListener {

        /** New received messages. */
        void onMessage(List<Message> messages);
    }

    private final Map<String, Conversation> conversations = new HashMap<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    ChatManager() {
    }

    /** Returns the conversation with this id (a service number), creating an empty one if absent. */
    public synchronized Conversation getConversation(String id) {
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * Sends a message: it is added to its conversation with status SUCCESS when a user is logged in,
     * FAIL otherwise.
     */
    public void sendMessage(Message message) {
        message.setStatus(ChatClient.getInstance().isLoggedInBefore()
                ? Message.Status.SUCCESS : Message.Status.FAIL);
        getConversation(message.conversationId()).addMessage(message);
    }

    /**
     * Stores a message in its conversation; received messages get status SUCCESS and are passed to
     * the listeners.
     */
    public void saveMessage(Message message) {
        if (message.direct() == Message.Direct.RECEIVE) {
            message.setStatus(Message.Status.SUCCESS);
        }
        getConversation(message.conversationId()).addMessage(message);
        if (message.direct() == Message.Direct.RECEIVE) {
            List<Message> one = Collections.singletonList(message);
            for (MessageListener listener : listeners) {
                listener.onMessage(one);
            }
        }
    }

    /** Adds a listener for received messages. */
    public void addMessageListener(MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Removes a listener. */
    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }
}
