/*
 * Retrofit service for two /mall-app calls: a GET returning CommentBcp, and a POST that sends a
 * page-visit event map and expects a String payload.
 */
package com.altevia.stj_app.api;

import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.stj_app.modes.mine.CommentBcp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CommentApi {
    @GET("/mall-app/comment/bcp")
    Observable<NetRequestResult<CommentBcp>> getCommentBcp();

    @POST("/mall-app/pageVisitRecord/event")
    Observable<NetRequestResult<String>> postPageVisitEvent(@Body Map<String, Object> params);
}
