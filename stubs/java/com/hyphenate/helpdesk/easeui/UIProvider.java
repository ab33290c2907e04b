/*
 * Stand-in for the HuanXin help-desk SDK: holds the app's user-profile provider for chat rows.
 */
package com.hyphenate.helpdesk.easeui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.Message;

/** UI hooks the app sets for the chat page. */
public class UIProvider {

    /** Fills the nickname and avatar views of a message row. */
    public interface UserProfileProvider {

        /** Shows who wrote the message; either view may be null. */
        void setNickAndAvatar(Context context, Message message, ImageView userAvatarView,
                              TextView usernickView);
    }

    private static final UIProvider INSTANCE = new UIProvider();

    private UserProfileProvider userProfileProvider;

    private UIProvider() {
    }

    /** Returns the single provider. */
    public static UIProvider getInstance() {
        return INSTANCE;
    }

    /** Sets the profile provider. */
    public synchronized void setUserProfileProvider(UserProfileProvider provider) {
        userProfileProvider = provider;
    }

    /** The profile provider, or null. */
    public synchronized UserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }
}
