/*
 * Binds the dialog_task_pass layout, exposing two text views and an EditText under a LinearLayout
 * root. bind finds each view once and keeps it in a final field.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class DialogTaskPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNoPass;

  @NonNull
  public final TextView btnPass;

  @NonNull
  public final EditText et;

  private DialogTaskPassBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNoPass,
      @NonNull TextView btnPass, @NonNull EditText et) {
    this.rootView = rootView;
    this.btnNoPass = btnNoPass;
    this.btnPass = btnPass;
    this.et = et;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The parent only lends layout params, and attachment happens
    // through addView below when requested.
    View root = inflater.inflate(R.layout.dialog_task_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskPassBinding bind(@NonNull View rootView) {
    // The name of each view is noted before its lookup so a missing one can be reported.
    String missingId;
    // Each null check breaks out of this block, bypassing the return.
    missingId: {
      missingId = "btnNoPass";
      // The field name btnNoPass corresponds to R.id.btn_noPass, and the field name is what the
      // exception reports.
      TextView btnNoPass = rootView.findViewById(R.id.btn_noPass);
      if (btnNoPass == null) {
        break missingId;
      }

      missingId = "btnPass";
      TextView btnPass = rootView.findViewById(R.id.btn_pass);
      if (btnPass == null) {
        break missingId;
      }

      missingId = "et";
      EditText et = rootView.findViewById(R.id.et);
      if (et == null) {
        break missingId;
      }

      // All three views were found. The root is cast to LinearLayout, which throws if the layout's
      // root has another type.
      return new DialogTaskPassBinding((LinearLayout) rootView, btnNoPass, btnPass, et);
    }
    // For example, a tree with btn_noPass and btn_pass but no et fails with a message ending in
    // et.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
