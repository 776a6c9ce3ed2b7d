/*
 * Binds the fragment_captcha layout to typed fields: four ImageViews, a FrameLayout and a
 * TextSeekbar, all under a LinearLayout root. Both inflate overloads end in bind, which checks six
 * ids in a fixed order. It builds the holder through the private constructor only after all six
 * are found. Callers use getRoot to place the tree and the public fields to act on individual
 * views.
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
import com.mibetra.zhidian.widght.captcha.TextSeekbar;

public final class FragmentCaptchaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView blockIv;

  @NonNull
  public final FrameLayout captchaParent;

  @NonNull
  public final TextSeekbar captchaSb;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView picIv;

  @NonNull
  public final ImageView refreshIv;

  private FragmentCaptchaBinding(@NonNull LinearLayout rootView, @NonNull ImageView blockIv,
      @NonNull FrameLayout captchaParent, @NonNull TextSeekbar captchaSb,
      @NonNull ImageView closeIv, @NonNull ImageView picIv, @NonNull ImageView refreshIv) {
    this.rootView = rootView;
    this.blockIv = blockIv;
    this.captchaParent = captchaParent;
    this.captchaSb = captchaSb;
    this.closeIv = closeIv;
    this.picIv = picIv;
    this.refreshIv = refreshIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached; attachment, if requested, happens through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptchaBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookups run in field order. If both pic_iv and refresh_iv were absent, the message would
    // name picIv, since the block exits at the first failure.
    missingId: {
      id = R.id.block_iv;
      missingId = "blockIv";
      ImageView blockIv = rootView.findViewById(id);
      if (blockIv == null) {
        break missingId;
      }

      id = R.id.captcha_parent;
      missingId = "captchaParent";
      FrameLayout captchaParent = rootView.findViewById(id);
      if (captchaParent == null) {
        break missingId;
      }

      id = R.id.captcha_sb;
      missingId = "captchaSb";
      // findViewById is generic, so its result is assigned straight to TextSeekbar. If the view
      // with this id has a different class, the assignment throws ClassCastException instead of
      // breaking out.
      TextSeekbar captchaSb = rootView.findViewById(id);
      if (captchaSb == null) {
        break missingId;
      }

      id = R.id.close_iv;
      missingId = "closeIv";
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.pic_iv;
      missingId = "picIv";
      ImageView picIv = rootView.findViewById(id);
      if (picIv == null) {
        break missingId;
      }

      id = R.id.refresh_iv;
      missingId = "refreshIv";
      ImageView refreshIv = rootView.findViewById(id);
      if (refreshIv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type throws
      // ClassCastException.
      return new FragmentCaptchaBinding((LinearLayout) rootView, blockIv, captchaParent, captchaSb,
          closeIv, picIv, refreshIv);
    }
    // Reached only through a break, so missingId is always the name set just before the failed
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
