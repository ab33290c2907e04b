/*
 * Single-instance store for user and app flags. Almost every value is a string in SharedPreUtils
 * under a fixed key. The new-user and sleep-time values put the current account id in front of
 * their key, so setUserAccountId must come first for them to be per-account. Booleans are saved as
 * the text "true" or "false" and read back with a default. authController lives only in memory.
 * clearAllData resets the login-related entries but not all of them.
 */
package com.altevia.lib_common.config;

import android.text.TextUtils;

import com.altevia.lib_common.util.SharedPreUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Instruction:本地存储数据
 */
public enum AppData {
    /**
     * The only enum constant, so callers share one instance.
     */
    INSTANCE;

    /**
     * 请求成功的状态码
     */
    private static final int SCODE_SUCCESS = 200;

    /**
     * 最近一次获取用户手机权限的日期
     */
    private static final String KEY_USER_PHONE_PERMISSION = "user_phone_permission";

    /**
     * 是否展示账单
     */
    private static final String KEY_SHOW_BILL = "key_show_bill";
    /**
     * 是否展示新用户最高可借额度
     */
    private static final String KEY_CLIENT_IS_SHOW_NewUser = "key_client_is_show_newuser";
    /**
     * 是否展示首页
     */
    private static final String KEY_CLIENT_ISHOME = "key_client_ishome";
    /**
     * 客户端版本
     */
    private static final String KEY_CLIENT_VERSION = "key_client_version";
    /**
     * 是否强制算法
     */
    private static final String KEY_FORCE_CHARGE = "key_force_charge";
    /**
     * 是否获取会员特权信息
     */
    private static final String KEY_VIP_CHECK_STATUS = "key_vip_check_status";
    /**
     * 推荐时间
     */
    private static final String KEY_SLEEP_TIMERECOMMEND = "key_sleep_timerecommend";
    /**
     * 有无借款
     */
    private static final String KEY_USER_LOAN = "key_user_loan";
    /**
     * 特惠商户标示
     */
    private static final String KEY_USER_IS_FOR_SMALL_AMOUNT = "key_user_is_for_small_amount";
    /**
     * 首页展示信息
     */
    private static final String KEY_TABINFOLIST = "key_tabinfolist";
    /**
     * 用户唯一标示accountId
     */
    private static final String KEY_USER_ACCOUNT_ID = "account_id";
    /**
     * 判断是否展示过新手视频介绍
     */
    private static final String KEY_USER_GUIDE_STATUS = "user_guide_status";
    /**
     * 记录用户认证的页面
     */
    private int authController;
    /**
     * 登录用户的名称
     */
    private static final String KEY_USER_LOGIN_NAME = "login_name";
    /**
     * 登录用户的token
     */
    private static final String KEY_USER_LOGIN_TOKEN = "login_token";
    /**
     * 会员相关的状态
     */
    private static final String KEY_VIP_STATUS = "KEY_VIP_STATUS";

    /**
     * 当天尚未获取过用户手机权限时返回true
     */
    public static boolean getIsGetPhonePermission() {

        // Static, unlike the other methods. It formats the current local date as yyyy-MM-dd and
        // compares it with the date saved by setUserPhonePermission. It returns false only when
        // they match, so a missing value ("" never equals a date) or a save on an earlier day
        // gives true.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);

        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String strDate = formatter.format(curDate);

        String strRate = SharedPreUtils.getInstance().getValue(KEY_USER_PHONE_PERMISSION, "");
        if (TextUtils.equals(strDate, strRate))
            return false;
        return true;
    }

    /**
     * 设置是否获取手机权限的时间
     *
     */
    public void setUserPhonePermission() {
        // Must use the same pattern as getIsGetPhonePermission, or the two strings never match.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);

        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        SharedPreUtils.getInstance().setValue(KEY_USER_PHONE_PERMISSION, str);
    }

    /**
     * 存储是否显示账单信息
     *
     * @param value
     */
    public void setIsShowBill(String value) {
        // The value is stored exactly as given. Callers decide what the text means.
        SharedPreUtils.getInstance().setValue(KEY_SHOW_BILL, value);
    }

    /**
     * 获取是否显示账单信息
     *
     * @return value
     */
    public String getIsShowBill() {
        return SharedPreUtils.getInstance().getValue(KEY_SHOW_BILL, "");
    }

    /**
     * 存储是否显示首页
     *
     * @param value
     */
    public void setIsShowHome(String value) {
        SharedPreUtils.getInstance().setValue(KEY_CLIENT_ISHOME, value);
    }

    /**
     * 获取是否显示首页
     *
     * @return value
     */
    public String getIsShowHome() {
        return SharedPreUtils.getInstance().getValue(KEY_CLIENT_ISHOME, "");
    }


