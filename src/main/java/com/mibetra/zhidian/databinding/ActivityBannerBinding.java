/*
 * Binds the banner layout's views to typed fields: inflate inflates the layout and passes its root
 * to bind, which looks up each required view by ID and builds the binding only if all four exist.
 * The root must be a LinearLayout, and the web view field holds the SDK WebView class imported
 * here rather than android.webkit.WebView.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.tencent.smtt.sdk.WebView;
import com.mibetra.zhidian.R;

public final class ActivityBannerBinding implements ViewBinding {
    public final ImageView bannerBack;
    public final ImageView bannerRight;
    public final TextView bannerTitle;
    public final WebView bannerWebView;
    private final LinearLayout rootView;

    private ActivityBannerBinding(LinearLayout rootView, ImageView bannerBack, ImageView bannerRight, TextView bannerTitle, WebView bannerWebView) {
        this.rootView = rootView;
        this.bannerBack = bannerBack;
        this.bannerRight = bannerRight;
        this.bannerTitle = bannerTitle;
        this.bannerWebView = bannerWebView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false so the parent only supplies layout params; the root
     * is added to parent afterwards when requested, which requires a non-null parent.
     */
    public static ActivityBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.activity_banner, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * missingId is set to each view's name just before its lookup, so the exception names the
     * first view not found; e.g. with banner_back present but banner_right absent the message ends
     * in "bannerRight".
     */
    public static ActivityBannerBinding bind(View rootView) {
        String missingId = "bannerBack";
        ImageView bannerBack = (ImageView) rootView.findViewById(R.id.banner_back);
        if (bannerBack != null) {
            missingId = "bannerRight";
            ImageView bannerRight = (ImageView) rootView.findViewById(R.id.banner_right);
            if (bannerRight != null) {
                missingId = "bannerTitle";
                TextView bannerTitle = (TextView) rootView.findViewById(R.id.banner_title);
                if (bannerTitle != null) {
                    missingId = "bannerWebView";
                    WebView bannerWebView = (WebView) rootView.findViewById(R.id.banner_web_view);
                    if (bannerWebView != null) {
                        return new ActivityBannerBinding((LinearLayout) rootView, bannerBack, bannerRight, bannerTitle, bannerWebView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
