/*
 * Gives typed access to the actmyset layout: nine LinearLayout rows and one TextView under a
 * LinearLayout root. inflate creates the view tree from R.layout.actmyset, and bind, which can
 * also be used on an existing root, resolves the ten children by id in a fixed order before
 * calling the private constructor. Because bind throws on the first id it cannot find, a binding
 * exists only with all ten fields non-null, and callers may use them without checks.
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

public final class ActmysetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each LinearLayout field here is looked up by a snake_case id (this one by
   * R.id.ly_account_unsubscribe), while tvLanguage uses R.id.tvLanguage, so renaming an id in the
   * layout means editing the matching lookup in bind.
   */
  @NonNull
  public final LinearLayout lyAccountUnsubscribe;

  @NonNull
  public final LinearLayout lyEmail;

  @NonNull
  public final LinearLayout lyHp;

  @NonNull
  public final LinearLayout lyLanguage;

  @NonNull
  public final LinearLayout lyPassword;

  @NonNull
  public final LinearLayout lyPrivacyPolicy;

  @NonNull
  public final LinearLayout lySelfinfo;

  @NonNull
  public final LinearLayout lyUserAgreement;

  @NonNull
  public final LinearLayout lyVersion;

  @NonNull
  public final TextView tvLanguage;

  /**
   * Private; bind is the only caller and passes the ten views in the order the fields are
   * declared.
   */
  private ActmysetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lyAccountUnsubscribe, @NonNull LinearLayout lyEmail,
      @NonNull LinearLayout lyHp, @NonNull LinearLayout lyLanguage,
      @NonNull LinearLayout lyPassword, @NonNull LinearLayout lyPrivacyPolicy,
      @NonNull LinearLayout lySelfinfo, @NonNull LinearLayout lyUserAgreement,
      @NonNull LinearLayout lyVersion, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.lyAccountUnsubscribe = lyAccountUnsubscribe;
    this.lyEmail = lyEmail;
    this.lyHp = lyHp;
    this.lyLanguage = lyLanguage;
    this.lyPassword = lyPassword;
    this.lyPrivacyPolicy = lyPrivacyPolicy;
    this.lySelfinfo = lySelfinfo;
    this.lyUserAgreement = lyUserAgreement;
    this.lyVersion = lyVersion;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActmysetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActmysetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so its return value is the layout root; when
    // attachToParent is true the root is added to parent here, which throws NullPointerException
    // if parent is null.
    View root = inflater.inflate(R.layout.actmyset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActmysetBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by field name.
    String missingName;
    missingId: {
      // The exception message carries the field name rather than the resource name, so a missing
      // R.id.ly_privacy_policy is reported as "lyPrivacyPolicy"; lookups after a missing view are
      // not attempted.
      missingName = "lyAccountUnsubscribe";
      LinearLayout lyAccountUnsubscribe = (LinearLayout) rootView.findViewById(R.id.ly_account_unsubscribe);
      if (lyAccountUnsubscribe == null) {
        break missingId;
      }

      missingName = "lyEmail";
      LinearLayout lyEmail = (LinearLayout) rootView.findViewById(R.id.ly_email);
      if (lyEmail == null) {
        break missingId;
      }

      missingName = "lyHp";
      LinearLayout lyHp = (LinearLayout) rootView.findViewById(R.id.ly_hp);
      if (lyHp == null) {
        break missingId;
      }

      missingName = "lyLanguage";
      LinearLayout lyLanguage = (LinearLayout) rootView.findViewById(R.id.ly_language);
      if (lyLanguage == null) {
        break missingId;
      }

      missingName = "lyPassword";
      LinearLayout lyPassword = (LinearLayout) rootView.findViewById(R.id.ly_password);
      if (lyPassword == null) {
        break missingId;
      }

      missingName = "lyPrivacyPolicy";
      LinearLayout lyPrivacyPolicy = (LinearLayout) rootView.findViewById(R.id.ly_privacy_policy);
      if (lyPrivacyPolicy == null) {
        break missingId;
      }

      missingName = "lySelfinfo";
      LinearLayout lySelfinfo = (LinearLayout) rootView.findViewById(R.id.ly_selfinfo);
      if (lySelfinfo == null) {
        break missingId;
      }

      missingName = "lyUserAgreement";
      LinearLayout lyUserAgreement = (LinearLayout) rootView.findViewById(R.id.ly_user_agreement);
      if (lyUserAgreement == null) {
        break missingId;
      }

      missingName = "lyVersion";
      LinearLayout lyVersion = (LinearLayout) rootView.findViewById(R.id.ly_version);
      if (lyVersion == null) {
        break missingId;
      }

      missingName = "tvLanguage";
      TextView tvLanguage = (TextView) rootView.findViewById(R.id.tvLanguage);
      if (tvLanguage == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind receives a root of
      // another type.
      return new ActmysetBinding((LinearLayout) rootView, lyAccountUnsubscribe, lyEmail, lyHp,
          lyLanguage, lyPassword, lyPrivacyPolicy, lySelfinfo, lyUserAgreement, lyVersion,
          tvLanguage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
