/*
 * Builds the "mine" tab. A header shows avatar, phone, member level and validity, and entries lead
 * to cards, coupons, help, online service, bills and membership. MinePresenter is attached in
 * initView and detached in onDestroyView. When the tab resumes or is switched to, a logged-in user
 * triggers presenter.loadMineInfo, while an empty login token shows fixed guest texts. The
 * MineView callback refreshUi feeds bindMineInfo, which also reads membership from the static
 * MainActivity.memberInfo. Clicks send users without a token to login before any entry opens.
 */
package com.altevia.stj_app.views.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.altevia.lib_common.base.BaseMainTebFragment;
import com.altevia.lib_common.config.AppData;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.lib_common.util.ConfigConstants;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.lib_common.util.TooltipUtils;
import com.altevia.lib_http.config.GlobalConfig;
import com.altevia.stj_app.R;
import com.altevia.stj_app.app.App;
import com.altevia.stj_app.databinding.FragmentMineBinding;
import com.altevia.stj_app.view.common.MineView;
import com.altevia.stj_app.modes.MainTeb;
import com.altevia.stj_app.modes.mine.CommentBcp;
import com.altevia.stj_app.modes.mine.KFUserInfo;
import com.altevia.stj_app.modes.mine.MineInfoEntity;
import com.altevia.stj_app.presenter.account.MinePresenter;
import com.altevia.stj_app.views.CommonWebViewActivity;
import com.altevia.stj_app.views.MainActivity;
import com.altevia.stj_app.views.huanxin.LoginHuanXinActivity;
import com.altevia.stj_app.views.login.LoginActivity;
import com.altevia.stj_app.views.mine.account.AccountActivity;
import com.altevia.stj_app.views.msg.MessageActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的
 */
public class MineFragment extends BaseMainTebFragment<FragmentMineBinding> implements View.OnClickListener, MineView {

    private MinePresenter presenter;
    /**
     * Last non-null info stored by bindMineInfo. onClick reads its order status for the bill entry
     * and passes it to AccountActivity, so it stays null until info has been bound.
     */
    private MineInfoEntity mineInfo;

    @Override
    public void refreshUi(Object object) {
        // The object must be a MineInfoEntity or null; any other type throws ClassCastException
        // here.
        bindMineInfo((MineInfoEntity) object);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        presenter = new MinePresenter();
        presenter.attachView(this);
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The token is checked on every resume, so logging in or out elsewhere shows when the user
        // returns to this tab. The guest branch also resets the avatar by passing an empty URL,
        // with the default photo supplied for both drawable arguments.
        if (TextUtils.isEmpty(AppData.INSTANCE.getLoginToken())) {
            dataBind.phone.setText("尊敬的用户，您好！");
            dataBind.memberLevel.setText("数十项会员权益");
            dataBind.validityDate.setText("最高可申请10万会员额度");
            dataBind.openVipIcon.setVisibility(View.VISIBLE);
            ConfigConstants.loadImageRounding(dataBind.avatar, "", 187.0F,
                    getResources().getDrawable(R.mipmap.icon_default_photo), getResources().getDrawable(R.mipmap.icon_default_photo));
        } else {
            presenter.loadMineInfo();
        }
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("我的");
        toolbarHelper.setToolbarBackIconGone();
        toolbarHelper.setTitleColor(getResources().getColor(R.color.color_white_ffffff));
        toolbarHelper.setBackGround(getResources().getDrawable(R.drawable.shape_register_title));
        // Empty menu title with the message icon; without a token, a tap opens login instead of
        // messages.
        toolbarHelper.setMenuTitle("", view -> {
            if (AppData.INSTANCE.getLoginToken().equals("")) {
                LoginActivity.start(App.getInstance().currentActivity());
                return;
            }
            MessageActivity.start(App.getInstance().currentActivity());

        }, R.mipmap.icon_xx);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the status bar height as both size arguments for eyes_layout, so the header area
        // matches the status bar.
        CommonUtils.setLayoutParams(view.findViewById(R.id.eyes_layout), CommonUtils.getStatusBarHeight(),
                CommonUtils.getStatusBarHeight());
        // initListener also runs from initView; setOnClickListener replaces the earlier listener,
        // so each view keeps a single one.
        initListener();
    }

    @Override
    protected void initListener() {
        super.initListener();
        dataBind.openVipIcon.setOnClickListener(this);
        dataBind.avatar.setOnClickListener(this);
        dataBind.myCardLayout.setOnClickListener(this);
        dataBind.couponLayout.setOnClickListener(this);
        dataBind.commonQuestionLayout.setOnClickListener(this);
        dataBind.onlineCustomerLayout.setOnClickListener(this);
        dataBind.advisorLayout.setOnClickListener(this);
    }

