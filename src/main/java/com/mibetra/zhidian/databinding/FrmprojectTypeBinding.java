/*
 * Binds the frmproject_type layout, whose root is a HorizontalScrollView, to final fields: six
 * LinearLayouts, twelve TextViews and a HorizontalScrollView found by id. The inflate methods
 * create the tree and delegate to bind. bind looks up each view in a fixed order and throws at the
 * first one missing; otherwise it builds the binding through the private constructor. Once
 * construction succeeds, every field is non-null.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;

public final class FrmprojectTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as HorizontalScrollView. The bind cast below depends on the layout
   * root having that type.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Field names follow the layout ids exactly, including spellings such as numColse and tvColse,
   * so callers must use these names as written.
   */
  @NonNull
  public final LinearLayout lyClose;

  @NonNull
  public final LinearLayout lySub;

  @NonNull
  public final LinearLayout lyapproved;

  @NonNull
  public final LinearLayout lydelivered;

  @NonNull
  public final LinearLayout lydoing;

  @NonNull
  public final LinearLayout lydraft;

  @NonNull
  public final TextView numColse;

  @NonNull
  public final TextView numSub;

  @NonNull
  public final TextView numapproved;

  @NonNull
  public final TextView numdelivered;

  @NonNull
  public final TextView numdoing;

  @NonNull
  public final TextView numdraft;

  @NonNull
  public final TextView tvApproved;

  @NonNull
  public final TextView tvColse;

  @NonNull
  public final TextView tvDelivered;

  @NonNull
  public final TextView tvDoing;

  @NonNull
  public final TextView tvDraft;

  @NonNull
  public final TextView tvSub;

  /**
   * findViewById checks rootView itself as well as its descendants. If the root carries
   * type_scrollview, this field and rootView refer to the same object.
   */
  @NonNull
  public final HorizontalScrollView typeScrollview;

  /**
   * Private, so the only way to obtain an instance is through bind, after every view has been
   * found.
   */
  private FrmprojectTypeBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout lyClose, @NonNull LinearLayout lySub, @NonNull LinearLayout lyapproved,
      @NonNull LinearLayout lydelivered, @NonNull LinearLayout lydoing,
      @NonNull LinearLayout lydraft, @NonNull TextView numColse, @NonNull TextView numSub,
      @NonNull TextView numapproved, @NonNull TextView numdelivered, @NonNull TextView numdoing,
      @NonNull TextView numdraft, @NonNull TextView tvApproved, @NonNull TextView tvColse,
      @NonNull TextView tvDelivered, @NonNull TextView tvDoing, @NonNull TextView tvDraft,
      @NonNull TextView tvSub, @NonNull HorizontalScrollView typeScrollview) {
    this.rootView = rootView;
    this.lyClose = lyClose;
    this.lySub = lySub;
    this.lyapproved = lyapproved;
    this.lydelivered = lydelivered;
    this.lydoing = lydoing;
    this.lydraft = lydraft;
    this.numColse = numColse;
    this.numSub = numSub;
    this.numapproved = numapproved;
    this.numdelivered = numdelivered;
    this.numdoing = numdoing;
    this.numdraft = numdraft;
    this.tvApproved = tvApproved;
    this.tvColse = tvColse;
    this.tvDelivered = tvDelivered;
    this.tvDoing = tvDoing;
    this.tvDraft = tvDraft;
    this.tvSub = tvSub;
    this.typeScrollview = typeScrollview;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrmprojectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmprojectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, and with attachToParent true a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.frmproject_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind checks apply whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static FrmprojectTypeBinding bind(@NonNull View rootView) {
    // The label and the variable share the name missingId. Each break carries the most recently
    // assigned name out of the block to the throw at its end.
    String missingId;
    missingId: {
      missingId = "lyClose";
      // Lookups follow field-name order, so when several ids are absent the earliest in this
      // sequence is reported. For example, with both lySub and tvDraft missing, the message names
      // lySub.
      LinearLayout lyClose = rootView.findViewById(R.id.lyClose);
      if (lyClose == null) {
        break missingId;
      }

      missingId = "lySub";
      LinearLayout lySub = rootView.findViewById(R.id.lySub);
      if (lySub == null) {
        break missingId;
      }

      missingId = "lyapproved";
      LinearLayout lyapproved = rootView.findViewById(R.id.lyapproved);
      if (lyapproved == null) {
        break missingId;
      }

      missingId = "lydelivered";
      LinearLayout lydelivered = rootView.findViewById(R.id.lydelivered);
      if (lydelivered == null) {
        break missingId;
      }

      missingId = "lydoing";
      LinearLayout lydoing = rootView.findViewById(R.id.lydoing);
      if (lydoing == null) {
        break missingId;
      }

      missingId = "lydraft";
      LinearLayout lydraft = rootView.findViewById(R.id.lydraft);
      if (lydraft == null) {
        break missingId;
      }

      missingId = "numColse";
      TextView numColse = rootView.findViewById(R.id.numColse);
      if (numColse == null) {
        break missingId;
      }

      missingId = "numSub";
      TextView numSub = rootView.findViewById(R.id.numSub);
      if (numSub == null) {
        break missingId;
      }

      missingId = "numapproved";
      TextView numapproved = rootView.findViewById(R.id.numapproved);
      if (numapproved == null) {
        break missingId;
      }

      missingId = "numdelivered";
      TextView numdelivered = rootView.findViewById(R.id.numdelivered);
      if (numdelivered == null) {
        break missingId;
      }

      missingId = "numdoing";
      TextView numdoing = rootView.findViewById(R.id.numdoing);
      if (numdoing == null) {
        break missingId;
      }

      missingId = "numdraft";
      TextView numdraft = rootView.findViewById(R.id.numdraft);
      if (numdraft == null) {
        break missingId;
      }

      missingId = "tvApproved";
      TextView tvApproved = rootView.findViewById(R.id.tvApproved);
      if (tvApproved == null) {
        break missingId;
      }

      missingId = "tvColse";
      TextView tvColse = rootView.findViewById(R.id.tvColse);
      if (tvColse == null) {
        break missingId;
      }

      missingId = "tvDelivered";
      TextView tvDelivered = rootView.findViewById(R.id.tvDelivered);
      if (tvDelivered == null) {
        break missingId;
      }

      missingId = "tvDoing";
      TextView tvDoing = rootView.findViewById(R.id.tvDoing);
      if (tvDoing == null) {
        break missingId;
      }

      missingId = "tvDraft";
      TextView tvDraft = rootView.findViewById(R.id.tvDraft);
      if (tvDraft == null) {
        break missingId;
      }

      missingId = "tvSub";
      TextView tvSub = rootView.findViewById(R.id.tvSub);
      if (tvSub == null) {
        break missingId;
      }

      missingId = "typeScrollview";
      // The resource id is type_scrollview, but the exception reports the field name
      // typeScrollview, as every message in this method does.
      HorizontalScrollView typeScrollview = rootView.findViewById(R.id.type_scrollview);
      if (typeScrollview == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. A root that is not a HorizontalScrollView
      // throws ClassCastException at this cast.
      return new FrmprojectTypeBinding((HorizontalScrollView) rootView, lyClose, lySub, lyapproved,
          lydelivered, lydoing, lydraft, numColse, numSub, numapproved, numdelivered, numdoing,
          numdraft, tvApproved, tvColse, tvDelivered, tvDoing, tvDraft, tvSub, typeScrollview);
    }
    // Only reachable through a break. If R.id.numdoing is absent, for instance, the message ends
    // with "numdoing".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
