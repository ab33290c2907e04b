/*
 * Runs face liveness detection on top of the base detection activity and starts verification as
 * soon as the SDK reports that it has initialised. On success the verification package bytes are
 * Base64-encoded. After a 500 ms delay on the main handler they are handed to the static listener
 * with score 0 and the screen finishes. Initialisation and detection failures go to the listener's
 * error callback. The listener is set by startUi and cleared in onDestroy and onLowMemory.
 */
package com.altevia.stj_app.widget.discern.liveness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.altevia.lib_common.bar.Eyes;
import com.altevia.lib_common.util.BitmapUtils;
import com.altevia.lib_common.widget.LoadingDialog;
import com.altevia.stj_app.R;
import com.altevia.stj_app.app.App;
import com.altevia.stj_app.utils.FileUtils;
import com.altevia.stj_app.widget.discern.MainHandle;
import com.altevia.stj_app.widget.discern.liveness.view_controller.LivenessDetectionMainActivity;

import java.io.Serializable;

/**
 * 人脸识别  Activity
 */

public class LivenessActivity extends LivenessDetectionMainActivity {

    public static final String TAG = LivenessActivity.class.getSimpleName();

    /**
     * Public and static, so it is shared by every instance and replaced by each startUi call.
     */
    public static OnListener onListener;
    LoadingDialog dialog;
    /**
     * Stays null unless handlerResult receives a non-null package; the delayed success check
     * relies on that.
     */
    public String huotiBase64;
    private String huotiPath=null;

    public static void startUi(Context context, OnListener onListener) {
        Intent intent = new Intent(context, LivenessActivity.class);
        context.startActivity(intent);
        LivenessActivity.onListener = onListener;
    }

    public interface OnListener {
        void onHuotiSuccess(String data, int score);

        void onHuotiError(String error);
        String getCardZhengMianBase64();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour and the loading dialog are prepared before super.onCreate hands
        // control to the base detection activity.
        Eyes.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_black_000000));
        dialog=new LoadingDialog.Builder(this)
                .setMessage("识别中...")
                .setCancelable(false)
                .setCancelOutside(false).create();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        // Verification is started only from this callback, after initialisation has succeeded.
        super.startVerification();
    }

    @Override
    public void onInitializeFail(Throwable error) {
        super.onInitializeFail(error);
        Toast.makeText(this, "无法初始化活体检测", Toast.LENGTH_LONG).show();
        // Reports a fixed message to the listener; the screen itself is not finished here.
        if (onListener!=null) onListener.onHuotiError("识别失败");
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionFrames) {
        super.onLivenessSuccess(livenessDetectionFrames);
        // The package is encoded synchronously, so the field is already set when the delayed task
        // reads it 500 ms later.
        handlerResult(livenessDetectionFrames.verificationPackageFull);
        MainHandle.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (huotiBase64 == null) {
                    setError("识别失败");
                    return;
                }
                postHttp(huotiBase64);
            }
        },500);
    }
    public void handlerResult(byte[] verificationPackageFull) {
        // A null package leaves huotiBase64 as it was, so the delayed check then reports failure.
        if (verificationPackageFull==null) return;
        huotiBase64 = android.util.Base64.encodeToString(verificationPackageFull, android.util.Base64.NO_WRAP);
    }

    @Override
    public void onLivenessFail(int failCode, LivenessDetectionFrames livenessDetectionFrames) {
        super.onLivenessFail(failCode, livenessDetectionFrames);
        // Every detection failure gives the same message after the same delay; failCode is not
        // passed on.
        MainHandle.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                setError("识别失败");
            }
        },500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onListener=null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        onListener=null;
    }

    protected void hideLoadingDialog() {
        if (dialog !=null&& dialog.isShowing()) dialog.dismiss();
    }

    private void setError(String error) {
        // Null messages become empty strings before reaching the listener.
        if (onListener != null) onListener.onHuotiError(error==null?"":error);
        finish();
    }

    private void setSuccess(int score) {
        if (onListener != null) {
            onListener.onHuotiSuccess(huotiPath, score);
        }
        finish();
    }

    /**
     * Hands the Base64 package straight to the listener with score 0 and no network request; the
     * screen finishes only when a listener is present.
     */
    private void postHttp(final String hutiBase64) {
       if (onListener!=null){
           onListener.onHuotiSuccess(hutiBase64, 0);
           BitmapUtils.base64ToBitmap(hutiBase64);
           finish();
        }
    }
    /**
     * Serializable holder pairing a face string with a score.
     */
    public static class LivenessData implements Serializable {
        private String face;
        private int score;
    }
    /**
     * Writes the bytes to "huoti" plus the current milliseconds plus ".jpg" and records that path,
     * which setSuccess later passes to the listener.
     */
    private boolean saveImageTosd(byte[] base64) {
        long currentTime = System.currentTimeMillis();
        huotiPath = App.imageDir +"huoti"+currentTime +".jpg";
        return FileUtils.writeBytes(base64,huotiPath);
    }
}