    /**
     * 存储是否显示新手最高额度
     *
     * @param value
     */
    public void setIsShowNewUser(String value) {
        // The key is the account id followed by the base key. For example, account "42" uses
        // "42key_client_is_show_newuser". With an empty account id, every user shares the bare
        // key.
        SharedPreUtils.getInstance().setValue(getUserAccountId() + KEY_CLIENT_IS_SHOW_NewUser, value);
    }

    /**
     * 获取是否显示新手最高额度
     *
     * @return value
     */
    public String getIsShowNewUser() {
        // Reads under the current account id, so after an account switch it returns that account's
        // value or "".
        return SharedPreUtils.getInstance().getValue(getUserAccountId() + KEY_CLIENT_IS_SHOW_NewUser, "");
    }

    /**
     * 存储推荐时间
     *
     * @param value
     */
    public void setSleepTimeRecommend(String value) {
        // Prefixed with the account id in the same way as the new-user flag.
        SharedPreUtils.getInstance().setValue(getUserAccountId() + KEY_SLEEP_TIMERECOMMEND, value);
    }

    /**
     * 获取推荐时间
     *
     * @return value
     */
    public String getSleepTimeRecommend() {
        return SharedPreUtils.getInstance().getValue(getUserAccountId() + KEY_SLEEP_TIMERECOMMEND, "");
    }


    /**
     * 存储客户端版本版本
     *
     * @param value
     */
    public void setClientVersion(String value) {
        SharedPreUtils.getInstance().setValue(KEY_CLIENT_VERSION, value);
    }

    /**
     * 获取客户端版本版本
     *
     * @return value
     */
    public String getClientVersion() {
        return SharedPreUtils.getInstance().getValue(KEY_CLIENT_VERSION, "");
    }

    /**
     * 存储是否有借款
     *
     * @param value
     */
    public void setloan(String value) {
        SharedPreUtils.getInstance().setValue(KEY_USER_LOAN, value);
    }

    /**
     * 获取是否有借款
     *
     * @return value
     */
    public String getloan() {
        return SharedPreUtils.getInstance().getValue(KEY_USER_LOAN, "");
    }

    /**
     * 获取是否强制算法
     *
     * @return value
     */
    public boolean isForceCharge() {
        // Only the exact text "true" counts; a missing key falls back to "false".
        String value = SharedPreUtils.getInstance().getValue(KEY_FORCE_CHARGE, "false");
        return value.equals("true");
    }

    /**
     * 存储是否强制算法
     *
     * @param value
     */
    public void setForceCharge(boolean value) {
        // Concatenating with "" writes "true" or "false", the form isForceCharge expects.
        SharedPreUtils.getInstance().setValue(KEY_FORCE_CHARGE, value + "");
    }

    /**
     * 存储是否存在会员特权信息的request接口
     *
     * @param value
     */
    public void setVipCheckStatus(String value) {
        SharedPreUtils.getInstance().setValue(KEY_VIP_CHECK_STATUS, value);
    }

    /**
     * 取出是否已经执行了会员特权的接口
     */
    public String isVipCheckStatus() {
        // Returns the raw string, which is "" when the value was never set or after clearAllData.
        return SharedPreUtils.getInstance().getValue(KEY_VIP_CHECK_STATUS, "");
    }

    /**
     * 存储会员状态
     *
     * @param value
     */
    public void setVipStatus(String value) {
        SharedPreUtils.getInstance().setValue(KEY_VIP_STATUS, value);
    }

    /**
     * 取出会员状态
     */
    public String getVipStatus() {
        return SharedPreUtils.getInstance().getValue(KEY_VIP_STATUS, "");
    }

    /**
     * 存储登录用户的token
     *
     * @param value
     */
    public void setLoginToken(String value) {
        SharedPreUtils.getInstance().setValue(KEY_USER_LOGIN_TOKEN, value);
    }

    /**
     * 获取登录用户的token
     *
     * @return value
     */
    public String getLoginToken() {
        return SharedPreUtils.getInstance().getValue(KEY_USER_LOGIN_TOKEN, "");
    }

    /**
     * 存储登录用户的名称
     *
     * @param value
     */
    public void setLoginName(String value) {
        SharedPreUtils.getInstance().setValue(KEY_USER_LOGIN_NAME, value);
    }

    /**
     * 获取登录用户的名称
     *
     * @return value
     */
    public String getLoginName() {
        return SharedPreUtils.getInstance().getValue(KEY_USER_LOGIN_NAME, "");
    }

    private static final String KEY_UPDATE = "update";

