/*
 * Wraps the item_choose_company layout, a CardView root with a company name TextView and a
 * CircleImageView logo. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each child once by ID and hands them all to the private constructor, so callers read the views
 * from final fields instead of repeating lookups.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.widght.CircleImageView;

public final class ItemChooseCompanyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView companyNameTv;

  @NonNull
  public final CircleImageView logoIv;

  private ItemChooseCompanyBinding(@NonNull CardView rootView, @NonNull TextView companyNameTv,
      @NonNull CircleImageView logoIv) {
    this.rootView = rootView;
    this.companyNameTv = companyNameTv;
    this.logoIv = logoIv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. When
    // attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_choose_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseCompanyBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so the error names the first missing view.
    String missingId;
    missingView: {
      missingId = "companyNameTv";
      TextView companyNameTv = (TextView) rootView.findViewById(R.id.company_name_tv);
      if (companyNameTv == null) {
        break missingView;
      }

      missingId = "logoIv";
      CircleImageView logoIv = (CircleImageView) rootView.findViewById(R.id.logo_iv);
      if (logoIv == null) {
        break missingView;
      }

      return new ItemChooseCompanyBinding((CardView) rootView, companyNameTv, logoIv);
    }
    // Reached only through a break. For example, a layout with company_name_tv but no logo_iv ends
    // with missingId set to "logoIv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
