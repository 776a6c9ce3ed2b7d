/*
 * Binds the pop_citypicker layout, a RelativeLayout root with three WheelViews (idProvince,
 * idCity, idDistrict), title-bar layouts, and cancel, confirm and title TextViews. inflate builds
 * the tree and calls bind, which looks up all ten views in one pass and only then calls the
 * private constructor, so a returned binding has every field set. WheelView comes from the
 * citypicker library, so the three wheel IDs must be that class in the layout, or the casts in
 * bind throw ClassCastException.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lljjcoder.citypickerview.widget.wheel.WheelView;
import com.mibetra.zhidian.R;

public final class PopCitypickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WheelView idCity;

  @NonNull
  public final WheelView idDistrict;

  @NonNull
  public final WheelView idProvince;

  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llTitleBackground;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private PopCitypickerBinding(@NonNull RelativeLayout rootView, @NonNull WheelView idCity,
      @NonNull WheelView idDistrict, @NonNull WheelView idProvince,
      @NonNull RelativeLayout llRoot, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout llTitleBackground, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.idCity = idCity;
    this.idDistrict = idDistrict;
    this.idProvince = idProvince;
    this.llRoot = llRoot;
    this.llTitle = llTitle;
    this.llTitleBackground = llTitleBackground;
    this.rlTitle = rlTitle;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCitypickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCitypickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate keeps returning the popup's own root. The parent, if any,
    // only shapes the root's layout params, and the addView below needs it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pop_citypicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCitypickerBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so the error names the first missing view.
    String missingId;
    // Views are checked in field-name order: wheels first, then the title layouts, then the text
    // views. The first null ends the block with missingId set to that view's name.
    missingView: {
      missingId = "idCity";
      WheelView idCity = (WheelView) rootView.findViewById(R.id.id_city);
      if (idCity == null) {
        break missingView;
      }

      missingId = "idDistrict";
      WheelView idDistrict = (WheelView) rootView.findViewById(R.id.id_district);
      if (idDistrict == null) {
        break missingView;
      }

      missingId = "idProvince";
      WheelView idProvince = (WheelView) rootView.findViewById(R.id.id_province);
      if (idProvince == null) {
        break missingView;
      }

      missingId = "llRoot";
      // llRoot is looked up by R.id.ll_root separately from rootView and cast to RelativeLayout,
      // so the view with that ID must be a RelativeLayout.
      RelativeLayout llRoot = (RelativeLayout) rootView.findViewById(R.id.ll_root);
      if (llRoot == null) {
        break missingView;
      }

      missingId = "llTitle";
      LinearLayout llTitle = (LinearLayout) rootView.findViewById(R.id.ll_title);
      if (llTitle == null) {
        break missingView;
      }

      missingId = "llTitleBackground";
      LinearLayout llTitleBackground =
          (LinearLayout) rootView.findViewById(R.id.ll_title_background);
      if (llTitleBackground == null) {
        break missingView;
      }

      missingId = "rlTitle";
      RelativeLayout rlTitle = (RelativeLayout) rootView.findViewById(R.id.rl_title);
      if (rlTitle == null) {
        break missingView;
      }

      missingId = "tvCancel";
      TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingView;
      }

      missingId = "tvConfirm";
      TextView tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);
      if (tvConfirm == null) {
        break missingView;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingView;
      }

      // The root cast requires pop_citypicker's top-level view to be a RelativeLayout.
      return new PopCitypickerBinding((RelativeLayout) rootView, idCity, idDistrict, idProvince,
          llRoot, llTitle, llTitleBackground, rlTitle, tvCancel, tvConfirm, tvTitle);
    }
    // For example, a layout with all three wheels but no ll_root throws with a message ending in
    // llRoot, and the title and text views are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
