/*
 * Checks the generated data-binding mapper through DataBindingUtil. Inflating a layout yields its
 * binding class with fields wired to the views, and a view's tag selects the binding on bind. A
 * tag that names another layout, or no tag at all, is rejected, and BR ids convert to variable
 * names. bind reaches the library's non-public three-argument bind by reflection so a layout id
 * can be passed explicitly.
 */
package com.altevia.stj_app;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.altevia.lib_common.databinding.FragmentWebviewContentBinding;
import com.altevia.stj_app.databinding.FragmentQuotaNormalBill1Binding;
import com.altevia.stj_app.databinding.FragmentQuotaNormalBillBinding;
import com.altevia.stj_app.databinding.LineItemViewBinding;
import com.altevia.stj_app.databinding.MainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void inflatesABoundLayoutIntoItsBinding() {
        MainBinding main = DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
        // The binding field and the view found by id are the same object, and the root maps back
        // to the binding.
        assertSame(main.getRoot().findViewById(R.id.main_tabs), main.mainTabs);
        assertSame(main, DataBindingUtil.getBinding(main.getRoot()));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // With attachToParent true the views land in parent, so a lookup from parent finds the
        // field's view.
        LineItemViewBinding item = DataBindingUtil.inflate(inflater, R.layout.view_line_item, parent, true);
        assertSame(parent.findViewById(R.id.title_text), item.titleText);

        // A layout from another module resolves to that module's binding class.
        ViewDataBinding web = DataBindingUtil.inflate(inflater,
                com.zhx.lib_http.R.layout.fragment_webview_content, null, false);
        assertTrue(web instanceof FragmentWebviewContentBinding);
    }

    /** The library's own hand-off of a view and a layout id to the mapper. */
    private static void bind(View view, int layoutId) throws Exception {
        Method bind = DataBindingUtil.class.getDeclaredMethod("bind", DataBindingComponent.class, View.class, int.class);
        // The method is not public, so access must be granted before invoking it.
        bind.setAccessible(true);
        try {
            bind.invoke(null, null, view, layoutId);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers catch the mapper's own exception types.
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void aWrongOrMissingTagFails() throws Exception {
        View bill1 = inflater.inflate(R.layout.fragment_quota_normal_bill_1, null, false);
        try {
            // The view's tag names the _1 layout while the id passed is the other layout, so the
            // mapper rejects it and the message shows both.
            bind(bill1, R.layout.fragment_quota_normal_bill);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for fragment_quota_normal_bill is invalid. Received: layout/fragment_quota_normal_bill_1_0",
                    e.getMessage());
        }
        // Without a tag the failure is a plain RuntimeException, not the IllegalArgumentException
        // of a wrong tag.
        bill1.setTag(null);
        try {
            bind(bill1, R.layout.fragment_quota_normal_bill_1);
            fail();
        } catch (RuntimeException e) {
            assertFalse(e instanceof IllegalArgumentException);
            assertEquals("view must have a tag", e.getMessage());
        }
    }

    @Test
    public void layoutIdsAndVariableNamesAnswerAsTheMapperSays() {
        // The one-argument bind reads the layout from the view's tag, so each inflated view gets
        // its own binding class.
        ViewDataBinding bill1 = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_quota_normal_bill_1, null));
        ViewDataBinding bill = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_quota_normal_bill, null));
        assertTrue(bill1 instanceof FragmentQuotaNormalBill1Binding);
        assertTrue(bill instanceof FragmentQuotaNormalBillBinding);
        View unknown = new View(RuntimeEnvironment.getApplication());
        // A well-formed tag for a layout the mapper does not know is refused as not a binding
        // layout.
        unknown.setTag("layout/no_such_layout_0");
        try {
            DataBindingUtil.bind(unknown);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("View is not a binding layout"));
        }

        // Id 0 maps to _all. Ids with no variable, here 8 and -1, give null rather than throwing.
        assertEquals("_all", DataBindingUtil.convertBrIdToString(0));
        assertEquals("name", DataBindingUtil.convertBrIdToString(5));
        assertEquals("versionNo", DataBindingUtil.convertBrIdToString(7));
        assertNull(DataBindingUtil.convertBrIdToString(8));
        assertNull(DataBindingUtil.convertBrIdToString(-1));
    }
}
