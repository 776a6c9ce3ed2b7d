/*
 * Binds the dialog_registe_protocol2 layout, giving typed references to its three text views under
 * a LinearLayout root. inflate creates the tree, and bind resolves tvCancel, tvContent and tvSure
 * in that order, building the binding only when all three are present.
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

public final class DialogRegisteProtocol2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSure;

  private DialogRegisteProtocol2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvContent, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that bind received, which is also the view addView attached when
    // attachToParent was true.
    return rootView;
  }

  @NonNull
  public static DialogRegisteProtocol2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegisteProtocol2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so its layout params apply to the root while
    // attaching stays under the attachToParent check below.
    View root = inflater.inflate(R.layout.dialog_registe_protocol2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegisteProtocol2Binding bind(@NonNull View rootView) {
    // The name of each view is noted before its lookup so a missing one can be reported.
    String missingId;
    // A break from any null check exits here and goes straight to the throw.
    missingId: {
      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvContent";
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      missingId = "tvSure";
      TextView tvSure = rootView.findViewById(R.id.tv_sure);
      if (tvSure == null) {
        break missingId;
      }

      return new DialogRegisteProtocol2Binding((LinearLayout) rootView, tvCancel, tvContent, tvSure);
    }
    // The exception names the first missing view, for example tvContent if tv_cancel exists but
    // tv_content does not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
