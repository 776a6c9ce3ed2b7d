/*
 * Binds the dialog_update layout, exposing two image views and four text views under a
 * ConstraintLayout root. bind resolves all six in field order and stops at the first one missing.
 * Only a full set reaches the private constructor, so every public field of a returned binding is
 * non-null.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivUpdate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersion;

  /**
   * Called only from bind, with views already checked for null.
   */
  private DialogUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivUpdate, @NonNull TextView tvDesc, @NonNull TextView tvTitle,
      @NonNull TextView tvUpdate, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivUpdate = ivUpdate;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind; for the inflate overloads, this is the freshly
    // inflated root.
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. The inflater only uses the parent for layout params, and
    // addView attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // The name of each view is noted before its lookup so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "ivClose";
      // The order of these lookups decides which name is reported when several views are missing.
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      missingId = "ivUpdate";
      ImageView ivUpdate = rootView.findViewById(R.id.iv_update);
      if (ivUpdate == null) {
        break missingId;
      }

      missingId = "tvDesc";
      TextView tvDesc = rootView.findViewById(R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      missingId = "tvUpdate";
      TextView tvUpdate = rootView.findViewById(R.id.tv_update);
      if (tvUpdate == null) {
        break missingId;
      }

      missingId = "tvVersion";
      TextView tvVersion = rootView.findViewById(R.id.tv_version);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached once all six views are found. The cast fails with ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogUpdateBinding((ConstraintLayout) rootView, ivClose, ivUpdate, tvDesc,
          tvTitle, tvUpdate, tvVersion);
    }
    // For example, with iv_close and iv_update present but tv_desc absent, the message ends in
    // tvDesc, and the remaining text views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
