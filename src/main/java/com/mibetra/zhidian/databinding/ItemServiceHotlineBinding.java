/*
 * Binds the item_service_hotline layout, whose root is a single TextView; bind looks up
 * service_hotline_content_tv and keeps it beside the root.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ItemServiceHotlineBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView serviceHotlineContentTv;

  private ItemServiceHotlineBinding(@NonNull TextView rootView,
      @NonNull TextView serviceHotlineContentTv) {
    this.rootView = rootView;
    this.serviceHotlineContentTv = serviceHotlineContentTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceHotlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceHotlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the item root, not the parent, is returned. An
    // attachToParent of true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_service_hotline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceHotlineBinding bind(@NonNull View rootView) {
    // findViewById on a View also checks the view's own ID, and a TextView has no children. This
    // lookup therefore succeeds only when the root itself carries that ID, which leaves both
    // fields pointing at the same view.
    TextView serviceHotlineContentTv =
        (TextView) rootView.findViewById(R.id.service_hotline_content_tv);
    if (serviceHotlineContentTv == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat("serviceHotlineContentTv"));
    }

    return new ItemServiceHotlineBinding((TextView) rootView, serviceHotlineContentTv);
  }
}
