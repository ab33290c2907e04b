/*
 * Fragment for the bank-card list page, using the fragment_bank_card layout and adding nothing to
 * the toolbar. The card type arrives through the constructor and is kept in a final field that the
 * shown code reads nowhere else.
 */
package com.altevia.stj_app.views.mine.bankcard;

import android.annotation.SuppressLint;

import com.altevia.lib_common.base.DataBindingFragment;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.FragmentBankCardBinding;

/**
 * 银行卡列表; 没有银行卡时展示空页面
 */
@SuppressLint("ValidFragment")
public class BankCardListFragment extends DataBindingFragment<FragmentBankCardBinding> {
    /**
     * 卡片类型
     */
    private final int type;

    /**
     * The type comes in as a constructor argument rather than through fragment arguments; the
     * ValidFragment suppression on the class silences the lint check that flags this.
     */
    public BankCardListFragment(int type) {
        this.type = type;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bank_card;
    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {
    }
}
