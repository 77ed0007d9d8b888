// Stand-in for DSBridge, X5 flavour (wendu.dsbridge.DWebView): a Tencent X5 WebView that lets the page
// call the registered Java objects and lets Java call the page's handlers.
//   page -> native: _dsbridge.call("[namespace.]method", '{"data": <arg>, "callback": "<global function>"}')
//     runs the object's public @JavascriptInterface method m(Object) and returns its result as JSON text,
//     or m(Object, CompletionHandler), whose complete(..) calls window[callback](value) in the page.
//   native -> page: callHandler(name, args, onReturnValue) evaluates window._dsf[name](...args) and hands
//     the result, decoded from JSON, to onReturnValue.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DWebView extends WebView {

    private final Map<String, Object> objects = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String argsJson) {
                return dispatch(method, argsJson);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(arg);
            }
        }
        String script = "(function(){var f=window._dsf&&window._dsf[" + JSONObject.quote(method)
                + "];return f?f.apply(null," + array + "):null})()";
        // The script runs at once; DSBridge's view queues handler calls until the page script
        // reports that it has loaded, so an early call here finds no handler and yields null.
        mainHandler.post(() -> evaluateJavascript(script, value -> {
            if (handler != null) {
                handler.onValue((T) fromJson(value));
            }
        }));
    }

    private String dispatch(String method, String argsJson) {
        int dot = method.lastIndexOf('.');
        Object target = objects.get(dot < 0 ? "" : method.substring(0, dot));
        String name = method.substring(dot + 1);
        try {
            JSONObject args = new JSONObject(argsJson == null ? "{}" : argsJson);
            Object data = args.isNull("data") ? null : args.get("data");
            // The callback name is read from "callback" here; DSBridge's page script sends it
            // under "_dscbstub".
            String callback = args.isNull("callback") ? null : args.getString("callback");
            for (Method m : target == null ? new Method[0] : target.getClass().getMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                    continue;
                }
                if (types.length == 2 && types[1] == CompletionHandler.class) {
                    m.invoke(target, data, new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object retValue) {
                            answer(callback, toJson(retValue));
                        }

                        @Override
                        public void complete() {
                            answer(callback, "");
                        }
                    });
                    return null;
                }
                if (types.length == 1) {
                    // The bare result goes back as JSON text; DSBridge returns an object holding a
                    // code and the result in data, with code -1 when no method matches.
                    return toJson(m.invoke(target, data));
                }
            }
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            Log.e("DWebView", "call " + method + " failed", e);
            return null;
        }
        Log.e("DWebView", "no JavaScript method " + method);
        return null;
    }

    private void answer(String callback, String value) {
        if (callback != null) {
            mainHandler.post(() -> evaluateJavascript("window[" + JSONObject.quote(callback) + "](" + value + ")", null));
        }
    }

    private static String toJson(Object value) {
        return value == null || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray
                ? String.valueOf(value) : JSONObject.quote(value.toString());
    }

    private static Object fromJson(String json) {
        try {
            Object value = json == null ? null : new JSONTokener(json).nextValue();
            return value == JSONObject.NULL ? null
                    : value instanceof JSONObject || value instanceof JSONArray ? value.toString() : value;
        } catch (Exception e) {
            return json;
        }
    }
}
