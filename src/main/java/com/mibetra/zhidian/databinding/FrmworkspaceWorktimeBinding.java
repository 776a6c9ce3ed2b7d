/*
 * Binds the frmworkspace_worktime layout to a LinearLayout root and four child views: one
 * LinearLayout and three TextViews. inflate creates the view tree and defers to bind. bind fetches
 * each child by id in a fixed order and either constructs the binding or throws, naming the first
 * child that is absent.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class FrmworkspaceWorktimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lyWorktime;

  /**
   * Typed and looked up as a TextView, unlike lyWorktime, so callers get TextView methods on it
   * directly.
   */
  @NonNull
  public final TextView lyworktimedetail;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvWorkDate;

  /**
   * Private, so every instance holds views that bind has already checked for null.
   */
  private FrmworkspaceWorktimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lyWorktime, @NonNull TextView lyworktimedetail,
      @NonNull TextView tvTotalTime, @NonNull TextView tvWorkDate) {
    this.rootView = rootView;
    this.lyWorktime = lyWorktime;
    this.lyworktimedetail = lyworktimedetail;
    this.tvTotalTime = tvTotalTime;
    this.tvWorkDate = tvWorkDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrmworkspaceWorktimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmworkspaceWorktimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params to the root without attaching it. A true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.frmworkspace_worktime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmworkspaceWorktimeBinding bind(@NonNull View rootView) {
    // For example, if ly_worktime exists but lyworktimedetail does not, the second check breaks
    // out with missingId set to "lyworktimedetail". tvTotalTime and tvWorkDate are then never
    // looked up.
    String missingId;
    missingId: {
      missingId = "lyWorktime";
      LinearLayout lyWorktime = rootView.findViewById(R.id.ly_worktime);
      if (lyWorktime == null) {
        break missingId;
      }

      missingId = "lyworktimedetail";
      TextView lyworktimedetail = rootView.findViewById(R.id.lyworktimedetail);
      if (lyworktimedetail == null) {
        break missingId;
      }

      missingId = "tvTotalTime";
      TextView tvTotalTime = rootView.findViewById(R.id.tvTotalTime);
      if (tvTotalTime == null) {
        break missingId;
      }

      missingId = "tvWorkDate";
      TextView tvWorkDate = rootView.findViewById(R.id.tvWorkDate);
      if (tvWorkDate == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new FrmworkspaceWorktimeBinding((LinearLayout) rootView, lyWorktime, lyworktimedetail,
          tvTotalTime, tvWorkDate);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
