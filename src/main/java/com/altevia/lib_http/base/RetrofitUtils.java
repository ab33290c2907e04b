/*
 * Builds and caches Retrofit clients for the two base URLs in GlobalConfig, and runs RxJava
 * requests that report results to an OnHttpCallBack. Every client gets its OkHttpClient from
 * createOKHttpClient, which adds a header interceptor, BASIC logging and the given timeouts.
 * getServiceApi and serviceApi create service interfaces on the default client, getServiceMallApi
 * uses the mall client, and serviceApi with timeouts uses a third cached client. toSubscribe runs
 * the request on the io scheduler, delivers results on the main thread and passes each value to
 * onSuccessful. checkNetState and the cached getTargetSdkVersion are standalone helpers.
 */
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

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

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
    /**
     * Both values are seconds, because createOKHttpClient applies them with TimeUnit.SECONDS.
     */
    private static final int READ_TIMEOUT = 30;

    /**
     * Each Retrofit is built on first use and then reused; only mRetrofitCustom is rebuilt, for
     * other timeouts.
     */
    private static Retrofit mRetrofit;
    private static Retrofit mRetrofitCustom;
    /**
     * These are the timeouts mRetrofitCustom was last built with, and getInstence(int, int)
     * compares them on each call.
     */
    private static int mCustomConnTime, mCustomReadTime;

    /**
     * Built by getInstenceMall against SERVER_MALL_URL with the default timeouts, and kept apart
     * from mRetrofit.
     */
    private static Retrofit mRetrofitMall;

    /**
     * -1 means the value has not been read yet, and getTargetSdkVersion replaces it after a
     * successful lookup. It is volatile, so a value written on one thread is seen by others.
     */
    private static volatile int targetSdkVersion = -1;

    private RetrofitUtils() {

    }

    /**
     * 获取Retrofit
     */
    public static Retrofit getInstence() {
        // Gson converts bodies, and the RxJava2 adapter lets service methods return Observable,
        // which toSubscribe consumes.
        if (mRetrofit == null) {
            OkHttpClient okHttpClient = createOKHttpClient(CONN_TIMEOUT, READ_TIMEOUT);
            mRetrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(GlobalConfig.SERVER_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    /**
     * 获取商城Retrofit
     */
    public static Retrofit getInstenceMall() {
        // This is the same build as getInstence(), but against SERVER_MALL_URL and in its own
        // field.
        if (mRetrofitMall == null) {
            OkHttpClient okHttpClient = createOKHttpClient(CONN_TIMEOUT, READ_TIMEOUT);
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
        // Rebuilt whenever the timeouts differ from those of the instance kept; the same values
        // get that same instance.
        if (mRetrofitCustom == null || connTime != mCustomConnTime || readTime != mCustomReadTime) {
            // For example, calls with (10, 20) and then (10, 20) share one client, while a later
            // (10, 60) replaces it and drops the earlier one.
            mCustomConnTime = connTime;
            mCustomReadTime = readTime;
            OkHttpClient okHttpClient = createOKHttpClient(connTime, readTime);
            mRetrofitCustom = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(GlobalConfig.SERVER_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofitCustom;
    }

    public static <D> D getServiceApi(Class<D> service) {
        // This returns the same kind of service as serviceApi(Class), because both use the default
        // client.
        return getInstence().create(service);
    }

    public static <D> D getServiceMallApi(Class<D> service) {
        return getInstenceMall().create(service);
    }

    // 配置通用请求参数
    public static OkHttpClient createOKHttpClient(int connTime, int readTime) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The interceptor runs on every call, so the token and account id are read from AppData at
        // request time, and a change of login applies to later requests without rebuilding the
        // client.
        builder.addInterceptor((Interceptor) chain -> {
            Request originalRequest = chain.request();

            Request request = originalRequest.newBuilder().addHeader("clientType", GlobalConfig.CLIENT_APP_UMENG_CHANNEL)
                    .addHeader("deviceType", "android")//必须,app平台（android、ios）
                    .addHeader("appCode", "stj")//必须,app客户端应用代码
                    .addHeader("appCode", "stj")//必须,app客户端应用代码
                    .addHeader("systemVersion", CommonUtils.getSystemVersion())//必须,app所在的硬件系统版本
                    .addHeader("systemModel", CommonUtils.getSystemModel())//必须,app所在的硬件设备型号
                    .addHeader("deviceBrand", CommonUtils.getDeviceBrand())//必须,app所在的硬件设备品牌
                    .addHeader("apiClientVersion", AppData.INSTANCE.getClientVersion())//必须,app客户端应用版本
                    .addHeader("source", "normal")//必须,该请求的来源
                    .addHeader("accessToken", AppData.INSTANCE.getLoginToken())//必须,凭证令牌
                    .addHeader("accountId", AppData.INSTANCE.getUserAccountId())//必须,操作用户id
                    .addHeader("Content-Type", "application/json;charset=utf-8")
                    .addHeader("Accept-Encoding", "defl ate")
                    .addHeader("Accept-Language", "zh-CN,zh;q=0.8,en-US;q=0.5,en;q=0.3")
                    .method(originalRequest.method(), originalRequest.body())
                    .build();
            return chain.proceed(request);
        });

        //设置打印拦截器，不打印请求头和请求体
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // As a network interceptor, it sees the request after the header interceptor has run, but
        // at BASIC it logs only the request line and the response status, time and size.
        builder.addNetworkInterceptor(loggingInterceptor);
        //OKHTTP的一些参数
        builder.connectTimeout(connTime, TimeUnit.SECONDS);
        builder.readTimeout(readTime, TimeUnit.SECONDS);

        return builder.build();
    }

    @SuppressLint("MissingPermission")
    public static boolean checkNetState(Context context) {
        if (context == null) {
            // A null context falls back to the application context.
            context = BaseApplication.getInstance().getApplicationContext();
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network, and otherwise returns whether that
        // network reports itself available.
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
    private static ObservableTransformer schedulersTransformer = new ObservableTransformer() {

        @Override
        public ObservableSource apply(Observable upstream) {
            // subscribeOn moves the network call off the main thread, observeOn brings results
            // back to it so callbacks can touch views, and unsubscribeOn keeps disposal on io.
            return upstream
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * 观察者
     */
    public static <T> Observer toSubscribe(Observable<T> unstreamObservable,
                                                final OnHttpCallBack<T> mCallBack) {
        // subscribeWith returns the RequestSubscriber itself, so callers get an Observer they can
        // keep. Each value goes through onNexts to onSuccessful, and onComplete does nothing here.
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
        // A stored value is returned without asking the PackageManager again.
        if (targetSdkVersion != -1) {
            return targetSdkVersion;
        }
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            //ignored
        }
        // If the package lookup fails, -1 stays stored and is returned, so the next call tries the
        // lookup again.
        return targetSdkVersion;
    }


    /**
     * toSubscribe calls onSuccessful on the main thread with each result.
     */
    public interface OnHttpCallBack<T> {
        void onSuccessful(T successful);

        void onFaild(String error);
    }
}
