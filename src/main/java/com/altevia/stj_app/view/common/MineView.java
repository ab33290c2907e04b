/*
 * Callbacks a presenter uses to push personal-page results to the screen: user-info refresh,
 * comment data, service user info and the bill URL.
 */
package com.altevia.stj_app.view.common;

import com.altevia.lib_common.base.BaseView;
import com.altevia.stj_app.modes.mine.CommentBcp;
import com.altevia.stj_app.modes.mine.KFUserInfo;

/**
 * 我的页面
 */
public interface MineView extends BaseView {
    void onUserInfoRefreshed();

    void onCommentLoaded(CommentBcp commentBcp);

    void onKfUserInfoLoaded(KFUserInfo kfUserInfo);

    void showBillUrl(String url);
}
