/*
 * Wraps the activity_splash layout, whose root is an ImageView, and exposes one required image
 * view. The inflate methods end in bind, which throws if that view cannot be found.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * An ImageView has no children, so the lookup in bind succeeds only when the root itself carries
   * the splash_iv id, and then this field and the root are the same view.
   */
  @NonNull
  public final ImageView splashIv;

  private ActivitySplashBinding(@NonNull ImageView rootView, @NonNull ImageView splashIv) {
    this.rootView = rootView;
    this.splashIv = splashIv;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the root is added to the parent by
    // hand, which then must be non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "splashIv";
      ImageView splashIv = rootView.findViewById(R.id.splash_iv);
      if (splashIv == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ImageView) rootView, splashIv);
    }
    // Reached only through the break above, when no view with id splash_iv is found; the message
    // names the field splashIv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
