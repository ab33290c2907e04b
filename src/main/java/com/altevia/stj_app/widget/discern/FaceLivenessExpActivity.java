/*
 * Runs the face SDK's liveness-check screen and passes the best source image, as a base64 string,
 * to a callback. startUI stores that callback in a static field before launching, so a later
 * launch replaces the callback of an earlier one. On a successful completion, the source images
 * are sorted by a number taken from their keys, and the top image goes to the callback before the
 * screen finishes. A timeout shows a toast and leaves the screen open.
 */
package com.altevia.stj_app.widget.discern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.altevia.lib_common.util.TooltipUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceLivenessExpActivity extends FaceLivenessActivity {

    /**
     * Set by startUI and read in getBestImage; nothing in this class clears it.
     */
    private static FaceRecognitionUtlis.IFaceRecognition mIFaceRecognition;

    public static void startUI(Activity activity, FaceRecognitionUtlis.IFaceRecognition iFaceRecognition) {
        mIFaceRecognition = iFaceRecognition;
        activity.startActivity(new Intent(activity, FaceLivenessExpActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 活体识别结束回调接口，获取活体检测结果
     *
     * @param status     查看 FaceStatusNewEnum 类
     * @param message    status对应的文字描述
     */
    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
        super.onLivenessCompletion(status, message, base64ImageCropMap, base64ImageSrcMap, currentLivenessCount);
        // Both the OK status and the inherited mIsCompletion flag are needed to deliver a result;
        // other statuses do nothing beyond the base class handling.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            getBestImage(base64ImageCropMap, base64ImageSrcMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // The inherited background view is checked for null before it is made visible.
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog("活体检测", "检测成功");
        }
    }

    /**
     * 获取处理后的最优图，并回调给调用方
     *
     * @param base64ImageCropMap
     * @param base64ImageSrcMap
     */
    private void getBestImage(HashMap<String, ImageInfo> base64ImageCropMap,
                              HashMap<String, ImageInfo> base64ImageSrcMap) {
        if (base64ImageCropMap != null && base64ImageCropMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> cropImageMapList = new ArrayList<>(
                    base64ImageCropMap.entrySet());
            Collections.sort(cropImageMapList,
                    new Comparator<Map.Entry<String, ImageInfo>>() {

                @Override
                public int compare(Map.Entry<String, ImageInfo> o1,
                                   Map.Entry<String, ImageInfo> o2) {
                    // Keys are split on "_", and the third field is parsed as a float; comparing
                    // val2 to val1 sorts highest first. For example, keys ending in _0.9 and _0.7
                    // order the 0.9 entry first. A key with fewer than three fields, or a
                    // non-numeric third field, throws.
                    Float val1 = Float.valueOf(o1.getKey().split("_")[2]);
                    Float val2 = Float.valueOf(o2.getKey().split("_")[2]);
                    return val2.compareTo(val1);
                }
            });
        }
        // Only a non-empty source map reaches the callback. When the map is null or empty, the
        // screen finishes without calling it.
        if (base64ImageSrcMap != null && base64ImageSrcMap.size() > 0) {

            List<Map.Entry<String, ImageInfo>> srcImageMapList = new ArrayList<>(
                    base64ImageSrcMap.entrySet());
            Collections.sort(srcImageMapList,
                    new Comparator<Map.Entry<String, ImageInfo>>() {

                @Override
                public int compare(Map.Entry<String, ImageInfo> o1,
                                   Map.Entry<String, ImageInfo> o2) {
                    Float val1 = Float.valueOf(o1.getKey().split("_")[2]);
                    Float val2 = Float.valueOf(o2.getKey().split("_")[2]);
                    return val2.compareTo(val1);
                }
            });
            // After the descending sort, index 0 holds the entry with the largest key value.
            String bestImageBase64 = srcImageMapList.get(0).getValue().getBase64();//照片质量最好的

            // The callback runs on this thread before finish, so work it starts continues after
            // the screen closes.
            mIFaceRecognition.onResult(bestImageBase64);

        }
        // Reached on every path through getBestImage, so the screen closes whether or not an image
        // was delivered.
        finish();
    }

    /**
     * 以 Toast 显示提示信息
     *
     * @param title
     * @param message
     */
    private void showMessageDialog(String title, String message) {
        // The title is ignored; only the message is shown, as a long toast.
        TooltipUtils.showToastL(message);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
