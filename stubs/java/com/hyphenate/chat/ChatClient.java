/*
 * Stand-in for the HuanXin help-desk SDK: the client entry point, with an in-memory user registry.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat client. Users (name to password) live in memory; callbacks run synchronously on the
 * calling thread.
 */
public class ChatClient {

    /** Error code: the user name is already registered. */
    public static final int ERROR_USER_ALREADY_EXIST = 203;
    /** Error code: the user name is not registered. */
    public static final int ERROR_USER_NOT_FOUND = 204;
    /** Error code: the user name is empty or invalid. */
    public static final int ERROR_INVALID_USER_NAME = 205;
    /** Error code: the password is empty or wrong. */
    public static final int ERROR_INVALID_PASSWORD = 206;

    private static final ChatClient INSTANCE = new ChatClient();

    private final Map<String, String> users = new HashMap<>();
    private final ChatManager chatManager = new ChatManager();
    private String currentUser;

    private ChatClient() {
    }

    /** Returns the single client. */
    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /** Whether a user logged in successfully in this process and has not logged out. */
    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The logged-in user name, or null. */
    public synchronized String currentUserName() {
        return currentUser;
    }

    /** Registers a user; fails with 203 if the name exists, 205/206 if name/password is empty. */
    public void register(String username, String password, Callback callback) {
        int code;
        synchronized (this) {
            if (TextUtils.isEmpty(username)) {
                code = ERROR_INVALID_USER_NAME;
            } else if (TextUtils.isEmpty(password)) {
                code = ERROR_INVALID_PASSWORD;
            } else if (users.containsKey(username)) {
                code = ERROR_USER_ALREADY_EXIST;
            } else {
                users.put(username, password);
                code = 0;
            }
        }
        finish(callback, code);
    }

    /** Logs a registered user in if the password matches; otherwise fails with 204 or 206. */
    public void login(String username, String password, Callback callback) {
        int code;
        synchronized (this) {
            if (TextUtils.isEmpty(username)) {
                code = ERROR_INVALID_USER_NAME;
            } else if (!users.containsKey(username)) {
                code = ERROR_USER_NOT_FOUND;
            } else if (password == null || !password.equals(users.get(username))) {
                code = ERROR_INVALID_PASSWORD;
            } else {
                currentUser = username;
                code = 0;
            }
        }
        finish(callback, code);
    }

    /** Logs the current user out. */
    public synchronized void logout() {
        currentUser = null;
    }

    /** Returns the chat manager holding the conversations. */
    public ChatManager chatManager() {
        return chatManager;
    }

    private static void finish(Callback callback, int code) {
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code, errorText(code));
        }
    }

    private static String errorText(int code) {
        switch (code) {
            case ERROR_USER_ALREADY_EXIST:
                return "user already exists";
            case ERROR_USER_NOT_FOUND:
                return "user not found";
            case ERROR_INVALID_USER_NAME:
                return "invalid user name";
            default:
                return "invalid password";
        }
    }
}
