/*
 * Drives real API observables through RetrofitUtils.toSubscribe against the stub server and checks
 * what reaches the app's callbacks. call blocks until one of the two callbacks has stored a value,
 * so each test reads the outcome as a plain return value. appShelves is the shared sample request.
 * The tests cover the headers attached to each request, a non-success code that still arrives
 * through onSuccessful, and the failure texts produced by the CoreRoutes outage modes, which
 * tearDown puts back to NONE.
 */
package com.altevia.lib_http;

import com.altevia.lib_common.config.AppData;
import com.altevia.lib_http.base.NetRequestResult;
import com.altevia.lib_http.base.RetrofitUtils;
import com.altevia.stj_app.TestSupport;
import com.altevia.stj_app.api.AccountApi;
import com.altevia.stj_app.api.MineApi;
import com.altevia.stub.CoreRoutes;
import com.altevia.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    @After
    public void tearDown() {
        // outage is static, so a mode left set by one test would make the next test's requests
        // fail too.
        CoreRoutes.outage = CoreRoutes.Outage.NONE;
    }

    /** Sends the request as the app does; gives what reached onSuccessful, or the text onFaild got. */
    private static <T> Object call(Observable<T> request) {
        // An AtomicReference carries the value across threads because the callback may fire off
        // the test thread. await polls it until it is non-null, so a callback handed null would
        // not count as an answer.
        AtomicReference<Object> reached = new AtomicReference<>();
        RetrofitUtils.toSubscribe(request, new RetrofitUtils.OnHttpCallBack<T>() {
            @Override
            public void onSuccessful(T successful) {
                reached.set(successful);
            }

            @Override
            public void onFaild(String error) {
                reached.set(error);
            }
        });
        TestSupport.await(() -> reached.get() != null);
        return reached.get();
    }

    private static Object appShelves() {
        return call(RetrofitUtils.serviceApi(AccountApi.class).appShelves(new HashMap<>()));
    }

    @Test
    public void everyRequestCarriesTheAppHeadersReadFreshFromAppData() {
        StubServer server = TestSupport.server();
        StubServer.Account first = TestSupport.login("13800000001");
        assertTrue(((NetRequestResult<?>) appShelves()).isSuccess());
        StubServer.Account second = TestSupport.login("13800000002");
        AppData.INSTANCE.setClientVersion("2.0.1");
        // The login and client version both change between the two calls. Matching values on the
        // second request show the headers are read from AppData on every request, not fixed once.
        appShelves();

        List<RecordedRequest> requests = server.requests();
        // Exactly two recorded requests are expected, so a and b are the first and second shelf
        // calls in order.
        assertEquals(2, requests.size());
        RecordedRequest a = requests.get(0);
        RecordedRequest b = requests.get(1);
        assertEquals(first.token, a.getHeader("accessToken"));
        assertEquals(first.accountId, a.getHeader("accountId"));
        assertEquals("1.0.0", a.getHeader("apiClientVersion"));
        assertEquals("android", a.getHeader("deviceType"));
        assertFalse(a.getHeader("systemModel").isEmpty());
        assertEquals(second.token, b.getHeader("accessToken"));
        assertEquals(second.accountId, b.getHeader("accountId"));
        assertEquals("2.0.1", b.getHeader("apiClientVersion"));
    }

    @Test
    public void anAnswerWithAnotherCodeReachesOnSuccessfulButIsNoSuccess() {
        TestSupport.server();
        // No login is made, so the stub answers 401. The result still arrives through
        // onSuccessful, which is why the cast holds, and only isSuccess tells it apart from a
        // success.
        NetRequestResult<?> result = (NetRequestResult<?>) call(
                RetrofitUtils.serviceApi(MineApi.class).isMemberCheck("ac1"));
        assertEquals(401, result.getCode());
        assertEquals("请先登录", result.getMessage());
        assertFalse(result.isSuccess());
    }

    @Test
    public void serverErrorsAndFailedConnectionsReachOnFaildWithAMessage() {
        TestSupport.server();
        CoreRoutes.outage = CoreRoutes.Outage.ERROR;
        // Each outage mode gives its own onFaild text. An HTTP 500 puts the status code into the
        // text, PAGE yields the parse-error text, and DROP, a lost connection, yields the network
        // text.
        assertEquals("服务器异常，请稍后再试(500)", appShelves());
        CoreRoutes.outage = CoreRoutes.Outage.PAGE;
        assertEquals("数据解析错误", appShelves());
        CoreRoutes.outage = CoreRoutes.Outage.DROP;
        assertEquals("网络连接失败，请检查网络", appShelves());
    }
}
