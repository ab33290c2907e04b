/*
 * Hosts the customer-service chat. A ChatFragment placed in R.id.container receives this
 * activity's intent extras, and the service IM number read from those extras decides whether a
 * later intent reuses this screen. The static instance field points at the live activity from
 * onCreate until onDestroy.
 */
package com.altevia.stj_app.views.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.hyphenate.helpdesk.easeui.recorder.MediaManager;
import com.hyphenate.helpdesk.easeui.ui.BaseActivity;
import com.altevia.lib_common.bar.Eyes;
import com.altevia.stj_app.R;
import com.altevia.stj_app.views.huanxin.ChatFragment;
import com.altevia.stj_app.views.huanxin.LoginHuanXinActivity;

public class CustomerOnlineActivity extends BaseActivity {
	private ChatFragment chatFragment;
	public static CustomerOnlineActivity instance;
	String serviceImNumber;

	/** Opens the chat through LoginHuanXinActivity, which logs in and adds the extras this screen needs. */
	public static void start(Activity activity) {
		activity.startActivity(new Intent().setClass(activity, LoginHuanXinActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_online);
		Eyes.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_black_000000));
		instance = this;
		serviceImNumber = getIntent().getExtras().getString("extra_service_im_number");
		// Looks up the fragment by tag first, so after recreation the restored fragment is reused
		// instead of a second one being added to the container.
		chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("chatFragment");
		if (chatFragment == null) {
			chatFragment = new ChatFragment();
			chatFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment, "chatFragment").commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees MediaManager's resources when the chat closes, and clears instance so the static
		// field does not keep a finished activity.
		MediaManager.release();
		instance = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls read the new extras; in the
		// finish-and-start branch the new screen runs onCreate with the new number.
		setIntent(intent);
		String newServiceImNumber = intent.getStringExtra("extra_service_im_number");
		// Same service number: stay in this chat; otherwise reopen for the new one
		if(serviceImNumber.equals(newServiceImNumber)){
			super.onNewIntent(intent);
		} else {
			finish();
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		if(chatFragment != null){
			// Lets the chat fragment handle back first; the default handling then closes the
			// activity.
			chatFragment.onBackPressed();
		}
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
