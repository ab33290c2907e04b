/*
 * Lets the user save an image from a WebView by long-pressing it. A long press on an image or
 * image link opens a one-item dialog; choosing it requests storage permissions, and once they are
 * granted the image URL is downloaded through AccountApi, decoded to a Bitmap and written to the
 * gallery, with a toast for the result. Long presses on anything else return false so the
 * WebView's normal handling still runs.
 */
package com.altevia.stj_app.kerkee.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;

import com.luck.picture.lib.permissions.RxPermissions;
import com.altevia.lib_common.util.ImageUtils;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.api.AccountApi;
import com.altevia.stj_app.app.App;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

public class WebViewOnLongClickListenerImpl implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View view) {
        // The view is then cast to WebView, so this listener must only be attached to WebViews.
        if (view == null) {
            return false;
        }
        final WebView.HitTestResult hitTestResult = ((WebView) view).getHitTestResult();
        if (hitTestResult == null) {
            return false;
        }
        // Only plain images and linked images are handled; text and links fall through.
        if (hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE
                && hitTestResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }
        new AlertDialog.Builder(view.getContext())
                .setItems(new String[]{"保存图片到本地"}, (dialog, which) -> {
                    // For these hit types the extra holds the image's URL, captured before the
                    // permission wait.
                    String picUrl = hitTestResult.getExtra();
                    // The list has one item, so only index 0 is handled.
                    switch (which) {
                        case 0:
                            RxPermissions rxPermissions = new RxPermissions(App.getInstance().currentActivity());
                            // Both read and write storage are requested together and the result is
                            // a single Boolean.
                            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(@NonNull Boolean aBoolean) throws Exception {
                                            if (aBoolean) {
                                                saveImage(picUrl);
                                            } else {
                                                TooltipUtils.showToastL("存储权限授权失败，请重试");
                                            }
                                        }
                                    });
                            break;
                    }

                }).show();
        // Returning true consumes the press so no other long-press action runs for images.
        return true;
    }

    public void saveImage(String url) {
        // The image is fetched as a raw body through the API service, not loaded from the WebView
        // cache.
        final AccountApi service = RetrofitUtils.getInstence().create(AccountApi.class);
        RetrofitUtils.toSubscribe(service.getDownloadUrl(url),
                new RetrofitUtils.OnHttpCallBack<ResponseBody>() {
                    @Override
                    public void onSuccessful(ResponseBody result) {
                        try {
                            // The whole body is read into memory before decoding.
                            byte[] bys = result.bytes();
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bys, 0, bys.length);
                            String hintContent = ImageUtils.saveImageToGallery(bitmap);
                            // A save result containing the failure word is shown as a failure; any
                            // other result is taken as the saved location.
                            TooltipUtils.showToastL(hintContent.contains("失败") ? "存储失败" : "图片已存储到" + hintContent);
                        } catch (Exception e) {
                            TooltipUtils.showToastL("存储失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFaild(String message) {
                        TooltipUtils.showToastL("存储失败");
                    }
                });
    }
}
