// Stand-in for JsBridge's web view client (not served on Maven Central; X5 flavour): takes page messages from the URL channel, installs the page-side bridge.
package com.github.lzyzsd.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private static final String PAGE_BRIDGE = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},c={},n=0;function send(m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + BridgeWebView.MESSAGE_PREFIX + "'+encodeURIComponent(JSON.stringify([m]));"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.remove()},1000)}"
            + "window.WebViewJavascriptBridge={init:function(){},registerHandler:function(a,b){h[a]=b},"
            + "callHandler:function(a,d,b){var m={handlerName:a,data:d};if(b){m.callbackId='js_cb_'+(++n);c[m.callbackId]=b}send(m)},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);if(m.responseId){var b=c[m.responseId];"
            + "delete c[m.responseId];if(b)b(m.responseData);return}var g=h[m.handlerName];"
            + "if(g)g(m.data,function(d){if(m.callbackId)send({responseId:m.callbackId,responseData:d})})}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'))})();";
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BridgeWebView.MESSAGE_PREFIX)) {
            webView.handleMessageUrl(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Injects an inline bridge script each time a page finishes; JsBridge loads its
        // WebViewJavascriptBridge.js asset here instead and then sends the messages it queued
        // before load.
        view.loadUrl(PAGE_BRIDGE);
    }
}
