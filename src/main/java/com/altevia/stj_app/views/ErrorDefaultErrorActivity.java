/*
 * Runs after a crash that CustomActivityOnCrash has caught. It reads the full error details and
 * the crash config from the launching intent and posts the details to the account API's
 * error-report endpoint. It then restarts the application with that config. Both the success and
 * failure callbacks restart, so the app relaunches whatever the outcome of the report.
 */
package com.altevia.stj_app.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.api.AccountApi;

import java.util.HashMap;
import java.util.Map;

public class ErrorDefaultErrorActivity extends Activity {

    /**
     * Read in onCreate and kept in a field so the asynchronous request callbacks can pass it to
     * restartApplication.
     */
    private CaocConfig caocConfig;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();

        caocConfig = CustomActivityOnCrash.getConfigFromIntent(intent);

        String cause = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
        Map<String, Object> map = new HashMap<String, Object>();
        // The report body is a single "msg" entry that holds the full error text taken from the
        // crash intent.
        map.put("msg", cause);
        RetrofitUtils.toSubscribe(
                RetrofitUtils.getServiceApi(AccountApi.class).reportError(map),
                new RetrofitUtils.OnHttpCallBack() {


                    @Override
                    public void onSuccessful(Object t) {
                        handleResult((NetRequestResult) t);
                    }

                    private void handleResult(NetRequestResult<String> netRequestResult) {
                        // restarted whether or not the report was accepted, as after a failed request
                        CustomActivityOnCrash.restartApplication(ErrorDefaultErrorActivity.this, caocConfig);
                    }

                    @Override
                    public void onFaild(String message) {
                        CustomActivityOnCrash.restartApplication(ErrorDefaultErrorActivity.this, caocConfig);
                    }
                });

    }
}
