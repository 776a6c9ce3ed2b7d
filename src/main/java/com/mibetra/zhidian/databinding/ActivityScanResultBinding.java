/*
 * View binding for the scan result layout. inflate builds the view tree and bind looks up the
 * single text view, wrapping it with the LinearLayout root, so callers reach tvScanText without
 * calling findViewById themselves.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActivityScanResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvScanText;

  private ActivityScanResultBinding(@NonNull LinearLayout rootView, @NonNull TextView tvScanText) {
    this.rootView = rootView;
    this.tvScanText = tvScanText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the root itself, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanResultBinding bind(@NonNull View rootView) {
    TextView tvScanText = (TextView) rootView.findViewById(R.id.tv_scan_text);
    // Fails fast with the view's name when the given tree lacks tv_scan_text, e.g. when bind is
    // handed a view from another layout.
    if (tvScanText == null) {
      throw new NullPointerException("Missing required view with ID: tvScanText");
    }
    // The cast requires the given root to be a LinearLayout, as the root of this layout is.
    return new ActivityScanResultBinding((LinearLayout) rootView, tvScanText);
  }
}
