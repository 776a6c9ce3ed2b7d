package com.mibetra.zhidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.mibetra.zhidian.ddshare.DDShareActivity;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** W2 getUserId with WXEntryActivity, W8 sharing: WeChat and DingTalk are not installed here. */
public class WebWeChatTest extends ServerTest {
    /**
     * Builds the activity without logging in; only the sharing test calls login first.
     */
    private WebviewActivity open(String action) {
        Intent intent = new Intent(context, WebviewActivity.class).putExtra("action", action);
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    /**
     * Drains the main looper, checks the latest toast against a string resource, then clears it so
     * the next check cannot pass on a stale toast.
     */
    private void toasted(int text) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(text), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /** WeChat answers an auth request by starting WXEntryActivity with its SendAuth response. */
    private Intent answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is WeChat's success code, and the first test sends it with a code;
        // ERR_USER_CANCEL is sent with a null code.
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "none";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        // The checksum extra is made from the same content, SDK version and package values put in
        // the other extras, so changing any one of them means changing both places.
        return new Intent(context, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, pkg));
    }

    /**
     * Null until offline() runs, so online() restores a selector only in tests that replaced it.
     */
    private ProxySelector before;

    /**
     * WeChat's OAuth host is an outside service no run calls: every route off this machine leads to a
     * closed local port, so a request ends there. The hosts asked are listed.
     */
    private List<String> offline() throws IOException {
        List<String> asked = new CopyOnWriteArrayList<>();
        int closed;
        // Binding port 0 yields a free port, and closing the socket at once leaves nothing
        // listening there, so a proxied connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Loopback goes direct and is not recorded, so the test server keeps working while
                // the selector is in place.
                if ("127.0.0.1".equals(uri.getHost())) return Collections.singletonList(Proxy.NO_PROXY);
                // Requests may run on other threads while the test reads the list, so a
                // copy-on-write list is used.
                asked.add(uri.getHost());
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        return asked;
    }

    @After
    public void online() {
        settle(false);
        if (before != null) ProxySelector.setDefault(before);
    }

    @Test
    public void getUserIdStopsAtWeChatAndItsAnswerStopsAtTheOAuthHost() throws Exception {
        BridgeWebView web = open("login").findViewById(R.id.webView);
        // getUserId with no data stops at the missing WeChat app: a toast and no reply.
        callHandler(web, "getUserId", null);
        toasted(R.string.wechat_not_install_tip);
        assertNull(reply(web, "getUserId"));

        // the code goes to WeChat's OAuth host, which no run reaches: the page is not answered
        List<String> asked = offline();
        // A success answer with a code makes the entry activity finish at once; the OAuth request
        // it starts is the one sent to the closed port.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, answer(0, "081AbcCode")).setup().get();
        assertTrue(entry.isFinishing());
        // The failure toast arrives only after the request fails, so the test waits for it instead
        // of draining the looper once.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未知错误，访问失败", ShadowToast.getTextOfLatestToast());
        // The TreeSet removes repeats, so however many attempts were made, only WeChat's OAuth
        // host may appear.
        assertEquals("[api.weixin.qq.com]", new java.util.TreeSet<>(asked).toString());
        assertNull(reply(web, "getUserId"));
    }

    @Test
    public void cancelledWeChatLoginAsksNothing() throws Exception {
        List<String> asked = offline();
        // A cancelled login carries no code; the entry still finishes, no host is asked and no
        // toast appears.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class,
                answer(BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup().get();
        assertTrue(entry.isFinishing());
        settle(false);
        assertEquals("[]", asked.toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesStopWhereWeChatOrDingTalkIsMissing() throws Exception {
        // The sharing handlers run on the workbench page, so the user is logged in first.
        login("1001");
        WebviewActivity activity = open("workbench");
        BridgeWebView web = activity.findViewById(R.id.webView);
        callHandler(web, "weChatSharing", null);
        shadowOf(Looper.getMainLooper()).idle();
        // weChatSharing shows the ShareFragment sheet. Both its friend and moments entries stop at
        // the missing-WeChat toast.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShareFragment");
        sheet.getDialog().findViewById(R.id.share_wechat_tv).performClick();
        toasted(R.string.wechat_not_install_tip);
        sheet.getDialog().findViewById(R.id.share_circle_tv).performClick();
        toasted(R.string.wechat_not_install_tip);

        // shareType 0 with a title, description and the test server's project page URL is the link
        // payload sent to all three share handlers.
        JSONObject link = new JSONObject().put("shareType", 0).put("title", "项目").put("description", "详情")
                .put("url", server.baseUrl() + "/h5/projectDetail?projectId=P1");
        callHandler(web, "wechatShare", link);
        toasted(R.string.wechat_not_install_tip);
        callHandler(web, "wechatCircleShare", link);
        toasted(R.string.wechat_not_install_tip);
        callHandler(web, "dingTalkShare", link);
        // DingTalk's missing-app check gives its own tip string, not WeChat's.
        toasted(R.string.dd_not_install_tip);

        // DingTalk reports a share by starting DDShareActivity with its response
        com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD.Resp resp =
                new com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD.Resp();
        // Error code 0 is expected to produce the share-success toast, and the activity finishes
        // itself.
        resp.mErrCode = 0;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent answer = new Intent(context, DDShareActivity.class).putExtras(extras)
                .putExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME", "com.alibaba.android.rimet");
        Activity dd = Robolectric.buildActivity(DDShareActivity.class, answer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(dd.isFinishing());
    }
}
