package com.altevia.stj_app.app;

/**
 * The host's part, not the app's: a device gives every application a native library folder
 * before it starts, Robolectric leaves it null. This gives it one, then starts the real App.
 */
public class HostApp extends App {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        super.onCreate();
    }
}
