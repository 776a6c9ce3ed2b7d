/*
 * Wraps a view tree inflated from the workspace_v_m_fragment layout, rooted at a LinearLayout, and
 * exposes eleven descendants: five AppCompatCheckBoxes, a Button, a LinearLayout, a RecyclerView
 * and three TextViews. inflate loads the layout without attaching it during inflation, optionally
 * adds it to the parent, and passes the root to bind. bind looks the ids up in alphabetical field
 * order and either builds a fully populated instance or throws, so code holding an instance can
 * use every field without null checks.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

/**
 * 工作空间
 */
public final class WorkspaceVMFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox backCb;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final AppCompatCheckBox doingCb;

  @NonNull
  public final LinearLayout lyUnlogin;

  @NonNull
  public final AppCompatCheckBox qualityCb;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTitle;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvOutAll;

  @NonNull
  public final AppCompatCheckBox undoCb;

  @NonNull
  public final AppCompatCheckBox waitCheckCb;

  /**
   * Private; bind is the only caller, so field values always come from one tree's successful
   * lookups.
   */
  private WorkspaceVMFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox backCb, @NonNull Button btnLogin,
      @NonNull AppCompatCheckBox doingCb, @NonNull LinearLayout lyUnlogin,
      @NonNull AppCompatCheckBox qualityCb, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleTitle, @NonNull TextView tvCompany, @NonNull TextView tvOutAll,
      @NonNull AppCompatCheckBox undoCb, @NonNull AppCompatCheckBox waitCheckCb) {
    this.rootView = rootView;
    this.backCb = backCb;
    this.btnLogin = btnLogin;
    this.doingCb = doingCb;
    this.lyUnlogin = lyUnlogin;
    this.qualityCb = qualityCb;
    this.recyclerView = recyclerView;
    this.titleTitle = titleTitle;
    this.tvCompany = tvCompany;
    this.tvOutAll = tvOutAll;
    this.undoCb = undoCb;
    this.waitCheckCb = waitCheckCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkspaceVMFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root has no parent and its
    // XML layout parameters are not applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkspaceVMFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here; attaching through addView afterwards keeps root
    // pointing at the inflated layout root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.workspace_v_m_fragment, parent, false);
    // A true flag requires a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkspaceVMFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the name of the first missing view.
    String missingId;
    missingId: {
      // The checkbox lookups are interleaved with the others because the order follows field names
      // alphabetically, not view type.
      AppCompatCheckBox backCb = rootView.findViewById(R.id.back_cb);
      if (backCb == null) {
        missingId = "backCb";
        break missingId;
      }
      Button btnLogin = rootView.findViewById(R.id.btnLogin);
      if (btnLogin == null) {
        missingId = "btnLogin";
        break missingId;
      }
      AppCompatCheckBox doingCb = rootView.findViewById(R.id.doing_cb);
      if (doingCb == null) {
        missingId = "doingCb";
        break missingId;
      }
      LinearLayout lyUnlogin = rootView.findViewById(R.id.ly_unlogin);
      if (lyUnlogin == null) {
        missingId = "lyUnlogin";
        break missingId;
      }
      AppCompatCheckBox qualityCb = rootView.findViewById(R.id.quality_cb);
      if (qualityCb == null) {
        missingId = "qualityCb";
        break missingId;
      }
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        missingId = "recyclerView";
        break missingId;
      }
      // This id is also the one TitleNormalBinding looks up; if a tree holds more than one view
      // with it, findViewById returns just the first match found.
      TextView titleTitle = rootView.findViewById(R.id.title_title);
      if (titleTitle == null) {
        missingId = "titleTitle";
        break missingId;
      }
      TextView tvCompany = rootView.findViewById(R.id.tvCompany);
      if (tvCompany == null) {
        missingId = "tvCompany";
        break missingId;
      }
      TextView tvOutAll = rootView.findViewById(R.id.tvOutAll);
      if (tvOutAll == null) {
        missingId = "tvOutAll";
        break missingId;
      }
      AppCompatCheckBox undoCb = rootView.findViewById(R.id.undo_cb);
      if (undoCb == null) {
        missingId = "undoCb";
        break missingId;
      }
      AppCompatCheckBox waitCheckCb = rootView.findViewById(R.id.wait_check_cb);
      if (waitCheckCb == null) {
        missingId = "waitCheckCb";
        break missingId;
      }
      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new WorkspaceVMFragmentBinding((LinearLayout) rootView, backCb, btnLogin, doingCb,
          lyUnlogin, qualityCb, recyclerView, titleTitle, tvCompany, tvOutAll, undoCb,
          waitCheckCb);
    }
    // Example: a tree missing only wait_check_cb passes ten checks and throws with the message
    // ending in waitCheckCb.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
