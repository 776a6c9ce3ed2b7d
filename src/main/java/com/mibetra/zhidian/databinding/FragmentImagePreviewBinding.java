/*
 * Gives typed access to the fragment_image_preview layout: a back ImageView, a count TextView and
 * a ViewPager under a RelativeLayout root. inflate creates the tree and hands it to bind. bind
 * finds each child by id, and any missing one aborts with an exception naming it. The resulting
 * holder exposes the root through getRoot, typed as RelativeLayout, and the children as final
 * fields.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.mibetra.zhidian.R;

public final class FragmentImagePreviewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot can return it without a cast; bind enforces this type when
   * it builds the holder.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imagePreviewBack;

  @NonNull
  public final TextView imagePreviewCount;

  @NonNull
  public final ViewPager imagePreviewVp;

  private FragmentImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imagePreviewBack, @NonNull TextView imagePreviewCount,
      @NonNull ViewPager imagePreviewVp) {
    this.rootView = rootView;
    this.imagePreviewBack = imagePreviewBack;
    this.imagePreviewCount = imagePreviewCount;
    this.imagePreviewVp = imagePreviewVp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_preview, parent, false);
    // The parent must be non-null when attaching, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.image_preview_back;
      missingId = "imagePreviewBack";
      ImageView imagePreviewBack = rootView.findViewById(id);
      if (imagePreviewBack == null) {
        break missingId;
      }

      id = R.id.image_preview_count;
      missingId = "imagePreviewCount";
      TextView imagePreviewCount = rootView.findViewById(id);
      if (imagePreviewCount == null) {
        break missingId;
      }

      id = R.id.image_preview_vp;
      missingId = "imagePreviewVp";
      // This is the androidx ViewPager imported above. A view with this id of another class causes
      // ClassCastException on assignment.
      ViewPager imagePreviewVp = rootView.findViewById(id);
      if (imagePreviewVp == null) {
        break missingId;
      }

      // Only reached once all three lookups succeed; the RelativeLayout cast throws
      // ClassCastException for a root of another type.
      return new FragmentImagePreviewBinding((RelativeLayout) rootView, imagePreviewBack,
          imagePreviewCount, imagePreviewVp);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
