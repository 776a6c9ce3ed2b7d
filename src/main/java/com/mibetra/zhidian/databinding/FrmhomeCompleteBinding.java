/*
 * Holds the three TextViews of the frmhome_complete layout, with ids bottom, content and title,
 * together with its LinearLayout root. inflate builds the tree, attaches it to a parent only when
 * asked, and calls bind. bind resolves the three ids in that order and returns the holder only
 * when all are present.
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

public final class FrmhomeCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottom;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private FrmhomeCompleteBinding(@NonNull LinearLayout rootView, @NonNull TextView bottom,
      @NonNull TextView content, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrmhomeCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmhomeCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frmhome_complete, parent, false);
    // parent must be non-null in this branch; the single-argument inflate never reaches it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmhomeCompleteBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each step sets id and missingId before the lookup, so a break leaves missingId naming the
    // view that was not found.
    missingId: {
      id = R.id.bottom;
      missingId = "bottom";
      TextView bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.content;
      missingId = "content";
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      missingId = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires a LinearLayout root.
      return new FrmhomeCompleteBinding((LinearLayout) rootView, bottom, content, title);
    }
    // The message is the fixed prefix followed by the field name; for example, it ends in title
    // when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
