/*
 * Holds typed references to the views of the actmyinfo layout, so callers reach them without
 * repeated lookups. An instance comes either from inflate, which builds the layout from
 * R.layout.actmyinfo and hands its root to bind, or from calling bind directly on a root that is
 * already inflated. bind looks up twenty-one views by id under that root and constructs the
 * binding only when every one is present, so each public field is non-null once an instance
 * exists. The root must be a RelativeLayout for the cast in bind to succeed.
 */
package com.mibetra.zhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibetra.zhidian.R;
import com.mibetra.zhidian.widght.CircleImageView;

public final class ActmyinfoBinding implements ViewBinding {
  /**
   * Root view of the inflated layout, kept private and exposed through getRoot; it is the same
   * object that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView arrow3;

  @NonNull
  public final ImageView arrow4;

  @NonNull
  public final ImageView arrow5;

  @NonNull
  public final ImageView arrow6;

  /**
   * Typed as CircleImageView, so the lookup in bind casts to that class and throws
   * ClassCastException if the layout puts a different kind of view under this id.
   */
  @NonNull
  public final CircleImageView imagehead;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final LinearLayout lyAdd;

  @NonNull
  public final LinearLayout lyCertificate;

  /**
   * Looked up by R.id.rl_title rather than by an id spelled like the field, and cast to
   * LinearLayout, so layout edits must keep both that id and that view type.
   */
  @NonNull
  public final LinearLayout rlTitle;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvHp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQualification;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvUserNameTag;

  @NonNull
  public final TextView tvWorktype;

