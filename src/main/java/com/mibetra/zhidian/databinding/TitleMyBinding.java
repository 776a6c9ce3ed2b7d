/*
 * Binds the title_my layout, a RelativeLayout root with the imgScan and shareIv ImageViews, a
 * nested RelativeLayout and a title TextView. inflate creates the tree, and bind finds the four
 * views by ID in order and builds the object only when all of them exist.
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

public final class TitleMyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgScan;

  @NonNull
  public final RelativeLayout lytitle;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final TextView titleTitle;

  private TitleMyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgScan,
      @NonNull RelativeLayout lytitle, @NonNull ImageView shareIv,
      @NonNull TextView titleTitle) {
    this.rootView = rootView;
    this.imgScan = imgScan;
    this.lytitle = lytitle;
    this.shareIv = shareIv;
    this.titleTitle = titleTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the returned view is this layout's root. The
    // parent only supplies layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.title_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleMyBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so the error names the first missing view.
    String missingId;
    missingView: {
      missingId = "imgScan";
      ImageView imgScan = (ImageView) rootView.findViewById(R.id.imgScan);
      if (imgScan == null) {
        break missingView;
      }

      missingId = "lytitle";
      // lytitle must be a RelativeLayout; any other view type under that ID fails this cast.
      RelativeLayout lytitle = (RelativeLayout) rootView.findViewById(R.id.lytitle);
      if (lytitle == null) {
        break missingView;
      }

      missingId = "shareIv";
      ImageView shareIv = (ImageView) rootView.findViewById(R.id.share_iv);
      if (shareIv == null) {
        break missingView;
      }

      missingId = "titleTitle";
      TextView titleTitle = (TextView) rootView.findViewById(R.id.title_title);
      if (titleTitle == null) {
        break missingView;
      }

      // The root is cast to RelativeLayout as well, and a different root type throws
      // ClassCastException.
      return new TitleMyBinding((RelativeLayout) rootView, imgScan, lytitle, shareIv, titleTitle);
    }
    // For example, a tree with imgScan and lytitle but no share_iv throws naming shareIv, and
    // title_title is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
