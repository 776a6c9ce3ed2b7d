/*
 * Wraps the view tree of the actregister layout so callers get typed references to its twelve
 * child views instead of repeated lookups. Both inflate overloads build the tree and pass it to
 * bind, which can also be called on a tree inflated elsewhere. bind resolves every child once and
 * is the only caller of the private constructor, so a binding exists only when all twelve views
 * were found.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.mibetra.zhidian.R;

public final class ActregisterBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, whose return type is
   * narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final EditText etCheckcode;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etHp;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwdRepeat;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final RelativeLayout lyEmail;

  @NonNull
  public final RelativeLayout lyHp;

  @NonNull
  public final TabLayout mytab;

  @NonNull
  public final RelativeLayout rlUserName;

  @NonNull
  public final TextView tvSendCheckCode;

  /**
   * Private, so bind is the only way to create an instance, and every field was found in the tree
   * before it is stored.
   */
  private ActregisterBinding(@NonNull LinearLayout rootView, @NonNull Button btnRegister,
      @NonNull EditText etCheckcode, @NonNull EditText etEmail, @NonNull EditText etHp,
      @NonNull EditText etPwd, @NonNull EditText etPwdRepeat, @NonNull EditText etUserName,
      @NonNull RelativeLayout lyEmail, @NonNull RelativeLayout lyHp, @NonNull TabLayout mytab,
      @NonNull RelativeLayout rlUserName, @NonNull TextView tvSendCheckCode) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etCheckcode = etCheckcode;
    this.etEmail = etEmail;
    this.etHp = etHp;
    this.etPwd = etPwd;
    this.etPwdRepeat = etPwdRepeat;
    this.etUserName = etUserName;
    this.lyEmail = lyEmail;
    this.lyHp = lyHp;
    this.mytab = mytab;
    this.rlUserName = rlUserName;
    this.tvSendCheckCode = tvSendCheckCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActregisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout params for
    // the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.actregister, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActregisterBinding bind(@NonNull View rootView) {
    // The name of each view is noted before its lookup so a missing one can be reported.
    String missingId;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw with missingId still naming the view that was not found.
    missingId: {
      missingId = "btnRegister";
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth in the layout.
      Button btnRegister = rootView.findViewById(R.id.btnRegister);
      if (btnRegister == null) {
        break missingId;
      }

      missingId = "etCheckcode";
      EditText etCheckcode = rootView.findViewById(R.id.etCheckcode);
      if (etCheckcode == null) {
        break missingId;
      }

      missingId = "etEmail";
      EditText etEmail = rootView.findViewById(R.id.etEmail);
      if (etEmail == null) {
        break missingId;
      }

      missingId = "etHp";
      EditText etHp = rootView.findViewById(R.id.etHp);
      if (etHp == null) {
        break missingId;
      }

      missingId = "etPwd";
      EditText etPwd = rootView.findViewById(R.id.etPwd);
      if (etPwd == null) {
        break missingId;
      }

      missingId = "etPwdRepeat";
      EditText etPwdRepeat = rootView.findViewById(R.id.etPwdRepeat);
      if (etPwdRepeat == null) {
        break missingId;
      }

      missingId = "etUserName";
      EditText etUserName = rootView.findViewById(R.id.etUserName);
      if (etUserName == null) {
        break missingId;
      }

      missingId = "lyEmail";
      RelativeLayout lyEmail = rootView.findViewById(R.id.lyEmail);
      if (lyEmail == null) {
        break missingId;
      }

      missingId = "lyHp";
      RelativeLayout lyHp = rootView.findViewById(R.id.lyHp);
      if (lyHp == null) {
        break missingId;
      }

      missingId = "mytab";
      TabLayout mytab = rootView.findViewById(R.id.mytab);
      if (mytab == null) {
        break missingId;
      }

      missingId = "rlUserName";
      RelativeLayout rlUserName = rootView.findViewById(R.id.rlUserName);
      if (rlUserName == null) {
        break missingId;
      }

      missingId = "tvSendCheckCode";
      TextView tvSendCheckCode = rootView.findViewById(R.id.tvSendCheckCode);
      if (tvSendCheckCode == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast assumes the layout's root is a
      // LinearLayout, and any other root type throws ClassCastException here.
      return new ActregisterBinding((LinearLayout) rootView, btnRegister, etCheckcode, etEmail,
          etHp, etPwd, etPwdRepeat, etUserName, lyEmail, lyHp, mytab, rlUserName, tvSendCheckCode);
    }
    // Only the first missing view is reported. For example, if btnRegister and etCheckcode exist
    // but etEmail does not, the message ends in etEmail, and the later views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
