/*
 * Wraps the frmworkspace_nocompany layout: a LinearLayout root with one required LinearLayout
 * child, reachable as lyNocompany once inflate or bind succeeds.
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

public final class FrmworkspaceNocompanyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lyNocompany;

  private FrmworkspaceNocompanyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lyNocompany) {
    this.rootView = rootView;
    this.lyNocompany = lyNocompany;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrmworkspaceNocompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmworkspaceNocompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. With attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.frmworkspace_nocompany, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmworkspaceNocompanyBinding bind(@NonNull View rootView) {
    // With a single view to check, no labelled block is needed. A missing ly_nocompany throws at
    // once with the name lyNocompany, and a root that is not a LinearLayout fails at the cast
    // below with ClassCastException.
    LinearLayout lyNocompany = rootView.findViewById(R.id.ly_nocompany);
    if (lyNocompany == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("lyNocompany"));
    }
    return new FrmworkspaceNocompanyBinding((LinearLayout) rootView, lyNocompany);
  }
}
