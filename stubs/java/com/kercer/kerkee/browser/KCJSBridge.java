/*
 * Stand-in for the kerkee hybrid framework's JS bridge (kerkee is not served on any registry):
 * registers Java classes under JS object names and dispatches page calls to them.
 */
package com.kercer.kerkee.browser;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.kercer.kerkee.webview.KCWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bridge between page JavaScript and Java. Classes are registered with
 * {@link #registClass(String, Class)}; a page call reaches {@link #callNative}, which builds one
 * instance of the class per web view (from a (KCWebView), (Context, KCWebView) or no-arg
 * constructor) and calls the named public method. If the method's first parameter is a KCWebView,
 * the calling view is passed there.
 */
public class KCJSBridge {

    /** Name under which every KCWebView exposes {@link PageInterface} to page JavaScript. */
    public static final String JS_OBJECT_NAME = "KCJSBridge";

    private static final String TAG = "KCJSBridge";
    private static final Map<String, Class<?>> sClasses = new ConcurrentHashMap<>();
    private static final Map<KCWebView, Map<String, Object>> sInstances = new WeakHashMap<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public KCJSBridge() {
    }

    /** Registers (or replaces) the class page JavaScript reaches as {@code jsObjectName}. */
    public static void registClass(String jsObjectName, Class<?> cls) {
        if (jsObjectName == null || cls == null) {
            throw new IllegalArgumentException("jsObjectName and cls are required");
        }
        sClasses.put(jsObjectName, cls);
        synchronized (sInstances) {
            for (Map<String, Object> perView : sInstances.values()) {
                perView.remove(jsObjectName);
            }
        }
    }

    /** The class registered under {@code jsObjectName}, or null. */
    private static Class<?> getRegistedClass(String jsObjectName) {
        return jsObjectName == null ? null : sClasses.get(jsObjectName);
    }

    /** Evaluates {@code js} in the page shown by {@code webView}, on the main thread. */
    public static void callJS(final KCWebView webView, final String js) {
        if (webView == null || js == null) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(js, null);
                } else {
                    webView.loadUrl("javascript:" + js);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            sMainHandler.post(run);
        }
    }

    /**
     * Calls {@code methodName} of the class registered as {@code jsObjectName} on the instance kept
     * for {@code webView}, with {@code args} converted to the parameter types (String, boolean,
     * numbers, JSONObject, JSONArray).
     *
     * @return the method's return value
     * @throws IllegalArgumentException if no such class or method is registered
     */
    public static Object callNative(KCWebView webView, String jsObjectName, String methodName,
                                    Object... args) {
        Class<?> cls = getRegistedClass(jsObjectName);
        if (cls == null) {
            throw new IllegalArgumentException("no class registered as " + jsObjectName);
        }
        Object[] given = args == null ? new Object[0] : args;
        Method method = findMethod(cls, methodName, given.length);
        if (method == null) {
            throw new IllegalArgumentException(jsObjectName + " has no public method " + methodName);
        }
        Class<?>[] types = method.getParameterTypes();
        int offset = types.length > 0 && KCWebView.class.isAssignableFrom(types[0]) ? 1 : 0;
        Object[] callArgs = new Object[types.length];
        if (offset == 1) {
            callArgs[0] = webView;
        }
        for (int i = offset; i < types.length; i++) {
            int src = i - offset;
            callArgs[i] = convert(src < given.length ? given[src] : null, types[i]);
        }
        Object target = null;
        if (!java.lang.reflect.Modifier.isStatic(method.getModifiers())) {
            target = instanceFor(webView, jsObjectName, cls);
        }
        try {
            return method.invoke(target, callArgs);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Picks the public method by name: exact argument count first, else the first of that name. */
    private static Method findMethod(Class<?> cls, String name, int argCount) {
        Method fallback = null;
        for (Method m : cls.getMethods()) {
            if (!m.getName().equals(name) || m.getDeclaringClass() == Object.class) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            int offset = types.length > 0 && KCWebView.class.isAssignableFrom(types[0]) ? 1 : 0;
            if (types.length - offset == argCount) {
                return m;
            }
            if (fallback == null) {
                fallback = m;
            }
        }
        return fallback;
    }

    private static Object instanceFor(KCWebView webView, String jsObjectName, Class<?> cls) {
        synchronized (sInstances) {
            Map<String, Object> perView = sInstances.get(webView);
            if (perView == null) {
                perView = new HashMap<>();
                if (webView != null) {
                    sInstances.put(webView, perView);
                }
            }
            Object instance = perView.get(jsObjectName);
            if (instance == null || instance.getClass() != cls) {
                instance = newInstance(webView, cls);
                perView.put(jsObjectName, instance);
            }
            return instance;
        }
    }

    private static Object newInstance(KCWebView webView, Class<?> cls) {
        try {
            for (Constructor<?> c : cls.getConstructors()) {
                Class<?>[] t = c.getParameterTypes();
                if (t.length == 1 && t[0].isAssignableFrom(KCWebView.class)) {
                    return c.newInstance(webView);
                }
            }
            for (Constructor<?> c : cls.getConstructors()) {
                Class<?>[] t = c.getParameterTypes();
                if (t.length == 2 && t[0] == Context.class && t[1].isAssignableFrom(KCWebView.class)) {
                    return c.newInstance(webView == null ? null : webView.getContext(), webView);
                }
            }
            return cls.getConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(cls.getName()
                    + " needs a public (KCWebView), (Context, KCWebView) or no-arg constructor");
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == JSONObject.NULL) {
            value = null;
        }
        if (type == String.class) {
            return value == null ? null : String.valueOf(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            if (value == null) {
                return type == boolean.class ? Boolean.FALSE : null;
            }
            return Boolean.parseBoolean(String.valueOf(value).trim());
        }
        if (type == int.class || type == Integer.class) {
            Number n = toNumber(value);
            return n == null ? (type == int.class ? 0 : null) : (Object) n.intValue();
        }
        if (type == long.class || type == Long.class) {
            Number n = toNumber(value);
            return n == null ? (type == long.class ? 0L : null) : (Object) n.longValue();
        }
        if (type == double.class || type == Double.class) {
            Number n = toNumber(value);
            return n == null ? (type == double.class ? 0d : null) : (Object) n.doubleValue();
        }
        if (type == float.class || type == Float.class) {
            Number n = toNumber(value);
            return n == null ? (type == float.class ? 0f : null) : (Object) n.floatValue();
        }
        try {
            if (type == JSONObject.class && value instanceof String) {
                return new JSONObject((String) value);
            }
            if (type == JSONArray.class && value instanceof String) {
                return new JSONArray((String) value);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("not JSON: " + value);
        }
        return value;
    }

    private static Number toNumber(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return (Number) value;
        }
        String s = String.valueOf(value).trim();
        return s.isEmpty() ? null : (Number) Double.parseDouble(s);
    }

    /**
     * The object a KCWebView adds to itself as {@link #JS_OBJECT_NAME}: page JavaScript calls
     * {@code KCJSBridge.callNative("ObjName", "method", JSON.stringify([args...]))}; the call is
     * run on the main thread.
     */
    public static class PageInterface {

        private final KCWebView mWebView;

        public PageInterface(KCWebView webView) {
            mWebView = webView;
        }

        /** Dispatches a page call; {@code argsJson} is a JSON array of the arguments (or empty). */
        @JavascriptInterface
        public void callNative(final String jsObjectName, final String methodName,
                               String argsJson) {
            final Object[] args;
            try {
                JSONArray array = argsJson == null || argsJson.trim().isEmpty()
                        ? new JSONArray() : new JSONArray(argsJson);
                args = new Object[array.length()];
                for (int i = 0; i < args.length; i++) {
                    Object v = array.get(i);
                    args[i] = v instanceof JSONObject || v instanceof JSONArray ? v.toString() : v;
                }
            } catch (JSONException e) {
                Log.e(TAG, "bad arguments for " + jsObjectName + "." + methodName + ": " + argsJson);
                return;
            }
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    try {
                        KCJSBridge.callNative(mWebView, jsObjectName, methodName, args);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "call " + jsObjectName + "." + methodName + " failed", e);
                    }
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                run.run();
            } else {
                sMainHandler.post(run);
            }
        }
    }
}
