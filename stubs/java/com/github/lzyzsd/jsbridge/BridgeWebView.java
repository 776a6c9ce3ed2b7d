// Stand-in for JsBridge's web view (not served on Maven Central; this one extends the X5 WebView): handler registry and message dispatch.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String MESSAGE_PREFIX = "yy://return/_fetchQueue/";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int nextCallbackId;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Sends the message at once, even while the page is still loading and has no bridge yet;
     * JsBridge instead holds such messages until onPageFinished and sends them then.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName).put("data", data);
            if (callBack != null) {
                String callbackId = "native_cb_" + (++nextCallbackId);
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException ignored) {
        }
        sendToPage(message);
    }

    /** Handles a yy://return/_fetchQueue/ URL whose path is a URL-encoded JSON array of messages. */
    void handleMessageUrl(String url) {
        try {
            JSONArray messages = new JSONArray(Uri.decode(url.substring(MESSAGE_PREFIX.length())));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                String responseId = message.optString("responseId", null);
                if (responseId != null) {
                    CallBackFunction callBack = callbacks.remove(responseId);
                    if (callBack != null) callBack.onCallBack(message.optString("responseData", null));
                    continue;
                }
                BridgeHandler handler = handlers.get(message.optString("handlerName"));
                String callbackId = message.optString("callbackId", null);
                if (handler != null) handler.handler(message.optString("data", null), responseData -> {
                    if (callbackId == null) return;
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId).put("responseData", responseData);
                    } catch (JSONException ignored) {
                    }
                    sendToPage(response);
                });
            }
        } catch (JSONException ignored) {
        }
    }

    private void sendToPage(JSONObject message) {
        String escaped = message.toString().replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\u0025");
        mainHandler.post(() -> loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('" + escaped + "');"));
    }
}
