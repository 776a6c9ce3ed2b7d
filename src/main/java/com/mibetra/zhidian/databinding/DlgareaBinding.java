/*
 * Holds typed references to the views of the dlgarea layout: two Buttons and two ListViews under a
 * LinearLayout root. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up each child by resource id and constructs the holder only if all four are found. Callers
 * then reach the children through the public final fields and the whole tree through getRoot.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class DlgareaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final ListView lv1;

  @NonNull
  public final ListView lv2;

  private DlgareaBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOK, @NonNull ListView lv1, @NonNull ListView lv2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.lv1 = lv1;
    this.lv2 = lv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgareaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here, so the parent only supplies layout parameters; any
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.dlgarea, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgareaBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each step records its field name before searching, and the first null result breaks out of
    // the block. For example, a layout without btn_OK reports btnOK even if lv1 is also absent.
    missingId: {
      id = R.id.btn_Cancel;
      missingId = "btnCancel";
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_OK;
      missingId = "btnOK";
      Button btnOK = rootView.findViewById(id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.lv1;
      missingId = "lv1";
      ListView lv1 = rootView.findViewById(id);
      if (lv1 == null) {
        break missingId;
      }

      id = R.id.lv2;
      missingId = "lv2";
      ListView lv2 = rootView.findViewById(id);
      if (lv2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new DlgareaBinding((LinearLayout) rootView, btnCancel, btnOK, lv1, lv2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
