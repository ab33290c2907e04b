package com.altevia.hbcollection.config;

public class ServerConfig {

    public static boolean enabled = true;

    /**
     * Base Url
     */
    public static String baseUrl = "https://collect-api.example";

    private static String appId = "";
    private static String appSecret = "";

    public static final String devTokenUrl = "http://203.0.113.10/RMCloud/OAuth/token?appId=" + appId + "&appSecret=" + appSecret;

    public static final String tokenUrl = "https://collect-api.example/RMCloud/OAuth/token?appId=" + appId + "&appSecret=" + appSecret;

    public static String tokenGetUrl() {
        return "https://collect-api.example/RMCloud/API/datacollect/SDKTokenGet/V1";
    }

    public static String uploadUrl() {
        return "https://collect-api.example/RMCloud/API/datacollect/SDKAndroidUpload/V1?accesstoken=";
    }

    public static String creditExtUploadUrl() {
        return "https://collect-api.example/RMCloud/API/datacollect/SDKCreditEXTUpload/V1?accesstoken=";
    }

    public static String idAnCheckUrl() {
        return "https://collect-api.example/RMCloud/API/datacollect/SDKAlteviaIDANCheck/V1?accesstoken=";
    }

    public static String customerUploadUrl() {
        return "https://collect-api.example/RMCloud/API/datacollect/SDKCustomerUpload/V1?accesstoken=";

    }
}
