/*
 * Stand-in for the app's backend, which cannot be had: a MockWebServer on 127.0.0.1:18080 (the
 * address the manifest gives) that answers the app's endpoints in its JSON envelope
 * {"code":..,"message":..,"data":..}, computed from each request and this server's memory.
 * Each area of the app adds its endpoints in its own *Routes class.
 */
package com.altevia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StubServer {
    public static final int PORT = 18080;
    static final Gson GSON = new Gson();

    private static StubServer instance;

    /** One endpoint: answers a request whose path (without query) it was registered under. */
    public interface Route {
        MockResponse answer(RecordedRequest request) throws Exception;
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new ArrayList<>();

    /** Accounts by mobile; a login gives the account a token. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** The switches appShelves sends. */
    public final JsonObject switches = new JsonObject();

    public static class Account {
        public final String mobile;
        public final String accountId;
        public String password;
        public String token;
        /** 会员状态: 0 非会员, 2 会员 */
        public int memberStatus;
        public int memberLevel;
        public String validityDate;
        /** 借款状态 (LargeLoanEntity), homeType among its fields */
        public JsonObject loan = new JsonObject();
        /** 是否同意了借款协议 */
        public boolean agreed;

        Account(String mobile, String accountId) {
            this.mobile = mobile;
            this.accountId = accountId;
        }
    }

    /** The server, started on first use and kept for the whole run. */
    public static synchronized StubServer get() {
        if (instance == null) {
            instance = new StubServer();
            try {
                instance.start();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return instance;
    }

    private void start() throws IOException {
        CoreRoutes.register(this);
        LoanRoutes.register(this);
        AccountRoutes.register(this);
        NoticeRoutes.register(this);
        WebRoutes.register(this);
        OcrRoutes.register(this);
        CrashRoutes.register(this);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (requests) {
                    requests.add(request);
                }
                String path = request.getRequestUrl().encodedPath();
                Route route = routes.get(request.getMethod() + " " + path);
                if (route == null) {
                    for (Map.Entry<String, Route> e : routes.entrySet()) {
                        if (e.getKey().endsWith("/*") && (request.getMethod() + " " + path).startsWith(
                                e.getKey().substring(0, e.getKey().length() - 1))) {
                            route = e.getValue();
                        }
                    }
                }
                try {
                    return route == null ? new MockResponse().setResponseCode(404) : route.answer(request);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), PORT);
    }

    /** Registers an endpoint, e.g. on("GET", "/o2o/lrh/x/*", route) for a path with a variable tail. */
    public void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** Forgets every account, switch and recorded request. */
    public void reset() {
        accounts.clear();
        for (String key : new ArrayList<>(switches.keySet())) {
            switches.remove(key);
        }
        synchronized (requests) {
            requests.clear();
        }
        for (Runnable r : resetters) {
            r.run();
        }
    }

    private final List<Runnable> resetters = new ArrayList<>();

    /** Lets a route class clear its own state on reset. */
    public void onReset(Runnable resetter) {
        resetters.add(resetter);
    }

    /** The requests received so far, oldest first. */
    public List<RecordedRequest> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The account with that mobile, created if new. */
    public Account account(String mobile) {
        return accounts.computeIfAbsent(mobile, m -> new Account(m, "ac" + (accounts.size() + 1000)));
    }

    /** Logs the account in: it gets a fresh token, which the app sends back as accessToken. */
    public Account login(Account account) {
        account.token = "tk" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        return account;
    }

    /** The account the request's accessToken and accountId headers belong to, or null. */
    public Account caller(RecordedRequest request) {
        String token = request.getHeader("accessToken");
        String accountId = request.getHeader("accountId");
        for (Account a : accounts.values()) {
            if (a.token != null && a.token.equals(token) && a.accountId.equals(accountId)) {
                return a;
            }
        }
        return null;
    }

    /** The request body as JSON. */
    public static JsonObject body(RecordedRequest request) {
        JsonObject json = GSON.fromJson(request.getBody().clone().readUtf8(), JsonObject.class);
        return json == null ? new JsonObject() : json;
    }

    public static MockResponse ok(Object data) {
        return envelope(200, "success", data);
    }

    public static MockResponse fail(int code, String message) {
        return envelope(code, message, null);
    }

    /** The answer to a request that needs a logged-in user and has none. */
    public static MockResponse notLoggedIn() {
        return fail(401, "请先登录");
    }

    private static MockResponse envelope(int code, String message, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        json.add("data", GSON.toJsonTree(data));
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8")
                .setBody(GSON.toJson(json));
    }
}
