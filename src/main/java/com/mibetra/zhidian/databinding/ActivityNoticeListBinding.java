/*
 * Gives typed access to the activity_notice_list layout: an ImageView, a RecyclerView, a
 * SmartRefreshLayout and an EditText under a LinearLayout root. inflate builds the tree and passes
 * it to bind. bind resolves the four views by id in a fixed order. It either constructs the
 * binding with all of them or throws, naming the first one absent.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mibetra.zhidian.R;

public final class ActivityNoticeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noticeBack;

  @NonNull
  public final RecyclerView noticeRecyclerView;

  /**
   * Declared as SmartRefreshLayout from com.scwang.smart.refresh.layout, so the view at
   * notice_swipe_layout must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final SmartRefreshLayout noticeSwipeLayout;

  @NonNull
  public final EditText searchEt;

  private ActivityNoticeListBinding(@NonNull LinearLayout rootView, @NonNull ImageView noticeBack,
      @NonNull RecyclerView noticeRecyclerView, @NonNull SmartRefreshLayout noticeSwipeLayout,
      @NonNull EditText searchEt) {
    this.rootView = rootView;
    this.noticeBack = noticeBack;
    this.noticeRecyclerView = noticeRecyclerView;
    this.noticeSwipeLayout = noticeSwipeLayout;
    this.searchEt = searchEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call. The addView below runs only when attachToParent is
    // true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeListBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    // The order of lookups decides the reported name: with noticeSwipeLayout and searchEt both
    // missing, the break at noticeSwipeLayout wins.
    missingId: {
      missingId = "noticeBack";
      ImageView noticeBack = rootView.findViewById(R.id.notice_back);
      if (noticeBack == null) {
        break missingId;
      }

      missingId = "noticeRecyclerView";
      RecyclerView noticeRecyclerView = rootView.findViewById(R.id.notice_recycler_view);
      if (noticeRecyclerView == null) {
        break missingId;
      }

      missingId = "noticeSwipeLayout";
      SmartRefreshLayout noticeSwipeLayout = rootView.findViewById(R.id.notice_swipe_layout);
      if (noticeSwipeLayout == null) {
        break missingId;
      }

      missingId = "searchEt";
      EditText searchEt = rootView.findViewById(R.id.search_et);
      if (searchEt == null) {
        break missingId;
      }

      // The top view must be a LinearLayout for this cast.
      return new ActivityNoticeListBinding((LinearLayout) rootView, noticeBack, noticeRecyclerView,
          noticeSwipeLayout, searchEt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
