/*
 * Holds the network constants: values read by key from the application's manifest meta-data
 * through CommonUtils, and endpoint paths relative to a base URL. The meta-data fields are static
 * finals, so each is read once when the class is first loaded and stays fixed afterwards.
 * RetrofitUtils uses SERVER_URL and SERVER_MALL_URL as base URLs and sends
 * CLIENT_APP_UMENG_CHANNEL as the clientType header. Paths that begin with "/" resolve against the
 * host root under Retrofit's URL rules, while paths without it are appended to the base URL's own
 * path.
 */
package com.altevia.lib_http.config;

import com.altevia.lib_common.util.CommonUtils;

public class GlobalConfig {
    //key

    public final static String CLIENT_APP_UMENG_CHANNEL = CommonUtils.getAppManifestApplicationMetaData("UMENG_CHANNEL");
    public final static String CLIENT_APP_UMENG_PUSH = CommonUtils.getAppManifestApplicationMetaData("UMENG_PUSH");
    public final static String CLIENT_APP_UMENG_APPKEY = CommonUtils.getAppManifestApplicationMetaData("UMENG_APPKEY");
    public final static String CLIENT_APP_OPENRMCLOUD = CommonUtils.getAppManifestApplicationMetaData("MANIFEST_OPENRMCLOUD_APPKEY_VALUE");

    // server url
    public final static String SERVER_URL = CommonUtils.getAppManifestApplicationMetaData("SERVER_URL_NORMAL_BASE");
    public final static String SERVER_MALL_URL = CommonUtils.getAppManifestApplicationMetaData("SERVER_URL_MALL_BASE");
    public final static String SERVER_WV_URL = CommonUtils.getAppManifestApplicationMetaData("SERVER_URL_WEBVIEW");
    //url
    public final static String POST_AUTHCONTROLLER_URL = "/o2o/lrh/authController/appShelves";
    public static final String POST_AUTHCONTROLLER_URL1 = "/o2o/lrh/common/appShelves";
    public final static String POST_LOGIN_URL = "/o2o/lrh/auth/new/register/login"; //  登录/注册
    public static final String GET_IMG_CODE_URL = "/o2o/lrh/authController/initVerification/Image"; // 获取图形验证码
    public static final String CHECK_SMS_CODE_URL = "/o2o/lrh/authController/validateVerifyCode"; //  校验短信验证码
    public static final String GET_MSG_CODE_URL = "/o2o/lrh/authController/verificationByKey/mobile/{mobile}"; // 获取短信验证码 路径参数
    public static final String POST_FORGET_PWD_URL = "/o2o/lrh/authController/editPassWord"; // 忘记密码
    public static final String POST_REGISTER_URL = "/o2o/lrh/authController/register"; // 注册
    public static final String POST_LOGOUT_URL = "/o2o/lrh/authController/login";
    public static final String POST_APPLY_ISSHOWMARKETS = "/o2o/lrh/small/apply/isShowMarkets";

    /**
     * This path has no leading slash, so Retrofit appends it under the base URL's path rather than
     * at the host root.
     */
    public static final String GET_APPVCRSION_URL = "ddk/en/common/version/checking";

    public static final String POST_PROFESSION_DATA_URL = "ddk/en/order/saveProfessionInfo";

    public static final String GET_APPVERSION_NEW_URL = "/o2o/lrh/common/app/version/check";

    public static final String SERVER_WV_VIP_INFO_URL = CommonUtils.getAppManifestApplicationMetaData("KAKAVIP_URL_WEBVIEW");

    public static final String OUTLINK_VALUE = CommonUtils.getAppManifestApplicationMetaData("OUTLINK_VALUE");

    public static final String BASE_URL_HANDLER = "/api/stg";

    // 注册页协议
    public final static String H5_REGISTER_POROTOROL_URL =  SERVER_WV_URL + "webview/#/xieyi?client=android";

}
