/*
 * Gives typed access to the activity_forget_pass_step1 layout: an EditText and two TextViews under
 * a LinearLayout root. inflate builds the tree from the layout resource and passes it to bind.
 * bind resolves the three views by id in order and constructs the binding only when all are
 * present.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class ActivityForgetPassStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText accountEt;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final TextView getCodeTv;

  private ActivityForgetPassStep1Binding(@NonNull LinearLayout rootView,
      @NonNull EditText accountEt, @NonNull TextView backTv, @NonNull TextView getCodeTv) {
    this.rootView = rootView;
    this.accountEt = accountEt;
    this.backTv = backTv;
    this.getCodeTv = getCodeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPassStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPassStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters. The optional attach happens on the next lines,
    // so attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_forget_pass_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPassStep1Binding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is missing.
    String missingId;
    // missingId tracks the view being looked up. A break skips the return and reaches the throw
    // with that name, e.g. getCodeTv when only that view is absent.
    missingId: {
      missingId = "accountEt";
      EditText accountEt = rootView.findViewById(R.id.accountEt);
      if (accountEt == null) {
        break missingId;
      }

      missingId = "backTv";
      TextView backTv = rootView.findViewById(R.id.backTv);
      if (backTv == null) {
        break missingId;
      }

      missingId = "getCodeTv";
      TextView getCodeTv = rootView.findViewById(R.id.getCodeTv);
      if (getCodeTv == null) {
        break missingId;
      }

      // The root view itself is cast, so the layout's top element must be a LinearLayout.
      return new ActivityForgetPassStep1Binding((LinearLayout) rootView, accountEt, backTv,
          getCodeTv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
