/*
 * Builds a dialog showing a message from the dialog_loading layout; the Builder gathers the
 * message and cancel options, and create applies them to a new LoadingDialog.
 */
package com.altevia.lib_common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.altevia.lib_common.R;

/**
 * A small dialog with a spinner and a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Both cancel options default to true, so back press and outside taps dismiss it unless
         * turned off.
         */
        private boolean cancelable = true;
        private boolean cancelOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        /**
         * Each call inflates a fresh view and dialog, so one Builder can make several dialogs; a
         * null message leaves the text empty.
         */
        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            // Inflated without a parent, since the dialog takes the view through setContentView.
            View view = View.inflate(context, R.layout.dialog_loading, null);
            ((TextView) view.findViewById(R.id.tv_loading_msg)).setText(message);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
