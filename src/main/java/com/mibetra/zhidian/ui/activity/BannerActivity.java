/*
 * Shows a web page inside the layout's WebView with a back button that finishes the screen.
 * launchUrl puts the address in the "url" extra, and onCreate reads it back, applies
 * setWebViewConfig and then loads it.
 */
package com.mibetra.zhidian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebSettings;
import com.mibetra.zhidian.databinding.ActivityBannerBinding;
import com.mibetra.zhidian.pub.LanguagePubActivity;

public class BannerActivity extends LanguagePubActivity {
    private ActivityBannerBinding binding;

    /**
     * Starts this screen for the given address; the "url" key must match the one read in onCreate.
     */
    public static void launchUrl(Context context, String url) {
        Intent intent = new Intent(context, BannerActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = initBinding(ActivityBannerBinding.class);
        binding.bannerBack.setOnClickListener(view -> finish());

        String url = getIntent().getStringExtra("url");
        // Settings are applied before loadUrl so the very first request already runs with them.
        setWebViewConfig();
        binding.bannerWebView.loadUrl(url);
    }


    public void setWebViewConfig() {
        WebSettings settings = binding.bannerWebView.getSettings();
        settings.setSupportZoom(false);// 设置是否支持缩放
        settings.setJavaScriptEnabled(true);// 设置是否支持js
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCachePath(getFilesDir().getAbsolutePath() + "cache/");//保存路径
        settings.setAppCacheEnabled(true);//开启应用缓存
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Pages are always fetched from the network rather than from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式
        settings.setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓存大小，我们设置为8M
        settings.setTextZoom(100);
        settings.setSupportMultipleWindows(true);
        // Pages opened from file URLs cannot read other files or reach other origins through
        // scripts.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}
