/*
 * Wraps the actmain layout, a LinearLayout holding a ViewPager and a TabLayout, as typed final
 * fields. Both inflate methods end in bind, which looks the two views up in a fixed order. It
 * throws a NullPointerException naming the first missing field.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mibetra.zhidian.R;

public final class ActmainBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so another root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager mViewPager;

  @NonNull
  public final TabLayout mytab;

  private ActmainBinding(@NonNull LinearLayout rootView, @NonNull ViewPager mViewPager,
      @NonNull TabLayout mytab) {
    this.rootView = rootView;
    this.mViewPager = mViewPager;
    this.mytab = mytab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActmainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActmainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout params; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.actmain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActmainBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup, so a break reports the first absent view; if mViewPager
    // is missing, mytab is never looked up.
    missingId: {
      missingId = "mViewPager";
      ViewPager mViewPager = rootView.findViewById(R.id.mViewPager);
      if (mViewPager == null) {
        break missingId;
      }

      missingId = "mytab";
      TabLayout mytab = rootView.findViewById(R.id.mytab);
      if (mytab == null) {
        break missingId;
      }

      // Reached only when both the pager and the tab layout were found.
      return new ActmainBinding((LinearLayout) rootView, mViewPager, mytab);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
