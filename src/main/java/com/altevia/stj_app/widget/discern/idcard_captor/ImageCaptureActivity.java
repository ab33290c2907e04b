/*
 * Captures a photo of one side of an ID card through an embedded capture fragment, then shrinks
 * it, re-encodes it as Base64 and uploads it for parsing. On a valid response it writes the
 * uploaded image to the app image directory, attaches that file path to the parsed data, reports
 * it to a caller-supplied listener and finishes. The listener lives in a static field that startUi
 * sets and that onDestroy and onLowMemory clear, so every instance shares it. The capture mode in
 * the intent extra (0 front, 1 back) is read twice: once to build the fragment and again when an
 * image arrives.
 */
package com.altevia.stj_app.widget.discern.idcard_captor;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;

import com.cytalin.face.livenessdetectionviewsdk.imagecapturer.CaptureImageFragment;
import com.cytalin.face.livenessdetectionviewsdk.imagecapturer.OnImageCapturedEventListener;
import com.cytalin.face.livenessdetectorsdk.datatype.AccessInfo;
import com.cytalin.face.livenessdetectorsdk.utilities.algorithms.DetectedRect;
import com.altevia.lib_common.base.BaseActivity;
import com.altevia.lib_common.config.AppData;
import com.altevia.lib_common.util.BitmapUtils;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.app.App;
import com.altevia.stj_app.api.LoanApi;
import com.altevia.stj_app.utils.FileUtils;
import com.altevia.stj_app.modes.quota.IdCardParseData;

import java.util.HashMap;

/**
 * 截取图片 Activity
 */

public class ImageCaptureActivity extends BaseActivity implements OnImageCapturedEventListener {

    /**
     * 动态权限
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Intent extra key whose value is 0 for the front side and 1 for the back; readers fall back
     * to 0 when the extra is absent.
     */
    public static final String EXTRA_CAPTURE_MODE = "capture_mode";
    public static final String TAG = ImageCaptureActivity.class.getSimpleName();

    private CaptureImageFragment mCaptureImageFragment;

    /**
     * Static, so startUi can set it before the activity instance exists; a later startUi call
     * replaces it for whichever screen is open.
     */
    private static OnListener onListener;
    /**
     * Recomputed from the capture mode each time an image arrives, and passed back to the listener
     * as isCover.
     */
    private boolean isIdcardFront=false;//当前拍摄
    /**
     * Filled by saveImageTosd just before setSuccess copies it into the parsed data.
     */
    private String idCardImagePath=null;

    /**
     * Converts the boolean into the numeric mode the capture fragment expects, e.g. isCover false
     * gives mode 1.
     */
    public static void startUi(Context context, boolean isCover, OnListener onListener) {
        Intent intent = new Intent(context, ImageCaptureActivity.class);
        // 0: 正面, 1: 反面
        intent.putExtra(EXTRA_CAPTURE_MODE, isCover ? 0 : 1);
        context.startActivity(intent);
        ImageCaptureActivity.onListener = onListener;
    }

    public interface OnListener {
        void onSuccess(boolean isCover, IdCardParseData data);

