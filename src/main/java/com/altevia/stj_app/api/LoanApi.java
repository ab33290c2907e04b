/*
 * Declares the loan-application, order, OCR and supermarket-list calls as a Retrofit service. Most
 * methods return NetRequestResult with a typed payload. Several return Observable<String> instead,
 * which hands the caller the raw body text with no envelope parsing. Each call is independent, and
 * the interface enforces no order among the order-flow requests.
 */
package com.altevia.stj_app.api;

import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.stj_app.modes.mine.KFUserInfo;
import com.altevia.stj_app.modes.quota.BaseOcrParamUsingGET;
import com.altevia.stj_app.modes.quota.IdCardParseData;
import com.altevia.stj_app.modes.quota.LargeLoanEntity;
import com.altevia.stj_app.modes.quota.SupermarketList;
import com.altevia.stj_app.modes.quota.SwitchByCode;
import com.altevia.stj_app.modes.quota.VerifyUser;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LoanApi {
    @GET("/o2o/lrh/small/apply/applyLoan")
    Observable<NetRequestResult<String>> applyLoan();

    @GET("/o2o/lrh/applyOrder/checkGather")
    Observable<NetRequestResult<String>> checkGather();

    @GET("/o2o/lrh/applyOrder/checkHome")
    Observable<NetRequestResult<LargeLoanEntity>> getCheckHome();

    @GET("/o2o/lrh/small/apply/getCreditProgress")
    Observable<NetRequestResult<String>> getCreditProgress();

    @GET("/o2o/lrh/small/apply/indexInfo_ddq")
    Observable<NetRequestResult<LargeLoanEntity>> getDdqIndexInfo();

    @GET("/o2o/lrh/applyOrder/indexInfo")
    Observable<NetRequestResult<LargeLoanEntity>> getLoanIndexInfo();

    /**
     * Both segments are URL-encoded in order, so tagCode "a" and clientType "b" request
     * /o2o/lrh/supermarket/list/a/b. The payload is a list rather than one object.
     */
    @GET("/o2o/lrh/supermarket/list/{tagCode}/{clientType}")
    Observable<NetRequestResult<List<SupermarketList>>> getSupermarketList(@Path("tagCode") String tagCode, @Path("clientType") String clientType);

    @GET("/o2o/lrh/applyOrder/runPreview")
    Observable<NetRequestResult<String>> runPreview();

    @GET("/o2o/lrh/applyOrder/setExpectInterviewTime/{expectInterviewTime}")
    Observable<NetRequestResult<String>> setInterviewTime(@Path("expectInterviewTime") String expectInterviewTime);

    /**
     * Plain String result: the body arrives as text, so the caller parses any status or payload
     * itself.
     */
    @GET("/o2o/lrh/applyOrder/pullMobileBill")
    Observable<String> pullMobileBill();

    @GET("/o2o/lrh/small/apply/loginDDQ")
    Observable<NetRequestResult<String>> loginDdq();

    @POST("/o2o/lrh/userOther/saveUserOtherInfo")
    Observable<NetRequestResult> saveUserOtherInfo(@Body Map<String, Object> params);

    @GET("/o2o/lrh/applyOrder/submitOrder")
    Observable<String> submitOrder();

    @GET("/o2o/lrh/applyOrder/autoSyncVbsOrderStatus")
    Observable<String> syncVbsOrderStatus();

    @GET("/o2o/lrh/small/apply/pushOrder")
    Observable<NetRequestResult<String>> pushOrder();

    /**
     * Same path as getLoanIndexInfo and differs only in result type: this one yields the body text
     * instead of a decoded LargeLoanEntity.
     */
    @GET("/o2o/lrh/applyOrder/indexInfo")
    Observable<String> getIndexInfoText();

    @GET("/o2o/lrh/applyOrder/enterDDQ")
    Observable<String> enterDdq();

    @GET("/o2o/lrh/applyOrder/againDraw")
    Observable<NetRequestResult<String>> getAgainDraw();

    /**
     * orderId then step fill the path, so "7" and "2" request /o2o/lrh/logOrderStartStep/7/2, and
     * the body comes back as text.
     */
    @GET("/o2o/lrh/logOrderStartStep/{orderId}/{step}")
    Observable<String> logOrderStep(@Path("orderId") String orderId, @Path("step") String step);

    /**
     * Distinct from pullMobileBill: this one uses the small/apply prefix and wraps its result in
     * NetRequestResult.
     */
    @GET("/o2o/lrh/small/apply/pullMobileBill")
    Observable<NetRequestResult<String>> pullSmallMobileBill();

    @POST("/o2o/lrh/auth/new/unRegister")
    Observable<NetRequestResult> unRegister(@Body Map<String, Object> params);

    @GET("/o2o/lrh/small/apply/verifyUser")
    Observable<NetRequestResult<VerifyUser>> verifyUser();

    @GET("/o2o/lrh/applyOrder/resetIdCard")
    Observable<NetRequestResult<String>> resetIdCard();

    @GET("/o2o/lrh/applyOrder/getBaseOcrParam")
    Observable<NetRequestResult<BaseOcrParamUsingGET>> getBaseOcrParam();

    @GET("/o2o/lrh/customer/suggest/getKFUserInfo")
    Observable<NetRequestResult<KFUserInfo>> getKfUserInfo();

    @GET("/o2o/lrh/member/fee/force")
    Observable<NetRequestResult<SwitchByCode>> getForceSwitch();

    /**
     * Takes Map<String, String>, not the Map<String, Object> used elsewhere, so every body value
     * must already be a string.
     */
    @POST("/o2o/lrh/applyOrder/ocr/idCard")
    Observable<NetRequestResult<IdCardParseData>> uploadIdCard(@Body Map<String, String> params);
}
