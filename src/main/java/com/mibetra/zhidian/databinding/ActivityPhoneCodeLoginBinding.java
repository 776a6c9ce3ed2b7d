/*
 * Gives typed access to eight views of the activity_phone_code_login layout: five TextViews, a
 * CheckBox, an EditText and an ImageView. The root here is a RelativeLayout, which is what getRoot
 * returns and what the cast in bind expects. inflate builds the tree and delegates to bind. bind
 * looks up the eight views in order and constructs the binding only if every one exists; otherwise
 * it throws with the first missing field name.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActivityPhoneCodeLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final TextView countryCodeSelectTv;

  @NonNull
  public final TextView getCodeTv;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final TextView toEmailTv;

  @NonNull
  public final ImageView wechatLoginIv;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null.
   */
  private ActivityPhoneCodeLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView agreementTv, @NonNull CheckBox cbAgree,
      @NonNull TextView countryCodeSelectTv, @NonNull TextView getCodeTv,
      @NonNull EditText phoneEt, @NonNull TextView privacyTv, @NonNull TextView toEmailTv,
      @NonNull ImageView wechatLoginIv) {
    this.rootView = rootView;
    this.agreementTv = agreementTv;
    this.cbAgree = cbAgree;
    this.countryCodeSelectTv = countryCodeSelectTv;
    this.getCodeTv = getCodeTv;
    this.phoneEt = phoneEt;
    this.privacyTv = privacyTv;
    this.toEmailTv = toEmailTv;
    this.wechatLoginIv = wechatLoginIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the root is added to parent on the
    // next line, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_phone_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneCodeLoginBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    // Each lookup first stores its field name in missingId, and a null result breaks out with that
    // name. With cbAgree and phoneEt both missing, only cbAgree is reported. Field names and
    // resource ids differ for some views, e.g. cbAgree is found at cb_agree.
    missingId: {
      missingId = "agreementTv";
      TextView agreementTv = rootView.findViewById(R.id.agreementTv);
      if (agreementTv == null) {
        break missingId;
      }

      missingId = "cbAgree";
      CheckBox cbAgree = rootView.findViewById(R.id.cb_agree);
      if (cbAgree == null) {
        break missingId;
      }

      missingId = "countryCodeSelectTv";
      TextView countryCodeSelectTv = rootView.findViewById(R.id.country_code_select_tv);
      if (countryCodeSelectTv == null) {
        break missingId;
      }

      missingId = "getCodeTv";
      TextView getCodeTv = rootView.findViewById(R.id.getCodeTv);
      if (getCodeTv == null) {
        break missingId;
      }

      missingId = "phoneEt";
      EditText phoneEt = rootView.findViewById(R.id.phoneEt);
      if (phoneEt == null) {
        break missingId;
      }

      missingId = "privacyTv";
      TextView privacyTv = rootView.findViewById(R.id.privacyTv);
      if (privacyTv == null) {
        break missingId;
      }

      missingId = "toEmailTv";
      TextView toEmailTv = rootView.findViewById(R.id.toEmailTv);
      if (toEmailTv == null) {
        break missingId;
      }

      missingId = "wechatLoginIv";
      ImageView wechatLoginIv = rootView.findViewById(R.id.wechat_login_iv);
      if (wechatLoginIv == null) {
        break missingId;
      }

      // All eight views were found; the cast fails with ClassCastException if the root is not a
      // RelativeLayout.
      return new ActivityPhoneCodeLoginBinding((RelativeLayout) rootView, agreementTv, cbAgree,
          countryCodeSelectTv, getCodeTv, phoneEt, privacyTv, toEmailTv, wechatLoginIv);
    }
    // Only a break reaches this line, giving a message such as "Missing required view with ID:
    // wechatLoginIv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
