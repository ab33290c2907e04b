/*
 * Base screen for liveness detection, showing one centered TextView whose text follows each stage.
 * onCreate checks SDK access and routes to onInitializeSucc, or to onInitializeFail if the check
 * throws a SecurityException. Every public hook here only changes the hint text, so subclasses
 * override them to add real work. startVerification sets the blink prompt, and the two result
 * methods set the final text.
 */
package com.altevia.stj_app.widget.discern.liveness.view_controller;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.cytalin.face.livenessdetectorsdk.datatype.AccessInfo;
import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;

/**
 * 活体检测页面的基类: 初始化检测SDK, 开始检测, 并接收检测结果
 */
public class LivenessDetectionMainActivity extends AppCompatActivity {
    private TextView hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("正在初始化…");
        setContentView(hint);
        // Only a SecurityException is caught; any other exception from the check propagates out of
        // onCreate.
        try {
            AccessInfo.getInstance().checkAccess(this);
            onInitializeSucc();
        } catch (SecurityException e) {
            onInitializeFail(e);
        }
    }

    public void onInitializeSucc() {
        hint.setText("请正对屏幕");
    }

    public void onInitializeFail(Throwable error) {
        hint.setText("初始化失败");
    }

    /**
     * 开始检测, 结果通过 onLivenessSuccess / onLivenessFail 返回
     */
    public void startVerification() {
        hint.setText("请眨眨眼");
    }

    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionFrames) {
        hint.setText("检测完成");
    }

    /**
     * The fail code and frames are not used here; only the hint text changes.
     */
    public void onLivenessFail(int failCode, LivenessDetectionFrames livenessDetectionFrames) {
        hint.setText("检测失败");
    }
}
