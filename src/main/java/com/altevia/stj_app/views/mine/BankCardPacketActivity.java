/*
 * Shows a card-packet screen: a segment control sits above a ViewPager whose page list holds a
 * single BankCardListFragment built with 0. The two widgets are wired both ways. Segment taps move
 * the pager through onSegmentControlClick, and the pager's scroll callbacks are forwarded to the
 * segment control so its indicator follows the swipe. tabIndex picks the starting position of
 * both. switchFragment keeps its own currentFragment for show/remove transactions outside the
 * pager.
 */
package com.altevia.stj_app.views.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.ashlikun.adapter.FragmentListPagerAdapter;
import com.ashlikun.segmentcontrol.SegmentControlInterior;
import com.altevia.lib_common.base.DataBindActivity;
import com.altevia.lib_common.util.ToolbarHelper;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.BankCardPacketBinding;
import com.altevia.stj_app.views.mine.bankcard.BankCardListFragment;

import java.util.ArrayList;

public class BankCardPacketActivity extends DataBindActivity<BankCardPacketBinding> implements
        ViewPager.OnPageChangeListener, SegmentControlInterior.OnSegmentControlClickListener {

    /**
     * Backing list handed to the pager adapter; initView clears it before adding, so running setup
     * again does not stack duplicate pages.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Fragment currentFragment;
    /**
     * Starting tab for both the segment control and the pager. As an int field it starts at 0,
     * which is the only index the one-page list holds.
     */
    int tabIndex;

    public static void start(Activity activity) {
        activity.startActivity(new Intent().setClass(activity, BankCardPacketActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bank_card_packet;
    }

    @Override
    protected void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("卡包");
        toolbarHelper.getToolbar().setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // initView registers the same listener; setListener replaces the previous one, so a single
        // listener is kept.
        dataBind.segmentControl.setListener(this);
    }

    @Override
    protected void initView(Bundle bundle) {
        dataBind.segmentControl.setListener(this);
        fragments.clear();
        fragments.add(new BankCardListFragment(0));
        dataBind.viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        dataBind.viewPager.addOnPageChangeListener(this);
        // Keeps up to three pages on each side of the current one alive; with one page this does
        // not change anything yet.
        dataBind.viewPager.setOffscreenPageLimit(3);
        dataBind.segmentControl.setCurrentIndex(tabIndex);
        dataBind.viewPager.setCurrentItem(tabIndex);
    }

    /**
     * Builds the transaction but does not commit it, so the caller must commit it. If the fragment
     * is not added and has the same class as currentFragment, only the current one is re-shown and
     * currentFragment is left unchanged. If it is not added and has another class, the current one
     * is removed. An already added fragment is shown after the current one is removed. Every path
     * except the same-class one records the fragment as currentFragment.
     */
    private FragmentTransaction switchFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                if (currentFragment.getClass().getName().equals(fragment.getClass().getName())) {
                    return transaction.show(currentFragment);
                } else {
                    transaction.remove(currentFragment);
                }
            }
        } else {
            transaction
                    .remove(currentFragment)
                    .show(fragment);
        }
        currentFragment = fragment;
        return transaction;
    }

    @Override
    public void onSegmentControlClick(int index) {
        dataBind.viewPager.setCurrentItem(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards the scroll offset so the segment indicator tracks the finger between tabs
        // instead of jumping on release.
        dataBind.segmentControl.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        dataBind.segmentControl.onPageScrollStateChanged(state);
    }

}
