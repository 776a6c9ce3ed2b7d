/*
 * Binds the lanuage_spinner layout, a single TextView exposed both through getRoot and as text1.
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

public final class LanuageSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private LanuageSpinnerBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LanuageSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanuageSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent is used for layout params and, when attachToParent
    // is true, must be non-null for addView.
    View root = inflater.inflate(R.layout.lanuage_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanuageSpinnerBinding bind(@NonNull View rootView) {
    // On a childless TextView, findViewById can match only the view itself, so success here means
    // the root has ID android.R.id.text1 and both fields hold that one view.
    TextView text1 = (TextView) rootView.findViewById(android.R.id.text1);
    if (text1 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("text1"));
    }

    // The cast needs the layout root to be a TextView.
    return new LanuageSpinnerBinding((TextView) rootView, text1);
  }
}
