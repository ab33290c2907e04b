/*
 * Handles camera and image requests from page JavaScript. openCamera stores the callback name and
 * type, obtains camera and storage permission, then routes on type and the isBd flag. The route
 * leads to a liveness check, an ID-card recognizer, the photo picker, or a popup offering camera,
 * gallery or cancel. Results return by different paths: liveness results become a JavaScript call
 * to the stored callback, ID-card images go through FaceRecognitionUtlis, and picker results come
 * back through PictureSelector's forResult on the current activity. The callback name and type are
 * static fields that later asynchronous handlers read.
 */
package com.altevia.stj_app.kerkee.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;

import com.google.gson.JsonObject;
import com.kercer.kerkee.webview.KCWebView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.megvii.livenesslib.LivenessBus;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.app.App;
import com.altevia.stj_app.kerkee.PJStoNative;
import com.altevia.stj_app.kerkee.callbackJS.CallBackJSUtils;
import com.altevia.stj_app.kerkee.interfaces.IJStoNativeDevice;
import com.altevia.stj_app.modes.quota.BaseOcrParamUsingGET;
import com.altevia.stj_app.widget.SelectPicPopupWindow;
import com.altevia.stj_app.widget.discern.FaceRecognitionUtlis;

import io.reactivex.functions.Consumer;

/**
 * 相机和camera回调
 */
public class DeviceUtils implements IJStoNativeDevice {

    /**
     * Set on each openCamera call and read later by result handlers. Because they are static, a
     * newer request on any instance overwrites the values an earlier pending request will use.
     */
    public static String Colbak_ViewName = "", types = "";
    /**
     * Recreated every time showSelectView opens a popup, and dismissed by selectPicture after any
     * choice.
     */
    SelectPicPopupWindow selectPicPopupWindow;//注册POPUPWINDOW 窗口
    private Context mContext;
    private KCWebView aKCWebView;
    public static BaseOcrParamUsingGET mBaseOcrParamUsingGET;

    public DeviceUtils(Context mContext, KCWebView wv) {
        this.mContext = mContext;
        this.aKCWebView = wv;
        // Passes this instance to PJStoNative.setmIJStoNativeDevice, so constructing the object is
        // also the registration step.
        PJStoNative.setmIJStoNativeDevice(this);
    }

