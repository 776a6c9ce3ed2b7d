/*
 * Wraps a view tree inflated from the title_normal layout, whose root must be a RelativeLayout,
 * and keeps final references to its two child views so callers avoid repeated lookups. Both
 * inflate overloads end in bind, which checks each required id and constructs the binding only
 * when every one is found; bind also accepts a tree inflated elsewhere.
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

/**
 * 普通标题栏
 */
public final class TitleNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView titleHome;

  @NonNull
  public final TextView titleTitle;

  private TitleNormalBinding(@NonNull RelativeLayout rootView, @NonNull ImageView titleHome,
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
  public static TitleNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's XML layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps root equal to the layout's own root
    // instead of the parent; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.title_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleNormalBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    String missingId;
    missingId: {
      ImageView titleHome = rootView.findViewById(R.id.title_home);
      if (titleHome == null) {
        missingId = "titleHome";
        break missingId;
      }
      TextView titleTitle = rootView.findViewById(R.id.title_title);
      if (titleTitle == null) {
        missingId = "titleTitle";
        break missingId;
      }
      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new TitleNormalBinding((RelativeLayout) rootView, titleHome, titleTitle);
    }
    // With R.id.title_home absent, the message ends in titleHome and title_title is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