    @Override
    public void switchTeb(Fragment fragment) {
        // Acts only when the selected tab is this class, compared by class name. Unlike onResume,
        // the guest branch leaves the avatar as it is.
        if (fragment.getClass().getName().equals(MineFragment.class.getName())) {
            if (TextUtils.isEmpty(AppData.INSTANCE.getLoginToken())) {
                dataBind.phone.setText("尊敬的用户，您好！");
                dataBind.memberLevel.setText("数十项会员权益");
                dataBind.validityDate.setText("最高可申请10万会员额度");
                dataBind.openVipIcon.setVisibility(View.VISIBLE);
            } else {
                presenter.loadMineInfo();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every entry needs a login token; without one, login opens and no entry acts.
        if (AppData.INSTANCE.getLoginToken().equals("")) {
            LoginActivity.start(App.getInstance().currentActivity());
            return;
        }
        switch (v.getId()) {
            case R.id.tv_mine_my_card:
                BankCardPacketActivity.start(getActivity());
                break;
            case R.id.tv_mine_coupon:
                CouponPacketActivity.start(getActivity());
                break;
            //帮助中心
            case R.id.liv_common_question:
                CommonWebViewActivity.start(getActivity(), "常见问题", GlobalConfig.SERVER_WV_URL + "webview/#/helpCenter");
                break;
            case R.id.liv_online_customer:
                if (TextUtils.isEmpty(AppData.INSTANCE.getLoginToken())) {
                    LoginActivity.start(getActivity());
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("img_selected", 0);
                intent.putExtra("message_to", 2);
                intent.setClass(getActivity(), LoginHuanXinActivity.class);
                startActivity(intent);
                break;
            case R.id.liv_zhushu_guwen:
                // The bill link is requested only when bound info exists and its order status code
                // is 501 or 502. Otherwise, including before any info has loaded, a "no bill"
                // toast shows. showBillUrl is the view callback that opens a returned URL.
                if (mineInfo != null && (mineInfo.getOrderStatusCode() == 501 || mineInfo.getOrderStatusCode() == 502)) {
                    presenter.loadBillUrl();
                } else {
                    TooltipUtils.showToastL("暂无账单");
                }
                break;
            //开通会员
            case R.id.tv_open_vip:
                // Member status 2 posts MainTeb(3) on EventBus instead of opening a page. Status 0
                // opens the NO_MEMBERSHIP member-center page, and any other status opens the
                // INACTIVE_MEMBERSHIP one.
                if (MainActivity.memberInfo.getMemberStatus() == 2) {
                    EventBus.getDefault().post(new MainTeb(3));
                } else {
                    if (MainActivity.memberInfo.getMemberStatus() == 0) {
                        CommonWebViewActivity.start(App.getInstance().currentActivity(), true, "会员中心", CommonWebViewActivity.PageType.NO_MEMBERSHIP);
                    } else {
                        CommonWebViewActivity.start(App.getInstance().currentActivity(), true, "会员中心", CommonWebViewActivity.PageType.INACTIVE_MEMBERSHIP);
                    }
                }
                break;
            case R.id.icon_default_photo:
                // mineInfo is passed as it stands and may still be null if no info has been bound.
                AccountActivity.start(getActivity(), mineInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in initView, so the presenter drops this view together with its
        // bindings.
        presenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    @Override
    public void onUserInfoRefreshed() {

    }

    @Override
    public void onCommentLoaded(CommentBcp commentBcp) {

    }

    @Override
    public void onKfUserInfoLoaded(KFUserInfo kfUserInfo) {

    }

    @Override
    public void showBillUrl(String url) {
        CommonWebViewActivity.start(getActivity(), "我的账单", url);
        // Bill mode is a static flag on CommonWebViewActivity, set right after the start call;
        // startActivity only queues the launch.
        CommonWebViewActivity.setBillMode(true);
    }

    public void bindMineInfo(MineInfoEntity result) {
        if (result != null) {
            this.mineInfo = result;
            // A null header image is passed as an empty string, with the default photo supplied
            // for both drawable arguments.
            ConfigConstants.loadImageRounding(dataBind.avatar, result.getHeaderImg() == null ? "" : result.getHeaderImg(), 187.0F,
                    getResources().getDrawable(R.mipmap.icon_default_photo), getResources().getDrawable(R.mipmap.icon_default_photo));
            dataBind.phone.setText(CommonUtils.mphone(result.getName()));
            // Membership comes from MainActivity.memberInfo, not from result. With status 2, level
            // 0 shows one label and any other level shows the other, the validity date is added,
            // and the open-VIP icon becomes INVISIBLE, keeping its layout space. Any other status
            // shows the guest promo texts with the icon visible.
            if (MainActivity.memberInfo.getMemberStatus() == 2) {
                if (MainActivity.memberInfo.getMemberLevel() == 0) {
                    dataBind.memberLevel.setText("金融会员");
                } else {
                    dataBind.memberLevel.setText("豆豆会员");
                }
                dataBind.validityDate.setText("有效期至：" + MainActivity.memberInfo.getValidityDate());
                dataBind.openVipIcon.setVisibility(View.INVISIBLE);
            } else {
                dataBind.memberLevel.setText("数十项会员权益");
                dataBind.validityDate.setText("最高可申请10万会员额度");
                dataBind.openVipIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // A null result only changes the phone text; the earlier mineInfo and the other header
            // fields are kept.
            dataBind.phone.setText("亲爱的客户");
        }
    }

}
