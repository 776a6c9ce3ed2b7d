/*
 * Wraps the activity_recod layout so callers reach its views through typed final fields instead of
 * repeated findViewById calls. Both inflate methods end in bind, and bind can also be handed an
 * existing view tree directly. bind looks up each required view in a fixed order and wraps the
 * included title bar in its own TitleNormalBinding. It builds an instance only when all six views
 * are found, and otherwise throws naming the first one that is missing.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActivityRecodBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the given view to LinearLayout, so a
   * root of another type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmBt;

  @NonNull
  public final Button restetBt;

  @NonNull
  public final ImageView startRecod;

  /**
   * Holds a nested binding built over the view with id title_bar, not that view itself.
   */
  @NonNull
  public final TitleNormalBinding titleBar;

  @NonNull
  public final TextView tvCurentTime;

  @NonNull
  public final TextView tvTime;

  private ActivityRecodBinding(@NonNull LinearLayout rootView, @NonNull Button confirmBt,
      @NonNull Button restetBt, @NonNull ImageView startRecod, @NonNull TitleNormalBinding titleBar,
      @NonNull TextView tvCurentTime, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.confirmBt = confirmBt;
    this.restetBt = restetBt;
    this.startRecod = startRecod;
    this.titleBar = titleBar;
    this.tvCurentTime = tvCurentTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but it never
    // attaches here; attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_recod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecodBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup, so breaking out of this labeled block leaves the field
    // name of the first view not found; if confirmBt is found but restetBt is not, the message
    // ends with restetBt and the later views are never looked up.
    missingId: {
      missingId = "confirmBt";
      Button confirmBt = rootView.findViewById(R.id.confirmBt);
      if (confirmBt == null) {
        break missingId;
      }

      missingId = "restetBt";
      Button restetBt = rootView.findViewById(R.id.restetBt);
      if (restetBt == null) {
        break missingId;
      }

      missingId = "startRecod";
      ImageView startRecod = rootView.findViewById(R.id.startRecod);
      if (startRecod == null) {
        break missingId;
      }

      // The message uses the field name titleBar even though the lookup id is title_bar.
      missingId = "titleBar";
      View titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }
      TitleNormalBinding binding_titleBar = TitleNormalBinding.bind(titleBar);

      missingId = "tvCurentTime";
      TextView tvCurentTime = rootView.findViewById(R.id.tvCurentTime);
      if (tvCurentTime == null) {
        break missingId;
      }

      missingId = "tvTime";
      TextView tvTime = rootView.findViewById(R.id.tvTime);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityRecodBinding((LinearLayout) rootView, confirmBt, restetBt, startRecod,
          binding_titleBar, tvCurentTime, tvTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
