/*
 * Exercises the input-collection agent through a real LoginActivity. Typing into a field builds
 * one pending point that holds every intermediate value. That point is written as a JSON array to
 * preferences when another field is typed into. The tests also check how failed points merge into
 * the stored array and how the page name is found from a view's context. CollectionState's static
 * data map is cleared before and after each test so no pending point from another test is flushed
 * into the store.
 */
package com.altevia.stj_app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;

import com.altevia.hbcollection.buryingPoint.AlteviaAgent;
import com.altevia.hbcollection.buryingPoint.DataSaver;
import com.altevia.hbcollection.config.CollectionState;
import com.altevia.hbcollection.utils.PrefsStore;
import com.altevia.stj_app.views.login.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuryingPointTest {
    private ActivityController<LoginActivity> login;
    private EditText phone;
    private EditText code;

    @Before
    public void openLogin() {
        TestSupport.server();
        CollectionState.setDataMap(null);
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        phone = login.get().findViewById(R.id.et_phone);
        code = login.get().findViewById(R.id.et_code);
    }

    @After
    public void closeLogin() {
        login.pause().stop().destroy();
        CollectionState.setDataMap(null);
    }

    @Test
    public void loginInputIsGatheredInOnePointPerFieldAndStoredWhenAnotherFieldIsTyped() throws Exception {
        long before = System.currentTimeMillis();
        type(phone, "138");
        // Typing into one field alone stores nothing; its point is still pending.
        assertEquals("", stored());

        // Typing into the code field flushes the phone field's point as the only stored entry.
        type(code, "52");
        JSONArray points = new JSONArray(stored());
        assertEquals(1, points.length());
        JSONObject mobile = points.getJSONObject(0);
        assertEquals("mobile", mobile.getString("key"));
        assertEquals("", mobile.getString("type"));
        assertEquals(LoginActivity.class.getCanonicalName(), mobile.getString("view"));
        // There is one entry per keystroke: typing 1, 3, 8 records the text after each, giving 1,
        // 13, 138.
        assertEquals("[\"1\",\"13\",\"138\"]", mobile.getJSONArray("value").toString());
        assertEquals("LinearLayout[0]/AppCompatEditText[1]", mobile.getString("path"));
        // viewId is the path's UTF-8 bytes encoded in Base64 without line breaks.
        assertEquals(Base64.encodeToString("LinearLayout[0]/AppCompatEditText[1]".getBytes("UTF-8"), Base64.NO_WRAP),
                mobile.getString("viewId"));
        assertTrue(mobile.getLong("") >= before);

        // Typing into a third field flushes the code point, appended after the first.
        type(login.get().findViewById(R.id.et_captcha), "0");
        points = new JSONArray(stored());
        assertEquals(2, points.length());
        assertEquals("code", points.getJSONObject(1).getString("key"));
        assertEquals("[\"5\",\"52\"]", points.getJSONObject(1).getJSONArray("value").toString());
    }

    @Test
    public void failedPointsAreAppendedToWhatIsStored() throws Exception {
        // With nothing stored yet, the saved failed points become the whole stored array.
        DataSaver.saveFailedPoints(new JSONArray("[{\"key\":\"a\"}]"));
        assertEquals("[{\"key\":\"a\"}]", stored());

        type(phone, "1");
        type(code, "5");
        // The expected order is the earlier failed point, then the mobile point flushed by typing
        // the code, then the new failed point. Both writers therefore append rather than replace.
        DataSaver.saveFailedPoints(new JSONArray("[{\"key\":\"b\"}]"));
        JSONArray points = new JSONArray(stored());
        assertEquals(3, points.length());
        assertEquals("a", points.getJSONObject(0).getString("key"));
        assertEquals("mobile", points.getJSONObject(1).getString("key"));
        assertEquals("b", points.getJSONObject(2).getString("key"));
    }

    @Test
    public void pageNameIsTheActivityOfTheView() {
        LoginActivity activity = login.get();
        String name = LoginActivity.class.getCanonicalName();
        assertEquals(name, AlteviaAgent.getPageName(phone));
        // A theme wrapper around the activity is unwrapped to find it. A wrapper around the
        // application has no activity and gives an empty name.
        assertEquals(name, AlteviaAgent.getPageName(new View(new ContextThemeWrapper(activity, 0))));
        assertEquals("", AlteviaAgent.getPageName(new View(new ContextThemeWrapper(activity.getApplication(), 0))));

        // a view on a bare context is named by the activity on top of the running task
        Context bare = activity.getBaseContext();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, LoginActivity.class);
        // With the running task list set to one task whose top is LoginActivity, a view on the
        // bare base context is named after it.
        shadowOf((ActivityManager) bare.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        assertEquals(name, AlteviaAgent.getPageName(new View(bare)));
    }

    @Test
    public void viewsOnAThemedContextAreCollectedUnderTheirActivity() throws Exception {
        Context themed = new ContextThemeWrapper(login.get(), 0);
        EditText field = new EditText(themed);
        // setKey gives the field the key its point is stored under.
        AlteviaAgent.setKey(field, "nickname");
        type(field, "7");
        // A custom change flushes the pending field point into the store and becomes the pending
        // data itself, keyed by its event name.
        AlteviaAgent.onCustomizeChange(new View(themed), "tap", "1");
        assertEquals("nickname", new JSONArray(stored()).getJSONObject(0).getString("key"));
        assertEquals("tap", CollectionState.getDataMap().get("key"));
    }

    /** Types the text one character at a time, as a person does. */
    private static void type(EditText field, String text) {
        // Appending per character fires a text change for each one, which is what builds the
        // per-keystroke value history.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private static String stored() {
        // Missing data reads as an empty string, which the first assertions rely on.
        return PrefsStore.getInstance(CollectionState.context).getString("burying_point_data", "");
    }
}
