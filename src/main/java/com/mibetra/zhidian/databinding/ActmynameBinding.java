/*
 * Wraps the actmyname layout, whose LinearLayout root holds a single EditText looked up by
 * R.id.username. inflate builds the layout and passes its root to bind, which throws when that
 * EditText is absent, so the username field is never null on a constructed binding.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActmynameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText username;

  private ActmynameBinding(@NonNull LinearLayout rootView, @NonNull EditText username) {
    this.rootView = rootView;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActmynameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActmynameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params, without attaching; attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.actmyname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActmynameBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by field name.
    String missingName;
    missingId: {
      missingName = "username";
      EditText username = (EditText) rootView.findViewById(R.id.username);
      if (username == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a root of another type throws
      // ClassCastException.
      return new ActmynameBinding((LinearLayout) rootView, username);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
