/*
 * Binds the dialog_type_list layout, whose root is a ConstraintLayout rather than a LinearLayout,
 * exposing a plain View, a LinearLayout and three text views. bind finds each in field order and
 * builds the binding only when all five exist, and inflate always routes through bind.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class DialogTypeListBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast in bind and the narrowed return type of getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llChoose;

  @NonNull
  public final TextView tvBaidu;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGaode;

  private DialogTypeListBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull LinearLayout llChoose, @NonNull TextView tvBaidu, @NonNull TextView tvCancel,
      @NonNull TextView tvGaode) {
    this.rootView = rootView;
    this.line = line;
    this.llChoose = llChoose;
    this.tvBaidu = tvBaidu;
    this.tvCancel = tvCancel;
    this.tvGaode = tvGaode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. addView does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTypeListBinding bind(@NonNull View rootView) {
    // The name of each view is noted before its lookup so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "line";
      // This is the first lookup, so a tree missing every view reports line.
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      missingId = "llChoose";
      LinearLayout llChoose = rootView.findViewById(R.id.ll_choose);
      if (llChoose == null) {
        break missingId;
      }

      missingId = "tvBaidu";
      TextView tvBaidu = rootView.findViewById(R.id.tv_baidu);
      if (tvBaidu == null) {
        break missingId;
      }

      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvGaode";
      TextView tvGaode = rootView.findViewById(R.id.tv_gaode);
      if (tvGaode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a LinearLayout root would throw ClassCastException at
      // this cast.
      return new DialogTypeListBinding((ConstraintLayout) rootView, line, llChoose, tvBaidu,
          tvCancel, tvGaode);
    }
    // Names only the first absent view, for example tvCancel when line, ll_choose and tv_baidu
    // exist but tv_cancel does not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
