/*
 * Gives typed access to the activity_help_detail layout: an ImageView and a WebView under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which looks up both views and
 * constructs the binding only when both exist.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.smtt.sdk.WebView;
import com.mibetra.zhidian.R;

public final class ActivityHelpDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView helpDetailBack;

  /**
   * Typed as com.tencent.smtt.sdk.WebView rather than android.webkit.WebView, so the view at
   * help_detail_web_view must be that class. The generic findViewById result is cast on
   * assignment, so a view of another class fails inside bind with ClassCastException.
   */
  @NonNull
  public final WebView helpDetailWebView;

  private ActivityHelpDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView helpDetailBack, @NonNull WebView helpDetailWebView) {
    this.rootView = rootView;
    this.helpDetailBack = helpDetailBack;
    this.helpDetailWebView = helpDetailWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false and done by hand after inflation, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_help_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpDetailBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    // missingId names each view before its lookup, so the thrown message reports the first absent
    // one, checking helpDetailBack before helpDetailWebView.
    missingId: {
      missingId = "helpDetailBack";
      ImageView helpDetailBack = rootView.findViewById(R.id.help_detail_back);
      if (helpDetailBack == null) {
        break missingId;
      }

      missingId = "helpDetailWebView";
      WebView helpDetailWebView = rootView.findViewById(R.id.help_detail_web_view);
      if (helpDetailWebView == null) {
        break missingId;
      }

      return new ActivityHelpDetailBinding((LinearLayout) rootView, helpDetailBack,
          helpDetailWebView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
