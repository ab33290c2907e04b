package com.altevia.stj_app;

import android.support.v4.app.Fragment;
import android.view.View;

import com.altevia.lib_common.config.AppData;
import com.altevia.stj_app.views.MainActivity;
import com.altevia.stj_app.widget.PrivacyDialogFrgment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartShowsPrivacyDialogAndAgreeingStoresConsent() {
        TestSupport.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment dialog = controller.get().getSupportFragmentManager().findFragmentByTag("PrivacyDialogFrgment");
        assertTrue(dialog instanceof PrivacyDialogFrgment);
        dialog.getView().findViewById(R.id.ib_ok).performClick();
        assertTrue(AppData.INSTANCE.getShowPrivacyDialog());
        controller.pause().stop().destroy();

        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(again.get().getSupportFragmentManager().findFragmentByTag("PrivacyDialogFrgment"));
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.main_tabs).getVisibility());
        again.pause().stop().destroy();
    }
}
