/*
 * Gives typed access to the seven views of the activity_first_set_pass layout under its
 * LinearLayout root: two TextViews, three EditTexts and two ImageViews. Instances come only from
 * inflate or bind, since the constructor is private. inflate builds the tree and delegates to
 * bind, which checks every view before any object is created, so a returned binding never holds a
 * null field.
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

public final class ActivityFirstSetPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final EditText insurePassEt;

  @NonNull
  public final ImageView insurePassHideIv;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final EditText newPassEt;

  @NonNull
  public final ImageView newPassHideIv;

  @NonNull
  public final TextView setTv;

  private ActivityFirstSetPassBinding(@NonNull LinearLayout rootView, @NonNull TextView backTv,
      @NonNull EditText insurePassEt, @NonNull ImageView insurePassHideIv, @NonNull EditText nameEt,
      @NonNull EditText newPassEt, @NonNull ImageView newPassHideIv, @NonNull TextView setTv) {
    this.rootView = rootView;
    this.backTv = backTv;
    this.insurePassEt = insurePassEt;
    this.insurePassHideIv = insurePassHideIv;
    this.nameEt = nameEt;
    this.newPassEt = newPassEt;
    this.newPassHideIv = newPassHideIv;
    this.setTv = setTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstSetPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstSetPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives a root sized by the parent's
    // layout parameters while keeping attachment optional. A null parent works only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_first_set_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstSetPassBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    // Lookups run in a fixed order, backTv first and setTv last, and missingId is set just before
    // each one. If nameEt and setTv were both absent, the break at nameEt would report nameEt.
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

      missingId = "nameEt";
      EditText nameEt = rootView.findViewById(R.id.nameEt);
      if (nameEt == null) {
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

      missingId = "setTv";
      TextView setTv = rootView.findViewById(R.id.setTv);
      if (setTv == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a LinearLayout for this cast to hold.
      return new ActivityFirstSetPassBinding((LinearLayout) rootView, backTv, insurePassEt,
          insurePassHideIv, nameEt, newPassEt, newPassHideIv, setTv);
    }
    // Only a break reaches this line, because the success path returns inside the labeled block.
    // The message reads, for example, "Missing required view with ID: setTv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
