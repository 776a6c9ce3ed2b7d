/*
 * Binds the fragment_share layout, a FrameLayout root with a cancel TextView and two
 * AppCompatTextViews, to typed fields. Each inflate path ends in bind, which looks up cancel_tv,
 * share_circle_tv and share_wechat_tv in that order. The first one not found stops binding with a
 * NullPointerException carrying its field name. Otherwise the private constructor stores all four
 * views.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelTv;

  /**
   * Both share fields are typed AppCompatTextView, so the views with these ids must be of that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView shareCircleTv;

  @NonNull
  public final AppCompatTextView shareWechatTv;

  private FragmentShareBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelTv,
      @NonNull AppCompatTextView shareCircleTv, @NonNull AppCompatTextView shareWechatTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.shareCircleTv = shareCircleTv;
    this.shareWechatTv = shareWechatTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    // A null parent is allowed only when attachToParent is false; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // For example, a layout lacking only share_wechat_tv passes the first two lookups, then breaks
    // with missingId set to shareWechatTv.
    missingId: {
      id = R.id.cancel_tv;
      missingId = "cancelTv";
      TextView cancelTv = rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.share_circle_tv;
      missingId = "shareCircleTv";
      AppCompatTextView shareCircleTv = rootView.findViewById(id);
      if (shareCircleTv == null) {
        break missingId;
      }

      id = R.id.share_wechat_tv;
      missingId = "shareWechatTv";
      AppCompatTextView shareWechatTv = rootView.findViewById(id);
      if (shareWechatTv == null) {
        break missingId;
      }

      // The FrameLayout cast means a root of any other type makes bind fail here.
      return new FragmentShareBinding((FrameLayout) rootView, cancelTv, shareCircleTv,
          shareWechatTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
