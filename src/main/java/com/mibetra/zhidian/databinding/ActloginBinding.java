/*
 * Wraps the actlogin layout, whose root is a ScrollView, and exposes its nine required child views
 * as typed final fields. Both inflate methods end in bind, which looks the views up in declaration
 * order. bind builds an instance only when every view is present and otherwise throws a
 * NullPointerException naming the first missing field. Several field names differ from their ids,
 * such as cbAgree for cb_agree, and error messages use the field names.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActloginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ScrollView, so another root type fails with
   * a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etUser;

  @NonNull
  public final ImageView imgPwd;

  @NonNull
  public final Spinner spLanguage;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final ImageView wechatLoginIv;

  private ActloginBinding(@NonNull ScrollView rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbAgree, @NonNull EditText etPwd, @NonNull EditText etUser,
      @NonNull ImageView imgPwd, @NonNull Spinner spLanguage, @NonNull TextView tvAgreement,
      @NonNull TextView tvPrivacy, @NonNull ImageView wechatLoginIv) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbAgree = cbAgree;
    this.etPwd = etPwd;
    this.etUser = etUser;
    this.imgPwd = imgPwd;
    this.spLanguage = spLanguage;
    this.tvAgreement = tvAgreement;
    this.tvPrivacy = tvPrivacy;
    this.wechatLoginIv = wechatLoginIv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActloginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActloginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true the root is added by
    // hand, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.actlogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActloginBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId holds the field name of the current lookup, so breaking out leaves the first
    // missing one; if btnLogin and cbAgree are found but etPwd is not, the message ends with
    // etPwd.
    missingId: {
      missingId = "btnLogin";
      Button btnLogin = rootView.findViewById(R.id.btnLogin);
      if (btnLogin == null) {
        break missingId;
      }

      missingId = "cbAgree";
      CheckBox cbAgree = rootView.findViewById(R.id.cb_agree);
      if (cbAgree == null) {
        break missingId;
      }

      missingId = "etPwd";
      EditText etPwd = rootView.findViewById(R.id.etPwd);
      if (etPwd == null) {
        break missingId;
      }

      missingId = "etUser";
      EditText etUser = rootView.findViewById(R.id.etUser);
      if (etUser == null) {
        break missingId;
      }

      missingId = "imgPwd";
      ImageView imgPwd = rootView.findViewById(R.id.imgPwd);
      if (imgPwd == null) {
        break missingId;
      }

      missingId = "spLanguage";
      Spinner spLanguage = rootView.findViewById(R.id.spLanguage);
      if (spLanguage == null) {
        break missingId;
      }

      missingId = "tvAgreement";
      TextView tvAgreement = rootView.findViewById(R.id.tv_agreement);
      if (tvAgreement == null) {
        break missingId;
      }

      missingId = "tvPrivacy";
      // The id tv_Privacy has a capital P, so a view declared as tv_privacy would not match and
      // bind would throw with tvPrivacy.
      TextView tvPrivacy = rootView.findViewById(R.id.tv_Privacy);
      if (tvPrivacy == null) {
        break missingId;
      }

      missingId = "wechatLoginIv";
      ImageView wechatLoginIv = rootView.findViewById(R.id.wechat_login_iv);
      if (wechatLoginIv == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ActloginBinding((ScrollView) rootView, btnLogin, cbAgree, etPwd, etUser, imgPwd,
          spLanguage, tvAgreement, tvPrivacy, wechatLoginIv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
