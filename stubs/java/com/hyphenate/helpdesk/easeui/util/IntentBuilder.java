/*
 * Stand-in for the HuanXin help-desk SDK: builds the Intent that opens a chat page.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

/** Chained builder of the chat Intent; the values become extras under the keys below. */
public class IntentBuilder {

    /** String: the IM service number (conversation id). */
    public static final String EXTRA_SERVICE_IM_NUMBER = "extra_service_im_number";
    /** String: the page title. */
    public static final String EXTRA_TITLE_NAME = "extra_title_name";
    /** boolean: whether rows show nicknames. */
    public static final String EXTRA_SHOW_USER_NICK = "extra_show_user_nick";
    /** String: the skill-group queue name. */
    public static final String EXTRA_QUEUE_NAME = "extra_queue_name";
    /** String: the visitor's name. */
    public static final String EXTRA_VISITOR_NAME = "extra_visitor_name";
    /** String: the visitor's phone. */
    public static final String EXTRA_VISITOR_PHONE = "extra_visitor_phone";
    /** Bundle: the caller's own bundle. */
    public static final String EXTRA_BUNDLE = "extra_bundle";

    private final Context context;
    private Class<?> targetClass;
    private String serviceIMNumber;
    private QueueIdentityInfo scheduleQueue;
    private String titleName;
    private boolean showUserNick;
    private Bundle bundle;
    private VisitorInfo visitorInfo;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    /** The activity to open. */
    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    /** The IM service number to chat with. */
    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    /** The skill-group queue. */
    public IntentBuilder setScheduleQueue(QueueIdentityInfo scheduleQueue) {
        this.scheduleQueue = scheduleQueue;
        return this;
    }

    /** The page title. */
    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    /** Whether rows show nicknames. */
    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    /** A bundle of the caller's own, passed on under {@link #EXTRA_BUNDLE}. */
    public IntentBuilder setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    /** The visitor's info. */
    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
        return this;
    }

    /** Builds the Intent; the target class must be set. */
    public Intent build() {
        if (targetClass == null) {
            throw new IllegalStateException("target class not set");
        }
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        intent.putExtra(EXTRA_TITLE_NAME, titleName);
        intent.putExtra(EXTRA_SHOW_USER_NICK, showUserNick);
        if (scheduleQueue != null) {
            intent.putExtra(EXTRA_QUEUE_NAME, scheduleQueue.getQueueName());
        }
        if (visitorInfo != null) {
            intent.putExtra(EXTRA_VISITOR_NAME, visitorInfo.getName());
            intent.putExtra(EXTRA_VISITOR_PHONE, visitorInfo.getPhone());
        }
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        return intent;
    }
}
