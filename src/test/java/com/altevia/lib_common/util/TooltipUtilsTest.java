/*
 * Robolectric tests for TooltipUtils dialogs and toasts, run against a real activity that setUp
 * builds and tearDown destroys. The dialog tests look up views by lib_common layout ids and check
 * text, visibility, and which button code reaches the shared record listener through the clicks
 * list. The toast test checks that two toast calls reuse one Toast object.
 */
package com.altevia.lib_common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.altevia.lib_common.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TooltipUtilsTest {
    private ActivityController<Activity> controller;
    private Activity activity;
    /**
     * An instance field, and JUnit creates a new test instance for each test method, so every test
     * starts with an empty list.
     */
    private final List<Integer> clicks = new ArrayList<>();
    /**
     * Serves as both the positive and the negative listener, so the recorded which value is what
     * tells the two buttons apart.
     */
    private final DialogInterface.OnClickListener record = (dialog, which) -> clicks.add(which);

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so dialogs have a resumed activity window to
        // attach to.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Drives the activity through pause, stop and destroy, so each test ends with it fully
        // torn down.
        controller.pause().stop().destroy();
    }

    private static String text(AlertDialog dialog, int id) {
        // Casts the found view to TextView, so it only works for ids that belong to text views.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int visibility(AlertDialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    @Test
    public void aTitleOnlyDialogShowsItAsTheBodyUnderTheDefaultTitle() {
        // A title with a null message: the given title moves into the message view, and the title
        // view shows the default hint string.
        AlertDialog dialog = TooltipUtils.showDialog(activity, "确定要退出吗?", null, null, "确定");
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_info_title_hint), text(dialog, R.id.tv_alert_dialog_msg_title));
        assertEquals("确定要退出吗?", text(dialog, R.id.tv_alert_dialog_msg_msg));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.tv_alert_dialog_msg_msg));
    }

    @Test
    public void anEmptyButtonTextHidesTheOkButton() {
        // An empty button text hides the OK button entirely.
        AlertDialog hidden = TooltipUtils.showDialog(activity, "提示", "", record, record, "");
        assertEquals(View.GONE, visibility(hidden, R.id.btn_alert_dialog_msg_ok));

        // A null message with a non-empty button text still shows the button with that text.
        AlertDialog shown = TooltipUtils.showDialog(activity, "提示", null, record, record, "好的");
        assertEquals("好的", text(shown, R.id.btn_alert_dialog_msg_ok));
        // Clicking OK reports BUTTON_POSITIVE to the listener and dismisses the dialog.
        shown.findViewById(R.id.btn_alert_dialog_msg_ok).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertFalse(shown.isShowing());
    }

    @Test
    public void theCloseViewCallsTheNegativeListener() {
        AlertDialog dialog = TooltipUtils.showDialog(activity, "提示", "内容", record, record, "确定");
        // The close view acts as the negative button: one BUTTON_NEGATIVE click is recorded and
        // the dialog closes.
        dialog.findViewById(R.id.ll_alert_dialog_close).performClick();
        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(0));
        assertFalse(dialog.isShowing());

        // Passing false as the last flag hides the close view.
        AlertDialog noClose = TooltipUtils.showDialogIOS(activity, "提示", "内容", 0, record, record, "确定",
                true, true, false);
        assertEquals(View.GONE, visibility(noClose, R.id.ll_alert_dialog_close));
        // Cancelling adds no click, so the count stays at the single click recorded earlier.
        noClose.cancel();
        assertEquals(1, clicks.size());
    }

    @Test
    public void toastsReuseOneToast() {
        TooltipUtils.showToastS("第一条");
        TooltipUtils.showToastL("第二条");
        // Toasts are posted to the main looper, so it is run until idle before the shown toasts
        // are read.
        shadowOf(activity.getMainLooper()).idle();
        List<Toast> shown = shadowOf(activity.getApplication()).getShownToasts();
        assertEquals(2, shown.size());
        // assertSame proves the same Toast instance was shown both times, now carrying the second
        // call's text and long duration.
        assertSame(shown.get(0), shown.get(1));
        assertEquals("第二条", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, shown.get(1).getDuration());
    }
}
