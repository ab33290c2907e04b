/*
 * Builds the message centre from one presenter result. initView creates a ListPresenter bound to
 * this screen, initData asks it to load, and the presenter answers through refreshUi with a
 * MessageInfoEntity. That entity is kept, and its system and XiaoWei notice lists fill two rows
 * whose red dots depend on counters kept in SharedPreUtils across launches. Tapping the system row
 * clears its dot and opens SystemNoticeActivity with the cached list, while the other rows open
 * the bill and chat screens.
 */
package com.altevia.stj_app.views.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.altevia.lib_common.base.DataBindActivity;
import com.altevia.lib_common.util.SharedPreUtils;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.view.msg.NoticeBaseView;
import com.altevia.stj_app.databinding.MessageBinding;
import com.altevia.stj_app.modes.msg.MessageInfoEntity;
import com.altevia.stj_app.presenter.fetch.ListPresenter;
import com.altevia.stj_app.views.huanxin.LoginHuanXinActivity;

public class MessageActivity extends DataBindActivity<MessageBinding> implements NoticeBaseView {

    private ListPresenter presenter;
    /**
     * Last non-null result from the presenter; it stays null until the first load arrives, and
     * until then the notice screen is opened with null.
     */
    private MessageInfoEntity messageInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent().setClass(activity, MessageActivity.class));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        presenter = new ListPresenter();
        presenter.setView(this);
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("消息");
        toolbarHelper.getToolbar().setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        super.initListener();

        dataBind.systemNoticeRow.setOnClickListener((v) -> {
            // The "hasRedSystem" flag reads "0" while the dot is unseen; tapping stores "1" and
            // hides the dot, so later loads with an unchanged count keep it hidden.
            if(Integer.valueOf(SharedPreUtils.getInstance().getValue("hasRedSystem", "0")) == 0) {
                SharedPreUtils.getInstance().setValue("hasRedSystem","1");
                dataBind.systemRedDot.setVisibility(View.GONE);
            }
            if(messageInfo != null && messageInfo.getSystemNotice() != null)
                SystemNoticeActivity.start(this, messageInfo.getSystemNotice());
            else
                SystemNoticeActivity.start(this, null);
        });

        dataBind.billOrderRow.setOnClickListener((v) -> {
            BillOrderInfoActivity.start(this);
        });
        dataBind.loginHuanXinRow.setOnClickListener((v) -> {
            Intent mIntent=new Intent();
            mIntent.putExtra("img_selected", 0);
            mIntent.putExtra("message_to", 2);
            mIntent.setClass(MessageActivity.this, LoginHuanXinActivity.class);
            startActivity(mIntent);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Depends on initView having created the presenter first.
        presenter.loadData();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }


    @Override
    public void showToastMessage(String msg) {
        TooltipUtils.showToastS(msg);
    }

    @Override
    public void refreshUi(Object msg) {
        // The presenter must pass a MessageInfoEntity or null here; any other type fails the cast.
        showMessageInfo((MessageInfoEntity)msg);
    }

    public void showMessageInfo(MessageInfoEntity msg) {
        // A null result leaves the rows and the cached messageInfo as they were.
        if(msg != null) {
            this.messageInfo = msg;

            bindSystemNotice(msg);

            bindXiaoWeiNotice(msg);
        }
    }

    private void bindXiaoWeiNotice(MessageInfoEntity msg) {
        if(msg.getXiaoWeiNotice() != null && msg.getXiaoWeiNotice().size() > 0) {
            int xiaoWeiCount = Integer.valueOf(SharedPreUtils.getInstance().getValue("xiaoWeiCount", "0"));
            // A list longer than the stored count means new notices: the dot is shown and the
            // stored count catches up. For example, stored 2 and 4 received lights the dot and
            // stores 4.
            if(xiaoWeiCount < msg.getXiaoWeiNotice().size()) {
                dataBind.xiaoWeiRedDot.setVisibility(View.VISIBLE);
                dataBind.xiaoWeiTitle.setText(msg.getXiaoWeiNotice().get(0).getNoticeTitle());
                SharedPreUtils.getInstance().setValue("xiaoWeiCount", String.valueOf(msg.getXiaoWeiNotice().size()));
            } else {
                // With no new notices, the dot is shown only while the "hasRedXiaoWei" flag reads
                // "0"; the title still shows the first notice.
                if(Integer.valueOf(SharedPreUtils.getInstance().getValue("hasRedXiaoWei", "0")) == 0)
                    dataBind.xiaoWeiRedDot.setVisibility(View.VISIBLE);
                dataBind.xiaoWeiTitle.setText(msg.getXiaoWeiNotice().get(0).getNoticeTitle());
            }
        }
    }

    private void bindSystemNotice(MessageInfoEntity msg) {
        if(msg.getSystemNotice() != null && msg.getSystemNotice().size() > 0) {
            int systemCount = Integer.valueOf(SharedPreUtils.getInstance().getValue("systemCount", "0"));
            // Example: stored 3 and 5 received lights the dot, stores 5 and resets "hasRedSystem"
            // to "0", so the new notices count as unseen until the row is tapped. A later load
            // that still returns 5 falls to the else branch.
            if(systemCount < msg.getSystemNotice().size()) {
                dataBind.systemRedDot.setVisibility(View.VISIBLE);
                dataBind.systemTitle.setText(msg.getSystemNotice().get(0).getNoticeTitle());
                SharedPreUtils.getInstance().setValue("systemCount", String.valueOf(msg.getSystemNotice().size()));
                SharedPreUtils.getInstance().setValue("hasRedSystem", "0");
            } else {
                // With an equal or smaller list, the dot reappears only if the row has not been
                // tapped since the last increase.
                if(Integer.valueOf(SharedPreUtils.getInstance().getValue("hasRedSystem", "0")) == 0)
                    dataBind.systemRedDot.setVisibility(View.VISIBLE);
                dataBind.systemTitle.setText(msg.getSystemNotice().get(0).getNoticeTitle());
            }
        }
    }
}
