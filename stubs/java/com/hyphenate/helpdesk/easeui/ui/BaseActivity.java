/*
 * Stand-in for the HuanXin help-desk SDK: the base activity of its chat screens.
 */
package com.hyphenate.helpdesk.easeui.ui;

import android.support.v7.app.AppCompatActivity;

/** Base of the chat activities. */
public class BaseActivity extends AppCompatActivity {
}