    /*******************************************************************************
     @Description:打开相机
     *
     *******************************************************************************/
    @SuppressLint("CheckResult")
    @Override
    public void openCamera(String callbackName, final String type, final boolean isBd) {
        // Stored before any permission prompt because the grant arrives asynchronously, and later
        // steps such as selectPicture and the liveness callbacks read these static fields.
        types = type;
        Colbak_ViewName = callbackName;
        // Permissions are checked only above API level 21 (LOLLIPOP). At 21 or below, the camera
        // flow starts directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(App.getInstance().currentActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(App.getInstance().currentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                checkOpenCamerraType(type, isBd);
            } else {
                RxPermissions rxPermissions = new RxPermissions(App.getInstance().currentActivity());
                // requestEachCombined emits one Permission for both. It is granted only if both
                // are granted, and it sets shouldShowRequestPermissionRationale if any was denied
                // without never-ask-again. The remaining case is a permanent denial, which gets
                // only a toast.
                rxPermissions.requestEachCombined(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            checkOpenCamerraType(type, isBd);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // The first button dismisses the dialog and opens the app's permission
                            // settings; the second only dismisses it.
                            TooltipUtils.showDialog(App.getInstance().currentActivity(), "提示", "为了保障您能顺利完成" + "实名认证，请到设置>系统设置>" + "山桃街，授权山桃街手机" + "相机权限和存储权限" + "哦～", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    //引导用户至设置页手动授权
                                    CommonUtils.startIntentForSettingPermission(App.getInstance().currentActivity());
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "去设置", false, false);
                        } else {
                            TooltipUtils.showToastL("身份认证需要授权相机和存储权限，请在设置中心进行授权。");
                        }
                    }
                });
            }
        } else {
            checkOpenCamerraType(type, isBd);
        }
    }

    /**
     * type must be non-null because equals is called on it. Example with isBd false: "zm0" goes
     * straight to the camera through selectPicture(0, -1). "zm", "fm", "bank" or any unknown type
     * opens the choice popup with -1, so taking a photo there also ends in PictureSelector.
     */
    private void checkOpenCamerraType(String type, boolean isBd) {
        if (isBd) {
            openBdCamera(type);
        } else {
            if (!isBd && type.equals("ht")) {
                //活体检测
                showSelectHand();
            } else if (!isBd && (type.equals("zm0") || type.equals("fm0"))) {
                selectPicture(0, -1);
            } else if (!isBd && (type.equals("zm") || type.equals("fm") || type.equals("bank"))) {
                showSelectView(-1);
            } else {
                showSelectView(-1);
            }
        }
    }

    /*******************************************************************************
     @Description:活体检测
     *
     *******************************************************************************/
    private void showSelectHand() {
        // Runs liveness on the current activity. The reply goes through aKCWebView.post so the
        // JavaScript call runs on the web view's UI thread.
        LivenessBus.newInstance()
                .setActivity(App.getInstance().currentActivity())
                .setLivenessType(LivenessBus.LivebessTypeStatus.LIVEBESS_TYPE_STATUS_LIVEBESS)//活体
                .setOnResultListener(result -> aKCWebView.post(() -> {
                    JsonObject data = new JsonObject();
                    data.addProperty("handlerMethod", "openCamera");
                    data.addProperty("sdkDelta", result.getDelta());
                    data.addProperty("data", result.getData());
                    // Produces a call like cb("data","delta","status" ), where cb is
                    // Colbak_ViewName and the three result values are placed inside double quotes.
                    CallBackJSUtils.callJS(aKCWebView, Colbak_ViewName + "(\"" + result.getData() + "\",\"" + result.getDelta() + "\",\"" + result.getStatus() + "\" )");
                })).start();
    }


    /**
     * Hands the context, web view and stored callback name to FaceRecognitionUtlis, which handles
     * the result.
     */
    private void showBdSelectHand() {
        FaceRecognitionUtlis.livenessRecognize(mContext, aKCWebView, Colbak_ViewName);
    }


    /**
     * Maps zm or zm0 to 1 and fm or fm0 to 2 for showSelectView. Any other type except ht, such as
     * bank, does nothing on this path. The 1 or 2 later reaches showBdSelectView as the
     * recognizer's type when the user picks the camera.
     */
    private void openBdCamera(String type) {
        if (type.equals("ht")) {//活体检测
            showBdSelectHand();
        } else {
            if (type.equals("zm") || type.equals("zm0")) { //身份证正面
                showSelectView(1);
            } else if (type.equals("fm") || type.equals("fm0")) {
                showSelectView(2);
            }
        }
    }


    /*******************************************************************************
     @Description:选择展示相机拍摄
     *
     *******************************************************************************/
    private void showBdSelectView(int Idtypes) {
        // On success the image path goes to the stored callback through CallBackHtmltoBase64view.
        // On failure the message is shown as a toast, and nothing here calls JavaScript.
        FaceRecognitionUtlis.StartIDCardRecongnize(mContext, Idtypes, new FaceRecognitionUtlis.IIDCardRecongnize() {
            @Override
            public void onResult(String path) {
                FaceRecognitionUtlis.CallBackHtmltoBase64view(path, Colbak_ViewName, aKCWebView);
            }

            @Override
            public void onFailure(String result) {
                TooltipUtils.showToastL(result);
            }
        });
    }


    /*******************************************************************************
     @Description:选择展示
     *
     *******************************************************************************/
    void showSelectView(int type) {
        // 选择弹框
        if (selectPicPopupWindow != null && selectPicPopupWindow.isShowing()) {
            // Stops a second popup from stacking on a visible one. The new request's type is
            // dropped, but its static fields have already been overwritten.
            return;
        }
        // 实例化SelectPicPopupWindow
        selectPicPopupWindow = new SelectPicPopupWindow(mContext, v -> {
            switch (v.getId()) {
                case R.id.takePhotoBtn:// 拍照
                    selectPicture(0, type);
                    break;
                case R.id.pickPhotoBtn:// 相册选择图片
                    selectPicture(1, type);
                    break;
                case R.id.cancelBtn:// 取消
                    selectPicture(2, type);
                    break;
                default:
                    break;
            }
        });
        // 显示窗口
        selectPicPopupWindow.showAtLocation(aKCWebView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

    }

    /*******************************************************************************
     @Description:拍照/相册选择
     *
     *******************************************************************************/
    void selectPicture(int type, int idype) {
        // type picks the action (0 camera, 1 gallery, 2 cancel), and idype carries
        // showSelectView's value. Example: with types "zm", selectPicture(0, 1) skips
        // PictureSelector and starts the ID-card recognizer with 1. selectPicture(0, -1), or any
        // call while types is "bank", opens PictureSelector's camera.
        switch (type) {
            case 0: //拍照
                if (types.equals("bank") || idype == -1) {
                    // forResult starts the capture for a result, so the file arrives in the
                    // current activity's onActivityResult under CHOOSE_REQUEST rather than here.
                    PictureSelector.create(App.getInstance().currentActivity())
                            .openCamera(PictureMimeType.ofAll())
                            .glideOverride(100, 100)// 图片加载大小
                            .minimumCompressSize(30)// 图片小于30kb不压缩
                            .compress(true)// 启用压缩
                            .cropCompressQuality(30)// 裁剪压缩质量
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    if (idype != -1) {
                        showBdSelectView(idype);
                    }
                }
                break;
            case 1: //相册
                // The gallery ignores idype, so an ID-card request that picks the album also
                // returns through CHOOSE_REQUEST instead of the recognizer. SINGLE selection mode
                // returns one image.
                PictureSelector.create(App.getInstance().currentActivity()).openGallery(PictureMimeType
                        .ofImage())
                        .glideOverride(160, 160)// 图片加载大小
                        .maxSelectNum(3)// 最大图片选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .isCamera(false)
                        .compress(true)// 启用压缩
                        .selectionMode(PictureConfig.SINGLE)
                        .minimumCompressSize(30)// 图片小于30kb不压缩
                        .cropCompressQuality(30)// 裁剪压缩质量
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case 2: //取消
                // Reached only from the popup's cancel button, so the window exists here.
                selectPicPopupWindow.dismiss();
                break;
        }
        // 未弹出选择框时（如 zm0/fm0 直接拍照）窗口可能为空
        if (selectPicPopupWindow != null) {
            selectPicPopupWindow.dismiss();
        }
    }


    @Override
    public void getCityName(String params) {
    }
}
