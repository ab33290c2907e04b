package com.altevia.stj_app.api;

import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.stj_app.modes.mine.KFUserInfo;
import com.altevia.stj_app.modes.quota.BaseOcrParamUsingGET;
import com.altevia.stj_app.modes.quota.LargeLoanEntity;
import com.altevia.stj_app.modes.quota.SupermarketList;
import com.altevia.stj_app.modes.quota.SwitchByCode;
import com.altevia.stj_app.modes.quota.VerifyUser;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL carries.
 */
public interface LoanApi {
    @GET("/o2o/lrh/small/apply/applyLoan")
    z<NetRequestResult<String>> applyLoan();

    @GET("/o2o/lrh/applyOrder/checkGather")
    z<NetRequestResult<String>> checkGather();

    @GET("/o2o/lrh/applyOrder/checkHome")
    z<NetRequestResult<LargeLoanEntity>> getCheckHome();

    @GET("/o2o/lrh/small/apply/getCreditProgress")
    z<NetRequestResult<String>> getCreditProgress();

    @GET("/o2o/lrh/small/apply/indexInfo_ddq")
    z<NetRequestResult<LargeLoanEntity>> getDdqIndexInfo();

    @GET("/o2o/lrh/applyOrder/indexInfo")
    z<NetRequestResult<LargeLoanEntity>> getLoanIndexInfo();

    @GET("/o2o/lrh/supermarket/list/{tagCode}/{clientType}")
    z<NetRequestResult<List<SupermarketList>>> getSupermarketList(@Path("tagCode") String tagCode, @Path("clientType") String clientType);

    @GET("/o2o/lrh/applyOrder/runPreview")
    z<NetRequestResult<String>> runPreview();

    /**
     * The time is sent as a path segment, so characters such as "/" or ":" are percent-encoded.
     */
    @GET("/o2o/lrh/applyOrder/setExpectInterviewTime/{expectInterviewTime}")
    z<NetRequestResult<String>> setInterviewTime(@Path("expectInterviewTime") String expectInterviewTime);

    /**
     * Typed as a plain String rather than NetRequestResult, unlike pullSmallMobileBill.
     */
    @GET("/o2o/lrh/applyOrder/pullMobileBill")
    z<String> pullMobileBill();

    @GET("/o2o/lrh/small/apply/loginDDQ")
    z<NetRequestResult<String>> loginDdq();

    @POST("/o2o/lrh/userOther/saveUserOtherInfo")
    z<NetRequestResult> saveUserOtherInfo(@Body Map<String, Object> params);

    @GET("/o2o/lrh/applyOrder/submitOrder")
    z<String> submitOrder();

    @GET("/o2o/lrh/applyOrder/autoSyncVbsOrderStatus")
    z<String> syncVbsOrderStatus();

    @GET("/o2o/lrh/small/apply/pushOrder")
    z<NetRequestResult<String>> pushOrder();

    /**
     * Same path as getLoanIndexInfo, but typed as a plain String instead of LargeLoanEntity.
     */
    @GET("/o2o/lrh/applyOrder/indexInfo")
    z<String> getIndexInfoText();

    @GET("/o2o/lrh/applyOrder/enterDDQ")
    z<String> enterDdq();

    @GET("/o2o/lrh/applyOrder/againDraw")
    z<NetRequestResult<String>> getAgainDraw();

    @GET("/o2o/lrh/logOrderStartStep/{orderId}/{step}")
    z<String> logOrderStep(@Path("orderId") String orderId, @Path("step") String step);

    @GET("/o2o/lrh/small/apply/pullMobileBill")
    z<NetRequestResult<String>> pullSmallMobileBill();

    @POST("/o2o/lrh/auth/new/unRegister")
    z<NetRequestResult> unRegister(@Body Map<String, Object> params);

    @GET("/o2o/lrh/small/apply/verifyUser")
    z<NetRequestResult<VerifyUser>> verifyUser();

    @GET("/o2o/lrh/applyOrder/resetIdCard")
    z<NetRequestResult<String>> resetIdCard();

    @GET("/o2o/lrh/applyOrder/getBaseOcrParam")
    z<NetRequestResult<BaseOcrParamUsingGET>> getBaseOcrParam();

    @GET("/o2o/lrh/customer/suggest/getKFUserInfo")
    z<NetRequestResult<KFUserInfo>> getKfUserInfo();

    @GET("/o2o/lrh/member/fee/force")
    z<NetRequestResult<SwitchByCode>> getForceSwitch();
}
