/*
 * Binds the custom_toast_top layout: a LinearLayout root, a nested LinearLayout and two text
 * views. All are resolved once in bind and stored in final fields, so callers can use them without
 * further lookups.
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

public final class CustomToastTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private CustomToastTopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearContent, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.linearContent = linearContent;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching, when asked for, is done by addView
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_toast_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastTopBinding bind(@NonNull View rootView) {
    // The name of each view is noted before its lookup so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "linearContent";
      // The reported names are the Java field names, not the resource IDs: a missing
      // R.id.linear_content is reported as linearContent.
      LinearLayout linearContent = rootView.findViewById(R.id.linear_content);
      if (linearContent == null) {
        break missingId;
      }

      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new CustomToastTopBinding((LinearLayout) rootView, linearContent, tvContent, tvTitle);
    }
    // Thrown for the first failed lookup only; later views are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
