/*
 * Binds the dialog_common_center layout, giving typed references to a plain View (lineV) and three
 * text views under a LinearLayout root. bind looks the views up once, in field order, and the
 * binding exists only if all four are found.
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

public final class DialogCommonCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineV;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private DialogCommonCenterBinding(@NonNull LinearLayout rootView, @NonNull View lineV,
      @NonNull TextView tvCancel, @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lineV = lineV;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The parent only provides layout params, and
    // when attaching is asked for, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_common_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonCenterBinding bind(@NonNull View rootView) {
    // The name of each view is noted before its lookup so a missing one can be reported.
    String missingId;
    // A failed lookup breaks out of this block, skipping the return and reaching the throw with
    // missingId set.
    missingId: {
      missingId = "lineV";
      View lineV = rootView.findViewById(R.id.line_v);
      if (lineV == null) {
        break missingId;
      }

      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvSure";
      TextView tvSure = rootView.findViewById(R.id.tv_sure);
      if (tvSure == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogCommonCenterBinding((LinearLayout) rootView, lineV, tvCancel, tvSure,
          tvTitle);
    }
    // For example, with line_v present but tv_cancel absent, this throws with a message ending in
    // tvCancel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
