/*
 * Wraps the actmyaccount layout, a LinearLayout holding three required text views, as typed final
 * fields. Both inflate methods end in bind, which looks the views up in declaration order. It
 * returns an instance only when all are found, and otherwise throws a NullPointerException naming
 * the first missing field.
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

public final class ActmyaccountBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so another root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMaxAccount;

  @NonNull
  public final TextView tvServiceDate;

  @NonNull
  public final TextView tvcorp;

  private ActmyaccountBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMaxAccount,
      @NonNull TextView tvServiceDate, @NonNull TextView tvcorp) {
    this.rootView = rootView;
    this.tvMaxAccount = tvMaxAccount;
    this.tvServiceDate = tvServiceDate;
    this.tvcorp = tvcorp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActmyaccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActmyaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached by hand below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.actmyaccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActmyaccountBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is updated before each lookup so a break leaves the first missing field; with
    // tvMaxAccount found and tvServiceDate absent, the message ends with tvServiceDate and tvcorp
    // is never searched.
    missingId: {
      missingId = "tvMaxAccount";
      TextView tvMaxAccount = rootView.findViewById(R.id.tvMaxAccount);
      if (tvMaxAccount == null) {
        break missingId;
      }

      missingId = "tvServiceDate";
      TextView tvServiceDate = rootView.findViewById(R.id.tvServiceDate);
      if (tvServiceDate == null) {
        break missingId;
      }

      missingId = "tvcorp";
      TextView tvcorp = rootView.findViewById(R.id.tvcorp);
      if (tvcorp == null) {
        break missingId;
      }

      // Reached only when all three text views were found.
      return new ActmyaccountBinding((LinearLayout) rootView, tvMaxAccount, tvServiceDate, tvcorp);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
