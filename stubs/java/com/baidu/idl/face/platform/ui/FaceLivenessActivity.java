/*
 * Stand-in for the Baidu face SDK's liveness screen, the base of the app's FaceLivenessExpActivity.
 * The camera is played by calling onLivenessCompletion.
 */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Liveness screen: a camera preview with a face guide, a prompt for the current action and a
 * cover view ({@link #mViewBg}, hidden at first). The run times out after the configured
 * detection time with {@link FaceStatusNewEnum#DetectRemindCodeTimeout}.
 */
public class FaceLivenessActivity extends Activity {

    /** True once a run ended with {@link FaceStatusNewEnum#OK}. */
    protected boolean mIsCompletion;
    /** Cover shown over the preview; hidden until a subclass shows it. */
    protected View mViewBg;
    /** The prompt line. */
    protected TextView mTipsTextView;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<LivenessTypeEnum> mLivenessList;
    private int mLivenessCount;

    private final Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            onLivenessCompletion(FaceStatusNewEnum.DetectRemindCodeTimeout, "检测超时",
                    null, null, mLivenessCount);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        mLivenessList = config.getLivenessTypeList();
        if (config.isLivenessRandom()) {
            Collections.shuffle(mLivenessList);
        }
        float density = getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        View faceGuide = new View(this);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setStroke((int) (3 * density), Color.WHITE);
        faceGuide.setBackground(circle);
        root.addView(faceGuide, new FrameLayout.LayoutParams(
                (int) (240 * density), (int) (240 * density), Gravity.CENTER));

        mTipsTextView = new TextView(this);
        mTipsTextView.setTextColor(Color.WHITE);
        mTipsTextView.setGravity(Gravity.CENTER);
        mTipsTextView.setText(currentTip());
        FrameLayout.LayoutParams tipsParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP);
        tipsParams.topMargin = (int) (64 * density);
        root.addView(mTipsTextView, tipsParams);

        mViewBg = new View(this);
        mViewBg.setBackgroundColor(0xCC000000);
        mViewBg.setVisibility(View.GONE);
        root.addView(mViewBg, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(root);
        mHandler.postDelayed(mTimeoutTask, config.getTimeDetectModule());
    }

    /** Returns the prompt for the next action, or a plain one when all are done. */
    private String currentTip() {
        if (mLivenessList != null && mLivenessCount < mLivenessList.size()) {
            return mLivenessList.get(mLivenessCount).getTip();
        }
        return "请把脸移入框内";
    }

    /**
     * Ends a liveness run. Sets {@link #mIsCompletion} when status is OK, stops the timeout and
     * shows the message (or the next action's prompt when the message is empty).
     *
     * @param status               how the run ended
     * @param message              text for the status
     * @param base64ImageCropMap   cropped face images by key
     * @param base64ImageSrcMap    full images by key
     * @param currentLivenessCount number of actions done
     */
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap,
                                     int currentLivenessCount) {
        mHandler.removeCallbacks(mTimeoutTask);
        mLivenessCount = currentLivenessCount;
        mIsCompletion = status == FaceStatusNewEnum.OK;
        if (mTipsTextView != null) {
            mTipsTextView.setText(TextUtils.isEmpty(message) ? currentTip() : message);
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTimeoutTask);
        super.onDestroy();
    }
}
