/*
 * Gives typed access to the two text views of the checklistitem layout, check and text1. inflate
 * builds the tree and passes it to bind, which looks both up and only then creates the binding.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ChecklistitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView check;

  @NonNull
  public final TextView text1;

  private ChecklistitemBinding(@NonNull LinearLayout rootView, @NonNull TextView check,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.check = check;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChecklistitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChecklistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The parent, if given, only shapes the root's layout
    // params, and addView attaches the root when requested.
    View root = inflater.inflate(R.layout.checklistitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChecklistitemBinding bind(@NonNull View rootView) {
    // The name of each view is noted before its lookup so a missing one can be reported.
    String missingId;
    missingId: {
      missingId = "check";
      TextView check = rootView.findViewById(R.id.check);
      if (check == null) {
        break missingId;
      }

      missingId = "text1";
      TextView text1 = rootView.findViewById(R.id.text1);
      if (text1 == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. If the root of the tree is not a LinearLayout,
      // the cast throws ClassCastException.
      return new ChecklistitemBinding((LinearLayout) rootView, check, text1);
    }
    // If check is missing, text1 is never looked up and the message names check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
