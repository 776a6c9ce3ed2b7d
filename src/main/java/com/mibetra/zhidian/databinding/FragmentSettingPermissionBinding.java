/*
 * Gives named access to the fragment_setting_permission layout: a LinearLayout root holding a
 * cancel TextView and a goto TextView. The inflate overloads produce the tree and pass its root to
 * bind. bind looks up both ids and throws a NullPointerException naming the first one not found.
 * Otherwise it returns a holder whose getRoot and fields reference those views.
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

public final class FragmentSettingPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView permissionSetCancelTv;

  @NonNull
  public final TextView permissionSetGotoTv;

  private FragmentSettingPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView permissionSetCancelTv, @NonNull TextView permissionSetGotoTv) {
    this.rootView = rootView;
    this.permissionSetCancelTv = permissionSetCancelTv;
    this.permissionSetGotoTv = permissionSetGotoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false. The explicit addView below performs any attachment, so a
    // parent is required only in that case.
    View root = inflater.inflate(R.layout.fragment_setting_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPermissionBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // permission_set_cancel_tv is checked first, so a layout missing both views reports
    // permissionSetCancelTv.
    missingId: {
      id = R.id.permission_set_cancel_tv;
      missingId = "permissionSetCancelTv";
      TextView permissionSetCancelTv = rootView.findViewById(id);
      if (permissionSetCancelTv == null) {
        break missingId;
      }

      id = R.id.permission_set_goto_tv;
      missingId = "permissionSetGotoTv";
      TextView permissionSetGotoTv = rootView.findViewById(id);
      if (permissionSetGotoTv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new FragmentSettingPermissionBinding((LinearLayout) rootView, permissionSetCancelTv,
          permissionSetGotoTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
