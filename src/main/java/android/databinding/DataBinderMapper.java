/*
 * Translates between layout resource ids, the string tags on layout root views, and binding
 * classes, in both directions, and turns small integer BR ids back into variable names. A caller
 * with a layout id and a root view asks getDataBinder. It picks a case by id, checks that the
 * root's tag names that same layout, and only then constructs the binding. Layouts whose binding
 * takes an array of root views go through the View[] overload instead. getLayoutId runs the
 * tag-to-id direction, and convertBrIdToString indexes a fixed name array held in a nested class.
 * None of the methods keeps state between calls, so they can be called in any order and on any
 * instance.
 */
package android.databinding;

import android.view.View;

import com.altevia.lib_common.databinding.ActivtiyBaseWebviewBinding;
import com.altevia.lib_common.databinding.FragmentWebviewContentBinding;
import com.altevia.stj_app.R;
import com.altevia.stj_app.databinding.AboutUsBinding;
import com.altevia.stj_app.databinding.AccountBinding;
import com.altevia.stj_app.databinding.ActivatingSuccessBinding;
import com.altevia.stj_app.databinding.AlterNickNameBinding;
import com.altevia.stj_app.databinding.AlterPwdBinding;
import com.altevia.stj_app.databinding.BankCardPacketBinding;
import com.altevia.stj_app.databinding.BankCardViewBinding;
import com.altevia.stj_app.databinding.BillOrderInfoBinding;
import com.altevia.stj_app.databinding.BillOriginBinding;
import com.altevia.stj_app.databinding.CommonWebviewBinding;
import com.altevia.stj_app.databinding.ContinueApplicationBeautyBinding;
import com.altevia.stj_app.databinding.CouponPacketBinding;
import com.altevia.stj_app.databinding.ForgetPasswordBinding;
import com.altevia.stj_app.databinding.FragmentBankCardBinding;
import com.altevia.stj_app.databinding.FragmentCommonKcwebviewBinding;
import com.altevia.stj_app.databinding.FragmentCouponBinding;
import com.altevia.stj_app.databinding.FragmentCouponHomeBinding;
import com.altevia.stj_app.databinding.FragmentMembershipBinding;
import com.altevia.stj_app.databinding.FragmentMineBinding;
import com.altevia.stj_app.databinding.FragmentMountainCityBinding;
import com.altevia.stj_app.databinding.FragmentNewMineBinding;
import com.altevia.stj_app.databinding.FragmentQuotaBinding;
import com.altevia.stj_app.databinding.FragmentQuotaImmediateApplicationBinding;
import com.altevia.stj_app.databinding.FragmentQuotaLoanSupermarketBinding;
import com.altevia.stj_app.databinding.FragmentQuotaMosaicBinding;
import com.altevia.stj_app.databinding.FragmentQuotaNewStartBinding;
import com.altevia.stj_app.databinding.FragmentQuotaNormalBill1Binding;
import com.altevia.stj_app.databinding.FragmentQuotaNormalBillBinding;
import com.altevia.stj_app.databinding.FragmentQuotaOverdueBillBinding;
import com.altevia.stj_app.databinding.FragmentQuotaScheduleBinding;
import com.altevia.stj_app.databinding.FragmentQuotaSettleBillBinding;
import com.altevia.stj_app.databinding.FragmentQuotaStartBinding;
import com.altevia.stj_app.databinding.GuideBinding;
import com.altevia.stj_app.databinding.HomeWebViewLayoutBinding;
import com.altevia.stj_app.databinding.ImageVerifyCodeDialogBinding;
import com.altevia.stj_app.databinding.LargeQualificationTestProgressBinding;
import com.altevia.stj_app.databinding.LaunchBinding;
import com.altevia.stj_app.databinding.LayoutCouponListItemBinding;
import com.altevia.stj_app.databinding.LayoutLoanSupermarketDiscountBinding;
import com.altevia.stj_app.databinding.LayoutLoanSupermarketDiscountItemBinding;
import com.altevia.stj_app.databinding.LayoutNewUserDiscountDialogBinding;
import com.altevia.stj_app.databinding.LayoutNoDataBinding;
import com.altevia.stj_app.databinding.LayoutPrivacyDialogBinding;
import com.altevia.stj_app.databinding.LayoutQuotaStartItemBinding;
import com.altevia.stj_app.databinding.LayoutSkipLoanVipBinding;
import com.altevia.stj_app.databinding.LayoutSystemNoticeItemBinding;
import com.altevia.stj_app.databinding.LayoutUpdetaDialogBinding;
import com.altevia.stj_app.databinding.LayoutWebviewDialogBinding;
import com.altevia.stj_app.databinding.LineItemViewBinding;
import com.altevia.stj_app.databinding.LoginBinding;
import com.altevia.stj_app.databinding.LogoutBinding;
import com.altevia.stj_app.databinding.MainBinding;
import com.altevia.stj_app.databinding.MessageBinding;
import com.altevia.stj_app.databinding.MyBillBinding;
import com.altevia.stj_app.databinding.MyOrderBinding;
import com.altevia.stj_app.databinding.RegisterBinding;
import com.altevia.stj_app.databinding.SystemNoticeBinding;
import com.altevia.stj_app.databinding.ViewLineItem2Binding;

