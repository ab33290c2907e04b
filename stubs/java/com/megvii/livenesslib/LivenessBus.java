/*
 * Stand-in for the Megvii liveness SDK's entry (licensed SDK, not served), named as the app calls
 * it: its licence check always refuses, so no detection runs.
 */
package com.megvii.livenesslib;

import android.app.Activity;
import android.util.Log;

/**
 * Liveness detection request: {@code LivenessBus.newInstance().setActivity(activity).setLivenessType(type)
 * .setOnResultListener(listener).start()}.
 * No licence is held, so {@link #start()} refuses and the listener is not called by the stand-in;
 * a test plays the SDK's answer with {@link #deliverResultForTest(Result)}.
 */
public final class LivenessBus {

    private static final String TAG = "LivenessBus";
    private static LivenessBus sLastStarted;

    private Activity activity;
    private LivebessTypeStatus type;
    private OnResultListener listener;

    private LivenessBus() {
    }

    /** A new request. */
    public static LivenessBus newInstance() {
        return new LivenessBus();
    }

    /** The activity the detection screen is started from. */
    public LivenessBus setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** What to detect. */
    public LivenessBus setLivenessType(LivebessTypeStatus type) {
        this.type = type;
        return this;
    }

    /** Who receives the detection result. */
    public LivenessBus setOnResultListener(OnResultListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Starts the detection. The SDK licence check always refuses in this stand-in.
     *
     * @return false: not started
     */
    public boolean start() {
        if (activity == null || type == null || listener == null) {
            throw new IllegalStateException("activity, type and listener are required");
        }
        sLastStarted = this;
        Log.w(TAG, "liveness licence refused: detection not started");
        return false;
    }

    /** Delivers {@code result} to the listener of the last request started; false if none. */
    public static boolean deliverResultForTest(Result result) {
        LivenessBus bus = sLastStarted;
        if (bus == null) {
            return false;
        }
        sLastStarted = null;
        bus.listener.onResult(result);
        return true;
    }

    /** Kinds of detection. */
    public enum LivebessTypeStatus {
        /** Live face detection. */
        LIVEBESS_TYPE_STATUS_LIVEBESS
    }

    /** Receives a detection result. */
    public interface OnResultListener {
        void onResult(Result result);
    }

    /** A detection result. */
    public static final class Result {

        private final String status;
        private final String delta;
        private final String data;

        public Result(String status, String delta, String data) {
            this.status = status;
            this.delta = delta;
            this.data = data;
        }

        /** Result status. */
        public String getStatus() {
            return status;
        }

        /** The SDK's delta (verification package). */
        public String getDelta() {
            return delta;
        }

        /** The best face image, base64. */
        public String getData() {
            return data;
        }
    }
}
