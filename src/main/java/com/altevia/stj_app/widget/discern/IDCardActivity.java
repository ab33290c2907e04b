/*
 * Opens the OCR SDK camera screen for the front or back of an ID card and returns the saved
 * photo's file path through a callback. startUI stores the side and callback in static fields
 * before starting the activity. onCreate initializes the native camera helper with the OCR license
 * and immediately starts CameraActivity for a result, writing to FileUtil's save file. A
 * successful camera result passes that same path to the callback and finishes. A resume counter
 * closes the screen when the user comes back from the camera, and onDestroy releases the helper
 * and clears the static fields.
 */
package com.altevia.stj_app.widget.discern;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.camera.CameraView;

public class IDCardActivity extends AppCompatActivity {

    /**
     * Gallery request codes; their results are turned into file paths through getRealPathFromURI.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    /**
     * Matched in onActivityResult against the camera screen started in onCreate.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    private AlertDialog.Builder alertDialog;
    /**
     * The value 1 selects the front; any other value selects the back. It is set by startUI and
     * reset to -1 in onDestroy.
     */
    private static int sides;
    /**
     * Cleared in onDestroy, so a result arriving after that is dropped by the null check in
     * recIDCard.
     */
    private static FaceRecognitionUtlis.IIDCardRecongnize mIIDCardRecongnizes;

    /**
     * When the permission is missing, this requests it with code 1000 and returns false at once,
     * without waiting for the user's answer.
     */
    private boolean checkGalleryPermission() {
        int ret = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (ret != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
            return false;
        }
        return true;
    }

    /**
     * Both static fields must be set before startActivity, because onCreate reads sides to choose
     * the card side.
     */
    public static void startUI(Activity activity, int side, FaceRecognitionUtlis.IIDCardRecongnize iidCardRecongnize) {
        mIIDCardRecongnizes = iidCardRecongnize;
        sides = side;
        Intent intent = new Intent(activity, IDCardActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertDialog = new AlertDialog.Builder(this);


        // Every error branch only breaks, so a native init failure does not stop the camera screen
        // from opening.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
            @Override
            public void onError(int errorCode, Throwable e) {
                switch (errorCode) {
                    case CameraView.NATIVE_SOLOAD_FAIL:
                        break;
                    case CameraView.NATIVE_AUTH_FAIL:
                        break;
                    case CameraView.NATIVE_INIT_FAIL:
                        break;
                    default:
                        String.valueOf(errorCode);
                        break;
                }
            }
        });
        // The output file given here is the same file read back in onActivityResult. Both come
        // from FileUtil.getSaveFile, so the reported path is always this file.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                true);

        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);

        // For example, side 1 selects the front content type, while 2, or the -1 left by
        // onDestroy, selects the back.
        String contentType = (sides == 1) ? CameraActivity.CONTENT_TYPE_ID_CARD_FRONT
                : CameraActivity.CONTENT_TYPE_ID_CARD_BACK;
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, contentType);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * The card side is not used here. The callback gets the path only if it is still set, and the
     * activity finishes either way.
     */
    private void recIDCard(String idCardSide, String filePath) {

        if (mIIDCardRecongnizes != null) {
            mIIDCardRecongnizes.onResult(filePath);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String filePath = getRealPathFromURI(uri);
            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
        }

        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String filePath = getRealPathFromURI(uri);
            recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
        }

        // The camera branch needs non-null data and a front or back content type. An empty or
        // other content type gives no callback, and the following onResume then closes the screen.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                    }
                }
            }
        }
    }

    /**
     * Counts resumes: the first comes from launch, and the second from returning from the camera.
     */
    private int is_One = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Launch brings the count to 1. After the camera closes, onActivityResult runs first, and
        // this resume brings the count to 2 and finishes. A cancelled camera therefore closes the
        // screen without any callback.
        is_One++;
        if (is_One >= 2) {
            finish();
        }

    }

    /**
     * Posts to the UI thread, so this can be called from any thread.
     */
    private void alertText(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });

    }

    /**
     * With no cursor, the URI's own path is returned. Otherwise the DATA column of the first row
     * is read; if that column is absent, getColumnIndex gives -1.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String result;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // The native helper is released before the superclass teardown. Resetting the static
        // fields afterwards means the next startUI begins with no leftover side or callback.
        CameraNativeHelper.release();
        super.onDestroy();
        sides = -1;
        mIIDCardRecongnizes = null;
    }
}
