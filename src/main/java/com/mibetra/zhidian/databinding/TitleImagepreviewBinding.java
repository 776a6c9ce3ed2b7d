/*
 * Binds the title_imagepreview layout, a RelativeLayout bar with an ImageView and a title TextView
 * stored as final fields. inflate always goes through bind, which requires both children and
 * otherwise throws, naming the first one that is absent.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class TitleImagepreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView titleHome;

  @NonNull
  public final TextView titleTitle;

  private TitleImagepreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView titleHome,
      @NonNull TextView titleTitle) {
    this.rootView = rootView;
    this.titleHome = titleHome;
    this.titleTitle = titleTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleImagepreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleImagepreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the layout root is returned and gets its layout params
    // from parent. Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.title_imagepreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleImagepreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so the error names the first missing view.
    String missingId;
    missingView: {
      // title_home is checked before title_title, so with both missing the error reports
      // titleHome.
      missingId = "titleHome";
      ImageView titleHome = (ImageView) rootView.findViewById(R.id.title_home);
      if (titleHome == null) {
        break missingView;
      }

      missingId = "titleTitle";
      TextView titleTitle = (TextView) rootView.findViewById(R.id.title_title);
      if (titleTitle == null) {
        break missingView;
      }

      // This fails with ClassCastException if the inflated or given root is not a RelativeLayout.
      return new TitleImagepreviewBinding((RelativeLayout) rootView, titleHome, titleTitle);
    }
    // Reached only when a lookup breaks out; the successful path returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
