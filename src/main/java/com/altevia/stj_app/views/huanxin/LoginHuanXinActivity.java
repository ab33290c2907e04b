/*
 * Bridges the signed-in app account into the Hyphenate helpdesk chat and then hands off to
 * CustomerOnlineActivity. If the ChatClient already holds a stored login, it opens the chat at
 * once; otherwise it registers the account id, and that callback continues to login. Registration,
 * login and the chat launch share one ProgressDialog, which getProgressDialog creates lazily. The
 * loginPending flag is cleared when that dialog is cancelled, so a late login reply is ignored.
 * Success launches the chat screen and finishes; failures show a toast and finish; a profile
 * provider renders agent nicknames and avatars.
 */
package com.altevia.stj_app.views.huanxin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.ui.BaseActivity;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.altevia.lib_common.config.AppData;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.views.mine.CustomerOnlineActivity;

/**
 * 专门用于接入环信客服系统跳转的动态页面
 */
public class LoginHuanXinActivity extends BaseActivity {
    private static final String TAG = "LoginHuanXinActivity";
    /**
     * Read once at construction from AppData and used as the username for both registration and
     * login.
     */
    private String accountId;
    /**
     * True while a login request is outstanding; the dialog's cancel listener clears it so both
     * login callbacks return without acting.
     */
    private boolean loginPending;
    /**
     * Shared by every step and always obtained through getProgressDialog, so at most one dialog
     * exists per activity.
     */
    private ProgressDialog progressDialog;
    /**
     * Value of the "img_selected" extra, 0 when absent, forwarded unchanged in the bundle given to
     * the chat screen.
     */
    private int selectedImage = 0;
    private int messageTo = 0;

