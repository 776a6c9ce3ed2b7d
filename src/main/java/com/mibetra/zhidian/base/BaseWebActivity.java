/*
 * Hosts a single WebView page. onCreate prepares the view model and layout, init wires the WebView
 * clients and settings, and initData picks the page: either an http(s) address from the "url"
 * extra loaded as is, or a relative path from the "action" extra joined to a regional host with
 * language, origin and encoded login token appended. Link clicks go through
 * shouldOverrideUrlLoading, page-finish events reach uploadLogs, and the lifecycle overrides
 * pause, resume and tear down the WebView.
 */
package com.mibetra.zhidian.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.mibetra.zhidian.GlobalObj;
import com.mibetra.zhidian.R;
import com.mibetra.zhidian.pub.LanguagePubActivity;
import com.mibetra.zhidian.pub.LogUtil;
import com.mibetra.zhidian.pub.StatusBarUtil;
import com.mibetra.zhidian.pub.WebviewActivity;
import com.mibetra.zhidian.viewmodel.MainViewModel;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebActivity extends FragmentActivity implements View.OnClickListener {
    public static String APP_WEBVIEW_PATH = "cache";
    protected boolean isError;
    /**
     * Used by uploadLogs to send collected log records; created in onCreate before init, so it
     * exists before any page can report finishing.
     */
    private MainViewModel viewModel;
    protected WebSettings webSettings;
    protected WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        StatusBarUtil.setStatusBarLight(this, true);
        // The content view must be set before init, because initView looks up R.id.webView in it.
        setContentView(getResId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        init();
    }

    /**
     * Puts url under the "action" key, the key initData treats as a host-relative path, and starts
     * WebviewActivity with it.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("action", url);
        context.startActivity(intent);
    }

    /**
     * Order matters: initView must fill webView before any client is set, and webSettings must be
     * read before initData, which writes to it.
     */
    protected void init() {
        initView();
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 6).addRule(RelativeLayout.ABOVE, R.id.webView);
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (isWebUrl(url)) {
                    webView.loadUrl(url);
                }
                if (url != null && url.contains("://back/")) {
                    BaseWebActivity.this.finish();
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                BaseWebActivity.this.uploadLogs("jsLoadFinish", "true", "");
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        this.webSettings = this.webView.getSettings();
        initData();
        // Set again after initData so JavaScript stays on even when a subclass overrides initData
        // without enabling it.
        this.webSettings.setJavaScriptEnabled(true);
        initCacheSettings();
    }

    /**
     * Builds a JSON record of the event plus OS, brand, display, time zone and country details and
     * sends it through the view model; a JSONException is only printed, so a partly filled record
     * is still sent.
     */
    private void uploadLogs(String method, String data, String callback) {
        if (GlobalObj.getCollectLogFlag()) {
            JSONObject params = new JSONObject();
            try {
                params.put("method", method);
                params.put("id", GlobalObj.getCollectLogId());
                params.put("data", data);
                params.put("osVersion", "Android " + Build.VERSION.RELEASE);
                params.put("brand", Build.BRAND);
                params.put("device", Build.DISPLAY);
                params.put("timeZone", TimeZone.getDefault().getDisplayName());
                params.put("area", Locale.getDefault().getDisplayCountry());
                params.put("callback", callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.viewModel.sendCollectLogs(params.toString());
        }
    }

    void initCacheSettings() {
        String appCacheDir = getApplicationContext().getDir(APP_WEBVIEW_PATH, Context.MODE_PRIVATE).getPath();
        this.webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        this.webSettings.setAllowFileAccess(true);
        this.webSettings.setAllowContentAccess(true);
        this.webSettings.setLoadsImagesAutomatically(true);
    }

    protected void initView() {
        this.webView = findViewById(R.id.webView);
    }

    /**
     * Applies the page settings, then chooses what to load: when "action" is empty and "url" is
     * set, url is loaded unchanged (only if it is http or https) and the method returns without
     * adding any parameters.
     */
    protected void initData() {
        this.isError = false;
        this.webSettings.setSupportZoom(true);
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webSettings.setLoadsImagesAutomatically(true);
        this.webSettings.setDomStorageEnabled(true);
        this.webSettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        this.webSettings.setAllowFileAccess(true);
        this.webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        Locale language = LanguagePubActivity.ReadLanguage(this);
        LanguagePubActivity.SetConfigLanguage(this, language);
        Intent intent = getIntent();
        String url = intent.getStringExtra("action");
        String webUrl = intent.getStringExtra("url");
        resetStatusBarColor("");
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(webUrl)) {
            if (isWebUrl(webUrl)) {
                this.webView.loadUrl(webUrl);
            }
            return;
        }
        // Chinese gives 0 and any other language gives 1; a null language also gives 0. Example: a
        // stored English locale gives 1, so the parameter becomes language=enUS.
        int languageType = language != null && !Locale.CHINA.getLanguage().equals(language.getLanguage()) ? 1 : 0;
        String paramsLogin = "language=" + (languageType == 0 ? "zhCN" : "enUS") + "&from=app&jwtToken=" + getURLEncoderString(GlobalObj.getToken());
        // Joins with ? or & depending on whether the path already has a query: "news/list" becomes
        // "news/list?language=zhCN&from=app&jwtToken=..." while "news/list?id=3" becomes
        // "news/list?id=3&language=zhCN&...".
        if (!url.contains("?")) {
            url = url + "?" + paramsLogin;
        } else {
            url = url + "&" + paramsLogin;
        }
        String fullUrl = getH5Host() + url;
        // the token value is cut off so it does not end up in the log
        LogUtil.d("loadUrl:编码前" + fullUrl.substring(0, fullUrl.lastIndexOf("jwtToken=") + "jwtToken=".length()));
        this.webView.loadUrl(fullUrl);
    }

    /**
     * Sets the status bar color from a color string, keeping the preset blue whenever parseColor
     * throws; dark status-bar icons are requested only when the result is exactly white, and any
     * other color clears all system UI visibility flags.
     */
    private void resetStatusBarColor(String color) {
        int colorInt = Color.parseColor("#4C8aFF");
        try {
            colorInt = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int visibility = 0;
        if (colorInt == Color.WHITE) {
            visibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The translucent flag is cleared and bar backgrounds are drawn by the window, which
        // setStatusBarColor needs in order to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(colorInt);
        window.getDecorView().setSystemUiVisibility(visibility);
        ViewGroup contentView = window.findViewById(android.R.id.content);
        View rootView = contentView.getChildAt(0);
        // The first child of the content frame stops fitting system windows and insets are
        // dispatched again so it picks up the new bar setup.
        if (rootView != null) {
            rootView.setFitsSystemWindows(false);
            ViewCompat.requestApplyInsets(rootView);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * URL-encodes str as UTF-8 and turns the + that URLEncoder writes for spaces into %20, e.g. "a
     * b" becomes "a%20b"; null gives "", and an encoding failure also gives "" because result is
     * still empty then.
     */
    public static String getURLEncoderString(String str) {
        String result = "";
        if (str == null) {
            return "";
        }
        try {
            result = URLEncoder.encode(str, "UTF-8");
            return result.replaceAll("\\+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * A non-empty routing prefix for the current region (China or international) wins, with a
     * slash appended; otherwise the built-in default host for that region is returned.
     */
    public static String getH5Host() {
        if (GlobalObj.isChina() && !TextUtils.isEmpty(GlobalObj.getRoutingH5Prefix())) {
            return GlobalObj.getRoutingH5Prefix() + "/";
        }
        if (!GlobalObj.isChina() && !TextUtils.isEmpty(GlobalObj.getInterRoutingH5Prefix())) {
            return GlobalObj.getInterRoutingH5Prefix() + "/";
        }
        return GlobalObj.isChina() ? "https://app.h5-cn.example/" : "https://apps.h5-intl.example/";
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPause() {
        super.onPause();
        this.webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    /**
     * The WebView is hidden, cleared and destroyed before the activity itself; the field is nulled
     * in finally, so it is dropped even if destroy throws.
     */
    @Override
    protected void onDestroy() {
        this.webView.setVisibility(View.GONE);
        try {
            this.webView.removeAllViews();
            this.webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.webView = null;
        }
        super.onDestroy();
    }

    /**
     * Subclasses may return another layout, which must still contain R.id.webView for initView.
     */
    protected int getResId() {
        return R.layout.activity_webview;
    }
}
