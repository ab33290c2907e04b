/*
 * Screen contract that receives the notice entries it should display as a list.
 */
package com.altevia.stj_app.view.msg;

import com.altevia.lib_common.base.BaseView;
import com.altevia.stj_app.modes.msg.MessageInfoEntity;

import java.util.List;

public interface NoticeListView<T> extends BaseView<T> {
    void showNotices(List<MessageInfoEntity.NoticeBean> list);
}
