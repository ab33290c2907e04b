package com.altevia.lib_http.base;

import com.altevia.lib_common.config.AppData;

/**
 * The server's answer envelope: a status code, a message and the data.
 */
public class NetRequestResult<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return AppData.INSTANCE.valideResCode(code);
    }
}
