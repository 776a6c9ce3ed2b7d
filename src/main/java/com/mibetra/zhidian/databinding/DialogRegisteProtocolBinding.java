/*
 * Binds the dialog_registe_protocol layout: a LinearLayout root holding a nested LinearLayout and
 * five text views. bind resolves all six in field order and constructs the binding only if every
 * one is found. Both inflate overloads end in bind, so a binding never holds a null view.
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

public final class DialogRegisteProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clBottom;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentTip;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views exactly as bind found them. The constructor is private, so no caller can
   * supply a partial set.
   */
  private DialogRegisteProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clBottom, @NonNull TextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvContentTip, @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvContentTip = tvContentTip;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegisteProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegisteProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, addView attaches the root, and the
    // parent must not be null.
    View root = inflater.inflate(R.layout.dialog_registe_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegisteProtocolBinding bind(@NonNull View rootView) {
    // The name of each view is noted before its lookup so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "clBottom";
      // Looked up first, so if the whole content is missing, the error names clBottom.
      LinearLayout clBottom = rootView.findViewById(R.id.cl_bottom);
      if (clBottom == null) {
        break missingId;
      }

      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      missingId = "tvContentTip";
      // tv_content_tip is a separate ID from tv_content. Each is looked up on its own and reported
      // under its own name.
      TextView tvContentTip = rootView.findViewById(R.id.tv_content_tip);
      if (tvContentTip == null) {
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

      // Reached only after all six lookups succeed, and the root must be a LinearLayout for the
      // cast.
      return new DialogRegisteProtocolBinding((LinearLayout) rootView, clBottom, tvCancel, tvContent,
          tvContentTip, tvSure, tvTitle);
    }
    // For example, a tree missing both tv_sure and tv_title gives a message ending in tvSure,
    // because the block is left at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