    public void setUpdate(String value) {
        SharedPreUtils.getInstance().setValue(KEY_UPDATE, value);
    }

    public String getUpdate() {
        return SharedPreUtils.getInstance().getValue(KEY_UPDATE, "");
    }


    /**
     * 设置用户新手指导状态
     */
    public void setUserGuidePassed() {
        // Only ever writes "true". No method here sets it back, and clearAllData keeps it.
        SharedPreUtils.getInstance().setValue(KEY_USER_GUIDE_STATUS, "true");
    }

    /**
     * 获取用户新手指导状态
     *
     * @return boolean 状态
     */
    public boolean getUserGuidePassed() {
        String userType = SharedPreUtils.getInstance().getValue(KEY_USER_GUIDE_STATUS, "false");
        // A missing key reads as "false", so the guide counts as not passed until
        // setUserGuidePassed runs.
        return "true".equals(userType);
    }

    /**
     * 设置用户唯一标识accountId
     *
     * @param id accountId
     */
    public void setUserAccountId(String id) {
        SharedPreUtils.getInstance().setValue(KEY_USER_ACCOUNT_ID, id);
    }

    /**
     * 获取用户唯一标识accountId
     *
     * @return accountId
     */
    public String getUserAccountId() {
        // Also used as the key prefix for the new-user and sleep-time values.
        return SharedPreUtils.getInstance().getValue(KEY_USER_ACCOUNT_ID, "");
    }

    /**
     * 设置特惠商户标示
     *
     * @param flag String
     */
    public void setForSmallAmount(String flag) {
        SharedPreUtils.getInstance().setValue(KEY_USER_IS_FOR_SMALL_AMOUNT, flag);
    }

    /**
     * 获取特惠商户标示
     */
    public boolean isForSmallAmount() {
        // Any non-empty stored text gives true. For example, setForSmallAmount("0") still makes
        // this return true, and only "" or a missing key gives false.
        String userType = SharedPreUtils.getInstance().getValue(KEY_USER_IS_FOR_SMALL_AMOUNT, "");
        return !userType.equals("");
    }


    public void setAuthController(int authController) {
        // Kept in this field only. It is lost when the process ends and clearAllData does not
        // touch it.
        this.authController = authController;
    }

    public int getAuthController() {
        return authController;
    }

    /**
     * 获取首页展示信息
     */
    public String getTabInfoList() {
        return SharedPreUtils.getInstance().getValue(KEY_TABINFOLIST, "");
    }

    /**
     * 存储首页展示信息
     *
     * @param tabInfoList
     */
    public void setTabInfoList(String tabInfoList) {
        SharedPreUtils.getInstance().setValue(KEY_TABINFOLIST, tabInfoList);
    }

    /**
     * 设置是否展示过隐私弹窗
     */
    public void setShowPrivacyDialog() {
        SharedPreUtils.getInstance().setValue(KEY_SHOW_PRIVACY_DIALOG, "true");
    }

    /**
     * 获取是否展示过隐私弹窗
     */
    public boolean getShowPrivacyDialog() {
        // False until setShowPrivacyDialog has stored "true".
        String showed = SharedPreUtils.getInstance().getValue(KEY_SHOW_PRIVACY_DIALOG, "false");
        return "true".equals(showed);
    }

    private static final String KEY_SHOW_PRIVACY_DIALOG = "key_show_privacy_dialog";


    public boolean valideResCode(int resCode) {
        // Only 200 passes; for example, 201 or 204 return false.
        return resCode == SCODE_SUCCESS;
    }

    /**
     * 清除所有用户信息
     */
    public void clearAllData() {
        // Resets the login name, token, home flag, loan, account id, client version, the
        // isLoginHuanXin flag, force charge and VIP check status. Bill, VIP status, guide,
        // privacy, update, tab info, permission date, small-amount and account-prefixed values are
        // kept.
        setLoginName(null);

        setLoginToken("");

        setIsShowHome("");

        setloan("");
        setUserAccountId(null);

        setClientVersion("");

        setLoginHuanXin(false);

        setForceCharge(false);

        setVipCheckStatus("");

    }

    public boolean isLoginHuanXin() {
        // The literal key must stay identical to the one in setLoginHuanXin, because no shared
        // constant ties them together.
        String value = SharedPreUtils.getInstance().getValue("isLoginHuanXin", "false");
        return "true".equals(value)? true : false;
    }

    public void setLoginHuanXin(boolean isLoginHuanXin) {
        // Stored as text, matching how isLoginHuanXin reads it.
        String value = isLoginHuanXin? "true" : "false";
        SharedPreUtils.getInstance().setValue("isLoginHuanXin", value);
    }

}
