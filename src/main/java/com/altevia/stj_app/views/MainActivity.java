/*
 * Main screen with five bottom tabs held as fragments in one container. Tabs are switched by
 * tapping a tab view or by a MainTeb event posted on EventBus. On start it fetches app switch
 * settings into AppData. On each resume with a login token it fetches member info into the static
 * memberInfo. A string of login token plus member status is remembered, and when a member refresh
 * changes it, the tab-0 fragment is replaced with a new instance before the current tab is shown
 * again. A privacy dialog appears while AppData's privacy flag is false, and declining exits the
 * app.
 */
package com.altevia.stj_app.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.altevia.lib_common.base.BaseApplication;
import com.altevia.lib_common.base.BaseMainTebFragment;
import com.altevia.lib_common.base.DataBindActivity;
import com.altevia.lib_common.config.AppData;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.lib_http.config.GlobalConfig;
import com.altevia.stj_app.R;
import com.altevia.stj_app.api.AccountApi;
import com.altevia.stj_app.api.MineApi;
import com.altevia.stj_app.databinding.MainBinding;
import com.altevia.stj_app.modes.MainTeb;
import com.altevia.stj_app.modes.launch.AuthController;
import com.altevia.stj_app.modes.mine.MemberCheck;
import com.altevia.stj_app.view.launch.AuthView;
import com.altevia.stj_app.views.member.WebViewFragment;
import com.altevia.stj_app.views.mine.MineFragment;
import com.altevia.stj_app.views.quota.fragment.NewStartFragment;
import com.altevia.stj_app.views.quota.fragment.ScheduleFragment;
import com.altevia.stj_app.views.quota.fragment.ScheduleHomeFragment;
import com.altevia.stj_app.widget.PrivacyDialogFrgment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页: 底部标签 0 首页, 1 团圈, 2 记账, 3 额度, 4 我的
 */
public class MainActivity extends DataBindActivity<MainBinding> {

    /**
     * Static pointer to the live instance, set in initView. onDestroy clears it only if it still
     * points to this instance, so a newer instance is not wiped.
     */
    public static MainActivity mainActivity;
    /**
     * 会员信息, 登录后从服务端获取
     */
    public static MemberCheck memberInfo = new MemberCheck();

