/*
 * Gives typed access to the six views of the activity_forget_pass_step2 layout under a
 * LinearLayout root: two TextViews, two EditTexts and two ImageViews. inflate creates the tree and
 * delegates to bind. bind also works on a view tree created elsewhere, as long as that tree
 * contains every required id. The constructor is private and bind checks every lookup, so each
 * field of a returned instance refers to a view found under the given root.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActivityForgetPassStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final EditText insurePassEt;

  @NonNull
  public final ImageView insurePassHideIv;

  @NonNull
  public final TextView modifyTv;

  @NonNull
  public final EditText newPassEt;

  @NonNull
  public final ImageView newPassHideIv;

  private ActivityForgetPassStep2Binding(@NonNull LinearLayout rootView, @NonNull TextView backTv,
      @NonNull EditText insurePassEt, @NonNull ImageView insurePassHideIv,
      @NonNull TextView modifyTv, @NonNull EditText newPassEt, @NonNull ImageView newPassHideIv) {
    this.rootView = rootView;
    this.backTv = backTv;
    this.insurePassEt = insurePassEt;
    this.insurePassHideIv = insurePassHideIv;
    this.modifyTv = modifyTv;
    this.newPassEt = newPassEt;
    this.newPassHideIv = newPassHideIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPassStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPassStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false in the inflater call and done afterwards with addView, so the resulting
    // view is the same either way. With attachToParent true, a null parent cannot be used.
    View root = inflater.inflate(R.layout.activity_forget_pass_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPassStep2Binding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    // findViewById searches rootView and its descendants. The checks stop at the first null, so
    // with modifyTv and newPassHideIv both missing, only modifyTv is reported.
    missingId: {
      missingId = "backTv";
      TextView backTv = rootView.findViewById(R.id.backTv);
      if (backTv == null) {
        break missingId;
      }

      missingId = "insurePassEt";
      EditText insurePassEt = rootView.findViewById(R.id.insurePassEt);
      if (insurePassEt == null) {
        break missingId;
      }

      missingId = "insurePassHideIv";
      ImageView insurePassHideIv = rootView.findViewById(R.id.insurePassHideIv);
      if (insurePassHideIv == null) {
        break missingId;
      }

      missingId = "modifyTv";
      TextView modifyTv = rootView.findViewById(R.id.modifyTv);
      if (modifyTv == null) {
        break missingId;
      }

      missingId = "newPassEt";
      EditText newPassEt = rootView.findViewById(R.id.newPassEt);
      if (newPassEt == null) {
        break missingId;
      }

      missingId = "newPassHideIv";
      ImageView newPassHideIv = rootView.findViewById(R.id.newPassHideIv);
      if (newPassHideIv == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the root must be a LinearLayout for the
      // cast.
      return new ActivityForgetPassStep2Binding((LinearLayout) rootView, backTv, insurePassEt,
          insurePassHideIv, modifyTv, newPassEt, newPassHideIv);
    }
    // Only a break gets here; the message joins a fixed prefix with the field name held in
    // missingId.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
