package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.mibetra.zhidian.pub.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebShellTest extends ServerTest {
    @Test
    public void pageGetsTheLanguage() throws Exception {
        Intent intent = new Intent(context, WebviewActivity.class).putExtra("action", "workbench");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        BridgeWebView web = activity.findViewById(R.id.webView);
        callHandler(web, "getCurrentLanguage", null);
        String r = reply(web, "getCurrentLanguage");
        System.out.println("reply " + r);
        assertTrue(r.contains("language"));
    }
}
