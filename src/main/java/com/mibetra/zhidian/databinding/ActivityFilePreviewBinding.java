/*
 * Gives typed access to the views of the activity_file_preview layout: a LinearLayout root that
 * holds a LinearLayout, a FrameLayout and an ImageView. Both inflate overloads build the view tree
 * and pass it to bind. bind looks up each view by id and throws on the first one that is absent;
 * otherwise it hands all of them to the private constructor, so the final fields never hold null.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActivityFilePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView pdfPreviewBack;

  private ActivityFilePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull FrameLayout content,
      @NonNull ImageView pdfPreviewBack) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.pdfPreviewBack = pdfPreviewBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false here, so the parent only supplies layout parameters. Adding the
    // root to the parent is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_file_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilePreviewBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    // missingId is set before each lookup, so a break leaves the name of the absent view. The
    // reported name is the field name, e.g. pdfPreviewBack, not the resource id pdf_preview_back.
    missingId: {
      missingId = "container";
      LinearLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      missingId = "content";
      FrameLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      missingId = "pdfPreviewBack";
      ImageView pdfPreviewBack = rootView.findViewById(R.id.pdf_preview_back);
      if (pdfPreviewBack == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or ClassCastException is thrown.
      return new ActivityFilePreviewBinding((LinearLayout) rootView, container, content,
          pdfPreviewBack);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
