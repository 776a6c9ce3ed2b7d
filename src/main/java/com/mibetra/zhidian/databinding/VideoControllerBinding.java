/*
 * Wraps a view tree inflated from the video_controller layout, rooted at a LinearLayout, exposing
 * its two ImageButtons, its SeekBar and its two TextViews as final fields. The inflate overloads
 * load the layout and pass its root to bind, which resolves the five ids in alphabetical field
 * order and throws on the first one absent. The private constructor only stores what bind found,
 * so every field is non-null once an instance exists.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

/**
 * 视频控制器
 */
public final class VideoControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton fullscreen;

  @NonNull
  public final SeekBar mediacontrollerProgress;

  @NonNull
  public final ImageButton pause;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeCurrent;

  private VideoControllerBinding(@NonNull LinearLayout rootView, @NonNull ImageButton fullscreen,
      @NonNull SeekBar mediacontrollerProgress, @NonNull ImageButton pause, @NonNull TextView time,
      @NonNull TextView timeCurrent) {
    this.rootView = rootView;
    this.fullscreen = fullscreen;
    this.mediacontrollerProgress = mediacontrollerProgress;
    this.pause = pause;
    this.time = time;
    this.timeCurrent = timeCurrent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind needs; the
    // root is then added by hand, and a null parent with a true flag fails at addView.
    View root = inflater.inflate(R.layout.video_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    String missingId;
    missingId: {
      ImageButton fullscreen = rootView.findViewById(R.id.fullscreen);
      if (fullscreen == null) {
        missingId = "fullscreen";
        break missingId;
      }
      // findViewById is generic, so the assignment casts implicitly; a view under this id that is
      // not a SeekBar throws ClassCastException rather than reaching the null check.
      SeekBar mediacontrollerProgress = rootView.findViewById(R.id.mediacontroller_progress);
      if (mediacontrollerProgress == null) {
        missingId = "mediacontrollerProgress";
        break missingId;
      }
      ImageButton pause = rootView.findViewById(R.id.pause);
      if (pause == null) {
        missingId = "pause";
        break missingId;
      }
      TextView time = rootView.findViewById(R.id.time);
      if (time == null) {
        missingId = "time";
        break missingId;
      }
      TextView timeCurrent = rootView.findViewById(R.id.time_current);
      if (timeCurrent == null) {
        missingId = "timeCurrent";
        break missingId;
      }
      return new VideoControllerBinding((LinearLayout) rootView, fullscreen, mediacontrollerProgress,
          pause, time, timeCurrent);
    }
    // If both pause and time are missing, the message names pause only, since the block exits at
    // the first failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