    private Fragment[] tabs;
    /**
     * Index of the tab last shown; refreshUi shows it again after member data arrives.
     */
    private int current;
    /**
     * 标签0页面所用的登录token和会员状态
     */
    private String homeState;
    /**
     * Inner helper that serves as the AuthView for the launch and membership requests and updates
     * this activity.
     */
    private final LaunchView launchView = new LaunchView();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mainActivity = this;
        tabs = new Fragment[]{new ScheduleHomeFragment(), new ScheduleFragment(), new NewStartFragment(),
                new WebViewFragment(), new MineFragment()};
        for (int i = 0; i < tabs.length; i++) {
            // Copy of the loop counter, so each click lambda captures its own index.
            final int index = i;
            dataBind.mainTabs.getChildAt(i).setOnClickListener(v -> switchTab(index));
        }
        // Tab 0 is shown before homeState is recorded, so the baseline uses the default
        // MemberCheck status.
        switchTab(0);
        // Baseline for refreshUi. For example, token "t1" and status 0 give "t10".
        homeState = AppData.INSTANCE.getLoginToken() + memberInfo.getMemberStatus();
        if (!AppData.INSTANCE.getShowPrivacyDialog()) {
            PrivacyDialogFrgment.create(this).setmCallBack(agreed -> {
                if (!agreed) {
                    BaseApplication.getInstance().exit(this);
                }
            }).show();
        }
    }

    @Override
    protected void initListener() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        launchView.load();
    }

    /**
     * 切换到下标为 index 的标签, 并通知每个标签页
     */
    private void switchTab(int index) {
        // Out-of-range indices, for example from an event, are ignored.
        if (index < 0 || index >= tabs.length) {
            return;
        }
        current = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // The first visit adds the fragment and later visits show it. Other tabs already added
            // are hidden, and tabs never added are left alone.
            if (i == index && !tabs[i].isAdded()) {
                transaction.add(R.id.main_container, tabs[i]);
            } else if (i == index) {
                transaction.show(tabs[i]);
            } else if (tabs[i].isAdded()) {
                transaction.hide(tabs[i]);
            }
            // Marks only the chosen tab view as selected.
            dataBind.mainTabs.getChildAt(i).setSelected(i == index);
        }
        // Committed synchronously so that isAdded() is already true in the loop below. Allowing
        // state loss lets the commit run even after state has been saved.
        transaction.commitNowAllowingStateLoss();
        for (Fragment tab : tabs) {
            // Each added tab that extends BaseMainTebFragment, including the newly shown one, is
            // told which tab is now current.
            if (tab instanceof BaseMainTebFragment && tab.isAdded()) {
                ((BaseMainTebFragment) tab).switchTeb(tabs[index]);
            }
        }
    }

    /**
     * 回到首页时(如登录后)重新获取会员信息
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The member check runs only when a login token is stored.
        if (!TextUtils.isEmpty(AppData.INSTANCE.getLoginToken())) {
            launchView.checkMember();
        }
    }

    /**
     * Runs on the main thread because it changes fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTeb(MainTeb mainTeb) {
        switchTab(mainTeb.getIndex());
    }

    public int getMemberStatus() {
        return memberInfo.getMemberStatus();
    }

    /**
     * 启动时向服务端获取应用开关和会员信息
     */
    private class LaunchView implements AuthView<MemberCheck> {

        void load() {
            // Sends the client channel and version. Only a success with non-null data updates
            // AppData, and a transport failure shows a toast.
            RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(AccountApi.class).appShelves(getParams()),
                    new RetrofitUtils.OnHttpCallBack<NetRequestResult<AuthController>>() {
                        @Override
                        public void onSuccessful(NetRequestResult<AuthController> result) {
                            if (result.isSuccess() && result.getData() != null) {
                                onAuthController(result.getData());
                            }
                        }

                        @Override
                        public void onFaild(String error) {
                            showToastMessage(error);
                        }
                    });
        }

        void checkMember() {
            // The request is keyed by the stored account id. A success with non-null data flows
            // into refreshUi.
            RetrofitUtils.toSubscribe(RetrofitUtils.serviceApi(MineApi.class).isMemberCheck(AppData.INSTANCE.getUserAccountId()),
                    new RetrofitUtils.OnHttpCallBack<NetRequestResult<MemberCheck>>() {
                        @Override
                        public void onSuccessful(NetRequestResult<MemberCheck> result) {
                            if (result.isSuccess() && result.getData() != null) {
                                refreshUi(result.getData());
                            }
                        }

                        @Override
                        public void onFaild(String error) {
                            showToastMessage(error);
                        }
                    });
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("clientType", GlobalConfig.CLIENT_APP_UMENG_CHANNEL);
            params.put("apiClientVersion", AppData.INSTANCE.getClientVersion());
            return params;
        }

        @Override
        public void onAuthController(AuthController authController) {
            // Copies the four switch values into the AppData singleton.
            AppData.INSTANCE.setAuthController(authController.getAuthController());
            AppData.INSTANCE.setIsShowHome(authController.getIsShowHome());
            AppData.INSTANCE.setIsShowBill(authController.getIsShowBill());
            AppData.INSTANCE.setForceCharge(authController.isForceCharge());
        }

        @Override
        public void refreshUi(MemberCheck data) {
            // Replaces the static instance, so getMemberStatus returns the latest response.
            memberInfo = data;
            // 登录信息或会员状态变化时, 标签0重建页面(其视图只建一次); 当前标签读取新的会员信息
            String home = AppData.INSTANCE.getLoginToken() + memberInfo.getMemberStatus();
            if (!home.equals(homeState)) {
                homeState = home;
                // Remove, replace and add-hidden happen in one synchronous commit. For example,
                // when "t10" becomes "t11", tab 0 is rebuilt, and switchTab(current) below shows
                // it if it is the current tab.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().remove(tabs[0]);
                tabs[0] = new ScheduleHomeFragment();
                transaction.add(R.id.main_container, tabs[0]).hide(tabs[0]).commitNowAllowingStateLoss();
            }
            // Runs even when nothing was rebuilt, so the tabs are notified again after every
            // member refresh.
            switchTab(current);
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
        public void showToastMessage(String message) {
            TooltipUtils.showToastS(message);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initListener.
        EventBus.getDefault().unregister(this);
        if (mainActivity == this) {
            mainActivity = null;
        }
        super.onDestroy();
    }
}
