/*
 * Gives typed access to the activity_help_center layout: an ImageView and a RecyclerView under a
 * LinearLayout root. inflate builds the tree and hands it to bind, which resolves both views and
 * creates the binding only if neither is missing.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActivityHelpCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView helpBack;

  @NonNull
  public final RecyclerView helpRecyclerView;

  private ActivityHelpCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView helpBack,
      @NonNull RecyclerView helpRecyclerView) {
    this.rootView = rootView;
    this.helpBack = helpBack;
    this.helpRecyclerView = helpRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens below and, when requested,
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpCenterBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    // helpBack is checked before helpRecyclerView, and missingId holds the field name being
    // checked. A break therefore names helpBack rather than the resource id help_back.
    missingId: {
      missingId = "helpBack";
      ImageView helpBack = rootView.findViewById(R.id.help_back);
      if (helpBack == null) {
        break missingId;
      }

      missingId = "helpRecyclerView";
      RecyclerView helpRecyclerView = rootView.findViewById(R.id.help_recycler_view);
      if (helpRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityHelpCenterBinding((LinearLayout) rootView, helpBack, helpRecyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
