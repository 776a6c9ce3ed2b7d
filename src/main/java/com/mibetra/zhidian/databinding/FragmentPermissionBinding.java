/*
 * Holds the two TextViews of the fragment_permission layout, which has a LinearLayout root, as
 * public final fields. Inflation goes through the three-argument inflate, which calls bind on the
 * new root. bind searches for permission_accept_tv, then permission_ignore_tv, and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class FragmentPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView permissionAcceptTv;

  @NonNull
  public final TextView permissionIgnoreTv;

  private FragmentPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView permissionAcceptTv, @NonNull TextView permissionIgnoreTv) {
    this.rootView = rootView;
    this.permissionAcceptTv = permissionAcceptTv;
    this.permissionIgnoreTv = permissionIgnoreTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no container supplies layout parameters for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The labeled block replaces a chain of nested checks: each null lookup breaks out to the
    // single throw below.
    missingId: {
      id = R.id.permission_accept_tv;
      missingId = "permissionAcceptTv";
      TextView permissionAcceptTv = rootView.findViewById(id);
      if (permissionAcceptTv == null) {
        break missingId;
      }

      id = R.id.permission_ignore_tv;
      missingId = "permissionIgnoreTv";
      TextView permissionIgnoreTv = rootView.findViewById(id);
      if (permissionIgnoreTv == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentPermissionBinding((LinearLayout) rootView, permissionAcceptTv,
          permissionIgnoreTv);
    }
    // missingId here is permissionAcceptTv or permissionIgnoreTv, whichever lookup failed first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
