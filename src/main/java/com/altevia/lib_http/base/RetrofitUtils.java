package com.altevia.lib_http.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import com.altevia.lib_common.base.BaseApplication;
import com.altevia.lib_common.config.AppData;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_http.config.GlobalConfig;
import com.altevia.lib_http.net.RequestSubscriber;

import io.reactivex.a.b.a;
import io.reactivex.ae;
import io.reactivex.af;
import io.reactivex.ag;
import io.reactivex.f.b;
import io.reactivex.z;

import java.util.concurrent.TimeUnit;

import okhttp3.aa;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.v;
import okhttp3.y;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 工具类
 * 用于请求封装
 */
public class RetrofitUtils {
    // 超时时间
    private static final int CONN_TIMEOUT = 30;
    private static final int READ_TIMEOUT = 30;

    /**
     * Each Retrofit is built on first use and then reused; these fields are never reset.
     */
    private static Retrofit mRetrofit1;
    private static Retrofit mRetrofit12;

    private static Retrofit mRetrofitMall;

    private static volatile int targetSdkVersion = -1;

    private RetrofitUtils() {

    }

    /**
     * 获取Retrofit
     */
    public static Retrofit getInstence() {
        if (mRetrofit1 == null) {
            y okHttpClient = createOKHttpClient(CONN_TIMEOUT, READ_TIMEOUT);
            // baseUrl comes from manifest meta-data; Retrofit rejects a base URL that does not end
            // in a slash.
            mRetrofit1 = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(GlobalConfig.SERVER_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit1;
    }

    /**
     * 获取商城Retrofit
     */
    public static Retrofit getInstenceMall() {
        if (mRetrofitMall == null) {
            y okHttpClient = createOKHttpClient(CONN_TIMEOUT, READ_TIMEOUT);
            mRetrofitMall = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(GlobalConfig.SERVER_MALL_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofitMall;
    }

    public static Retrofit getInstence(int connTime, int readTime) {
        // Built only once, so the timeouts of the first call stay; later calls with other values
        // get that same instance.
        if (mRetrofit12 == null) {
            y okHttpClient = createOKHttpClient(connTime, readTime);
            mRetrofit12 = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(GlobalConfig.SERVER_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit12;
    }

    /**
     * Same result as serviceApi(Class): both create the service from the default instance.
     */
    public static <D> D getServiceApi(Class<D> service) {
        return getInstence().create(service);
    }

    public static <D> D getServiceMallApi(Class<D> service) {
        return getInstenceMall().create(service);
    }

    // 配置通用请求参数
    public static y createOKHttpClient(int connTime, int readTime) {
        y.a builder = new y.a();
        // AppData is read inside the lambda on every request, so a new login token or account id
        // applies to the next call without rebuilding the client.
        builder.a((v) chain -> {
            aa originalRequest = chain.request();

            aa request = originalRequest.f().a("clientType", GlobalConfig.CLIENT_APP_UMENG_CHANNEL)
                    .a("deviceType", "android")//必须,app平台（android、ios）
                    .a("appCode", "stj")//必须,app客户端应用代码
                    .a("appCode", "stj")//必须,app客户端应用代码
                    .a("systemVersion", CommonUtils.getSystemVersion())//必须,app所在的硬件系统版本
                    .a("systemModel", CommonUtils.getSystemModel())//必须,app所在的硬件设备型号
                    .a("deviceBrand", CommonUtils.getDeviceBrand())//必须,app所在的硬件设备品牌
                    .a("apiClientVersion", AppData.INSTANCE.getClientVersion())//必须,app客户端应用版本
                    .a("source", "normal")//必须,该请求的来源
                    .a("accessToken", AppData.INSTANCE.getLoginToken())//必须,凭证令牌
                    .a("accountId", AppData.INSTANCE.getUserAccountId())//必须,操作用户id
                    .a("Content-Type", "application/json;charset=utf-8")
                    .a("Accept-Encoding", "defl ate")
                    .a("Accept-Language", "zh-CN,zh;q=0.8,en-US;q=0.5,en;q=0.3")
                    .a(originalRequest.b(), originalRequest.d())
                    .d();
            return chain.proceed(request);
        });

        //设置打印拦截器，不打印请求头和请求体
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.a(HttpLoggingInterceptor.Level.BASIC);
        builder.b(loggingInterceptor);
        //OKHTTP的一些参数
        builder.b(connTime, TimeUnit.SECONDS);
        // connTime and readTime both count seconds, e.g. 30 and 30 give 30 s to connect and 30 s
        // to read.
        builder.a(readTime, TimeUnit.SECONDS);

        y client = builder.c();
        return client;
    }

    @SuppressLint("MissingPermission")
    public static boolean checkNetState(Context context) {
        // A null context falls back to the application context. The result is false when there is
        // no active network.
        if (context == null) {
            context = BaseApplication.getInstance().getApplicationContext();
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable();
    }

    public static <T> T serviceApi(Class<T> service) {
        return getInstence().create(service);
    }

    public static <T> T serviceApi(Class<T> service, int connTime, int readTime) {
        return getInstence(connTime, readTime).create(service);
    }

    /**
     * 调度器
     */
    private static af schedulersTransformer = new af() {

        @Override
        public ae apply(z upstream) {
            return upstream
                    .subscribeOn(b.b())
                    .unsubscribeOn(b.b())
                    .observeOn(a.a());
        }
    };

    /**
     * 观察者
     */
    public static <T> ag toSubscribe(z<T> unstreamObservable,
                                                final OnHttpCallBack<T> mCallBack) {
        // mCallBack must not be null, because every item is passed to its onSuccessful. Completion
        // does nothing here.
        return unstreamObservable
                .compose(schedulersTransformer)
                .subscribeWith(new RequestSubscriber<T>(mCallBack) {

                    @Override
                    public void onNexts(T result) {
                        mCallBack.onSuccessful(result);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    public static int getTargetSdkVersion(Context context) {
        // -1 marks "not read yet". If the package lookup fails, the value stays -1 and the lookup
        // runs again on the next call. The field is volatile so a value written by one thread is
        // seen by others.
        if (targetSdkVersion != -1) {
            return targetSdkVersion;
        }
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            //ignored
        }
        return targetSdkVersion;
    }


    /**
     * Only onSuccessful is called from this class; onFaild is handed on through RequestSubscriber.
     */
    public interface OnHttpCallBack<T> {
        void onSuccessful(T successful);

        void onFaild(String error);
    }
}
