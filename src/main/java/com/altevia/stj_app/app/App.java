/*
 * Sets up the application at start: an images folder under internal storage, the client version
 * for requests, Fresco image loading, a crash screen and the context used by CollectionState.
 */
package com.altevia.stj_app.app;

import android.content.pm.PackageManager;

import com.altevia.hbcollection.config.CollectionState;
import com.altevia.lib_common.base.BaseApplication;
import com.altevia.lib_common.config.AppData;
import com.altevia.stj_app.views.ErrorDefaultErrorActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.io.File;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

public class App extends BaseApplication {
    /**
     * 拍摄的图片保存的目录, 以 / 结尾
     */
    public static String imageDir;

    /**
     * 设备指纹
     */
    public String tdTokenId;

    /**
     * Casts the base instance, so it throws ClassCastException if another Application class is in
     * use.
     */
    public static App getInstance() {
        return (App) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        File images = new File(getFilesDir(), "images");
        images.mkdirs();
        // The trailing separator lets callers append a file name directly.
        imageDir = images.getAbsolutePath() + File.separator;
        try {
            AppData.INSTANCE.setClientVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Fresco uses buffer memory chunks and runs with its native code turned off.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        CustomActivityOnCrash.install(this);
        // Crashes then open ErrorDefaultErrorActivity.
        CaocConfig.Builder.create()
                .errorActivity(ErrorDefaultErrorActivity.class)
                .apply();
        CollectionState.context = this;
    }
}
