/*
 * Checks that each GlobalConfig constant holds the value set in the test build's manifest
 * meta-data, with the server and web view URLs pointing at the local stub server.
 */
package com.altevia.stj_app;

import com.altevia.lib_http.config.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GlobalConfigTest {

    @Test
    public void valuesComeFromTheManifestMetaData() {
        assertEquals("stj_android", GlobalConfig.CLIENT_APP_UMENG_CHANNEL);
        assertEquals("", GlobalConfig.CLIENT_APP_UMENG_APPKEY);
        assertEquals("http://127.0.0.1:18080/", GlobalConfig.SERVER_URL);
        assertEquals("http://127.0.0.1:18080/", GlobalConfig.SERVER_MALL_URL);
        assertEquals("http://127.0.0.1:18080/", GlobalConfig.SERVER_WV_URL);
        // The VIP info URL equals the web view base with vip/ appended.
        assertEquals("http://127.0.0.1:18080/vip/", GlobalConfig.SERVER_WV_VIP_INFO_URL);
        assertEquals("stj", GlobalConfig.OUTLINK_VALUE);
        assertEquals("http://127.0.0.1:18080/webview/#/xieyi?client=android", GlobalConfig.H5_REGISTER_POROTOROL_URL);
    }
}
