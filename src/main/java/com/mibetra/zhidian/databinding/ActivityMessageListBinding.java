/*
 * Gives typed access to the activity_message_list layout: an ImageView and a RecyclerView under a
 * LinearLayout root. Both inflate overloads end in bind, which finds the two views by id and
 * builds the binding only when both are present. Otherwise it throws, so callers never get a
 * partly filled binding.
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

public final class ActivityMessageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView messageBack;

  @NonNull
  public final RecyclerView messageRecyclerView;

  private ActivityMessageListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView messageBack, @NonNull RecyclerView messageRecyclerView) {
    this.rootView = rootView;
    this.messageBack = messageBack;
    this.messageRecyclerView = messageRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only. When attachToParent is true, the root is added to
    // parent by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageListBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    // The break carries out the field name set last, e.g. messageRecyclerView when messageBack is
    // found but messageRecyclerView is not.
    missingId: {
      missingId = "messageBack";
      ImageView messageBack = rootView.findViewById(R.id.message_back);
      if (messageBack == null) {
        break missingId;
      }

      missingId = "messageRecyclerView";
      RecyclerView messageRecyclerView = rootView.findViewById(R.id.message_recycler_view);
      if (messageRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot returns.
      return new ActivityMessageListBinding((LinearLayout) rootView, messageBack,
          messageRecyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
