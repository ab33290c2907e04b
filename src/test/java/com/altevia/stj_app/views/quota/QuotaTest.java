/*
 * Robolectric tests for the loan, bill and quota screens, the main tabs and their dialogs and
 * custom views, run against a stub server account. setUp logs in an account that has agreed, with
 * a preview amount of 50000, 30 effective days and default payment data; tests then change the
 * account's loan JSON, such as homeType, so the next request gets a different answer.
 * open(homeType) starts a LoanActivity and waits for the fragment in its loan container, which
 * depends on the home type. Several screens keep static state (LoanEntityHolder,
 * MainActivity.memberInfo, MyBillActivity.activities, CodeDliaFragment.activityes and
 * WebViewDialog's instance field), and tearDown resets all of them after destroying every activity
 * started. Waits use TestSupport.await, because server answers arrive off the main thread.
 */
package com.altevia.stj_app.views.quota;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevia.lib_common.config.AppData;
import com.altevia.lib_common.widget.CodeDliaFragment;
import com.altevia.lib_common.widget.ErrerDialogFragment;
import com.altevia.stj_app.R;
import com.altevia.stj_app.TestSupport;
import com.altevia.stj_app.modes.mine.MemberCheck;
import com.altevia.stj_app.modes.quota.LargeLoanEntity;
import com.altevia.stj_app.presenter.quota.LoanEntityHolder;
import com.altevia.stj_app.views.CommonWebViewActivity;
import com.altevia.stj_app.views.MainActivity;
import com.altevia.stj_app.views.login.LoginActivity;
import com.altevia.stj_app.views.mine.BillOriginActivity;
import com.altevia.stj_app.views.mine.MyBillActivity;
import com.altevia.stj_app.views.quota.fragment.*;
import com.altevia.stj_app.widget.*;
import com.altevia.stub.AccountRoutes;
import com.altevia.stub.StubServer;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuotaTest {
    /**
     * Holds the controller of every activity started through start() or controller(), so tearDown
     * can end each one; tests that end a screen early remove it from here first.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Display metrics used to work out expected sizes in dp and sp.
     */
    private final DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
    private StubServer server;
    private StubServer.Account account;
    /**
     * The LoanActivity started last, read by page(), agreement() and the loan-site checks.
     */
    private LoanActivity loan;

    @Before
    public void setUp() {
        server = TestSupport.server();
        AppData.INSTANCE.setShowPrivacyDialog();
        account = TestSupport.login("13800000001");
        // With agreed set, open(1) shows no agreement dialog unless a test turns it off.
        account.agreed = true;
        account.loan.addProperty("previewAmount", 50000);
        account.loan.addProperty("effectiveDays", 30);
        // Default bill data: 3000 to repay, 1234.5 currently due, due on day 15; the bill tests
        // expect these values.
        payment("3000", "1234.5", "15");
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // The statics below outlive an activity, so each is reset here to keep one test's state
        // out of the next.
        LoanEntityHolder.holder = null;
        LoanEntityHolder.productType = 0;
        MainActivity.memberInfo = new MemberCheck();
        MyBillActivity.activities.clear();
        CodeDliaFragment.activityes = null;
        // WebViewDialog keeps its instance in a private static field, so reflection clears it.
        Field dialog = WebViewDialog.class.getDeclaredField("instance");
        dialog.setAccessible(true);
        dialog.set(null, null);
    }

    @Test
    public void loanShowsThePageOfEachHomeTypeAndReloadsOnLoanEvents() {
        // A prefilled holder with home type 7 makes the first screen show the overdue bill page.
        LoanEntityHolder.holder = new LargeLoanEntity();
        LoanEntityHolder.holder.setHomeType(7);
        loan = start(LoanActivity.class);
        TestSupport.await(() -> page() instanceof OverdueBillFragment);

        // Home type 1 shows the application page.
        assertTrue(open(1) instanceof ImmediateApplicationFragment);
        // one loan screen reloads into the shared holder, so no answer is left in flight for the next test
        started.remove(0).pause().stop().destroy();
        // Home types 2 to 9 in order: entry i is the page expected for homeType i + 2.
        Class<?>[] pages = {ContinueApplicationBeautyFragment.class, ScheduleTokenFragment.class,
                ActivatingSuccessFragment.class, NormalBillFragment.class, NormalBillDetailFragment.class,
                OverdueBillFragment.class, SettleBillFragment.class, ImmediateApplicationFragment.class};
        for (int i = 0; i < pages.length; i++) {
            // The stub's homeType changes first, so the reload that the posted event triggers
            // fetches the new value.
            account.loan.addProperty("homeType", i + 2);
            EventBus.getDefault().post(new LargeLoanEntity());
            Class<?> expected = pages[i];
            // Waits for the view as well as the fragment, so the page is fully created before the
            // next round changes the type.
            TestSupport.await(() -> expected.isInstance(page()) && page().getView() != null);
            assertEquals(i + 2, LoanEntityHolder.holder.getHomeType());
        }
    }

    @Test
    public void userWhoHasNotAgreedSeesTheAgreementAndAgreeingTellsTheServer() {
        open(1);
        // Waits for the agreement check, then runs the main looper so its answer is handled before
        // checking that no dialog appeared.
        TestSupport.await(() -> server.requests().stream().anyMatch(r -> r.getPath().endsWith("/isAgree")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(agreement());
        // With agreed off, a new screen shows the agreement dialog tagged webview.
        account.agreed = false;
        open(1);
        TestSupport.await(() -> agreement() != null && agreement().getView() != null);
        agreement().getView().findViewById(R.id.agree_button).performClick();
        // Tapping agree must reach the server, which sets agreed on the stub account, and close
        // the dialog.
        TestSupport.await(() -> account.agreed && agreement() == null);
    }

    @Test
    public void activatedQuotaShowsAmountAndValidDateAndWithdrawOpensTheLoanSite() {
        View view = open(4).getView();
        // The amount is the previewAmount from setUp.
        assertEquals("¥50000", text(view, R.id.tv_amount));
        Calendar day = Calendar.getInstance();
        // The valid-until date is today plus one day more than effectiveDays: with 30 effective
        // days the test adds 31.
        day.add(Calendar.DATE, 31);
        assertEquals("  有效期至  " + new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(day.getTime()),
                text(view, R.id.tv_valid_date));
        view.findViewById(R.id.btn_withdraw).performClick();
        // Withdraw opens the loan site in CommonWebViewActivity with this title.
        assertOpensLoanSite("额度提现");
    }

    @Test
    public void billShowsAmountWithSmallDecimalsAndDueDayAndRepayOpensTheLoanSite() {
        View view = open(5).getView();
        Spanned amount = (Spanned) ((TextView) view.findViewById(R.id.tv_amount)).getText();
        // 1234.5 is shown with two decimals.
        assertEquals("1234.50", amount.toString());
        RelativeSizeSpan[] spans = amount.getSpans(0, amount.length(), RelativeSizeSpan.class);
        // Expects one RelativeSizeSpan starting at index 4, the decimal point of "1234.50", which
        // shrinks ".50" to half size.
        assertEquals("1 4 0.5", spans.length + " " + amount.getSpanStart(spans[0]) + " " + spans[0].getSizeChange());
        assertEquals("  账单还款日  15日", text(view, R.id.tv_due_date));
        // The bill card is as wide as the screen and 20dp taller than that width.
        assertSize(view, metrics.widthPixels, metrics.widthPixels + dp(20));
        view.findViewById(R.id.btn_repay).performClick();
        assertOpensLoanSite("账单还款");
    }

    @Test
    public void repayAnsweredAfterTheBillPageClosedOpensNothing() {
        View view = open(5).getView();
        // A TestScheduler stands in for the io scheduler, so the repay request's answer is held
        // until triggerActions.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            view.findViewById(R.id.btn_repay).performClick();
            // The last controller started is the bill's LoanActivity; it is destroyed while the
            // request is still held.
            started.remove(started.size() - 1).pause().stop().destroy();
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Reset in finally so later tests get the normal schedulers even when this one fails.
            RxJavaPlugins.reset();
        }
        // An answer that arrives after the page is gone must start nothing.
        assertNull(shadowOf(loan).getNextStartedActivity());
    }

    @Test
    public void billDetailShowsThreeValuesAndZeroWhereEmpty() {
        View view = open(6).getView();
        // Order: amount to repay, due day, current amount.
        assertEquals("¥3000 15日 ¥1234.5", detail(view));
        // Null values are stored as JSON nulls, and together with the empty amount they must each
        // show as zero.
        payment(null, "", null);
        EventBus.getDefault().post(new LargeLoanEntity());
        // A reloaded page has a new view, so the wait compares it with the old one.
        TestSupport.await(() -> page().getView() != null && page().getView() != view);
        assertEquals("¥0 0 ¥0", detail(page().getView()));
        page().getView().findViewById(R.id.btn_repay).performClick();
        assertOpensLoanSite("账单还款");
    }

    @Test
    public void cardsSizeFromScreenWidthAndSettleReloadsTheState() {
        int width = metrics.widthPixels;
        // Home types 7, 2 and 8 share one card size: the width is the screen width less 40dp, and
        // the height is the width less a third of it by integer division, e.g. 320 - 106 = 214 for
        // a width of 320.
        for (int homeType : new int[]{7, 2, 8}) {
            assertSize(open(homeType).getView(), width - dp(40), width - width / 3);
        }
        // After the loop the page is the settle page (type 8); its action reloads the state, which
        // now answers home type 1.
        account.loan.addProperty("homeType", 1);
        page().getView().findViewById(R.id.btn_action).performClick();
        TestSupport.await(() -> page() instanceof ImmediateApplicationFragment);
    }

    @Test
    public void reviewPageLoadsTheTemplateFilledWithTokenMemberStatusAndDays() {
        // The template is filled with member status 2 and the 30 effective days from setUp.
        MainActivity.memberInfo.setMemberStatus(2);
        assertEquals(template("2", "30"), loaded(open(3)));
    }

    @Test
    public void homeTabLoadsTheHomePageWhenSwitchedOnForProductTypes1And100ElseTheFilledTemplate() {
        // Member status 2 and the isShowHome switch come from the stub, and the wait below makes
        // sure MainActivity has stored both before the tabs are checked.
        account.memberStatus = 2;
        server.switches.addProperty("isShowHome", "1");
        LoanEntityHolder.productType = 1;
        start(MainActivity.class);
        TestSupport.await(() -> "1".equals(AppData.INSTANCE.getIsShowHome()) && MainActivity.memberInfo.getMemberStatus() == 2);
        for (int productType : new int[]{1, 100, 2}) {
            LoanEntityHolder.productType = productType;
            // Product types 1 and 100 load the home page; type 2 loads the template with member
            // status 2 and days 0.
            assertEquals(productType == 2 ? template("2", "0") : CommonWebViewActivity.pages.homeUrl,
                    loaded(tab(start(MainActivity.class), ScheduleHomeFragment.class)));
        }
    }

    @Test
    public void scheduleTabLoadsItsPageAndStartTabOpensBillsForTheReviewAccountElseTheLoanPage() {
        // For this number, the start tab opens BillOriginActivity and registers the main activity
        // in MyBillActivity.activities.
        TestSupport.login("13900000000");
        MainActivity main = start(MainActivity.class);
        clickTab(main, 1);
        assertEquals(CommonWebViewActivity.pages.scheduleUrl, loaded(tab(main, ScheduleFragment.class)));
        clickTab(main, 2);
        tab(main, NewStartFragment.class).getView().findViewById(R.id.btn_start).performClick();
        assertEquals(BillOriginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MyBillActivity.activities.contains(main));

        // For another number, the same button opens the large-loan page with the loan address.
        TestSupport.login("13800000005");
        MainActivity other = start(MainActivity.class);
        clickTab(other, 2);
        tab(other, NewStartFragment.class).getView().findViewById(R.id.btn_start).performClick();
        assertEquals(CommonWebViewActivity.pages.loanUrl, largeLoanPage(other));
    }

    @Test
    public void billScreensOpenWithTheirTitles() {
        assertEquals("我的账单", text(start(MyBillActivity.class).findViewById(R.id.toolbar), R.id.toolbar_title));
        assertEquals("账单明细", text(start(BillOriginActivity.class).findViewById(R.id.toolbar), R.id.toolbar_title));
    }

    @Test
    public void quotaItemShowsItsRoleAndOpensLoginOrTheApplicationDialog() {
        // With all data cleared there is no login, so the quota item's action opens LoginActivity.
        AppData.INSTANCE.clearAllData();
        Activity host = start(MyBillActivity.class);
        // Without attributes the item takes the lady role; qsi_isLady set to false gives the
        // gentleman role.
        QuotaStartItemLayout lady = new QuotaStartItemLayout(host);
        assertEquals("丽人额度", lady.dataBind.tvLabel.getText().toString());
        QuotaStartItemLayout gentleman = new QuotaStartItemLayout(host,
                Robolectric.buildAttributeSet().addAttribute(R.attr.qsi_isLady, "false").build());
        assertEquals("绅士额度", gentleman.dataBind.tvLabel.getText().toString());
        gentleman.dataBind.tvAction.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login("13800000006");
        gentleman.dataBind.tvAction.performClick();
        // Once logged in, the action opens the application dialog with the role's message.
        assertEquals("绅士额度为男性会员专享，\n女性会员请移步丽人额度", text(applicationDialog(host), R.id.ib_title));
        applicationDialog(host).findViewById(R.id.activation_de).performClick();
        // The activation_de button opens the large-loan page and closes the dialog.
        assertEquals(CommonWebViewActivity.PageType.LARGE_LOAN, largeLoanPage(host));
        assertNull(applicationDialog(host));
        lady.dataBind.tvAction.performClick();
        assertEquals("丽人额度为女性会员专享，\n男性会员请移步绅士额度", text(applicationDialog(host), R.id.ib_title));
        // The activation_cloaa button only closes the dialog and starts nothing.
        applicationDialog(host).findViewById(R.id.activation_cloaa).performClick();
        assertNull(applicationDialog(host));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void captchaDialogLoadsRefreshesOnTapAndHandsCodeAndKeyToItsListener() {
        // Holds the code and key that the confirm listener receives.
        String[] handed = new String[2];
        ImageVerifyCodeDialog dialog = new ImageVerifyCodeDialog(start(MyBillActivity.class), new ImageVerifyCodeDialog.ImgCodeListener() {
            @Override
            public void OnCancelClickListener(ImageVerifyCodeDialog fragment) {
                fragment.hide();
            }

            @Override
            public void OnConfirmClickListener(String imgCode, String key, ImageVerifyCodeDialog fragment) {
                handed[0] = imgCode;
                handed[1] = key;
            }
        });
        dialog.show();
        // Waits until the stub has issued exactly one captcha and its image is shown.
        TestSupport.await(() -> dialog.getView() != null && AccountRoutes.captchas.size() == 1
                && ((ImageView) dialog.getView().findViewById(R.id.captcha_image)).getDrawable() != null);
        ImageView image = dialog.getView().findViewById(R.id.captcha_image);
        Drawable first = image.getDrawable();
        String firstKey = AccountRoutes.captchas.keySet().iterator().next();
        // Tapping the image fetches a new captcha; the new key is the one that is not firstKey.
        image.performClick();
        TestSupport.await(() -> image.getDrawable() != first);
        String key = AccountRoutes.captchas.keySet().stream().filter(k -> !k.equals(firstKey)).findFirst().get();
        ((EditText) dialog.getView().findViewById(R.id.code_input)).setText(AccountRoutes.captchas.get(key));
        dialog.getView().findViewById(R.id.confirm_button).performClick();
        assertEquals(AccountRoutes.captchas.get(key) + " " + key, handed[0] + " " + handed[1]);
        dialog.getView().findViewById(R.id.cancel_button).performClick();
        // The cancel listener hides the dialog, so the wait ends once it is no longer added.
        TestSupport.await(() -> !dialog.isAdded());
    }

    @Test
    public void blockingDialogsClearTheDataAndCloseAllScreens() {
        // Both dialogs close every screen and clear the login; only the first has a screen to open
        // afterwards. The <br> in the second message is shown as a line break.
        DialogFragment[] dialogs = {CodeDliaFragment.newInstance("账号异常", LoginActivity.class),
                ErrerDialogFragment.newInstance("第一行<br>第二行", null)};
        String[] shown = {"账号异常", "第一行\n第二行"};
        for (int i = 0; i < dialogs.length; i++) {
            // Logs in again each round, because closing a dialog clears the token.
            TestSupport.login("13800000007");
            Activity host = start(MyBillActivity.class);
            dialogs[i].show(host.getFragmentManager(), "blocking");
            shadowOf(Looper.getMainLooper()).idle();
            View view = host.getFragmentManager().findFragmentByTag("blocking").getView();
            assertEquals(shown[i], text(view, R.id.ib_title));
            view.findViewById(R.id.activation_cloaa).performClick();
            assertTrue(host.isFinishing());
            assertEquals("", AppData.INSTANCE.getLoginToken());
            Intent next = shadowOf(host).getNextStartedActivity();
            // Only the first dialog starts LoginActivity; the second starts nothing.
            assertEquals(i == 0 ? LoginActivity.class.getName() : null, next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void cardRowAndProgressViewsApplyTheirAttributesAndSetters() {
        Activity host = start(MyBillActivity.class);
        // The name size is given as a dimension resource; the check below expects its pixel value
        // to be applied as sp.
        BankCardView card = new BankCardView(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.bcv_bankName, "招商银行").addAttribute(R.attr.bcv_bankNo, "**** 1234")
                .addAttribute(R.attr.bcv_bankNameColor, "@color/color_black_000000")
                .addAttribute(R.attr.bcv_bankNameSize, "@android:dimen/app_icon_size")
                .addAttribute(R.attr.bcv_cardIcon, "@mipmap/lred_k").build());
        TextView name = card.findViewById(R.id.bank_name);
        assertEquals("招商银行 **** 1234", name.getText() + " " + text(card, R.id.bank_no));
        assertEquals(host.getColor(R.color.color_black_000000), name.getCurrentTextColor());
        // The bank number keeps white, since no colour attribute is given for it.
        assertEquals(host.getColor(R.color.color_white_ffffff), ((TextView) card.findViewById(R.id.bank_no)).getCurrentTextColor());
        assertEquals(sp(host.getResources().getDimension(android.R.dimen.app_icon_size)), name.getTextSize(), 0.01f);
        assertNotNull(((ImageView) card.findViewById(R.id.bank_icon)).getDrawable());
        // refreshView replaces the name and the number shown.
        card.refreshView("工商银行", "**** 5678", R.mipmap.ssed_k, R.drawable.shape_dialog_bg_d0);
        assertEquals("工商银行 **** 5678", name.getText() + " " + text(card, R.id.bank_no));

        // The bottom line is hidden by its attribute, then shown by the setter.
        LineItemView row = new LineItemView(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.liv_titleText, "昵称").addAttribute(R.attr.liv_bottomLineVisible, "false")
                .addAttribute(R.attr.liv_leftIcon, "@mipmap/icon_xx").addAttribute(R.attr.liv_rightIcon, "@mipmap/icon_xx_red").build());
        assertEquals("昵称", text(row, R.id.title_text));
        assertNotNull(((ImageView) row.findViewById(R.id.left_icon)).getDrawable());
        assertEquals(View.GONE, row.findViewById(R.id.bottom_line).getVisibility());
        row.showOrHideBottomLine(true);
        assertEquals(View.VISIBLE, row.findViewById(R.id.bottom_line).getVisibility());

        // The setters set the text, colour, size (18, in sp) and image of the progress label.
        LargeQualificationTestProgressView progress = new LargeQualificationTestProgressView(host);
        progress.setText("资质检测中");
        progress.setTextColor(Color.RED);
        progress.setTextSize(18);
        progress.setImageResource(R.mipmap.icon_xx);
        TextView label = progress.findViewById(R.id.progress_text);
        assertEquals("资质检测中" + Color.RED, label.getText().toString() + label.getCurrentTextColor());
        assertEquals(sp(18), label.getTextSize(), 0.01f);
        assertNotNull(((ImageView) progress.findViewById(R.id.progress_image)).getDrawable());
    }

    @Test
    public void blockingDialogRestoredInANewProcessStillOpensItsScreen() {
        // A controller is kept because the screen is recreated below.
        ActivityController<MyBillActivity> host = controller(MyBillActivity.class);
        CodeDliaFragment.newInstance("账号异常", LoginActivity.class).show(host.get().getFragmentManager(), "blocking");
        shadowOf(Looper.getMainLooper()).idle();
        CodeDliaFragment.activityes = null; // a new process starts with the static unset
        host.recreate();
        // After the restore the static is unset, yet the restored dialog must still start
        // LoginActivity.
        host.get().getFragmentManager().findFragmentByTag("blocking").getView().findViewById(R.id.activation_cloaa).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quotaItemTakesTheLookOfTheRoleItIsSetTo() {
        // setRoleStatus(false) switches a lady item to the gentleman label.
        QuotaStartItemLayout item = new QuotaStartItemLayout(start(MyBillActivity.class));
        item.setRoleStatus(false);
        assertEquals("绅士额度", item.dataBind.tvLabel.getText().toString());
    }

    @Test
    public void applicationDialogStillAppliesAfterRotation() {
        TestSupport.login("13800000006");
        ActivityController<MyBillActivity> host = controller(MyBillActivity.class);
        new QuotaStartItemLayout(host.get()).dataBind.tvAction.performClick();
        // Idles the main looper so the dialog is added before the recreate.
        applicationDialog(host.get());
        host.recreate();
        // The dialog restored after the rotation must still open the large-loan page.
        applicationDialog(host.get()).findViewById(R.id.activation_de).performClick();
        assertEquals(CommonWebViewActivity.PageType.LARGE_LOAN, largeLoanPage(host.get()));
    }

    @Test
    public void agreementOfALaterLoanScreenIsBuiltOnThatScreenAndSurvivesRotation() {
        account.agreed = false;
        open(1);
        awaitAgreement();
        // Ends the first loan screen, so the one open(1) starts next becomes started.get(0).
        started.remove(0).pause().stop().destroy();
        open(1);
        awaitAgreement();
        ViewGroup web = agreement().getView().findViewById(R.id.web_view_container);
        // The agreement's WebView must be built on the current loan screen, not on the one that
        // was destroyed.
        assertEquals(loan, web.getChildAt(0).getContext());
        // The stub now reports agreement, yet the dialog must still come back after the recreate.
        account.agreed = true;
        started.get(0).recreate();
        loan = (LoanActivity) started.get(0).get();
        awaitAgreement();
    }

    @Test
    public void captchaDialogSurvivesRotationAndALaterScreenGetsItsOwn() {
        ActivityController<MyBillActivity> first = controller(MyBillActivity.class);
        // The dialog is shown, and the looper is run so it is added before the recreate.
        ImageVerifyCodeDialog.create(first.get()).show();
        shadowOf(Looper.getMainLooper()).idle();
        first.recreate();
        TestSupport.await(() -> captchaImage(first.get()) != null);
        // Removed from started before being destroyed, so tearDown does not destroy it a second
        // time.
        started.remove(first);
        first.pause().stop().destroy();
        // A second screen must get a dialog of its own that loads an image.
        MyBillActivity second = start(MyBillActivity.class);
        ImageVerifyCodeDialog.create(second).show();
        TestSupport.await(() -> captchaImage(second) != null);
    }

    /**
     * Replaces the account's payment object; Gson stores a null value as a JSON null.
     */
    private void payment(String repaymentAmount, String currentRepaymentAmount, String currentDueTime) {
        JsonObject payment = new JsonObject();
        payment.addProperty("repaymentAmount", repaymentAmount);
        payment.addProperty("currentRepaymentAmount", currentRepaymentAmount);
        payment.addProperty("currentDueTime", currentDueTime);
        account.loan.add("payment", payment);
    }

    /**
     * Clearing the holder keeps the new screen from starting with an entity that an earlier screen
     * held; the wait returns the page once its view exists.
     */
    private Fragment open(int homeType) {
        account.loan.addProperty("homeType", homeType);
        LoanEntityHolder.holder = null;
        loan = start(LoanActivity.class);
        TestSupport.await(() -> page() != null && page().getView() != null);
        return page();
    }

    private Fragment page() {
        // Null until the loan screen has added its page.
        return loan.getSupportFragmentManager().findFragmentById(R.id.loan_container);
    }

    private void awaitAgreement() {
        TestSupport.await(() -> agreement() != null && agreement().getView() != null);
    }

    private WebViewDialog agreement() {
        return (WebViewDialog) loan.getSupportFragmentManager().findFragmentByTag("webview");
    }

    private <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /**
     * Fills the template URL's tokenkey, isVipkey and daykey placeholders with the login token,
     * the member status and the days.
     */
    private String template(String memberStatus, String days) {
        return CommonWebViewActivity.pages.templateUrl.replace("tokenkey", AppData.INSTANCE.getLoginToken())
                .replace("isVipkey", memberStatus).replace("daykey", days);
    }

    private void assertOpensLoanSite(String title) {
        // Peeks first, so the wait does not use up the intent that getNextStartedActivity then
        // takes.
        TestSupport.await(() -> shadowOf(loan).peekNextStartedActivity() != null);
        Intent intent = shadowOf(loan).getNextStartedActivity();
        // The loan site's address ends with the stub account's id.
        assertTrue(intent.getStringExtra("url").endsWith(":18080/ddq/index?accountId=" + account.accountId));
        // Starts the site's activity with that intent to check that its toolbar is shown with the
        // given title.
        View toolbar = start(CommonWebViewActivity.class, intent).findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(title, text(toolbar, R.id.toolbar_title));
    }

    private <T extends Activity> ActivityController<T> controller(Class<T> type) {
        // Used where a test recreates the screen, which needs the controller.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        started.add(controller);
        return controller;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The address the large-loan page that the activity started loads. */
    private static String largeLoanPage(Activity from) {
        // Takes the next started intent and checks it goes to the large-loan page.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LargeLoanWebViewAvtivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LargeLoanWebViewAvtivity> page = Robolectric.buildActivity(LargeLoanWebViewAvtivity.class, intent).setup();
        ViewGroup container = page.get().findViewById(R.id.web_container);
        // The page's WebView is the first child of its container; its last loaded URL is returned.
        String url = shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
        // This page is not recorded in started, so it is ended here.
        page.pause().stop().destroy();
        return url;
    }

    private static void clickTab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(index).performClick();
    }

    private static Fragment tab(MainActivity main, Class<? extends Fragment> type) {
        // Returns the first fragment of that type among MainActivity's fragments; get() fails when
        // there is none.
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static String loaded(Fragment page) {
        ViewGroup container = page.getView().findViewById(R.id.web_container);
        // The page's HomeWebViewLayout wraps the WebView whose last loaded URL is read.
        return shadowOf(((HomeWebViewLayout) container.getChildAt(0)).getmKCWebView()).getLastLoadedUrl();
    }

    private static View applicationDialog(Activity host) {
        // Idles the main looper first so pending fragment adds and removes are applied; a
        // dismissed dialog gives null.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Fragment dialog = host.getFragmentManager().findFragmentByTag("QuotaStartApplicationDialog");
        return dialog == null ? null : dialog.getView();
    }

    /** The captcha the dialog on the screen shows, once loaded. */
    private static Drawable captchaImage(MyBillActivity host) {
        android.support.v4.app.Fragment dialog = host.getSupportFragmentManager().findFragmentByTag("imgCode");
        // Null until the dialog is added and has a view.
        return dialog == null || dialog.getView() == null ? null
                : ((ImageView) dialog.getView().findViewById(R.id.captcha_image)).getDrawable();
    }

    private void assertSize(View page, int width, int height) {
        View card = page.findViewById(R.id.background_view);
        // Compares both sizes as one "WxH" string, so a failure shows width and height together.
        assertEquals(width + "x" + height, card.getLayoutParams().width + "x" + card.getLayoutParams().height);
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: at density 2, 40dp gives 80.5, cut to 80.
        return (int) (dp * metrics.density + 0.5f);
    }

    private float sp(float value) {
        // Converts using the display's scaled density, as text sizes given in sp are.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, metrics);
    }

    private static String detail(View view) {
        // Joins the three values with spaces, in the order the bill detail test expects.
        return text(view, R.id.tv_repayment_amount) + " " + text(view, R.id.tv_due_date) + " " + text(view, R.id.tv_current_amount);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
