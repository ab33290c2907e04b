/*
 * Binds the fragment_mine layout to typed view references, so callers reach its views without
 * looking them up. The constructor runs mapBindings once over the inflated tree. That call fills a
 * 38-slot array: slots 2 to 37 come by id through sViewsWithIds, and slots 0 and 1 come from the
 * views' binding tags. The constructor then casts each slot into a final field. The binding
 * declares no variables and no observable fields, so the dirty-flag cycle of invalidateAll,
 * hasPendingBindings and executeBindings only sets and clears a flag. Instances come from the
 * static inflate or bind methods, and bind rejects a view whose tag is not this layout's root tag.
 */
package com.altevia.stj_app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevia.stj_app.R;

public class FragmentMineBinding extends android.databinding.ViewDataBinding {

    /**
     * Null tells mapBindings there are no included layouts whose bindings must be built alongside
     * this one.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keyed by view resource id and valued by slot in the bindings array, which mapBindings
     * consults for every view it visits. Slots 0 and 1 are absent because those views are found by
     * tag instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    // maps view ids to their index in the bindings array
    static {
        // Each slot here must match a cast in the constructor; for example, slot 2 becomes
        // toolbar. A mismatch would either throw ClassCastException or wire a field to the wrong
        // view.
        sViewsWithIds.put(R.id.layout_eyes_toolbar, 2);
        sViewsWithIds.put(R.id.layout_top, 3);
        sViewsWithIds.put(R.id.icon_default_photo, 4);
        sViewsWithIds.put(R.id.item_huangguan, 5);
        sViewsWithIds.put(R.id.me_phone, 6);
        sViewsWithIds.put(R.id.me_my_vip_status, 7);
        sViewsWithIds.put(R.id.layout_sc, 8);
        sViewsWithIds.put(R.id.ib_wddd, 9);
        sViewsWithIds.put(R.id.ib_order_count, 10);
        sViewsWithIds.put(R.id.ib_wdsc, 11);
        sViewsWithIds.put(R.id.ib_collect_count, 12);
        sViewsWithIds.put(R.id.ib_banner_showview, 13);
        sViewsWithIds.put(R.id.tv_open_vip, 14);
        sViewsWithIds.put(R.id.layoutr_ydjf, 15);
        sViewsWithIds.put(R.id.txt_memberLevel, 16);
        sViewsWithIds.put(R.id.txt_validityDate, 17);
        sViewsWithIds.put(R.id.txt_incomeinfousing_title, 18);
        sViewsWithIds.put(R.id.layout_incomeinfousing, 19);
        sViewsWithIds.put(R.id.txt_allowDrawIncome, 20);
        sViewsWithIds.put(R.id.txt_sili_1, 21);
        sViewsWithIds.put(R.id.txt_cash_immediately, 22);
        sViewsWithIds.put(R.id.txt_todayEstimateIncome, 23);
        sViewsWithIds.put(R.id.txt_sili_2, 24);
        sViewsWithIds.put(R.id.txt_monthEstimateIncome, 25);
        sViewsWithIds.put(R.id.txt_sili_3, 26);
        sViewsWithIds.put(R.id.ib_my_profit, 27);
        sViewsWithIds.put(R.id.ib_my_laxin, 28);
        sViewsWithIds.put(R.id.ib_my_yaoqi, 29);
        sViewsWithIds.put(R.id.tv_mine_my_card, 30);
        sViewsWithIds.put(R.id.tv_mine_coupon, 31);
        sViewsWithIds.put(R.id.liv_zhushu_guwen, 32);
        sViewsWithIds.put(R.id.liv_wdjlj, 33);
        sViewsWithIds.put(R.id.liv_common_question, 34);
        sViewsWithIds.put(R.id.liv_online_customer, 35);
        sViewsWithIds.put(R.id.liv_feedback, 36);
        sViewsWithIds.put(R.id.liv_about_us, 37);
    }

    // views
    @NonNull
    public final com.altevia.stj_app.widget.ShowView bannerShowView;
    @NonNull
    public final TextView collectCount;
    @NonNull
    public final android.widget.LinearLayout laxinLayout;
    @NonNull
    public final android.widget.LinearLayout profitLayout;
    @NonNull
    public final android.widget.LinearLayout yaoqiLayout;
    @NonNull
    public final TextView orderCount;
    @NonNull
    public final android.widget.LinearLayout orderLayout;
    @NonNull
    public final android.widget.LinearLayout favoriteLayout;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    @NonNull
    public final android.widget.ImageView vipBadge;
    /**
     * Private, unlike the other views, and used only in the constructor, where its binding tag is
     * cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout contentLayout;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @Nullable
    public final android.view.View toolbar;
    @NonNull
    public final android.widget.LinearLayout incomeLayout;
    @NonNull
    public final android.widget.LinearLayout collectionLayout;
    @NonNull
    public final android.widget.LinearLayout topLayout;
    @NonNull
    public final android.widget.RelativeLayout jifenLayout;
    @NonNull
    public final android.widget.LinearLayout aboutUsLayout;
    @NonNull
    public final android.widget.LinearLayout commonQuestionLayout;
    @NonNull
    public final android.widget.LinearLayout feedbackLayout;
    @NonNull
    public final android.widget.LinearLayout onlineCustomerLayout;
    /**
     * adviserLayout and advisorLayout are different views, in slots 33 and 32 (liv_wdjlj and
     * liv_zhushu_guwen); check the slot before using either.
     */
    @NonNull
    public final android.widget.LinearLayout adviserLayout;
    @NonNull
    public final android.widget.LinearLayout advisorLayout;
    @NonNull
    public final TextView vipStatus;
    @NonNull
    public final TextView phone;
    @NonNull
    public final android.widget.LinearLayout couponLayout;
    @NonNull
    public final android.widget.LinearLayout myCardLayout;
    @NonNull
    public final android.widget.ImageView openVipIcon;
    @NonNull
    public final TextView allowDrawIncome;
    @NonNull
    public final TextView cashImmediately;
    @NonNull
    public final TextView incomeTitle;
    @NonNull
    public final TextView memberLevel;
    @NonNull
    public final TextView monthEstimateIncome;
    @NonNull
    public final TextView incomeHint1;
    @NonNull
    public final TextView incomeHint2;
    @NonNull
    public final TextView incomeHint3;
    @NonNull
    public final TextView todayEstimateIncome;
    @NonNull
    public final TextView validityDate;

