/*
 * Starts the Alibaba Baichuan trade SDK asynchronously with the application context; the result
 * goes only to empty success and failure callbacks.
 */
package com.altevia.stj_app.utils.taobao;

import android.app.Application;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcSdkInitializer {
	public static void initSdk(Application application) {
		/**
		 * SDK 初始化，传入application上下文
		 */
		AlibcTradeSDK.asyncInit(application, new AlibcTradeInitCallback() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailure(int code, String msg) {
			}
		});
	}
}
