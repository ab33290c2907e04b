/*
 * Declares the profile, adviser, membership, marquee-list, head-image and payment-order calls as a
 * Retrofit service, each returning an Observable of NetRequestResult.
 */
package com.altevia.stj_app.api;

import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.stj_app.modes.mine.ExclusiveAdviserEntity;
import com.altevia.stj_app.modes.mine.MemberCheck;
import com.altevia.stj_app.modes.mine.MineInfoEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MineApi {
    /**
     * The nickname travels in the path URL-encoded, so spaces or slashes arrive escaped instead of
     * splitting the path. A null name makes Retrofit throw.
     */
    @GET("/o2o/lrh/small/apply/alter/{nickName}")
    Observable<NetRequestResult> alterNickName(@Path("nickName") String nickName);

    @POST("/o2o/lrh/ali/pay/createOrder")
    Observable<NetRequestResult<String>> createAliOrder(@Body Map<String, Object> params);

    @GET("/o2o/lrh/small/apply/getMyAdviser")
    Observable<NetRequestResult<ExclusiveAdviserEntity>> getMyAdviser();

    @GET("/o2o/lrh/small/apply/my/info")
    Observable<NetRequestResult<MineInfoEntity>> getMineInfo();

    @GET("/o2o/lrh/small/apply/paomadeng")
    Observable<NetRequestResult<List<String>>> getMarqueeList();

    @GET("/o2o/lrh/small/apply/isMemberCheck/{accountId}")
    Observable<NetRequestResult<MemberCheck>> isMemberCheck(@Path("accountId") String accountId);

    @POST("/o2o/lrh/small/apply/upload/headImage")
    Observable<NetRequestResult> uploadHeadImage(@Body Map<String, Object> params);

    @POST("/o2o/lrh/small/apply/getWeiYaAppUrl")
    Observable<NetRequestResult<String>> getWeiYaAppUrl();
}
