/*
 * Declares login, captcha, registration, app-version, switch and coupon calls as a Retrofit
 * service interface. Each method maps to one HTTP request fixed by its annotation and returns an
 * RxJava Observable of the decoded response, mostly wrapped in NetRequestResult with the payload
 * type as its parameter. POST methods send their Map as the request body through whatever
 * converter Retrofit is configured with. The methods share no state, and the interface imposes no
 * call order.
 */
package com.altevia.stj_app.api;

import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.stj_app.modes.launch.AppVersionEntity;
import com.altevia.stj_app.modes.launch.AuthController;
import com.altevia.stj_app.modes.login.CaptchaId;
import com.altevia.stj_app.modes.login.ImgCodeEntity;
import com.altevia.stj_app.modes.login.LoginEntity;
import com.altevia.stj_app.modes.login.MsgEntity;
import com.altevia.stj_app.modes.mine.CouponBag;
import com.altevia.stj_app.modes.quota.IsShowRefusePay;
import com.altevia.stj_app.modes.quota.SwitchByCode;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AccountApi {
    /**
     * Paths begin with a slash, so Retrofit resolves them from the host root and drops any path
     * segment of the base URL.
     */
    @GET("/o2o/lrh/small/apply/agree")
    Observable<NetRequestResult> agree();

    @POST("/o2o/lrh/common/appShelves")
    Observable<NetRequestResult<AuthController>> appShelves(@Body Map<String, Object> params);

    @POST("/o2o/lrh/common/app/version/check")
    Observable<NetRequestResult<AppVersionEntity>> checkAppVersion(@Body Map<String, Object> params);

    @POST("/o2o/lrh/supermarket/update/visit")
    Observable<NetRequestResult> updateVisit(@Body Map<String, Object> params);

    @POST("/o2o/lrh/authController/editPassWord")
    Observable<NetRequestResult> editPassword(@Body Map<String, Object> params);

    @GET("/o2o/lrh/auth/new/getCaptchaId")
    Observable<NetRequestResult<CaptchaId>> getCaptchaIdNew();

    @GET("/o2o/lrh/authController/initVerification/Image")
    Observable<NetRequestResult<ImgCodeEntity>> getCaptchaImage();

    @GET
    Observable<ResponseBody> getDownloadUrl(@Url String url);

    @GET("/o2o/lrh/coupon/getMyCouponBag")
    Observable<NetRequestResult<CouponBag>> getMyCouponBag();

    /**
     * The argument is URL-encoded into the path, so type "abc" requests
     * /o2o/lrh/common/getSwitchByCode/abc.
     */
    @GET("/o2o/lrh/common/getSwitchByCode/{type}")
    Observable<NetRequestResult<SwitchByCode>> getSwitchByCode(@Path("type") String type);

    @GET("/o2o/lrh/small/apply/isAgree")
    Observable<NetRequestResult<Boolean>> isAgree();

    @GET("/o2o/lrh/small/apply/isShow/refusePay")
    Observable<NetRequestResult<IsShowRefusePay>> isShowRefusePay();

    @GET("/o2o/lrh/small/apply/isShowMarkets")
    Observable<NetRequestResult<AuthController>> isShowMarkets();

    @POST("/o2o/lrh/common/android/error")
    Observable<NetRequestResult<String>> reportError(@Body Map<String, Object> params);

    @POST("/o2o/lrh/authController/register")
    Observable<NetRequestResult> register(@Body Map<String, Object> params);

    @POST("/o2o/lrh/auth/new/mobile/register/login")
    Observable<NetRequestResult<LoginEntity>> mobileRegisterLogin(@Body Map<String, Object> params);

    @POST("/o2o/lrh/auth/new/register/login")
    Observable<NetRequestResult<LoginEntity>> registerLogin(@Body Map<String, Object> params);

    @GET("/o2o/lrh/small/apply/update/showMember/{type}")
    Observable<NetRequestResult> updateShowMember(@Path("type") String type);

    /**
     * mobile fills the path and the other two become query parameters, so "m", "1", "k" request
     * .../verificationByKey/mobile/m?verifyCode=1&key=k. A null query value is left out, while a
     * null mobile makes Retrofit throw.
     */
    @GET("/o2o/lrh/authController/verificationByKey/mobile/{mobile}")
    Observable<NetRequestResult<MsgEntity>> verifyMobileByKey(@Path("mobile") String mobile, @Query("verifyCode") String verifyCode, @Query("key") String key);

    @POST("/o2o/lrh/authController/validateVerifyCode")
    Observable<NetRequestResult> validateVerifyCode(@Body Map<String, Object> params);

    @POST("/o2o/lrh/auth/new/verify")
    Observable<NetRequestResult<MsgEntity>> verifyAuth(@Body Map<String, Object> params);
}
