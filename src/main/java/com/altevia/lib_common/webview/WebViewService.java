/*
 * A started service with no binding interface, since onBind returns null.
 */
package com.altevia.lib_common.webview;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * description :WebView服务
 */
public class WebViewService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means clients cannot bind to get an interface.
        return null;
    }
}