/**
 * Maps layout resource ids and root-view tags to their generated binding classes in both
 * directions, and maps BR ids to variable names. Every layout listed must appear consistently in
 * getDataBinder, getLayoutId and, where it applies, the View[] overload.
 */
class DataBinderMapper {
  /** Read by ViewDataBinding at runtime. */
  final static int TARGET_MIN_SDK = 19;

  /**
   * Takes no arguments and sets nothing, because the class has no instance fields. Every instance
   * behaves the same, since each method reads only constant layout ids, fixed tag strings and the
   * static name array.
   */
  public DataBinderMapper() {
  }

  /**
   * Returns a binding for one root view. The switch chooses a branch by layoutId, the branch reads
   * the view's tag, and the binding is constructed only if that tag is the exact string for the
   * same layout. For example, R.layout.activity_login with a root tagged "layout/activity_login_0"
   * yields a LoginBinding. The same id with a root tagged "layout/activity_main_0" throws instead.
   * The view is read only inside a matching case, so a null view gives a NullPointerException for
   * a known id but a plain null return for an unknown one. bindingComponent is passed to the
   * constructor without any check here.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Case labels must be distinct compile-time constants, so each layout id appears once. Adding
    // a layout means adding one case here and the matching tag in getLayoutId. The branch is
    // chosen by the id alone, and the tag only confirms it.
    switch(layoutId) {
      case R.layout.activity_about_us: {
        // The binding is built only from a root view whose tag names this layout. If app code
        // calls setTag on that root before binding, the tag checks below fail with an exception
        // and no binding is built.
        final Object tag = view.getTag();
        if(tag == null) {
          // A missing tag is a RuntimeException, while a wrong tag is an IllegalArgumentException
          // further down. Code that catches one does not catch the other unless it catches
          // RuntimeException.
          throw new RuntimeException("view must have a tag");
        }
        // equals is called on the string literal, not on the tag. A tag that is not a String
        // therefore fails the match and reaches the IllegalArgumentException, never a
        // ClassCastException or NullPointerException.
        if("layout/activity_about_us_0".equals(tag)) {
          // AboutUsBinding belongs to activity_about_us. Several bindings in this switch drop the
          // activity_ prefix from the layout name.
          return new AboutUsBinding(bindingComponent, view);
        }
        // The message includes the tag actually received, which shows which layout the view really
        // came from.
        throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
      }
      // activity_account builds AccountBinding. The accepted tag follows the same pattern as every
      // case in this switch: "layout/", then the layout name, then "_0". Here that gives
      // "layout/activity_account_0".
      case R.layout.activity_account: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_account_0".equals(tag)) {
          return new AccountBinding(bindingComponent, view);
        }
        // The message includes the received tag through string concatenation, so a tag that is not
        // a String shows its toString form. An Integer tag of 5 would end the message with
        // "Received: 5".
        throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
      }
      // AlterNickNameBinding and AlterPwdBinding (next case) belong to separate layouts. Only the
      // exact tag of each passes its own case, so a root from activity_alter_pwd passed with the
      // nick-name id throws rather than building the wrong class.
      case R.layout.activity_alter_nick_name: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_alter_nick_name_0".equals(tag)) {
          return new AlterNickNameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_alter_nick_name is invalid. Received: " + tag);
      }
      // Only the "_0" suffix is accepted. A tag such as "layout/activity_alter_pwd_1" fails the
      // equals test and throws IllegalArgumentException, because no other variant is listed in
      // this case.
      case R.layout.activity_alter_pwd: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_alter_pwd_0".equals(tag)) {
          return new AlterPwdBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_alter_pwd is invalid. Received: " + tag);
      }
      // activity_bank_card_packet is one of three bank-card layouts mapped here, each with its own
      // binding. This one uses BankCardPacketBinding, fragment_bank_card uses
      // FragmentBankCardBinding and view_bank_card uses BankCardViewBinding. A change to one of
      // them does not carry over to the others.
      case R.layout.activity_bank_card_packet: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_bank_card_packet_0".equals(tag)) {
          return new BankCardPacketBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bank_card_packet is invalid. Received: " + tag);
      }
      // BillOrderInfoBinding, BillOriginBinding (next case) and MyBillBinding come from three
      // different activity layouts. The class names alone do not show which layout each belongs
      // to, so check the case label when editing one.
      case R.layout.activity_bill_order_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_bill_order_info_0".equals(tag)) {
          return new BillOrderInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bill_order_info is invalid. Received: " + tag);
      }
      case R.layout.activity_bill_origin: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_bill_origin_0".equals(tag)) {
          return new BillOriginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_bill_origin is invalid. Received: " + tag);
      }
      // activity_common_webview maps to CommonWebviewBinding. Other webview layouts in this switch
      // have their own bindings and branches: fragment_common_kcwebview, fragment_webview_content,
      // layout_home_webview, layout_webview_dialog and activtiy_base_webview. Each needs its own
      // id and tag.
      case R.layout.activity_common_webview: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_common_webview_0".equals(tag)) {
          return new CommonWebviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_webview is invalid. Received: " + tag);
      }
      // activity_coupon_packet builds CouponPacketBinding. The coupon layouts fragment_coupon,
      // fragment_coupon_home and layout_coupon_list_item have separate cases, and their bindings
      // keep the fragment_ or layout_ prefix, unlike this one.
      case R.layout.activity_coupon_packet: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_coupon_packet_0".equals(tag)) {
          return new CouponPacketBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_coupon_packet is invalid. Received: " + tag);
      }
      // activity_forget_password builds ForgetPasswordBinding. A root tagged for activity_login
      // passed with this id throws, with the message "The tag for activity_forget_password is
      // invalid. Received: layout/activity_login_0".
      case R.layout.activity_forget_password: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_forget_password_0".equals(tag)) {
          return new ForgetPasswordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
      }
      // GuideBinding, and LaunchBinding in the next case, follow the rule for activity_ layouts.
      // Every activity_ layout in this switch drops that prefix from its binding name.
      // activtiy_base_webview is spelled differently and keeps its whole name in
      // ActivtiyBaseWebviewBinding.
      case R.layout.activity_guide: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_guide_0".equals(tag)) {
          return new GuideBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
      }
      case R.layout.activity_launch: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_launch_0".equals(tag)) {
          return new LaunchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
      }
      // activity_login builds LoginBinding. The tag comparison is a case-sensitive String.equals,
      // so "layout/Activity_Login_0" is rejected like any other mismatch.
      case R.layout.activity_login: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_login_0".equals(tag)) {
          return new LoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // activity_logout builds LogoutBinding. Its tag differs from activity_login's only in the
      // last letters of the layout name, and the exact comparison keeps the two apart.
      case R.layout.activity_logout: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_logout_0".equals(tag)) {
          return new LogoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_logout is invalid. Received: " + tag);
      }
      // activity_main builds MainBinding. It has no link to fragment_mine or fragment_new_mine,
      // which are separate layouts further down with their own bindings.
      case R.layout.activity_main: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_main_0".equals(tag)) {
          return new MainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // activity_message builds MessageBinding. It is distinct from SystemNoticeBinding for
      // activity_system_notice near the end of this switch, and from LayoutSystemNoticeItemBinding
      // for layout_system_notice_item.
      case R.layout.activity_message: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_message_0".equals(tag)) {
          return new MessageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
      }
      case R.layout.activity_my_bill: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_my_bill_0".equals(tag)) {
          return new MyBillBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_bill is invalid. Received: " + tag);
      }
      // activity_my_order builds MyOrderBinding. As with MyBillBinding just above, the my_ part of
      // the layout name stays in the class name while activity_ is dropped.
      case R.layout.activity_my_order: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_my_order_0".equals(tag)) {
          return new MyOrderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_order is invalid. Received: " + tag);
      }
      // fragment_bank_card builds FragmentBankCardBinding, which keeps the fragment_ prefix in the
      // class name. The activity layouts above drop their activity_ prefix.
      case R.layout.fragment_bank_card: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_bank_card_0".equals(tag)) {
          return new FragmentBankCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bank_card is invalid. Received: " + tag);
      }
      // fragment_common_kcwebview builds FragmentCommonKcwebviewBinding, whose name follows the
      // layout name word for word. It is a different binding from CommonWebviewBinding for
      // activity_common_webview.
      case R.layout.fragment_common_kcwebview: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_common_kcwebview_0".equals(tag)) {
          return new FragmentCommonKcwebviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_common_kcwebview is invalid. Received: " + tag);
      }
      // The tag comparison is not a prefix test. A root tagged "layout/fragment_coupon_home_0"
      // passed with this id fails the exact comparison and throws, even though both layout names
      // start with fragment_coupon.
      case R.layout.fragment_coupon: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_coupon_0".equals(tag)) {
          return new FragmentCouponBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon is invalid. Received: " + tag);
      }
      case R.layout.fragment_coupon_home: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_coupon_home_0".equals(tag)) {
          return new FragmentCouponHomeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_coupon_home is invalid. Received: " + tag);
      }
      // fragment_membership builds FragmentMembershipBinding. For most fragment layouts here, the
      // binding name is the layout name in camel case with Binding appended.
      case R.layout.fragment_membership: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_membership_0".equals(tag)) {
          return new FragmentMembershipBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_membership is invalid. Received: " + tag);
      }
      // fragment_mine and fragment_new_mine (two cases down) are different layouts with different
      // bindings. Code that uses either must pass the id that matches the root it has, since each
      // case accepts only its own tag.
      case R.layout.fragment_mine: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      // getLayoutId returns R.layout.fragment_mountain_city for "layout/fragment_mountain_city_0".
      // Passing that result back here with the same root therefore reaches this case and passes
      // its tag check.
      case R.layout.fragment_mountain_city: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_mountain_city_0".equals(tag)) {
          return new FragmentMountainCityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mountain_city is invalid. Received: " + tag);
      }
      case R.layout.fragment_new_mine: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_new_mine_0".equals(tag)) {
          return new FragmentNewMineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_mine is invalid. Received: " + tag);
      }
      // fragment_quota has the shortest of the quota layout names. Its tag
      // "layout/fragment_quota_0" matches only itself, so roots of the longer fragment_quota_
      // layouts fail here and must be passed with their own ids.
      case R.layout.fragment_quota: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_quota_0".equals(tag)) {
          return new FragmentQuotaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quota is invalid. Received: " + tag);
      }
      // This case and the next are the only fragment_quota_ layouts whose binding classes drop the
      // prefix. The other fragment_quota_ cases keep it in full.
      case R.layout.fragment_quota_activating_success: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_quota_activating_success_0".equals(tag)) {
          // The binding class here is ActivatingSuccessBinding, not a name built from the layout
          // name. A search by layout name will not find this class.
          return new ActivatingSuccessBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quota_activating_success is invalid. Received: " + tag);
      }
      case R.layout.fragment_quota_continue_application_beauty: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_quota_continue_application_beauty_0".equals(tag)) {
          // ContinueApplicationBeautyBinding is the binding for
          // fragment_quota_continue_application_beauty. The class name drops the fragment_quota
          // prefix.
          return new ContinueApplicationBeautyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quota_continue_application_beauty is invalid. Received: " + tag);
      }
      case R.layout.fragment_quota_immediate_application: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_quota_immediate_application_0".equals(tag)) {
          return new FragmentQuotaImmediateApplicationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quota_immediate_application is invalid. Received: " + tag);
      }
      // fragment_quota_loan_supermarket builds FragmentQuotaLoanSupermarketBinding. The two
      // layout_loan_supermarket_discount layouts further down are separate, with
      // LayoutLoanSupermarketDiscountBinding and LayoutLoanSupermarketDiscountItemBinding.
      case R.layout.fragment_quota_loan_supermarket: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_quota_loan_supermarket_0".equals(tag)) {
          return new FragmentQuotaLoanSupermarketBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quota_loan_supermarket is invalid. Received: " + tag);
      }
      case R.layout.fragment_quota_mosaic: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_quota_mosaic_0".equals(tag)) {
          return new FragmentQuotaMosaicBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quota_mosaic is invalid. Received: " + tag);
      }
      // fragment_quota_new_start and fragment_quota_start are separate layouts. A root tagged
      // "layout/fragment_quota_start_0" passed with this id throws. LayoutQuotaStartItemBinding,
      // for layout_quota_start_item, is a third binding.
      case R.layout.fragment_quota_new_start: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_quota_new_start_0".equals(tag)) {
          return new FragmentQuotaNewStartBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quota_new_start is invalid. Received: " + tag);
      }
      case R.layout.fragment_quota_normal_bill: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_quota_normal_bill_0".equals(tag)) {
          return new FragmentQuotaNormalBillBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quota_normal_bill is invalid. Received: " + tag);
      }
      case R.layout.fragment_quota_normal_bill_1: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The layout name already ends in "_1", and the tag adds "_0" after it, giving
        // "fragment_quota_normal_bill_1_0". Do not mix this up with fragment_quota_normal_bill,
        // whose tag is "fragment_quota_normal_bill_0".
        if("layout/fragment_quota_normal_bill_1_0".equals(tag)) {
          return new FragmentQuotaNormalBill1Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quota_normal_bill_1 is invalid. Received: " + tag);
      }
      // fragment_quota_overdue_bill, fragment_quota_settle_bill and the two normal_bill layouts
      // each have their own case. None falls through into the next, because every branch ends in a
      // return or a throw.
      case R.layout.fragment_quota_overdue_bill: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_quota_overdue_bill_0".equals(tag)) {
          return new FragmentQuotaOverdueBillBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quota_overdue_bill is invalid. Received: " + tag);
      }
      case R.layout.fragment_quota_schedule: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_quota_schedule_0".equals(tag)) {
          return new FragmentQuotaScheduleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quota_schedule is invalid. Received: " + tag);
      }
      case R.layout.fragment_quota_settle_bill: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_quota_settle_bill_0".equals(tag)) {
          return new FragmentQuotaSettleBillBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quota_settle_bill is invalid. Received: " + tag);
      }
      case R.layout.fragment_quota_start: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_quota_start_0".equals(tag)) {
          return new FragmentQuotaStartBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quota_start is invalid. Received: " + tag);
      }
      // This layout id comes from the com.zhx.lib_http R class, not the app's R, while the binding
      // class comes from com.altevia.lib_common.databinding. getLayoutId returns the same
      // com.zhx.lib_http constant for this tag, and the two must be changed together.
      case com.zhx.lib_http.R.layout.fragment_webview_content: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/fragment_webview_content_0".equals(tag)) {
          return new FragmentWebviewContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview_content is invalid. Received: " + tag);
      }
      // layout_coupon_list_item builds LayoutCouponListItemBinding and keeps the layout_ prefix.
      // Among the layout_ cases, only layout_home_webview, layout_image_verify_code_dialog and
      // layout_large_qualification_test_progress have bindings that do not start with Layout.
      case R.layout.layout_coupon_list_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_coupon_list_item_0".equals(tag)) {
          return new LayoutCouponListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_coupon_list_item is invalid. Received: " + tag);
      }
      case R.layout.layout_home_webview: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_home_webview_0".equals(tag)) {
          // layout_home_webview maps to HomeWebViewLayoutBinding, with the words in a different
          // order from the layout name.
          return new HomeWebViewLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_webview is invalid. Received: " + tag);
      }
      case R.layout.layout_image_verify_code_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_image_verify_code_dialog_0".equals(tag)) {
          // layout_image_verify_code_dialog maps to ImageVerifyCodeDialogBinding, without the
          // layout_ prefix.
          return new ImageVerifyCodeDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_image_verify_code_dialog is invalid. Received: " + tag);
      }
      case R.layout.layout_large_qualification_test_progress: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_large_qualification_test_progress_0".equals(tag)) {
          // layout_large_qualification_test_progress maps to
          // LargeQualificationTestProgressBinding, without the layout_ prefix.
          return new LargeQualificationTestProgressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_large_qualification_test_progress is invalid. Received: " + tag);
      }
      case R.layout.layout_loan_supermarket_discount: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_loan_supermarket_discount_0".equals(tag)) {
          return new LayoutLoanSupermarketDiscountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_loan_supermarket_discount is invalid. Received: " + tag);
      }
      case R.layout.layout_loan_supermarket_discount_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_loan_supermarket_discount_item_0".equals(tag)) {
          return new LayoutLoanSupermarketDiscountItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_loan_supermarket_discount_item is invalid. Received: " + tag);
      }
      // layout_new_user_discount_dialog, layout_privacy_dialog, layout_updeta_dialog and
      // layout_webview_dialog all keep the layout_ prefix in their binding names.
      // layout_image_verify_code_dialog is the dialog layout whose binding drops it.
      case R.layout.layout_new_user_discount_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_new_user_discount_dialog_0".equals(tag)) {
          return new LayoutNewUserDiscountDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_user_discount_dialog is invalid. Received: " + tag);
      }
      case R.layout.layout_no_data: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_no_data_0".equals(tag)) {
          return new LayoutNoDataBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_no_data is invalid. Received: " + tag);
      }
      case R.layout.layout_privacy_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_privacy_dialog_0".equals(tag)) {
          return new LayoutPrivacyDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_privacy_dialog is invalid. Received: " + tag);
      }
      case R.layout.layout_quota_start_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_quota_start_item_0".equals(tag)) {
          return new LayoutQuotaStartItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_quota_start_item is invalid. Received: " + tag);
      }
      case R.layout.layout_skip_loan_vip: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_skip_loan_vip_0".equals(tag)) {
          return new LayoutSkipLoanVipBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_skip_loan_vip is invalid. Received: " + tag);
      }
      case R.layout.layout_system_notice_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_system_notice_item_0".equals(tag)) {
          return new LayoutSystemNoticeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_system_notice_item is invalid. Received: " + tag);
      }
      case R.layout.layout_updeta_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_updeta_dialog_0".equals(tag)) {
          // The layout name is spelled "updeta". The tag, the R constant and the class name all
          // use that spelling and must match it exactly.
          return new LayoutUpdetaDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_updeta_dialog is invalid. Received: " + tag);
      }
      case R.layout.layout_webview_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/layout_webview_dialog_0".equals(tag)) {
          return new LayoutWebviewDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_webview_dialog is invalid. Received: " + tag);
      }
      // view_line_item can be reached through both overloads. Here the single root is checked by
      // its tag, while the View[] overload builds the same binding with no tag check at all.
      case R.layout.view_line_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/view_line_item_0".equals(tag)) {
          // view_line_item's binding constructor takes an array of root views, so the single root
          // is wrapped in a one-element array. The View[] overload below builds the same binding
          // class, so both paths must stay in step if the constructor changes.
          return new LineItemViewBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_line_item is invalid. Received: " + tag);
      }
      case R.layout.view_line_item2: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/view_line_item2_0".equals(tag)) {
          // view_line_item2 also uses the array constructor, with a one-element array holding this
          // root. Keep this in step with the View[] case for the same layout further down.
          return new ViewLineItem2Binding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_line_item2 is invalid. Received: " + tag);
      }
      // activity_register and activity_system_notice come after the view_ layouts in this switch.
      // Their position makes no difference, since a switch case is matched by value, not by order.
      case R.layout.activity_register: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_register_0".equals(tag)) {
          return new RegisterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case R.layout.activity_system_notice: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activity_system_notice_0".equals(tag)) {
          return new SystemNoticeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_system_notice is invalid. Received: " + tag);
      }
      // This layout id also comes from com.zhx.lib_http's R. The layout name is spelled
      // "activtiy", and the tag string here and in getLayoutId must use that exact spelling.
      case com.zhx.lib_http.R.layout.activtiy_base_webview: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/activtiy_base_webview_0".equals(tag)) {
          return new ActivtiyBaseWebviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activtiy_base_webview is invalid. Received: " + tag);
      }
      case R.layout.view_bank_card: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if("layout/view_bank_card_0".equals(tag)) {
          // view_bank_card maps to BankCardViewBinding, with the "view" word moved to the end of
          // the class name.
          return new BankCardViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_bank_card is invalid. Received: " + tag);
      }
    }
    // A layout id with no case here gets null instead of an exception. Any code calling this must
    // check for null before using the binding.
    return null;
  }

  /**
   * Builds a binding from an array of roots instead of a single root. Unlike the single-view
   * overload, it reads no tag and throws nothing itself. The layout id alone decides the result,
   * so an array taken from the wrong layout still reaches the constructor.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // Only view_line_item and view_line_item2 have an array-taking binding here. Any other layout
    // id passed with an array of roots falls through and returns null, even if the single-view
    // overload above maps it.
    switch(layoutId) {
      case R.layout.view_line_item:
        // LineItemViewBinding gets the caller's array unchanged. Its length and contents are not
        // checked here.
        return new LineItemViewBinding(bindingComponent, view);
      case R.layout.view_line_item2:
        // ViewLineItem2Binding also gets the caller's array unchanged, with no check here.
        return new ViewLineItem2Binding(bindingComponent, view);
    }
    // For example, R.layout.view_bank_card passed here returns null, because its binding is built
    // here only from a single root.
    return null;
  }

  /**
   * Returns the layout id whose tag equals the given string, or 0. Matching is exact and
   * case-sensitive. "layout/view_bank_card_0" gives R.layout.view_bank_card, while
   * "layout/view_bank_card" without the suffix, or "Layout/view_bank_card_0", gives 0. For every
   * tag listed here, passing the returned id to getDataBinder with the same tagged root passes
   * that method's tag check.
   */
  public int getLayoutId(String tag) {
    // This null check has to come before the switch, because a Java switch on a null String throws
    // NullPointerException. A null tag is reported the same way as an unknown one, by returning 0.
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the tag checks in getDataBinder. Every tag here must equal, character
    // for character, the string that getDataBinder accepts for the same layout, or the two lookups
    // will disagree. Case order has no effect on the result, because a String switch matches on
    // the exact value.
    switch(tag) {
      case "layout/layout_new_user_discount_dialog_0":
        return R.layout.layout_new_user_discount_dialog;
      case "layout/activity_system_notice_0":
        return R.layout.activity_system_notice;
      case "layout/fragment_mountain_city_0":
        return R.layout.fragment_mountain_city;
      case "layout/layout_no_data_0":
        return R.layout.layout_no_data;
      case "layout/layout_system_notice_item_0":
        return R.layout.layout_system_notice_item;
      case "layout/layout_loan_supermarket_discount_0":
        return R.layout.layout_loan_supermarket_discount;
      case "layout/layout_home_webview_0":
        return R.layout.layout_home_webview;
      case "layout/fragment_mine_0":
        return R.layout.fragment_mine;
      case "layout/fragment_quota_settle_bill_0":
        return R.layout.fragment_quota_settle_bill;
      case "layout/activity_bill_origin_0":
        return R.layout.activity_bill_origin;
      case "layout/fragment_quota_loan_supermarket_0":
        return R.layout.fragment_quota_loan_supermarket;
      case "layout/fragment_quota_start_0":
        return R.layout.fragment_quota_start;
      // This is an exact-match case. "layout/fragment_quota_0" returns R.layout.fragment_quota and
      // never catches the longer fragment_quota_ tags, which have their own cases.
      case "layout/fragment_quota_0":
        return R.layout.fragment_quota;
      case "layout/layout_quota_start_item_0":
        return R.layout.layout_quota_start_item;
      case "layout/activity_my_bill_0":
        return R.layout.activity_my_bill;
      case "layout/fragment_quota_new_start_0":
        return R.layout.fragment_quota_new_start;
      case "layout/fragment_webview_content_0":
        // This returns the com.zhx.lib_http constant, so the fragment_webview_content case in
        // getDataBinder receives the same id.
        return com.zhx.lib_http.R.layout.fragment_webview_content;
      case "layout/fragment_common_kcwebview_0":
        return R.layout.fragment_common_kcwebview;
      case "layout/activity_alter_pwd_0":
        return R.layout.activity_alter_pwd;
      case "layout/fragment_quota_schedule_0":
        return R.layout.fragment_quota_schedule;
      case "layout/activity_account_0":
        return R.layout.activity_account;
      case "layout/activity_bank_card_packet_0":
        return R.layout.activity_bank_card_packet;
      case "layout/fragment_quota_continue_application_beauty_0":
        return R.layout.fragment_quota_continue_application_beauty;
      // This must stay a separate case from "layout/fragment_quota_normal_bill_0". The two tags
      // differ only by the "_1" that is part of the layout name.
      case "layout/fragment_quota_normal_bill_1_0":
        return R.layout.fragment_quota_normal_bill_1;
      case "layout/activity_login_0":
        return R.layout.activity_login;
      case "layout/fragment_quota_activating_success_0":
        return R.layout.fragment_quota_activating_success;
      case "layout/activity_guide_0":
        return R.layout.activity_guide;
      case "layout/activity_message_0":
        return R.layout.activity_message;
      case "layout/fragment_quota_immediate_application_0":
        return R.layout.fragment_quota_immediate_application;
      case "layout/activity_common_webview_0":
        return R.layout.activity_common_webview;
      case "layout/activtiy_base_webview_0":
        // This returns the com.zhx.lib_http constant for the "activtiy" spelling, which matches
        // the case in getDataBinder.
        return com.zhx.lib_http.R.layout.activtiy_base_webview;
      case "layout/fragment_quota_normal_bill_0":
        return R.layout.fragment_quota_normal_bill;
      case "layout/activity_alter_nick_name_0":
        return R.layout.activity_alter_nick_name;
      // The id returned for view_line_item2, like the one for view_line_item below, is accepted by
      // both getDataBinder overloads. Ids returned for the other tags work only with the
      // single-view overload.
      case "layout/view_line_item2_0":
        return R.layout.view_line_item2;
      case "layout/fragment_bank_card_0":
        return R.layout.fragment_bank_card;
      case "layout/activity_forget_password_0":
        return R.layout.activity_forget_password;
      case "layout/activity_main_0":
        return R.layout.activity_main;
      case "layout/fragment_membership_0":
        return R.layout.fragment_membership;
      case "layout/layout_large_qualification_test_progress_0":
        return R.layout.layout_large_qualification_test_progress;
      case "layout/layout_updeta_dialog_0":
        return R.layout.layout_updeta_dialog;
      case "layout/layout_loan_supermarket_discount_item_0":
        return R.layout.layout_loan_supermarket_discount_item;
      case "layout/view_bank_card_0":
        return R.layout.view_bank_card;
      case "layout/fragment_quota_overdue_bill_0":
        return R.layout.fragment_quota_overdue_bill;
      case "layout/activity_about_us_0":
        return R.layout.activity_about_us;
      case "layout/view_line_item_0":
        return R.layout.view_line_item;
      case "layout/activity_my_order_0":
        return R.layout.activity_my_order;
      case "layout/fragment_coupon_home_0":
        return R.layout.fragment_coupon_home;
      case "layout/activity_logout_0":
        return R.layout.activity_logout;
      case "layout/fragment_coupon_0":
        return R.layout.fragment_coupon;
      case "layout/layout_coupon_list_item_0":
        return R.layout.layout_coupon_list_item;
      case "layout/layout_skip_loan_vip_0":
        return R.layout.layout_skip_loan_vip;
      case "layout/fragment_new_mine_0":
        return R.layout.fragment_new_mine;
      case "layout/activity_bill_order_info_0":
        return R.layout.activity_bill_order_info;
      case "layout/layout_webview_dialog_0":
        return R.layout.layout_webview_dialog;
      case "layout/activity_coupon_packet_0":
        return R.layout.activity_coupon_packet;
      case "layout/layout_image_verify_code_dialog_0":
        return R.layout.layout_image_verify_code_dialog;
      case "layout/fragment_quota_mosaic_0":
        return R.layout.fragment_quota_mosaic;
      case "layout/activity_register_0":
        return R.layout.activity_register;
      case "layout/activity_launch_0":
        return R.layout.activity_launch;
      case "layout/layout_privacy_dialog_0":
        return R.layout.layout_privacy_dialog;
    }
    // An unknown tag maps to 0. Callers must treat 0 as "no layout", because 0 is never a valid
    // resource id.
    return 0;
  }

  /**
   * Reads the name straight out of InnerBrLookup.sKeys, using the id as the array index. No search
   * is done, so the result depends entirely on the order of that array.
   */
  public String convertBrIdToString(int id) {
    // The bounds check stops negative or too-large ids from throwing
    // ArrayIndexOutOfBoundsException and returns null instead. With the eight names below, valid
    // ids are 0 to 7: id 5 gives "name", id 7 gives "versionNo", and id 8 or -1 gives null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Names come back exactly as stored, case included. Id 1 returns "Mine" with a capital M, and
    // id 6 returns "nickName".
    return InnerBrLookup.sKeys[id];
  }

  // Binding variable names, indexed by BR id
  private static class InnerBrLookup {
    /**
     * The position in this array is the BR id, starting with "_all" at 0. Inserting or removing a
     * name shifts the id of every later entry, so this order must match the ids that
     * convertBrIdToString is called with.
     */
    static String[] sKeys = new String[]{
            "_all"
            ,"Mine"
            ,"bankNo"
            ,"coupon"
            ,"imgPath"
            ,"name"
            ,"nickName"
            ,"versionNo"};
  }
}
