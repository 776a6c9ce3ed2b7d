/*
 * Wraps the activity_video_preview layout, a FrameLayout holding a back image, a count text and a
 * ViewPager, as typed final fields. Both inflate methods end in bind, which looks the three views
 * up by their video_preview ids in a fixed order. It throws a NullPointerException naming the
 * first field whose view is missing.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.mibetra.zhidian.R;

public final class ActivityVideoPreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to FrameLayout, so another root type fails with
   * a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView videoPreviewBack;

  @NonNull
  public final TextView videoPreviewCount;

  /**
   * Looked up last, so a message naming videoPreviewVp means the back and count views were both
   * found.
   */
  @NonNull
  public final ViewPager videoPreviewVp;

  private ActivityVideoPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView videoPreviewBack, @NonNull TextView videoPreviewCount,
      @NonNull ViewPager videoPreviewVp) {
    this.rootView = rootView;
    this.videoPreviewBack = videoPreviewBack;
    this.videoPreviewCount = videoPreviewCount;
    this.videoPreviewVp = videoPreviewVp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below by hand, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup first records its field name in missingId, so a break reports the first absent
    // view. The message uses camel-case field names such as videoPreviewCount rather than ids such
    // as video_preview_count.
    missingId: {
      missingId = "videoPreviewBack";
      ImageView videoPreviewBack = rootView.findViewById(R.id.video_preview_back);
      if (videoPreviewBack == null) {
        break missingId;
      }

      missingId = "videoPreviewCount";
      TextView videoPreviewCount = rootView.findViewById(R.id.video_preview_count);
      if (videoPreviewCount == null) {
        break missingId;
      }

      missingId = "videoPreviewVp";
      ViewPager videoPreviewVp = rootView.findViewById(R.id.video_preview_vp);
      if (videoPreviewVp == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new ActivityVideoPreviewBinding((FrameLayout) rootView, videoPreviewBack,
          videoPreviewCount, videoPreviewVp);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
