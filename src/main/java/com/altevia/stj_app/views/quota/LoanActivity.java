/*
 * Hosts the quota flow and swaps one fragment into loan_container according to the loan state's
 * homeType. onCreate keeps a weak reference to itself in Userutils and registers with EventBus. It
 * then shows the page for the cached LoanEntityHolder.holder, or fetches the state if nothing is
 * cached, and it always checks whether the user has agreed to the terms. A fetch caches its result
 * in LoanEntityHolder.holder before showing the page. Any LargeLoanEntity posted on EventBus
 * starts a new fetch, and onDestroy undoes the registration made in onCreate.
 */
package com.altevia.stj_app.views.quota;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.altevia.lib_common.base.BaseActivity;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.api.AccountApi;
import com.altevia.stj_app.api.LoanApi;
import com.altevia.stj_app.kerkee.utils.Userutils;
import com.altevia.stj_app.modes.quota.LargeLoanEntity;
import com.altevia.stj_app.presenter.quota.LoanEntityHolder;
import com.altevia.stj_app.views.quota.fragment.ActivatingSuccessFragment;
import com.altevia.stj_app.views.quota.fragment.ContinueApplicationBeautyFragment;
import com.altevia.stj_app.views.quota.fragment.ImmediateApplicationFragment;
import com.altevia.stj_app.views.quota.fragment.NormalBillDetailFragment;
import com.altevia.stj_app.views.quota.fragment.NormalBillFragment;
import com.altevia.stj_app.views.quota.fragment.OverdueBillFragment;
import com.altevia.stj_app.views.quota.fragment.ScheduleTokenFragment;
import com.altevia.stj_app.views.quota.fragment.SettleBillFragment;
import com.altevia.stj_app.widget.WebViewDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

/**
 * 额度: 按借款状态的 homeType 展示对应页面
 */
public class LoanActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoanActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_loan;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("额度");
        toolbarHelper.getToolbar().setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Weak, so the static field does not keep a destroyed activity alive.
        Userutils.loanActivity = new WeakReference<>(this);
        // Must be paired with the unregister in onDestroy; until that runs, EventBus keeps
        // delivering events to this instance.
        EventBus.getDefault().register(this);
        // A cached state skips the network call and is shown as it is, until a LargeLoanEntity
        // event starts a new fetch.
        if (LoanEntityHolder.holder == null) {
            loadLoanState();
        } else {
            showPage(LoanEntityHolder.holder.getHomeType());
        }
        // Runs alongside the loan fetch; neither request waits for the other.
        checkAgree();
    }

    /**
     * 1 立即申请, 2 继续申请, 3 审核进度, 4 激活成功, 5 正常账单, 6 账单详情, 7 逾期账单, 8 已结清
     */
    private void showPage(int homeType) {
        Fragment page;
        // Every value outside 2 to 8, including 1, 0 and negatives, falls to
        // ImmediateApplicationFragment; for example homeType 5 shows NormalBillFragment and
        // homeType 9 shows the application page.
        switch (homeType) {
            case 2:
                page = new ContinueApplicationBeautyFragment();
                break;
            case 3:
                page = new ScheduleTokenFragment();
                break;
            case 4:
                page = new ActivatingSuccessFragment();
                break;
            case 5:
                page = new NormalBillFragment();
                break;
            case 6:
                page = new NormalBillDetailFragment();
                break;
            case 7:
                page = new OverdueBillFragment();
                break;
            case 8:
                page = new SettleBillFragment();
                break;
            default:
                page = new ImmediateApplicationFragment();
                break;
        }
        // Replace drops the previous page, so only one page is shown at a time.
        // commitAllowingStateLoss lets a network callback swap pages even after the activity's
        // state has been saved, at the risk of the swap being lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.loan_container, page).commitAllowingStateLoss();
    }

    /**
     * 借款状态变化时重新获取并展示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoanChanged(LargeLoanEntity event) {
        // The event's own content is ignored; it only signals that the state should be fetched
        // again from the server.
        loadLoanState();
    }

    private void loadLoanState() {
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(LoanApi.class).getDdqIndexInfo(),
                new RetrofitUtils.OnHttpCallBack<NetRequestResult<LargeLoanEntity>>() {
                    @Override
                    public void onSuccessful(NetRequestResult<LargeLoanEntity> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            // Cached before the page is shown, so a LoanActivity started later
                            // shows this state without a fetch.
                            LoanEntityHolder.holder = result.getData();
                            showPage(result.getData().getHomeType());
                        } else {
                            TooltipUtils.showToastS(result.getMessage());
                        }
                    }

                    @Override
                    public void onFaild(String error) {
                        TooltipUtils.showToastS(error);
                    }
                });
    }

    /**
     * 未同意协议的用户先看协议
     */
    private void checkAgree() {
        RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(AccountApi.class).isAgree(),
                new RetrofitUtils.OnHttpCallBack<NetRequestResult<Boolean>>() {
                    @Override
                    public void onSuccessful(NetRequestResult<Boolean> result) {
                        // Boolean.FALSE.equals also copes with null: null data and true both show
                        // nothing, and only an explicit false opens the terms dialog.
                        if (result.isSuccess() && Boolean.FALSE.equals(result.getData())) {
                            WebViewDialog.create(LoanActivity.this).show();
                        }
                    }

                    @Override
                    public void onFaild(String error) {
                        TooltipUtils.showToastS(error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event can reach the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
