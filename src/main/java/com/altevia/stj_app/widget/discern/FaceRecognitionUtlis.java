/*
 * Wraps two capture flows. One is face liveness checks through the face SDK, and the other is ID
 * card photos through the OCR SDK. A helper also compresses an image file to base64 and passes it
 * to a JavaScript function in a KCWebView. setFaceConfig refills the shared livenessList and
 * copies quality thresholds, chosen by a saved preference, into the SDK's face config. The
 * web-view liveness entry needs setFaceConfig to succeed before it initializes the SDK and
 * launches FaceLivenessExpActivity. Results come back through the two callback interfaces, and for
 * web pages the image is compressed on an io thread and then sent on the main thread as
 * callbackName("...").
 */
package com.altevia.stj_app.widget.discern;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.kercer.kerkee.webview.KCWebView;
import com.altevia.lib_common.util.BitmapUtils;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.stj_app.app.App;
import com.altevia.stj_app.kerkee.callbackJS.CallBackJSUtils;
import com.altevia.stj_app.kerkee.utils.Userutils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 活体检测与身份证识别工具类
 */

public class FaceRecognitionUtlis {


    /**
     * 百度 授权ID
     */
    private static final String licenseID = "YOUR_FACE_LICENSE_ID";
    /**
     * 百度 授权文件名称
     */
    private static final String licenseFileName = "idl-license.face-android";
    public static boolean isLivenessRandom;
    /**
     * Shared static list, cleared and refilled with Eye, Mouth and HeadRight on every
     * setFaceConfig call and then handed to the config.
     */
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();


    /**
     * 活体识别
     */
    public static void livenessRecognize(final Context context, final IFaceRecognition iFaceRecognition) {
        // This overload initializes the SDK with licenseFileName and only logs the outcome. It
        // applies the config right after requesting initialization, without waiting for the
        // callback or checking the return value. It does not open the capture screen or call
        // iFaceRecognition.
        FaceSDKManager.getInstance().initialize(context, licenseID, licenseFileName, new IInitCallback() {
            @Override
            public void initSuccess() {
                Log.e("","initSuccess");
            }

            @Override
            public void initFailure(int errCode, String errMsg) {
                Log.e("","code:"+errCode+"    mag："+errMsg);
            }
        });

        // 调整人脸识别相关参数配置
        setFaceConfig();
    }

    private static boolean setFaceConfig() {
        livenessList.clear();
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
        livenessList.add(LivenessTypeEnum.HeadRight);

        // The SDK's current config object is changed in place and written back at the end, so
        // fields not set here keep their previous values.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(App.getInstance().currentActivity());
        // A missing preference comes back as -1 and falls back to type 0. The cast requires the
        // stored value to be an Integer.
        int type = (Integer) sharedPreferencesUtil.getSharedPreference("quality_save", -1);
        if (type == -1) {
            type = 0;
        }
        QualityConfigManager qualityConfigManager = QualityConfigManager.getInstance();
        // Loads thresholds for the chosen type. If no config results, setFaceConfig returns false
        // before touching the SDK config, although livenessList has already been refilled.
        qualityConfigManager.readQualityFile(App.getInstance(), type);
        QualityConfig qulityConfig = qualityConfigManager.getConfig();
        if (qulityConfig == null) {
            return false;
        }

        // 设置圖像模糊度阈值
        config.setBlurnessValue(qulityConfig.getBlur());
        //设置最小光照阈值
        config.setBrightnessValue(qulityConfig.getMinIllum());
        //设置最大光照阈值
        config.setBrightnessMaxValue(qulityConfig.getMaxIllum());
        //设置左眼遮挡阈值
        config.setOcclusionLeftEyeValue(qulityConfig.getLeftEyeOcclusion());
        //设置右眼遮挡阈值
        config.setOcclusionRightEyeValue(qulityConfig.getRightEyeOcclusion());
        //设置鼻子遮挡阈值
        config.setOcclusionNoseValue(qulityConfig.getNoseOcclusion());
        // 设置嘴巴遮挡阈值
        config.setOcclusionMouthValue(qulityConfig.getMouseOcclusion());
        //设置左脸颊遮挡阈值
        config.setOcclusionLeftContourValue(qulityConfig.getLeftContourOcclusion());
        // 设置右脸颊遮挡阈值
        config.setOcclusionRightContourValue(qulityConfig.getRightContourOcclusion());
        // 设置下巴遮挡阈值
        config.setOcclusionChinValue(qulityConfig.getChinOcclusion());
        // 设置人脸姿态角阈值
        config.setHeadPitchValue(qulityConfig.getPitch());
        config.setHeadYawValue(qulityConfig.getYaw());
        config.setHeadRollValue(qulityConfig.getRoll());

        // 设置可检测的最小人脸阈值
        config.setMinFaceSize(200);
        // 设置可检测到人脸的阈值
        config.setNotFaceValue(0.6f);
        // 设置闭眼阈值
        config.setEyeClosedValue(0.7f);
        // 设置使用配置的图片数量
        config.setCacheImageNum(3);
        // 设置活体动作列表
        config.setLivenessTypeList(livenessList);
        // 设置活体动作是否随机
        config.setLivenessRandom(true);
        // 设置开启提示音
        config.setSound(true);
        config.setScale(1f);
        // 设置裁剪图片的高和宽
        config.setCropHeight(640);
        config.setCropWidth(480);
        // 设置人脸图片放大比例
        config.setEnlargeRatio(1.5f);
        //设置图片加密类型，0-基于base64 加密,1:基于百度安全算法加密
        config.setSecType(0);
        //设置活体超时时间
        config.setTimeDetectModule(15000);
        //设置远近
        config.setFaceFarRatio(0.4f);
        // 设置开始活体检测接近比例
        config.setFaceClosedRatio(1.0f);

        // Writing the config back makes every threshold and setting above take effect together.
        FaceSDKManager.getInstance().setFaceConfig(config);

        return true;
    }


