/*
 * Robolectric tests for the AppData singleton. They check that setters persist to the "app_data"
 * preferences, that some keys are scoped to the account id, which fields clearAllData resets and
 * which it keeps, the small-amount flag, and the once-a-day phone permission prompt. INSTANCE is
 * one object shared by every test, so tearDown resets authController, a value that clearAllData
 * leaves alone.
 */
package com.altevia.lib_common.config;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {
    /**
     * The same singleton the app uses, not a fresh instance, so state set in one test can carry
     * into the next.
     */
    private final AppData data = AppData.INSTANCE;

    @After
    public void tearDown() {
        data.setAuthController(0);
    }

    /** The app's store as a later start of the app reads it from disk. */
    private static SharedPreferences stored() {
        // Reads the file directly, so assertions check what was persisted rather than only what
        // the object holds in memory.
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    @Test
    public void keepsWhatItIsGivenInTheAppStore() {
        data.setLoginToken("tk1");
        data.setUserAccountId("ac1");
        data.setIsShowBill("1");
        data.setForceCharge(true);
        data.setShowPrivacyDialog();
        assertEquals("tk1", stored().getString("login_token", null));
        assertEquals("ac1", stored().getString("account_id", null));
        assertEquals("1", stored().getString("key_show_bill", null));
        // Booleans are stored as the strings "true" and "false", which is why they are read back
        // with getString.
        assertEquals("true", stored().getString("key_force_charge", null));
        assertEquals("true", stored().getString("key_show_privacy_dialog", null));
        assertTrue(data.isForceCharge() && data.getShowPrivacyDialog());
    }

    @Test
    public void perAccountKeysFollowTheAccountId() {
        data.setUserAccountId("ac1");
        data.setIsShowNewUser("1");
        data.setSleepTimeRecommend("22:00");
        // Switching to ac2 hides values written under ac1, which read as "", and switching back to
        // ac1 brings them back, so these keys include the account id.
        data.setUserAccountId("ac2");
        assertEquals("", data.getIsShowNewUser());
        assertEquals("", data.getSleepTimeRecommend());
        data.setUserAccountId("ac1");
        assertEquals("1", data.getIsShowNewUser());
        assertEquals("22:00", data.getSleepTimeRecommend());
    }

    @Test
    public void clearAllDataResetsExactlyTheFieldsItNames() {
        data.setUserAccountId("ac1");
        data.setIsShowNewUser("1");
        data.setLoginName("13800000001");
        data.setLoginToken("tk1");
        data.setIsShowHome("1");
        data.setloan("1");
        data.setClientVersion("1.0.0");
        data.setLoginHuanXin(true);
        data.setForceCharge(true);
        data.setVipCheckStatus("1");
        data.setIsShowBill("1");
        data.setUserGuidePassed();
        data.setShowPrivacyDialog();
        data.setTabInfoList("[]");
        data.setAuthController(1);

        // Afterwards the first block of values is reset to "" or false, while the second block
        // keeps its values.
        data.clearAllData();

        assertEquals("", data.getLoginName());
        assertEquals("", data.getLoginToken());
        assertEquals("", data.getIsShowHome());
        assertEquals("", data.getloan());
        assertEquals("", data.getUserAccountId());
        assertEquals("", data.getClientVersion());
        assertFalse(data.isLoginHuanXin());
        assertFalse(data.isForceCharge());
        assertEquals("", data.isVipCheckStatus());

        assertEquals("1", data.getIsShowBill());
        assertTrue(data.getUserGuidePassed());
        assertTrue(data.getShowPrivacyDialog());
        assertEquals("[]", data.getTabInfoList());
        assertEquals(1, data.getAuthController());
        // The new-user flag stored under ac1 is still there after the clear: clearAllData resets
        // the account id but not the keys already written under it.
        data.setUserAccountId("ac1");
        assertEquals("1", data.getIsShowNewUser());
    }

    @Test
    public void onlyAStoredSpecialMerchantFlagMakesASpecialMerchant() {
        // With nothing stored the flag is false; storing "1" makes it true.
        assertFalse(data.isForSmallAmount());
        data.setForSmallAmount("1");
        assertTrue(data.isForSmallAmount());
    }

    @Test
    public void phonePermissionIsAskedAgainOnlyOnAnotherDay() {
        // With no stored date the app asks. Storing today stops it asking, and a date one day back
        // in yyyy-MM-dd format makes it ask again, so the comparison is by calendar day.
        assertTrue(AppData.getIsGetPhonePermission());
        data.setUserPhonePermission();
        assertFalse(AppData.getIsGetPhonePermission());
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        // commit writes synchronously, so the static getter sees the back-dated value straight
        // away.
        stored().edit().putString("user_phone_permission", yesterday).commit();
        assertTrue(AppData.getIsGetPhonePermission());
    }
}
