/*
 * Lists system notices handed over by the caller. start stores the list in a static field before
 * launching, and initView binds it to an XRecyclerView through a CommonAdapter, or shows the empty
 * view when the list is null or empty. onDestroy drops the list once the screen is finishing.
 * Pull-to-refresh and load-more end at once, because the list never changes after it is bound.
 */
package com.altevia.stj_app.views.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ashlikun.adapter.ViewHolder;
import com.ashlikun.adapter.recyclerview.CommonAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.altevia.lib_common.base.DataBindActivity;
import com.altevia.lib_common.util.ConfigConstants;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.SystemNoticeBinding;
import com.altevia.stj_app.modes.msg.MessageInfoEntity;

import java.util.List;

public class SystemNoticeActivity extends DataBindActivity<SystemNoticeBinding> {

    /**
     * Shared through a static field instead of the intent, so start must set it before the
     * activity is created, and it is the same list object the caller holds.
     */
    private static List<MessageInfoEntity.NoticeBean> notices;
    private CommonAdapter noticeAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_system_notice;
    }

    public static  void start(Activity activity,List<MessageInfoEntity.NoticeBean> notices) {
        SystemNoticeActivity.notices = notices;
        activity.startActivity(new Intent().setClass(activity, SystemNoticeActivity.class));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Null and empty lists both take the else branch.
        if(notices != null && notices.size() > 0) {
            dataBind.recyclerView.setLayoutManager(new LinearLayoutManager(this));

            noticeAdapter = new CommonAdapter<MessageInfoEntity.NoticeBean>(this, R.layout.layout_system_notice_item, notices) {

                @Override
                public void convert(RecyclerView.ViewHolder holder, MessageInfoEntity.NoticeBean item) {
                    bindNotice((ViewHolder)holder,item);
                }

                public void bindNotice(final ViewHolder holder, final MessageInfoEntity.NoticeBean data) {
                    // Notices without an image URL skip image loading.
                    if(data.getNoticeUrl() != null)
                        ConfigConstants.loadImage((SimpleDraweeView) holder.getView(R.id.iv_sys_notice_img), data.getNoticeUrl());
                    holder.setText(R.id.tv_sys_title, data.getNoticeTitle());
                    holder.setText(R.id.tv_sys_date, data.getNoticePublishTime());
                    holder.setText(R.id.tv_sys_content, data.getNoticeNotes());
                    holder.itemView.setOnClickListener(v -> TextUtils.isEmpty(data.getLinkUrl()));
                }
            };
            dataBind.recyclerView.setAdapter(noticeAdapter);
        } else {
            dataBind.emptyView.setVisibility(View.VISIBLE);
            dataBind.recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        dataBind.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Each gesture is acknowledged immediately so the header and footer indicators
                // stop spinning; no data is fetched.
                dataBind.recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                dataBind.recyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // kept while the screen is only being recreated (e.g. rotated), so the new one shows them
        if (isFinishing()) {
            notices = null;
        }
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("系统公告");
        toolbarHelper.getToolbar().setNavigationOnClickListener(v -> finish());
    }

}