    /**
     * Requests an OCR access token with the key pair. On success it opens IDCardActivity from the
     * current activity, passing the side (1 means front, any other value back) and the callback.
     * On error it passes the error message to onFailure.
     */
    public static void StartIDCardRecongnize(final Context context, final int side, final IIDCardRecongnize iIDCardRecongnize) {
        // 获取 OCR 授权后打开身份证拍摄页
        OCR.getInstance(context).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                IDCardActivity.startUI(App.getInstance().currentActivity(), side, iIDCardRecongnize);

            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                iIDCardRecongnize.onFailure(error.getMessage());
            }
        }, App.getInstance().getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");


    }

    /**
     * 将图片压缩为 base64 后回调给 html
     *
     * @param path
     * @param callbackName
     * @param aKCWebView
     */
    @SuppressLint("CheckResult")
    public static void CallBackHtmltoBase64view(String path, String callbackName, KCWebView aKCWebView) {
        // The path is emitted on an io thread, loaded as a bitmap, and compressed to base64 with
        // the argument 300. Delivery then switches to the main thread, where the page's
        // callbackName function is called with the string wrapped in double quotes.
        Observable.create(emitter -> emitter.onNext(path))
                .subscribeOn(Schedulers.io())
                .map(s -> BitmapUtils.compressBitmapWithBase64(BitmapUtils.pathToBitmap(path), 300))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> CallBackJSUtils.callJS(aKCWebView, callbackName + "(\"" + s + "\")"));

    }

    /**
     * 人脸识别 活体检测
     *
     * @param context
     * @param aKCWebView
     * @param colbak_viewName
     */
    @SuppressLint("CheckResult")
    public static void livenessRecognize(final Context context, final KCWebView aKCWebView, final String colbak_viewName) {
        // If setFaceConfig returns false, this method returns with no message and no callback.
        // This overload initializes the SDK with a different license file name from the other one.
        if (!setFaceConfig()) {
            return;
        }
        FaceSDKManager.getInstance().initialize(context, licenseID, "idl-license.faceexample-face-android-1", new IInitCallback() {
            @Override
            public void initSuccess() {
                // The capture screen opens only after SDK initialization succeeds. An empty base64
                // result shows a retry toast instead of calling the page.
                FaceLivenessExpActivity.startUI(App.getInstance().currentActivity(), new IFaceRecognition() {
                    @Override
                    public void onResult(String base64) {
                        if (TextUtils.isEmpty(base64)){
                            TooltipUtils.showToastL("活体采集失败，请重试");
                            return;
                        }

                        // The loading dialog is shown before compression starts; this method does
                        // not dismiss it.
                        Userutils.showLoadingDialog();
                        Observable.create(emitter -> emitter.onNext(base64))
                                .subscribeOn(Schedulers.io())
                                .map(s -> BitmapUtils.compressBitmapWithBase64(BitmapUtils.base64ToBitmap(base64), 300))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> CallBackJSUtils.callJS(aKCWebView, colbak_viewName + "(\"" + s + "\")"));
                    }

                    // FaceLivenessExpActivity only ever calls onResult, so this empty handler is
                    // never reached from that screen.
                    @Override
                    public void onFailure(String msg) {
                    }
                });
            }

            @Override
            public void initFailure(int errCode, String errMsg) {
                // An initialization failure is only logged; no screen opens and the page is not
                // called.
                Log.e("code", "code"+errCode+"   errMsg"+errMsg);
            }
        });

    }


    /**
     * 身份证验证回调
     */
    public interface IIDCardRecongnize {
        /**
         * Receives the file path of the saved card photo from IDCardActivity.
         */
        void onResult(String path);

        void onFailure(String msg);

    }

    /**
     * 活体识别回调
     */
    public interface IFaceRecognition {

        /**
         * FaceLivenessExpActivity passes the base64 image string here, not a file path.
         */
        void onResult(String path);

        void onFailure(String msg);

    }

}
