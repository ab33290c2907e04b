/*
 * Keeps a static handle on the running application and, through lifecycle callbacks, a stack of
 * created activities that are not yet destroyed, ordered by when each was last resumed.
 * currentActivity reads the top, and finishAllActivity and exit close every activity in it.
 */
package com.altevia.lib_common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Stack;

/**
 * Keeps the stack of living activities, the newest on top.
 */
public class BaseApplication extends Application {
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static BaseApplication instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // the activity in front is the current one
                activityStack.remove(activity);
                // Removing first moves the activity to the top without a duplicate, e.g. [A, B]
                // becomes [B, A] when A resumes.
                activityStack.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing it keeps destroyed activities out of currentActivity.
                activityStack.remove(activity);
            }
        });
    }

    /**
     * The activity in front, or null when none lives.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * This is the live stack, not a copy, so callers see and make changes to it.
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void finishActivity(Activity activity) {
        // Activities already finishing are skipped.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        // The loop runs over an array copy, so changes to the stack during it cannot disturb the
        // loop.
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            finishActivity(activity);
        }
    }

    /**
     * Closes every screen and ends the process.
     */
    public void exit(Context context) {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
