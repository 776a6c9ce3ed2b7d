/*
 * Wraps the activity_verify_code layout and exposes its seven required child views as typed final
 * fields, four of them ClipParseEditText widgets. Both inflate methods end in bind, which looks
 * the views up in declaration order. It returns an instance only when every lookup succeeds, and
 * otherwise throws a NullPointerException naming the first missing field.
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
import com.mibetra.zhidian.widght.ClipParseEditText;

public final class ActivityVerifyCodeBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to LinearLayout, so another root type fails with
   * a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backTv;

  /**
   * First of four ClipParseEditText fields; bind looks them up in numeric order, so a message
   * naming numberTv3 means numberTv1 and numberTv2 were found.
   */
  @NonNull
  public final ClipParseEditText numberTv1;

  @NonNull
  public final ClipParseEditText numberTv2;

  @NonNull
  public final ClipParseEditText numberTv3;

  @NonNull
  public final ClipParseEditText numberTv4;

  @NonNull
  public final TextView resendTv;

  @NonNull
  public final TextView userAccountTv;

  private ActivityVerifyCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView backTv,
      @NonNull ClipParseEditText numberTv1, @NonNull ClipParseEditText numberTv2,
      @NonNull ClipParseEditText numberTv3, @NonNull ClipParseEditText numberTv4,
      @NonNull TextView resendTv, @NonNull TextView userAccountTv) {
    this.rootView = rootView;
    this.backTv = backTv;
    this.numberTv1 = numberTv1;
    this.numberTv2 = numberTv2;
    this.numberTv3 = numberTv3;
    this.numberTv4 = numberTv4;
    this.resendTv = resendTv;
    this.userAccountTv = userAccountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCodeBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is updated before each lookup, so a break leaves the field name of the first view
    // not found and skips every later lookup; if backTv is absent the message ends with backTv.
    missingId: {
      missingId = "backTv";
      TextView backTv = rootView.findViewById(R.id.backTv);
      if (backTv == null) {
        break missingId;
      }

      missingId = "numberTv1";
      ClipParseEditText numberTv1 = rootView.findViewById(R.id.numberTv1);
      if (numberTv1 == null) {
        break missingId;
      }

      missingId = "numberTv2";
      ClipParseEditText numberTv2 = rootView.findViewById(R.id.numberTv2);
      if (numberTv2 == null) {
        break missingId;
      }

      missingId = "numberTv3";
      ClipParseEditText numberTv3 = rootView.findViewById(R.id.numberTv3);
      if (numberTv3 == null) {
        break missingId;
      }

      missingId = "numberTv4";
      ClipParseEditText numberTv4 = rootView.findViewById(R.id.numberTv4);
      if (numberTv4 == null) {
        break missingId;
      }

      missingId = "resendTv";
      TextView resendTv = rootView.findViewById(R.id.resendTv);
      if (resendTv == null) {
        break missingId;
      }

      missingId = "userAccountTv";
      TextView userAccountTv = rootView.findViewById(R.id.userAccountTv);
      if (userAccountTv == null) {
        break missingId;
      }

      // Reached only when all seven views were found.
      return new ActivityVerifyCodeBinding((LinearLayout) rootView, backTv, numberTv1, numberTv2,
          numberTv3, numberTv4, resendTv, userAccountTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
