/*
 * Renders a credit-quota card in one of two variants, picked by a boolean that comes from an XML
 * attribute or from setRoleStatus. init fills in the image, label, action-text color, click
 * handler and a fixed default amount, and setTxtQuota later replaces that amount. Tapping the
 * action text either opens the login screen when no login token is stored, or records the variant
 * in a static field and shows QuotaStartApplicationDialog. That dialog's action button closes it
 * and opens the large-loan web page.
 */
package com.altevia.stj_app.widget;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.altevia.lib_common.base.BaseApplication;
import com.altevia.lib_common.base.BaseStatusLayout;
import com.altevia.lib_common.config.AppData;
import com.altevia.lib_common.util.CommonUtils;
import com.altevia.stj_app.R;
import com.altevia.stj_app.app.App;
import com.altevia.stj_app.databinding.LayoutQuotaStartItemBinding;
import com.altevia.stj_app.views.CommonWebViewActivity;
import com.altevia.stj_app.views.login.LoginActivity;
import com.altevia.stj_app.views.quota.LargeLoanWebViewAvtivity;

/**
 * 自定义授信中心item布局
 */

public class QuotaStartItemLayout extends BaseStatusLayout<LayoutQuotaStartItemBinding> implements View.OnClickListener {
    /**
     * Set on each tap to 1 for the female variant and 0 for the male one; being static, it is
     * shared by every card, so the last tapped card decides its value.
     */
    public static int ROLE_STATUS_role;
    // true 为女性（丽人额度），false 为男性（绅士额度）
    private boolean ROLE_STATUS = true;

    /**
     * Re-running init reapplies the image, label, color and default amount for the new variant,
     * overwriting any amount set through setTxtQuota.
     */
    public void setRoleStatus(boolean role_status) {
        this.ROLE_STATUS = role_status;
        init();
        requestLayout();
    }
    private QuotaStartApplicationDialog mQuotaStartApplicationDialog;


    public QuotaStartItemLayout(@NonNull Context context) {
        this(context, null);
    }

    public QuotaStartItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotaStartItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuotaStartItemLayout);
        // Reads the styleable's first attribute by index and falls back to the female variant when
        // the attribute is absent.
        ROLE_STATUS = typedArray.getBoolean(0, true);
        typedArray.recycle();
        // 初始化代码
        init();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_quota_start_item;
    }

    @Override
    public void init() {


        // Both branches show the same fixed amount until setTxtQuota replaces it; setRoleStatus
        // runs this again, which shows the fixed amount again.
        if (ROLE_STATUS) {//女性
            dataBind.ivRole.setImageResource(R.mipmap.lred_k);
            dataBind.tvAmount.setText(CommonUtils.formatAmountwan_1("100000")+"元");//金额
            dataBind.tvAction.setTextColor(getResources().getColor(R.color.nav_bar_title_font_color));
            dataBind.tvAction.setOnClickListener(this);
            dataBind.tvLabel.setText("丽人额度");//标题

        } else {//男性
            dataBind.ivRole.setImageResource(R.mipmap.ssed_k);
            dataBind.tvAction.setOnClickListener(this);
            dataBind.tvAmount.setText(CommonUtils.formatAmountwan_1("100000") + "元");//金额
            dataBind.tvAction.setTextColor(getResources().getColor(R.color.color_blue_8DB9F7));
            dataBind.tvLabel.setText("绅士额度");//标题
        }


    }

    /**
     * 设置金额
     */
    @Keep
    public void setTxtQuota(String txtQuota) {
        // The "" + prefix turns a null argument into the text "null" before it is formatted.
        dataBind.tvAmount.setText(CommonUtils.formatAmountwan_1("" + txtQuota) + "元");//金额
    }

    @Override
    public void onClick(View v) {
        //登录监测
        if (AppData.INSTANCE.getLoginToken().equals("")) {
            LoginActivity.start(App.getInstance().currentActivity());
        }else{
            // The button texts are passed empty; the dialog shows only content anyway.
            String left_txt = "";
            String content ;
            String txt_right = "";
            if (ROLE_STATUS) {
                content = "丽人额度为女性会员专享，\n男性会员请移步绅士额度";
                ROLE_STATUS_role = 1;
            } else {
                ROLE_STATUS_role = 0;
                content = "绅士额度为男性会员专享，\n女性会员请移步丽人额度";
            }
            // Uses the framework fragment manager because the dialog extends
            // android.app.DialogFragment rather than the support version.
            FragmentTransaction ft = BaseApplication.getInstance().currentActivity().getFragmentManager().beginTransaction();
            mQuotaStartApplicationDialog = QuotaStartApplicationDialog.newInstance(content, left_txt, txt_right);
            // The listener is set before the commit runs, so the dialog's onViewCreated finds it
            // and attaches it to the action button.
            mQuotaStartApplicationDialog.setMyOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog before leaving for the web page.
                    mQuotaStartApplicationDialog.dismiss();
                    // 跳转大额交易webView

                    LargeLoanWebViewAvtivity.start(App.getInstance().currentActivity(), CommonWebViewActivity.PageType.LARGE_LOAN, true);


                }
            });
            // commit() throws if the current activity has already saved its state, unlike
            // commitAllowingStateLoss.
            ft.add(mQuotaStartApplicationDialog, "QuotaStartApplicationDialog").commit();

        }
    }
}