        void onError(String errorMsg);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sample_image_capture;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    /**
     * Both SDK package names must be set before super.onCreate builds the layout and the capture
     * fragment is attached. The detector's name is set only if it is still unset, and the camera
     * SDK then copies whatever the detector holds, so both always end up with the same value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // 初始化PackageName变量, 用来辨别不同SDK Client程序
        if (!com.cytalin.face.livenessdetectorsdk.utilities.utils.PackageNameManager.isPackageNameSet()) {
            com.cytalin.face.livenessdetectorsdk.utilities.utils.PackageNameManager.setPackageName(getPackageName());
        }
        com.cytalin.camerasdk.utils.PackageNameManager.setPackageName(
                com.cytalin.face.livenessdetectorsdk.utilities.utils.PackageNameManager.getPackageName());

        super.onCreate(savedInstanceState);
        // request the input data from UI fragment
        attachUserImageRegistractionFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once cleared, setError and setSuccess still finish the screen but notify nobody, e.g.
        // when a network reply arrives after destruction.
        onListener=null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        onListener=null;
    }

    @Override
    public void OnImageCaptured(byte[] image, DetectedRect idcardRect) {

        // Example: extra 1 gives false, so a missing card rectangle is accepted for the back side
        // and only rejected for the front.
        isIdcardFront=getIntent().getExtras().getInt(EXTRA_CAPTURE_MODE, 0)==0;
        if (isIdcardFront && idcardRect==null){
            setError("身份证校验失败,请不要遮挡身份证");
            finish();
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        // Scales to 160×100 dp converted to pixels, e.g. 320×200 px at density 2; the full-size
        // decode is recycled because only the scaled copy is used afterwards.
        Bitmap bp = BitmapUtils.resizeImage(bitmap, BitmapUtils.dip2px(this,160), BitmapUtils.dip2px(this,100));
        bitmap.recycle();
        // JPEG-style quality 30 keeps the upload small; a null result skips the upload entirely.
        String base64 = BitmapUtils.compressBitmapWithBase64(bp,30);//压缩图片质量
        if (base64 != null) postHttp(base64);
    }

    private void setError(String error) {
        // A null message is turned into an empty string, so the listener never receives null.
        if (onListener != null) onListener.onError(error==null?"":error);
        finish();
    }

    private void setSuccess(IdCardParseData data) {
        if (onListener != null) {
            // The path is attached only when a listener exists to receive the data.
            data.setPath(idCardImagePath);
            onListener.onSuccess(isIdcardFront, data);
        }
        finish();
    }

    /**
     * Shows the loading dialog, then sends the Base64 image as the "idcardImageBase64" field of
     * uploadIdCard; the callback below hides the dialog on every outcome.
     */
    private void postHttp(final String idCardImageBase64) {

        showLoadingDialog();
        RetrofitUtils.OnHttpCallBack<NetRequestResult<IdCardParseData>> onHttpCallBack =
                new RetrofitUtils.OnHttpCallBack<NetRequestResult<IdCardParseData>>() {
            @Override
            public void onSuccessful(NetRequestResult<IdCardParseData> resultData) {
                hideLoadingDialog();
                // Success needs both a code that AppData accepts and non-null data. Otherwise the
                // server message is shown in a dialog whose button only finishes the screen,
                // without notifying the listener.
                if (AppData.INSTANCE.valideResCode(resultData.getCode()) && resultData.getData() != null) {
                    IdCardParseData idCardParseData = resultData.getData();
                    // The saved file holds the decoded upload bytes, i.e. the resized, compressed
                    // image rather than the raw capture.
                    byte[]base64 = Base64.decode(idCardImageBase64, Base64.NO_WRAP);
                    verifyStoragePermissions(ImageCaptureActivity.this);
                    if(saveImageTosd(base64))
                        setSuccess(idCardParseData);
                    else
                        setError("文件保存失败");
                } else {
                    TooltipUtils.showDialog(ImageCaptureActivity.this, null,
                            resultData.getMessage(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            },
                            null,getString(R.string.net_dialog_know),false,false);
                }
            }

            @Override
            public void onFaild(String errorMsg) {
                hideLoadingDialog();
                // Transport failures go to the listener as errors, and setError also finishes the
                // screen.
                setError(errorMsg);
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("idcardImageBase64",idCardImageBase64);
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(LoanApi.class).uploadIdCard(params), onHttpCallBack);
    }

    private boolean saveImageTosd(byte[] base64) {
        long currentTime = System.currentTimeMillis();
        // File name is "idcard" plus the current millisecond count plus ".jpg", so successive
        // captures get distinct names.
        idCardImagePath = App.imageDir +"idcard"+currentTime +".jpg";
        return FileUtils.writeBytes(base64,idCardImagePath);
    }

    /**
     * 获取sd卡的权限
     *
     * @param activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only write permission is checked, but both read and write are requested together.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }
    /**
     * Reuses a fragment already registered under its tag, e.g. after the activity is recreated, so
     * a second copy is not added; a new one is built only when none is found.
     */
    private void attachUserImageRegistractionFragment() {
        FragmentManager documentFragmentManager = getFragmentManager();
        CaptureImageFragment captureImageFragment = (CaptureImageFragment) documentFragmentManager
                .findFragmentByTag(CaptureImageFragment.TAG);
        if (captureImageFragment == null) {
            int mode = getIntent().getExtras().getInt(EXTRA_CAPTURE_MODE, 0);
            captureImageFragment = CaptureImageFragment.newInstance(AccessInfo.getInstance(), mode);
            FragmentTransaction transaction = documentFragmentManager.beginTransaction();
            transaction.add(R.id.imageCaptureMainLayout, captureImageFragment, CaptureImageFragment.TAG);
            transaction.commit();
        } else {
            captureImageFragment.isAdded();
        }
        // Runs in both branches, so a reused fragment is handed the current activity instance
        // rather than a destroyed one.
        captureImageFragment.setArgs(this, this);
        mCaptureImageFragment = captureImageFragment;
    }
}
