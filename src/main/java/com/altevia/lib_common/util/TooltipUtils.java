/*
 * Builds and shows the app's message dialogs and short-lived toasts. Every showDialog overload
 * fills in defaults and ends in the full showDialogIOS, which inflates a custom layout, sets the
 * title, body text, icon and optional extra view, and wires the OK button and the close area to
 * the caller's listeners. Toasts share one Toast instance that is created lazily and updated on
 * the current activity's UI thread, after an optional MessageFilter has rewritten the text. A flag
 * decides whether the next cancelAllToast call really cancels it, which lets the persistent
 * variants survive one page teardown.
 */
package com.altevia.lib_common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altevia.lib_common.R;
import com.altevia.lib_common.base.BaseApplication;

/**
 * 提示信息弹窗工具
 */
public class TooltipUtils {

    /**
     * 消息过滤者
     */
    public interface MessageFilter {

        /**
         * 过滤提示信息
         * @param message 原始提示信息
         * @return 过滤之后的提示信息
         */
        String filter(String message);

    }

    /**
     * The single shared toast, created on the first show from the application object rather than
     * the activity, then reused so each new message replaces the text of the one on screen.
     */
    private static Toast currentToast;
    /**
     * Set true by every show and by every cancelAllToast call; only the persistent variants set it
     * false, so it spares the toast from just the next cancel.
     */
    private static boolean mbIsNeedCancelWhenDestory = true;//是否取消全部hint

    /**
     * 提示信息过滤器
     */
    public static MessageFilter msgFilter;

    /**
     * 显示消息框_普通类型
     * @param context 上下文
     * @param message 消息
     * @param positiveListener 确定按钮监听器. Null=关闭对话框
     * @param negativeListener 关闭按钮监听器. Null=关闭对话框
     * @param positiveText 确定按钮标题. Null则隐藏按钮
     * @return 对话框
     */
    public static synchronized AlertDialog showDialog(Context context, String message,
            final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener,
            String positiveText) {
        // With no second text, the message ends up in the body under the default title: "Quit?"
        // with msg null, icon 0 and view null takes the title-only branch, moves "Quit?" into msg
        // and puts the default title in its place.
        return showDialog(context, message, positiveListener, negativeListener, positiveText, true);
    }

    /**
     * Title and body variant; the title arrives as the message argument of the overload it calls,
     * with cancelOnTouchOutside true.
     */
    public static synchronized AlertDialog showDialog(Context context, String title, String message,
            final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener,
            String positiveText) {
        return showDialog(context, title, message, positiveListener, negativeListener, positiveText, true);
    }

    /**
     * 显示消息框_普通类型
     * @param context 上下文
     * @param message 消息
     * @param positiveListener 确定按钮监听器. Null=关闭对话框
     * @param negativeListener 关闭按钮监听器. Null=关闭对话框
     * @param positiveText 确定按钮标题. Null则隐藏按钮
     * @param cancelable 点击信息框外部是否取消对话框
     * @return 对话框
     */
    public static synchronized AlertDialog showDialog(Context context, String message,
            final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener,
            String positiveText, boolean cancelable) {
        // Passing null as the body text sends the message down the title-only path in
        // showDialogIOS.
        return showDialog(context, message, null, positiveListener, negativeListener, positiveText, cancelable);
    }

    /**
     * 显示消息框_普通类型
     * @param context 上下文
     * @param message 消息
     * @param positiveListener 确定按钮监听器. Null=关闭对话框
     * @param negativeListener 关闭按钮监听器. Null=关闭对话框
     * @param positiveText 确定按钮标题. Null则隐藏按钮
     * @param cancelable 点击信息框外部是否取消对话框
     * @return 对话框
     */
    public static synchronized AlertDialog showDialog(Context context, String message, String msg,
            final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener,
            String positiveText, boolean cancelable) {
        // The dialog can also be cancelled by back press or an outside touch unless the caller
        // uses the longer overload.
        return showDialog(context, message, msg, positiveListener, negativeListener, positiveText, cancelable, true);
    }

