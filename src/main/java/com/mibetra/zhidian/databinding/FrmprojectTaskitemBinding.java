/*
 * Holds typed references to the views of the frmproject_taskitem layout: a LinearLayout root, a
 * ProgressBar and its TextViews. Either inflate method builds the view tree and hands the root to
 * bind. bind finds each child by id, stops at the first one it cannot find, and otherwise passes
 * them all to the private constructor. bind can also be called directly on a view that was
 * inflated elsewhere.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class FrmprojectTaskitemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView area;

  @NonNull
  public final TextView btnCheck;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnDel;

  @NonNull
  public final TextView btnReport;

  @NonNull
  public final TextView btnView;

  @NonNull
  public final TextView code;

  @NonNull
  public final TextView industry;

  @NonNull
  public final TextView manager;

  @NonNull
  public final TextView speed;

  @NonNull
  public final ProgressBar speedPb;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FrmprojectTaskitemBinding(@NonNull LinearLayout rootView, @NonNull TextView area,
      @NonNull TextView btnCheck, @NonNull TextView btnClose, @NonNull TextView btnDel,
      @NonNull TextView btnReport, @NonNull TextView btnView, @NonNull TextView code,
      @NonNull TextView industry, @NonNull TextView manager, @NonNull TextView speed,
      @NonNull ProgressBar speedPb, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.area = area;
    this.btnCheck = btnCheck;
    this.btnClose = btnClose;
    this.btnDel = btnDel;
    this.btnReport = btnReport;
    this.btnView = btnView;
    this.code = code;
    this.industry = industry;
    this.manager = manager;
    this.speed = speed;
    this.speedPb = speedPb;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrmprojectTaskitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmprojectTaskitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent's layout params for the root and
    // leaves attaching to the next step. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.frmproject_taskitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmprojectTaskitemBinding bind(@NonNull View rootView) {
    // missingId is reassigned just before each lookup. When a lookup returns null and breaks out
    // of the labelled block, it names that first missing view, and later views are never looked
    // up.
    String missingId;
    missingId: {
      missingId = "area";
      TextView area = rootView.findViewById(R.id.area);
      if (area == null) {
        break missingId;
      }

      missingId = "btnCheck";
      TextView btnCheck = rootView.findViewById(R.id.btn_check);
      if (btnCheck == null) {
        break missingId;
      }

      missingId = "btnClose";
      TextView btnClose = rootView.findViewById(R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      missingId = "btnDel";
      TextView btnDel = rootView.findViewById(R.id.btn_Del);
      if (btnDel == null) {
        break missingId;
      }

      missingId = "btnReport";
      TextView btnReport = rootView.findViewById(R.id.btn_report);
      if (btnReport == null) {
        break missingId;
      }

      missingId = "btnView";
      TextView btnView = rootView.findViewById(R.id.btn_view);
      if (btnView == null) {
        break missingId;
      }

      missingId = "code";
      TextView code = rootView.findViewById(R.id.code);
      if (code == null) {
        break missingId;
      }

      missingId = "industry";
      TextView industry = rootView.findViewById(R.id.industry);
      if (industry == null) {
        break missingId;
      }

      missingId = "manager";
      TextView manager = rootView.findViewById(R.id.manager);
      if (manager == null) {
        break missingId;
      }

      missingId = "speed";
      TextView speed = rootView.findViewById(R.id.speed);
      if (speed == null) {
        break missingId;
      }

      missingId = "speedPb";
      // findViewById is generic, so assigning its result to a ProgressBar local throws
      // ClassCastException if a view of another type carries this id.
      ProgressBar speedPb = rootView.findViewById(R.id.speedPb);
      if (speedPb == null) {
        break missingId;
      }

      missingId = "status";
      TextView status = rootView.findViewById(R.id.status);
      if (status == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast requires the layout's root to be a
      // LinearLayout; any other root type throws ClassCastException here.
      return new FrmprojectTaskitemBinding((LinearLayout) rootView, area, btnCheck, btnClose,
          btnDel, btnReport, btnView, code, industry, manager, speed, speedPb, status, title);
    }
    // Only reached through a break. For example, if R.id.btn_close is absent, missingId is
    // "btnClose" and the message ends with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
