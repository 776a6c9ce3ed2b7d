/*
 * Wraps a view tree inflated from the video_preview_item layout, rooted at a FrameLayout, holding
 * its ProgressBar and a PLVideoTextureView from the com.pili.pldroid.player package. Callers
 * inflate or bind once and then reach both views through the final fields; bind fails fast with a
 * NullPointerException naming the first missing view.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.mibetra.zhidian.R;

public final class VideoPreviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final PLVideoTextureView videoPreviewItemPv;

  private VideoPreviewItemBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loading,
      @NonNull PLVideoTextureView videoPreviewItemPv) {
    this.rootView = rootView;
    this.loading = loading;
    this.videoPreviewItemPv = videoPreviewItemPv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewItemBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    String missingId;
    missingId: {
      ProgressBar loading = rootView.findViewById(R.id.loading);
      if (loading == null) {
        missingId = "loading";
        break missingId;
      }
      // The lookup result is cast implicitly to PLVideoTextureView, so a different view type under
      // this id throws ClassCastException; this lookup runs only after loading was found.
      PLVideoTextureView videoPreviewItemPv = rootView.findViewById(R.id.video_preview_item_pv);
      if (videoPreviewItemPv == null) {
        missingId = "videoPreviewItemPv";
        break missingId;
      }
      // The root cast requires a FrameLayout and throws ClassCastException otherwise.
      return new VideoPreviewItemBinding((FrameLayout) rootView, loading, videoPreviewItemPv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