    /**
     * 显示消息框_普通类型
     * @param context 上下文
     * @param message 消息
     * @param positiveListener 确定按钮监听器. Null=关闭对话框
     * @param negativeListener 关闭按钮监听器. Null=关闭对话框
     * @param positiveText 确定按钮标题. Null则隐藏按钮
     * @param cancelOnTouchOutside 点击对话框以外的区域是否关闭对话框
     * @param isCancelable        设置该对话框是否应该取消(点击屏幕其他部分或返回键时该对话框自动取消)
     * @return 对话框
     */
    public static synchronized AlertDialog showDialog(Context context, String message, String msg,
            final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener,
            String positiveText, boolean cancelOnTouchOutside, boolean isCancelable) {
        // Icon id 0 means no icon, because showDialogIOS treats only positive ids as icons.
        return showDialog(context, message, msg, 0, positiveListener, negativeListener, positiveText, cancelOnTouchOutside, isCancelable);
    }

    /**
     * 显示消息框_通用类型
     * @param context 上下文
     * @param message 消息
     * @param msg 消息内容
     * @param msgIconResId 消息内容对应的图片资源id
     * @param positiveListener 确定按钮监听器. Null=关闭对话框
     * @param negativeListener 关闭按钮监听器. Null=关闭对话框
     * @param positiveText 确定按钮标题. Null则隐藏按钮
     * @param cancelOnTouchOutside 点击对话框以外的区域是否关闭对话框
     * @param isCancelable        设置该对话框是否应该取消(点击屏幕其他部分或返回键时该对话框自动取消)
     * @return 对话框
     */
    public static synchronized AlertDialog showDialog(Context context, String message, String msg, int msgIconResId,
                                             final DialogInterface.OnClickListener positiveListener,
                                             final DialogInterface.OnClickListener negativeListener,
                                             String positiveText, boolean cancelOnTouchOutside, boolean isCancelable) {
        // No extra view is added to the content area.
        return showDialog(context, message, msg, msgIconResId, null, positiveListener, negativeListener, positiveText,
                cancelOnTouchOutside, isCancelable);
    }

    /**
     * 显示消息框_通用类型
     * @param context 上下文
     * @param message 消息
     * @param msg 消息内容
     * @param msgIconResId 消息内容对应的图片资源id
     * @param positiveListener 确定按钮监听器. Null=关闭对话框
     * @param negativeListener 关闭按钮监听器. Null=关闭对话框
     * @param positiveText 确定按钮标题. Null则隐藏按钮
     * @param cancelOnTouchOutside 点击对话框以外的区域是否关闭对话框
     * @param isCancelable        设置该对话框是否应该取消(点击屏幕其他部分或返回键时该对话框自动取消)
     * @return 对话框
     */
    public static synchronized AlertDialog showDialog(Context context, String message, String msg, int msgIconResId, View view,
                                             final DialogInterface.OnClickListener positiveListener,
                                             final DialogInterface.OnClickListener negativeListener,
                                             String positiveText, boolean cancelOnTouchOutside, boolean isCancelable) {

        // The close area is always shown on this path, so the negative listener can be reached.
        return showDialogIOS(context, message, msg, msgIconResId, view, positiveListener, negativeListener, positiveText, cancelOnTouchOutside, isCancelable, true);
    }


    public static synchronized AlertDialog showDialogIOS(Context context, String message, String msg, int msgIconResId,
                                                      final DialogInterface.OnClickListener positiveListener,
                                                      final DialogInterface.OnClickListener negativeListener,
                                                      String positiveText, boolean cancelOnTouchOutside, boolean isCancelable,boolean isShowCloseView) {
        // Same as the full version with no extra view appended to the content area.
        return showDialogIOS(context, message, msg, msgIconResId, null, positiveListener, negativeListener, positiveText,
                cancelOnTouchOutside, isCancelable, isShowCloseView);
    }

