/*
 * Binds the title_myinfo layout, a RelativeLayout bar holding an edit TextView, a titleHome
 * ImageView and a title TextView, each kept in a final field. Both inflate overloads finish in
 * bind, which looks up all three and throws on the first one missing.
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

public final class TitleMyinfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView edit;

  @NonNull
  public final ImageView titleHome;

  @NonNull
  public final TextView titleTitle;

  private TitleMyinfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView edit,
      @NonNull ImageView titleHome, @NonNull TextView titleTitle) {
    this.rootView = rootView;
    this.edit = edit;
    this.titleHome = titleHome;
    this.titleTitle = titleTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleMyinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleMyinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout's own root is returned. The parent only lends layout
    // params, and an attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.title_myinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleMyinfoBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so the error names the first missing view.
    String missingId;
    missingView: {
      missingId = "edit";
      // The edit view is cast to TextView, so the view with ID edit must be a TextView or one of
      // its subclasses.
      TextView edit = (TextView) rootView.findViewById(R.id.edit);
      if (edit == null) {
        break missingView;
      }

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

      return new TitleMyinfoBinding((RelativeLayout) rootView, edit, titleHome, titleTitle);
    }
    // For example, with edit and title_home present but title_title absent, the message ends in
    // titleTitle.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
