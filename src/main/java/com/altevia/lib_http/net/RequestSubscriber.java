package com.altevia.lib_http.net;

import com.altevia.lib_http.base.RetrofitUtils;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Hands each answer to onNexts and every failure, put in words, to the callback's onFaild.
 */
public abstract class RequestSubscriber<T> implements Observer<T> {
    private final RetrofitUtils.OnHttpCallBack<T> callBack;

    public RequestSubscriber(RetrofitUtils.OnHttpCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public abstract void onNexts(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onNexts(t);
    }

    @Override
    public void onError(Throwable e) {
        String message;
        if (e instanceof HttpException) {
            message = "服务器异常，请稍后再试(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            // a page that is no JSON fails in the reader as MalformedJsonException, an IOException
            message = "数据解析错误";
        } else if (e instanceof IOException) {
            message = "网络连接失败，请检查网络";
        } else {
            message = "请求失败：" + e.getMessage();
        }
        callBack.onFaild(message);
    }
}