    /**
     * 显示消息框_通用类型IOS
     * @param context 上下文
     * @param message 消息
     * @param msg 消息内容
     * @param msgIconResId 消息内容对应的图片资源id
     * @param positiveListener 确定按钮监听器. Null=关闭对话框
     * @param negativeListener 关闭按钮监听器. Null=关闭对话框
     * @param positiveText 确定按钮标题. Null则隐藏按钮
     * @param cancelOnTouchOutside 点击对话框以外的区域是否关闭对话框
     * @param isCancelable        设置该对话框是否应该取消(点击屏幕其他部分或返回键时该对话框自动取消)
     * @return 对话框
     */
    public static synchronized AlertDialog showDialogIOS(Context context, String message, String msg, int msgIconResId,View view,
                                                          final DialogInterface.OnClickListener positiveListener,
                                                          final DialogInterface.OnClickListener negativeListener,
                                                          String positiveText, boolean cancelOnTouchOutside, boolean isCancelable,boolean isShowCloseView) {
        // The builder is used only to create the dialog; its content is replaced by the inflated
        // layout after show().
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Starts true and is flipped only in the title-only case; after the next block it is true
        // again on every path that continues.
        boolean isShowMsg = true;

        // 1. 检查提示信息类型，确定是显示提示信息类型还是显示消息类型
        if (TextUtils.isEmpty(message)) {
            // An empty or null title falls back to the default title string.
            message = context.getString(R.string.dialog_info_title_hint);
        }

        int msgLength = msg == null ? 0 : msg.length();
        // A dialog with no body text, no positive icon id and no extra view counts as title-only.
        if (msgLength <= 0 && msgIconResId <= 0 && view == null) {
            isShowMsg = !isShowMsg;
        }

        if (!isShowMsg) {
            // 提示信息只有标题，没有任何消息内容
            if (TextUtils.isEmpty(message)) {
                return null;
            }
            // 信息标题(要加粗居中加大字体)
            msg = message;
            // The title text moves into the body and the default title takes its place, so a lone
            // message is shown as body text.
            message = context.getString(R.string.dialog_info_title_hint);
            isShowMsg = !isShowMsg;
        }

        // 2. 显示提示信息
        final AlertDialog dialogFinal = builder.create();

        // 设置点击外部是否取消对话框
        dialogFinal.setCanceledOnTouchOutside(cancelOnTouchOutside);

        /**
         * 设置点击屏幕和按返回键是否能取消该对话框
         */
        dialogFinal.setCancelable(isCancelable);


        // Inflated with no parent; the dialog window hosts it once it is set as the content view.
        View v = View.inflate(context, R.layout.alert_dialog_msg_new, null);
        RelativeLayout rlAlertDialogMsgRoot = v.findViewById(R.id.rl_alert_dialog_msg_root);
        TextView tvAlertDialogMsgTitle = v.findViewById(R.id.tv_alert_dialog_msg_title);
        TextView tvAlertDialogMsgMsg = v.findViewById(R.id.tv_alert_dialog_msg_msg);
        ImageView ivAlertDialogMsgImage = v.findViewById(R.id.iv_alert_dialog_msg_image);
        Button btnAlertDialogMsgOk = v.findViewById(R.id.btn_alert_dialog_msg_ok);
        LinearLayout llCloseView = v.findViewById(R.id.ll_alert_dialog_close);

        // 信息标题
        tvAlertDialogMsgTitle.setText(message);

        // 内容布局
        rlAlertDialogMsgRoot.setVisibility(isShowMsg ? View.VISIBLE : View.GONE);
        // Because isShowMsg is true here on every path, the body views are always made visible.
        tvAlertDialogMsgMsg.setVisibility(isShowMsg ? View.VISIBLE : View.GONE);
        ivAlertDialogMsgImage.setVisibility(isShowMsg ? View.VISIBLE : View.GONE);

        // 设置信息
        if (isShowMsg) {
            // 消息内容
            tvAlertDialogMsgMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
            // 消息图片(没有设通用图片)
            ivAlertDialogMsgImage.setImageResource(msgIconResId > 0 ? msgIconResId : 0);
        }

        // A caller's view is appended inside the content root, and the root is forced visible even
        // if it was hidden above.
        if(view != null){
            rlAlertDialogMsgRoot.addView(view);
            rlAlertDialogMsgRoot.setVisibility(View.VISIBLE);
        }

        // 按钮监听器
        final DialogInterface.OnClickListener finalNegativeListener = negativeListener == null ?
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                } : negativeListener;
        // A null listener is swapped for a no-op so the click handlers can call it without a null
        // check; the handlers dismiss the dialog themselves.
        final DialogInterface.OnClickListener finalPositiveListener = positiveListener == null ?
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                } : positiveListener;

        // 显示确定按钮
        if (TextUtils.isEmpty(positiveText)) {
            // A null or empty button text hides the OK button, leaving the close area as the only
            // button.
            btnAlertDialogMsgOk.setVisibility(View.GONE);
        } else {
            btnAlertDialogMsgOk.setVisibility(View.VISIBLE);
            btnAlertDialogMsgOk.setText(positiveText);
            btnAlertDialogMsgOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before dismiss(), so it still sees the dialog as showing;
                    // the dialog is dismissed even if the listener does nothing.
                    finalPositiveListener.onClick(dialogFinal, DialogInterface.BUTTON_POSITIVE);
                    dialogFinal.dismiss();
                }
            });
        }

        /**
         * 判断是否显示关闭dailog按钮
         */

        if(isShowCloseView){
            llCloseView.setVisibility(View.VISIBLE);
            llCloseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The negative listener is called only from this close area, not when the
                    // dialog is cancelled by back press or an outside touch.
                    finalNegativeListener.onClick(dialogFinal, DialogInterface.BUTTON_NEGATIVE);
                    dialogFinal.dismiss();
                }
            });
        }else{
            // With the close area hidden, this dialog never calls the negative listener.
            llCloseView.setVisibility(View.GONE);
        }

        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialogFinal.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // show() runs the AlertDialog's own setup, which installs its default content, so the
        // custom view is set only after it to replace that content.
        dialogFinal.show();
        // 自定义View要放在dailog显示之后设置
        dialogFinal.setContentView(v);

        return dialogFinal;
    }

    /**
     * 显示退出应用程序窗口
     * @param context
     */
    public static void exitDialog(final Context context) {
        // The message becomes body text under the default title; only the OK button exits the app,
        // while the close area just dismisses.
        showDialog(context, context.getString(R.string.dialog_msg_quit_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseApplication.getInstance().exit(context);
            }
        }, null, context.getString(R.string.dialog_btn_ok));
    }

    /**
     * 显示Toast（短）
     */
    public static void showToastS(String message) {
        // Shows on the current activity, not centered, with the value 1500 passed straight to
        // setDuration.
        showToast(BaseApplication.getInstance().currentActivity(), message, false, 1500);
    }

    /**
     * 显示Toast（长）
     */
    public static void showToastL(String message) {
        // Same as the short variant but with Toast.LENGTH_LONG as the duration.
        showToast(BaseApplication.getInstance().currentActivity(), message, false, Toast.LENGTH_LONG);
    }

    /**
     * 显示持久Toast（短）,在页面销毁时不会取消
     */
    public static void showToastS_Persistent(String message){
        showToastS(message);
        // The flag is cleared after the toast runnable, which sets it back to true: queued behind
        // it from another thread, or run at once after it on the UI thread.
        BaseApplication.getInstance().currentActivity().runOnUiThread(() -> mbIsNeedCancelWhenDestory = false);
    }

    /**
     * 显示持久Toast（长）,在页面销毁时不会取消
     */
    public static void showToastL_Persistent(String message){
        showToastL(message);
        // The flag stays false only until the next show or cancelAllToast call, so just one later
        // cancel is skipped.
        BaseApplication.getInstance().currentActivity().runOnUiThread(() -> mbIsNeedCancelWhenDestory = false);
    }

    /**
     * Applies the filter on the calling thread, then does all Toast work on the activity's UI
     * thread, so it may be called from any thread.
     */
    public static void showToast(final Activity activity, String message, final boolean center, final int time) {
        // Without a filter the message is shown unchanged.
        final String filteredMessage = msgFilter != null ?
                msgFilter.filter(message) : message;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every show makes the toast cancellable again; the persistent variants clear this
                // only afterwards.
                mbIsNeedCancelWhenDestory = true;
                if (currentToast == null) {
                    // The text given here is overwritten at once by setText, so creation and
                    // update share one path.
                    currentToast = Toast.makeText(activity.getApplication(), filteredMessage, time);
                }
                currentToast.setText(filteredMessage);
                currentToast.setDuration(time);
                if (center) {
                    // Gravity is only set when center is true; otherwise the shared toast keeps
                    // whatever gravity it already has.
                    currentToast.setGravity(Gravity.CENTER, 0, 0);
                }
                currentToast.show();
            }
        });
    }

    /**
     * 取消一切说明：一般是在Activity退出的时候关闭
     */
    public static void cancelAllToast() {
        // Runs on the caller's thread; it cancels the shared toast only if no persistent show
        // asked to keep it, then re-arms the flag either way.
        try {
            if (currentToast != null && mbIsNeedCancelWhenDestory) {
                currentToast.cancel();
            }
            mbIsNeedCancelWhenDestory = true;
        } catch (Exception e) {
            // Any exception from cancel is printed and swallowed, so callers on teardown are never
            // interrupted.
            e.printStackTrace();
        }
    }

}
