/*
 * Tests the message centre against notices published to the stub's NoticeRoutes. MessageActivity
 * shows the newest title of each kind with red dots, SystemNoticeActivity lists the system
 * notices, and the rows start the bill and chat screens. Dot state is kept between openings
 * through counts stored in SharedPreUtils, so several tests open the centre repeatedly and
 * compare. Every activity started through start has its controller recorded so destroyStarted can
 * tear them all down after the test.
 */
package com.altevia.stj_app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.altevia.lib_common.util.SharedPreUtils;
import com.altevia.stj_app.views.huanxin.LoginHuanXinActivity;
import com.altevia.stj_app.views.mine.MyOrderActivity;
import com.altevia.stj_app.views.msg.BillOrderInfoActivity;
import com.altevia.stj_app.views.msg.MessageActivity;
import com.altevia.stj_app.views.msg.SystemNoticeActivity;
import com.altevia.stub.NoticeRoutes;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyStarted() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void loadShowsNewestTitlesAndRedDotsFollowStoredCounts() {
        TestSupport.server();
        TestSupport.login("13800000001");
        NoticeRoutes.publish(NoticeRoutes.SYSTEM, "系统维护", "今晚维护", null);
        NoticeRoutes.publish(NoticeRoutes.SYSTEM, "新功能上线", "记账更新", null);
        NoticeRoutes.publish(NoticeRoutes.XIAO_WEI, "小微来信", "账单已出", null);

        MessageActivity first = openMessages();
        // Each title shows the newest notice of its kind, here the second system notice published.
        assertEquals("新功能上线", text(first, R.id.system_title));
        assertEquals("小微来信", text(first, R.id.xiao_wei_title));
        assertDots(first, View.VISIBLE, View.VISIBLE);
        // The stored counts are the list sizes seen: 2 system notices and 1 xiaoWei notice.
        assertEquals("2", SharedPreUtils.getInstance().getValue("systemCount", "0"));
        assertEquals("1", SharedPreUtils.getInstance().getValue("xiaoWeiCount", "0"));

        // same list, rows never opened: the dots stay
        assertDots(openMessages(), View.VISIBLE, View.VISIBLE);
    }

    @Test
    public void tappingTheSystemRowClearsItsDotForGoodUntilTheListGrows() {
        TestSupport.server();
        TestSupport.login("13800000001");
        NoticeRoutes.publish(NoticeRoutes.SYSTEM, "系统维护", "今晚维护", null);
        NoticeRoutes.publish(NoticeRoutes.XIAO_WEI, "小微来信", "账单已出", null);
        // The first opening stores the counts; the second loads the same list before the row is
        // tapped.
        openMessages();
        MessageActivity second = openMessages();
        second.findViewById(R.id.system_notice_row).performClick();
        // Tapping clears the system dot at once on this screen.
        assertEquals(View.GONE, second.findViewById(R.id.system_red_dot).getVisibility());

        // A fresh opening with the same list keeps that dot cleared while the other dot is
        // untouched.
        assertDots(openMessages(), View.GONE, View.VISIBLE);

        NoticeRoutes.publish(NoticeRoutes.SYSTEM, "新功能上线", "记账更新", null);
        MessageActivity grown = openMessages();
        assertEquals("新功能上线", text(grown, R.id.system_title));
        // One more system notice makes the count differ from the stored one, so the dot returns.
        // It stays on the next opening because the row was not tapped again.
        assertDots(grown, View.VISIBLE, View.VISIBLE);
        assertDots(openMessages(), View.VISIBLE, View.VISIBLE);
    }

    @Test
    public void rowsOpenSystemNoticesBillsAndChat() {
        TestSupport.server();
        TestSupport.login("13800000001");
        String image = "http://127.0.0.1:18080/img/notice.png";
        NoticeRoutes.publish(NoticeRoutes.SYSTEM, "系统维护", "今晚维护", image);
        NoticeRoutes.publish(NoticeRoutes.SYSTEM, "新功能上线", "记账更新", null);
        NoticeRoutes.publish(NoticeRoutes.XIAO_WEI, "小微来信", "账单已出", null);
        MessageActivity messages = openMessages();

        messages.findViewById(R.id.system_notice_row).performClick();
        // The row click only records the intent; the test starts the notice screen from that
        // intent itself.
        SystemNoticeActivity notices = start(SystemNoticeActivity.class, shadowOf(messages).getNextStartedActivity());
        XRecyclerView list = notices.findViewById(R.id.recycler_view);
        // Both system notices are listed, newest first, and the xiaoWei notice is not.
        assertEquals(2, list.getAdapter().getItemCount());
        View newest = item(list, 0);
        View oldest = item(list, 1);
        assertEquals("新功能上线", text(newest, R.id.tv_sys_title));
        assertEquals("记账更新", text(newest, R.id.tv_sys_content));
        assertEquals("系统维护", text(oldest, R.id.tv_sys_title));
        assertEquals("今晚维护", text(oldest, R.id.tv_sys_content));
        // The date is formatted as year-month-day hours:minutes.
        assertTrue(text(oldest, R.id.tv_sys_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        SimpleDraweeView picture = oldest.findViewById(R.id.iv_sys_notice_img);
        // The image view's controller description is checked for the notice's image URL.
        assertTrue(String.valueOf(picture.getController()).contains(image));
        assertEquals(View.GONE, notices.findViewById(R.id.empty_view).getVisibility());

        // Refresh and load more must end at once, leaving neither state set.
        list.refresh();
        assertFalse(list.isRefreshing());
        list.loadMore();
        assertFalse(list.isLoadingMore());

        messages.findViewById(R.id.bill_order_row).performClick();
        assertEquals(BillOrderInfoActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());

        messages.findViewById(R.id.login_huan_xin_row).performClick();
        Intent chat = shadowOf(messages).getNextStartedActivity();
        assertEquals(LoginHuanXinActivity.class.getName(), chat.getComponent().getClassName());
        // The -1 defaults make a missing extra fail the check instead of passing as 0.
        assertEquals(0, chat.getIntExtra("img_selected", -1));
        assertEquals(2, chat.getIntExtra("message_to", -1));
    }

    @Test
    public void systemNoticesWithoutNoticesShowTheEmptyView() {
        TestSupport.server();
        TestSupport.login("13800000001");
        NoticeRoutes.publish(NoticeRoutes.XIAO_WEI, "小微来信", "账单已出", null);
        MessageActivity messages = openMessages();
        // Without system notices the row shows the placeholder title and no dot.
        assertEquals("暂无公告", text(messages, R.id.system_title));
        assertDots(messages, View.GONE, View.VISIBLE);

        messages.findViewById(R.id.system_notice_row).performClick();
        SystemNoticeActivity notices = start(SystemNoticeActivity.class, shadowOf(messages).getNextStartedActivity());
        // The notice screen swaps the list for its empty view.
        assertEquals(View.VISIBLE, notices.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, notices.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void systemNoticesStayWhenTheScreenIsRecreated() {
        TestSupport.server();
        TestSupport.login("13800000001");
        NoticeRoutes.publish(NoticeRoutes.SYSTEM, "系统维护", "今晚维护", null);
        MessageActivity messages = openMessages();
        messages.findViewById(R.id.system_notice_row).performClick();
        // Built directly because recreate needs the controller; it is still added to started for
        // teardown.
        ActivityController<SystemNoticeActivity> notices =
                Robolectric.buildActivity(SystemNoticeActivity.class, shadowOf(messages).getNextStartedActivity()).setup();
        started.add(notices);
        // After recreate the new instance must still show the single notice, not the empty view.
        notices.recreate();
        assertEquals(View.GONE, notices.get().findViewById(R.id.empty_view).getVisibility());
        assertEquals(1, ((XRecyclerView) notices.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void failedLoadHidesTheLoadingDialogAndToastsTheMessage() {
        TestSupport.server();
        NoticeRoutes.publish(NoticeRoutes.SYSTEM, "系统维护", "今晚维护", null);
        // No login is made here, so the load fails with the stub's answer for a request without a
        // login.
        MessageActivity messages = start(MessageActivity.class, null);
        // The loading dialog is up as soon as the screen is set up.
        assertNotNull(ShadowDialog.getLatestDialog());
        TestSupport.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The failure path must still hide the dialog, and the title falls back to the
        // placeholder.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("暂无公告", text(messages, R.id.system_title));
    }

    @Test
    public void billAndOrderScreensShowTheirTitlesAndCloseOnBack() {
        assertTitledAndClosesOnBack(BillOrderInfoActivity.class, "账单信息");
        assertTitledAndClosesOnBack(MyOrderActivity.class, "我的订单");
    }

    private void assertTitledAndClosesOnBack(Class<? extends Activity> type, String title) {
        Activity activity = start(type, null);
        assertEquals(title, text(activity, R.id.toolbar_title));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation button sits in the toolbar as an ImageButton child, and clicking it must
        // finish the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    /** Opens the message centre and waits until its notice list has loaded. */
    private MessageActivity openMessages() {
        MessageActivity activity = start(MessageActivity.class, null);
        // This relies on the loading dialog being the most recent dialog; its hiding marks the end
        // of the load.
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static View item(RecyclerView list, int position) {
        // A fixed 1080 by 4000 measure and layout makes the list create its rows. Before a layout
        // there is no view holder to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertDots(Activity activity, int system, int xiaoWei) {
        assertEquals(system, activity.findViewById(R.id.system_red_dot).getVisibility());
        assertEquals(xiaoWei, activity.findViewById(R.id.xiao_wei_red_dot).getVisibility());
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view covers the whole window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
