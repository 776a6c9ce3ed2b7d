/*
 * Wraps the actmyhp layout, a LinearLayout holding two edit texts and two text views, as typed
 * final fields. Both inflate methods end in bind, which looks the four views up in declaration
 * order. It throws a NullPointerException naming the first one that is missing.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActmyhpBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so another root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCheckcode;

  @NonNull
  public final EditText etHp;

  @NonNull
  public final TextView tvHp;

  @NonNull
  public final TextView tvSendCheckCode;

  private ActmyhpBinding(@NonNull LinearLayout rootView, @NonNull EditText etCheckcode,
      @NonNull EditText etHp, @NonNull TextView tvHp, @NonNull TextView tvSendCheckCode) {
    this.rootView = rootView;
    this.etCheckcode = etCheckcode;
    this.etHp = etHp;
    this.tvHp = tvHp;
    this.tvSendCheckCode = tvSendCheckCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActmyhpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActmyhpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params; attaching is done below by hand and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.actmyhp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActmyhpBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId records the field name before each lookup, so a break leaves the first absent
    // view; if etCheckcode is missing, the message ends with etCheckcode and no further lookups
    // run.
    missingId: {
      missingId = "etCheckcode";
      EditText etCheckcode = rootView.findViewById(R.id.etCheckcode);
      if (etCheckcode == null) {
        break missingId;
      }

      missingId = "etHp";
      EditText etHp = rootView.findViewById(R.id.etHp);
      if (etHp == null) {
        break missingId;
      }

      missingId = "tvHp";
      TextView tvHp = rootView.findViewById(R.id.tvHp);
      if (tvHp == null) {
        break missingId;
      }

      missingId = "tvSendCheckCode";
      TextView tvSendCheckCode = rootView.findViewById(R.id.tvSendCheckCode);
      if (tvSendCheckCode == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new ActmyhpBinding((LinearLayout) rootView, etCheckcode, etHp, tvHp, tvSendCheckCode);
    }
    // Reached only through a break above; the message carries the field name left in missingId.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
