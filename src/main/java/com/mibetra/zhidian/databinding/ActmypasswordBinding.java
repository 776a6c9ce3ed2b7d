/*
 * Binds the actmypassword layout: inflate builds it from R.layout.actmypassword, and bind collects
 * one LinearLayout and three EditText fields from under its LinearLayout root. bind checks each
 * view in order and constructs the binding only when all four exist, so every public field is
 * non-null afterwards.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActmypasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.ly_hp; a failure here is reported as lyHp, the field name.
   */
  @NonNull
  public final LinearLayout lyHp;

  @NonNull
  public final EditText newpassword;

  @NonNull
  public final EditText oldpassword;

  @NonNull
  public final EditText repeatpassword;

  private ActmypasswordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lyHp,
      @NonNull EditText newpassword, @NonNull EditText oldpassword,
      @NonNull EditText repeatpassword) {
    this.rootView = rootView;
    this.lyHp = lyHp;
    this.newpassword = newpassword;
    this.oldpassword = oldpassword;
    this.repeatpassword = repeatpassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActmypasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActmypasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added to parent below instead, so
    // bind always gets the layout's own root, and a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.actmypassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActmypasswordBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by field name.
    String missingName;
    missingId: {
      // Assigned before the lookup so a break reports this view; for example, a missing
      // oldpassword is reported as "oldpassword" after lyHp and newpassword were already found,
      // and repeatpassword is never looked up.
      missingName = "lyHp";
      LinearLayout lyHp = (LinearLayout) rootView.findViewById(R.id.ly_hp);
      if (lyHp == null) {
        break missingId;
      }

      missingName = "newpassword";
      EditText newpassword = (EditText) rootView.findViewById(R.id.newpassword);
      if (newpassword == null) {
        break missingId;
      }

      missingName = "oldpassword";
      EditText oldpassword = (EditText) rootView.findViewById(R.id.oldpassword);
      if (oldpassword == null) {
        break missingId;
      }

      missingName = "repeatpassword";
      EditText repeatpassword = (EditText) rootView.findViewById(R.id.repeatpassword);
      if (repeatpassword == null) {
        break missingId;
      }

      return new ActmypasswordBinding((LinearLayout) rootView, lyHp, newpassword, oldpassword,
          repeatpassword);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
