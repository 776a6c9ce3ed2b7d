/*
 * Maps the fragment_scan_login layout, rooted at a FrameLayout, to six typed fields: one
 * ImageView, four TextViews and one AppCompatTextView. inflate creates the tree without attaching
 * it, adds it to the parent only on request, and passes the root to bind. bind resolves the six
 * ids in declaration order. It stops at the first absent one with a NullPointerException that
 * names it, and otherwise builds the holder through the private constructor.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class FragmentScanLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as ImageView, so the view with id close_tv must be an ImageView or a subclass;
   * otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView closeTv;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final TextView loginAgreeTv;

  @NonNull
  public final TextView loginCancelTv;

  @NonNull
  public final TextView loginRescanTv;

  /**
   * Narrower than TextView: the view with id tips_tv must be an AppCompatTextView or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView tipsTv;

  private FragmentScanLoginBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeTv,
      @NonNull TextView errorTv, @NonNull TextView loginAgreeTv, @NonNull TextView loginCancelTv,
      @NonNull TextView loginRescanTv, @NonNull AppCompatTextView tipsTv) {
    this.rootView = rootView;
    this.closeTv = closeTv;
    this.errorTv = errorTv;
    this.loginAgreeTv = loginAgreeTv;
    this.loginCancelTv = loginCancelTv;
    this.loginRescanTv = loginRescanTv;
    this.tipsTv = tipsTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scan_login, parent, false);
    // attachToParent true with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanLoginBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // For example, if error_tv is missing, closeTv has already been found and missingId becomes
    // errorTv. The exception message then ends with errorTv, and the later lookups never run.
    missingId: {
      id = R.id.close_tv;
      missingId = "closeTv";
      ImageView closeTv = rootView.findViewById(id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.error_tv;
      missingId = "errorTv";
      TextView errorTv = rootView.findViewById(id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.login_agree_tv;
      missingId = "loginAgreeTv";
      TextView loginAgreeTv = rootView.findViewById(id);
      if (loginAgreeTv == null) {
        break missingId;
      }

      id = R.id.login_cancel_tv;
      missingId = "loginCancelTv";
      TextView loginCancelTv = rootView.findViewById(id);
      if (loginCancelTv == null) {
        break missingId;
      }

      id = R.id.login_rescan_tv;
      missingId = "loginRescanTv";
      TextView loginRescanTv = rootView.findViewById(id);
      if (loginRescanTv == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      missingId = "tipsTv";
      AppCompatTextView tipsTv = rootView.findViewById(id);
      if (tipsTv == null) {
        break missingId;
      }

      // The FrameLayout cast makes bind reject roots of any other type with ClassCastException.
      return new FragmentScanLoginBinding((FrameLayout) rootView, closeTv, errorTv, loginAgreeTv,
          loginCancelTv, loginRescanTv, tipsTv);
    }
    // Reached only after a break, with missingId holding the field name of the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
