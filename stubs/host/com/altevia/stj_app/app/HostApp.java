package com.altevia.stj_app.app;

/**
 * The host's part, not the app's: a device gives every application a native library folder
 * before it starts, Robolectric leaves it null. This gives it one, then starts the real App.
 * Every start is a new process on a device, with no crash handler of an earlier start: the JVM's
 * default handler is cleared so that App installs its own for this start.
 */
public class HostApp extends App {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        Thread.setDefaultUncaughtExceptionHandler(null);
        super.onCreate();
    }
}