  /**
   * Private, so the only way to get an instance is through bind, which passes in views it has
   * already checked for null; the arguments are stored as given.
   */
  private ActmyinfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow1,
      @NonNull ImageView arrow2, @NonNull ImageView arrow3, @NonNull ImageView arrow4,
      @NonNull ImageView arrow5, @NonNull ImageView arrow6, @NonNull CircleImageView imagehead,
      @NonNull ImageView imgAdd, @NonNull LinearLayout lyAdd, @NonNull LinearLayout lyCertificate,
      @NonNull LinearLayout rlTitle, @NonNull Button save, @NonNull TextView tvAccount,
      @NonNull TextView tvBirthday, @NonNull TextView tvEmail, @NonNull TextView tvHp,
      @NonNull TextView tvName, @NonNull TextView tvQualification, @NonNull TextView tvSex,
      @NonNull TextView tvUserNameTag, @NonNull TextView tvWorktype) {
    this.rootView = rootView;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.arrow4 = arrow4;
    this.arrow5 = arrow5;
    this.arrow6 = arrow6;
    this.imagehead = imagehead;
    this.imgAdd = imgAdd;
    this.lyAdd = lyAdd;
    this.lyCertificate = lyCertificate;
    this.rlTitle = rlTitle;
    this.save = save;
    this.tvAccount = tvAccount;
    this.tvBirthday = tvBirthday;
    this.tvEmail = tvEmail;
    this.tvHp = tvHp;
    this.tvName = tvName;
    this.tvQualification = tvQualification;
    this.tvSex = tvSex;
    this.tvUserNameTag = tvUserNameTag;
    this.tvWorktype = tvWorktype;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given to bind, which for inflate is the freshly inflated actmyinfo view.
    return rootView;
  }

  @NonNull
  public static ActmyinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the inflated root gets no layout params from a
    // parent and is not added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActmyinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params from it, but always with
    // attachToParent false; attaching is done separately below, so bind receives the layout's own
    // root rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.actmyinfo, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActmyinfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by field name.
    String missingName;
    missingId: {
      // Set before each lookup so that, on a break, it names the view just found missing; for
      // example, if arrow1 to arrow6 are found but imagehead is not, the exception reads "Missing
      // required view with ID: imagehead" and no later lookups run.
      missingName = "arrow1";
      // findViewById searches rootView and its descendants; if the id belongs to a view of another
      // type, the cast throws ClassCastException before this null check is reached.
      ImageView arrow1 = (ImageView) rootView.findViewById(R.id.arrow1);
      if (arrow1 == null) {
        break missingId;
      }

      missingName = "arrow2";
      ImageView arrow2 = (ImageView) rootView.findViewById(R.id.arrow2);
      if (arrow2 == null) {
        break missingId;
      }

      missingName = "arrow3";
      ImageView arrow3 = (ImageView) rootView.findViewById(R.id.arrow3);
      if (arrow3 == null) {
        break missingId;
      }

      missingName = "arrow4";
      ImageView arrow4 = (ImageView) rootView.findViewById(R.id.arrow4);
      if (arrow4 == null) {
        break missingId;
      }

      missingName = "arrow5";
      ImageView arrow5 = (ImageView) rootView.findViewById(R.id.arrow5);
      if (arrow5 == null) {
        break missingId;
      }

      missingName = "arrow6";
      ImageView arrow6 = (ImageView) rootView.findViewById(R.id.arrow6);
      if (arrow6 == null) {
        break missingId;
      }

      missingName = "imagehead";
      CircleImageView imagehead = (CircleImageView) rootView.findViewById(R.id.imagehead);
      if (imagehead == null) {
        break missingId;
      }

      missingName = "imgAdd";
      ImageView imgAdd = (ImageView) rootView.findViewById(R.id.imgAdd);
      if (imgAdd == null) {
        break missingId;
      }

      missingName = "lyAdd";
      LinearLayout lyAdd = (LinearLayout) rootView.findViewById(R.id.lyAdd);
      if (lyAdd == null) {
        break missingId;
      }

      missingName = "lyCertificate";
      LinearLayout lyCertificate = (LinearLayout) rootView.findViewById(R.id.lyCertificate);
      if (lyCertificate == null) {
        break missingId;
      }

      missingName = "rlTitle";
      // A failure here is reported with the field name rlTitle, not the resource name rl_title.
      LinearLayout rlTitle = (LinearLayout) rootView.findViewById(R.id.rl_title);
      if (rlTitle == null) {
        break missingId;
      }

      missingName = "save";
      Button save = (Button) rootView.findViewById(R.id.save);
      if (save == null) {
        break missingId;
      }

      missingName = "tvAccount";
      TextView tvAccount = (TextView) rootView.findViewById(R.id.tvAccount);
      if (tvAccount == null) {
        break missingId;
      }

      missingName = "tvBirthday";
      TextView tvBirthday = (TextView) rootView.findViewById(R.id.tvBirthday);
      if (tvBirthday == null) {
        break missingId;
      }

      missingName = "tvEmail";
      TextView tvEmail = (TextView) rootView.findViewById(R.id.tvEmail);
      if (tvEmail == null) {
        break missingId;
      }

      missingName = "tvHp";
      TextView tvHp = (TextView) rootView.findViewById(R.id.tvHp);
      if (tvHp == null) {
        break missingId;
      }

      missingName = "tvName";
      TextView tvName = (TextView) rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      missingName = "tvQualification";
      TextView tvQualification = (TextView) rootView.findViewById(R.id.tvQualification);
      if (tvQualification == null) {
        break missingId;
      }

      missingName = "tvSex";
      TextView tvSex = (TextView) rootView.findViewById(R.id.tvSex);
      if (tvSex == null) {
        break missingId;
      }

      missingName = "tvUserNameTag";
      TextView tvUserNameTag = (TextView) rootView.findViewById(R.id.tvUserNameTag);
      if (tvUserNameTag == null) {
        break missingId;
      }

      missingName = "tvWorktype";
      TextView tvWorktype = (TextView) rootView.findViewById(R.id.tvWorktype);
      if (tvWorktype == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed; the root is cast to RelativeLayout,
      // which throws ClassCastException if bind is given a root of another type.
      return new ActmyinfoBinding((RelativeLayout) rootView, arrow1, arrow2, arrow3, arrow4, arrow5,
          arrow6, imagehead, imgAdd, lyAdd, lyCertificate, rlTitle, save, tvAccount, tvBirthday,
          tvEmail, tvHp, tvName, tvQualification, tvSex, tvUserNameTag, tvWorktype);
    }
    // Reached only through a break, so missingName always holds the name assigned just before the
    // failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
