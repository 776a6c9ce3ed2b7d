/*
 * Binds the item_home_menu_layout layout, whose root LinearLayout is the only view it references,
 * so bind does no child lookups and only checks and casts the root.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ItemHomeMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemHomeMenuLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMenuLayoutBinding bind(@NonNull View rootView) {
    // The check is explicit despite @NonNull, because the annotation does not stop a null reaching
    // this method at run time from Java callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemHomeMenuLayoutBinding((LinearLayout) rootView);
  }
}
