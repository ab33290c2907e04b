package com.altevia.stj_app.kerkee.interfaces;

/**
 * 标题栏属性接口定义
 */
public interface IJStoNativeTitle {
    /**
     * 设置标题
     */
    void setTitleBar(String title);

    /**
     * 获取定位信息
     */
    void getLocation(String params);

    /**
     * 地图选点
     */
    void mapPick(String mapPick);

    /**
     * 显示标题栏信息
     */
    void showNavigation();

    /**
     * 隐藏标题栏信息
     */
    void hideNavigation();

    /**
     * 显示返回按钮
     */
    void showGoBack();

    /**
     * 隐藏返回按钮
     */
    void hideGoBack();

    /**
     * 显示更多按钮
     */
    void showMore();

    /**
     * 隐藏更多按钮
     */
    void hideMore();

    /**
     * 设置更多按钮的动作
     */
    void setShowMoreAction(String params);

    /**
     * sendUrl
     */
    void sendUrl(String params);

    /**
     * webViewBack
     */
    void webViewBack();

    /**
     * webViewForward
     */
    void webViewForward();

    /**
     * setLeftBtn
     */
    void setLeftBtn(String BtnText, String type);

    /**
     * setRightBtn
     */
    void setRightBtn(String BtnText, String BtnIcon, String BtnUrl, String type);

    /**
     * 返回按钮点击监听
     */
    void setGoBackAction(String params);


    /**
     * 显示Loading
     */
    void showLoading();

    /**
     * 隐藏Loading
     */
    void hideLoading();


    /**
     * 显示网络错误
     */
    void showNetworkError();


    /**
     * 显示吐司
     */
    void showMsgToast(String params);

    /**
     * 显示对话框
     */
    void showDialog(String title, String content, String btnText_A, String btnText_B, String leftBtnAction, String rifhtBtnAction);

    /**
     * 设置标题栏颜色
     */
    void setNavigationColor(String color);


    /**
     * actionsheet
     */
    void actionSheet(String jsonList, String noMoreTitle, String viewName);
}
