/*
 * Stand-in for the HuanXin help-desk SDK: the shared player of voice messages.
 */
package com.hyphenate.helpdesk.easeui.recorder;

import android.media.MediaPlayer;

/** Holds the media player used by the chat page. */
public final class MediaManager {

    private static MediaPlayer mediaPlayer;

    private MediaManager() {
    }

    /** Releases the player, if any. */
    public static synchronized void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