    public LoginHuanXinActivity() {
        // Read in the constructor, before onCreate, so it reflects the account stored at the
        // moment the activity is instantiated.
        accountId = AppData.INSTANCE.getUserAccountId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        selectedImage = intent.getIntExtra("img_selected", 0);
        messageTo = intent.getIntExtra("message_to", 0);

        // A previously stored login skips registration entirely; otherwise registerAndLogin runs
        // and only its callbacks move on to login.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            progressDialog = getProgressDialog();
            progressDialog.setMessage("正在联系客服，请稍等…");
            progressDialog.show();
            openCustomerService();
        } else {
            registerAndLogin();
        }
        // Set on the UIProvider singleton rather than on this activity, so the chat screen opened
        // later can use it after this activity finishes.
        setupUserProfileProvider(this);
    }

    private void setupUserProfileProvider(final Context context) {
        UIProvider.getInstance().setUserProfileProvider(new UIProvider.UserProfileProvider() {
            @Override
            public void setNickAndAvatar(Context context, Message message, ImageView userAvatarView,
                                         TextView usernickView) {
                // Received messages use the agent's nickname and avatar when the message carries
                // AgentInfo, falling back to the sender id and the bundled icon; sent messages
                // only get the icon.
                if (message.direct() == Message.Direct.RECEIVE) {
                    AgentInfo agentInfo = MessageHelper.getAgentInfo(message);
                    if (usernickView != null) {
                        usernickView.setText(message.from());
                        if (agentInfo != null && !TextUtils.isEmpty(agentInfo.getNickname())) {
                            usernickView.setText(agentInfo.getNickname());
                        }
                    }
                    if (userAvatarView != null) {
                        userAvatarView.setImageResource(R.mipmap.icon_huanxin_kefu);
                        if (agentInfo != null && !TextUtils.isEmpty(agentInfo.getAvatar())) {
                            String avatarUrl = agentInfo.getAvatar();
                            if (!TextUtils.isEmpty(avatarUrl)) {
                                if (!avatarUrl.startsWith("http")) {
                                    avatarUrl = "http:" + avatarUrl;
                                }
                                // The bundled icon set above shows as the placeholder while Glide
                                // loads; the image is cached on disk and cropped to a circle.
                                Glide.with(context)
                                        .load(avatarUrl).apply(RequestOptions.placeholderOf(R.mipmap.icon_huanxin_kefu)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop())
                                        .into(userAvatarView);
                            }

                        }
                    }
                } else {
                    if (userAvatarView != null) {
                        userAvatarView.setImageResource(R.mipmap.icon_huanxin_kefu);
                    }
                }
            }
        });
    }

    private void registerAndLogin() {
        progressDialog = getProgressDialog();
        progressDialog.setMessage("系统正在自动为您注册用户…");
        progressDialog.show();
        // The same password is later passed to loginHuanXin, so the registered pair is the one
        // used to log in; both callbacks switch to the UI thread before touching the dialog or
        // finishing.
        ChatClient.getInstance().register(accountId, "123456", new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> loginHuanXin(accountId, "123456"));
            }

            @Override
            public void onError(final int code, String message) {
                runOnUiThread(() -> {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Only 203 continues to login; code 2, 202, 205 and every other code dismiss
                    // the dialog, show a toast and finish the activity.
                    if (code == 2) {
                        // 网络不可用
                        Toast.makeText(getApplicationContext(), "网络连接不可用，请检查网络", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (code == 203) {
                        // 用户已存在，直接登录
                        loginHuanXin(accountId, "123456");
                    } else if (code == 202) {
                        Toast.makeText(getApplicationContext(), "无开放注册权限", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (code == 205) {
                        Toast.makeText(getApplicationContext(), "用户名不合法", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "注册失败!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Creates the dialog on first use and returns the same instance afterwards; touching outside
     * cannot cancel it, and a cancel by other means clears loginPending.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(dialog -> loginPending = false);
        }
        return progressDialog;
    }


    private void loginHuanXin(final String username, String password) {
        // Set before the request so that cancelling the dialog while waiting turns both login
        // callbacks into no-ops.
        loginPending = true;
        progressDialog = getProgressDialog();
        progressDialog.setMessage("系统正在自动为您注册用户…");
        // After registration the dialog is usually already showing, so show() is called only when
        // it is not.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        ChatClient.getInstance().login(username, password, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                if (!loginPending) {
                    return;
                }
                // openCustomerService switches to the UI thread itself, so this callback needs no
                // runOnUiThread.
                openCustomerService();
            }

            @Override
            public void onError(int code, String error) {
                if (!loginPending) {
                    return;
                }
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    TooltipUtils.showToastS("联系客服失败");
                    finish();
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    private void openCustomerService() {
        // Recorded in AppData before the UI work runs, on both the stored-login and the
        // fresh-login paths.
        AppData.INSTANCE.setLoginHuanXin(true);
        runOnUiThread(() -> {
            // The dialog is dismissed only while the activity is not destroyed.
            if (!isDestroyed()) {
                progressDialog.dismiss();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("img_selected", selectedImage);
            String accountNum = "IM_SERVICE_NUMBER_PLACEHOLDER";
            // 获取到该账号对应的公众号
            Conversation conversation = ChatClient.getInstance().chatManager().getConversation(accountNum);
            if (conversation.officialAccount() != null) {
                conversation.officialAccount().getName();
            }

            // The launch intent targets CustomerOnlineActivity with title, user nicknames shown,
            // the bundle carrying img_selected, and visitor info whose phone is the AppData login
            // name.
            IntentBuilder builder = new IntentBuilder(LoginHuanXinActivity.this)
                    .setTargetClass(CustomerOnlineActivity.class)
                    .setServiceIMNumber("IM_SERVICE_NUMBER_PLACEHOLDER") // IM 服务号
                    .setScheduleQueue(ContentFactory.createQueueIdentityInfo("客服组")) // 技能组队列
                    .setTitleName("山桃街客服")
                    .setShowUserNick(true)
                    .setBundle(bundle)
                    .setVisitorInfo(ContentFactory.createVisitorInfo(null).phone(AppData.INSTANCE.getLoginName()));

            startActivity(builder.build());
            // Finishing removes this bridge screen, so leaving the chat does not return to it.
            finish();
        });
    }
}
