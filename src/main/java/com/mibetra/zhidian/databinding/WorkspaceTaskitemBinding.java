/*
 * Wraps a view tree inflated from the workspace_taskitem layout, whose root must be a CardView,
 * and exposes eleven of its descendants: ten TextViews and one LinearLayout. A caller obtains an
 * instance through inflate, which loads the layout and delegates to bind, or calls bind directly
 * on an existing tree. bind resolves every id in alphabetical field order, stops at the first one
 * missing and throws, so a partially bound instance never exists; the constructor only stores the
 * results.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class WorkspaceTaskitemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a CardView rather than a
   * plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bottom;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnNoPass;

  @NonNull
  public final TextView btnPass;

  @NonNull
  public final TextView btnReport;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView point;

  @NonNull
  public final TextView qualityRejectStatus;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only path to an instance goes through bind's checks.
   */
  private WorkspaceTaskitemBinding(@NonNull CardView rootView, @NonNull TextView bottom,
      @NonNull TextView btnExit, @NonNull TextView btnNoPass, @NonNull TextView btnPass,
      @NonNull TextView btnReport, @NonNull TextView content, @NonNull LinearLayout llContent,
      @NonNull TextView point, @NonNull TextView qualityRejectStatus, @NonNull TextView status,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnExit = btnExit;
    this.btnNoPass = btnNoPass;
    this.btnPass = btnPass;
    this.btnReport = btnReport;
    this.content = content;
    this.llContent = llContent;
    this.point = point;
    this.qualityRejectStatus = qualityRejectStatus;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkspaceTaskitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkspaceTaskitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the CardView itself rather than parent, because attaching is done separately below;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.workspace_taskitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkspaceTaskitemBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    String missingId;
    missingId: {
      // Lookups search rootView and all its descendants, not just direct children, and return null
      // for an absent id, which the check below turns into a named failure.
      TextView bottom = rootView.findViewById(R.id.bottom);
      if (bottom == null) {
        missingId = "bottom";
        break missingId;
      }
      TextView btnExit = rootView.findViewById(R.id.btn_exit);
      if (btnExit == null) {
        missingId = "btnExit";
        break missingId;
      }
      // The resource id keeps its mixed case while the field and the error text use the converted
      // name btnNoPass, so the message does not match the XML id literally.
      TextView btnNoPass = rootView.findViewById(R.id.btn_noPass);
      if (btnNoPass == null) {
        missingId = "btnNoPass";
        break missingId;
      }
      TextView btnPass = rootView.findViewById(R.id.btn_pass);
      if (btnPass == null) {
        missingId = "btnPass";
        break missingId;
      }
      TextView btnReport = rootView.findViewById(R.id.btn_report);
      if (btnReport == null) {
        missingId = "btnReport";
        break missingId;
      }
      TextView content = rootView.findViewById(R.id.content);
      if (content == null) {
        missingId = "content";
        break missingId;
      }
      LinearLayout llContent = rootView.findViewById(R.id.llContent);
      if (llContent == null) {
        missingId = "llContent";
        break missingId;
      }
      TextView point = rootView.findViewById(R.id.point);
      if (point == null) {
        missingId = "point";
        break missingId;
      }
      TextView qualityRejectStatus = rootView.findViewById(R.id.quality_reject_status);
      if (qualityRejectStatus == null) {
        missingId = "qualityRejectStatus";
        break missingId;
      }
      TextView status = rootView.findViewById(R.id.status);
      if (status == null) {
        missingId = "status";
        break missingId;
      }
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        missingId = "title";
        break missingId;
      }
      // The cast throws ClassCastException when bind is handed a tree whose root is not a
      // CardView, even after all eleven lookups succeed.
      return new WorkspaceTaskitemBinding((CardView) rootView, bottom, btnExit, btnNoPass, btnPass,
          btnReport, content, llContent, point, qualityRejectStatus, status, title);
    }
    // For a tree lacking both content and status, the message ends in content, the one looked up
    // first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
