/*
 * Retrofit service with a single GET that fetches the notice list as a MessageInfoEntity wrapped
 * in NetRequestResult.
 */
package com.altevia.stj_app.api;

import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.stj_app.modes.msg.MessageInfoEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface NoticeApi {
    @GET("/o2o/lrh/common/infoNotice/List")
    Observable<NetRequestResult<MessageInfoEntity>> getNoticeList();
}
