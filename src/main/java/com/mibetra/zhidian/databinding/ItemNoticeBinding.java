/*
 * Binds the item_notice layout, a CardView holding content, date and title TextViews and an
 * ImageView, each kept as a final field. Both inflate overloads end in bind, which finds the four
 * children by ID and throws on the first missing one, so the fields are set only when every view
 * exists.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ItemNoticeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView noticeContentTv;

  @NonNull
  public final TextView noticeDateTv;

  @NonNull
  public final ImageView noticeReadIv;

  @NonNull
  public final TextView noticeTitleTv;

  private ItemNoticeBinding(@NonNull CardView rootView, @NonNull TextView noticeContentTv,
      @NonNull TextView noticeDateTv, @NonNull ImageView noticeReadIv,
      @NonNull TextView noticeTitleTv) {
    this.rootView = rootView;
    this.noticeContentTv = noticeContentTv;
    this.noticeDateTv = noticeDateTv;
    this.noticeReadIv = noticeReadIv;
    this.noticeTitleTv = noticeTitleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view. The manual addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its field name first, so the error names the first missing view.
    String missingId;
    // The lookups run content, date, read, title; reordering them changes which name is reported
    // when several views are missing.
    missingView: {
      missingId = "noticeContentTv";
      TextView noticeContentTv = (TextView) rootView.findViewById(R.id.notice_content_tv);
      if (noticeContentTv == null) {
        break missingView;
      }

      missingId = "noticeDateTv";
      TextView noticeDateTv = (TextView) rootView.findViewById(R.id.notice_date_tv);
      if (noticeDateTv == null) {
        break missingView;
      }

      missingId = "noticeReadIv";
      ImageView noticeReadIv = (ImageView) rootView.findViewById(R.id.notice_read_iv);
      if (noticeReadIv == null) {
        break missingView;
      }

      missingId = "noticeTitleTv";
      TextView noticeTitleTv = (TextView) rootView.findViewById(R.id.notice_title_tv);
      if (noticeTitleTv == null) {
        break missingView;
      }

      // A root that is not a CardView fails this cast with ClassCastException.
      return new ItemNoticeBinding((CardView) rootView, noticeContentTv, noticeDateTv, noticeReadIv,
          noticeTitleTv);
    }
    // For example, if only notice_title_tv is absent, the first three lookups succeed and the
    // exception names noticeTitleTv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
