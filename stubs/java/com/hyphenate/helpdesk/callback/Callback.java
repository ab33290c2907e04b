/*
 * Stand-in for the HuanXin help-desk SDK: the result callback of register and login.
 */
package com.hyphenate.helpdesk.callback;

/** Receives the outcome of a {@link com.hyphenate.chat.ChatClient} call. */
public interface Callback {

    /** The call succeeded. */
    void onSuccess();

    /** The call failed with a non-zero code and a message. */
    void onError(int code, String error);

    /** Progress report (0-100) with a status text. */
    void onProgress(int progress, String status);
}