    /**
     * Pending-rebind bits, starting at -1 (all bits set); afterwards only 0x1 or 0 is ever stored.
     * Every read and write after construction happens inside synchronized (this).
     */
    private long dirtyFlags = -1;

    public FragmentMineBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields means no observable objects are tracked, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0);
        // Walks the tree under root once and returns 38 slots, indices 0 to 37, that the casts
        // below index into.
        final Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
        this.bannerShowView = (com.altevia.stj_app.widget.ShowView) bindings[13];
        this.collectCount = (TextView) bindings[12];
        this.laxinLayout = (android.widget.LinearLayout) bindings[28];
        this.profitLayout = (android.widget.LinearLayout) bindings[27];
        this.yaoqiLayout = (android.widget.LinearLayout) bindings[29];
        this.orderCount = (TextView) bindings[10];
        this.orderLayout = (android.widget.LinearLayout) bindings[9];
        this.favoriteLayout = (android.widget.LinearLayout) bindings[11];
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.vipBadge = (android.widget.ImageView) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag that mapBindings used to find this view, so it is not left on the
        // view; contentLayout gets the same treatment.
        this.rootLayout.setTag(null);
        this.toolbar = (android.view.View) bindings[2];
        this.incomeLayout = (android.widget.LinearLayout) bindings[19];
        this.collectionLayout = (android.widget.LinearLayout) bindings[8];
        this.topLayout = (android.widget.LinearLayout) bindings[3];
        this.jifenLayout = (android.widget.RelativeLayout) bindings[15];
        this.aboutUsLayout = (android.widget.LinearLayout) bindings[37];
        this.commonQuestionLayout = (android.widget.LinearLayout) bindings[34];
        this.feedbackLayout = (android.widget.LinearLayout) bindings[36];
        this.onlineCustomerLayout = (android.widget.LinearLayout) bindings[35];
        this.adviserLayout = (android.widget.LinearLayout) bindings[33];
        this.advisorLayout = (android.widget.LinearLayout) bindings[32];
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.vipStatus = (TextView) bindings[7];
        this.phone = (TextView) bindings[6];
        this.couponLayout = (android.widget.LinearLayout) bindings[31];
        this.myCardLayout = (android.widget.LinearLayout) bindings[30];
        this.openVipIcon = (android.widget.ImageView) bindings[14];
        this.allowDrawIncome = (TextView) bindings[20];
        this.cashImmediately = (TextView) bindings[22];
        this.incomeTitle = (TextView) bindings[18];
        this.memberLevel = (TextView) bindings[16];
        this.monthEstimateIncome = (TextView) bindings[25];
        this.incomeHint1 = (TextView) bindings[21];
        this.incomeHint2 = (TextView) bindings[24];
        this.incomeHint3 = (TextView) bindings[26];
        this.todayEstimateIncome = (TextView) bindings[23];
        this.validityDate = (TextView) bindings[17];
        // Stores this binding on root, so the framework can return it for the same view later
        // instead of building a new one.
        setRootTag(root);
        // Leaves the binding dirty with a pass scheduled, so hasPendingBindings reports true until
        // the first executeBindings runs.
        invalidateAll();
    }

    /**
     * The flag is set under the lock before requestRebind, so the scheduled pass sees it.
     * Assigning 0x1 instead of OR-ing replaces any earlier value, including the initial -1.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag counts as pending. Right after construction the flag is 1 and this returns
     * true; once executeBindings has run it is 0 and this returns false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        {
            return true;
        }
    }

    /**
     * Returns false because no observable field is registered, so no field change can call for a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flag inside one synchronized block, so an invalidateAll that arrives
     * mid-pass survives for the next pass. With no variables or expressions, clearing the flag is
     * this method's whole effect.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Uses the process-wide default DataBindingComponent; use the four-argument overload to pass a
     * specific component instead.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to DataBindingUtil, which honours root and attachToRoot, so the result can be
     * attached to a parent at once.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentMineBinding)android.databinding.DataBindingUtil
                .inflate(inflater, com.altevia.stj_app.R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, then goes through bind. As a result, no
     * parent layout params apply and the tag check in bind still runs.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.altevia.stj_app.R.layout.fragment_mine, null, false), bindingComponent);
    }

    /**
     * Same as the two-argument bind, using the default DataBindingComponent.
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view inflated from fragment_mine passes this check. A view from another layout, or
     * one whose tag has been cleared, throws RuntimeException with the tag found, for example
     * "view tag isn't correct on view:null".
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }
}
