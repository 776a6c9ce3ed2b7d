/*
 * Binds the item_help layout, a CardView root holding a title TextView and an arrow ImageView,
 * both exposed as final fields. Inflation and binding follow one path, from inflate to bind to the
 * private constructor, and bind rejects a tree that lacks either child.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ItemHelpBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView helpArrowIv;

  @NonNull
  public final TextView helpTitleTv;

  private ItemHelpBinding(@NonNull CardView rootView, @NonNull ImageView helpArrowIv,
      @NonNull TextView helpTitleTv) {
    this.rootView = rootView;
    this.helpArrowIv = helpArrowIv;
    this.helpTitleTv = helpTitleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater but is not attached to here, which lets the root get
    // layout params that match the parent. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so the error names the first missing view.
    String missingId;
    missingView: {
      missingId = "helpArrowIv";
      ImageView helpArrowIv = (ImageView) rootView.findViewById(R.id.help_arrow_iv);
      if (helpArrowIv == null) {
        break missingView;
      }

      missingId = "helpTitleTv";
      TextView helpTitleTv = (TextView) rootView.findViewById(R.id.help_title_tv);
      if (helpTitleTv == null) {
        break missingView;
      }

      // Casting to CardView assumes item_help's root is a CardView; if rootView is any other view,
      // this throws ClassCastException.
      return new ItemHelpBinding((CardView) rootView, helpArrowIv, helpTitleTv);
    }
    // helpArrowIv is checked first, so if both views are missing the message names helpArrowIv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
